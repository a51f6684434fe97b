/*
 * Binds BarDetailActivity's banner and content text fields to their layout views and routes clicks
 * on the back, more, phone and location views to its onClick. Each clicked view is kept so that
 * unbind can remove its listener and clear the activity's fields. The one-argument constructor
 * uses the activity's decor view as the search root.
 */
package cn.landania.app.ui.bar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.youth.banner.Banner;

public class BarDetailActivity_ViewBinding implements Unbinder {
  private BarDetailActivity target;

  private View backView;

  private View moreView;

  private View phoneWrapView;

  private View locationWrapView;

  @UiThread
  public BarDetailActivity_ViewBinding(BarDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BarDetailActivity_ViewBinding(final BarDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when an id is absent or the view has a different type, and the error
    // message names the field or method.
    target.banner = Utils.findRequiredViewAsType(source, R.id.in_auction_banner, "field 'banner'", Banner.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // All four click views share one path: each debounced click goes to target.onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_phone_wrap, "method 'onClick'");
    phoneWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_location_wrap, "method 'onClick'");
    locationWrapView = view;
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
    BarDetailActivity target = this.target;
    // Unbinding twice throws; the target is cleared before the fields, so a repeat call is caught
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.contentTv = null;

    // Listeners are removed from each kept view so that the views no longer refer to the activity.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    phoneWrapView.setOnClickListener(null);
    phoneWrapView = null;
    locationWrapView.setOnClickListener(null);
    locationWrapView = null;
  }
}
