/*
 * Connects OneLoginActivity to its layout. The constructor stores the title, one-tap button and
 * agreement checkbox on the target, and attaches a debouncing click listener that forwards to
 * target.onClick on seven views, including the title and one-tap button. Each clickable view is
 * kept in a field so unbind can detach its listener and clear the reference. unbind nulls the
 * target's three fields and may run only once; a second call throws because target has already
 * been cleared.
 */
package cn.landania.app.ui.branch.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class OneLoginActivity_ViewBinding implements Unbinder {
    private OneLoginActivity target;

    private View viewTitleEdit;
    private View viewOneLoginBut;
    private View viewTitleLeft;
    private View viewWeixin;
    private View viewSinaWeibo;
    private View viewQq;
    private View viewLoginBut;

    @UiThread
    public OneLoginActivity_ViewBinding(OneLoginActivity target) {
        // The activity form searches the window's decor view, which is why ButterKnife.bind(this)
        // in onCreate must come after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OneLoginActivity_ViewBinding(final OneLoginActivity target, View source) {
        this.target = target;

        View view;
        // title_edit is both a field and a click target, so one lookup feeds castView and the
        // listener; the description text appears in the exception if the view is missing or not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.title_edit, "field 'mTitleEdit' and method 'onClick'");
        target.mTitleEdit = Utils.castView(view, R.id.title_edit, "field 'mTitleEdit'", TextView.class);
        viewTitleEdit = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable runnable has run
        // on the main thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.one_login_but, "field 'oneLoginBut' and method 'onClick'");
        target.oneLoginBut = Utils.castView(view, R.id.one_login_but, "field 'oneLoginBut'", TextView.class);
        viewOneLoginBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // hintAgreement gets no listener; its checked state is only read by isAgreementChecked.
        target.hintAgreement = Utils.findRequiredViewAsType(source, R.id.hint_agreement, "field 'hintAgreement'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        viewTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weixin, "method 'onClick'");
        viewWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sina_weibo, "method 'onClick'");
        viewSinaWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq, "method 'onClick'");
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_but, "method 'onClick'");
        viewLoginBut = view;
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
        OneLoginActivity target = this.target;
        // The target is cleared first, so a repeated unbind throws instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleEdit = null;
        target.oneLoginBut = null;
        target.hintAgreement = null;

        // Removing listeners keeps the anonymous listeners, which capture target, from holding the
        // activity through its views.
        viewTitleEdit.setOnClickListener(null);
        viewTitleEdit = null;
        viewOneLoginBut.setOnClickListener(null);
        viewOneLoginBut = null;
        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
        viewWeixin.setOnClickListener(null);
        viewWeixin = null;
        viewSinaWeibo.setOnClickListener(null);
        viewSinaWeibo = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewLoginBut.setOnClickListener(null);
        viewLoginBut = null;
    }
}
