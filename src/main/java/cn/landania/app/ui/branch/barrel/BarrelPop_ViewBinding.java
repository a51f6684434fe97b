/*
 * Finds the popup's RecyclerView by id in the inflated content view and assigns it to
 * mRecyclerView; unbind clears that field again.
 */
package cn.landania.app.ui.branch.barrel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class BarrelPop_ViewBinding implements Unbinder {
  private BarrelPop target;

  @UiThread
  public BarrelPop_ViewBinding(BarrelPop target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a second call throws.
    BarrelPop target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
  }
}
