package cn.landania.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.SidebarEx;

import com.tellevik.upbc.cashier.annotation.CallSuper;
import com.tellevik.upbc.cashier.annotation.UiThread;
import com.tellevik.upbc.cashier.binding.ButterKnifeUtils;

public class AuctionCateListActivity_ViewBinding implements Unbinder {
  private AuctionCateListActivity target;

  @UiThread
  public AuctionCateListActivity_ViewBinding(AuctionCateListActivity target) {
    // Uses the decor view, so sidebar and floating_header must be found in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionCateListActivity_ViewBinding(AuctionCateListActivity target, View source) {
    this.target = target;

    target.sidebar = ButterKnifeUtils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SidebarEx.class);
    target.sidebarTip = ButterKnifeUtils.findRequiredViewAsType(source, R.id.floating_header, "field 'sidebarTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionCateListActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.sidebar = null;
    target.sidebarTip = null;
  }
}
