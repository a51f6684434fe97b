/*
 * Wires the order activity's views and click handlers from a root view and undoes this in unbind.
 * The one-argument constructor uses the window's decor view as the root. Each required lookup
 * fails if the id is absent or the view has the wrong type. Both clicks go through debouncing
 * listeners, so repeated taps in quick succession are dropped.
 */
package cn.landania.app.ui.branch.auction.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;
import com.talnovik.base.widget.CustomViewPager;

public class AuctionOrderActivity_ViewBinding implements Unbinder {
  private AuctionOrderActivity target;

  /**
   * Views that carry listeners are kept so unbind can detach them.
   */
  private View viewTitleLeft;

  private View viewPlaceOrderBut;

  @UiThread
  public AuctionOrderActivity_ViewBinding(AuctionOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionOrderActivity_ViewBinding(final AuctionOrderActivity target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.auction_order_radio, "field 'radioGroup'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.auction_order_pager, "field 'mViewPager'", CustomViewPager.class);
    // The place-order layout is both a bound field and a click target, so one lookup serves the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.place_order_but_order, "field 'llBut' and method 'onClickHint'");
    target.llBut = Utils.castView(view, R.id.place_order_but_order, "field 'llBut'", LinearLayout.class);
    viewPlaceOrderBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHint(p0);
      }
    });
    target.placeOrderHint = Utils.findRequiredViewAsType(source, R.id.place_order_hint_order, "field 'placeOrderHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionOrderActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.mViewPager = null;
    target.llBut = null;
    target.placeOrderHint = null;

    // Listeners are removed so these views no longer point back at the activity.
    viewPlaceOrderBut.setOnClickListener(null);
    viewPlaceOrderBut = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
