/*
 * Binds the CardListActivity fields title, viewPager and tabLayout to their views by id, and
 * routes clicks on title_left to the activity's onClick. unbind clears all of this and may run
 * only once.
 */
package cn.landania.app.ui.branch.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import com.talnovik.base.widget.CustomViewPager;

public class CardListActivity_ViewBinding implements Unbinder {
  private CardListActivity target;

  private View titleLeftView;

  @UiThread
  public CardListActivity_ViewBinding(CardListActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardListActivity_ViewBinding(final CardListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so rapid taps
    // close the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardListActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewPager = null;
    target.tabLayout = null;

    // The listener is removed so the view no longer holds the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
