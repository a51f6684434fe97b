/*
 * Binds AuctionGoodListFragment's views and click handlers, and clears them again on unbind. The
 * constructor looks up each required view in the inflated root, casting where a type is needed. It
 * attaches debouncing listeners on title_edit and title_left that forward to target.onClick.
 * unbind releases the fields and listeners and may run only once.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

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

public class AuctionGoodListFragment_ViewBinding implements Unbinder {
  private AuctionGoodListFragment target;

  /**
   * Kept so unbind can remove the listener; the fragment's own rightBut field is cleared
   * separately.
   */
  private View rightButView;

  private View leftButView;

  @UiThread
  public AuctionGoodListFragment_ViewBinding(final AuctionGoodListFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    View view;
    // Throws if the layout lacks title_edit, and the message names the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.title_edit, "field 'rightBut' and method 'onClick'");
    target.rightBut = Utils.castView(view, R.id.title_edit, "field 'rightBut'", TextView.class);
    rightButView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mtabWrap = Utils.findRequiredViewAsType(source, R.id.tab_wrap, "field 'mtabWrap'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mine_post_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    leftButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AuctionGoodListFragment target = this.target;
    // The first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rightBut = null;
    target.mtabWrap = null;
    target.mViewPager = null;

    rightButView.setOnClickListener(null);
    rightButView = null;
    leftButView.setOnClickListener(null);
    leftButView = null;
  }
}
