/*
 * Binds the news list screen's sliding tab strip and its custom ViewPager into the activity, and
 * routes taps on the title-left area to onFinish through a debouncing listener. The default root
 * is the window decor view. unbind nulls both fields, detaches the listener and refuses to run
 * twice.
 */
package cn.landania.app.ui;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.talnovik.base.widget.CustomViewPager;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  private View titleLeftView;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    // Both the tab layout and the pager are required, so their ids must exist in the layout with
    // these exact types.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
    // The back area is looked up by id and its listener forwards every tap to onFinish.
    View view = Utils.findOptionalViewAsType(source, R.id.title_left, "method 'onFinish'", View.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity target = this.target;
    // A null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listener drops the anonymous class that captures the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
