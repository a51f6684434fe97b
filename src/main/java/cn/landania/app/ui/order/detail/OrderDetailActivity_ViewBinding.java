/*
 * Connects OrderDetailActivity's annotated fields and click handler to the views of its layout
 * through ButterKnife. The constructor looks up each view by id inside the source view and throws
 * if a required view is missing. It also attaches a debouncing listener that forwards taps on the
 * back arrow and the three copy buttons to target.onClick. unbind reverses all of this: it nulls
 * every bound field on the activity, detaches the four listeners and can succeed only once.
 */
package cn.landania.app.ui.order.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second call is detected.
   */
  private OrderDetailActivity target;

  private View titleLeftView;

  private View replicationButView;

  private View replicationBut2View;

  private View copyButView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before that view is stored in its own field.
    View view;
    // findRequiredViewAsType throws an exception that names the field when the id is absent, and
    // returns the view as the given class.
    target.mTitleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'mTitleTitle'", TextView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.name, "field 'addressName'", TextView.class);
    target.addressPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'addressPhone'", TextView.class);
    target.addressLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'addressLocation'", TextView.class);
    target.orderSn = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderSn'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.number_ll2 = Utils.findRequiredViewAsType(source, R.id.number_ll2, "field 'number_ll2'", LinearLayout.class);
    target.orderSn2 = Utils.findRequiredViewAsType(source, R.id.order_number2, "field 'orderSn2'", TextView.class);
    target.number_ll3 = Utils.findRequiredViewAsType(source, R.id.number_ll3, "field 'number_ll3'", LinearLayout.class);
    target.orderSn3 = Utils.findRequiredViewAsType(source, R.id.order_number3, "field 'orderSn3'", TextView.class);
    target.customerBut = Utils.findRequiredViewAsType(source, R.id.customer_service_but, "field 'customerBut'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    target.btnconfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'btnconfirm'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.orderStateTip = Utils.findRequiredViewAsType(source, R.id.order_state_tip, "field 'orderStateTip'", TextView.class);
    target.timeCount = Utils.findRequiredViewAsType(source, R.id.timeCount, "field 'timeCount'", CountdownView.class);
    // timeCount_view is declared as a plain View in the activity, so the untyped lookup is enough.
    target.timeCount_view = Utils.findRequiredView(source, R.id.timeCount_view, "field 'timeCount_view'");
    target.timeHint = Utils.findRequiredViewAsType(source, R.id.time_hint, "field 'timeHint'", TextView.class);
    target.goodsMoneyTv = Utils.findRequiredViewAsType(source, R.id.goods_money, "field 'goodsMoneyTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.time_ll2, "field 'll2'", LinearLayout.class);
    target.timeHint2 = Utils.findRequiredViewAsType(source, R.id.order_hint2, "field 'timeHint2'", TextView.class);
    target.orderTime2 = Utils.findRequiredViewAsType(source, R.id.order_time2, "field 'orderTime2'", TextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.time_ll3, "field 'll3'", LinearLayout.class);
    target.timeHint3 = Utils.findRequiredViewAsType(source, R.id.order_hint3, "field 'timeHint3'", TextView.class);
    target.orderTime3 = Utils.findRequiredViewAsType(source, R.id.order_time3, "field 'orderTime3'", TextView.class);
    target.postscriptTv = Utils.findRequiredViewAsType(source, R.id.order_postscript_tv, "field 'postscriptTv'", TextView.class);
    target.groupShareView = Utils.findRequiredViewAsType(source, R.id.group_share_view, "field 'groupShareView'", LinearLayout.class);
    target.wrap = Utils.findRequiredViewAsType(source, R.id.wrap, "field 'wrap'", RelativeLayout.class);
    target.avatarRv = Utils.findRequiredViewAsType(source, R.id.avatar_rv, "field 'avatarRv'", RecyclerView.class);
    target.groupShareHint = Utils.findRequiredViewAsType(source, R.id.group_share_hint, "field 'groupShareHint'", TextView.class);
    target.groupShareText = Utils.findRequiredViewAsType(source, R.id.group_share_text, "field 'groupShareText'", TextView.class);
    target.shipping_cost = Utils.findRequiredViewAsType(source, R.id.shipping_cost, "field 'shipping_cost'", TextView.class);
    target.commission_tv = Utils.findRequiredViewAsType(source, R.id.commission_tv, "field 'commission_tv'", TextView.class);
    // The description names the handler method, so a missing view is reported against onClick.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    // DebouncingOnClickListener drops taps that come before the previous one has been handled, so
    // a rapid double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replication_but, "method 'onClick'");
    replicationButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replication_but2, "method 'onClick'");
    replicationBut2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_but, "method 'onClick'");
    copyButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the activity is no longer reachable through this binding.
    this.target = null;

    // Dropping the view references on the activity means it holds no views from this binding after
    // unbind.
    target.mTitleTitle = null;
    target.addressName = null;
    target.addressPhone = null;
    target.addressLocation = null;
    target.orderSn = null;
    target.orderTime = null;
    target.number_ll2 = null;
    target.orderSn2 = null;
    target.number_ll3 = null;
    target.orderSn3 = null;
    target.customerBut = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btnconfirm = null;
    target.orderState = null;
    target.orderStateTip = null;
    target.timeCount = null;
    target.timeCount_view = null;
    target.timeHint = null;
    target.goodsMoneyTv = null;
    target.moneyTv = null;
    target.ll2 = null;
    target.timeHint2 = null;
    target.orderTime2 = null;
    target.ll3 = null;
    target.timeHint3 = null;
    target.orderTime3 = null;
    target.postscriptTv = null;
    target.groupShareView = null;
    target.wrap = null;
    target.avatarRv = null;
    target.groupShareHint = null;
    target.groupShareText = null;
    target.shipping_cost = null;
    target.commission_tv = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    replicationButView.setOnClickListener(null);
    replicationButView = null;
    replicationBut2View.setOnClickListener(null);
    replicationBut2View = null;
    copyButView.setOnClickListener(null);
    copyButView = null;
  }
}
