/*
 * Looks up the views of an inflated popup layout by id, stores them in fields of a BidPricePop,
 * and sends clicks on seven of them to that popup's single onClick method through ButterKnife
 * helpers. The constructor needs the finished view tree and runs on the UI thread. The clickable
 * views are also kept in this class's own fields, so unbind can detach their listeners, including
 * close and img_close, which the popup never stores. The unbind method undoes all of this once and
 * marks the binding as cleared by setting target to null.
 */
package cn.landania.app.ui.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BidPricePop_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the bindings are already cleared.
   */
  private BidPricePop target;

  /**
   * This field and the View fields below hold only the clicked views, so unbind can remove their
   * listeners later.
   */
  private View decreaseView;

  private View addView;

  private View submitView;

  private View submit2View;

  private View autoBidView;

  private View closeView;

  private View imgCloseView;

  @UiThread
  public BidPricePop_ViewBinding(final BidPricePop target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.comment = Utils.findRequiredViewAsType(source, R.id.input_comment, "field 'comment'", TextView.class);
    target.newPriceWrap = Utils.findRequiredViewAsType(source, R.id.input_price_new_wrap, "field 'newPriceWrap'", LinearLayout.class);
    target.newPriceHint = Utils.findRequiredViewAsType(source, R.id.input_price_new_hint, "field 'newPriceHint'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.input_price_new_txt, "field 'newPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.input_add_price, "field 'price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_decrease_price_btn, "field 'decrease' and method 'onClick'");
    target.decrease = view;
    decreaseView = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread has run the
    // reset posted by an earlier click on any such listener. A quick double tap on the minus
    // button therefore gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call this same method, so onClick must tell the views apart by their
        // id.
        target.onClick(p0);
      }
    });
    target.decreaseImg = Utils.findRequiredViewAsType(source, R.id.input_decrease_price_img, "field 'decreaseImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.input_add_price_btn, "field 'add' and method 'onClick'");
    target.add = view;
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_add_price_submit, "field 'btn' and method 'onClick'");
    target.btn = view;
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_add_price_submit2, "field 'btn2' and method 'onClick'");
    target.btn2 = view;
    submit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auto_bid, "field 'btn_auto_bid' and method 'onClick'");
    target.btn_auto_bid = view;
    autoBidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field on the popup receives this view. It is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BidPricePop target = this.target;
    // A second call to unbind ends here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment = null;
     target.newPriceWrap = null;
     target.newPriceHint = null;
     target.newPrice = null;
     target.price = null;
     target.decrease = null;
     target.decreaseImg = null;
     target.add = null;
     target.btn = null;
     target.btn2 = null;
     target.btn_auto_bid = null;

    // Each listener captures target. Detaching the listeners lets the popup be collected even if
    // these views stay alive.
    decreaseView.setOnClickListener(null);
    decreaseView = null;
    addView.setOnClickListener(null);
    addView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    submit2View.setOnClickListener(null);
    submit2View = null;
    autoBidView.setOnClickListener(null);
    autoBidView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
