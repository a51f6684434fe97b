/*
 * Binds the auction set fragment's radio group and four radio buttons from its root view, and
 * clears them again. The constructor looks each view up as a required view of the stated type, and
 * unbind nulls every field. A second unbind throws, because the target is cleared on the first
 * call.
 */
package cn.landania.app.ui.branch.auction;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class AuctionSetFragment_ViewBinding implements Unbinder {
  private AuctionSetFragment target;

  @UiThread
  public AuctionSetFragment_ViewBinding(AuctionSetFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // RadioGroup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.setlis_radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.setlis_but0 = Utils.findRequiredViewAsType(source, R.id.setlis_but0, "field 'setlis_but0'", RadioButton.class);
    target.setlis_but1 = Utils.findRequiredViewAsType(source, R.id.setlis_but1, "field 'setlis_but1'", RadioButton.class);
    target.setlis_but2 = Utils.findRequiredViewAsType(source, R.id.setlis_but2, "field 'setlis_but2'", RadioButton.class);
    target.setlis_but3 = Utils.findRequiredViewAsType(source, R.id.setlis_but3, "field 'setlis_but3'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the IllegalStateException
    // above.
    this.target = null;

    // Once this is null, the fragment's enableButtons and onDataLoaded skip their work.
    target.radioGroup = null;
    target.setlis_but0 = null;
    target.setlis_but1 = null;
    target.setlis_but2 = null;
    target.setlis_but3 = null;
  }
}
