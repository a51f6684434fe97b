/*
 * Binds SelectAuctionTypePop's four layout fields and sends clicks from its seven buttons to the
 * single onClick method. unbind undoes every binding once.
 */
package cn.landania.app.ui.branch.auction.pop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SelectAuctionTypePop_ViewBinding implements Unbinder {
  private SelectAuctionTypePop target;

  /**
   * The seven click sources are kept only so that unbind can detach their listeners.
   */
  private View closeView;

  private View auctionBut1View;

  private View auctionBut2View;

  private View daWhiskyView;

  private View daPaiBaijiuView;

  private View whiskyView;

  private View wineView;

  @UiThread
  public SelectAuctionTypePop_ViewBinding(final SelectAuctionTypePop target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, using the quoted description, when the id is
    // missing or the view has another type, so layout_to_auction must contain all four.
    target.rel = Utils.findRequiredViewAsType(source, R.id.auction_bg_but, "field 'rel'", RelativeLayout.class);
    target.auction_view = Utils.findRequiredViewAsType(source, R.id.auction_view, "field 'auction_view'", LinearLayout.class);
    target.da_pai_view = Utils.findRequiredViewAsType(source, R.id.da_pai_view, "field 'da_pai_view'", LinearLayout.class);
    target.kuai_pai_view = Utils.findRequiredViewAsType(source, R.id.kuai_pai_view, "field 'kuai_pai_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.auction_close_but, "method 'onClick'");
    closeView = view;
    // Every debounced listener in the app shares one enabled flag, reset by a post to the main
    // thread. So a second tap on any of these buttons before that post runs is dropped. This keeps
    // a destination button from opening its screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    // All seven listeners forward to the same onClick, which branches on the view id. Registration
    // order therefore has no effect.
    view = Utils.findRequiredView(source, R.id.auction_but1, "method 'onClick'");
    auctionBut1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.auction_but2, "method 'onClick'");
    auctionBut2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.da_whisky_but, "method 'onClick'");
    daWhiskyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.da_pai_baijiu_but, "method 'onClick'");
    daPaiBaijiuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.whisky_but, "method 'onClick'");
    whiskyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wine_but, "method 'onClick'");
    wineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAuctionTypePop target = this.target;
    // After the first unbind target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rel = null;
    target.auction_view = null;
    target.da_pai_view = null;
    target.kuai_pai_view = null;

    // Each listener is removed before its reference is cleared. This stops the seven buttons from
    // keeping the popup alive through their anonymous listener classes.
    closeView.setOnClickListener(null);
    closeView = null;
    auctionBut1View.setOnClickListener(null);
    auctionBut1View = null;
    auctionBut2View.setOnClickListener(null);
    auctionBut2View = null;
    daWhiskyView.setOnClickListener(null);
    daWhiskyView = null;
    daPaiBaijiuView.setOnClickListener(null);
    daPaiBaijiuView = null;
    whiskyView.setOnClickListener(null);
    whiskyView = null;
    wineView.setOnClickListener(null);
    wineView = null;
  }
}
