/*
 * Binds VideoProportionPop's recycler view field to the view with the layout_recycler id in the
 * inflated content, and unbind clears that field again.
 */
package cn.landania.app.ui.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class VideoProportionPop_ViewBinding implements Unbinder {
  private VideoProportionPop target;

  @UiThread
  public VideoProportionPop_ViewBinding(VideoProportionPop target, View source) {
    this.target = target;

    // This is a required lookup, so binding fails at once if the layout lacks this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoProportionPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call throw above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
