/*
 * Binds the add/edit address screen's views to its fields and routes clicks on save, the back
 * button and the area row to its onClick. The constructor looks up each view by id from the source
 * view. It keeps the clicked views so that unbind can detach their listeners and clear the fields.
 */
package cn.landania.app.ui.user.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.MarqueeTextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddressAddActivity_ViewBinding implements Unbinder {
  private AddressAddActivity target;

  private View saveView;
  private View titleLeftView;
  private View addressAreaView;

  @UiThread
  public AddressAddActivity_ViewBinding(AddressAddActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type.
    target.mTitleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'mTitleTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'phone'", EditText.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'detail'", EditText.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.address_area_txt, "field 'area'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    saveView = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.UI_Tob_Hint = Utils.findRequiredViewAsType(source, R.id.UI_Tob_Hint, "field 'UI_Tob_Hint'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_area, "method 'onClick'");
    addressAreaView = view;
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
    AddressAddActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTitle = null;
    target.name = null;
    target.phone = null;
    target.detail = null;
    target.area = null;
    target.save = null;
    target.UI_Tob_Hint = null;

    // Each listener is removed before its stored view is dropped, so the views no longer call into
    // the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    addressAreaView.setOnClickListener(null);
    addressAreaView = null;
  }
}
