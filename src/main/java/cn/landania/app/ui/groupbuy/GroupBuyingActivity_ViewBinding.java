/*
 * Connects a GroupBuyingActivity to its views. The constructor stores the share button on the
 * target and sends taps on the title's left button to target.onClick, and unbind undoes both, once
 * only.
 */
package cn.landania.app.ui.groupbuy;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class GroupBuyingActivity_ViewBinding implements Unbinder {
  private GroupBuyingActivity target;

  private View titleLeftView;

  @UiThread
  public GroupBuyingActivity_ViewBinding(GroupBuyingActivity target) {
    // With no source given, lookups search the whole window, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyingActivity_ViewBinding(final GroupBuyingActivity target, View source) {
    this.target = target;

    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyingActivity target = this.target;
    // Calling unbind twice throws instead of touching the view that was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
