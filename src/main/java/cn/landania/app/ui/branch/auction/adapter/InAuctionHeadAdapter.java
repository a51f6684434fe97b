/*
 * Binds each Auction to one item_in_auction_head cell: title, price with a yuan sign, a bid-count
 * label, a remind icon and a thumbnail. Clicks on the remind icon and on the whole card are only
 * registered as child clicks here; the listener set on the adapter decides what they do.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.TextSpanHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InAuctionHeadAdapter extends BaseQuickAdapter<Auction,BaseViewHolder> {
    private Context context;

    public InAuctionHeadAdapter(Context context, @Nullable List<Auction> data) {
        super(R.layout.item_in_auction_head, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Auction item) {
        helper.setText(R.id.item_auction_title,item.getTitle())
                .setText(R.id.item_auction_money,"￥"+TextSpanHelper.formatPrice(item.getPriceNew()))
                .setText(R.id.item_auction_num,item.getAddPriceTimes()+"次出价")
                .setImageResource(R.id.item_attention_img,item.getIsRemind() == 1 ?
                        R.drawable.attention_img : R.drawable.no_attention_img)
                .addOnClickListener(R.id.item_attention_img)
                .addOnClickListener(R.id.item_in_auction_rl);
        ImageView imageView = helper.getView(R.id.item_in_auction_img);
        // Glide is tied to the stored context; a failed load falls back to the default loading
        // drawable, and dontAnimate skips the fade-in.
        Glide.with(context).load(item.getLitpic())
                .centerCrop()
                .error(R.drawable.ic_loading_default)
                .dontAnimate()
                .into(imageView);
    }
}
