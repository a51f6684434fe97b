/*
 * Binds IntegralLogListActivity to its layout: it looks up the title TextView into the activity's
 * field and forwards debounced clicks on title_left to onClick. unbind clears the field and the
 * listener, and can run only once.
 */
package cn.landania.app.ui.branch.integration;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntegralLogListActivity_ViewBinding implements Unbinder {
  private IntegralLogListActivity target;

  private View titleLeftView;

  @UiThread
  public IntegralLogListActivity_ViewBinding(IntegralLogListActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralLogListActivity_ViewBinding(final IntegralLogListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    // Clicks pass through a debouncing listener before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralLogListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
