/*
 * Butter Knife binding for IdentifyCameraActivity. The constructor looks up container, hint and
 * permissionView by id and stores them in the activity's fields, and unbind nulls them again.
 */
package cn.landania.app.ui.Identify;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class IdentifyCameraActivity_ViewBinding implements Unbinder {
  private IdentifyCameraActivity target;

  @UiThread
  public IdentifyCameraActivity_ViewBinding(IdentifyCameraActivity target) {
    // With no source given, the window's decor view is searched, so the ids may sit anywhere in
    // the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyCameraActivity_ViewBinding(IdentifyCameraActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.permissionView = Utils.findRequiredViewAsType(source, R.id.permissionView, "field 'permissionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyCameraActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.hint = null;
    target.permissionView = null;
  }
}
