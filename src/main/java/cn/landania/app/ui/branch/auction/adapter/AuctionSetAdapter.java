/*
 * Binds auction sets to full-width banner items showing a name, a preview time and an auction
 * time. The image is sized from the screen width, and a click listener on the wrap view is
 * registered for the owning list to handle.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.app.Activity;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.AuctionSet;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;
import cn.landania.app.ui.utils.CommonUtils;

import java.util.List;

public class AuctionSetAdapter extends BaseQuickAdapter<AuctionSet, BaseViewHolder> {
    public AuctionSetAdapter(@NonNull List<AuctionSet> data) {
        super(R.layout.item_list_auction_set,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AuctionSet item) {
        ImageView pic = helper.getView(R.id.pic);
        // mContext must be an Activity for these casts. For example, a 1080 px screen with 20 dp
        // equal to 60 px gives a width of 1020.
        int take = CommonUtils.getScreenWidth((Activity) mContext) - CommonUtils.dpToPx((Activity) mContext, 20);
        pic.getLayoutParams().width = take;
        // The height is half the width, so 1020 px wide gives 510 px tall, a 2:1 banner.
        pic.getLayoutParams().height = (int) ( take * 0.5);
        Glide.with(mContext).load(item.getLitpic()).into(pic);
        // addOnClickListener(R.id.wrap) makes a tap on the wrap view fire the adapter's item-child
        // click listener rather than its item click.
        helper.setText(R.id.title,item.getName()).setText(R.id.time_start,item.getPreviewTimeStr()).setText(R.id.time_end,item.getAuctionTimeStr())
                .setText(R.id.time_end,item.getAuctionTimeStr()).addOnClickListener(R.id.wrap);
    }
}
