/*
 * Assigns the fragment's tab row and pager from the inflated root and clears both in unbind. A
 * missing id or a wrong view type makes the lookup fail at bind time. Calling unbind a second time
 * throws, because the first call clears the target reference.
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

public class AuctionOrderFragment_ViewBinding implements Unbinder {
  private AuctionOrderFragment target;

  @UiThread
  public AuctionOrderFragment_ViewBinding(AuctionOrderFragment target, View source) {
    this.target = target;

    target.mtabWrap = Utils.findRequiredViewAsType(source, R.id.tab_wrap, "field 'mtabWrap'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.auction_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtabWrap = null;
    target.mViewPager = null;
  }
}
