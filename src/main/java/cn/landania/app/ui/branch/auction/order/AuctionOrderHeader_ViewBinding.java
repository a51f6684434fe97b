package cn.landania.app.ui.branch.auction.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

/**
 * Finds the RecyclerView with id layout_recycler in the source view and assigns it to the header's
 * rv field; unbind clears that field again.
 */
public class AuctionOrderHeader_ViewBinding implements Unbinder {
  private AuctionOrderHeader target;

  @UiThread
  public AuctionOrderHeader_ViewBinding(AuctionOrderHeader target) {
    this(target, target);
  }

  @UiThread
  public AuctionOrderHeader_ViewBinding(AuctionOrderHeader target, View source) {
    this.target = target;

    // Throws if the source has no view with that id or the view is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.layout_recycler, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionOrderHeader target = this.target;
    // A second call to unbind fails here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
