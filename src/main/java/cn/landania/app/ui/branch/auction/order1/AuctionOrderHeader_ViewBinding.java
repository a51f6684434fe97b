/*
 * Generated ButterKnife binding that sets the header's recyclerView from a given source view and
 * clears it on unbind.
 */
package cn.landania.app.ui.branch.auction.order1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import butterknife.internal.Utils;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class AuctionOrderHeader_ViewBinding implements Unbinder {
  private AuctionOrderHeader target;

  @UiThread
  public AuctionOrderHeader_ViewBinding(AuctionOrderHeader target) {
    // The single-argument form searches the header itself as the source view.
    this(target, target);
  }

  @UiThread
  public AuctionOrderHeader_ViewBinding(AuctionOrderHeader target, View source) {
    this.target = target;

    // Throws if layout_recycler is absent or not a RecyclerView; the quoted field text is used
    // only in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.layout_recycler, "field 'rv'",
        RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AuctionOrderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
