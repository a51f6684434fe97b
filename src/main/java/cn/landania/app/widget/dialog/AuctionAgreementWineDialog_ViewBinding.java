/*
 * Binds an AuctionAgreementWineDialog's title and content text views and routes taps on cancel and
 * agree to its onClick. It keeps those two clickable views so that unbind can detach their
 * listeners.
 */
package cn.landania.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class AuctionAgreementWineDialog_ViewBinding implements Unbinder {
  private AuctionAgreementWineDialog target;

  private View viewCancel;

  private View viewAgree;

  @UiThread
  public AuctionAgreementWineDialog_ViewBinding(AuctionAgreementWineDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionAgreementWineDialog_ViewBinding(final AuctionAgreementWineDialog target,
                                                View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or when the view
    // found is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    View view;
    // cancel and agree are looked up only for their clicks, since the dialog has no fields for
    // them. That is why the description used in any missing-view error names only the method.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "method 'onClick'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May run once. Afterwards title and contentTv are null and the buttons no longer call back into
   * the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuctionAgreementWineDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.contentTv = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
