package cn.landania.app.ui.branch.integration;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.annotation.Keep;
import com.tellevik.upbc.cashier.annotation.CallSuper;
import com.tellevik.upbc.cashier.binding.DebouncingClickListener;
import com.tellevik.upbc.cashier.binding.ButterKnifeUtils;

/**
 * Binds the title field and the back button of IntegralLogListActivity; unbind must be called once
 * only.
 */
public class IntegralLogListActivity_ViewBinding implements Unbinder {
  private IntegralLogListActivity target;

  private View titleLeftView;

  @Keep
  public IntegralLogListActivity_ViewBinding(IntegralLogListActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @Keep
  public IntegralLogListActivity_ViewBinding(final IntegralLogListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup, so binding fails at once if the layout has no title_title view.
    target.title = ButterKnifeUtils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    view = ButterKnifeUtils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralLogListActivity target = this.target;
    // A second unbind throws rather than clearing bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
