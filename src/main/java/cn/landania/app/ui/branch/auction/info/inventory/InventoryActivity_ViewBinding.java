/*
 * Connects the title-left view of InventoryActivity to its onClick through a debouncing listener
 * and removes that link again on unbind.
 */
package cn.landania.app.ui.branch.auction.info.inventory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class InventoryActivity_ViewBinding implements Unbinder {
  private InventoryActivity target;

  private View titleLeftView;

  @UiThread
  public InventoryActivity_ViewBinding(InventoryActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }

  @UiThread
  public InventoryActivity_ViewBinding(final InventoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks title_left, and the label names the method that
    // needs it.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
