/*
 * Connects LiveActivity's view fields and its click handler to the views of an inflated layout,
 * and later undoes that link. The constructor looks up each required view under a root view,
 * stores it in the activity's field after checking its type, and installs a debounced listener
 * that forwards clicks to LiveActivity.onClick. Clickable views are also kept in this object's own
 * fields, so that unbind can later detach each listener and then null every reference it set.
 * unbind must come after construction and may run only once.
 */
package cn.landania.app.ui.live;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.widget.LoaderLayout;

import net.center.blurview.ShapeBlurView;

/**
 * Holds the bound activity and one reference per clickable view. The activity reference also
 * records whether unbind has already run.
 */
public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity activity;

  /**
   * Clickable views are kept here, apart from the activity's fields, because four of them
   * (title_left, margin_but, rule_but, lot_but) have no activity field, and unbind still needs a
   * handle to remove their listeners.
   */
  private View titleRightView;

  private View liveHintButView;

  private View liveBackButView;

  private View pipImgView;

  private View newMessagePromptView;

  private View viewLiveAuctionOfferView;

  private View bidPriceButView;

  private View titleLeftView;

  private View marginButView;

  private View ruleButView;

  private View lotButView;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    // Stored before any lookup, so unbind can reach the activity and null the fields assigned
    // below.
    this.activity = target;
     // If the id is missing from the layout or the view is not of the given class, each
     // findRequiredViewAsType fails with an exception whose message includes the quoted
     // description. A layout change that drops or retypes one of these views therefore breaks
     // binding here, at construction.
     target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
     View view;
    // Views that need both a field and a click handler are first fetched untyped. The same View
    // can then be cast for the activity field and also kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
     target.title_right = Utils.castView(view, R.id.title_right, "field 'title_right'", LinearLayout.class);
    this.titleRightView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession. Every bound
    // click, whatever view it comes from, ends in the single LiveActivity.onClick, which has to
    // tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
     target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", SurfaceView.class);
     target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
     target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoaderLayout.class);
     target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
     // The field and id names differ here, and also for statusTv, myBrandTv and
     // newMessagePromptTv. A rename in the layout must be matched in the id argument, not in the
     // field name.
     target.tabs = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabs'", TabLayout.class);
     target.live_top_view = Utils.findRequiredViewAsType(source, R.id.live_top_view, "field 'live_top_view'", RelativeLayout.class);
     target.live_top_hint1 = Utils.findRequiredViewAsType(source, R.id.live_top_hint1, "field 'live_top_hint1'", TextView.class);
     target.live_top_hint2 = Utils.findRequiredViewAsType(source, R.id.live_top_hint2, "field 'live_top_hint2'", TextView.class);
     target.live_bg = Utils.findRequiredViewAsType(source, R.id.live_bg, "field 'live_bg'", ImageView.class);
     target.live_bg1 = Utils.findRequiredViewAsType(source, R.id.live_bg1, "field 'live_bg1'", ShapeBlurView.class);
     target.live_hint = Utils.findRequiredViewAsType(source, R.id.live_hint, "field 'live_hint'", TextView.class);
     target.live_hint1 = Utils.findRequiredViewAsType(source, R.id.live_hint1, "field 'live_hint1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_hint_but, "field 'live_hint_but' and method 'onClick'");
     target.live_hint_but = Utils.castView(view, R.id.live_hint_but, "field 'live_hint_but'", TextView.class);
    this.liveHintButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_back_but, "field 'live_back_but' and method 'onClick'");
     target.live_back_but = Utils.castView(view, R.id.live_back_but, "field 'live_back_but'", ImageView.class);
    this.liveBackButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pip_img, "field 'pip_img' and method 'onClick'");
     target.pip_img = Utils.castView(view, R.id.pip_img, "field 'pip_img'", ImageView.class);
    this.pipImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
     target.statusTv = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusTv'", TextView.class);
     target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
     target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
     target.on = Utils.findRequiredViewAsType(source, R.id.on, "field 'on'", TextView.class);
     target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
     target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
     target.myBrandTv = Utils.findRequiredViewAsType(source, R.id.my_brand, "field 'myBrandTv'", TextView.class);
     view = Utils.findRequiredView(source, R.id.new_message_prompt, "field 'newMessagePromptTv' and method 'onClick'");
     target.newMessagePromptTv = Utils.castView(view, R.id.new_message_prompt, "field 'newMessagePromptTv'", TextView.class);
    this.newMessagePromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_live_auction_offer, "field 'view_live_auction_offer' and method 'onClick'");
     target.view_live_auction_offer = Utils.castView(view, R.id.view_live_auction_offer, "field 'view_live_auction_offer'", LinearLayout.class);
    this.viewLiveAuctionOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bid_price_but, "field 'bid_price_but' and method 'onClick'");
     target.bid_price_but = Utils.castView(view, R.id.bid_price_but, "field 'bid_price_but'", TextView.class);
    this.bidPriceButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
     target.bid_price_view = Utils.findRequiredViewAsType(source, R.id.bid_price_view, "field 'bid_price_view'", LinearLayout.class);
     target.auction_hint = Utils.findRequiredViewAsType(source, R.id.auction_hint, "field 'auction_hint'", TextView.class);
    // From here on only a listener is attached. These views get no activity field, so the activity
    // reacts to their clicks but cannot reach them through a field.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    this.titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.margin_but, "method 'onClick'");
    this.marginButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_but, "method 'onClick'");
    this.ruleButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lot_but, "method 'onClick'");
    this.lotButView = view;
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
    // Reading and clearing the activity reference first makes a second unbind call fail with
    // IllegalStateException instead of repeating the work. @CallSuper requires subclasses that
    // override unbind to call this method.
    LiveActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    // After this block every bound view field on the activity is null. Activity code that touches
    // these fields after unbind, for example from a late callback, must check for null.
    target.title_title = null;
    target.title_right = null;
    target.video_view = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
    target.recyclerView = null;
    target.tabs = null;
    target.live_top_view = null;
    target.live_top_hint1 = null;
    target.live_top_hint2 = null;
    target.live_bg = null;
    target.live_bg1 = null;
    target.live_hint = null;
    target.live_hint1 = null;
    target.live_hint_but = null;
    target.live_back_but = null;
    target.pip_img = null;
    target.statusTv = null;
    target.pic = null;
    target.title = null;
    target.on = null;
    target.hint = null;
    target.money = null;
    target.myBrandTv = null;
    target.newMessagePromptTv = null;
    target.view_live_auction_offer = null;
    target.bid_price_but = null;
    target.bid_price_view = null;
    target.auction_hint = null;

    // Each listener is detached before its stored view is dropped. A view that outlives the
    // binding then no longer holds the anonymous listener, and through it the activity.
    this.titleRightView.setOnClickListener(null);
    this.titleRightView = null;
    this.liveHintButView.setOnClickListener(null);
    this.liveHintButView = null;
    this.liveBackButView.setOnClickListener(null);
    this.liveBackButView = null;
    this.pipImgView.setOnClickListener(null);
    this.pipImgView = null;
    this.newMessagePromptView.setOnClickListener(null);
    this.newMessagePromptView = null;
    this.viewLiveAuctionOfferView.setOnClickListener(null);
    this.viewLiveAuctionOfferView = null;
    this.bidPriceButView.setOnClickListener(null);
    this.bidPriceButView = null;
    this.titleLeftView.setOnClickListener(null);
    this.titleLeftView = null;
    this.marginButView.setOnClickListener(null);
    this.marginButView = null;
    this.ruleButView.setOnClickListener(null);
    this.ruleButView = null;
    this.lotButView.setOnClickListener(null);
    this.lotButView = null;
  }
}
