/*
 * Connects AuctionDetailActivity to its layout. The two-argument constructor finds each required
 * view in source by id and assigns it to the matching activity field. It then sets debounced click
 * listeners that forward to onClick for the four compare buttons, to onContact for the service
 * view and to shareBut for the share button. Views that carry a listener are also kept in private
 * fields here so unbind() can later detach them. unbind() clears every activity field it set and
 * removes all six listeners, and a repeat call throws.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.banner.ImageCycleView;
import cn.landania.app.widget.MarqueeTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import com.mpt.android.stv.SpannableTextView;
import com.talnovik.base.widget.LoaderLayout;

public class AuctionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it doubles as the flag that binding is still
   * active.
   */
  private AuctionDetailActivity target;

  /**
   * Kept so unbind can still remove the compare button's listener after the activity's compare_but
   * field has been nulled.
   */
  private View compareBut;

  private View wsjCompareBut;

  private View wineCompareBut;

  private View teaCompareBut;

  /**
   * The service and share views have no activity field, so these references are the only handle
   * unbind has on them.
   */
  private View serviceView;

  private View shareView;

  @UiThread
  public AuctionDetailActivity_ViewBinding(AuctionDetailActivity target) {
    // The decor view is the lookup root, so this must be called after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionDetailActivity_ViewBinding(final AuctionDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong class, naming the field in
    // the message. A single failure stops binding midway, leaving earlier fields set and later
    // ones unset.
    target.mLoadableContainer = Utils.findRequiredViewAsType(source, R.id.loadableContainer, "field 'mLoadableContainer'", LoaderLayout.class);
    // barWrap is bound as a plain View with no class check, as are evaluateView, ai_ll and
    // reduction_wrap further down.
    target.barWrap = Utils.findRequiredView(source, R.id.bar_wrap, "field 'barWrap'");
    target.circus_tv = Utils.findRequiredViewAsType(source, R.id.circus_tv, "field 'circus_tv'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", RecyclerView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.hint4 = Utils.findRequiredViewAsType(source, R.id.hint4, "field 'hint4'", TextView.class);
    target.circuseeTv = Utils.findRequiredViewAsType(source, R.id.circusee_tv, "field 'circuseeTv'", TextView.class);
    target.commissionTv = Utils.findRequiredViewAsType(source, R.id.commission_tv, "field 'commissionTv'", TextView.class);
    target.evaluateView = Utils.findRequiredView(source, R.id.evaluate_view, "field 'evaluateView'");
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.evaluateHint = Utils.findRequiredViewAsType(source, R.id.evaluate_hints, "field 'evaluateHint'", SpannableTextView.class);
    target.rate_ratingBar = Utils.findRequiredViewAsType(source, R.id.rate_ratingBar, "field 'rate_ratingBar'", RatingBar.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", SpannableTextView.class);
    target.good = Utils.findRequiredViewAsType(source, R.id.good, "field 'good'", SpannableTextView.class);
    target.abominable = Utils.findRequiredViewAsType(source, R.id.abominable, "field 'abominable'", SpannableTextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageCycleView.class);
    target.ai_ll = Utils.findRequiredView(source, R.id.ai_ll, "field 'ai_ll'");
    // The field aiMarqueeView is bound to id ai_problem_tv, so searching the layout by the field
    // name will not find it.
    target.aiMarqueeView = Utils.findRequiredViewAsType(source, R.id.ai_problem_tv, "field 'aiMarqueeView'", MarqueeSlideView.class);
    target.information_ll1 = Utils.findRequiredViewAsType(source, R.id.information_ll1, "field 'information_ll1'", LinearLayout.class);
    target.information_ll2 = Utils.findRequiredViewAsType(source, R.id.information_ll2, "field 'information_ll2'", LinearLayout.class);
    target.information_ll3 = Utils.findRequiredViewAsType(source, R.id.information_ll3, "field 'information_ll3'", LinearLayout.class);
    target.information_ll4 = Utils.findRequiredViewAsType(source, R.id.information_ll4, "field 'information_ll4'", LinearLayout.class);
    target.information3_1 = Utils.findRequiredViewAsType(source, R.id.information3_1, "field 'information3_1'", TextView.class);
    target.information3_2 = Utils.findRequiredViewAsType(source, R.id.information3_2, "field 'information3_2'", TextView.class);
    target.information4_1 = Utils.findRequiredViewAsType(source, R.id.information4_1, "field 'information4_1'", TextView.class);
    target.information4_2 = Utils.findRequiredViewAsType(source, R.id.information4_2, "field 'information4_2'", TextView.class);
    target.price_start = Utils.findRequiredViewAsType(source, R.id.price_start, "field 'price_start'", TextView.class);
    target.reduction_wrap = Utils.findRequiredView(source, R.id.reduction_wrap, "field 'reduction_wrap'");
    // The class check requires the layout to hold a CountdownView, or a subclass of it, at
    // dutch_time.
    target.dutch_time = Utils.findRequiredViewAsType(source, R.id.dutch_time, "field 'dutch_time'", CountdownView.class);
    target.dutch_time_hint = Utils.findRequiredViewAsType(source, R.id.dutch_time_hint, "field 'dutch_time_hint'", TextView.class);
    target.recommendation_but = Utils.findRequiredViewAsType(source, R.id.recommendation_but, "field 'recommendation_but'", TextView.class);
    target.auto_price_but = Utils.findRequiredViewAsType(source, R.id.auto_price_but, "field 'auto_price_but'", TextView.class);
    target.dutch_anonymous_but = Utils.findRequiredViewAsType(source, R.id.dutch_anonymous_but, "field 'dutch_anonymous_but'", TextView.class);
    target.dutch_price_but = Utils.findRequiredViewAsType(source, R.id.dutch_price_but, "field 'dutch_price_but'", TextView.class);
    target.dutch_hint = Utils.findRequiredViewAsType(source, R.id.dutch_hint, "field 'dutch_hint'", TextView.class);
    target.add_price_title = Utils.findRequiredViewAsType(source, R.id.add_price_title, "field 'add_price_title'", TextView.class);
    target.add_price_hint = Utils.findRequiredViewAsType(source, R.id.add_price_hint, "field 'add_price_hint'", TextView.class);
    target.add_price_hint2 = Utils.findRequiredViewAsType(source, R.id.add_price_hint2, "field 'add_price_hint2'", TextView.class);
    View view;
    // Views that are both a field and a click target are fetched once, cast-checked into the
    // activity field, and then given a listener. The description string covers both uses if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.compare_but, "field 'compare_but' and method 'onClick'");
    target.compare_but = Utils.castView(view, R.id.compare_but, "field 'compare_but'", TextView.class);
    compareBut = view;
    // All four compare buttons call the same target.onClick with the clicked view, which is the
    // only thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wsj_compare_but, "field 'wsj_compare_but' and method 'onClick'");
    target.wsj_compare_but = Utils.castView(view, R.id.wsj_compare_but, "field 'wsj_compare_but'", TextView.class);
    wsjCompareBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wine_compare_but, "field 'wine_compare_but' and method 'onClick'");
    target.wine_compare_but = Utils.castView(view, R.id.wine_compare_but, "field 'wine_compare_but'", TextView.class);
    wineCompareBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tea button follows the same fetch, cast, hold and listen steps as the three compare
    // buttons above it.
    view = Utils.findRequiredView(source, R.id.tea_compare_but, "field 'tea_compare_but' and method 'onClick'");
    target.tea_compare_but = Utils.castView(view, R.id.tea_compare_but, "field 'tea_compare_but'", TextView.class);
    teaCompareBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // service is a click target only, so no cast or field assignment happens, and its clicks go to
    // onContact rather than onClick.
    view = Utils.findRequiredView(source, R.id.service, "method 'onContact'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContact(p0);
      }
    });
    // Share clicks go to shareBut, and like service this view is held only in this class.
    view = Utils.findRequiredView(source, R.id.share_but, "method 'shareBut'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareBut(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeat call hits the guard above even if a later step fails.
    this.target = null;

    // Nulls the activity fields in binding order, with the four compare button fields last, where
    // they were bound.
    target.mLoadableContainer = null;
    target.barWrap = null;
    target.circus_tv = null;
    target.hint = null;
    target.ll1 = null;
    target.ll2 = null;
    target.hint4 = null;
    target.circuseeTv = null;
    target.commissionTv = null;
    target.evaluateView = null;
    target.pic = null;
    target.nameTv = null;
    target.evaluateHint = null;
    target.rate_ratingBar = null;
    target.sum = null;
    target.good = null;
    target.abominable = null;
    target.banner = null;
    target.ai_ll = null;
    target.aiMarqueeView = null;
    target.information_ll1 = null;
    target.information_ll2 = null;
    target.information_ll3 = null;
    target.information_ll4 = null;
    target.information3_1 = null;
    target.information3_2 = null;
    target.information4_1 = null;
    target.information4_2 = null;
    target.price_start = null;
    target.reduction_wrap = null;
    target.dutch_time = null;
    target.dutch_time_hint = null;
    target.recommendation_but = null;
    target.auto_price_but = null;
    target.dutch_anonymous_but = null;
    target.dutch_price_but = null;
    target.dutch_hint = null;
    target.add_price_title = null;
    target.add_price_hint = null;
    target.add_price_hint2 = null;
    target.compare_but = null;
    target.wsj_compare_but = null;
    target.wine_compare_but = null;
    target.tea_compare_but = null;

    // Each listener is removed before its holder is nulled, which drops the anonymous listeners
    // that capture the activity.
    compareBut.setOnClickListener(null);
    compareBut = null;
    wsjCompareBut.setOnClickListener(null);
    wsjCompareBut = null;
    wineCompareBut.setOnClickListener(null);
    wineCompareBut = null;
    teaCompareBut.setOnClickListener(null);
    teaCompareBut = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
