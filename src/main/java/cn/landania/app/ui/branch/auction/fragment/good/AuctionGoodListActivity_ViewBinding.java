/*
 * Binds AuctionGoodListActivity's title text, right-hand title button, view pager and tab layout
 * from a root view, and routes clicks on title_edit and title_left to the activity's onClick. The
 * constructor fills the activity's fields and keeps its own references to the two clickable views.
 * unbind clears both sets of references and may be called at most once.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.talnovik.base.widget.CustomViewPager;

public class AuctionGoodListActivity_ViewBinding implements Unbinder {
  private AuctionGoodListActivity target;

  private View viewTitleEdit;

  private View viewTitleLeft;

  @UiThread
  public AuctionGoodListActivity_ViewBinding(AuctionGoodListActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set as the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionGoodListActivity_ViewBinding(final AuctionGoodListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    // The same view is both a field and a click source, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.title_edit, "field 'rightBut' and method 'onClick'");
    target.rightBut = Utils.castView(view, R.id.title_edit, "field 'rightBut'", TextView.class);
    viewTitleEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    viewTitleLeft = view;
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
    // Copied to a local so the fields can still be cleared after this.target is nulled, which
    // makes any later call fail fast.
    AuctionGoodListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rightBut = null;
    target.viewPager = null;
    target.tabLayout = null;

    viewTitleEdit.setOnClickListener(null);
    viewTitleEdit = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
