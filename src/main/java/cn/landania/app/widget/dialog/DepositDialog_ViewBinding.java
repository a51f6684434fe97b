/*
 * Wires DepositDialog's fields and click handler to views found under a source view. Three views
 * are looked up by type, and close and recharge_btn each fill a field and also forward clicks to
 * target.onClick. Private copies of the two clickable views let unbind remove their listeners
 * after the target's fields are nulled. The single-argument constructor reads views from the
 * dialog window's decor view. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package cn.landania.app.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DepositDialog_ViewBinding implements Unbinder {
    private DepositDialog target;

    private View closeView;
    private View rechargeView;

    @UiThread
    public DepositDialog_ViewBinding(DepositDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DepositDialog_ViewBinding(final DepositDialog target, View source) {
        this.target = target;

        target.guaranteeAmountTv = Utils.findRequiredViewAsType(source, R.id.guarantee_amount_tv, "field 'guaranteeAmountTv'", TextView.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        // view is reused for both clickable views, and each is copied into its own field before
        // view is reassigned.
        View view;
        view = Utils.findRequiredView(source, R.id.close, "field 'closeView' and method 'onClick'");
        target.closeView = view;
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onClick'");
        // castView checks that the view already found is a TextView, failing with the rechargeBtn
        // description if it is not.
        target.rechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'rechargeBtn'", TextView.class);
        rechargeView = view;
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
        DepositDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guaranteeAmountTv = null;
        target.bg = null;
        target.hint = null;
        target.closeView = null;
        target.rechargeBtn = null;

        // Listeners are detached through the private copies, because the target's fields were just
        // set to null.
        closeView.setOnClickListener(null);
        closeView = null;
        rechargeView.setOnClickListener(null);
        rechargeView = null;
    }
}
