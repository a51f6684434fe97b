/*
 * Binds AuctionSettlementFragment's summary container and four figure views from the inflated
 * layout, and clears them on unbind. The lookups throw if an id is missing or a view has the wrong
 * type, so the layout must provide view and hint1 to hint4 as SpannableTextView.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.landania.app.R;

import com.mpt.android.stv.SpannableTextView;

public class AuctionSettlementFragment_ViewBinding implements Unbinder {
  private AuctionSettlementFragment target;

  @UiThread
  public AuctionSettlementFragment_ViewBinding(AuctionSettlementFragment target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.hint1 = Utils.findRequiredViewAsType(source, R.id.hint1, "field 'hint1'", SpannableTextView.class);
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.hint2, "field 'hint2'", SpannableTextView.class);
    target.hint3 = Utils.findRequiredViewAsType(source, R.id.hint3, "field 'hint3'", SpannableTextView.class);
    target.hint4 = Utils.findRequiredViewAsType(source, R.id.hint4, "field 'hint4'", SpannableTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AuctionSettlementFragment target = this.target;
    // The first unbind sets target to null before clearing the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.hint1 = null;
    target.hint2 = null;
    target.hint3 = null;
    target.hint4 = null;
  }
}
