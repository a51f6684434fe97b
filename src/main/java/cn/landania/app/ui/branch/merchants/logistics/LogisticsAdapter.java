/*
 * Binds each Goods row of the shipping screen. It loads the item picture with Glide and writes the
 * name, a line total and the quantity. It also registers clicks on the rl child so they reach the
 * host's item-child listener, which is LogisticsActivity here.
 */
package cn.landania.app.ui.branch.merchants.logistics;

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

public class LogisticsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    private Context context;
    private BaseApplication app;


    /**
     * The given list becomes the adapter's data, so the caller can change it in place and call
     * notifyDataSetChanged.
     */
    public LogisticsAdapter(Context context, @Nullable List<Goods> data) {
        super(R.layout.item_merchants_order_goods, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final Goods item) {
        ImageView img = helper.itemView.findViewById(R.id.pic);
        // Uses the adapter's inherited mContext. The same default drawable shows while the image
        // loads and when loading fails.
        Glide.with(mContext)
                .load(item.getGoods_litpic())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .into(img);

        // The price shown is unit price times quantity plus that item's shipping fee, e.g. 50 × 2
        // + 10 gives "￥110.00"; appending "" turns a null name into the text "null".
        helper.setText(R.id.title, item.getGoods_name()+"")
                .setText(R.id.price_count, "￥"+String.format(Locale.US, "%.2f", item.getGoods_price() * item.getGoods_number() + item.getShipping_fee()))
                .setText(R.id.count_hint, "数量"+item.getGoods_number())
                .addOnClickListener(R.id.rl);


    }

}
