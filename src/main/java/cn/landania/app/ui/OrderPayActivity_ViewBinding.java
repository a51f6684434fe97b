/*
 * Binds the order-payment screen's views into the activity: title, order summary widgets, pay
 * amounts, timers, show/hide wrappers and the agreement row. It also attaches debouncing listeners
 * that send taps on the empty-money area, the confirm button and the back area to their own
 * handlers. Two views, empty_money and confirm, are both stored in fields and made clickable.
 * unbind nulls each field in the target, detaches the three listeners and may run only once,
 * because a second call throws IllegalStateException.
 */
package cn.landania.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  private View emptyMoneyView;

  private View confirmView;

  private View titleLeftView;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // The root defaults to the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    target.mTitleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'mTitleTitle'", TextView.class);
    // empty_money serves as the mEmptyWrap container, checked to be a ViewGroup by castView, and
    // also as the trigger for onEmptyMoneyClick.
    View view = Utils.findOptionalViewAsType(source, R.id.empty_money, "field 'mEmptyWrap' and method 'onEmptyMoneyClick'", View.class);
    target.mEmptyWrap = Utils.castView(view, R.id.empty_money, "field 'mEmptyWrap'", ViewGroup.class);
    emptyMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmptyMoneyClick(v);
      }
    });
    // Both the normal and the simple order wrappers are required, so the layout must contain both
    // even if only one is shown at a time.
    target.normal_order_wrap = Utils.findRequiredViewAsType(source, R.id.normal_order_wrap, "field 'normal_order_wrap'", ViewGroup.class);
    target.simple_order_wrap = Utils.findRequiredViewAsType(source, R.id.simple_order_wrap, "field 'simple_order_wrap'", ViewGroup.class);
    target.simple_order_title = Utils.findRequiredViewAsType(source, R.id.simple_order_title, "field 'simple_order_title'", TextView.class);
    target.orderPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'orderPic'", ImageView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'orderTitle'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'orderPrice'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    // confirm is both the btnConfrim TextView and the onConfirmClick trigger. The field name is
    // spelled as the activity declares it.
    view = Utils.findOptionalViewAsType(source, R.id.confirm, "field 'btnConfrim' and method 'onConfirmClick'", View.class);
    target.btnConfrim = Utils.castView(view, R.id.confirm, "field 'btnConfrim'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick(v);
      }
    });
    target.barTxtHint = Utils.findRequiredViewAsType(source, R.id.bar_txt_hint, "field 'barTxtHint'", TextView.class);
    target.pay_money = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'pay_money'", TextView.class);
    target.remaining_pay_time_tv = Utils.findRequiredViewAsType(source, R.id.remaining_pay_time_tv, "field 'remaining_pay_time_tv'", TextView.class);
    // This optional lookup does not throw when btn_show_other is absent, so mOther can be null and
    // activity code that uses it must allow for that.
    target.mOther = Utils.findOptionalViewAsType(source, R.id.btn_show_other, "field 'mOther'", View.class);
    target.mShowWrap = Utils.findRequiredViewAsType(source, R.id.pay_show_wrap, "field 'mShowWrap'", ViewGroup.class);
    target.mHideWrap = Utils.findRequiredViewAsType(source, R.id.pay_hide_wrap, "field 'mHideWrap'", ViewGroup.class);
    target.agreement_ll = Utils.findRequiredViewAsType(source, R.id.agreement_ll, "field 'agreement_ll'", LinearLayout.class);
    target.agreementCb = Utils.findRequiredViewAsType(source, R.id.agreement_cb, "field 'agreementCb'", CheckBox.class);
    target.agreementHint = Utils.findRequiredViewAsType(source, R.id.agreement_hint, "field 'agreementHint'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    // The title-left area forwards to onFinish.
    view = Utils.findOptionalViewAsType(source, R.id.title_left, "method 'onFinish'", View.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // Guards against a second unbind: the target is nulled the first time through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set during binding is nulled here, so that the activity keeps no stale view
    // references.
    target.mTitleTitle = null;
    target.mEmptyWrap = null;
    target.normal_order_wrap = null;
    target.simple_order_wrap = null;
    target.simple_order_title = null;
    target.orderPic = null;
    target.orderTitle = null;
    target.orderPrice = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btnConfrim = null;
    target.barTxtHint = null;
    target.pay_money = null;
    target.remaining_pay_time_tv = null;
    target.mOther = null;
    target.mShowWrap = null;
    target.mHideWrap = null;
    target.agreement_ll = null;
    target.agreementCb = null;
    target.agreementHint = null;
    target.hint = null;

    // Listeners are cleared before the references are dropped, because each one captures the
    // activity.
    emptyMoneyView.setOnClickListener(null);
    emptyMoneyView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
