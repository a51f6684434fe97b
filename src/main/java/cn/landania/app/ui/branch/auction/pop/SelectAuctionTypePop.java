/*
 * Shows a full-screen chooser with three panels, auction_view, da_pai_view and kuai_pai_view,
 * which the buttons switch between or launch screens from. The constructor's type picks the
 * starting panel: 7 shows only da_pai_view, 17 shows only kuai_pai_view, and any other value
 * leaves visibility as the layout sets it. auction_but1 and auction_but2 change panels without
 * closing. Each destination button opens its screen through Navigator and then dismisses.
 */
package cn.landania.app.ui.branch.auction.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.ui.branch.auction.info.baijiu.BaijiuCateActivity;

import cn.landania.app.ui.utils.Navigator;

public class SelectAuctionTypePop extends PopupWindow {
    @BindView(R.id.auction_bg_but)
    RelativeLayout rel;
    @BindView(R.id.auction_view)
    LinearLayout auction_view;
    @BindView(R.id.da_pai_view)
    LinearLayout da_pai_view;
    @BindView(R.id.kuai_pai_view)
    LinearLayout kuai_pai_view;
    private View popView;
    private Context context;
    /**
     * Read only in the constructor to choose the starting panel.
     */
    private int auctionType;

    public SelectAuctionTypePop(Context context, int type) {
        this.context = context;
        this.auctionType = type;
        popView = LayoutInflater.from(context).inflate(R.layout.layout_to_auction, null);
        ButterKnife.bind(this, popView);

        // Only the values 7 and 17 are handled. Both hide auction_view, so with either one the
        // chooser opens on a single panel.
        if (auctionType == 7) {
            auction_view.setVisibility(View.GONE);
            da_pai_view.setVisibility(View.VISIBLE);
            kuai_pai_view.setVisibility(View.GONE);
        } else if (auctionType == 17) {
            auction_view.setVisibility(View.GONE);
            da_pai_view.setVisibility(View.GONE);
            kuai_pai_view.setVisibility(View.VISIBLE);
        }

        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_show_animation);
        setContentView(popView);
    }

    @SuppressLint("WrongConstant")
    public void showAtCenter() {
        // The popup fills the window, so the gravity matters only for where the animation plays.
        showAtLocation(popView, Gravity.CENTER, 0, 0);
    }

    @OnClick({R.id.auction_close_but, R.id.da_pai_baijiu_but, R.id.whisky_but, R.id.wine_but, R.id.da_whisky_but, R.id.auction_but1, R.id.auction_but2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auction_close_but:
                dismiss();
                break;
            case R.id.whisky_but:
                // The panel visibility changes before Navigator runs, so a reused instance next
                // time shows auction_view with kuai_pai_view hidden. Whisky and wine differ only
                // in the category text they pass to openFastAdd.
                auction_view.setVisibility(View.VISIBLE);
                kuai_pai_view.setVisibility(View.GONE);
                Navigator.openFastAdd(context, 0, "威士忌");
                dismiss();
                break;
            case R.id.wine_but:
                auction_view.setVisibility(View.VISIBLE);
                kuai_pai_view.setVisibility(View.GONE);
                Navigator.openFastAdd(context, 0, "葡萄酒");
                dismiss();
                break;
            case R.id.da_whisky_but:
                auction_view.setVisibility(View.VISIBLE);
                da_pai_view.setVisibility(View.GONE);
                kuai_pai_view.setVisibility(View.GONE);
                // The da_whisky button opens openAddAuction with an empty string. The baijiu
                // button opens BaijiuCateActivity instead. Both close the popup afterwards.
                Navigator.openAddAuction(context, 0, "");
                dismiss();
                break;
            case R.id.da_pai_baijiu_but:
                auction_view.setVisibility(View.VISIBLE);
                da_pai_view.setVisibility(View.GONE);
                kuai_pai_view.setVisibility(View.GONE);
                Navigator.openActivity(context, BaijiuCateActivity.class);
                dismiss();
                break;
            case R.id.auction_but1:
                // These two buttons only change which panel is visible and leave the popup open.
                auction_view.setVisibility(View.GONE);
                da_pai_view.setVisibility(View.VISIBLE);
                kuai_pai_view.setVisibility(View.GONE);
                break;
            case R.id.auction_but2:
                auction_view.setVisibility(View.GONE);
                da_pai_view.setVisibility(View.GONE);
                kuai_pai_view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
