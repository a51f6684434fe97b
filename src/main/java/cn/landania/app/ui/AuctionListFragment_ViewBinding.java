/*
 * Binds AuctionListFragment's mRelativeLayout field and its back-to-top click, which goes to
 * onClick through a debouncing listener; unbind reverses both and may only be called once.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AuctionListFragment_ViewBinding implements Unbinder {
  private AuctionListFragment fragment;

  /**
   * Held only so unbind can clear the listener, since the fragment keeps no field for this view.
   */
  private View viewBackToTop;

  @UiThread
  public AuctionListFragment_ViewBinding(final AuctionListFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    fragment.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_to_top, "method 'onClick'");
    viewBackToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionListFragment fragment = this.fragment;
    // Null here means the bindings were already cleared, and the call throws.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mRelativeLayout = null;

    viewBackToTop.setOnClickListener(null);
    viewBackToTop = null;
  }
}
