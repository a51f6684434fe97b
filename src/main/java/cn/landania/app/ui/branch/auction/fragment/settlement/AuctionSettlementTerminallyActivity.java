/*
 * Shows the detail screen for one settlement period. It reads the AuctionTerminally passed by the
 * summary list, builds the auctList URL from its phaseId, and lets BaseLoadListActivity list
 * AuctionBean rows through AuctionSettlementTerminallyAdapter. After each successful load, the
 * title and totals are filled from that passed summary, not from the response. The title bar's
 * back view closes the screen.
 */
package cn.landania.app.ui.branch.auction.fragment.settlement;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionBean;
import cn.landania.app.model.AuctionTerminally;
import cn.landania.app.ui.branch.auction.adapter.AuctionSettlementTerminallyAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class AuctionSettlementTerminallyActivity extends BaseLoadListActivity {

    /**
     * Extra key shared with the summary screen, which writes the chosen row under it.
     */
    public static final String AUCTION_TERMINALLY = "AUCTION_TERMINALLY";
    private static final String TAG = "AuctionSettlementTerminallyActivity";

    @BindView(R.id.title_title)
    TextView title;

    @Override
    protected String getUrl() {
        // Without the extra, the request goes out with phaseId 0.
        int phaseId = 0;
        if (terminally != null) {
            phaseId = terminally.getPhaseId();
        }
        // Depends on terminally having been read in getLayoutId, which must happen before
        // the URL is built.
        return "https://data.vendor.example/app/auctMy.php?action=auctList&phaseId=" + phaseId + HttpHelper.buildCommonParamString();
    }

    @Override
    protected int getLayoutId() {
        // read the passed summary before the page is built
        terminally = (AuctionTerminally) getIntent().getSerializableExtra(AUCTION_TERMINALLY);
        return R.layout.activity_auction_settlement_terminally;
    }

    @Override
    protected Class getDataClass() {
        // Row type for the list, separate from the AuctionTerminally used for the header.
        return AuctionBean.class;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new AuctionSettlementTerminallyAdapter((List) mList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @BindView(R.id.hint1)
    TextView hint1;
    @BindView(R.id.hint2)
    SpannableTextView hint2;
    @BindView(R.id.hint3)
    SpannableTextView hint3;
    @BindView(R.id.hint4)
    SpannableTextView hint4;

    @Override
    protected void initData() {


    }

    /**
     * The passed summary; it stays null when the extra is missing, and then the header is never
     * filled.
     */
    private AuctionTerminally terminally;

    @Override
    protected void initPage() {
        super.initPage();
    }

    @Override
    protected void onLoadSuccess(int loadType, RequestSuccess response) {
        // response is not read; the header is rewritten from the extra on every call.
        if (terminally != null) {
            title.setText(terminally.getPhaseName());
            // A getSettleFinish of 1 shows 已结算 (settled); any other value shows 待结算 (pending).
            hint1.setText(terminally.getSettleFinish()==1?"已结算":"待结算");

            int itemTileColor = mContext.getResources().getColor(R.color.color_666666);
            int valColor = mContext.getResources().getColor(R.color.color_1a1a1a);
            // The money figure uses color_score for both the currency sign and the amount.
            int zhongColor = mContext.getResources().getColor(R.color.color_score);

            hint2.reset();
            // Three slices: a caption line, the yuan sign at caption size, then the amount at size
            // 36; a value of 1500 shows as ￥1500.
            hint2.addSlice(new Slice.Builder("总金额\n").textSize(28).textColor(itemTileColor).build());
            hint2.addSlice(new Slice.Builder("￥").textSize(28).textColor(zhongColor).build());
            hint2.addSlice(new Slice.Builder(terminally.getSuccessMoney() + "").textSize(36).textColor(zhongColor).build());
            hint2.display();

            hint3.reset();
            hint3.addSlice(new Slice.Builder("送拍总数\n").textSize(28).textColor(itemTileColor).build());
            hint3.addSlice(new Slice.Builder(terminally.getAuctionNum() + "").textSize(48).textColor(valColor).build());
            // Each count is followed by a unit slice at caption size in the value colour.
            hint3.addSlice(new Slice.Builder(" 件").textSize(28).textColor(valColor).build());
            hint3.display();

            hint4.reset();
            hint4.addSlice(new Slice.Builder("成交总数\n").textSize(28).textColor(itemTileColor).build());
            hint4.addSlice(new Slice.Builder(terminally.getOrderNum() + "").textSize(48).textColor(valColor).build());
            hint4.addSlice(new Slice.Builder(" 件").textSize(28).textColor(valColor).build());
            hint4.display();
        }
    }

    @OnClick(R.id.title_left)
    public void onClick(View view) {
        // Only the title bar's back view leads to onBackPressed.
        if (view.getId() == R.id.title_left) {
            onBackPressed();
        }
    }
}
