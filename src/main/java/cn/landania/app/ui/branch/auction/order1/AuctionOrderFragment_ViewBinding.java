package cn.landania.app.ui.branch.auction.order1;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.g3.f;
import com.tellevik.upbc.cashier.i.g1;
import com.tellevik.upbc.cashier.i.i;

/**
 * Binds the tab strip and pager from the inflated root; both are nulled on unbind.
 */
public class AuctionOrderFragment_ViewBinding implements Unbinder {
  private AuctionOrderFragment target;

  @g1
  public AuctionOrderFragment_ViewBinding(AuctionOrderFragment target, View source) {
    this.target = target;

    target.mtabWrap = f.f(source, R.id.tab_wrap, "field 'mtabWrap'", ViewGroup.class);
    target.mViewPager = f.f(source, R.id.auction_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @i
  @Override
  public void unbind() {
    AuctionOrderFragment target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtabWrap = null;
    target.mViewPager = null;
  }
}
