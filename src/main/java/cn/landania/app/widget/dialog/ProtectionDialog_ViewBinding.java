/*
 * ButterKnife view binding for ProtectionDialog. It looks up the hint TextView and two buttons in
 * the source view and sends clicks from both buttons to the target's onClick. unbind reverses
 * this. One binding serves one target, and unbind may run only once.
 */
package cn.landania.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class ProtectionDialog_ViewBinding implements Unbinder {

  private ProtectionDialog target;

  private View but1;

  private View but2;

  @UiThread
  public ProtectionDialog_ViewBinding(ProtectionDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtectionDialog_ViewBinding(final ProtectionDialog target, View source) {
    this.target = target;

    // Throws if the id is missing from the source view. The quoted text names the field in the
    // error message.
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    View view;
    // Both buttons call the same onClick, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.but1, "method 'onClick'");
    but1 = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but2, "method 'onClick'");
    but2 = view;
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
    ProtectionDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.hint = null;

    // Listeners are removed so the button views no longer hold the target through the anonymous
    // click handlers.
    but1.setOnClickListener(null);
    but1 = null;
    but2.setOnClickListener(null);
    but2 = null;
  }
}
