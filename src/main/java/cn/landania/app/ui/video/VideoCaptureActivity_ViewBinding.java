/*
 * Wires the video capture screen's views into VideoCaptureActivity with ButterKnife helpers. The
 * constructor looks up each required view under a root view and stores it in the activity's
 * fields. It also attaches debounced click listeners that all forward to the activity's single
 * onClick, which tells the buttons apart by id. The views that carry listeners are also kept here,
 * so unbind can detach the listeners and null the activity's fields; each binding can be unbound
 * only once.
 */
package cn.landania.app.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.ui.video.camera.AutoFitTextureView;
import cn.landania.app.widget.CircleButtonView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import com.noober.background.view.BLImageView;

public class VideoCaptureActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private VideoCaptureActivity target;

  /**
   * Each of these seven views holds a click listener that captures the activity, and is kept only
   * so unbind can remove that listener.
   */
  private View proportionButView;

  private View closeButView;

  private View flipButView;

  private View flashlightButView;

  private View photoButView;

  private View videoCloseView;

  private View nextStepButView;

  @UiThread
  public VideoCaptureActivity_ViewBinding(VideoCaptureActivity target) {
    // Searches the whole window from its decor view, so the content layout must already be set;
    // otherwise the first required lookup throws IllegalStateException naming the missing field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCaptureActivity_ViewBinding(final VideoCaptureActivity target, View source) {
    this.target = target;

    target.fitTextureView = Utils.findRequiredViewAsType(source, R.id.fit_texture_view, "field 'fitTextureView'", AutoFitTextureView.class);
    target.fit_texture_rl = Utils.findRequiredViewAsType(source, R.id.fit_texture_view_rl, "field 'fit_texture_rl'", RelativeLayout.class);
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.flashlightImg = Utils.findRequiredViewAsType(source, R.id.video_flashlight_img, "field 'flashlightImg'", ImageView.class);
    View view;
    // The proportion button is both a field and a click target. It is looked up once as a plain
    // View, cast with a type check for the field, and the same View is reused for the listener; a
    // view of the wrong type makes castView throw.
    view = Utils.findRequiredView(source, R.id.video_proportion_but, "field 'proportionBut' and method 'onClick'");
    target.proportionBut = Utils.castView(view, R.id.video_proportion_but, "field 'proportionBut'", TextView.class);
    proportionButView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables them, so a
    // quick double tap on any of these buttons reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.circleButton = Utils.findRequiredViewAsType(source, R.id.circleButton, "field 'circleButton'", CircleButtonView.class);
    // The two bottle views are stored as plain View, without a type check.
    target.bottleView1 = Utils.findRequiredView(source, R.id.bottle_view, "field 'bottleView1'");
    target.bottleView2 = Utils.findRequiredView(source, R.id.bottle_view2, "field 'bottleView2'");
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", BLImageView.class);
    target.videoDurationTv = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDurationTv'", TextView.class);
    // The remaining buttons are click targets only; the activity has no field for them, so only
    // this binding holds a reference to them.
    view = Utils.findRequiredView(source, R.id.close_but, "method 'onClick'");
    closeButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_flip_but, "method 'onClick'");
    flipButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_flashlight_but, "method 'onClick'");
    flashlightButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_but, "method 'onClick'");
    photoButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_close, "method 'onClick'");
    videoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step_but, "method 'onClick'");
    nextStepButView = view;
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
    // Reading and clearing target first makes a second call fail fast with IllegalStateException
    // instead of touching released views.
    VideoCaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fitTextureView = null;
    target.fit_texture_rl = null;
    target.previewView = null;
    target.flashlightImg = null;
    target.proportionBut = null;
    target.circleButton = null;
    target.bottleView1 = null;
    target.bottleView2 = null;
    target.videoImg = null;
    target.videoDurationTv = null;

    // Each anonymous listener captures the activity, so the listeners are removed; otherwise views
    // that outlive the binding would keep the activity reachable.
    proportionButView.setOnClickListener(null);
    proportionButView = null;
    closeButView.setOnClickListener(null);
    closeButView = null;
    flipButView.setOnClickListener(null);
    flipButView = null;
    flashlightButView.setOnClickListener(null);
    flashlightButView = null;
    photoButView.setOnClickListener(null);
    photoButView = null;
    videoCloseView.setOnClickListener(null);
    videoCloseView = null;
    nextStepButView.setOnClickListener(null);
    nextStepButView = null;
  }
}
