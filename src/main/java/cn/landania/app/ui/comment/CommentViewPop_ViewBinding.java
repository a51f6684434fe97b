/*
 * Connects a CommentViewPop to views found inside a given source view. The constructor looks up
 * the title, refresh, loader and list views by id and stores them on the target. It also sends
 * taps on four other views to the target's single onClick, which tells them apart by the view
 * passed in. unbind reverses both steps and may run only once; the view references held here exist
 * only so that unbind can remove their listeners.
 */
package cn.landania.app.ui.comment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.widget.LoaderLayout;

public class CommentViewPop_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private CommentViewPop target;

  private View popView;

  private View popView1;

  private View closeView;

  private View commentButton;

  @UiThread
  public CommentViewPop_ViewBinding(final CommentViewPop target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoaderLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pop_view, "method 'onClick'");
    popView = view;
    // DebouncingOnClickListener drops a second tap that comes before it resets, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_view1, "method 'onClick'");
    popView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    commentButton = view;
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
    CommentViewPop target = this.target;
    // A second unbind fails here instead of reaching the listener views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mRefreshLayout = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the pop alive.
    popView.setOnClickListener(null);
    popView = null;
    popView1.setOnClickListener(null);
    popView1 = null;
    closeView.setOnClickListener(null);
    closeView = null;
    commentButton.setOnClickListener(null);
    commentButton = null;
  }
}
