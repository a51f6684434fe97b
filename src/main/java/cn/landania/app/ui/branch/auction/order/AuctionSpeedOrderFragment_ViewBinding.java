/*
 * Fills the speed-order fragment's tab row and pager from the inflated root, and unbind sets both
 * back to null. A required lookup fails at bind time if its id is missing or the view is of
 * another type. A second unbind call throws, since the first clears the target reference.
 */
package cn.landania.app.ui.branch.auction.order;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class AuctionSpeedOrderFragment_ViewBinding implements Unbinder {
  private AuctionSpeedOrderFragment target;

  @UiThread
  public AuctionSpeedOrderFragment_ViewBinding(AuctionSpeedOrderFragment target, View source) {
    this.target = target;

    target.mtabWrap = Utils.findRequiredViewAsType(source, R.id.speed_tab_wrap, "field 'mtabWrap'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.speed_auction_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionSpeedOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtabWrap = null;
    target.mViewPager = null;
  }
}
