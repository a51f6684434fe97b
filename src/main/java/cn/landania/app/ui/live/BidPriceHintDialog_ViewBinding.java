/*
 * Assigns the dialog's radio group and its three radio buttons from the source view. Debounced
 * clicks on the negative and positive buttons go to the dialog's onClick. The two button views are
 * kept so unbind can remove their listeners. unbind also nulls the four fields, and it fails if
 * called twice.
 */
package cn.landania.app.ui.live;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BidPriceHintDialog_ViewBinding implements Unbinder {
  private BidPriceHintDialog target;

  private View negButtonView;

  private View posButtonView;

  @UiThread
  public BidPriceHintDialog_ViewBinding(BidPriceHintDialog target) {
    // The dialog binds through ButterKnife.bind(this, contentView), which reaches the two-argument
    // constructor with the inflated content view. This constructor searches the decor view
    // instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BidPriceHintDialog_ViewBinding(final BidPriceHintDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view has the wrong class, so the layout must
    // contain rg, rb1, rb2 and rb3.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_neg, "method 'onClick'");
    negButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pos, "method 'onClick'");
    posButtonView = view;
    // Both buttons share one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BidPriceHintDialog target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;

    // Removing the listeners stops the buttons from reaching a dialog whose view fields are now
    // null.
    negButtonView.setOnClickListener(null);
    negButtonView = null;
    posButtonView.setOnClickListener(null);
    posButtonView = null;
  }
}
