/*
 * Binds AuctionGoodActivity's title-bar back and edit views to its onClick method through
 * ButterKnife, with debouncing click listeners. The one-argument constructor searches the activity
 * window's decor view. unbind clears target before detaching the listeners, so a second call
 * throws IllegalStateException.
 */
package cn.landania.app.ui.branch.auction.info.good;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class AuctionGoodActivity_ViewBinding implements Unbinder {
    private AuctionGoodActivity target;

    private View titleEditView;

    private View titleLeftView;

    @UiThread
    public AuctionGoodActivity_ViewBinding(AuctionGoodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuctionGoodActivity_ViewBinding(final AuctionGoodActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The string names the
        // binding in that error message.
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        titleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_edit, "method 'onClick'");
        titleEditView = view;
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
        AuctionGoodActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        titleEditView.setOnClickListener(null);
        titleEditView = null;
    }
}
