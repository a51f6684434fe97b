package cn.landania.app.ui.branch.auction.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.annotation.Keep;
import com.tellevik.upbc.cashier.annotation.CallSuper;
import com.tellevik.upbc.cashier.internal.ButterKnifeUtils;

/**
 * Binds the header's recycler view from a given source view; unbind may be called only once.
 */
public class AuctionOrderHeader_ViewBinding implements Unbinder {
  private AuctionOrderHeader target;

  @Keep
  public AuctionOrderHeader_ViewBinding(AuctionOrderHeader target) {
    this(target, target);
  }

  @Keep
  public AuctionOrderHeader_ViewBinding(AuctionOrderHeader target, View source) {
    this.target = target;

    target.rv = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layout_recycler, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionOrderHeader target = this.target;
    // A second unbind throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
