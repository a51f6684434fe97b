package cn.landania.app.ui;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.annotation.CallSuper;
import com.tellevik.upbc.cashier.annotation.Keep;
import com.tellevik.upbc.cashier.binding.ButterKnifeUtils;
import com.google.android.material.tabs.TabLayout;
import com.talnovik.base.widget.CustomViewPager;

/**
 * Binds the tab layout and pager onto AuctionTopListFragment fields.
 */
public class AuctionTopListFragment_ViewBinding implements Unbinder {
  private AuctionTopListFragment fragment;

  @Keep
  public AuctionTopListFragment_ViewBinding(AuctionTopListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tablayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tablayout'", TabLayout.class);
    fragment.viewpager = ButterKnifeUtils.findRequiredViewAsType(source, R.id.auction_viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionTopListFragment fragment = this.fragment;
    // A repeated unbind throws since the fragment reference is null after the first call.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Clearing these fields keeps the fragment from retaining views after its view is gone.
    fragment.tablayout = null;
    fragment.viewpager = null;
  }
}
