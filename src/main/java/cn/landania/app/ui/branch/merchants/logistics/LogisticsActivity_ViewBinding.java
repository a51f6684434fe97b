/*
 * Connects LogisticsActivity to its layout: finds the title text and the recycler view by id,
 * stores them in the activity's fields, and routes clicks on title_left to the activity's onClick.
 * unbind undoes this, and a second call throws IllegalStateException because target is already
 * null.
 */
package cn.landania.app.ui.branch.merchants.logistics;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class LogisticsActivity_ViewBinding implements Unbinder {
    private LogisticsActivity target;

    private View titleLeftView;

    @UiThread
    public LogisticsActivity_ViewBinding(LogisticsActivity target) {
        // With no source given, views are looked up in the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
        this.target = target;

        target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        titleLeftView = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap calls onBackPressed once.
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
        LogisticsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_title = null;
        target.mRecyclerView = null;

        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
