/*
 * Shows an auction's bid history: each row has the bidder's avatar, nickname, time since the bid
 * and price, with the top row styled as the latest bid. Tapping the avatar opens the bidder's
 * member page unless the bid is anonymous.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.AuctionPrice;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ListAuctionPriceFixedAdapter1 extends BaseQuickAdapter<AuctionPrice,BaseViewHolder> {


    private BaseApplication application;
    private Context context;

    public ListAuctionPriceFixedAdapter1(Context context,@Nullable List<AuctionPrice> data) {
        super(R.layout.item_list_auction_price1,data);
        this.context = context;

    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, final AuctionPrice auctionPrice) {


        // Each bid must carry a user, since the avatar, nickname and click handler all read from
        // it. A failed avatar load shows the default avatar.
        Glide.with(mContext).load(auctionPrice.getUser().getAvatar()).centerCrop()
                .error(R.drawable.ic_user_avatar)
                .into((CircleImageView)helper.getView(R.id.avatar));

            helper.setText(R.id.name,auctionPrice.getUser().getNickname())
                .setText(R.id.time,DateTimeUtils.formatTimeAgo(auctionPrice.getPosttime()));

        // Layout position 0, the top row, gets the latest-bid prefix, red text and the coloured
        // icon. Every other row gets the plain prefix, grey text and plain icon. Both branches set
        // all three, so a recycled top row never keeps the red style.
        if (helper.getLayoutPosition() == 0){
            helper.setText(R.id.price,"最新出价"+auctionPrice.getPrice()+"元");
            helper.setTextColor(R.id.price,mContext.getResources().getColor(R.color.color_red));
            helper.setImageDrawable(R.id.price_ex_ic,mContext.getResources().getDrawable(R.drawable.ic_auction_price_color));
        }else{
            helper.setText(R.id.price,"出价"+auctionPrice.getPrice()+"元");
            helper.setTextColor(R.id.price,mContext.getResources().getColor(R.color.color_999999));
            helper.setImageDrawable(R.id.price_ex_ic,mContext.getResources().getDrawable(R.drawable.ic_auction_price));
        }

        helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only anonymous == 0 opens the member page; any other value makes the tap do
                // nothing.
                if (auctionPrice.getAnonymous() == 0){
                    Navigator.openMemberHomeByNickname(mContext, auctionPrice.getUser().getUid(),auctionPrice.getUser().getNickname());
                }
            }
        });

    }



}
