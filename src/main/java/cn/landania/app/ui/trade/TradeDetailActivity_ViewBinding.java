/*
 * Looks up the views of TradeDetailActivity's layout, stores them in the activity's fields and
 * sends clicks from fifteen views to the activity's single onClick method. The constructor does
 * every lookup and all listener wiring at once. Each clickable view is kept in a field of its own
 * so that unbind can remove its listener later. unbind may run once only; afterwards the
 * activity's view fields are null and no listener set here remains. Every lookup is a required
 * one, so a missing id makes construction fail.
 */
package cn.landania.app.ui.trade;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TradeDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a second unbind
   * call is detected.
   */
  private TradeDetailActivity target;

  /**
   * Kept only so unbind can detach its click listener; the same holds for the other View fields
   * below.
   */
  private View shareButView;

  private View collectionButView;

  private View vipView;

  private View btnOneBuyView;

  private View btnGroupBuyView;

  private View backView;

  private View back1View;

  private View icCartView;

  private View moreView;

  private View more1View;

  private View text1View;

  private View text2View;

  private View text3View;

  private View commentButView;

  private View customerServiceButView;

  @UiThread
  public TradeDetailActivity_ViewBinding(TradeDetailActivity target) {
    // Searches the whole window from its decor view, so this must run after the activity's content
    // view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is searched. target is final so the click listeners
   * below can capture it.
   */
  @UiThread
  public TradeDetailActivity_ViewBinding(final TradeDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error ButterKnife raises when the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.share_but, "field 'shareBut' and method 'onClick'");
    // castView checks the found view's type and fails, naming the field, if share_but is not an
    // ImageView.
    target.shareBut = Utils.castView(view, R.id.share_but, "field 'shareBut'", ImageView.class);
    shareButView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself on the
    // main thread, so a double tap reaches onClick once. Every listener here calls the same
    // onClick, which has to tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step and need no View field in this
    // class.
    target.title_trade_rl = Utils.findRequiredViewAsType(source, R.id.title_trade_rl, "field 'title_trade_rl'", RelativeLayout.class);
    target.title_trade_rl1 = Utils.findRequiredViewAsType(source, R.id.title_trade_rl1, "field 'title_trade_rl1'", RelativeLayout.class);
    target.cartCount = Utils.findRequiredViewAsType(source, R.id.cart_count, "field 'cartCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collection_but, "field 'collectionBut' and method 'onClick'");
    target.collectionBut = Utils.castView(view, R.id.collection_but, "field 'collectionBut'", TextView.class);
    collectionButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detail_but_view = Utils.findRequiredViewAsType(source, R.id.detail_but_view, "field 'detail_but_view'", LinearLayout.class);
    target.addCart = Utils.findRequiredViewAsType(source, R.id.btn_add_cart, "field 'addCart'", Button.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'submit'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_vip, "field 'vip' and method 'onClick'");
    target.vip = Utils.castView(view, R.id.btn_vip, "field 'vip'", LinearLayout.class);
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detail_group_view = Utils.findRequiredViewAsType(source, R.id.detail_group_view, "field 'detail_group_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_one_buy, "field 'btn_one_buy' and method 'onClick'");
    target.btn_one_buy = Utils.castView(view, R.id.btn_one_buy, "field 'btn_one_buy'", Button.class);
    btnOneBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_group_buy, "field 'btn_group_buy' and method 'onClick'");
    target.btn_group_buy = Utils.castView(view, R.id.btn_group_buy, "field 'btn_group_buy'", Button.class);
    btnGroupBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btn_on_buy = Utils.findRequiredViewAsType(source, R.id.btn_on_buy, "field 'btn_on_buy'", TextView.class);
    target.layout_group_mine_hint_view = Utils.findRequiredViewAsType(source, R.id.layout_group_mine_hint_view, "field 'layout_group_mine_hint_view'", LinearLayout.class);
    // back has a click handler but no activity field, so only this binding's reference is kept,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back1, "method 'onClick'");
    back1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_cart, "method 'onClick'");
    icCartView = view;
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
    view = Utils.findRequiredView(source, R.id.more1, "method 'onClick'");
    more1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // text1 to text3 get a listener here and are looked up again below to fill the texts list.
    view = Utils.findRequiredView(source, R.id.text1, "method 'onClick'");
    text1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text2, "method 'onClick'");
    text2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text3, "method 'onClick'");
    text3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    commentButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_but, "method 'onClick'");
    customerServiceButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list keeps the order text1, text2, text3. Each lookup is required, so no entry is null
    // and the list always has three items.
    target.texts = Utils.listFilteringNull(new TextView[] {
        Utils.findRequiredViewAsType(source, R.id.text1, "field 'texts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.text2, "field 'texts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.text3, "field 'texts'", TextView.class)
    });
    // view1 to view3 are held as plain Views in the same order, so index i here lines up with
    // index i of texts.
    target.textViews = Utils.listFilteringNull(new View[] {
        Utils.findRequiredView(source, R.id.view1, "field 'textViews'"),
        Utils.findRequiredView(source, R.id.view2, "field 'textViews'"),
        Utils.findRequiredView(source, R.id.view3, "field 'textViews'")
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    TradeDetailActivity target = this.target;
    // A second call finds target null and throws instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer points at the activity.
    this.target = null;

    // Drops the activity's references to its views so they are not held through these fields.
    target.shareBut = null;
    target.title_trade_rl = null;
    target.title_trade_rl1 = null;
    target.cartCount = null;
    target.collectionBut = null;
    target.detail_but_view = null;
    target.addCart = null;
    target.submit = null;
    target.vip = null;
    target.detail_group_view = null;
    target.btn_one_buy = null;
    target.btn_group_buy = null;
    target.btn_on_buy = null;
    target.layout_group_mine_hint_view = null;
    target.texts = null;
    target.textViews = null;

    // Each listener captured the activity, so removing it breaks the path from the view back to
    // the activity.
    shareButView.setOnClickListener(null);
    shareButView = null;
    collectionButView.setOnClickListener(null);
    collectionButView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    btnOneBuyView.setOnClickListener(null);
    btnOneBuyView = null;
    btnGroupBuyView.setOnClickListener(null);
    btnGroupBuyView = null;
    backView.setOnClickListener(null);
    backView = null;
    back1View.setOnClickListener(null);
    back1View = null;
    icCartView.setOnClickListener(null);
    icCartView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    more1View.setOnClickListener(null);
    more1View = null;
    text1View.setOnClickListener(null);
    text1View = null;
    text2View.setOnClickListener(null);
    text2View = null;
    text3View.setOnClickListener(null);
    text3View = null;
    commentButView.setOnClickListener(null);
    commentButView = null;
    customerServiceButView.setOnClickListener(null);
    customerServiceButView = null;
  }
}
