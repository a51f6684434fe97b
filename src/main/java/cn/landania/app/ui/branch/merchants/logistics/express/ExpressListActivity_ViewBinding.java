/*
 * Connects ExpressListActivity's bound fields and its title_left click handler to views in the
 * layout. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor looks up each required view and sends title_left clicks through a
 * debouncing listener to onClick. unbind drops those references and the listener.
 */
package cn.landania.app.ui.branch.merchants.logistics.express;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class ExpressListActivity_ViewBinding implements Unbinder {
    private ExpressListActivity target;

    private View titleLeftView;

    @UiThread
    public ExpressListActivity_ViewBinding(ExpressListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressListActivity_ViewBinding(final ExpressListActivity target, View source) {
        this.target = target;

        target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        titleLeftView = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressListActivity target = this.target;
        // target doubles as the bound flag: after the first unbind it is null, so a second call
        // throws instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title_title = null;
        target.mRecyclerView = null;

        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
