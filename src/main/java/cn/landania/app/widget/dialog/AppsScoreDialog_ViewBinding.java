/*
 * Wires the dialog's three buttons to AppsScoreDialog.onClick and can undo that wiring. The
 * constructor finds each required view under a source view, keeps a reference to it, and installs
 * a debouncing listener that forwards clicks. unbind clears target first, so a second call throws;
 * it then detaches the listeners and drops the views.
 */
package cn.landania.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class AppsScoreDialog_ViewBinding implements Unbinder {
    private AppsScoreDialog target;

    private View closeView;
    private View notShowAgainView;
    private View appScoreView;

    @UiThread
    public AppsScoreDialog_ViewBinding(AppsScoreDialog target) {
        // Uses the decor view of the dialog's window as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppsScoreDialog_ViewBinding(final AppsScoreDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing under source, and the description string
        // names the binding in that error.
        view = Utils.findRequiredView(source, R.id.close_but, "method 'onClick'");
        closeView = view;
        // The debouncing listener drops rapid repeat clicks, so a fast double tap does not fire
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.not_show_again_but, "method 'onClick'");
        notShowAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_score_but, "method 'onClick'");
        appScoreView = view;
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
        // A null target marks bindings that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.notShowAgainView.setOnClickListener(null);
        this.notShowAgainView = null;
        this.appScoreView.setOnClickListener(null);
        this.appScoreView = null;
    }
}
