/*
 * Routes taps on the open and next_time views of a NotificationDialog to its onClick. There are no
 * view fields to fill, so the binding only keeps the two clickable views for unbind.
 */
package cn.landania.app.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class NotificationDialog_ViewBinding implements Unbinder {
  private NotificationDialog target;

  private View viewOpen;

  private View viewNextTime;

  @UiThread
  public NotificationDialog_ViewBinding(NotificationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDialog_ViewBinding(final NotificationDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the bound view lacks either id, so both buttons must exist
    // in it.
    view = Utils.findRequiredView(source, R.id.open, "method 'onClick'");
    viewOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_time, "method 'onClick'");
    viewNextTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target directly, since no dialog fields need nulling. A second call still throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    viewOpen.setOnClickListener(null);
    viewOpen = null;
    viewNextTime.setOnClickListener(null);
    viewNextTime = null;
  }
}
