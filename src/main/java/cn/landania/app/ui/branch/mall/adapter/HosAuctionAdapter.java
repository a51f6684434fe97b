/*
 * Binds each Auction to one row of an auction list. The title, the price (formatted by
 * TextSpanHelper and prefixed with a yuan sign) and the relative end time (prefixed with "结拍:") go
 * into text views. The thumbnail is loaded with Glide. A tap on the row container is registered as
 * a child click, so the screen that owns the adapter handles it through BaseQuickAdapter's
 * child-click listener rather than the item-click listener.
 */
package cn.landania.app.ui.branch.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 拍卖 adapter
 *
 */

public class HosAuctionAdapter extends BaseQuickAdapter<Auction, BaseViewHolder> {
    /**
     * Used as the Glide request context for every row.
     */
    private Context context;
    public HosAuctionAdapter(Context context, @NonNull List<Auction> data) {
        super(R.layout.item_in_auction_head2, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, Auction item) {
        helper.setText(R.id.item_auction_title, item.getTitle())
                .setText(R.id.item_auction_money, "￥" + TextSpanHelper.formatPrice(item.getPriceNew()))
                .setText(R.id.item_auction_num,
                        "结拍:" + DateTimeUtils.formatRelativeDateFull(DateTimeUtils.toDate(item.getEndTime())))
                .addOnClickListener(R.id.item_in_auction_rl);
        ImageView img = helper.getView(R.id.item_in_auction_img);
        // The transforms run in order, so the image is center-cropped first and its corners are
        // rounded afterwards. A failed load shows the default loading drawable, and dontAnimate
        // drops the fade-in that would otherwise replay as rows are recycled.
        Glide.with(context)
                .load(item.getLitpic())
                .transform(new CenterCrop(), new GlideRoundTransform(mContext, 3))
                .error(R.drawable.ic_loading_default).dontAnimate()
                .into(img);
    }
}
