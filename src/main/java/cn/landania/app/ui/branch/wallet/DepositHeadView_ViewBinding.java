/*
 * Looks up DepositHeadView's four text views and two buttons in a source view, routes both
 * buttons' clicks to its onClick, and clears all of it in unbind. ButterKnife.bind(this, rootView)
 * in DepositHeadView passes the inflated rootView as the source.
 */
package cn.landania.app.ui.branch.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class DepositHeadView_ViewBinding implements Unbinder {
  private DepositHeadView target;

  private View payBondView;

  private View reflectedView;

  @UiThread
  public DepositHeadView_ViewBinding(DepositHeadView target) {
    // Uses the DepositHeadView itself as the search root, unlike DepositHeadView's constructor,
    // which binds against rootView.
    this(target, target);
  }

  @UiThread
  public DepositHeadView_ViewBinding(final DepositHeadView target, View source) {
    this.target = target;

    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.hint2, "field 'hint2'", TextView.class);
    target.hint3 = Utils.findRequiredViewAsType(source, R.id.hint3, "field 'hint3'", TextView.class);
    View view;
    // Each button is first found as a plain View so one reference can be cast to Button for the
    // field and also kept for removing its listener in unbind; castView throws if the view is not
    // a Button.
    view = Utils.findRequiredView(source, R.id.pay_bond_but, "field 'pay_bond_but' and method 'onClick'");
    target.pay_bond_but = Utils.castView(view, R.id.pay_bond_but, "field 'pay_bond_but'", Button.class);
    payBondView = view;
    // Debouncing drops a click that follows another too quickly, so a fast double tap opens only
    // one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reflected_in_wallet_but, "field 'reflected_in_wallet_but' and method 'onClick'");
    target.reflected_in_wallet_but = Utils.castView(view, R.id.reflected_in_wallet_but, "field 'reflected_in_wallet_but'", Button.class);
    reflectedView = view;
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
    DepositHeadView target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;
    target.hint = null;
    target.hint2 = null;
    target.hint3 = null;
    target.pay_bond_but = null;
    target.reflected_in_wallet_but = null;

    payBondView.setOnClickListener(null);
    payBondView = null;
    reflectedView.setOnClickListener(null);
    reflectedView = null;
  }
}
