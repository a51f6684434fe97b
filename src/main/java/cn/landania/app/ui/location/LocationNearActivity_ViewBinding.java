/*
 * Connects LocationNearActivity's four view fields to views found by id under a root view. It also
 * routes clicks on the title's left view and on the cancel view to onFinish and onUnSelect. The
 * two clickable views are kept so unbind can detach their listeners and clear every reference,
 * after which this binding cannot be used again.
 */
package cn.landania.app.ui.location;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.MarqueeTextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocationNearActivity_ViewBinding implements Unbinder {
	private LocationNearActivity target;

	private View titleLeftView;
	private View cancelView;

	@UiThread
    public LocationNearActivity_ViewBinding(LocationNearActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

	@UiThread
    public LocationNearActivity_ViewBinding(final LocationNearActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so a layout change
        // fails at bind time instead of later.
        target.mLoadableContainer = Utils.findRequiredViewAsType(source, R.id.loadableContainer, "field 'mLoadableContainer'", LoadableContainer.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
        target.barTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'barTitle'", TextView.class);
        target.UI_Tob_Hint = Utils.findRequiredViewAsType(source, R.id.UI_Tob_Hint, "field 'UI_Tob_Hint'", MarqueeTextView.class);
        View view;
		view = Utils.findRequiredView(source, R.id.title_left, "method 'onFinish'");
		titleLeftView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.cancel, "method 'onUnSelect'");
		cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onUnSelect(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
    	LocationNearActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadableContainer = null;
        target.mListView = null;
        target.barTitle = null;
        target.UI_Tob_Hint = null;

        // Removing the listeners drops the anonymous classes that captured target, so the views no
        // longer keep the activity reachable.
        titleLeftView.setOnClickListener(null);
		titleLeftView = null;
        cancelView.setOnClickListener(null);
		cancelView = null;
    }
}
