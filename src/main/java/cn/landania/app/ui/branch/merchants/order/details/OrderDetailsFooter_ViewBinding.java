/*
 * Binds an OrderDetailsFooter's views and two click handlers, and later undoes that binding. The
 * constructor looks up each view by id under the given source, checks its type and stores it in a
 * field of the target. The replication_but and replication_but2 buttons both forward their clicks
 * to the target's onClick through a debouncing listener. unbind must follow the constructor at
 * most once: it drops the target, nulls every bound field and detaches both listeners, and a
 * second call throws.
 */
package cn.landania.app.ui.branch.merchants.order.details;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class OrderDetailsFooter_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind, where it becomes null; that null is how a second
   * unbind call is detected.
   */
  private OrderDetailsFooter target;

  /**
   * Kept only so unbind can detach this button's click listener.
   */
  private View replicationButView;

  /**
   * The second button has no field on the target, so this is the only reference through which
   * unbind can detach its listener.
   */
  private View replicationBut2View;

  @UiThread
  public OrderDetailsFooter_ViewBinding(OrderDetailsFooter target) {
    // Searches for the ids under the target itself, which must be the root that contains them.
    this(target, target);
  }

  @UiThread
  public OrderDetailsFooter_ViewBinding(final OrderDetailsFooter target, View source) {
    this.target = target;

    // Each lookup fails at once with an error that quotes the description string if the id is
    // missing or the view is not of the requested type.
    target.goodsMoney = Utils.findRequiredViewAsType(source, R.id.goods_money, "field 'goodsMoney'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.cardWrapHint = Utils.findRequiredViewAsType(source, R.id.card_wrap_hint, "field 'cardWrapHint'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    target.cardWrap = Utils.findRequiredViewAsType(source, R.id.card_wrap, "field 'cardWrap'", LinearLayout.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so its description names both.
    view = Utils.findRequiredView(source, R.id.replication_but, "field 'replicationBut' and method 'onClick'");
    target.replicationBut = Utils.castView(view, R.id.replication_but, "field 'replicationBut'", TextView.class);
    replicationButView = view;
    // The debouncing listener ignores further taps until its posted reset runs, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderHint2 = Utils.findRequiredViewAsType(source, R.id.order_hint2, "field 'orderHint2'", TextView.class);
    target.orderTime2 = Utils.findRequiredViewAsType(source, R.id.order_time2, "field 'orderTime2'", TextView.class);
    target.timeLl2 = Utils.findRequiredViewAsType(source, R.id.time_ll2, "field 'timeLl2'", LinearLayout.class);
    target.orderTime3 = Utils.findRequiredViewAsType(source, R.id.order_time3, "field 'orderTime3'", TextView.class);
    target.timeLl3 = Utils.findRequiredViewAsType(source, R.id.time_ll3, "field 'timeLl3'", LinearLayout.class);
    target.logisticsTv = Utils.findRequiredViewAsType(source, R.id.logistics_tv, "field 'logisticsTv'", TextView.class);
    target.timeLl4 = Utils.findRequiredViewAsType(source, R.id.time_ll4, "field 'timeLl4'", LinearLayout.class);
    target.timeLl5 = Utils.findRequiredViewAsType(source, R.id.time_ll5, "field 'timeLl5'", LinearLayout.class);
    target.shippingFee = Utils.findRequiredViewAsType(source, R.id.shipping_fee, "field 'shippingFee'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.llFee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'llFee'", LinearLayout.class);
    target.logisticsSnTv = Utils.findRequiredViewAsType(source, R.id.logistics_sn_tv, "field 'logisticsSnTv'", TextView.class);
    // Only a click handler is attached here; no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.replication_but2, "method 'onClick'");
    replicationBut2View = view;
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
    OrderDetailsFooter target = this.target;
    // A second unbind, or an unbind after clearing, ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call takes the exception branch above.
    this.target = null;

    target.goodsMoney = null;
    target.view1 = null;
    target.cardWrapHint = null;
    target.card = null;
    target.cardWrap = null;
    target.money = null;
    target.orderNumber = null;
    target.replicationBut = null;
    target.orderTime = null;
    target.orderHint2 = null;
    target.orderTime2 = null;
    target.timeLl2 = null;
    target.orderTime3 = null;
    target.timeLl3 = null;
    target.logisticsTv = null;
    target.timeLl4 = null;
    target.timeLl5 = null;
    target.shippingFee = null;
    target.remarksTv = null;
    target.llFee = null;
    target.logisticsSnTv = null;

    // Detaching the listeners stops these views from holding the anonymous listeners that
    // reference the target.
    replicationButView.setOnClickListener(null);
    replicationButView = null;
    replicationBut2View.setOnClickListener(null);
    replicationBut2View = null;
  }
}
