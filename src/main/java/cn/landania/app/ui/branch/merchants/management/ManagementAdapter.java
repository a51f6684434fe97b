/*
 * Binds each MerchantsOrderBean to an item_merchants_management row: an image loaded with Glide
 * (the loading drawable serves as both placeholder and error image), the title, and the price
 * prefixed with a yuan sign. Rows with contype 1 hide the modify button and open
 * TradeDetailActivity on a tap of the row. Any other contype shows the modify button, which opens
 * ReleaseAddActivity with the item id and an EventsEnum value of the kind ManagementFragment
 * listens for to refresh its waiting or failed list.
 */
package cn.landania.app.ui.branch.merchants.management;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.MerchantsOrderBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.ui.TradeDetailActivity;
import cn.landania.app.ui.branch.merchants.release.ReleaseAddActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ManagementAdapter extends BaseQuickAdapter<MerchantsOrderBean, BaseViewHolder> {
    private BaseApplication app;
    private Context context;

    public ManagementAdapter(Context context, @Nullable List<MerchantsOrderBean> data) {
        super(R.layout.item_merchants_management, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MerchantsOrderBean item) {
        ImageView view = helper.itemView.findViewById(R.id.pic);
        // Glide uses the base adapter's mContext rather than the context field stored in the
        // constructor.
        Glide.with(mContext).load(item.getTitlepic()).dontAnimate().placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).into(view);
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.price, "￥" + item.getPrice());
        if (item.getContype() == 1) {
            /* 发布成功 */
            helper.setText(R.id.price_vip, "库存" + item.getGoods_num() + "\t\t\t\t销量")
                    .setVisible(R.id.modification_but, false);
            // The row listener is set here and cleared on the other branch, so a recycled row does
            // not keep a click handler from an earlier item.
            helper.itemView.findViewById(R.id.wrap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TradeDetailActivity.class);
                    // The listener captures item, so the id sent is the one of the item bound at
                    // the time of the last convert.
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                }
            });
        } else {
            /* 审核中，发布失败，可修改去发布 */
            helper.setText(R.id.price_vip, "库存" + item.getGoods_num())
                    .setVisible(R.id.modification_but, true);
            // In the contype-1 branch the modify button is hidden, so a listener it still holds
            // from a recycled row cannot be tapped.
            helper.itemView.findViewById(R.id.wrap).setOnClickListener(null);
            helper.itemView.findViewById(R.id.modification_but).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ReleaseAddActivity.class);
                    intent.putExtra("id", item.getId());
                    // contype 2 maps to EXAMINE_AND_MODIFY_GOODS; every other non-1 value maps to
                    // FAILED_MODIFY_GOODS.
                    intent.putExtra("EventsEnum", item.getContype() == 2 ? EventsEnum.EXAMINE_AND_MODIFY_GOODS : EventsEnum.FAILED_MODIFY_GOODS);
                    mContext.startActivity(intent);
                }
            });
        }

    }
}
