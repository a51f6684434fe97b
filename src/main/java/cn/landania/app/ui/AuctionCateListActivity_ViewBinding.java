/*
 * Binds AuctionCateListActivity's sidebar and floating header by resource id from a source view,
 * which defaults to the window's decor view, and unbind() nulls both fields. No click listeners
 * are set, and a second unbind throws because the target reference is cleared on the first.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.SidebarEx;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class AuctionCateListActivity_ViewBinding implements Unbinder {
  private AuctionCateListActivity target;

  @UiThread
  public AuctionCateListActivity_ViewBinding(AuctionCateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionCateListActivity_ViewBinding(AuctionCateListActivity target, View source) {
    this.target = target;

    // Throws if R.id.sidebar is absent or the view found is not a SidebarEx, naming the field in
    // the message.
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SidebarEx.class);
    target.floatingHeader = Utils.findRequiredViewAsType(source, R.id.floating_header, "field 'floatingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionCateListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.sidebar = null;
    target.floatingHeader = null;
  }
}
