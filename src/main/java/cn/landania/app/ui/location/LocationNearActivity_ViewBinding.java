package cn.landania.app.ui.location;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.MarqueeTextView;

import com.tellevik.upbc.cashier.i.g1;
import com.tellevik.upbc.cashier.i.i;
import com.tellevik.upbc.cashier.t3.c;
import com.tellevik.upbc.cashier.t3.f;

/**
 * Binds the activity's views and title-bar click handlers; unbind reverses exactly what the
 * constructor set.
 */
public class LocationNearActivity_ViewBinding implements Unbinder {
	private LocationNearActivity target;

	private View titleLeftView;
	private View cancelView;

	@g1
    public LocationNearActivity_ViewBinding(LocationNearActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

	@g1
    public LocationNearActivity_ViewBinding(final LocationNearActivity target, View source) {
        this.target = target;

        target.mLoadableContainer = f.f(source, R.id.loadableContainer, "field 'mLoadableContainer'", LoadableContainer.class);
        target.mListView = f.f(source, R.id.list, "field 'mListView'", RecyclerView.class);
        target.barTitle = f.f(source, R.id.title_title, "field 'barTitle'", TextView.class);
        target.UI_Tob_Hint = f.f(source, R.id.UI_Tob_Hint, "field 'UI_Tob_Hint'", MarqueeTextView.class);
        View view;
		// The title_left and cancel views are kept only so unbind can detach their listeners.
		view = f.e(source, R.id.title_left, "method 'onFinish'");
		titleLeftView = view;
        view.setOnClickListener(new c() {
            @Override
            public void b(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = f.e(source, R.id.cancel, "method 'onUnSelect'");
		cancelView = view;
        view.setOnClickListener(new c() {
            @Override
            public void b(View clickedView) {
				target.onUnSelect(clickedView);
            }
        });
    }

    @Override
    @i
    public void unbind() {
    	LocationNearActivity target = this.target;
        // unbind can run only once; a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail fast at the check above.
        this.target = null;

        target.mLoadableContainer = null;
        target.mListView = null;
        target.barTitle = null;
        target.UI_Tob_Hint = null;

        titleLeftView.setOnClickListener(null);
		titleLeftView = null;
        cancelView.setOnClickListener(null);
		cancelView = null;
    }
}
