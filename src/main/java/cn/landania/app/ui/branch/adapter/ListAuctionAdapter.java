/*
 * Binds Auction items into auction list rows and handles taps on a row and on its follow button.
 * Each bind picks a price label from the auction state. It then compares the start and end times
 * with serverTime to show a start date, an end date or a live countdown. setServerTime stores the
 * server clock, resets openTime and copies the value into every item, whose own serverTime the
 * countdown check reads. Following needs a logged-in user, and the list is redrawn from the
 * AuctionUtils.toggleRemind callback.
 */
package cn.landania.app.ui.branch.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class ListAuctionAdapter extends BaseQuickAdapter<Auction, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Server clock used by convert and getRemainingTime. It stays 0 until setServerTime is called,
     * so any auction with a positive start time binds as not yet started.
     */
    private long serverTime;
    /**
     * The moment serverTime was last set (or the adapter was created), used to advance serverTime
     * by the time elapsed on the device since then.
     */
    public long openTime = new Date().getTime();

    public ListAuctionAdapter(List<Auction> mList, AppCompatActivity context) {
        super(R.layout.item_list_in_auction, mList);
        this.mContext = context;
        setOnItemChildClickListener(this);
    }

    /**
     * Remaining countdown is the end time minus the server time, both through
     * DateTimeUtils.toMillis, minus the device time passed since openTime. For example, 600000 ms
     * left at setServerTime with 60000 ms elapsed since then gives 540000. If the conversion
     * throws, 0 is returned.
     */
    private long getRemainingTime(Auction item) {
        long countDownMS = 0;
        try {
            long now = new Date().getTime();
            long openOffset = now - openTime;
            countDownMS = DateTimeUtils.toMillis(item.getEndTime()) - DateTimeUtils.toMillis(serverTime) - openOffset;
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }
        return countDownMS;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Auction auction) {
        ImageView imageView = helper.itemView.findViewById(R.id.pic);
        Glide.with(mContext)
                .load(auction.getLitpic()).dontAnimate().centerCrop()
                .into(imageView);

        TextView sTextView = helper.itemView.findViewById(R.id.status);
        AuctionUtils.setStateText(mContext, auction, sTextView);

        // The text stays empty when the count is zero, so a recycled row does not keep a previous
        // item's count. Not-started auctions count views; the others count bids.
        String times = "";
        if (auction.getState(mContext) == Auction.STATE_NOT_START) {
            if (auction.getHits() > 0) {
                times = auction.getHits() + "次围观";
            }
        } else {
            if (auction.getAddPriceTimes() > 0) {
                times = auction.getAddPriceTimes() + "次出价";
            }
        }

        // With this adapter helper, setGone(id, true) shows a view and false hides it. Here
        // status_img starts hidden and the follow button starts shown, and later branches may
        // change both.
        helper.setText(R.id.times, times)
                .setGone(R.id.official, auction.getSelf_operate() > 0)
                .setText(R.id.title, auction.getTitle())
                .setText(R.id.price_common, "NO." + auction.getId())
                .setText(R.id.price_volume, auction.getNet_volume() + "")
                .setGone(R.id.price_volume, auction.getNet_volume() != null && !auction.getNet_volume().isEmpty())
                .setGone(R.id.status_img, false)
                .setGone(R.id.item_attention_but, true)
                .setText(R.id.item_attention_but, auction.getIsRemind() == 1 ? "已关注" : "关注")
                .addOnClickListener(R.id.wrap, R.id.item_attention_but);

        // A not-started auction shows the opening price. One in progress shows the latest price
        // plus the opening price in brackets. Any other state shows the latest price as the final
        // one.
        if (auction.getState(mContext) == Auction.STATE_NOT_START) {
            helper.setText(R.id.price_ex, "起拍价:")
                    .setText(R.id.price, "￥" + TextSpanHelper.formatPrice(auction.getPrice()))
                    .setGone(R.id.price_start, false);
        } else if (auction.getState(mContext) == Auction.STATE_NORMAL) {
            helper.setText(R.id.price_ex, "当前价:")
                    .setText(R.id.price, "￥" + TextSpanHelper.formatPrice(auction.getPriceNew()))
                    .setGone(R.id.price_start, true)
                    .setText(R.id.price_start, "(" + TextSpanHelper.formatPrice(auction.getPrice()) + "元起拍)");

        } else {
            helper.setText(R.id.price_ex, "成交价:")
                    .setText(R.id.price, "￥" + TextSpanHelper.formatPrice(auction.getPriceNew()))
                    .setGone(R.id.price_start, false);
        }

        long remainingTime = 0;

        // There are three cases by server time: the start is still ahead, the end has passed, or
        // the auction is in between. A start or end equal to serverTime counts as in progress.
        if (auction.getStartTime() > serverTime) {

            helper.setGone(R.id.timeCount, false)
                    .setGone(R.id.date, true)
                    .setText(R.id.date, DateTimeUtils.formatRelativeDate(DateTimeUtils.toDate(auction.getStartTime())))
                    .setText(R.id.date_prex, "开始时间:");
        } else {
            if (serverTime > auction.getEndTime()) {

                helper.setGone(R.id.timeCount, false)
                        .setGone(R.id.date, true)
                        .setText(R.id.date, DateTimeUtils.formatRelativeDate(DateTimeUtils.toDate(auction.getEndTime())))
                        .setText(R.id.date_prex, "结拍时间:")
                        .setGone(R.id.item_attention_but, false);

                // The status image is shown for a reserve-not-met state or status 3. Each bind
                // first hid it, so other rows stay clear.
                if (auction.getState(mContext) == Auction.STATE_END_PRICE_NOT_PASS || auction.getStatus() == 3) {
                    helper.setGone(R.id.status_img, true);
                }
            } else {
                // countdown only during the last three hours before the end
                if (auction.getEndTime() - 3 * 60 * 60 <= auction.getServerTime()) {
                    CountdownView countdownView = helper.itemView.findViewById(R.id.timeCount);
                    helper.setGone(R.id.date, false);
                    countdownView.setVisibility(View.VISIBLE);

                    remainingTime = getRemainingTime(auction);

                    countdownView.start(remainingTime);

                    // When the countdown reaches zero, the row switches in place to the end date
                    // without a rebind. The listener is set again on every bind of this view.
                    countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            countdownView.stop();
                            countdownView.setVisibility(View.GONE);
                            helper.setGone(R.id.date, true)
                                    .setText(R.id.date, DateTimeUtils.formatRelativeDate(DateTimeUtils.toDate(auction.getEndTime())));
                        }
                    });
                } else {
                    helper.setGone(R.id.timeCount, false)
                            .setGone(R.id.date, true)
                            .setText(R.id.date, DateTimeUtils.formatRelativeDate(DateTimeUtils.toDate(auction.getEndTime())));
                }
                helper.setText(R.id.date_prex, "结拍时间:");
            }
        }


        // The follow button's top drawable mirrors isRemind, where 1 means followed.
        TextView cl = helper.itemView.findViewById(R.id.item_attention_but);
        cl.setCompoundDrawablesRelativeWithIntrinsicBounds(0
                , auction.getIsRemind() == 1 ? R.drawable.attention_img : R.drawable.no_attention_img
                , 0, 0);
    }

    /**
     * Resetting openTime here makes getRemainingTime subtract only the device time passed since
     * this call. The value is also pushed into each loaded item because the three-hour check reads
     * the item's own serverTime. Rows are not redrawn here.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        this.openTime = new Date().getTime();
        for (Auction auction : getData()) {
            auction.setServerTime(serverTime);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read by adapter position. A tap on wrap opens the detail screen for its id
        // and contype.
        Auction item = getItem(position);
        switch (view.getId()) {
            case R.id.wrap:
                Navigator.openAuctionDetailByType(mContext, item.getId(), item.getContype());
                break;
            case R.id.item_attention_but:
                // The context is cast to Activity for the dialog and the toggle call; the
                // constructor's AppCompatActivity parameter guarantees this.
                if(((BaseApplication)mContext.getApplicationContext()).isLogin()){
                    // The dialog shows a tip only from the callbacks: a success icon with the new
                    // follow state, or the error text.
                    LoadingDialog dialog = new LoadingDialog((Activity) mContext);
                    AuctionUtils.toggleRemind((Activity) mContext, item, item.getContype(), new AuctionUtils.AuctionCallback() {
                        @Override
                        public void onAuctionLoaded(Auction auction) {
                            dialog.showTip(R.drawable.ic_success_white,
                                    auction.getIsRemind() == 1 ? "已关注" : "取消关注", true);
                            // toggleRemind has already flipped the flag; it is copied into the
                            // list and the row redrawn with it.
                            getData().get(position).setIsRemind(auction.getIsRemind());
                            notifyDataSetChanged();
                        }

                        @Override
                        public void error(String txt) {
                            dialog.showTip(R.drawable.ic_alert_white, txt, true);
                        }
                    });
                }else{
                    // Without a login, the tap starts the login flow and nothing is toggled.
                    AccountUtils.startOneLogin(mContext);
                }

                break;
        }
    }
}
