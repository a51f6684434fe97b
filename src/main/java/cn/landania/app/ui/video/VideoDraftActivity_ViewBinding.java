/*
 * Binds VideoDraftActivity's refresh layout and recycler view from the window and forwards
 * debounced clicks on the title's left button to the activity's onClick. unbind nulls those
 * fields, detaches the listener and throws if it is called a second time.
 */
package cn.landania.app.ui.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoDraftActivity_ViewBinding implements Unbinder {
  private VideoDraftActivity target;

  /**
   * Kept only so unbind can remove the listener, which captures the activity.
   */
  private View titleLeftView;

  @UiThread
  public VideoDraftActivity_ViewBinding(VideoDraftActivity target) {
    // Uses the decor view as the search root, so the layout must already be set or the required
    // lookups throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDraftActivity_ViewBinding(final VideoDraftActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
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
    VideoDraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
