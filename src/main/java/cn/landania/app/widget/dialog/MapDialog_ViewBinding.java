/*
 * Routes clicks on MapDialog's UI_Cancel and UI_GaoDe views to target.onClick and sets none of the
 * dialog's fields. It keeps its own references to both views so unbind can detach the listeners.
 * target is cleared first, so a second unbind throws IllegalStateException. The one-argument form
 * searches the dialog window's decor view.
 */
package cn.landania.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MapDialog_ViewBinding implements Unbinder {
    private MapDialog target;

    private View cancelView;
    private View gaodeView;

    @UiThread
    public MapDialog_ViewBinding(MapDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapDialog_ViewBinding(final MapDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails, quoting the method description, if the id is missing under
        // source.
        view = Utils.findRequiredView(source, R.id.UI_Cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.UI_GaoDe, "method 'onClick'");
        gaodeView = view;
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
        MapDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        gaodeView.setOnClickListener(null);
        gaodeView = null;
    }
}
