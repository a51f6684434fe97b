package cn.landania.app.ui.branch.auction.network;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.i.g1;
import com.tellevik.upbc.cashier.i.i;
import com.tellevik.upbc.cashier.t3.c;
import com.tellevik.upbc.cashier.t3.f;

/**
 * Binds the filter button to its field and click handler; unbind may be called only once.
 */
public class AuctionNetworkListFragment_ViewBinding implements Unbinder {
  private AuctionNetworkListFragment target;

  private View viewTvDate;

  @g1
  public AuctionNetworkListFragment_ViewBinding(final AuctionNetworkListFragment target,
      View source) {
    this.target = target;

    View view;
    view = f.e(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
    target.tv_date = f.c(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    viewTvDate = view;
    view.setOnClickListener(new c() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @i
  public void unbind() {
    AuctionNetworkListFragment target = this.target;
    // A second unbind fails loudly here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;

    // The listener is removed so the view no longer holds a reference to the fragment through the
    // click callback.
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
  }
}
