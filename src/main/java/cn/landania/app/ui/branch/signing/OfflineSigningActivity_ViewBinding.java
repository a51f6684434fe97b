/*
 * Connects OfflineSigningActivity to its views: it fills the title field and routes taps on the
 * back arrow to the activity's onClick through a debouncing listener. Views are looked up under a
 * source root, and the required lookups fail if an id is missing. unbind reverses both links.
 */
package cn.landania.app.ui.branch.signing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class OfflineSigningActivity_ViewBinding implements Unbinder {
    private OfflineSigningActivity target;

    private View titleLeftView;

    @UiThread
    public OfflineSigningActivity_ViewBinding(OfflineSigningActivity target) {
        // Defaults the lookup root to the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfflineSigningActivity_ViewBinding(final OfflineSigningActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        titleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        OfflineSigningActivity target = this.target;
        // The target is cleared first, so a second unbind call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
