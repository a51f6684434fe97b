/*
 * Binds each AuctionBean to a row: a Glide thumbnail, title, audit message, an optional
 * phase-and-number line, reserve price, added time and up to four action buttons. The buttons
 * follow getNextDo in order, one per entry, with TextSelector setting their text. The click
 * listeners registered here feed the activity's onItemChildClick. When nextDo is null, all buttons
 * hide and the arrow shows instead.
 */
package cn.landania.app.ui.branch.auction.info.good;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionBean;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.widget.TextSelector;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuctionGoodAdapter extends BaseQuickAdapter<AuctionBean, BaseViewHolder> {

    private final static String TAG = "AuctionGoodAdapter";

    public AuctionGoodAdapter(@Nullable List<AuctionBean> data) {
        super(R.layout.item_list_inventory, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AuctionBean item) {

        ImageView item_pic = (ImageView) helper.itemView.findViewById(R.id.pic);
        // Placeholder and error both use the default drawable, so a failed load looks the same as
        // one still loading.
        Glide.with(mContext).load(item.getLitpic()).dontAnimate().centerCrop()
                .placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).into(item_pic);

        // Joining with "" shows a null title or audit message as "null". hint1 is visible only
        // when auctionId is non-zero.
        helper.setText(R.id.item_title, "" + item.getTitle())
                .setText(R.id.hint, "" + item.getAudit_msg())
                .setGone(R.id.hint1,item.getAuctionId() != 0)
                .addOnClickListener(R.id.wrap, R.id.but1, R.id.but2, R.id.but3, R.id.but4);

        // For an auction id of 15 this shows the phase name followed by " 编号15".
        if (item.getAuctionId() != 0){
            helper.setText(R.id.hint1,  item.getAuctionPhaseName() + " 编号" + item.getAuctionId());
        }else {
            helper.setText(R.id.hint1,"");
        }
        TextViewUtils.setHtmlFormatted(mContext, (TextView) helper.itemView.findViewById(R.id.item_money), R.string.auction_good_money, item.getReserve_price());

        TextViewUtils.setHtmlFormatted(mContext, (TextView) helper.itemView.findViewById(R.id.time), R.string.auction_good_time, DateTimeUtils.formatDateTime(item.getAddTime()));
        TextView but1 = (TextView) helper.itemView.findViewById(R.id.but1);
        TextView but2 = (TextView) helper.itemView.findViewById(R.id.but2);
        TextView but3 = (TextView) helper.itemView.findViewById(R.id.but3);
        TextView but4 = (TextView) helper.itemView.findViewById(R.id.but4);
        ImageView arrow_img = (ImageView) helper.itemView.findViewById(R.id.arrow_img);

        // Rows are recycled, so every button is hidden first and then entries 0 to 3 show but1 to
        // but4. For example, a nextDo of size 2 shows but1 and but2 and leaves the other two gone.
        // The arrow stays hidden whenever nextDo is non-null, even when it is empty.
        if (item.getNextDo() != null) {
            but1.setVisibility(View.GONE);
            but2.setVisibility(View.GONE);
            but3.setVisibility(View.GONE);
            but4.setVisibility(View.GONE);
            arrow_img.setVisibility(View.GONE);
            for (int i = 0; i < item.getNextDo().size(); i++) {
                if (i == 0) {
                    but1.setVisibility(View.VISIBLE);
                    TextSelector.getInstance().bindActionButton(item.getNextDo().get(i), (TextView) helper.itemView.findViewById(R.id.but1));
                } else if (i == 1) {
                    but2.setVisibility(View.VISIBLE);
                    TextSelector.getInstance().bindActionButton(item.getNextDo().get(i), (TextView) helper.itemView.findViewById(R.id.but2));
                } else if (i == 2) {
                    but3.setVisibility(View.VISIBLE);
                    TextSelector.getInstance().bindActionButton(item.getNextDo().get(i), (TextView) helper.itemView.findViewById(R.id.but3));
                } else if (i == 3) {
                    but4.setVisibility(View.VISIBLE);
                    TextSelector.getInstance().bindActionButton(item.getNextDo().get(i), (TextView) helper.itemView.findViewById(R.id.but4));
                }
            }

        } else {
            but1.setVisibility(View.GONE);
            but2.setVisibility(View.GONE);
            but3.setVisibility(View.GONE);
            but4.setVisibility(View.GONE);
            arrow_img.setVisibility(View.VISIBLE);
        }
    }
}
