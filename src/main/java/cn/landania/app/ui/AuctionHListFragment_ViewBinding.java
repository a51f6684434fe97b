/*
 * Binds AuctionHListFragment's back-to-top view to its onClick handler through a debouncing
 * listener, and unbind releases that listener and the held references, which may happen only once.
 */
package cn.landania.app.ui;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AuctionHListFragment_ViewBinding implements Unbinder {
  private AuctionHListFragment fragment;

  /**
   * Kept so unbind can detach the listener, since the fragment has no field for this view.
   */
  private View viewBackToTop;

  @UiThread
  public AuctionHListFragment_ViewBinding(final AuctionHListFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // Throws if the layout lacks R.id.back_to_top; the text names the bound method in that error.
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
    AuctionHListFragment fragment = this.fragment;
    // A second unbind finds the fragment reference already cleared and throws instead of passing
    // silently.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    viewBackToTop.setOnClickListener(null);
    viewBackToTop = null;
  }
}
