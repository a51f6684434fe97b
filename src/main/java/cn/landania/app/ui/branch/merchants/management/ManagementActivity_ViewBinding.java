package cn.landania.app.ui.branch.merchants.management;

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

/**
 * Binds ManagementActivity's title, pager and tab views, and routes the back button to onClick.
 */
public class ManagementActivity_ViewBinding implements Unbinder {
  private ManagementActivity target;

  private View viewTitleLeft;

  @UiThread
  public ManagementActivity_ViewBinding(ManagementActivity target) {
    // Searches the whole window decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagementActivity_ViewBinding(final ManagementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the layout, so binding fails at once rather
    // than leaving a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    viewTitleLeft = view;
    // The debouncing listener drops repeated taps that come before the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagementActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewPager = null;
    target.tabLayout = null;

    // The listener is cleared so that the view no longer holds a reference to the activity.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
