/*
 * Connects CommissionLevelDialog's annotated fields to views found under a source view, routes
 * clicks on the close view to target.onClick, and undoes both in unbind. The one-argument
 * constructor uses the dialog window's decor view as the source, so the content view must already
 * be set. unbind clears target first, so a second call throws IllegalStateException.
 */
package cn.landania.app.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommissionLevelDialog_ViewBinding implements Unbinder {
    private CommissionLevelDialog target;

    private View closeView;

    @UiThread
    public CommissionLevelDialog_ViewBinding(CommissionLevelDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommissionLevelDialog_ViewBinding(final CommissionLevelDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if the id is absent from source
        // or the view is of another class.
        target.levelImg = Utils.findRequiredViewAsType(source, R.id.level_img, "field 'levelImg'", ImageView.class);
        target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
        target.hintTv1 = Utils.findRequiredViewAsType(source, R.id.hint_tv1, "field 'hintTv1'", TextView.class);
        closeView = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        // DebouncingOnClickListener ignores a second click that comes before the first has been
        // handled, so a rapid double tap reaches onClick once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommissionLevelDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.levelImg = null;
        target.hintTv = null;
        target.hintTv1 = null;

        // Detaching the listener means the close view stops holding a reference back to the
        // dialog.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
