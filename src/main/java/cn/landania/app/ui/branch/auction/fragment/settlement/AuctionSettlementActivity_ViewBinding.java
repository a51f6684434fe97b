/*
 * Binds AuctionSettlementActivity's four SpannableTextView fields to views in its layout, and
 * clears them again on unbind.
 */
package cn.landania.app.ui.branch.auction.fragment.settlement;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.landania.app.R;

import com.mpt.android.stv.SpannableTextView;

public class AuctionSettlementActivity_ViewBinding implements Unbinder {
  private AuctionSettlementActivity target;

  @UiThread
  public AuctionSettlementActivity_ViewBinding(AuctionSettlementActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionSettlementActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint1 = null;
    target.hint2 = null;
    target.hint3 = null;
    target.hint4 = null;
  }

  @UiThread
  public AuctionSettlementActivity_ViewBinding(AuctionSettlementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.hint1 = Utils.findRequiredViewAsType(source, R.id.hint1, "field 'hint1'",
        SpannableTextView.class);
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.hint2, "field 'hint2'",
        SpannableTextView.class);
    target.hint3 = Utils.findRequiredViewAsType(source, R.id.hint3, "field 'hint3'",
        SpannableTextView.class);
    target.hint4 = Utils.findRequiredViewAsType(source, R.id.hint4, "field 'hint4'",
        SpannableTextView.class);
  }
}
