/*
 * Connects AuctionHomeFragment to its layout. The constructor looks up each required view by id,
 * writes five of them into the fragment's fields, and attaches debouncing click listeners to eight
 * views: four go to onClick and four to onClickLogin. Each clickable view is also held here,
 * because most have no fragment field, so unbind can later detach every listener. Unbind must run
 * once, after the fragment's view is done with; it nulls the fragment fields and the listener
 * references so the views can be released.
 */
package cn.landania.app.ui;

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

public class AuctionHomeFragment_ViewBinding implements Unbinder {
  private AuctionHomeFragment fragment;

  /**
   * These eight fields mirror the clickable views one for one; only this one's view is also stored
   * on the fragment, as llBut.
   */
  private View viewPlaceOrderBut;

  private View viewTitlebarAuctionCate;

  private View viewSearchWrap;

  private View viewShareBut;

  private View viewUploadImg;

  private View viewSendShotBut;

  private View viewMySendShotBut;

  private View viewTitleContact;

  @UiThread
  public AuctionHomeFragment_ViewBinding(final AuctionHomeFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout change fails here rather than as a later null.
    fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.auction_viewpager, "field 'viewPager'", CustomViewPager.class);
    // place_order_but is both a field and a click target, so it is found once as a plain View and
    // then cast, and the same instance serves the field and the listener.
    view = Utils.findRequiredView(source, R.id.place_order_but, "field 'llBut' and method 'onClick'");
    fragment.llBut = Utils.castView(view, R.id.place_order_but, "field 'llBut'", LinearLayout.class);
    viewPlaceOrderBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.placeOrderHint = Utils.findRequiredViewAsType(source, R.id.place_order_hint, "field 'placeOrderHint'", TextView.class);
    fragment.tabHistoryHint = Utils.findRequiredViewAsType(source, R.id.tab_history_hint1, "field 'tabHistoryHint'", NumImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_auction_cate, "method 'onClick'");
    viewTitlebarAuctionCate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_wrap, "method 'onClick'");
    viewSearchWrap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_but, "method 'onClick'");
    viewShareBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    // From here on, the four views call onClickLogin instead of onClick; the fragment decides what
    // each does, so moving a view between the two groups changes its behavior.
    view = Utils.findRequiredView(source, R.id.upload_img, "method 'onClickLogin'");
    viewUploadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_shot_but, "method 'onClickLogin'");
    viewSendShotBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_send_shot_but, "method 'onClickLogin'");
    viewMySendShotBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_contact, "method 'onClickLogin'");
    viewTitleContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickLogin(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionHomeFragment fragment = this.fragment;
    // this.fragment doubles as the bound flag: null means unbind already ran.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Field nulling works on the local copy, since this.fragment was cleared above.
    fragment.tabLayout = null;
    fragment.viewPager = null;
    fragment.llBut = null;
    fragment.placeOrderHint = null;
    fragment.tabHistoryHint = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // pointing into this fragment through the anonymous listeners.
    viewPlaceOrderBut.setOnClickListener(null);
    viewPlaceOrderBut = null;
    viewTitlebarAuctionCate.setOnClickListener(null);
    viewTitlebarAuctionCate = null;
    viewSearchWrap.setOnClickListener(null);
    viewSearchWrap = null;
    viewShareBut.setOnClickListener(null);
    viewShareBut = null;
    viewUploadImg.setOnClickListener(null);
    viewUploadImg = null;
    viewSendShotBut.setOnClickListener(null);
    viewSendShotBut = null;
    viewMySendShotBut.setOnClickListener(null);
    viewMySendShotBut = null;
    viewTitleContact.setOnClickListener(null);
    viewTitleContact = null;
  }
}
