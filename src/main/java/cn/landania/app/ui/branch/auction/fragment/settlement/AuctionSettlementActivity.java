/*
 * Shows the auction settlement summary screen on top of BaseLoadListActivity, which receives the
 * endpoint, row type, adapter and layout manager through the overrides below. When a load
 * succeeds, the response is parsed as a DataBean holding one AuctionTerminally, and its totals
 * fill the header slots. Tapping a child view inside a row opens
 * AuctionSettlementTerminallyActivity with that row's AuctionTerminally as an extra.
 */
package cn.landania.app.ui.branch.auction.fragment.settlement;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.model.AuctionTerminally;
import cn.landania.app.ui.branch.auction.adapter.AuctionSettlementAdapter;
import cn.landania.app.ui.utils.Navigator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class AuctionSettlementActivity extends BaseLoadListActivity implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "AuctionSettlementFragment";
    @BindView(R.id.hint1)
    SpannableTextView hint1;
    @BindView(R.id.hint2)
    SpannableTextView hint2;
    @BindView(R.id.hint3)
    SpannableTextView hint3;
    @BindView(R.id.hint4)
    SpannableTextView hint4;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction_settlement;
    }

    @Override
    protected String getUrl() {
        // Summary endpoint, followed by the shared request parameters that HttpHelper builds.
        return "https://data.vendor.example/app/auctMy.php?action=sumList" + HttpHelper.buildCommonParamString();
    }

    @Override
    protected Class getDataClass() {
        // Row type given to the base class; onItemChildClick casts adapter items back to this
        // class, so the two must agree.
        return AuctionTerminally.class;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The raw cast lets the untyped base list be passed to the adapter's constructor.
        return new AuctionSettlementAdapter((List) mList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }


    /**
     * Last summary shown; only showSummary assigns it.
     */
    AuctionTerminally terminally;

    @Override
    protected void initData() {

    }

    @Override
    protected void onLoadSuccess(int loadType, RequestSuccess success) {
        // The whole response body is parsed as a DataBean whose data field holds a single
        // AuctionTerminally with the header totals.
        DataBean<AuctionTerminally> dataBean = JSON.parseObject(success.getData().toString(),
                new TypeReference<DataBean<AuctionTerminally>>() {
                });

        showSummary(dataBean.getData());

    }

    private void showSummary(AuctionTerminally item) {
        // A response without data leaves the header as it was, including any earlier values.
        if (item == null) {
            return;
        }
        terminally = item;
        // Each slot gets a small caption line in the grey colour, followed by a larger value in
        // the dark colour.
        int itemTileColor = mContext.getResources().getColor(R.color.color_666666);
        int valColor = mContext.getResources().getColor(R.color.color_1a1a1a);

        // Reset comes first, so a reload replaces the slices instead of appending to the old text.
        hint1.reset();
        hint1.addSlice(new Slice.Builder("送拍总数(件)\n").textSize(28).textColor(itemTileColor).build());
        // Concatenating with "" turns the number into text; a count of 12 shows as "12" under the
        // caption.
        hint1.addSlice(new Slice.Builder(item.getAuctionNum()+"").textSize(48).textColor(valColor).build());
        hint1.display();

        hint2.reset();
        hint2.addSlice(new Slice.Builder("成交总数(件)\n").textSize(28).textColor(itemTileColor).build());
        hint2.addSlice(new Slice.Builder(item.getOrderNum()+"").textSize(48).textColor(valColor).build());
        hint2.display();

        hint3.reset();
        hint3.addSlice(new Slice.Builder("已结算(元)\n").textSize(28).textColor(itemTileColor).build());
        hint3.addSlice(new Slice.Builder(item.getSettleMoney()+"").textSize(48).textColor(valColor).build());
        hint3.display();

        // Only three totals are shown here, so the fourth slot is hidden.
        hint4.setVisibility(View.GONE);
    }

    @Override
    protected void initPage() {
        super.initPage();
        // This runs after super.initPage(), because the listener is set on mAdapter.
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data, and the cast relies on rows being AuctionTerminally
        // as getDataClass declares.
        AuctionTerminally terminally = (AuctionTerminally) adapter.getData().get(position);

        // The row travels under AUCTION_TERMINALLY, and the detail screen reads it back with
        // getSerializableExtra.
        Navigator.openActivityWithExtra(mContext, AuctionSettlementTerminallyActivity.class, AuctionSettlementTerminallyActivity.AUCTION_TERMINALLY, terminally);
    }
}
