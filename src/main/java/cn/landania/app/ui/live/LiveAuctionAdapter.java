/*
 * Binds each Auction in a list to a row of the item_list_in_auction layout: thumbnail, bid or
 * viewer count, a status label and a price line chosen by the status code, title, lot label and
 * volume. Tapping a row opens the auction's detail screen for its id and type, then finishes the
 * hosting activity.
 */
package cn.landania.app.ui.live;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;
import cn.landania.app.model.Auction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.Navigator;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

public class LiveAuctionAdapter extends BaseQuickAdapter<Auction, BaseViewHolder> {
    private static String TAG = "AuctionCateAdapter";

    public LiveAuctionAdapter(@NonNull List<Auction> data) {
        super(R.layout.item_list_in_auction, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final Auction item) {
        com.bumptech.glide.Glide.with(mContext).load(item.getLitpic()).dontAnimate().centerCrop().into((ImageView) holder.getView(R.id.pic));

        // Shows the bid count, for example 3 bids as "3次出价", and hides the label when the count is
        // zero. When getState returns -1, the viewer count replaces it in the same way.
        holder.setText(R.id.times, item.getAddPriceTimes() > 0 ? item.getAddPriceTimes() + "次出价" : "")
                .setGone(R.id.times, item.getAddPriceTimes() > 0);
        if (item.getState(mContext) == -1) {
            holder.setText(R.id.times, item.getHits() > 0 ? item.getHits() + "次围观" : "")
                    .setGone(R.id.times, item.getHits() > 0);
        }

        // The status label is enabled only for status 7, the bidding state.
        holder.setEnabled(R.id.status ,item.getStatus()==7);
        // Codes 2 and 3 read as passed in, 6 as not started, 7 as bidding, and any other value as
        // ended. For 6, the times label switches to the viewer count without changing its
        // visibility.
        switch (item.getStatus()) {
            case 2:
            case 3:
                holder.setText(R.id.status, "已流拍");
                break;
            case 6:
                holder.setText(R.id.status, "未开始");
                holder.setText(R.id.times, item.getHits() > 0 ? item.getHits() + "次围观" : "");
                break;
            case 7:
                holder.setText(R.id.status, "竞拍中");
                break;
            default:
                holder.setText(R.id.status, "已结束");
                break;
        }

        // Status 6 shows only the starting price. Statuses 7 and 2 label the latest price as
        // current, with the start price beside it, and every other status labels the latest price
        // as the deal price.
        if (item.getStatus() == 6) {
            holder.setText(R.id.price_ex, "起拍价:")
                    .setText(R.id.price, "￥" + TextSpanHelper.formatPrice(item.getPrice()))
                    .setGone(R.id.price_start, false);

        } else if (item.getStatus() == 7 || item.getStatus() == 2) {
            holder.setText(R.id.price_ex, "当前价:")
                    .setText(R.id.price, "￥" + TextSpanHelper.formatPrice(item.getPriceNew()))
                    .setGone(R.id.price_start, true)
                    .setText(R.id.price_start, "(" + TextSpanHelper.formatPrice(item.getPrice()) + "元起拍)");


        } else {
            holder.setText(R.id.price_ex, "成交价:")
                    .setText(R.id.price, "￥" + TextSpanHelper.formatPrice(item.getPriceNew()))
                    .setText(R.id.price_start, "(" + TextSpanHelper.formatPrice(item.getPrice()) + "元起拍)")
                    .setGone(R.id.price_start, true);
        }

        // The lot label uses the lot string when it is non-empty and otherwise falls back to the
        // id, so id 42 gives "Lot 42".
        holder.setText(R.id.title, item.getTitle())
                .setGone(R.id.official, item.getSelf_operate() > 0)
                .setText(R.id.price_common, item.getLot() != null && !item.getLot().isEmpty() ? item.getLot() : "Lot " + item.getId())
                .setText(R.id.price_volume, item.getNet_volume())
                .setGone(R.id.price_volume, item.getNet_volume() != null && !item.getNet_volume().isEmpty());

        CountdownView cv = (CountdownView) holder.getView(R.id.timeCount);

        // Every row hides the status image, follow button, countdown and date views, whatever the
        // item holds.
        holder.getView(R.id.status_img).setVisibility(View.GONE);
        holder.getView(R.id.item_attention_but).setVisibility(View.GONE);
        cv.setVisibility(View.GONE);
        holder.getView(R.id.date).setVisibility(View.GONE);
        holder.getView(R.id.view_date).setVisibility(View.GONE);

        View wrap = holder.getView(R.id.wrap);
        wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext must be an Activity, because it is cast to one to finish the current
                // screen once the detail screen has been opened.
                Navigator.openAuctionDetailByType(mContext,item.getId(),item.getContype());
                ((Activity)mContext).finish();
            }
        });
    }

}
