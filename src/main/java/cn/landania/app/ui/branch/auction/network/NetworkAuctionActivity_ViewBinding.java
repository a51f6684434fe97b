/*
 * Wires the detail activity's views for it: sixteen typed fields for the text rows and the banner,
 * and four click targets that all call the activity's onClick, which tells them apart by view id.
 * The click listeners are DebouncingOnClickListener instances, so taps in quick succession are
 * ignored. The click views are kept so unbind can remove their listeners. unbind clears every
 * field, listener and the target, and throws if run twice.
 */
package cn.landania.app.ui.branch.auction.network;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.banner.ImageCycleView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NetworkAuctionActivity_ViewBinding implements Unbinder {
  private NetworkAuctionActivity target;

  private View viewTitleLeft;

  private View viewButShare;

  private View viewSourceUrl;

  private View viewSpeechSwitch;

  /**
   * Binds against the window's decor view, so the content view must already be set when this runs.
   */
  @UiThread
  public NetworkAuctionActivity_ViewBinding(NetworkAuctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkAuctionActivity_ViewBinding(final NetworkAuctionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given type, and
    // the message names the field.
    target.hint1 = Utils.findRequiredViewAsType(source, R.id.hint1, "field 'hint1'", TextView.class);
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.hint2, "field 'hint2'", TextView.class);
    target.hint3 = Utils.findRequiredViewAsType(source, R.id.hint3, "field 'hint3'", TextView.class);
    target.hint4 = Utils.findRequiredViewAsType(source, R.id.hint4, "field 'hint4'", TextView.class);
    target.states = Utils.findRequiredViewAsType(source, R.id.states, "field 'states'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.region_name = Utils.findRequiredViewAsType(source, R.id.region_name, "field 'region_name'", TextView.class);
    target.wine_age = Utils.findRequiredViewAsType(source, R.id.wine_age, "field 'wine_age'", TextView.class);
    target.bottler = Utils.findRequiredViewAsType(source, R.id.bottler, "field 'bottler'", TextView.class);
    target.net_volume = Utils.findRequiredViewAsType(source, R.id.net_volume, "field 'net_volume'", TextView.class);
    target.alcoholic = Utils.findRequiredViewAsType(source, R.id.alcoholic, "field 'alcoholic'", TextView.class);
    target.material = Utils.findRequiredViewAsType(source, R.id.material, "field 'material'", TextView.class);
    target.urlTv = Utils.findRequiredViewAsType(source, R.id.url, "field 'urlTv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageCycleView.class);
    // Click-only views are looked up untyped and stored so unbind can later remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_share, "method 'onClick'");
    viewButShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.source_url_view, "method 'onClick'");
    viewSourceUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.speech_switch_but, "method 'onClick'");
    viewSpeechSwitch = view;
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
    NetworkAuctionActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references, so the activity must not touch them
    // after unbind.
    target.hint1 = null;
    target.hint2 = null;
    target.hint3 = null;
    target.hint4 = null;
    target.states = null;
    target.time = null;
    target.title = null;
    target.brand = null;
    target.region_name = null;
    target.wine_age = null;
    target.bottler = null;
    target.net_volume = null;
    target.alcoholic = null;
    target.material = null;
    target.urlTv = null;
    target.banner = null;

    // Listeners are removed before the views are dropped, so the views no longer call into the
    // released activity.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewButShare.setOnClickListener(null);
    viewButShare = null;
    viewSourceUrl.setOnClickListener(null);
    viewSourceUrl = null;
    viewSpeechSwitch.setOnClickListener(null);
    viewSpeechSwitch = null;
  }
}
