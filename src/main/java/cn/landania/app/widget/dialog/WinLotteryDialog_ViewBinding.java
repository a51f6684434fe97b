/*
 * ButterKnife binding for WinLotteryDialog. It assigns rView and img from the source view and
 * sends image clicks to the target's onClick. unbind clears both fields and the listener, and may
 * be called only once.
 */
package cn.landania.app.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class WinLotteryDialog_ViewBinding implements Unbinder {

  private WinLotteryDialog target;

  private View imgView;

  @UiThread
  public WinLotteryDialog_ViewBinding(WinLotteryDialog target) {
    // Uses the window's decor view as the root, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife.bind(this, contentView) in WinLotteryDialog reaches this constructor, with the
   * inflated layout as the source.
   */
  @UiThread
  public WinLotteryDialog_ViewBinding(final WinLotteryDialog target, View source) {
    this.target = target;

    target.rView = Utils.findRequiredViewAsType(source, R.id.get_new_card_wrap, "field 'rView'", RelativeLayout.class);
    View view;
    // One lookup serves both the img field and the click handler. castView throws if the view is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.get_new_card_img, "field 'img' and method 'onClick'");
    target.img = Utils.castView(view, R.id.get_new_card_img, "field 'img'", ImageView.class);
    imgView = view;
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
    WinLotteryDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rView = null;
    target.img = null;

    // Clearing the listener drops the image view's reference to the target held by the anonymous
    // handler.
    imgView.setOnClickListener(null);
    imgView = null;
  }
}
