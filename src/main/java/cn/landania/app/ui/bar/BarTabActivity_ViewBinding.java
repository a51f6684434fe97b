package cn.landania.app.ui.bar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import com.tellevik.upbc.cashier.i.g1;
import com.tellevik.upbc.cashier.i.i;
import com.tellevik.upbc.cashier.t3.c;
import com.tellevik.upbc.cashier.t3.f;
import com.talnovik.base.widget.CustomViewPager;

/**
 * Binds BarTabActivity's pager, tab strip, location label and two click targets.
 */
public class BarTabActivity_ViewBinding implements Unbinder {
  private BarTabActivity target;

  private View leftView;

  private View rightView;

  @g1
  public BarTabActivity_ViewBinding(BarTabActivity target) {
    // Uses the window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @g1
  public BarTabActivity_ViewBinding(final BarTabActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = f.f(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = f.f(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.locationEdit = f.f(source, R.id.titlebar_location, "field 'locationEdit'", TextView.class);
    // Both title-bar targets forward to the single onClick.
    view = f.e(source, R.id.title_left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new c() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
    view = f.e(source, R.id.title_right, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new c() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @i
  public void unbind() {
    BarTabActivity target = this.target;
    // A repeated unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.locationEdit = null;

    // Listeners are cleared so the views drop their reference to the activity.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
