/*
 * Binds BrowseTobActivity's annotated fields and its back-arrow handler to views, and undoes that
 * wiring in unbind. The constructor looks up each required view under the given root and fails if
 * any is missing or of the wrong type. It keeps the back arrow so the listener can be removed
 * later. After unbind the binding holds no target.
 */
package cn.landania.app.ui.branch.browse;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

import com.google.android.material.tabs.TabLayout;

public class BrowseTobActivity_ViewBinding implements Unbinder {
    private BrowseTobActivity target;

    private View backButton;

    @UiThread
    public BrowseTobActivity_ViewBinding(BrowseTobActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowseTobActivity_ViewBinding(final BrowseTobActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        backButton = view;
        // The debouncing listener drops rapid repeat clicks before calling the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        BrowseTobActivity target = this.target;
        // A binding can be cleared only once. target is nulled on the first call, so a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.title = null;
        target.tabs = null;
        target.viewPager = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
