/*
 * Finds the refund screen's two action buttons, its confirm button and an optional bottom bar
 * wrapper in a root view and stores them in the activity. By default the root is the window decor
 * view. unbind nulls the four fields and throws IllegalStateException if it is called again.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class RefundListActivity_ViewBinding implements Unbinder {
  private RefundListActivity target;

  @UiThread
  public RefundListActivity_ViewBinding(RefundListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundListActivity_ViewBinding(RefundListActivity target, View source) {
    this.target = target;

    // Required lookups fail at bind time if an id is missing or is not a TextView.
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    target.btnconfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'btnconfirm'", TextView.class);
    // bar_wrap is optional, so the field is null when the layout lacks it.
    target.bar_wrap = Utils.findOptionalViewAsType(source, R.id.bar_wrap, "field 'bar_wrap'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundListActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn1 = null;
    target.btn2 = null;
    target.btnconfirm = null;
    target.bar_wrap = null;
  }
}
