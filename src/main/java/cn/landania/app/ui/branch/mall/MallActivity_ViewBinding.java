/*
 * Binds MallActivity to its layout: it fills the cartCount and mtitleRight fields and attaches a
 * debouncing click listener to seven views, and each listener forwards to the activity's onClick.
 * Each clickable view is kept in a field so that unbind can detach its listener. unbind nulls the
 * activity's fields, removes all seven listeners and throws if it is called a second time.
 */
package cn.landania.app.ui.branch.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MallActivity_ViewBinding implements Unbinder {
  private MallActivity target;

  /**
   * Each clickable view is held here only so that unbind can clear its listener.
   */
  private View backView;

  private View titleLeftView;

  private View uploadImgView;

  private View titlebarCartView;

  private View searchWrapView;

  private View titlebarToVipView;

  private View certificateView;

  /**
   * The one-argument form searches the window's decor view.
   */
  @UiThread
  public MallActivity_ViewBinding(MallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallActivity_ViewBinding(final MallActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: ButterKnife's Utils throws if the id is missing from source, and the
    // description names the field in that error.
    target.cartCount = Utils.findRequiredViewAsType(source, R.id.cart_count, "field 'cartCount'", TextView.class);
    // mtitleRight is bound as a plain View, because the activity only changes its visibility.
    target.mtitleRight = Utils.findRequiredView(source, R.id.title_right, "field 'mtitleRight'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // Every clickable view gets its own debouncing listener, and all of them call the same
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_img, "method 'onClick'");
    uploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_cart, "method 'onClick'");
    titlebarCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_wrap, "method 'onClick'");
    searchWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_tovip, "method 'onClick'");
    titlebarToVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.certificate, "method 'onClick'");
    certificateView = view;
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
    MallActivity target = this.target;
    // target doubles as the bound flag: once it is null, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartCount = null;
    target.mtitleRight = null;

    // Listeners are removed before the references are dropped, so views that outlive the binding
    // no longer call into the activity.
    backView.setOnClickListener(null);
    backView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    uploadImgView.setOnClickListener(null);
    uploadImgView = null;
    titlebarCartView.setOnClickListener(null);
    titlebarCartView = null;
    searchWrapView.setOnClickListener(null);
    searchWrapView = null;
    titlebarToVipView.setOnClickListener(null);
    titlebarToVipView = null;
    certificateView.setOnClickListener(null);
    certificateView = null;
  }
}
