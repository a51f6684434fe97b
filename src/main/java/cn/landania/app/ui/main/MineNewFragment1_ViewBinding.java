/*
 * Binds MineNewFragment1's views from a given root. Plain fields are looked up by id and cast to
 * their expected types, and a set of clickable views get debouncing listeners. Three views
 * (shopping cart image, avatar, first assets block) are both a field and a click target, so each
 * is found once, cast into its field and also kept for unbinding. The avatar and the more view
 * call onAvatarClick; every other clickable view calls onFinish, which gets only the clicked view
 * to tell them apart. unbind clears fields and listeners, and works once.
 */
package cn.landania.app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.CircleImageView;

import com.example.myview.imgview.NumImageView;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the fragment plus one reference per clickable view, so unbind can remove exactly the
 * listeners set here.
 */
public class MineNewFragment1_ViewBinding implements Unbinder {
	private MineNewFragment1 target;

	/**
	 * Every click target gets its own reference here, even those also stored on the fragment,
	 * because unbind clears the fragment's fields first and detaches listeners through these
	 * references afterwards.
	 */
	private View shoppingCartView;
	private View avatarView;
	private View assets1View;
	private View moreView;
	private View releaseButView;
	private View collectionButView;
	private View sightseeingButView;
	private View wineCellarButView;
	private View signInButView;
	private View uploadButView;
	private View membersButView;
	private View luckyDrawCenterButView;
	private View sendPhotosButView;
	private View assets2View;
	private View assets3View;
	private View assets4View;
	private View mineOrderOffView;
	private View orderBut1View;
	private View orderBut2View;
	private View orderBut3View;
	private View orderBut4View;
	private View mineAuctionOrderView;
	private View auctionOrderBut0View;
	private View auctionOrderBut1View;
	private View auctionOrderBut2View;
	private View auctionOrderBut3View;

