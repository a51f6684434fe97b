/*
 * ButterKnife binding for the dialog: it stores the message text view and the action button in the
 * dialog's fields and routes both the close and the action clicks to the dialog's onClick. unbind
 * clears them and throws if called twice.
 */
package cn.landania.app.ui.branch.auction.identification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class IdentificationDialog_ViewBinding implements Unbinder {
  private IdentificationDialog target;

  private View releaseButView;

  private View closeView;

  @UiThread
  public IdentificationDialog_ViewBinding(IdentificationDialog target) {
    // This form searches the window's decor view; the dialog itself binds with its inflated
    // content view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentificationDialog_ViewBinding(final IdentificationDialog target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.release_but, "field 'releaseBut' and method 'onClick'");
    target.releaseBut = Utils.castView(view, R.id.release_but, "field 'releaseBut'", TextView.class);
    this.releaseButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    this.closeView = view;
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
    IdentificationDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.text = null;
    target.releaseBut = null;

    // Removing the click listeners stops taps from reaching the dialog after its fields are
    // cleared.
    this.releaseButView.setOnClickListener(null);
    this.releaseButView = null;
    this.closeView.setOnClickListener(null);
    this.closeView = null;
  }
}
