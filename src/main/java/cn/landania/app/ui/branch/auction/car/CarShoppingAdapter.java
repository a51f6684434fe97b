/*
 * Draws one auction row: its thumbnail, its title, its price with a currency sign and a check icon
 * that reflects the selection flag. The check view's tap is registered as a child click, so the
 * activity's OnItemChildClickListener receives it with the row position.
 */
package cn.landania.app.ui.branch.auction.car;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.model.Auction;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarShoppingAdapter extends BaseQuickAdapter<Auction, BaseViewHolder> {

    private static final String TAG = "CarShoppingAdapter";

    private Context context;

    public CarShoppingAdapter(Context context, @Nullable List<Auction> data) {
        super(R.layout.item_lis_car_shopping, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Auction item) {

        ImageView iv1 = helper.itemView.findViewById(R.id.pic);
        // The same default drawable serves as placeholder while loading and as fallback when the
        // image fails.
        Glide.with(mContext).load(item.getLitpic())
                .dontAnimate().centerCrop().placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).into(iv1);

        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.price_count, "￥" + item.getPriceNew())
                .addOnClickListener(R.id.check)
                .setBackgroundRes(R.id.check, item.isSelect() == true ? R.drawable.ic_selected : R.drawable.ic_not_selected);

    }
}
