/*
 * Binds the six header views of an OrderDetailsHeader and sends copy_but clicks to its onClick
 * through a debouncing listener. unbind clears the fields and the listener, and throws if it is
 * called a second time.
 */
package cn.landania.app.ui.branch.merchants.order.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class OrderDetailsHeader_ViewBinding implements Unbinder {
  private OrderDetailsHeader target;

  private View copyButView;

  @UiThread
  public OrderDetailsHeader_ViewBinding(OrderDetailsHeader target) {
    // Uses the target view as the lookup root. OrderDetailsHeader itself binds against its
    // inflated rootView instead.
    this(target, target);
  }

  @UiThread
  public OrderDetailsHeader_ViewBinding(final OrderDetailsHeader target, View source) {
    this.target = target;

    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.orderStateTip = Utils.findRequiredViewAsType(source, R.id.order_state_tip, "field 'orderStateTip'", TextView.class);
    target.icLocation = Utils.findRequiredViewAsType(source, R.id.ic_location, "field 'icLocation'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    View view;
    // The copy button gets only a click handler and no field, so its view is kept below for
    // unbind.
    view = Utils.findRequiredView(source, R.id.copy_but, "method 'onClick'");
    copyButView = view;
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
    OrderDetailsHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind fails at the check above.
    this.target = null;

    target.orderState = null;
    target.orderStateTip = null;
    target.icLocation = null;
    target.name = null;
    target.phone = null;
    target.location = null;

    // Detaches the listener that references the target, then drops the view.
    copyButView.setOnClickListener(null);
    copyButView = null;
  }
}
