/*
 * Butter Knife binding for IdentifyCameraFragment. It fills viewFinder, flash_but and
 * animation_img from the inflated view and attaches debouncing click listeners to flash_but,
 * close, photograph_but and photo_but. Each listener forwards to the fragment's single onClick,
 * which switches on the view id. The binding keeps its own references to the four clickable views
 * so unbind can detach their listeners as well as null the fragment's fields.
 */
package cn.landania.app.ui.Identify;

import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IdentifyCameraFragment_ViewBinding implements Unbinder {
  private IdentifyCameraFragment target;

  private View flashButView;

  private View closeView;

  private View photographView;

  private View photoView;

  @UiThread
  public IdentifyCameraFragment_ViewBinding(final IdentifyCameraFragment target, View source) {
    this.target = target;

    // The local view is reused for each clickable lookup; flash_but is both a field and a click
    // target, so it is found once and then cast.
    View view;
    target.viewFinder = Utils.findRequiredViewAsType(source, R.id.viewFinder, "field 'viewFinder'", PreviewView.class);
    view = Utils.findRequiredView(source, R.id.flash_but, "field 'flash_but' and method 'onClick'");
    target.flash_but = Utils.castView(view, R.id.flash_but, "field 'flash_but'", ImageView.class);
    flashButView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable
    // post has run, in addition to the fragment's own guards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.animation_img = Utils.findRequiredViewAsType(source, R.id.animation_img, "field 'animation_img'", ImageView.class);
    // close, photograph_but and photo_but have no field on the fragment; only a listener is bound
    // for them.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photograph_but, "method 'onClick'");
    photographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_but, "method 'onClick'");
    photoView = view;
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
    IdentifyCameraFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFinder = null;
    target.flash_but = null;
    target.animation_img = null;

    // Removing the listeners stops a late click from reaching the fragment after unbinding.
    flashButView.setOnClickListener(null);
    flashButView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    photographView.setOnClickListener(null);
    photographView = null;
    photoView.setOnClickListener(null);
    photoView = null;
  }
}
