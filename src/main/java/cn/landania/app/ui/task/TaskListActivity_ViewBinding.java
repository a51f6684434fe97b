/*
 * Connects TaskListActivity's annotated fields and its onClick method to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up the point text view and the
 * background image. It then gives the four header buttons debouncing click listeners that all
 * forward to the single onClick, which switches on the view id. unbind clears those fields and
 * listeners and may run only once.
 */
package cn.landania.app.ui.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TaskListActivity_ViewBinding implements Unbinder {
    private TaskListActivity target;

    private View backView;
    private View titleRightView;
    private View pointsLotteryView;
    private View giftExchangeView;

    @UiThread
    public TaskListActivity_ViewBinding(TaskListActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskListActivity_ViewBinding(final TaskListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // description string names the field in that message.
        target.integralTv = Utils.findRequiredViewAsType(source, R.id.my_integral, "field 'integralTv'", TextView.class);
        target.takeBg = Utils.findRequiredViewAsType(source, R.id.take_bg, "field 'takeBg'", ImageView.class);
        backView = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        // DebouncingOnClickListener drops clicks on any bound view until the main thread runs its
        // pending re-enable, so a fast double tap runs onClick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        titleRightView = Utils.findRequiredView(source, R.id.title_right, "method 'onClick'");
        titleRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        pointsLotteryView = Utils.findRequiredView(source, R.id.points_lottery_but, "method 'onClick'");
        pointsLotteryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        giftExchangeView = Utils.findRequiredView(source, R.id.gift_exchange_but, "method 'onClick'");
        giftExchangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final TaskListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.integralTv = null;
        target.takeBg = null;

        // Clearing listeners drops the views' references to the anonymous listeners that hold the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        pointsLotteryView.setOnClickListener(null);
        pointsLotteryView = null;
        giftExchangeView.setOnClickListener(null);
        giftExchangeView = null;
    }
}
