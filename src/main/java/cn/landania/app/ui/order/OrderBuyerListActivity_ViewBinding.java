/*
 * Binds the views and click handlers of an order list screen onto its activity, and later clears
 * them. The two-argument constructor looks up each view by id, stores it in the activity's fields,
 * and attaches a click listener that forwards to the activity's onClick. unbind reverses this: it
 * nulls those fields and removes the listeners, and it may be called only once.
 */
package cn.landania.app.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.talnovik.base.widget.CustomViewPager;

public class OrderBuyerListActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value means the bindings are already
     * cleared.
     */
    private OrderBuyerListActivity target;

    /**
     * The three click views are held here so that unbind can detach their listeners.
     */
    private View viewTitleEdit;

    private View viewSearchClear;

    private View viewTitleLeft;

    @UiThread
    public OrderBuyerListActivity_ViewBinding(OrderBuyerListActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderBuyerListActivity_ViewBinding(final OrderBuyerListActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
        target.search_order_view = Utils.findRequiredViewAsType(source, R.id.search_order_view, "field 'search_order_view'", LinearLayout.class);
        View view;
        // findRequiredView throws when the id is missing, and the description string becomes part
        // of that error. Title_edit is bound both as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.title_edit, "field 'title_edit' and method 'onClick'");
        target.title_edit = Utils.castView(view, R.id.title_edit, "field 'title_edit'", Button.class);
        viewTitleEdit = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding them, so onClick
        // runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.searchTxt = Utils.findRequiredViewAsType(source, R.id.search_txt, "field 'searchTxt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onClick'");
        target.searchClear = Utils.castView(view, R.id.search_clear, "field 'searchClear'", LinearLayout.class);
        viewSearchClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Title_left is bound only for its click, with no activity field, so unbind has no field
        // to null for it.
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        viewTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderBuyerListActivity target = this.target;
        // A second call to unbind fails here instead of working on a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.search_order_view = null;
        target.title_edit = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.searchTxt = null;
        target.searchClear = null;

        // Removes each listener so the views no longer hold the anonymous listeners that refer
        // back to the old activity.
        viewTitleEdit.setOnClickListener(null);
        viewTitleEdit = null;
        viewSearchClear.setOnClickListener(null);
        viewSearchClear = null;
        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
    }
}
