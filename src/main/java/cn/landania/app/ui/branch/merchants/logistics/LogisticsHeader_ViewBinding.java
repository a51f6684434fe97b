/*
 * Assigns LogisticsHeader's numberTv from a source view and clears it on unbind; a second unbind
 * throws IllegalStateException.
 */
package cn.landania.app.ui.branch.merchants.logistics;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class LogisticsHeader_ViewBinding implements Unbinder {
    private LogisticsHeader target;

    @UiThread
    public LogisticsHeader_ViewBinding(LogisticsHeader target) {
        // This one-argument form searches the header View itself, while LogisticsHeader binds
        // against its inflated rootView.
        this(target, target);
    }

    @UiThread
    public LogisticsHeader_ViewBinding(LogisticsHeader target, View source) {
        this.target = target;

        // Throws when number_tv is missing or is not a TextView.
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsHeader target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numberTv = null;
    }
}
