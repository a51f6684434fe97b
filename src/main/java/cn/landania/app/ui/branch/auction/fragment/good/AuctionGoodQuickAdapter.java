/*
 * Renders one Auction per row with its picture, title, audit message, posting time, a price line,
 * and a horizontal row of action buttons taken from the item's NextDo list. The wording of the
 * price line depends on where the current time falls against the auction's start and end. Taps on
 * wrap, but1 and but2 go to the item-child listener that the adapter's user registers. Taps on
 * action buttons go straight to OperationPresenterImpl.performAction with the row's Auction and
 * the tapped NextDo.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.bean.NextDo;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.branch.auction.fragment.good.operation.OperationPresenterImpl;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.widget.TextSelector;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuctionGoodQuickAdapter extends BaseQuickAdapter<Auction, BaseViewHolder> {

    private static final String TAG = "AuctionGoodQuickAdapter";

    private Context context;

    /**
     * May be null; the buttons still show, but tapping them then does nothing.
     */
    private OperationPresenterImpl operationPresenter;

    /**
     * Holds the button adapter of the most recently bound row; every bind replaces it.
     */
    private But2Adapter buttonAdapter;

    public AuctionGoodQuickAdapter(Context context, @Nullable List<Auction> datas, OperationPresenterImpl operationPresenter) {
        super(R.layout.item_list_auction_good_quick, datas);
        this.context = context;
        this.operationPresenter = operationPresenter;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final Auction item) {

        item.toString();
        ImageView pic = helper.itemView.findViewById(R.id.pic);
        Glide.with(mContext).load(item.getLitpic()).dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .into( pic);
        // Appending "" turns a null title or audit message into the text "null" rather than
        // throwing.
        helper.setText(R.id.item_title, item.getTitle() + "")
                .setText(R.id.hint, item.getAudit_msg() + "");

        helper.addOnClickListener(R.id.wrap, R.id.but1, R.id.but2);

        // The hint is hidden when the audit message is null or empty, so the "null" text set above
        // never shows.
        helper.itemView.findViewById(R.id.hint).setVisibility(item.getAudit_msg()==null || item.getAudit_msg().isEmpty()?View.GONE:View.VISIBLE);

        // Times are compared in whole seconds since the epoch, so getStartTime and getEndTime must
        // be in seconds. Example: with start 1000 and end 2000, at 999 the row shows getPrice
        // through auction_good_money1, and at 1500 or 2001 it shows getPriceNew through
        // auction_good_money4.
        final long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime < item.getStartTime()) {
            TextViewUtils.setHtmlFormatted(context, (TextView) helper.itemView.findViewById(R.id.item_money), R.string.auction_good_money1, (item.getPrice() + ""));
        } else if (currentTime > item.getEndTime()) {
            TextViewUtils.setHtmlFormatted(context, (TextView) helper.itemView.findViewById(R.id.item_money), R.string.auction_good_money4, (item.getPriceNew() + ""));
        } else {
            TextViewUtils.setHtmlFormatted(context, (TextView) helper.itemView.findViewById(R.id.item_money), R.string.auction_good_money4, item.getPriceNew() + "");
        }
        TextViewUtils.setHtmlFormatted(context, (TextView) helper.itemView.findViewById(R.id.time), R.string.auction_good_time, DateTimeUtils.formatDateTime(item.getPosttime()));

        final LinearLayout ll = helper.itemView.findViewById(R.id.ll);
        // A null or empty action list hides the whole button row.
        if (item.getNextDo() == null || item.getNextDo().size() == 0) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);

            // The inner list gets a new layout manager and adapter on every bind, because a
            // recycled row may have shown another item's actions.
            RecyclerView buttonRecyclerView = helper.itemView.findViewById(R.id.but_recycler_view);
            buttonRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
            // Only the actions that filterShownActions2 keeps become buttons.
            buttonRecyclerView.setAdapter(buttonAdapter = new But2Adapter(mContext, TextSelector.getInstance().filterShownActions2(item.getNextDo())));
            buttonAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (operationPresenter != null) {
                        // The NextDo is read by position from the button adapter's filtered data,
                        // and item is the Auction captured for this bind.
                        operationPresenter.performAction(item, (NextDo) adapter.getData().get(position));
                    }
                }
            });
            buttonRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            buttonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns hint when it is non-empty; otherwise a fixed message for status -1, 0 or -2, and an
     * empty string for any other status.
     */
    private String getAuditTip(String hint, int status) {
        if(hint == null || hint.isEmpty()){
            switch (status) {
                case -1:
                    return "拍品资料提交成功，等待审核";
                case 0:
                    return "拍品资料提交成功，审核成功";
                case -2:
                    return "拍品资料审核不通过，请重新修改资料";
                default:
                    return "";
            }
        }else{
            return hint;
        }
    }
}
