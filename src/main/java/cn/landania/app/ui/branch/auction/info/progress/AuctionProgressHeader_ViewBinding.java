/*
 * Sets AuctionProgressHeader's picture, title, money and time fields from views with matching ids
 * under a source view. unbind sets all four back to null and can run only once.
 */
package cn.landania.app.ui.branch.auction.info.progress;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class AuctionProgressHeader_ViewBinding implements Unbinder {
  private AuctionProgressHeader target;

  @UiThread
  public AuctionProgressHeader_ViewBinding(AuctionProgressHeader target) {
    // With one argument the header itself is the source; the header binds against its inflated
    // layout through ButterKnife.bind(this, view), which uses the two-argument constructor.
    this(target, target);
  }

  @UiThread
  public AuctionProgressHeader_ViewBinding(AuctionProgressHeader target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type.
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionProgressHeader target = this.target;
    // The cleared target makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.title = null;
    target.money = null;
    target.time = null;
  }
}
