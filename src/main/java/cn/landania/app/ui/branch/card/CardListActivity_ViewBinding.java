package cn.landania.app.ui.branch.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import com.tellevik.upbc.cashier.annotation.RequiresSuperCall;
import com.tellevik.upbc.cashier.annotation.UiThreadOnly;
import com.tellevik.upbc.cashier.binding.ButterKnifeUtils;
import com.tellevik.upbc.cashier.binding.DebouncingClickListener;
import com.talnovik.base.widget.CustomViewPager;

/**
 * Binds the activity's views and the back-button click, and releases them on unbind.
 */
public class CardListActivity_ViewBinding implements Unbinder {
  private CardListActivity target;

  private View titleLeftView;

  @UiThreadOnly
  public CardListActivity_ViewBinding(CardListActivity target) {
    // Binds against the whole window, so views must exist after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThreadOnly
  public CardListActivity_ViewBinding(final CardListActivity target, View source) {
    this.target = target;

    target.title = ButterKnifeUtils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    target.viewPager = ButterKnifeUtils.findRequiredViewAsType(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    View view;
    view = ButterKnifeUtils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    // The debouncing listener drops rapid repeat taps so finish() is not triggered twice.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncingClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @RequiresSuperCall
  public void unbind() {
    CardListActivity target = this.target;
    // A second unbind call throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewPager = null;
    target.tabLayout = null;

    // The listener is cleared so the view no longer holds the activity through the anonymous
    // class.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
