/*
 * Looks up QuickShotTypeFragment's TabLayout and ViewPager by id, throwing if either is missing or
 * has another type, and sets both to null on unbind.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.landania.app.R;

import com.google.android.material.tabs.TabLayout;

public class QuickShotTypeFragment_ViewBinding implements Unbinder {
  private QuickShotTypeFragment target;

  @UiThread
  public QuickShotTypeFragment_ViewBinding(QuickShotTypeFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    QuickShotTypeFragment target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
  }
}
