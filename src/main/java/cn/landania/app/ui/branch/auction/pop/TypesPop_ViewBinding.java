/*
 * Binds TypesPop's RecyclerView field to its view by id and clears it again in unbind. A second
 * unbind throws IllegalStateException.
 */
package cn.landania.app.ui.branch.auction.pop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class TypesPop_ViewBinding implements Unbinder {
  private TypesPop target;

  @UiThread
  public TypesPop_ViewBinding(TypesPop target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypesPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
