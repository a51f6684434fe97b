/*
 * Finds the fragment's ViewPager in the supplied root view and stores it in viewPager. unbind
 * clears that field once. There is no one-argument constructor, so the caller must pass the root
 * view.
 */
package cn.landania.app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class MinePostFragment_ViewBinding implements Unbinder {
  private MinePostFragment target;

  @UiThread
  public MinePostFragment_ViewBinding(MinePostFragment target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mine_post_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePostFragment target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
