/*
 * Wires the header's bound fields and click handling to views found in a source layout, and undoes
 * that wiring on unbind. The two-argument constructor looks up each view by id, and each lookup
 * fails if its id is missing from the layout. It stores the fourth tab container and the text and
 * icon lists on the target, and routes clicks from all four tabs to target.onClick. unbind clears
 * those target fields and removes the listeners, and can succeed only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InAuctionCateHeadView_ViewBinding implements Unbinder {
  private InAuctionCateHeadView target;

  /**
   * The clicked views are kept here so unbind can remove their listeners.
   */
  private View cate4View;

  private View cate1View;

  private View cate2View;

  private View cate3View;

  @UiThread
  public InAuctionCateHeadView_ViewBinding(InAuctionCateHeadView target) {
    // Uses the target as its own source. The header instead binds with rootView as the source,
    // because its own View has no children.
    this(target, target);
  }

  @UiThread
  public InAuctionCateHeadView_ViewBinding(final InAuctionCateHeadView target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error raised when the id is missing from the source.
    view = Utils.findRequiredView(source, R.id.but_cate4, "field 'butCate4' and method 'onClick'");
    target.butCate4 = Utils.castView(view, R.id.but_cate4, "field 'butCate4'", LinearLayout.class);
    cate4View = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // re-enabled clicks, so a quick double tap does not toggle a sort twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_cate1, "method 'onClick'");
    cate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_cate2, "method 'onClick'");
    cate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_cate3, "method 'onClick'");
    cate3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The array order fixes the list index to the tab number. Every lookup is required, so no null
    // is filtered out and each list holds four views.
    target.listTv = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.but_cate_text1, "field 'listTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.but_cate_text2, "field 'listTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.but_cate_text3, "field 'listTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.but_cate_text4, "field 'listTv'", TextView.class)});
    target.listImg = Utils.listFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.but_cate_img1, "field 'listImg'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.but_cate_img2, "field 'listImg'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.but_cate_img3, "field 'listImg'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.but_cate_img4, "field 'listImg'", ImageView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    InAuctionCateHeadView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.butCate4 = null;
    target.listTv = null;
    target.listImg = null;

    // Removing the listeners stops taps on views that outlive the binding from reaching the old
    // target.
    cate4View.setOnClickListener(null);
    cate4View = null;
    cate1View.setOnClickListener(null);
    cate1View = null;
    cate2View.setOnClickListener(null);
    cate2View = null;
    cate3View.setOnClickListener(null);
    cate3View = null;
  }
}
