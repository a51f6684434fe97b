/*
 * Connects thirty-seven fields of TradeHeaderView to views found by id under a source view, then
 * releases them in unbind. The constructor is marked for the UI thread and needs every id present
 * in the layout, since each lookup is required. unbind clears target first, so a second call
 * throws IllegalStateException, and then nulls every field so the header no longer holds its
 * views.
 */
package cn.landania.app.ui.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;
import cn.landania.app.widget.banner.ImageCycleView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class TradeHeaderView_ViewBinding implements Unbinder {
  private TradeHeaderView target;

  @UiThread
  public TradeHeaderView_ViewBinding(TradeHeaderView target) {
    // The one-argument form searches the target view itself, so its child views must already be
    // attached under it.
    this(target, target);
  }

  @UiThread
  public TradeHeaderView_ViewBinding(TradeHeaderView target, View source) {
    this.target = target;

    // findRequiredViewAsType casts to the given class and throws IllegalStateException with the
    // quoted field description when the id is absent or the type does not match. A layout change
    // that drops or retypes any of these views therefore fails here, at bind time.
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    // Field and id names differ here: mWrap comes from foucs_wrap and is typed only as ViewGroup,
    // so any container class passes the type check.
    target.mWrap = Utils.findRequiredViewAsType(source, R.id.foucs_wrap, "field 'mWrap'", ViewGroup.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageCycleView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.commissionTv = Utils.findRequiredViewAsType(source, R.id.commission_tv, "field 'commissionTv'", TextView.class);
    target.cwsPrice = Utils.findRequiredViewAsType(source, R.id.cws_price, "field 'cwsPrice'", TextView.class);
    target.vipPrice = Utils.findRequiredViewAsType(source, R.id.vip_price, "field 'vipPrice'", TextView.class);
    target.vip_price_wrap = Utils.findRequiredViewAsType(source, R.id.vip_price_wrap, "field 'vip_price_wrap'", LinearLayout.class);
    target.price_average = Utils.findRequiredViewAsType(source, R.id.price_average, "field 'price_average'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
    target.price_bar_wrap = Utils.findRequiredViewAsType(source, R.id.price_bar_wrap, "field 'price_bar_wrap'", RelativeLayout.class);
    target.flash_buy_no_start_tip = Utils.findRequiredViewAsType(source, R.id.flash_buy_no_start_tip, "field 'flash_buy_no_start_tip'", TextView.class);
    // flash_bar_wrap is typed as ConstraintLayout, so the view with this id must be that class or
    // a subclass.
    target.flash_bar_wrap = Utils.findRequiredViewAsType(source, R.id.flash_bar_wrap, "field 'flash_bar_wrap'", ConstraintLayout.class);
    target.flash_price = Utils.findRequiredViewAsType(source, R.id.flash_price, "field 'flash_price'", TextView.class);
    target.flash_price_common = Utils.findRequiredViewAsType(source, R.id.flash_price_common, "field 'flash_price_common'", TextView.class);
    target.flash_tip = Utils.findRequiredViewAsType(source, R.id.flash_tip, "field 'flash_tip'", TextView.class);
    target.flash_points = Utils.findRequiredViewAsType(source, R.id.flash_points, "field 'flash_points'", TextView.class);
    target.flash_price_vip = Utils.findRequiredViewAsType(source, R.id.flash_price_vip, "field 'flash_price_vip'", TextView.class);
    // countdownView is bound from the id buying_countdown, not a matching name, so search for that
    // id when editing the layout; flashBarCount is a second CountdownView.
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.buying_countdown, "field 'countdownView'", CountdownView.class);
    target.flashBarCount = Utils.findRequiredViewAsType(source, R.id.flash_bar_count, "field 'flashBarCount'", CountdownView.class);
    // viewCountdown comes from group_view_countdown and is a LinearLayout, separate from both
    // CountdownView widgets above.
    target.viewCountdown = Utils.findRequiredViewAsType(source, R.id.group_view_countdown, "field 'viewCountdown'", LinearLayout.class);
    target.minus_wrap = Utils.findRequiredViewAsType(source, R.id.minus_wrap, "field 'minus_wrap'", ConstraintLayout.class);
    // minusView is the RecyclerView with id minus_list; only the view is bound here, and no
    // adapter is set.
    target.minusView = Utils.findRequiredViewAsType(source, R.id.minus_list, "field 'minusView'", RecyclerView.class);
    target.card_btn_wrap = Utils.findRequiredViewAsType(source, R.id.card_btn_wrap, "field 'card_btn_wrap'", LinearLayout.class);
    // card_btn_tip is a LinearLayout despite its name, so turning it into a text view in the
    // layout would fail the type check.
    target.card_btn_tip = Utils.findRequiredViewAsType(source, R.id.card_btn_tip, "field 'card_btn_tip'", LinearLayout.class);
    // groupView and the group_* fields after it are each looked up from source directly, not
    // through groupView.
    target.groupView = Utils.findRequiredViewAsType(source, R.id.group_view, "field 'groupView'", RelativeLayout.class);
    target.group_price = Utils.findRequiredViewAsType(source, R.id.group_price, "field 'group_price'", TextView.class);
    target.group_one_price = Utils.findRequiredViewAsType(source, R.id.group_one_price, "field 'group_one_price'", TextView.class);
    target.group_number_people = Utils.findRequiredViewAsType(source, R.id.group_number_people, "field 'group_number_people'", TextView.class);
    target.find_same_model = Utils.findRequiredViewAsType(source, R.id.find_same_model, "field 'find_same_model'", TextView.class);
    target.group_hint = Utils.findRequiredViewAsType(source, R.id.group_hint, "field 'group_hint'", TextView.class);
    target.group_buying_hint = Utils.findRequiredViewAsType(source, R.id.group_buying_hint, "field 'group_buying_hint'", TextView.class);
    target.group_view_img = Utils.findRequiredViewAsType(source, R.id.group_view_img, "field 'group_view_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeated unbind fail fast
    // instead of clearing twice.
    TradeHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added above needs a matching line
    // here, or the header keeps that view reachable after unbind.
    target.pic = null;
    target.mWrap = null;
    target.banner = null;
    target.title = null;
    target.title2 = null;
    target.hint = null;
    target.count = null;
    target.price = null;
    target.commissionTv = null;
    target.cwsPrice = null;
    target.vipPrice = null;
    target.vip_price_wrap = null;
    target.price_average = null;
    target.points = null;
    target.price_bar_wrap = null;
    target.flash_buy_no_start_tip = null;
    target.flash_bar_wrap = null;
    target.flash_price = null;
    target.flash_price_common = null;
    target.flash_tip = null;
    target.flash_points = null;
    target.flash_price_vip = null;
    target.countdownView = null;
    target.flashBarCount = null;
    target.viewCountdown = null;
    target.minus_wrap = null;
    target.minusView = null;
    target.card_btn_wrap = null;
    target.card_btn_tip = null;
    target.groupView = null;
    target.group_price = null;
    target.group_one_price = null;
    target.group_number_people = null;
    target.find_same_model = null;
    target.group_hint = null;
    target.group_buying_hint = null;
    target.group_view_img = null;
  }
}
