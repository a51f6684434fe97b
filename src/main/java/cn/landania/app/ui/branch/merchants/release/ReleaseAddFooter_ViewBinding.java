/*
 * Binds ReleaseAddFooter's two image fields and routes clicks on the image to its onClick through
 * a debouncing listener. unbind clears the fields and the listener, and throws if it runs twice.
 */
package cn.landania.app.ui.branch.merchants.release;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class ReleaseAddFooter_ViewBinding implements Unbinder {
  private ReleaseAddFooter target;

  private View imgView;

  @UiThread
  public ReleaseAddFooter_ViewBinding(ReleaseAddFooter target) {
    // The one-argument form searches the footer view itself. ButterKnife.bind(this, view) in the
    // footer uses the two-argument form with the inflated layout instead.
    this(target, target);
  }

  @UiThread
  public ReleaseAddFooter_ViewBinding(final ReleaseAddFooter target, View source) {
    this.target = target;

    View view;
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del, "field 'imgDel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseAddFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDel = null;
    target.img = null;

    // Removing the listener stops further taps from reaching the footer after unbinding.
    imgView.setOnClickListener(null);
    imgView = null;
  }
}
