/*
 * Connects a GroupBuyingHintDialog to its views. The constructor stores eight views on the target
 * and sends taps on the two action buttons and the close image to target.onClick. Each action
 * button is looked up once, cast, and used both as a field and for its listener; the close image
 * only gets a listener. unbind clears the fields and listeners and may run only once.
 */
package cn.landania.app.ui.groupbuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class GroupBuyingHintDialog_ViewBinding implements Unbinder {
  private GroupBuyingHintDialog target;

  private View continueButView;

  private View continueBut1View;

  private View closeImgView;

  @UiThread
  public GroupBuyingHintDialog_ViewBinding(GroupBuyingHintDialog target) {
    // The one-argument form searches the dialog window's decor view, which holds the layout only
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyingHintDialog_ViewBinding(final GroupBuyingHintDialog target, View source) {
    this.target = target;

    target.bg_hint = Utils.findRequiredViewAsType(source, R.id.bg_hint, "field 'bg_hint'", ImageView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click listener; castView throws if the view is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.continue_but, "field 'continue_but' and method 'onClick'");
    target.continue_but = Utils.castView(view, R.id.continue_but, "field 'continue_but'", TextView.class);
    continueButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_but1, "field 'continue_but1' and method 'onClick'");
    target.continue_but1 = Utils.castView(view, R.id.continue_but1, "field 'continue_but1'", TextView.class);
    continueBut1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.good_title = Utils.findRequiredViewAsType(source, R.id.good_title, "field 'good_title'", TextView.class);
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
    // Throws if close_img is missing, even though no field refers to it.
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyingHintDialog target = this.target;
    // A second unbind throws rather than touching the views that were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg_hint = null;
    target.hint = null;
    target.ll_bg = null;
    target.continue_but = null;
    target.continue_but1 = null;
    target.pic = null;
    target.good_title = null;
    target.goods_price = null;

    // Clearing the listeners drops the references to target held by the anonymous classes.
    continueButView.setOnClickListener(null);
    continueButView = null;
    continueBut1View.setOnClickListener(null);
    continueBut1View = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
