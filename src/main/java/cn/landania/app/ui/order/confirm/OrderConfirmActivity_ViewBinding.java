/*
 * Connects an OrderConfirmActivity to the views of its layout. The constructor looks each view up
 * by id, stores it in the activity's fields and attaches debounced click handlers that call back
 * into the activity for the empty-address area, the address block, the confirm button and the
 * title's left button. unbind undoes all of this and works only once after the constructor has
 * run. The binding keeps the activity and the four clickable views so that unbind can release
 * them.
 */
package cn.landania.app.ui.order.confirm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private OrderConfirmActivity activity;

  /**
   * Views that received click listeners are kept so unbind can detach those listeners;
   * titleLeftView has no matching field in the activity.
   */
  private View emptyAddressView;

  private View addressWrapView;

  private View confirmView;

  private View titleLeftView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity activity) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.activity = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type, so a layout missing any of these ids cannot be bound.
    target.mTitleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'mTitleTitle'", TextView.class);
    View view;
    // The view is fetched once, then both stored in the field and given the click handler; the
    // description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.empty_address, "field 'emptyAddress' and method 'onAddressEmptyClick'");
    target.emptyAddress = Utils.castView(view, R.id.empty_address, "field 'emptyAddress'", ViewGroup.class);
    emptyAddressView = view;
    // The debouncing listener drops clicks that arrive too close together, so one quick double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View it) {
        target.onAddressEmptyClick(it);
      }
    });
    view = Utils.findRequiredView(source, R.id.wrap, "field 'addressWrap' and method 'onAddressClick'");
    target.addressWrap = Utils.castView(view, R.id.wrap, "field 'addressWrap'", ViewGroup.class);
    addressWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View it) {
        target.onAddressClick(it);
      }
    });
    target.addressName = Utils.findRequiredViewAsType(source, R.id.name, "field 'addressName'", TextView.class);
    target.addressPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'addressPhone'", TextView.class);
    target.addressLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'addressLocation'", TextView.class);
    target.orderMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'orderMessage'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'btnConfrim' and method 'onSaveClick'");
    target.btnConfrim = Utils.castView(view, R.id.confirm, "field 'btnConfrim'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View it) {
        target.onSaveClick(it);
      }
    });
    target.barTxtHint = Utils.findRequiredViewAsType(source, R.id.bar_txt_hint, "field 'barTxtHint'", TextView.class);
    // Only a click handler is wanted here; this view is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onFinish'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View it) {
        target.onFinish(it);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    OrderConfirmActivity target = this.activity;
    // A second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mTitleTitle = null;
    target.emptyAddress = null;
    target.addressWrap = null;
    target.addressName = null;
    target.addressPhone = null;
    target.addressLocation = null;
    target.orderMessage = null;
    target.btn1 = null;
    target.btn2 = null;
    target.hint = null;
    target.btnConfrim = null;
    target.barTxtHint = null;

    // Removing the listeners stops these views from holding anonymous handlers that reference the
    // activity.
    this.emptyAddressView.setOnClickListener(null);
    this.emptyAddressView = null;
    this.addressWrapView.setOnClickListener(null);
    this.addressWrapView = null;
    this.confirmView.setOnClickListener(null);
    this.confirmView = null;
    this.titleLeftView.setOnClickListener(null);
    this.titleLeftView = null;
  }
}
