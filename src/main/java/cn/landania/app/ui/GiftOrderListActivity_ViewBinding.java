/*
 * Finds the activity's title TextView in a root view and stores it in title_title, by default
 * searching the window decor view. unbind clears that field and may run only once, because a
 * repeat throws IllegalStateException.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class GiftOrderListActivity_ViewBinding implements Unbinder {
  private GiftOrderListActivity target;

  @UiThread
  public GiftOrderListActivity_ViewBinding(GiftOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftOrderListActivity_ViewBinding(GiftOrderListActivity target, View source) {
    this.target = target;

    // Fails with an exception that names the field if the id is absent or the view is not a
    // TextView.
    target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftOrderListActivity target = this.target;
    // A null target means unbind already ran, and the repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_title = null;
  }
}
