/*
 * Binds auctions to compact item views and opens an auction's detail screen when its row is
 * tapped. The owner sets conType and currentId before items are drawn. convert reads currentId to
 * mark the matching row as selected, and onItemClick passes conType to the navigator.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.Auction;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;
import cn.landania.app.ui.utils.Navigator;

import java.util.List;

public class AuctionMinAdapter extends BaseQuickAdapter<Auction, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * This is 0 until setConType is called, and it is forwarded to openAuctionDetailByType.
     */
    int conType;
    /**
     * This is 0 until setCurrentId is called, so no row is selected unless an item's id is 0.
     */
    int currentId;

    public AuctionMinAdapter(@NonNull List<Auction> data) {
        super(R.layout.item_auction_min,data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Auction item) {
        Glide.with(mContext).load(item.getLitpic()).dontAnimate().centerCrop().into((ImageView) helper.getView(R.id.pic));
        // For example, 3 bids shows "3次出价". With 0 bids, setGone hides the view because the
        // condition is false.
        helper.setText(R.id.price_num,item.getAddPriceTimes() + "次出价").setGone(R.id.price_num,item.getAddPriceTimes() > 0);
        // The current auction is drawn selected.
        helper.itemView.setSelected(item.getId() == currentId);
    }

    public void setConType(int conType) {
        this.conType = conType;
    }

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Auction auction = (Auction) adapter.getData().get(position);
        // The item is read from the adapter's data list by the clicked position.
        Navigator.openAuctionDetailByType(mContext,auction.getId(),conType);
    }
}
