/*
 * Binds an AuctionRulesDialog. close, title, contentTv and lLayoutBg are stored in the dialog's
 * fields, and taps on close and but go to its onClick. The close and but views are also kept here
 * so that unbind can detach their listeners.
 */
package cn.landania.app.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class AuctionRulesDialog_ViewBinding implements Unbinder {
  private AuctionRulesDialog target;

  private View viewClose;

  private View viewBut;

  @UiThread
  public AuctionRulesDialog_ViewBinding(AuctionRulesDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionRulesDialog_ViewBinding(final AuctionRulesDialog target, View source) {
    this.target = target;

    View view;
    // close is both a field and a click source, so it is cast to ImageView after the lookup. A
    // view of another type throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.lLayout_bg, "field 'lLayoutBg'", LinearLayout.class);
    // but is bound only for its click and has no field in the dialog.
    view = Utils.findRequiredView(source, R.id.but, "method 'onClick'");
    viewBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Allowed once. A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuctionRulesDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.close = null;
    target.title = null;
    target.contentTv = null;
    target.lLayoutBg = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
  }
}
