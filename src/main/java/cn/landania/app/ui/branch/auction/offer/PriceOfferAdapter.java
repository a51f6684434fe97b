/*
 * Renders one auction price record per row in one of two layouts, chosen by the mode fixed at
 * construction: mode 3 shows a price-reduction row, and any other mode shows a bidder row with
 * avatar, nickname, time and bid. The adapter registers itself as its own child-click listener.
 * Only the bidder row's name and avatar are wired for clicks, so taps reach onItemChildClick only
 * outside mode 3.
 */
package cn.landania.app.ui.branch.auction.offer;

import android.view.View;

import cn.landania.app.R;
import cn.landania.app.model.AuctionPrice;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.DateTimeUtils;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

public class PriceOfferAdapter extends BaseQuickAdapter<AuctionPrice, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Compared only against 3 and set once in the constructor, so changing the mode needs a new
     * adapter.
     */
    int bidMode = 1;

    public PriceOfferAdapter(@NonNull List<AuctionPrice> data, int bidMode) {
        super(R.layout.item_list_auction_price1, data);

        setOnItemChildClickListener(this);

        this.bidMode = bidMode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AuctionPrice data) {
        // setGone(id, true) shows a view and false removes it from layout, so exactly one of the
        // two wrappers is visible in each row.
        if(bidMode == 3){
            helper.setGone(R.id.bid_wrap,false)
                    .setGone(R.id.price_reduction_wrap,true)
                    .setText(R.id.reduction_tv1, "￥"+ TextSpanHelper.formatPrice(data.getPrice()))
                    .setText(R.id.reduction_tv2, "降价￥"+TextSpanHelper.formatPrice(data.getCutPrice()))
                    .setText(R.id.reduction_tv3, DateTimeUtils.formatTimeAgoString(data.getAddTime()));

        }else{

            CircleImageView imageView = (CircleImageView) helper.getView(R.id.avatar);
            Glide.with(mContext)
                    .load(data.getUserData().getAvatar())
                    .centerCrop()
                    .error(R.drawable.ic_user_avatar)
                    .into(imageView);

            // Only the row at layout position 0 gets the red price text and the colored icon;
            // every other row uses grey.
            helper.setGone(R.id.bid_wrap,true)
                    .setGone(R.id.price_reduction_wrap,false)
                    .setText(R.id.name, data.getUserData().getNickname())
                    .setText(R.id.time, DateTimeUtils.formatTimeAgo(data.getPosttime()))
                    .setText(R.id.price, "出价" + data.getPrice() + "元")
                    .setTextColor(R.id.price, mContext.getResources().getColor(helper.getLayoutPosition() == 0 ? R.color.color_red : R.color.color_999999))
                    .setImageDrawable(R.id.price_ex_ic, mContext.getResources().getDrawable(helper.getLayoutPosition() == 0 ? R.drawable.ic_auction_price_color : R.drawable.ic_auction_price))
                    .addOnClickListener(R.id.name, R.id.avatar);
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AuctionPrice item = (AuctionPrice) adapter.getItem(position);
        // A record whose anonymous flag is anything other than 0 does not open the bidder's member
        // page.
        if (item.getAnonymous() == 0) {
            Navigator.openMemberHomeByNickname(mContext, item.getUserData().getUid(), item.getUserData().getNickname());
        }
    }
}
