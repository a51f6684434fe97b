/*
 * Binds the fragment's back_to_top view: clicks go through a debouncing listener to the fragment's
 * onClick. unbind drops the target and the listener; calling it a second time throws
 * IllegalStateException because target is already null.
 */
package cn.landania.app.ui.main.bbs;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BBSListNewFlowFragment_ViewBinding implements Unbinder {
    private BBSListNewFlowFragment target;

    private View backToTopView;

    @UiThread
    public BBSListNewFlowFragment_ViewBinding(final BBSListNewFlowFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no back_to_top view, naming the onClick method in the message.
        view = Utils.findRequiredView(source, R.id.back_to_top, "method 'onClick'");
        backToTopView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backToTopView.setOnClickListener(null);
        backToTopView = null;
    }
}
