/*
 * Binds each stock item to a row: thumbnail, title, audit message, auction phase and number,
 * prices, time added, and up to four action buttons. Each button's label and look are set by
 * TextSelector from the matching nextDo entry. Taps on the row body and buttons are reported as
 * child clicks, which InventoryActivity handles by position.
 */
package cn.landania.app.ui.branch.auction.info.inventory;

import android.content.Context;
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

public class InventoryAdapter extends BaseQuickAdapter<AuctionBean, BaseViewHolder> {

    private Context context;

    public InventoryAdapter(Context context, @Nullable List<AuctionBean> data) {
        super(R.layout.item_list_inventory, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AuctionBean item) {
        ImageView img = helper.itemView.findViewById(R.id.pic);

        // The default loading image is used as both the placeholder and the error image, so a
        // missing or failed picture still fills the slot.
        Glide
                .with(mContext)
                .load(item.getLitpic())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .into(img);

        // Registering these ids is what sends their taps to the activity's onItemChildClick.
        // Prefixing with an empty string turns null values into the text "null" instead of
        // failing. hint1 is hidden when auctionId is 0.
        helper.addOnClickListener(R.id.wrap)
                .addOnClickListener(R.id.but1)
                .addOnClickListener(R.id.but2)
                .addOnClickListener(R.id.but3)
                .addOnClickListener(R.id.but4)
                .setText(R.id.item_title, "" + item.getTitle())
                .setText(R.id.hint, "" + item.getAudit_msg())
                .setGone(R.id.hint1, item.getAuctionId() == 0 ? false : true);
        // Example: phase "A" with auctionId 37 shows "A 编号37". With id 0 the text is cleared, so a
        // recycled row does not keep the previous item's label.
        if (item.getAuctionId() != 0) {
            helper.setText(R.id.hint1, "" + item.getAuctionPhaseName() + " " + "编号" + item.getAuctionId());
        } else {
            helper.setText(R.id.hint1, "");
        }

        // The money line fills one string resource with the reserve price and the price.
        TextViewUtils.setHtmlFormattedArgs(context, (TextView) helper.itemView.findViewById(R.id.item_money), R.string.auction_good_money2, item.getReserve_price(), item.getPrice());

        TextViewUtils.setHtmlFormatted(context, (TextView) helper.itemView.findViewById(R.id.time), R.string.auction_good_time, DateTimeUtils.formatDateTime(item.getAddTime()));


        TextView but1 = (TextView) helper.itemView.findViewById(R.id.but1);
        TextView but2 = (TextView) helper.itemView.findViewById(R.id.but2);
        TextView but3 = (TextView) helper.itemView.findViewById(R.id.but3);
        TextView but4 = (TextView) helper.itemView.findViewById(R.id.but4);
        ImageView arrow = (ImageView) helper.itemView.findViewById(R.id.arrow_img);
        // Rows are recycled, so every button is hidden first and then shown again only for the
        // entries that exist. With a nextDo of two entries, but1 and but2 show and but3 and but4
        // stay hidden. Entries after the fourth have no button. An empty list hides all buttons
        // and also the arrow.
        if (item.getNextDo() != null) {
            // All four buttons are hidden before the loop; the loop shows one per entry.
            but1.setVisibility(View.GONE);
            but2.setVisibility(View.GONE);
            but3.setVisibility(View.GONE);
            but4.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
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
            arrow.setVisibility(View.VISIBLE);
        }
    }
}
