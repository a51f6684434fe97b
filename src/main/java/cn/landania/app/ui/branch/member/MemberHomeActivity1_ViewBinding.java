/*
 * Connects the four injected fields of MemberHomeActivity1 to views in its window, and clears them
 * on unbind.
 */
package cn.landania.app.ui.branch.member;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.widget.CustomViewPager;

public class MemberHomeActivity1_ViewBinding implements Unbinder {
  private MemberHomeActivity1 target;

  @UiThread
  public MemberHomeActivity1_ViewBinding(MemberHomeActivity1 target) {
    // For an activity, the search root is the window's decor view, so any view in the inflated
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberHomeActivity1_ViewBinding(MemberHomeActivity1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // the activity never gets a null or wrongly typed field.
    target.userView = Utils.findRequiredViewAsType(source, R.id.user_main, "field 'userView'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vv = Utils.findRequiredViewAsType(source, R.id.vv, "field 'vv'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local, so the fields can still be cleared after this.target is set
    // to null.
    MemberHomeActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userView = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.vv = null;
  }
}
