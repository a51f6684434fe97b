/*
 * Binds CancelUser1Activity's ten view fields and its click handler, and clears them all in
 * unbind; ButterKnife.bind in the activity's onCreate creates this binding, and onDestroy unbinds
 * it. Each lookup requires the view to exist under the root with the expected type. The log-off
 * button is both a field and a click source, so it is found once, cast into mNextStep and given a
 * listener. The back arrow only gets a listener. Both clickable views are kept so unbind can
 * detach their listeners.
 */
package cn.landania.app.ui.branch.cancel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class CancelUser1Activity_ViewBinding implements Unbinder {
    private CancelUser1Activity target;

    private View logOffButton;
    private View backButton;

    @UiThread
    public CancelUser1Activity_ViewBinding(CancelUser1Activity target) {
        // Defaults the lookup root to the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelUser1Activity_ViewBinding(final CancelUser1Activity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        target.view_password = Utils.findRequiredViewAsType(source, R.id.view_password, "field 'view_password'", LinearLayout.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.view_identify = Utils.findRequiredViewAsType(source, R.id.view_identify, "field 'view_identify'", LinearLayout.class);
        target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phoneCode, "field 'phoneCode'", EditText.class);
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.et_identify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'et_identify'", EditText.class);
        target.mGetIndetifyText = Utils.findRequiredViewAsType(source, R.id.get_indetify, "field 'mGetIndetifyText'", Button.class);

        // The description names both the field and the method, so a failure message points at
        // every binding that needed this view.
        View view = Utils.findRequiredView(source, R.id.log_off_account_number_but, "field 'mNextStep' and method 'onClick'");
        target.mNextStep = Utils.castView(view, R.id.log_off_account_number_but, "field 'mNextStep'", Button.class);
        logOffButton = view;
        // Both listeners debounce repeat taps and forward to the same onClick, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // view is reused for the second lookup, and logOffButton already holds the first one.
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        backButton = view;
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
        CancelUser1Activity target = this.target;
        // target is nulled on the first call, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.title = null;
        target.hint = null;
        target.view_password = null;
        target.et_password = null;
        target.view_identify = null;
        target.phoneCode = null;
        target.et_mobile = null;
        target.et_identify = null;
        target.mGetIndetifyText = null;
        target.mNextStep = null;

        // Detaching the listeners drops the anonymous classes' references to the activity.
        logOffButton.setOnClickListener(null);
        logOffButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
