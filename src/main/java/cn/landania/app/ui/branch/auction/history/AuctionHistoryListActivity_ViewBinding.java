/*
 * ButterKnife binding for AuctionHistoryListActivity. It fills title, mViewPager and mtabWrap from
 * the layout, and routes clicks on the title bar's back view to the activity's onClick. unbind
 * clears the fields and removes the listener.
 */
package cn.landania.app.ui.branch.auction.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class AuctionHistoryListActivity_ViewBinding implements Unbinder {
  private AuctionHistoryListActivity target;

  /**
   * Kept so that unbind can remove the click listener set below.
   */
  private View titleLeftView;

  @UiThread
  public AuctionHistoryListActivity_ViewBinding(AuctionHistoryListActivity target) {
    // Views are looked up from the window's decor view, so the content view must be set before
    // binding; the activity calls setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionHistoryListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mViewPager = null;
    target.mtabWrap = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }

  @UiThread
  public AuctionHistoryListActivity_ViewBinding(final AuctionHistoryListActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // mtabWrap is typed only as ViewGroup; the activity treats its children as the tab headers.
    target.mtabWrap = Utils.findRequiredViewAsType(source, R.id.tab_wrap, "field 'mtabWrap'",
        ViewGroup.class);

    titleLeftView = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // on back reaches onClick once.
    titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
