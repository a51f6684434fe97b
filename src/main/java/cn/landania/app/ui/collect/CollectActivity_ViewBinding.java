package cn.landania.app.ui.collect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import com.tellevik.upbc.cashier.i.g1;
import com.tellevik.upbc.cashier.i.i;
import com.tellevik.upbc.cashier.t3.c;
import com.tellevik.upbc.cashier.t3.f;
import com.talnovik.base.widget.CustomViewPager;

/**
 * Binds the views and click handler that CollectActivity declares by annotation.
 */
public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  private View titleLeftView;

  @g1
  public CollectActivity_ViewBinding(CollectActivity target) {
    // Uses the window's decor view as the root, so all ids are looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @g1
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    target.title = f.f(source, R.id.title_title, "field 'title'", TextView.class);
    target.viewPager = f.f(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = f.f(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    view = f.e(source, R.id.title_left, "method 'onClick'");
    // Kept so unbind can detach the listener.
    titleLeftView = view;
    view.setOnClickListener(new c() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @i
  public void unbind() {
    CollectActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewPager = null;
    target.tabLayout = null;

    // Detaching the listener drops the reference back to the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
