package cn.landania.app.ui.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * One page of the vertical video pager. It inflates the subclass's layout into itself, binds its
 * views, and receives the playback states of the page's player: prepare, resume, pause, stop,
 * error and release. position is the page's index in the pager.
 */
public abstract class BaseViewPager extends FrameLayout {

    /**
     * -1 until the page is given its index in the pager.
     */
    protected int position = -1;

    public BaseViewPager(Context context) {
        this(context, null);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs inside the superclass constructor, so when getLayoutId, the binding and
        // initView run, the subclass's own field initializers have not run yet.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public abstract void prepare();

    public abstract void resume();

    public abstract void pause();

    public abstract void stop();

    public abstract void error();

    public abstract void release();

    protected String getPositionStr() {
        return "position=" + position;
    }
}
