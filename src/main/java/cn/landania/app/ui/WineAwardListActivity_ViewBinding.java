/*
 * Connects WineAwardListActivity's title views and click handler to its layout. The constructor
 * looks up required views under a root view, which is the window's decor view by default. It
 * assigns those views to the activity's fields and sets a click listener that forwards to
 * target.onClick. unbind clears the fields and the listener.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class WineAwardListActivity_ViewBinding implements Unbinder {
  private WineAwardListActivity target;

  private View titleBackView;

  @androidx.annotation.UiThread
  public WineAwardListActivity_ViewBinding(WineAwardListActivity target) {
    // Uses the decor view so lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @androidx.annotation.UiThread
  public WineAwardListActivity_ViewBinding(final WineAwardListActivity target, View source) {
    this.target = target;

    target.mTitleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'mTitleTitle'", TextView.class);
    // Throws if the view is absent; the message names both the field and the method that depend on
    // it.
    View view = Utils.findRequiredView(source, R.id.title_left, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = Utils.castView(view, R.id.title_left, "field 'mTitleBack'", LinearLayout.class);
    titleBackView = view;
    // The debouncing listener drops rapid repeated taps so that onClick runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @androidx.annotation.CallSuper
  @Override
  public void unbind() {
    WineAwardListActivity target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTitle = null;
    target.mTitleBack = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
