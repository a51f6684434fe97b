/*
 * Popup that lists video qualities in a horizontal row. The constructor inflates the layout, binds
 * the recycler view, copies the list and attaches the adapter. showAt marks the current row,
 * measures the content and shows it to the left of an anchor. A tap posts a VIDEO_PLAY_QUALITY
 * event carrying the row index, then closes the popup.
 */
package cn.landania.app.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.camera.video.Quality;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoProportionPop extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "VideoProportionPop";
    /**
     * Holds a copy of the caller's list, so later changes to that list do not reach the adapter.
     */
    private List<Quality> proportions = new ArrayList<>();
    private Context context;

    private VideoProportionAdapter proportionAdapter;

    private View contentView;

    @BindView(R.id.layout_recycler)
    RecyclerView mRecyclerView;

    public VideoProportionPop(Context context, List<Quality> proportions) {
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_recycler_view, null);
        // Binding must come before setupRecyclerView, which uses mRecyclerView; without it that
        // field would still be null.
        ButterKnife.bind(this, contentView);

        this.proportions.clear();
        this.proportions.addAll(proportions);
        setupRecyclerView();

        // With outside touch and focus enabled, a touch outside the popup dismisses it.
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setContentView(contentView);
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        proportionAdapter = new VideoProportionAdapter(proportions);
        mRecyclerView.setAdapter(proportionAdapter);
        proportionAdapter.setOnItemClickListener(this);
    }

    @SuppressLint("WrongConstant")
    public void showAt(View parent, int proportionIndex) {
        proportionAdapter.setSelectedPosition(proportionIndex);
        proportionAdapter.notifyDataSetChanged();

        // The popup has not been laid out yet, so unspecified specs measure the content at its
        // natural size for the offsets below.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);


        contentView.measure(widthSpec, heightSpec);
        // The x offset puts the popup's right edge at the anchor's left edge. The y offset moves
        // it up to centre it on the anchor: for a 100 px popup and a 40 px anchor it moves up by
        // 70, so its top is 30 px above the anchor's top.
        showAsDropDown(parent,
                -getContentView().getMeasuredWidth(),
                -(getContentView().getMeasuredHeight() + parent.getHeight()) / 2,
                Gravity.START);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The posted value is the clicked row position, not the Quality value, so receivers must map it
        // back through the same list order.
        EventBus.getDefault().post(new EventBean(EventsEnum.VIDEO_PLAY_QUALITY, Integer.valueOf(position)));

        // Closes after posting, so each tap gives exactly one event.
        this.dismiss();
    }
}
