/*
 * Binds the title, pager and tab strip fields of TradeListWithFilterActivity and routes clicks on
 * title_left to its onClick; unbind reverses this and throws if called twice.
 */
package cn.landania.app.ui.trade;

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

public class TradeListWithFilterActivity_ViewBinding implements Unbinder {
  private TradeListWithFilterActivity target;

  private View titleLeftView;

  @UiThread
  public TradeListWithFilterActivity_ViewBinding(TradeListWithFilterActivity target) {
    // The activity's window decor view is the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeListWithFilterActivity_ViewBinding(final TradeListWithFilterActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    // title_left is kept in a field only so unbind can detach its listener; it is not assigned to
    // the activity.
    titleLeftView = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap calls onClick once.
    titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeListWithFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewPager = null;
    target.tabLayout = null;

    // Removing the listener drops the view's reference to the anonymous class that holds the
    // activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
