/*
 * Binds the activity's title TextView and sends debounced clicks on the back view to the
 * activity's onClick. unbind clears both of these and can run only once.
 */
package cn.landania.app.ui.groupbuy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupShareActivity_ViewBinding implements Unbinder {
  private GroupShareActivity target;

  private View backView;

  @UiThread
  public GroupShareActivity_ViewBinding(GroupShareActivity target) {
    // Searches from the window's decor view, so the layout must already be set when binding
    // happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupShareActivity_ViewBinding(final GroupShareActivity target, View source) {
    this.target = target;

    View view;
    // Throws if title_title is missing or is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    backView = view;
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
    GroupShareActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // The listener is removed so the back view no longer calls into the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
