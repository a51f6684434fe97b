/*
 * Binds the stage list activity's title text and ViewPager, and wires the left and right title
 * views to its onClick. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor looks up every view as required. unbind nulls the fields, removes both
 * click listeners and throws if it is called again.
 */
package cn.landania.app.ui.branch.auction;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuctionStageListActivity_ViewBinding implements Unbinder {
  private AuctionStageListActivity target;

  private View leftView;

  private View rightView;

  @UiThread
  public AuctionStageListActivity_ViewBinding(AuctionStageListActivity target) {
    // Views are looked up from the whole window, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionStageListActivity_ViewBinding(AuctionStageListActivity target, View source) {
    this.target = target;

    target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_auction_stage, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    // The view is stored so unbind can remove its listener later.
    leftView = view;
    // The debouncing listener drops a click that arrives while one it accepted is still pending,
    // so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionStageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second call fails at the check above instead of nulling fields again.
    this.target = null;

    target.title_title = null;
    target.mViewPager = null;

    // The listeners hold the activity, so removing them lets it be released.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
