/*
 * Connects BaijiuCateActivity to its layout: the constructor looks up the title, both lists and
 * the back button, stores them in the activity's fields, and routes back-button clicks to onClick;
 * unbind later clears all of them.
 */
package cn.landania.app.ui.branch.auction.info.baijiu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaijiuCateActivity_ViewBinding implements Unbinder {
    private BaijiuCateActivity target;

    private View titleLeftView;

    @UiThread
    public BaijiuCateActivity_ViewBinding(BaijiuCateActivity target) {
        // Without an explicit root, views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaijiuCateActivity_ViewBinding(final BaijiuCateActivity target, View source) {
        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTV'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mRecyclerViewPart = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerViewPart'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        titleLeftView = view;
        // Butter Knife's debouncing listener drops repeated clicks arriving in quick succession.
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
        BaijiuCateActivity target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.recyclerView = null;
        target.mRecyclerViewPart = null;

        // The listener is removed so the view no longer holds a reference back to the activity.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
