/*
 * Binds and clears the radioGroup field of AuctionSimpleListFragment. The constructor looks up
 * R.id.radioGroup in the given view and fails if it is absent or not a RadioGroup. unbind sets the
 * field to null and throws IllegalStateException when called a second time.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class AuctionSimpleListFragment_ViewBinding implements Unbinder {
  private AuctionSimpleListFragment target;

  @UiThread
  public AuctionSimpleListFragment_ViewBinding(AuctionSimpleListFragment target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionSimpleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
