/*
 * Wires the category header view to its layout. It looks up four category buttons, attaches
 * handlers that forward each tap to the target's onClick, and gathers four text views and four
 * image views into listTv and listImg. Only the fourth button is also stored on the target. The
 * button views are kept here so unbind can detach their listeners and clear the target's fields,
 * and unbind may run only once.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class InDaAuctionCateHeadView_ViewBinding implements Unbinder {
  private InDaAuctionCateHeadView target;

  private View viewButCate4;

  private View viewButCate1;

  private View viewButCate2;

  private View viewButCate3;

  @UiThread
  public InDaAuctionCateHeadView_ViewBinding(InDaAuctionCateHeadView target) {
    // Uses the target itself as the root to search, so the target must be a View whose layout
    // holds these ids.
    this(target, target);
  }

  @UiThread
  public InDaAuctionCateHeadView_ViewBinding(final InDaAuctionCateHeadView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.but_cate4, "field 'butCate4' and method 'onClick'");
    target.butCate4 = Utils.castView(view, R.id.but_cate4, "field 'butCate4'", LinearLayout.class);
    viewButCate4 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.but_cate1, "method 'onClick'");
    viewButCate1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.but_cate2, "method 'onClick'");
    viewButCate2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.but_cate3, "method 'onClick'");
    viewButCate3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);

      }
    });
    // Both lists are built in id order 1 to 4, so code indexing them depends on that order.
    target.listTv = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.but_cate_text1, "field 'listTv'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.but_cate_text2, "field 'listTv'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.but_cate_text3, "field 'listTv'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.but_cate_text4, "field 'listTv'", TextView.class));
    target.listImg = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.but_cate_img1, "field 'listImg'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.but_cate_img2, "field 'listImg'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.but_cate_img3, "field 'listImg'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.but_cate_img4, "field 'listImg'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    InDaAuctionCateHeadView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.butCate4 = null;
    target.listTv = null;
    target.listImg = null;

    viewButCate4.setOnClickListener(null);
    viewButCate4 = null;
    viewButCate1.setOnClickListener(null);
    viewButCate1 = null;
    viewButCate2.setOnClickListener(null);
    viewButCate2 = null;
    viewButCate3.setOnClickListener(null);
    viewButCate3 = null;
  }
}
