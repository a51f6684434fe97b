/*
 * Assigns AuctionHintDialog's seven view fields from a source view and clears them again in
 * unbind. Every lookup is required, so a layout lacking any of these ids makes construction fail
 * with an exception that names the field. No click listeners are attached here, because the dialog
 * sets its own in bindAuction.
 */
package cn.landania.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.CircleImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class AuctionHintDialog_ViewBinding implements Unbinder {
  private AuctionHintDialog target;

  @UiThread
  public AuctionHintDialog_ViewBinding(AuctionHintDialog target) {
    // With no source given, it uses the window's decor view. The dialog binds with its inflated
    // root view instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionHintDialog_ViewBinding(AuctionHintDialog target, View source) {
    this.target = target;

    target.dialogBg = Utils.findRequiredView(source, R.id.bg, "field 'dialogBg'");
    target.userImg = Utils.findRequiredViewAsType(source, R.id.auction_alert_user_img, "field 'userImg'", CircleImageView.class);
    target.userWrap = Utils.findRequiredView(source, R.id.user_wrap, "field 'userWrap'");
    target.userName = Utils.findRequiredViewAsType(source, R.id.auction_alert_user_name, "field 'userName'", TextView.class);
    target.alertTxt = Utils.findRequiredViewAsType(source, R.id.auction_alert_txt, "field 'alertTxt'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.ic_lv_btn, "field 'btn'", TextView.class);
    target.success_hint = Utils.findRequiredViewAsType(source, R.id.success_hint, "field 'success_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionHintDialog target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBg = null;
    target.userImg = null;
    target.userWrap = null;
    target.userName = null;
    target.alertTxt = null;
    target.btn = null;
    target.success_hint = null;
  }
}
