package cn.landania.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.annotation.Keep;
import com.tellevik.upbc.cashier.annotation.CallSuper;
import com.tellevik.upbc.cashier.internal.DebouncingClickListener;
import com.tellevik.upbc.cashier.internal.ButterKnifeUtils;

/**
 * Binds only click handlers, since MapDialog has no bound fields. unbind() therefore only clears
 * listeners.
 */
public class MapDialog_ViewBinding implements Unbinder {
    private MapDialog target;

    private View cancelView;
    private View gaodeView;

    @Keep
    public MapDialog_ViewBinding(MapDialog target) {
        // Lookups start at the window decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @Keep
    public MapDialog_ViewBinding(final MapDialog target, View source) {
        this.target = target;

        View view;
        // Both views are required; a missing id throws while binding.
        view = ButterKnifeUtils.findRequiredView(source, R.id.UI_Cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both listeners forward to the same onClick, which tells the buttons apart by id.
        view = ButterKnifeUtils.findRequiredView(source, R.id.UI_GaoDe, "method 'onClick'");
        gaodeView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MapDialog target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        gaodeView.setOnClickListener(null);
        gaodeView = null;
    }
}
