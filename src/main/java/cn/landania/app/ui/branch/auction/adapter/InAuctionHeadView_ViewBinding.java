/*
 * Connects an InAuctionHeadView to the header layout. Each annotated field gets the view with its
 * id, and clicks on alert_follow go to the target's onClick. All lookups happen in the constructor
 * and throw if an id is missing or the view has the wrong type. unbind clears every field set here
 * and the alert_follow listener, and it may run only once.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

import com.youth.banner.Banner;

public class InAuctionHeadView_ViewBinding implements Unbinder {
    private InAuctionHeadView target;
    private View alertFollowView;

    @UiThread
    public InAuctionHeadView_ViewBinding(InAuctionHeadView target) {
        // Searches the target itself; InAuctionHeadView instead binds against its inflated
        // rootView through ButterKnife.bind(this, rootView).
        this(target, target);
    }

    @UiThread
    public InAuctionHeadView_ViewBinding(final InAuctionHeadView target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.in_auction_banner, "field 'banner'", Banner.class);
        target.alertTv = Utils.findRequiredViewAsType(source, R.id.alert_txt, "field 'alertTv'", TextView.class);
        // alert_follow is both a field and a click source, so it is found once, cast for the
        // field, and its view kept for unbind.
        View view = Utils.findRequiredView(source, R.id.alert_follow, "field 'alertFollowTv' and method 'onClick'");
        target.alertFollowTv = Utils.castView(view, R.id.alert_follow, "field 'alertFollowTv'", TextView.class);
        alertFollowView = view;
        // The debounce flag is shared by all such listeners, so a second tap that arrives before
        // the main thread re-enables clicks is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.hintTv = Utils.findRequiredViewAsType(source, R.id.in_auction_hint, "field 'hintTv'", TextView.class);
        target.lineView = Utils.findRequiredView(source, R.id.in_auction_view, "field 'lineView'");
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.specialTopicView = Utils.findRequiredViewAsType(source, R.id.special_topic_view, "field 'specialTopicView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InAuctionHeadView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.banner = null;
        target.alertTv = null;
        target.alertFollowTv = null;
        target.mRecyclerView = null;
        target.hintTv = null;
        target.lineView = null;
        target.ll = null;
        target.view1 = null;
        target.specialTopicView = null;

        // Removing the listener drops the anonymous listener's reference to the target.
        alertFollowView.setOnClickListener(null);
        alertFollowView = null;
    }
}
