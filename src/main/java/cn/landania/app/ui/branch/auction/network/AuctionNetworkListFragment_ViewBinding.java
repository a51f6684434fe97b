/*
 * Binds the fragment's filter label field and routes its clicks to the fragment's onClick through
 * a debouncing listener; unbind removes the listener and clears the field and the target.
 */
package cn.landania.app.ui.branch.auction.network;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuctionNetworkListFragment_ViewBinding implements Unbinder {
  private AuctionNetworkListFragment target;

  private View viewTvDate;

  @UiThread
  public AuctionNetworkListFragment_ViewBinding(final AuctionNetworkListFragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookup fails when the layout lacks this id, naming both the field and the click
    // method that need it.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    viewTvDate = view;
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
    AuctionNetworkListFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;

    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
  }
}
