/*
 * Binds the address list screen's title and save views and sends clicks on save and the back
 * button to its onClick. unbind detaches those listeners and clears the fields, and it throws if
 * called twice.
 */
package cn.landania.app.ui.user.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View saveView;
  private View titleLeftView;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // With the decor view as root, ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTv'", TextView.class);
    // The save view is both stored in a field and wired to onClick, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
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
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.save = null;

    // Each listener is removed before its stored view is dropped, so the views stop calling into
    // the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