	/**
	 * Takes the root explicitly; there is no overload that derives one, so the caller passes the
	 * fragment's inflated view. Lookups run in the order written, so the first missing id throws
	 * and leaves every later field and listener unset.
	 */
	@UiThread
    public MineNewFragment1_ViewBinding(MineNewFragment1 target, View source) {
        this.target = target;

        // Reused holder for each click binding's view, reassigned before each listener is
        // attached.
        View view;
		// findRequiredView only checks that the id exists. castView then checks the type, so a
		// mismatch names the field in the error, while the uncast view is what keeps the listener.
		view = Utils.findRequiredView(source, R.id.shopping_cart_img, "field 'shoppingImg' and method 'onFinish'");
        target.shoppingImg = Utils.castView(view, R.id.shopping_cart_img, "field 'shoppingImg'", NumImageView.class);
		shoppingCartView = view;
        // Shopping cart taps go to onFinish like most other views, not to a handler of their own.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		// The avatar image is both a field and an onAvatarClick target, found through one lookup.
		view = Utils.findRequiredView(source, R.id.head_image, "field 'mAvatar' and method 'onAvatarClick'");
        target.mAvatar = Utils.castView(view, R.id.head_image, "field 'mAvatar'", CircleImageView.class);
		avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onAvatarClick(clickedView);
            }
        });
        // Display-only fields; no listener is attached, so they have no entry among the click
        // references.
        target.vipImg1 = Utils.findRequiredViewAsType(source, R.id.vip1_img, "field 'vipImg1'", ImageView.class);
        target.vipImg2 = Utils.findRequiredViewAsType(source, R.id.vip2_img, "field 'vipImg2'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.mine_mane_tv, "field 'mName'", TextView.class);
        target.vFlagWrap = Utils.findRequiredViewAsType(source, R.id.v_flag_wrap, "field 'vFlagWrap'", LinearLayout.class);
        target.mSignature = Utils.findRequiredViewAsType(source, R.id.mine_signature_tv, "field 'mSignature'", TextView.class);
        target.releaseHint = Utils.findRequiredViewAsType(source, R.id.release_hint, "field 'releaseHint'", TextView.class);
        target.collectionHint = Utils.findRequiredViewAsType(source, R.id.collection_hint, "field 'collectionHint'", TextView.class);
        target.sghtseeingHint = Utils.findRequiredViewAsType(source, R.id.sghtseeing_hint, "field 'sghtseeingHint'", TextView.class);
        target.wineCellarHint = Utils.findRequiredViewAsType(source, R.id.wine_cellar_hint, "field 'wineCellarHint'", TextView.class);
        // These order images get no listener; the matching order_but views below are the click
        // targets.
        target.orderImg1 = Utils.findRequiredViewAsType(source, R.id.order_img1, "field 'orderImg1'", NumImageView.class);
        target.orderImg2 = Utils.findRequiredViewAsType(source, R.id.order_img2, "field 'orderImg2'", NumImageView.class);
        target.orderImg3 = Utils.findRequiredViewAsType(source, R.id.order_img3, "field 'orderImg3'", NumImageView.class);
        target.orderImg4 = Utils.findRequiredViewAsType(source, R.id.order_img4, "field 'orderImg4'", NumImageView.class);
		// The first assets block is cast to LinearLayout for its field. Blocks two to four are
		// bound further down as click targets only, with no fragment field.
		view = Utils.findRequiredView(source, R.id.mine_assets1, "field 'mineAssets1' and method 'onFinish'");
        target.mineAssets1 = Utils.castView(view, R.id.mine_assets1, "field 'mineAssets1'", LinearLayout.class);
		assets1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
        // Hint text fields for the four assets blocks; only the blocks themselves are clickable.
        target.assetsHint1 = Utils.findRequiredViewAsType(source, R.id.mine_assets_hint1, "field 'assetsHint1'", TextView.class);
        target.assetsHint2 = Utils.findRequiredViewAsType(source, R.id.mine_assets_hint2, "field 'assetsHint2'", TextView.class);
        target.assetsHint3 = Utils.findRequiredViewAsType(source, R.id.mine_assets_hint3, "field 'assetsHint3'", TextView.class);
        target.assetsHint4 = Utils.findRequiredViewAsType(source, R.id.mine_assets_hint4, "field 'assetsHint4'", TextView.class);
        // RecyclerView field; no click handling is attached to it in this binding.
        target.helpRv = Utils.findRequiredViewAsType(source, R.id.help_rv, "field 'helpRv'", RecyclerView.class);
        // Auction images use the same 0 to 3 numbering as the auction buttons bound below, and
        // stay without listeners.
        target.auctionOrderImg0 = Utils.findRequiredViewAsType(source, R.id.auction_order_img0, "field 'auctionOrderImg0'", NumImageView.class);
        target.auctionOrderImg1 = Utils.findRequiredViewAsType(source, R.id.auction_order_img1, "field 'auctionOrderImg1'", NumImageView.class);
        target.auctionOrderImg2 = Utils.findRequiredViewAsType(source, R.id.auction_order_img2, "field 'auctionOrderImg2'", NumImageView.class);
        target.auctionOrderImg3 = Utils.findRequiredViewAsType(source, R.id.auction_order_img3, "field 'auctionOrderImg3'", NumImageView.class);
        // Group section fields; none of them, group_but included, gets a listener in this binding.
        target.groupView = Utils.findRequiredViewAsType(source, R.id.group_view, "field 'groupView'", LinearLayout.class);
        target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", ImageView.class);
        target.groupHint = Utils.findRequiredViewAsType(source, R.id.group_hint, "field 'groupHint'", TextView.class);
        target.group_but = Utils.findRequiredViewAsType(source, R.id.group_but, "field 'group_but'", TextView.class);
		// The more view and the avatar share onAvatarClick, so that method can receive either
		// view.
		view = Utils.findRequiredView(source, R.id.more, "method 'onAvatarClick'");
		moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onAvatarClick(clickedView);
            }
        });
		// From here on, each binding only stores the view and forwards clicks to onFinish. The
		// view passed in, with its id, is the only thing that differs between these calls.
		view = Utils.findRequiredView(source, R.id.release_but, "method 'onFinish'");
		releaseButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.collection_but, "method 'onFinish'");
		collectionButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.sghtseeing_but, "method 'onFinish'");
		sightseeingButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.wine_cellar_but, "method 'onFinish'");
		wineCellarButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.sign_in_but1, "method 'onFinish'");
		signInButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.upload_but, "method 'onFinish'");
		uploadButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.members_but, "method 'onFinish'");
		membersButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.lucky_draw_center_but, "method 'onFinish'");
		luckyDrawCenterButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.send_photos_but, "method 'onFinish'");
		sendPhotosButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		// Assets blocks two to four forward to onFinish like the first block, but are not stored
		// on the fragment.
		view = Utils.findRequiredView(source, R.id.mine_assets2, "method 'onFinish'");
		assets2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.mine_assets3, "method 'onFinish'");
		assets3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.mine_assets4, "method 'onFinish'");
		assets4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		// Order area: mine_order_off and the four order buttons all forward to onFinish.
		view = Utils.findRequiredView(source, R.id.mine_order_off, "method 'onFinish'");
		mineOrderOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.order_but1, "method 'onFinish'");
		orderBut1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.order_but2, "method 'onFinish'");
		orderBut2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.order_but3, "method 'onFinish'");
		orderBut3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.order_but4, "method 'onFinish'");
		orderBut4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		// Auction area: the header view and auction buttons zero to three forward to onFinish.
		view = Utils.findRequiredView(source, R.id.mine_auction_order, "method 'onFinish'");
		mineAuctionOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.auction_order_but0, "method 'onFinish'");
		auctionOrderBut0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.auction_order_but1, "method 'onFinish'");
		auctionOrderBut1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		view = Utils.findRequiredView(source, R.id.auction_order_but2, "method 'onFinish'");
		auctionOrderBut2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
		// Last binding. If every lookup above succeeded, all 26 click references are non-null,
		// which unbind relies on when it detaches them.
		view = Utils.findRequiredView(source, R.id.auction_order_but3, "method 'onFinish'");
		auctionOrderBut3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
				target.onFinish(clickedView);
            }
        });
    }

    /**
     * Tears down in two passes: first the fragment's fields, then the listeners through the stored
     * click references.
     */
    @Override
    @CallSuper
    public void unbind() {
    	MineNewFragment1 target = this.target;
        // Calling unbind twice throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its fragment reference first; the rest of the method works through the
        // local copy.
        this.target = null;

        // Nulling the fragment's fields lets the views be collected while the fragment lives on.
        // The fragment must not read these fields after unbind.
        target.shoppingImg = null;
        target.mAvatar = null;
        target.vipImg1 = null;
        target.vipImg2 = null;
        target.mName = null;
        target.vFlagWrap = null;
        target.mSignature = null;
        target.releaseHint = null;
        target.collectionHint = null;
        target.sghtseeingHint = null;
        target.wineCellarHint = null;
        target.orderImg1 = null;
        target.orderImg2 = null;
        target.orderImg3 = null;
        target.orderImg4 = null;
        target.mineAssets1 = null;
        target.assetsHint1 = null;
        target.assetsHint2 = null;
        target.assetsHint3 = null;
        target.assetsHint4 = null;
        target.helpRv = null;
        target.auctionOrderImg0 = null;
        target.auctionOrderImg1 = null;
        target.auctionOrderImg2 = null;
        target.auctionOrderImg3 = null;
        target.groupView = null;
        target.groupImg = null;
        target.groupHint = null;
        target.group_but = null;

        // Removing each listener drops the anonymous class that captured target, so the detached
        // views no longer keep the fragment reachable.
        shoppingCartView.setOnClickListener(null);
		shoppingCartView = null;
        avatarView.setOnClickListener(null);
		avatarView = null;
        assets1View.setOnClickListener(null);
		assets1View = null;
        moreView.setOnClickListener(null);
		moreView = null;
        releaseButView.setOnClickListener(null);
		releaseButView = null;
        collectionButView.setOnClickListener(null);
		collectionButView = null;
        sightseeingButView.setOnClickListener(null);
		sightseeingButView = null;
        wineCellarButView.setOnClickListener(null);
		wineCellarButView = null;
        signInButView.setOnClickListener(null);
		signInButView = null;
        uploadButView.setOnClickListener(null);
		uploadButView = null;
        membersButView.setOnClickListener(null);
		membersButView = null;
        luckyDrawCenterButView.setOnClickListener(null);
		luckyDrawCenterButView = null;
        sendPhotosButView.setOnClickListener(null);
		sendPhotosButView = null;
        assets2View.setOnClickListener(null);
		assets2View = null;
        assets3View.setOnClickListener(null);
		assets3View = null;
        assets4View.setOnClickListener(null);
		assets4View = null;
        mineOrderOffView.setOnClickListener(null);
		mineOrderOffView = null;
        orderBut1View.setOnClickListener(null);
		orderBut1View = null;
        orderBut2View.setOnClickListener(null);
		orderBut2View = null;
        orderBut3View.setOnClickListener(null);
		orderBut3View = null;
        orderBut4View.setOnClickListener(null);
		orderBut4View = null;
        mineAuctionOrderView.setOnClickListener(null);
		mineAuctionOrderView = null;
        auctionOrderBut0View.setOnClickListener(null);
		auctionOrderBut0View = null;
        auctionOrderBut1View.setOnClickListener(null);
		auctionOrderBut1View = null;
        auctionOrderBut2View.setOnClickListener(null);
		auctionOrderBut2View = null;
        auctionOrderBut3View.setOnClickListener(null);
		auctionOrderBut3View = null;
    }
}
