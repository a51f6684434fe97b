/*
 * Multi-type list adapter that maps item type 1 to item_auction_order and type 2 to
 * item_list_order. Convert binds no data for either type, so rows show only their layouts as
 * inflated.
 */
package cn.landania.app.ui.branch.auction.order1;

import cn.landania.app.R;
import cn.landania.app.model.MultipleItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;

import java.util.List;

public class AuctionOrderAllListAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    public AuctionOrderAllListAdapter(List<MultipleItem> data) {
        super(data);

        // These type values must match what MultipleItem.getItemType returns.
        addItemType(1, R.layout.item_auction_order);
        addItemType(2, R.layout.item_list_order);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultipleItem item) {
        switch ( item.getItemType() ) {
            case 1:

                break;
            case 2:

                break;
        }
    }
}
