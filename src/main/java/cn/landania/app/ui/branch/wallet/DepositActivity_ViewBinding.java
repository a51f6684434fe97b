/*
 * Connects DepositActivity's title field and back-button click to views found in a source view,
 * and undoes both in unbind.
 */
package cn.landania.app.ui.branch.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  private View titleLeftView;

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    // Without an explicit source, the window's decor view is searched, so binding needs the
    // activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    View view;
    // findRequiredView throws if title_left is missing; the debouncing listener drops a click
    // arriving too soon after another before calling onClick.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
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
    DepositActivity target = this.target;
    // Nulling target below makes a second unbind call land here and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
