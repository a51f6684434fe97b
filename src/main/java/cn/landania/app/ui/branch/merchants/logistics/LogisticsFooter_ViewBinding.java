/*
 * Connects LogisticsFooter's fields to views found in a source view: two text views, the company
 * button, the tracking-number input and the confirm button. Both buttons forward clicks to the
 * footer's onClick through debouncing listeners. The input gets a TextWatcher that forwards only
 * afterTextChanged, to afterTextChangedTitle. The view, watcher and listener references are kept
 * so unbind can detach exactly what was attached.
 */
package cn.landania.app.ui.branch.merchants.logistics;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class LogisticsFooter_ViewBinding implements Unbinder {
    private LogisticsFooter target;

    private View companyButView;
    private TextWatcher courierNumberWatcher;
    private View courierNumberView;
    private View confirmDeliveryView;

    @UiThread
    public LogisticsFooter_ViewBinding(LogisticsFooter target) {
        // This one-argument form searches the footer View itself. LogisticsFooter calls
        // ButterKnife.bind(this, rootView), which uses the two-argument form and searches the
        // inflated layout instead.
        this(target, target);
    }

    @UiThread
    public LogisticsFooter_ViewBinding(final LogisticsFooter target, View source) {
        this.target = target;

        target.hint1 = Utils.findRequiredViewAsType(source, R.id.hint1, "field 'hint1'", TextView.class);
        target.companyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'companyTv'", TextView.class);
        View view;
        // findRequiredView throws when the id is missing and castView throws on the wrong view
        // class, so a layout mismatch fails here when the binding is built.
        view = Utils.findRequiredView(source, R.id.company_but, "field 'companyBut' and method 'onClick'");
        target.companyBut = Utils.castView(view, R.id.company_but, "field 'companyBut'", LinearLayout.class);
        companyButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.courier_number_tv, "field 'courierNumberTv' and method 'afterTextChangedTitle'");
        target.courierNumberTv = Utils.castView(view, R.id.courier_number_tv, "field 'courierNumberTv'", EditText.class);
        courierNumberView = view;
        // Forwarding only afterTextChanged means the footer sees the complete text once per edit.
        courierNumberWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChangedTitle(p0);
            }
        };
        ((TextView) view).addTextChangedListener(courierNumberWatcher);
        view = Utils.findRequiredView(source, R.id.confirm_delivery_but, "field 'confirmDeliveryBut' and method 'onClick'");
        target.confirmDeliveryBut = Utils.castView(view, R.id.confirm_delivery_but, "field 'confirmDeliveryBut'", TextView.class);
        confirmDeliveryView = view;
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
        LogisticsFooter target = this.target;
        // target doubles as the bound flag: null means already unbound, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hint1 = null;
        target.companyTv = null;
        target.companyBut = null;
        target.courierNumberTv = null;
        target.confirmDeliveryBut = null;

        companyButView.setOnClickListener(null);
        companyButView = null;
        ((TextView) courierNumberView).removeTextChangedListener(courierNumberWatcher);
        courierNumberWatcher = null;
        courierNumberView = null;
        confirmDeliveryView.setOnClickListener(null);
        confirmDeliveryView = null;
    }
}
