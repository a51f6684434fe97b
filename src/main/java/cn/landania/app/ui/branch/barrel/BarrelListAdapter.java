/*
 * Renders each BarrelBean as a row of item_barrel_list and handles taps on the row's bid button
 * and view area. convert fills the picture and texts and registers those two child ids. The
 * adapter registers itself as the child-click listener in its constructor, so onItemChildClick
 * receives those taps and opens bidding or the trade detail for the tapped item.
 */
package cn.landania.app.ui.branch.barrel;

import android.view.View;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.bean.BarrelBean;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.Navigator;
import com.bumptech.glide.request.RequestOptions;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

public class BarrelListAdapter extends BaseQuickAdapter<BarrelBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    RequestOptions requestOptions;


    public BarrelListAdapter(@NonNull List<BarrelBean> data) {
        super(R.layout.item_barrel_list, data);
        setOnItemChildClickListener(this);

        // The image options are built once and reused by every row, with the same drawable as both
        // placeholder and error image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default);
        requestOptions = options.transform(new GlideRoundTransform(mContext, 4));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BarrelBean item) {

        ImageView pic = helper.getView(R.id.pic);

        Glide.with(mContext)
                .load(item.getLitpic())
                .apply(requestOptions)
                .dontAnimate()
                .into(pic);

        // Prices get a ￥ prefix, and the unit price is joined to its sale unit; for example, price
        // 50 and unit L give "￥50/L".
        String price = "￥"+item.getOverallPirce();
        String bottlesNum = "预估瓶装数："+item.getBottlesNum();
        String saleUnit = "￥"+item.getPrice()+"/"+item.getSaleUnit();
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.hint1, item.getRegion_name())
                .setText(R.id.hint2,item.getBarrel_shaped())
                .setText(R.id.overall_pirce_tv,price)
                .setText(R.id.bottles_num_tv,bottlesNum)
                .setText(R.id.sample_tv,saleUnit)
                .addOnClickListener(R.id.bid_price_but, R.id.view);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by the adapter position of the tapped row. Ids other than the two
        // registered in convert fall through the switch unhandled.
        BarrelBean barrel = (BarrelBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.bid_price_but:
                AuctionUtils.startBid(mContext, barrel);

                break;
            case R.id.view:
                Navigator.openTradeDetailById(mContext, barrel.getId());
                break;
        }
    }

}
