/*
 * Binds AuctionEveryActivity's search and share buttons to onSearchAuction and onShare through
 * debounced click listeners. The activity has no bound fields, so only these two listeners are set
 * up and later removed. unbind may run once.
 */
package cn.landania.app.ui.branch.auction;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuctionEveryActivity_ViewBinding implements Unbinder {
  private AuctionEveryActivity target;

  private View searchButtonView;

  private View shareButtonView;

  @UiThread
  public AuctionEveryActivity_ViewBinding(AuctionEveryActivity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionEveryActivity_ViewBinding(final AuctionEveryActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the handler in the error raised if search_but is missing.
    view = Utils.findRequiredView(source, R.id.search_but, "method 'onSearchAuction'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchAuction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_but, "method 'onShare'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Detaching listeners drops their reference to the activity.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
