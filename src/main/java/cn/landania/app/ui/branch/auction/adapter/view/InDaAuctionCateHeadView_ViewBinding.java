/*
 * ButterKnife binding for the auction header. The two-argument constructor finds each required
 * view under the source root, casts it and assigns it to the target's fields. It also puts
 * debounced click listeners on the four buttons, and each one forwards to onClick. unbind clears
 * those fields and listeners, and it can run only once.
 */
package cn.landania.app.ui.branch.auction.adapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class InDaAuctionCateHeadView_ViewBinding implements Unbinder {
  private InDaAuctionCateHeadView target;

  private View butCate4View;

  private View cate1View;

  private View cate2View;

  private View cate3View;

  @UiThread
  public InDaAuctionCateHeadView_ViewBinding(InDaAuctionCateHeadView target) {
    // Uses the target itself as the search root. The header's constructor instead calls
    // ButterKnife.bind(this, rootView), which supplies the inflated root as source.
    this(target, target);
  }

  @UiThread
  public InDaAuctionCateHeadView_ViewBinding(final InDaAuctionCateHeadView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.but_cate4, "field 'butCate4' and method 'onClick'");
    target.butCate4 = Utils.castView(view, R.id.but_cate4, "field 'butCate4'", LinearLayout.class);
    // The button views are kept only so unbind can remove their listeners.
    butCate4View = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_cate1, "method 'onClick'");
    cate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_cate2, "method 'onClick'");
    cate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_cate3, "method 'onClick'");
    cate3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Every lookup is required, so the list keeps id order, and indices 0 to 3 line up with text1
    // to text4 as the header assumes.
    target.listTv = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.but_cate_text1, "field 'listTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.but_cate_text2, "field 'listTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.but_cate_text3, "field 'listTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.but_cate_text4, "field 'listTv'", TextView.class)});
    target.listImg = Utils.listFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.but_cate_img1, "field 'listImg'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.but_cate_img2, "field 'listImg'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.but_cate_img3, "field 'listImg'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.but_cate_img4, "field 'listImg'", ImageView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    InDaAuctionCateHeadView target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.butCate4 = null;
    target.listTv = null;
    target.listImg = null;

    // Removing the listeners stops the buttons from holding a reference to the header through
    // their listeners.
    butCate4View.setOnClickListener(null);
    butCate4View = null;
    cate1View.setOnClickListener(null);
    cate1View = null;
    cate2View.setOnClickListener(null);
    cate2View = null;
    cate3View.setOnClickListener(null);
    cate3View = null;
  }
}
