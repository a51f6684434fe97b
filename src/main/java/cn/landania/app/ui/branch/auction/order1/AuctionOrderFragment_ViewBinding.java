/*
 * Generated ButterKnife binding that sets the fragment's tab row and ViewPager from its inflated
 * view and clears both on unbind.
 */
package cn.landania.app.ui.branch.auction.order1;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.landania.app.R;

import butterknife.internal.Utils;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class AuctionOrderFragment_ViewBinding implements Unbinder {
  private AuctionOrderFragment target;

  @UiThread
  public AuctionOrderFragment_ViewBinding(AuctionOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain both views.
    target.mtabWrap = Utils.findRequiredViewAsType(source, R.id.tab_wrap, "field 'mtabWrap'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.auction_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AuctionOrderFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtabWrap = null;
    target.mViewPager = null;
  }
}
