/*
 * Connects BarrelListActivity's fields to views found by id in the given root. Clicks on the more
 * and back views are routed to the activity's onClick through debouncing listeners. unbind undoes
 * this by clearing the fields and listeners, and a null stored target marks a binding that is
 * already cleared.
 */
package cn.landania.app.ui.branch.barrel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BarrelListActivity_ViewBinding implements Unbinder {
  private BarrelListActivity target;

  private View moreView;

  private View backView;

  @UiThread
  public BarrelListActivity_ViewBinding(BarrelListActivity target) {
    // With no root given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BarrelListActivity_ViewBinding(final BarrelListActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.view_hint = Utils.findRequiredViewAsType(source, R.id.view_hint, "field 'view_hint'", LinearLayout.class);
    View view;
    // The more view is both assigned to a field and made clickable, so it is also kept in moreView
    // for unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = view;
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.more_img = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'more_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    BarrelListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.img = null;
    target.view_hint = null;
    target.more = null;
    target.more_img = null;

    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
