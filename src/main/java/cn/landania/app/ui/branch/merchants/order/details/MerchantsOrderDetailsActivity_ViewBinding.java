/*
 * Connects MerchantsOrderDetailsActivity to its layout. The constructor finds each view by id,
 * stores it in the activity's fields, and gives the four clickable views listeners that forward to
 * the activity's onClick. unbind reverses this, clearing those fields and listeners so the
 * activity no longer holds its views.
 */
package cn.landania.app.ui.branch.merchants.order.details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;
import cn.landania.app.widget.LoadableContainer;

public class MerchantsOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MerchantsOrderDetailsActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners.
     */
    private View deliveryView;

    private View contactBuyerView;

    private View disagreeView;

    private View titleLeftView;

    @UiThread
    public MerchantsOrderDetailsActivity_ViewBinding(MerchantsOrderDetailsActivity target) {
        // The activity form binds against the window's decor view, so any view in the content
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MerchantsOrderDetailsActivity_ViewBinding(final MerchantsOrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or, for the typed forms, if the view has
        // another class; the quoted text names the field in that error.
        target.loadableContainer = Utils.findRequiredViewAsType(source, R.id.loadableContainer, "field 'loadableContainer'", LoadableContainer.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.contact_buyer_but, "field 'contactBuyerBut' and method 'onClick'");
        target.contactBuyerBut = Utils.castView(view, R.id.contact_buyer_but, "field 'contactBuyerBut'", TextView.class);
        contactBuyerView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.disagree_but, "field 'disagreeBut' and method 'onClick'");
        target.disagreeBut = Utils.castView(view, R.id.disagree_but, "field 'disagreeBut'", TextView.class);
        disagreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delivery_but, "field 'deliveryBut' and method 'onClick'");
        target.deliveryBut = Utils.castView(view, R.id.delivery_but, "field 'deliveryBut'", TextView.class);
        deliveryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTv'", TextView.class);
        // title_left is bound only for its click and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        titleLeftView = view;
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
        MerchantsOrderDetailsActivity target = this.target;
        // A second unbind call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadableContainer = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.contactBuyerBut = null;
        target.disagreeBut = null;
        target.deliveryBut = null;
        target.titleTv = null;

        // Listeners are removed too, since each one holds target and would otherwise keep the
        // activity reachable from its views.
        contactBuyerView.setOnClickListener(null);
        contactBuyerView = null;
        disagreeView.setOnClickListener(null);
        disagreeView = null;
        deliveryView.setOnClickListener(null);
        deliveryView = null;
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
