/*
 * Connects IndividualHeadView to its layout. The constructor looks up the cover image and the
 * empty and error containers, stores them on the target, and attaches a debouncing click listener
 * to four buttons that all forward to target.onClick. Each clickable view is also kept in a field,
 * so unbind can detach its listener and drop the reference, leaving the target's fields null.
 * unbind may run once; a second call throws because target has already been cleared.
 */
package cn.landania.app.ui.branch.individual;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class IndividualHeadView_ViewBinding implements Unbinder {
    private IndividualHeadView target;

    private View viewBackBut;
    private View viewReplacementBgBut;
    private View viewAttentionBut;
    private View viewSendingInformationBut;

    @UiThread
    public IndividualHeadView_ViewBinding(IndividualHeadView target) {
        // The one-argument form searches the head view itself, whereas ButterKnife.bind(this,
        // rootView) in IndividualHeadView passes the inflated layout as the source.
        this(target, target);
    }

    @UiThread
    public IndividualHeadView_ViewBinding(final IndividualHeadView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
        // missing or has another view type, so a layout lacking any of these ids fails at bind
        // time.
        target.mIv = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mIv'", ImageView.class);
        target.listemptyview = Utils.findRequiredViewAsType(source, R.id.listemptyview, "field 'listemptyview'", ViewGroup.class);
        target.listerrorview = Utils.findRequiredViewAsType(source, R.id.listerrorview, "field 'listerrorview'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.back_but, "method 'onClick'");
        viewBackBut = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable runnable has run
        // on the main thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.replacement_bg_but, "method 'onClick'");
        viewReplacementBgBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.attention_but, "method 'onClick'");
        viewAttentionBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sending_information_but, "method 'onClick'");
        viewSendingInformationBut = view;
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
        IndividualHeadView target = this.target;
        // The target is cleared before anything else, so a repeated unbind throws instead of
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIv = null;
        target.listemptyview = null;
        target.listerrorview = null;

        // Removing the listeners keeps the anonymous listeners, which capture target, from holding
        // it reachable through the views.
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
        viewReplacementBgBut.setOnClickListener(null);
        viewReplacementBgBut = null;
        viewAttentionBut.setOnClickListener(null);
        viewAttentionBut = null;
        viewSendingInformationBut.setOnClickListener(null);
        viewSendingInformationBut = null;
    }
}
