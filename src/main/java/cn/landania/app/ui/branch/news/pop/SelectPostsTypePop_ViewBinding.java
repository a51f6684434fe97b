/*
 * Connects the five clickable views of the publish popup to SelectPostsTypePop.onClick and
 * disconnects them again. The constructor looks up each view by id in the inflated layout, keeps a
 * reference to it, and sets a DebouncingOnClickListener that forwards the click to the target.
 * unbind clears the target, every listener and every stored view, and it may run only once.
 */
package cn.landania.app.ui.branch.news.pop;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectPostsTypePop_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null target marks the bindings as already
   * cleared.
   */
  private SelectPostsTypePop target;

  /**
   * The view references are kept only so unbind can remove their listeners.
   */
  private View publishWrapView;

  private View publishCloseView;

  private View publishPostNormalView;

  private View publishPostRateView;

  private View publishVideoButView;

  @UiThread
  public SelectPostsTypePop_ViewBinding(SelectPostsTypePop target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not in the layout, so all
    // five ids must be present in view_publish_post_select.
    view = Utils.findRequiredView(source, R.id.publish_wrap, "method 'onClick'");
    publishWrapView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap leads to one
    // navigation and one dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_close, "method 'onClick'");
    publishCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_post_normal, "method 'onClick'");
    publishPostNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_post_rate, "method 'onClick'");
    publishPostRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_video_but, "method 'onClick'");
    publishVideoButView = view;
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
    // A second call to unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the reference from the view back to the popup, and nulling the
    // field releases the view itself.
    publishWrapView.setOnClickListener(null);
    publishWrapView = null;
    publishCloseView.setOnClickListener(null);
    publishCloseView = null;
    publishPostNormalView.setOnClickListener(null);
    publishPostNormalView = null;
    publishPostRateView.setOnClickListener(null);
    publishPostRateView = null;
    publishVideoButView.setOnClickListener(null);
    publishVideoButView = null;
  }
}
