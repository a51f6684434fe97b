/*
 * Looks up AuctionTopListFragment's tab layout and view pager by id and writes them into its
 * fields, throwing if either is missing or of the wrong type. Unbind nulls both once and throws on
 * a repeat call.
 */
package cn.landania.app.ui;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.talnovik.base.widget.CustomViewPager;

public class AuctionTopListFragment_ViewBinding implements Unbinder {
  private AuctionTopListFragment fragment;

  @UiThread
  public AuctionTopListFragment_ViewBinding(AuctionTopListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tablayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tablayout'", TabLayout.class);
    // auction_viewpager must be a CustomViewPager, the type the fragment's field declares.
    fragment.viewpager = Utils.findRequiredViewAsType(source, R.id.auction_viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionTopListFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.tablayout = null;
    fragment.viewpager = null;
  }
}
