/*
 * Binds OfflineActivity's title field from a given root view and forwards clicks on the back view
 * to the activity's onClick. unbind clears the field and detaches that listener, and it throws if
 * called a second time.
 */
package cn.landania.app.ui.branch.commission;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class OfflineActivity_ViewBinding implements Unbinder {
  private OfflineActivity target;

  private View backButView;

  @UiThread
  public OfflineActivity_ViewBinding(OfflineActivity target) {
    // The decor view as root lets the lookup search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    OfflineActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;

    backButView.setOnClickListener(null);
    backButView = null;
  }

  @UiThread
  public OfflineActivity_ViewBinding(final OfflineActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks a TextView with this id.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    // The back view has no field. It is found only to attach the debounced click forwarder and is
    // kept in backButView for unbind.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
