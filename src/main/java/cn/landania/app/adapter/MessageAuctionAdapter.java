/*
 * Binds Auction entries into item_in_auction_head rows showing title, bid count, formatted price,
 * a remind icon and a picture loaded by Glide. The remind icon and the row container are
 * registered as child click targets, so the host handles those clicks through the BaseQuickAdapter
 * child-click listener.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.ContentUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAuctionAdapter extends BaseQuickAdapter<Auction ,BaseViewHolder> {

    private Context context;

    public MessageAuctionAdapter(Context context, List<Auction> data) {
        super(R.layout.item_in_auction_head, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Auction item) {
        helper.setText(R.id.item_auction_title, item.getTitle())
                .setText(R.id.item_auction_num, item.getAddPriceTimes())
                .setText(R.id.item_auction_money, "￥"+ContentUtils.getPrice((item.getPrice())))
                .setImageResource(R.id.item_attention_img,item.getIsRemind()==1?R.drawable.attention_img:R.drawable.no_attention_img)
                .addOnClickListener(R.id.item_attention_img,R.id.item_in_auction_rl);
        ImageView imageView=helper.getView(R.id.item_in_auction_img);
        // If the picture fails to load, an error image is shown in its place, and loading runs
        // without animation.
        Glide.with(context).load(item.getLitpic()).centerCrop().error(R.mipmap.ic_delete_easy_photos).dontAnimate().into(imageView);

    }
}
