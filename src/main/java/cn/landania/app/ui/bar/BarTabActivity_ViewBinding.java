/*
 * Binds BarTabActivity's pager, tab strip and location label fields to their views, and sends
 * clicks on the title bar's left and right views to its onClick. The clicked views are kept so
 * that unbind can remove their listeners. The one-argument constructor searches the decor view.
 */
package cn.landania.app.ui.bar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.talnovik.base.widget.CustomViewPager;

public class BarTabActivity_ViewBinding implements Unbinder {
  private BarTabActivity target;

  private View leftView;

  private View rightView;

  @UiThread
  public BarTabActivity_ViewBinding(BarTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BarTabActivity_ViewBinding(final BarTabActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when an id is missing or the view has a different type, and the error
    // message names the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.locationEdit = Utils.findRequiredViewAsType(source, R.id.titlebar_location, "field 'locationEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    leftView = view;
    // Debounced clicks on both views reach onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BarTabActivity target = this.target;
    // A repeat unbind throws, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.locationEdit = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
