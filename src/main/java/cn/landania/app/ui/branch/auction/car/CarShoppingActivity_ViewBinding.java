/*
 * Connects CarShoppingActivity's annotated fields and click handler to its layout. Each field is
 * looked up by id with a required-view helper, whose description string is used to name the field
 * when the view is missing or of the wrong type. Clicks on the back and submit views go through
 * debouncing listeners into activity.onClick. unbind clears the fields and detaches the listeners,
 * and it works only once.
 */
package cn.landania.app.ui.branch.auction.car;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class CarShoppingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind detects this and throws.
     */
    private CarShoppingActivity target;

    /**
     * Held so unbind can remove the click listeners it attached.
     */
    private View titleLeftView;
    private View barSubmitView;

    @UiThread
    public CarShoppingActivity_ViewBinding(CarShoppingActivity target) {
        // Without an explicit root, views are searched in the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarShoppingActivity_ViewBinding(final CarShoppingActivity activity, View source) {
        this.target = activity;

        activity.titleTv = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTv'", TextView.class);
        activity.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        activity.hint1 = Utils.findRequiredViewAsType(source, R.id.bar_price_count_n, "field 'hint1'", TextView.class);
        activity.bar_check_n=Utils.findRequiredViewAsType(source, R.id.bar_check_n, "field 'bar_check_n'", CheckBox.class);
        this.titleLeftView = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        // The debouncing listener drops clicks that come too close together, so rapid taps do not
        // submit twice.
        this.titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        this.barSubmitView = Utils.findRequiredView(source, R.id.bar_submit, "method 'onClick'");
        this.barSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarShoppingActivity target = this.target;
        // Guards against clearing twice, since the listener views below were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.hint1 = null;
        target.bar_check_n=null;
        // Detaching the listeners stops clicks from reaching an activity that is being torn down.
        this.titleLeftView.setOnClickListener(null);
        this.titleLeftView = null;
        this.barSubmitView.setOnClickListener(null);
        this.barSubmitView = null;
    }
}
