/*
 * Fills AuctionSimpleListFragment1's radio group and its three buttons from the given view,
 * throwing if any id is missing or of the wrong type. Unbind nulls those four fields once and
 * throws on a repeat call.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class AuctionSimpleListFragment1_ViewBinding implements Unbinder {
  private AuctionSimpleListFragment1 fragment;

  @UiThread
  public AuctionSimpleListFragment1_ViewBinding(AuctionSimpleListFragment1 fragment, View source) {
    this.fragment = fragment;

    // No click listeners are set here; checked changes are wired by the fragment itself in
    // onInitData.
    fragment.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    fragment.but0 = Utils.findRequiredViewAsType(source, R.id.but0, "field 'but0'", RadioButton.class);
    fragment.but1 = Utils.findRequiredViewAsType(source, R.id.but1, "field 'but1'", RadioButton.class);
    fragment.but2 = Utils.findRequiredViewAsType(source, R.id.but2, "field 'but2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionSimpleListFragment1 fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this reference first makes any later unbind fail the null check above.
    this.fragment = null;

    fragment.radioGroup = null;
    fragment.but0 = null;
    fragment.but1 = null;
    fragment.but2 = null;
  }
}
