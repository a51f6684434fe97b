/*
 * Butter Knife binding for StartActivity. The constructor finds five views by resource id and
 * assigns them to the activity's fields, searching the window's decor view when no source is
 * given. unbind clears target, nulls the fields, and throws if called a second time.
 */
package cn.landania.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    // The ids foucs_wrap, foucs_tab, start_img and start_count feed focusWrap, focusTab, imageView
    // and count. findRequiredViewAsType throws, naming the field, if an id is missing or has
    // another type.
    target.focusWrap = Utils.findRequiredViewAsType(source, R.id.foucs_wrap, "field 'focusWrap'", ViewGroup.class);
    target.focusTab = Utils.findRequiredViewAsType(source, R.id.foucs_tab, "field 'focusTab'", ViewPager.class);
    target.hintAgreement = Utils.findRequiredViewAsType(source, R.id.hint_agreement, "field 'hintAgreement'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.start_img, "field 'imageView'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.start_count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusWrap = null;
    target.focusTab = null;
    target.hintAgreement = null;
    target.imageView = null;
    target.count = null;
  }
}
