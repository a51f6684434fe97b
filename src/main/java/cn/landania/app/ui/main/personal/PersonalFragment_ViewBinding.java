/*
 * Connects PersonalFragment to its layout. The constructor looks up each required view by id and
 * assigns six of them to the fragment's fields. It attaches debounced click listeners that forward
 * to onClick for four ids and to onClickLogin for the other four. It keeps its own reference to
 * each clickable view so unbind can clear the fragment's fields and remove every listener, and
 * unbind works once: a second call throws.
 */
package cn.landania.app.ui.main.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.example.myview.imgview.NumImageView;
import com.flyco.tablayout.SlidingTabLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import com.talnovik.base.widget.CustomViewPager;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private PersonalFragment target;

  /**
   * Each view with a listener is held here so unbind can detach it, even for views with no field
   * in the fragment, such as search_wrap.
   */
  private View titlebarAuctionCateView;

  private View placeOrderButView;

  private View searchWrapView;

  private View shareButView;

  private View uploadImgView;

  private View sendShotButView;

  private View mySendShotButView;

  private View titleContactView;

  @UiThread
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_auction_cate, "field 'titlebar_auction_cate' and method 'onClick'");
    target.titlebar_auction_cate = Utils.castView(view, R.id.titlebar_auction_cate, "field 'titlebar_auction_cate'", TextView.class);
    titlebarAuctionCateView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.p_tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.p_auction_viewpager, "field 'viewPager'", CustomViewPager.class);
    // One view serves both as the llBut field and as an onClick source.
    view = Utils.findRequiredView(source, R.id.p_place_order_but, "field 'llBut' and method 'onClick'");
    target.llBut = Utils.castView(view, R.id.p_place_order_but, "field 'llBut'", LinearLayout.class);
    placeOrderButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.placeOrderHint = Utils.findRequiredViewAsType(source, R.id.p_place_order_hint, "field 'placeOrderHint'", TextView.class);
    target.tabHistoryHint = Utils.findRequiredViewAsType(source, R.id.p_tab_history_hint1, "field 'tabHistoryHint'", NumImageView.class);
    // search_wrap and share_but have no fragment field, so only the listener and this binding's
    // reference are kept.
    view = Utils.findRequiredView(source, R.id.search_wrap, "method 'onClick'");
    searchWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_but, "method 'onClick'");
    shareButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This and the next three views route to onClickLogin, which checks login before acting.
    view = Utils.findRequiredView(source, R.id.upload_img, "method 'onClickLogin'");
    uploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_shot_but, "method 'onClickLogin'");
    sendShotButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_send_shot_but, "method 'onClickLogin'");
    mySendShotButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_contact, "method 'onClickLogin'");
    titleContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views from the old hierarchy.
    target.titlebar_auction_cate = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llBut = null;
    target.placeOrderHint = null;
    target.tabHistoryHint = null;

    // The anonymous listeners capture the fragment, so removing them releases it from the views.
    titlebarAuctionCateView.setOnClickListener(null);
    titlebarAuctionCateView = null;
    placeOrderButView.setOnClickListener(null);
    placeOrderButView = null;
    searchWrapView.setOnClickListener(null);
    searchWrapView = null;
    shareButView.setOnClickListener(null);
    shareButView = null;
    uploadImgView.setOnClickListener(null);
    uploadImgView = null;
    sendShotButView.setOnClickListener(null);
    sendShotButView = null;
    mySendShotButView.setOnClickListener(null);
    mySendShotButView = null;
    titleContactView.setOnClickListener(null);
    titleContactView = null;
  }
}
