/*
 * Binds each Goods of the order to one item_merchants_order_goods row showing its image, name,
 * line total and quantity.
 */
package cn.landania.app.ui.branch.merchants.order.details;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Goods;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public class OrderDetailsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    private Context context;
    private BaseApplication app;

    /**
     * The list given here is the one the activity later refills in place.
     */
    public OrderDetailsAdapter(Context context, @Nullable List<Goods> data) {
        super(R.layout.item_merchants_order_goods, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Goods goods) {
        ImageView pic = helper.itemView.findViewById(R.id.pic);
        // One default drawable is shown while the image loads and when loading fails, and
        // dontAnimate skips the fade. The quantity line is "数量" followed by the raw number, e.g.
        // "数量2".
        Glide.with(mContext).load(goods.getGoods_litpic()).dontAnimate().centerCrop().placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).into(pic);
        // The row total is price × number plus that item's shipping fee. For example, 12.5 × 2 + 5
        // shows "￥30.00". The "" prefix turns a null name into "null" text rather than a crash.
        helper.setText(R.id.title, "" + goods.getGoods_name())
                .setText(R.id.price_count, "￥" + String.format(Locale.US, "%.2f", goods.getGoods_price() * goods.getGoods_number() + goods.getShipping_fee()))
                .setText(R.id.count_hint, "数量" + goods.getGoods_number());
    }
}
