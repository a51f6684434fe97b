/*
 * Binds SettlementDialog's amount TextView and sends clicks on close and settlementMoney_but to
 * target.onClick. It keeps private references to both clickable views so unbind can remove their
 * listeners. The one-argument constructor uses the dialog window's decor view as the search root.
 * unbind nulls target first, so a second call throws IllegalStateException; it then clears the
 * field and the listeners.
 */
package cn.landania.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettlementDialog_ViewBinding implements Unbinder {
    private SettlementDialog target;

    private View closeView;
    private View confirmView;

    @UiThread
    public SettlementDialog_ViewBinding(SettlementDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettlementDialog_ViewBinding(final SettlementDialog target, View source) {
        this.target = target;

        target.settlementMoney = Utils.findRequiredViewAsType(source, R.id.settlementMoney, "field 'settlementMoney'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a click handler is bound for the confirm button; the dialog has no field for it.
        view = Utils.findRequiredView(source, R.id.settlementMoney_but, "method 'onClick'");
        confirmView = view;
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
        SettlementDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settlementMoney = null;

        // Listeners go through the private references, because the dialog holds no field for
        // either clickable view.
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
