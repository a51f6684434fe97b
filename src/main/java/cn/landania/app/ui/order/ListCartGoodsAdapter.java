/*
 * Binds the goods lines of an order into rows: thumbnail, quantity, line total, a group-buy label
 * and express hints. A line total is unit price times quantity plus that item's shipping fee,
 * taking originalPrice instead of price while useOriginalPrice is set. The express hints appear
 * only after setExpressList has supplied a non-empty list. Neither setter refreshes the list, so a
 * change shows only in rows bound after it.
 */
package cn.landania.app.ui.order;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.landania.app.R;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Express;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

public class ListCartGoodsAdapter extends BaseQuickAdapter<CartItem, BaseViewHolder> {

    String countPrefix = "x ";
    AppCompatActivity activity;
    private List<Express> expressList;
    private boolean useOriginalPrice = false;


    public ListCartGoodsAdapter(@NonNull List<CartItem> data) {
        super(R.layout.item_list_order_goods, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CartItem item) {
        ImageView pic = helper.getView(R.id.pic);
        Glide.with(mContext)
                .load(item.getLitpic())
                .dontAnimate().centerCrop()
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .into(pic);
        // For example, price 10, buy_num 3 and shipping fee 5 give the sum 35 after the ￥ sign.
        // The divider view is hidden on the first row only, and wrap clicks are reported to
        // whoever listens on this adapter.
        helper.setText(R.id.count_hint, countPrefix + item.getBuy_num())
                .setText(R.id.price_count, useOriginalPrice ? "￥" + (item.getOriginalPrice() * item.getBuy_num() + item.getShipping_fee()) : "￥" + (item.getPrice() * item.getBuy_num() + item.getShipping_fee()))
                .setGone(R.id.view, helper.getLayoutPosition() != 0)
                .addOnClickListener(R.id.wrap);
        // Group-buy items show the group's type name in the label and pad the title with leading
        // spaces; other items hide the label.
        if (item.getGroupBean() != null) {
            helper.setText(R.id.title, "         " + item.getTitle())
                    .setGone(R.id.group_buying_hint, true)
                    .setText(R.id.group_buying_hint, item.getGroupBean().getTypeName());
        } else {
            helper.setText(R.id.title, item.getTitle())
                    .setGone(R.id.group_buying_hint, false);
        }

        // The express block is hidden first, so it stays hidden when no list is set. With a list,
        // hint1 shows when getIsExpress finds an entry for the item's cid, and hint2 shows
        // otherwise.
        helper.setGone(R.id.item_express_view, false);
        if (expressList != null && expressList.size() > 0) {
            Express express = Express.getIsExpress(expressList, item.getCid());
            helper.setGone(R.id.item_express_view, true);
            helper.setGone(R.id.item_express_hint1, (express != null));
            helper.setGone(R.id.item_express_hint2, !(express != null));
        }


    }

    public boolean getUseOriginalPrice() {
        return useOriginalPrice;
    }

    public void setExpressList(List<Express> expressList) {
        this.expressList = expressList;
    }

    public void setUseOriginalPrice(boolean useOriginalPrice) {
        this.useOriginalPrice = useOriginalPrice;
    }


}
