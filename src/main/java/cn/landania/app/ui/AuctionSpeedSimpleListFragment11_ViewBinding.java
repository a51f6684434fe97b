/*
 * Generated ButterKnife binding, created by ButterKnife.bind, that sets the fragment's radioGroup
 * from the inflated view and clears it on unbind.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import cn.landania.app.R;

import butterknife.internal.Utils;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class AuctionSpeedSimpleListFragment11_ViewBinding implements Unbinder {
  private AuctionSpeedSimpleListFragment11 target;

  @UiThread
  public AuctionSpeedSimpleListFragment11_ViewBinding(AuctionSpeedSimpleListFragment11 target,
      View source) {
    this.target = target;

    // Throws if radioGroup_speed is missing or is not a RadioGroup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_speed, "field 'radioGroup'", RadioGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AuctionSpeedSimpleListFragment11 target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
