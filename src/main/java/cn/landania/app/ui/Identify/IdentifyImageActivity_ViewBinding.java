/*
 * Looks up the activity's views by id under a root view, which is the window's decor view unless
 * one is given, and stores them in the activity's fields. Seven views get debounced click
 * listeners that all call the activity's single onClick. Each clickable view is also kept in a
 * field here so unbind can detach its listener. unbind then clears the activity's fields and must
 * be called only once.
 */
package cn.landania.app.ui.Identify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.talnovik.base.widget.CustomViewPager;

public class IdentifyImageActivity_ViewBinding implements Unbinder {
  private IdentifyImageActivity target;

  private View uploadImgView;

  private View uploadHintImgView;

  private View tvDateView;

  private View tvBrandView;

  private View tvBrand2View;

  private View tvBrand3View;

  private View titleLeftView;

  @UiThread
  public IdentifyImageActivity_ViewBinding(IdentifyImageActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyImageActivity_ViewBinding(final IdentifyImageActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is absent; the description string names the field
    // and method in that message.
    view = Utils.findRequiredView(source, R.id.upload_img, "field 'upload_img' and method 'onClick'");
    target.upload_img = Utils.castView(view, R.id.upload_img, "field 'upload_img'", ImageView.class);
    uploadImgView = view;
    // DebouncingOnClickListener ignores clicks that come right after another, so a quick double
    // tap does not open a popup or picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views are only fields, with no click binding, so nothing is kept for unbind.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vip_list_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tablayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.upload_hint_img, "field 'upload_hint_img' and method 'onClick'");
    target.upload_hint_img = Utils.castView(view, R.id.upload_hint_img, "field 'upload_hint_img'", ImageView.class);
    uploadHintImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tv_brand' and method 'onClick'");
    target.tv_brand = Utils.castView(view, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    tvBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brand2, "field 'tv_brand2' and method 'onClick'");
    target.tv_brand2 = Utils.castView(view, R.id.tv_brand2, "field 'tv_brand2'", TextView.class);
    tvBrand2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brand3, "field 'tv_brand3' and method 'onClick'");
    target.tv_brand3 = Utils.castView(view, R.id.tv_brand3, "field 'tv_brand3'", TextView.class);
    tvBrand3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.search_hint = Utils.findRequiredViewAsType(source, R.id.search_hint, "field 'search_hint'", TextView.class);
    // title_left has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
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
    IdentifyImageActivity target = this.target;
    // A second call finds target null and throws, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upload_img = null;
    target.viewPager = null;
    target.tablayout = null;
    target.upload_hint_img = null;
    target.tv_date = null;
    target.tv_brand = null;
    target.tv_brand2 = null;
    target.tv_brand3 = null;
    target.search_hint = null;

    // Removing each listener drops the views' hold on the activity through the click callbacks.
    uploadImgView.setOnClickListener(null);
    uploadImgView = null;
    uploadHintImgView.setOnClickListener(null);
    uploadHintImgView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvBrandView.setOnClickListener(null);
    tvBrandView = null;
    tvBrand2View.setOnClickListener(null);
    tvBrand2View = null;
    tvBrand3View.setOnClickListener(null);
    tvBrand3View = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
