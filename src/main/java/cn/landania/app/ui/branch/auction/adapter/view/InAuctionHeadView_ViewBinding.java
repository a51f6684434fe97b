/*
 * Connects InAuctionHeadView's annotated fields to the views in an inflated layout: the
 * constructor looks up each id under the given root, checks its type, assigns it to the matching
 * target field and attaches debounced click listeners that forward the follow and delay-rule
 * clicks to target.onClick. unbind reverses this by nulling every field and removing both
 * listeners. It must run at most once per binding.
 */
package cn.landania.app.ui.branch.auction.adapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;
import cn.landania.app.widget.ExpandLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.noober.background.view.BLTextView;
import com.youth.banner.Banner;

/**
 * Holds the target and the two clickable views so that unbind can undo exactly what the
 * constructor set up.
 */
public class InAuctionHeadView_ViewBinding implements Unbinder {
  private InAuctionHeadView target;

  /**
   * Kept so that unbind can detach the click listener from the follow button after the target
   * field is cleared.
   */
  private View alertFollowView;

  private View delayRuleView;

  @UiThread
  public InAuctionHeadView_ViewBinding(InAuctionHeadView target) {
    // Uses the target itself as the root to search for ids.
    this(target, target);
  }

  @UiThread
  public InAuctionHeadView_ViewBinding(final InAuctionHeadView target, View view) {
    this.target = target;

    // Each required lookup throws if the id is missing, and the typed variant also checks the
    // class. The quoted text names the field in that error message.
    target.banner = Utils.findRequiredViewAsType(view, R.id.in_auction_banner, "field 'banner'", Banner.class);
    target.alertTv = Utils.findRequiredViewAsType(view, R.id.alert_txt, "field 'alertTv'", TextView.class);
    View followView = Utils.findRequiredView(view, R.id.alert_follow, "field 'alertFollowTv' and method 'onClick'");
    target.alertFollowTv = Utils.castView(followView, R.id.alert_follow, "field 'alertFollowTv'", TextView.class);
    alertFollowView = followView;
    // A DebouncingOnClickListener ignores a click that arrives right after another, so rapid taps
    // reach onClick once.
    followView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.layout_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.hintTv = Utils.findRequiredViewAsType(view, R.id.in_auction_hint, "field 'hintTv'", TextView.class);
    target.lineView = Utils.findRequiredView(view, R.id.in_auction_view, "field 'lineView'");
    target.ll = Utils.findRequiredViewAsType(view, R.id.ll, "field 'll'", LinearLayout.class);
    target.view1 = Utils.findRequiredView(view, R.id.view1, "field 'view1'");
    target.specialTopicView = Utils.findRequiredViewAsType(view, R.id.special_topic_view, "field 'specialTopicView'", LinearLayout.class);
    View ruleView = Utils.findRequiredView(view, R.id.UI_delay_rule, "field 'UI_delay_rule' and method 'onClick'");
    target.UI_delay_rule = Utils.castView(ruleView, R.id.UI_delay_rule, "field 'UI_delay_rule'", BLTextView.class);
    delayRuleView = ruleView;
    ruleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ptjView2 = Utils.findRequiredViewAsType(view, R.id.ptj_view2, "field 'ptjView2'", LinearLayout.class);
    target.ptjMore = Utils.findRequiredViewAsType(view, R.id.ptj_more, "field 'ptjMore'", TextView.class);
    target.ptjRecycler = Utils.findRequiredViewAsType(view, R.id.ptj_recycler, "field 'ptjRecycler'", RecyclerView.class);
    target.flashWrap = Utils.findRequiredView(view, R.id.flash_wrap, "field 'flashWrap'");
    target.flashTime = Utils.findRequiredViewAsType(view, R.id.flash_title_min_time, "field 'flashTime'", TextView.class);
    target.flashCountdownView = Utils.findRequiredViewAsType(view, R.id.flash_title_min_count, "field 'flashCountdownView'", CountdownView.class);
    target.flashList = Utils.findRequiredViewAsType(view, R.id.flash_list, "field 'flashList'", RecyclerView.class);
    target.bg_tail = Utils.findRequiredView(view, R.id.bg_tail, "field 'bg_tail'");
    target.current_period_view = Utils.findRequiredViewAsType(view, R.id.current_period_view, "field 'current_period_view'", CardView.class);
    target.expandLayout = Utils.findRequiredViewAsType(view, R.id.expand_layout, "field 'expandLayout'", ExpandLayout.class);
    target.expandLayout1 = Utils.findRequiredViewAsType(view, R.id.expand_layout1, "field 'expandLayout1'", ExpandLayout.class);
    target.bg_current_period = Utils.findRequiredViewAsType(view, R.id.bg_current_period, "field 'bg_current_period'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InAuctionHeadView target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the target's hold on the bound views.
    target.banner = null;
    target.alertTv = null;
    target.alertFollowTv = null;
    target.mRecyclerView = null;
    target.hintTv = null;
    target.lineView = null;
    target.ll = null;
    target.view1 = null;
    target.specialTopicView = null;
    target.UI_delay_rule = null;
    target.ptjView2 = null;
    target.ptjMore = null;
    target.ptjRecycler = null;
    target.flashWrap = null;
    target.flashTime = null;
    target.flashCountdownView = null;
    target.flashList = null;
    target.bg_tail = null;
    target.current_period_view = null;
    target.expandLayout = null;
    target.expandLayout1 = null;
    target.bg_current_period = null;

    // Listeners are removed through the stored views, because the target's fields were already
    // nulled above.
    alertFollowView.setOnClickListener(null);
    alertFollowView = null;
    delayRuleView.setOnClickListener(null);
    delayRuleView = null;
  }
}
