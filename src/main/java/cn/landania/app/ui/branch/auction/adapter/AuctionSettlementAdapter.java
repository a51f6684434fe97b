/*
 * Binds one settlement summary per row: phase name, item and deal counts, turnover, unsold fee,
 * commission, settled flag and time, plus the settle amount through a formatted string resource.
 * Taps on item_view go to the adapter's child-click listener.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.AuctionTerminally;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.util.TextViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuctionSettlementAdapter extends BaseQuickAdapter<AuctionTerminally, BaseViewHolder> {

    public AuctionSettlementAdapter(List<AuctionTerminally> mList) {
        super(R.layout.item_auction_settlement, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuctionTerminally item) {
        // Concatenating with "" turns a null phase name into the text "null" instead of throwing.
        helper.setText(R.id.title, item.getPhaseName() + "")
                .setText(R.id.hint1,   "送拍送：" + item.getAuctionNum() + "件")
                .setText(R.id.hint2,   "成交额：￥" + item.getOrderMoney())
                .setText(R.id.hint3,   "流拍费用：￥" + item.getUnsoldFee())
                .setText(R.id.hint4,   "成交数：" + item.getOrderNum() + "件")
                .setText(R.id.hint5,   "佣金：￥" + item.getCommissionFee())
                .setText(R.id.type,  item.getSettleFinish() == 1 ? "已结算" : "待结算")
                .setText(R.id.time,  "结算时间：" + DateTimeUtils.formatDateTime(item.getUpTime()))
                .addOnClickListener(R.id.item_view);

        TextView  textView = helper.itemView.findViewById(R.id.money);
        TextViewUtils.setHtmlFormatted(mContext,textView,R.string.auction_settlement_money,item.getSettleMoney() + "");

    }
}
