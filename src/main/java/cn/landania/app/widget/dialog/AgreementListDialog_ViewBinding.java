/*
 * Connects AgreementListDialog's tabs and contentTv fields and its onClick method to views found
 * in a source view, and undoes this in unbind. Every lookup is required, so a layout missing one
 * of these ids makes construction fail with an exception that names the field or method.
 */
package cn.landania.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import com.google.android.material.tabs.TabLayout;

public class AgreementListDialog_ViewBinding implements Unbinder {
  private AgreementListDialog target;

  private View viewClose;

  private View viewBut;

  @UiThread
  public AgreementListDialog_ViewBinding(AgreementListDialog target) {
    // With no source given, it uses the dialog window's decor view. The dialog itself binds with
    // its inflated root view instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementListDialog_ViewBinding(final AgreementListDialog target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    // Both buttons go to the same onClick, which tells them apart by view id. The debouncing
    // wrapper stops a burst of taps from running it several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but, "method 'onClick'");
    viewBut = view;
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
    AgreementListDialog target = this.target;
    // A second unbind throws instead of passing silently, since target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.contentTv = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
  }
}
