/*
 * Butter Knife binding for WineAwardListActivity1. It assigns mTitleTitle and mTitleBack from the
 * window's views and routes clicks on title_left to the activity's onClick through a debouncing
 * listener. unbind nulls both fields, removes that listener, and throws if the binding was already
 * cleared.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WineAwardListActivity1_ViewBinding implements Unbinder {
  private WineAwardListActivity1 target;

  /**
   * Kept so unbind can still detach the click listener after the activity's field has been nulled.
   */
  private View titleBackView;

  @UiThread
  public WineAwardListActivity1_ViewBinding(WineAwardListActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WineAwardListActivity1_ViewBinding(final WineAwardListActivity1 target, View source) {
    this.target = target;

    View view;
    target.mTitleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'mTitleTitle'", TextView.class);
    // title_left is both a field and a click target, so it is found once and cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = Utils.castView(view, R.id.title_left, "field 'mTitleBack'", LinearLayout.class);
    titleBackView = view;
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
    WineAwardListActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTitle = null;
    target.mTitleBack = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
