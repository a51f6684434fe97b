/*
 * Connects ProcessFlowActivity's annotated fields to views found under a source view, and sends
 * clicks on title_left to the activity's onClick. unbind clears those fields and the click
 * listener so the views no longer reach the activity, and it can run only once.
 */
package cn.landania.app.ui.branch.auction.info.processflow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class ProcessFlowActivity_ViewBinding implements Unbinder {
  private ProcessFlowActivity target;

  private View viewTitleLeft;

  @UiThread
  public ProcessFlowActivity_ViewBinding(ProcessFlowActivity target) {
    // The default source is the window's decor view, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessFlowActivity_ViewBinding(final ProcessFlowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    viewTitleLeft = view;
    // DebouncingOnClickListener ignores a second click that comes before the next frame, so a
    // quick double tap calls onClick once.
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
    ProcessFlowActivity target = this.target;
    // A second unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_title = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    // Removing the listener drops the view's reference to the activity.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
