/*
 * Shows a settlement summary of the user's auctions as four two-line figures, plus a list whose
 * item clicks open AuctionSettlementTerminallyActivity. onDataLoaded parses each response as a
 * DataBean of AuctionTerminally and passes it to showSettlement. showSettlement fills hint1 to
 * hint4 from getAuctionNum, getOrderNum, getOrderMoney and getSettleMoney, or hides them all when
 * there is no data.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.model.AuctionTerminally;
import cn.landania.app.ui.branch.auction.adapter.AuctionSettlementAdapter;
import cn.landania.app.ui.branch.auction.fragment.settlement.AuctionSettlementTerminallyActivity;
import cn.landania.app.ui.utils.Navigator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mpt.android.stv.SpannableTextView;
import com.mpt.android.stv.Slice;
import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class AuctionSettlementFragment extends BaseListFragment3 implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "AuctionSettlementFragment";

    /**
     * Container of the four figures; it is hidden when a response carries no summary.
     */
    @BindView(R.id.view)
    View view;

    @BindView(R.id.hint1)
    SpannableTextView hint1;

    @BindView(R.id.hint2)
    SpannableTextView hint2;

    @BindView(R.id.hint3)
    SpannableTextView hint3;

    @BindView(R.id.hint4)
    SpannableTextView hint4;

    /**
     * The last summary shown; a null summary hides the view but keeps this value.
     */
    AuctionTerminally terminally;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction_settlement;
    }

    /**
     * Each hint is rebuilt from scratch: reset, a label slice at size 28 in color_666666, a value
     * slice at size 48, then display. Values use color_1a1a1a, except the settled amount in hint4,
     * which uses color_c00002.
     */
    private void showSettlement(AuctionTerminally auctionTerminally) {
        if (auctionTerminally == null) {
            view.setVisibility(View.GONE);
            return;
        }
        this.terminally = auctionTerminally;
        view.setVisibility(View.VISIBLE);

        int colorText = activity.getResources().getColor(R.color.color_666666);
        int colorNum = activity.getResources().getColor(R.color.color_1a1a1a);
        int colorMonetary = activity.getResources().getColor(R.color.color_c00002);
        hint1.reset();
        hint1.addSlice(new Slice.Builder("送拍总数(件)\n")
                .textSize(28)
                .textColor(colorText)
                .build());
        // Appending "" turns the number into text, so an auction count of 12 shows as "12".
        hint1.addSlice(new Slice.Builder(auctionTerminally.getAuctionNum()+"")
                .textSize(48)
                .textColor(colorNum)
                .build());
        hint1.display();

        hint2.reset();
        hint2.addSlice(new Slice.Builder("成交总数(件)\n")
                .textSize(28)
                .textColor(colorText)
                .build());
        hint2.addSlice(new Slice.Builder(auctionTerminally.getOrderNum()+"")
                .textSize(48)
                .textColor(colorNum)
                .build());
        hint2.display();

        hint3.reset();
        hint3.addSlice(new Slice.Builder("成交金额(元)\n")
                .textSize(28)
                .textColor(colorText)
                .build());
        hint3.addSlice(new Slice.Builder(auctionTerminally.getOrderMoney()+"")
                .textSize(48)
                .textColor(colorNum)
                .build());
        hint3.display();

        hint4.reset();
        hint4.addSlice(new Slice.Builder("已结算(元)\n")
                .textSize(28)
                .textColor(colorText)
                .build());
        hint4.addSlice(new Slice.Builder(auctionTerminally.getSettleMoney()+"")
                .textSize(48)
                .textColor(colorMonetary)
                .build());
        hint4.display();
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // Registers this fragment for item-child clicks on the list adapter, once, on first start.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // dataList is passed raw; onItemChildClick later casts its elements to AuctionTerminally.
        return new AuctionSettlementAdapter((List) dataList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected void onDataLoaded(int loadType, RequestSuccess object) {
        // The response data is turned into a string and parsed with fastjson; the TypeReference
        // keeps the generic argument so getData returns an AuctionTerminally.
        DataBean<AuctionTerminally> data = JSON.parseObject(object.getData().toString(), new TypeReference<DataBean<AuctionTerminally>>() {
        });
        showSettlement(data.getData());
    }

    @Override
    protected Class getRequestClass() {
        return AuctionTerminally.class;
    }

    @Override
    protected String getDefaultUrl() {
        // The common parameters from HttpHelper are appended to the query.
        return "https://sdata.auction-app.example/app/auctMy.php?action=sumList" + HttpHelper.buildCommonParamString();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The cast needs every list item to be an AuctionTerminally, which is passed on under the
        // AUCTION_TERMINALLY extra.
        AuctionTerminally terminally = (AuctionTerminally)baseQuickAdapter.getData().get(position);
        Navigator.openActivityWithExtra(activity, AuctionSettlementTerminallyActivity.class, "AUCTION_TERMINALLY", terminally);
    }
}
