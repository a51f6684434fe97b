package cn.landania.app.ui.branch.auction;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.i.g1;
import com.tellevik.upbc.cashier.i.i;
import com.tellevik.upbc.cashier.t3.c;
import com.tellevik.upbc.cashier.t3.f;

/**
 * Wires the search and share buttons of AuctionEveryActivity to their click handlers.
 */
public class AuctionEveryActivity_ViewBinding implements Unbinder {
  private AuctionEveryActivity target;

  private View searchButtonView;

  private View shareButtonView;

  @g1
  public AuctionEveryActivity_ViewBinding(AuctionEveryActivity target) {
    // Resolves the buttons from the decor view, so both ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @g1
  public AuctionEveryActivity_ViewBinding(final AuctionEveryActivity target, View source) {
    this.target = target;

    View view;
    view = f.e(source, R.id.search_but, "method 'onSearchAuction'");
    searchButtonView = view;
    view.setOnClickListener(new c() {
      @Override
      public void b(View v) {
        target.onSearchAuction(v);
      }
    });
    view = f.e(source, R.id.share_but, "method 'onShare'");
    shareButtonView = view;
    view.setOnClickListener(new c() {
      @Override
      public void b(View v) {
        target.onShare(v);
      }
    });
  }

  @Override
  @i
  public void unbind() {
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Detaching listeners drops the callbacks' references to the activity.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
