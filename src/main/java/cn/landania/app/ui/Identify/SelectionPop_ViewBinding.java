/*
 * ButterKnife binding for SelectionPop. It fills the three RecyclerView fields and pop_view, and
 * throws when a view is missing or has the wrong type. pop_view also gets a debounced listener
 * that forwards clicks to the popup's onClick. unbind nulls all four target fields and removes
 * that listener, and throws if it is called a second time.
 */
package cn.landania.app.ui.Identify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectionPop_ViewBinding implements Unbinder {
    private SelectionPop target;

    /**
     * Kept so unbind can remove the click listener even after target.pop_view is nulled.
     */
    private View popView;

    @UiThread
    public SelectionPop_ViewBinding(final SelectionPop target, View source) {
        this.target = target;

        target.rv_time = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rv_time'", RecyclerView.class);
        target.rv_price = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rv_price'", RecyclerView.class);
        target.rv_status = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'rv_status'", RecyclerView.class);
        // pop_view is used as a field and as a click source, so the error description names both.
        View pop = Utils.findRequiredView(source, R.id.pop_view, "field 'pop_view' and method 'onClick'");
        target.pop_view = pop;
        popView = pop;
        // The debounced listener drops a click that arrives before the shared flag is reset on the
        // main thread.
        pop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectionPop target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind call fails at the null check.
        this.target = null;

        target.rv_time = null;
        target.rv_price = null;
        target.rv_status = null;
        target.pop_view = null;

        // The listener is removed through the kept popView reference, because target.pop_view was
        // already set to null above.
        popView.setOnClickListener(null);
        popView = null;
    }
}
