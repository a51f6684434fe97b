/*
 * Connects the back_to_top view found in the given root to AuctionFastListFragment.onClick, and
 * disconnects it again in unbind. The constructor must run before unbind, and unbind may be called
 * only once.
 */
package cn.landania.app.ui.branch.auction.fragment;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuctionFastListFragment_ViewBinding implements Unbinder {
  private AuctionFastListFragment target;

  /**
   * Kept apart from the target so that unbind can still reach the view to remove its listener.
   */
  private View viewBackToTop;

  @UiThread
  public AuctionFastListFragment_ViewBinding(final AuctionFastListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_to_top, "method 'onClick'");
    viewBackToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBackToTop.setOnClickListener(null);
    viewBackToTop = null;
  }
}
