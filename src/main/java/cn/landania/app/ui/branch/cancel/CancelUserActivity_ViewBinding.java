/*
 * Binds CancelUserActivity's title and agreement checkbox, and routes both the back arrow and the
 * log-off button to its onClick. unbind reverses this. Neither button is a field on the activity,
 * so the binding keeps its own references to detach their listeners. unbind may be called only
 * once; a second call throws.
 */
package cn.landania.app.ui.branch.cancel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class CancelUserActivity_ViewBinding implements Unbinder {
    private CancelUserActivity target;

    private View backButton;
    private View logOffButton;

    @UiThread
    public CancelUserActivity_ViewBinding(CancelUserActivity target) {
        // Uses the activity window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelUserActivity_ViewBinding(final CancelUserActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
        target.hintAgreement = Utils.findRequiredViewAsType(source, R.id.hint_agreement, "field 'hintAgreement'", CheckBox.class);

        View view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        backButton = view;
        // The debouncing listener drops rapid repeat taps before forwarding to the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Both buttons are required views, so a layout missing either one makes construction fail.
        view = Utils.findRequiredView(source, R.id.log_off_account_number_but, "method 'onClick'");
        logOffButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CancelUserActivity target = this.target;
        // target is nulled on the first call, so this check turns a second unbind into an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.title = null;
        target.hintAgreement = null;

        backButton.setOnClickListener(null);
        backButton = null;
        logOffButton.setOnClickListener(null);
        logOffButton = null;
    }
}
