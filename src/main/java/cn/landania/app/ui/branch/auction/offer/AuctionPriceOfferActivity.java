package cn.landania.app.ui.branch.auction.offer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.AuctionPrice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

/**
 * Lists the bids or price reductions of one auction; the mode comes from the BID_MODE extra and
 * defaults to 1.
 */
public class AuctionPriceOfferActivity extends BaseLoadListActivity {

    private int bidMode = 1;

    /**
     * Picture and text of this list's empty state. The base page's LoaderLayout shows its own
     * no-result text and does not read them yet.
     */
    private int emptyIcon;
    private String emptyText;

    @Override
    protected void initData() {
        emptyIcon = R.drawable.ic_none_default;
        // bid mode 3 lists price reductions instead of bids
        if (bidMode == 3) {
            emptyText = getString(R.string.empty_auction_reduction_list);
        } else {
            emptyText = getString(R.string.empty_auction_price_list);
        }
    }

    @Override
    protected Class getDataClass() {
        return AuctionPrice.class;
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The bid mode is read here because the adapter is built before initData in the base
        // class's flow; mode 3 switches both the row layout and the empty text to price
        // reductions.
        bidMode = getIntent().getIntExtra("BID_MODE", 1);
        return new PriceOfferAdapter((List) mList, bidMode);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void onLoadSuccess(int loadType, RequestSuccess success) {

    }
}
