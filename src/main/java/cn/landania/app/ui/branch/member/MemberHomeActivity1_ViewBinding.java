package cn.landania.app.ui.branch.member;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import com.tellevik.upbc.cashier.i.g1;
import com.tellevik.upbc.cashier.i.i;
import com.tellevik.upbc.cashier.t3.f;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.widget.CustomViewPager;

/**
 * Binds the four layout views of MemberHomeActivity1 onto its fields and clears them again on
 * unbind.
 */
public class MemberHomeActivity1_ViewBinding implements Unbinder {
  private MemberHomeActivity1 target;

  @g1
  public MemberHomeActivity1_ViewBinding(MemberHomeActivity1 target) {
    // With no explicit source, the ids are looked up from the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @g1
  public MemberHomeActivity1_ViewBinding(MemberHomeActivity1 target, View source) {
    this.target = target;

    target.userView = f.f(source, R.id.user_main, "field 'userView'", LinearLayout.class);
    target.viewPager = f.f(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = f.f(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vv = f.f(source, R.id.vv, "field 'vv'", SmartRefreshLayout.class);
  }

  @Override
  @i
  public void unbind() {
    MemberHomeActivity1 target = this.target;
    // A second unbind throws. Only the field references are cleared; the views are not touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userView = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.vv = null;
  }
}
