/*
 * Renders auction rows with a picture, a state label, a price chosen by auction state, and a time
 * area that shows a start date, an end date or a live countdown. The time logic depends on the
 * caller keeping serverTime and localTime in step: setServerTime stores the server clock on the
 * adapter and every auction, and setLocalTime marks the local moment of that sync. remainingTime
 * then subtracts the local time that has passed since the sync. For contype-7 rows that are
 * counting down, a single shared TimerUtil is pointed at the row's phase, and a phase-data request
 * is made near the end. The attention button toggles a reminder when the user is logged in and
 * otherwise starts login. Tapping a row opens the auction detail.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.util.TimerUtil;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuctionListAdapter extends ArrayAdapter<Auction> {

    /**
     * The same list object is handed to the ArrayAdapter superclass, so setServerTime and
     * updateEndTime change the auctions the rows are built from.
     */
    private List<Auction> auctions = new ArrayList<>();
    private LayoutInflater inflater;
    private BaseActivity activity;
    /**
     * The last server time passed in. getView compares it with start and end times to choose a
     * branch, and remainingTime uses it as the base.
     */
    private long serverTime;
    /**
     * Created by the first contype-7 countdown row and reused afterwards; later rows only change
     * its phase id.
     */
    private TimerUtil refreshTimer;

    // Remaining time: end time minus server time, corrected by the local time elapsed since the last sync
    private long remainingTime(Auction auction) {
        // Stays 0 if conversion throws, so the countdown then starts from 0.
        long rTime = 0L;
        try {
            long currentTime = new Date().getTime();
            long countTime = currentTime - localTime;
            long endTime = DateTimeUtils.toMillis(auction.getEndTime());
            long startTime = DateTimeUtils.toMillis(serverTime);
            // Example: with an end time of 10000, a server time of 4000 and 1000 ms passed locally
            // since localTime, the result is 10000 - 4000 - 1000 = 5000.
            rTime = endTime - startTime - countTime;
        }catch (Exception e){
            CommonUtils.log(e.getMessage());
        }
        return rTime;
    }

    public AuctionListAdapter(Activity activity, List<Auction> auctions) {
        super(activity, 0, auctions);
        this.auctions = auctions;
        this.activity = (BaseActivity) activity;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Static so the same row can be built elsewhere. Every child view is looked up once here, and
     * the holder is saved as the view's tag.
     */
    public static final View inflateItem(LayoutInflater inflater, final AuctionItemHolder holder){
        View v = inflater.inflate(R.layout.item_list_in_auction, null);
        holder.wrap = v.findViewById(R.id.wrap);
        holder.pic = v.findViewById(R.id.pic);
        holder.times = v.findViewById(R.id.times);
        holder.status = v.findViewById(R.id.status);
        holder.official = v.findViewById(R.id.official);
        holder.title = v.findViewById(R.id.title);
        holder.priceEx = v.findViewById(R.id.price_ex);
        holder.price = v.findViewById(R.id.price);
        holder.priceStart = v.findViewById(R.id.price_start);
        holder.priceCommon = v.findViewById(R.id.price_common);
        holder.priceVolume = v.findViewById(R.id.price_volume);
        holder.datePrefix = v.findViewById(R.id.date_prex);
        holder.date = v.findViewById(R.id.date);
        holder.countdown = v.findViewById(R.id.timeCount);
        holder.attentionButton = v.findViewById(R.id.item_attention_but);
        holder.statusImg = v.findViewById(R.id.status_img);
        v.setTag(holder);
        return v;
    }

    public static class AuctionItemHolder {
        public View root;
        public ViewGroup wrap;
        public ImageView pic;
        public TextView times;
        public TextView status;
        public TextView official;
        public TextView title;
        public TextView priceEx;
        public TextView price;
        public TextView priceStart;
        public TextView priceCommon;
        public TextView priceVolume;
        public TextView datePrefix;
        public TextView date;
        public CountdownView countdown;
        public TextView attentionButton;
        public ImageView statusImg;
        /**
         * The listener added by the last bind. It is kept so the next bind of this reused view can
         * remove it before adding a new one.
         */
        public View.OnAttachStateChangeListener countdownAttachListener;
    }

    /**
     * The local clock reading at the last server sync, defaulting to the moment the adapter was
     * created. remainingTime subtracts the time elapsed since then.
     */
    public long localTime = new Date().getTime();

    /**
     * Each auction also gets the time, because the countdown window check in getView reads
     * auction.getServerTime() and not this field. Nothing is redrawn here, so rows change on their
     * next bind.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        for (Auction auction : auctions){
            auction.setServerTime(serverTime);
        }
    }

    /**
     * This should mark the local moment the server time was taken; any gap between the two goes
     * straight into remainingTime's result.
     */
    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    /**
     * Creates the shared timer on first use and then only replaces its phase id, so the contype-7
     * row bound most recently sets the phase.
     */
    private void startRefreshTimer(int phase_id) {
        if (refreshTimer == null) {
            refreshTimer = new TimerUtil(activity, 5000L, 60000L, EventsEnum.AUCTION_REFRESH_SERVICE_TIME);
        }
        refreshTimer.setPhaseId(phase_id);
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Every auction gets the same end time, and the redraw restarts each visible countdown from
     * the new value.
     */
    public void updateEndTime(long endTime){
        for (Auction auction : auctions) {
            auction.setEndTime(endTime);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Auction auction = auctions.get(position);
        if (convertView == null) {
            AuctionItemHolder itemHolder =  new AuctionItemHolder();
            convertView = inflateItem(inflater, itemHolder);
        }
        final AuctionItemHolder holder = (AuctionItemHolder) convertView
                .getTag();

        // Loading into holder.pic on every bind replaces the image left by the previous auction in
        // a reused view.
        Glide.with(activity)
            .load(auction.getLitpic())
            .dontAnimate()
            .centerCrop()
            .into(holder.pic);
        AuctionUtils.setStateText(activity, auction, holder.status);
        // Shows the bid count only when it is positive, for example "3次出价" for 3 bids, and an
        // empty text for 0. For state -1, the hit count replaces it.
        holder.times.setText(auction.getAddPriceTimes() > 0 ? auction.getAddPriceTimes() + "次出价" : "");
        if(auction.getState(activity) == -1){//预展时
            holder.times.setText(auction.getHits() > 0 ? auction.getHits() + "次围观" : "");
        }
        if(auction.getSelf_operate() > 0){
            holder.official.setVisibility(View.VISIBLE);
        }else{
            holder.official.setVisibility(View.GONE);
        }
        holder.title.setText(auction.getTitle());
        // State -1 shows the start price with no start-price line. State 0 shows the newest price
        // plus the start price in parentheses. Any other state shows the newest price as the deal
        // price.
        if (auction.getState(activity) == -1) {
            holder.priceEx.setText("起拍价:");
            holder.price.setText("￥"
                    + TextSpanHelper
                    .formatPrice(auction.getPrice()));
            holder.priceStart.setVisibility(View.GONE);
        } else if (auction.getState(activity) == 0) {
            holder.priceEx.setText("当前价:");
            holder.price.setText("￥"
                    + TextSpanHelper
                    .formatPrice(auction.getPriceNew()));
            holder.priceStart.setVisibility(View.VISIBLE);
            holder.priceStart.setText("("
                    + TextSpanHelper.formatPrice(auction
                    .getPrice()) + "元起拍)");
        } else {
            holder.priceEx.setText("成交价:");
            holder.price.setText("￥"
                    + TextSpanHelper
                    .formatPrice(auction.getPriceNew()));
            holder.priceStart.setVisibility(View.GONE);
        }
        holder.priceCommon.setText("NO." + auction.getId());
        holder.priceVolume.setText(auction.getNet_volume());
        // The volume line is hidden when the text is null or empty, so no blank gap is left.
        holder.priceVolume.setVisibility(auction.getNet_volume() == null || auction.getNet_volume().isEmpty() ? View.GONE : View.VISIBLE);
        // Every optional view is reset to its default before the branches, because a reused view
        // still carries the previous row's visibility.
        holder.statusImg.setVisibility(View.GONE);
        holder.attentionButton.setVisibility(View.VISIBLE);
        holder.countdown.setVisibility(View.GONE);
        // Removes the attach listener added by the previous bind; without this, a reused view
        // would restart a countdown for an auction it no longer shows.
        if (holder.countdownAttachListener != null) {
            holder.countdown.removeOnAttachStateChangeListener(holder.countdownAttachListener);
            holder.countdownAttachListener = null;
        }
        // The previous item's countdown and its phase-data interval listener stop too.
        holder.countdown.stop();
        holder.countdown.setOnCountdownIntervalListener(0, null);
        holder.date.setVisibility(View.GONE);
        // There are three cases. A row that has not started shows its start date. A row past its
        // end shows its end date with no attention button. Otherwise the row is in progress.
        if (auction.getStartTime() > serverTime) {
            holder.countdown.setVisibility(View.GONE);
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(DateTimeUtils.formatRelativeDateFull(DateTimeUtils.parseDate(DateTimeUtils.toDateText(auction.getStartTime()))));
            holder.datePrefix.setText("开始时间:");
        } else if(serverTime > auction.getEndTime()) {
            holder.countdown.setVisibility(View.GONE);
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(DateTimeUtils.formatRelativeDateFull(DateTimeUtils.parseDate(DateTimeUtils.toDateText(auction.getEndTime()))));
            holder.datePrefix.setText("结拍时间:");
            holder.attentionButton.setVisibility(View.GONE);
            // The finished-status image is shown only for state 5 or status 3; in every other case
            // it stays hidden from the reset above.
            if(auction.getState(activity) == 5 || auction.getStatus() == 3){
                holder.statusImg.setVisibility(View.VISIBLE);
            }
        } else {
            // Countdown is shown only within the last 10800 time units before the end
            if (auction.getEndTime() - 10800L <= auction.getServerTime()) {
                holder.countdown.setVisibility(View.VISIBLE);
                holder.date.setVisibility(View.GONE);
                // remainingTime is used instead of the end time minus serverTime, so the time that
                // has passed locally since the last sync is also taken off.
                holder.countdown.start(remainingTime(auction));
                // For contype 7, every 2000 ms tick checks the time left. For example, a tick with
                // 2100 left passes the 2150 bound and requests phase data for this phase, while a
                // tick with 4100 left does not.
                if(auction.getContype() == 7){
                    startRefreshTimer(auction.getPhase_id());
                    holder.countdown.setOnCountdownIntervalListener(2000L, new CountdownView.OnCountdownIntervalListener() {
                        @Override
                        public void onInterval(CountdownView cv, long remainTime) {
                            if(auction.getContype() == 7 && remainTime <= 2150L){
                                TimerUtil.requestPhaseData(auction.getPhase_id());
                            }
                        }
                    });
                }
                // Sets the countdown again from the clock when the row is reattached, so a
                // scrolled-back row does not show a stale value. The previous bind's listener is
                // removed above, so the reused view holds only this one.
                holder.countdown.addOnAttachStateChangeListener(
                        holder.countdownAttachListener = new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                try {
                                    holder.countdown.start(remainingTime(auction));
                                }catch (Exception e){
                                }
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                            }
                        });
            } else {
                // An in-progress row that is still more than 10800 before its end shows the end
                // date and no countdown.
                holder.countdown.setVisibility(View.GONE);
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(DateTimeUtils.formatRelativeDateFull(DateTimeUtils.parseDate(DateTimeUtils.toDateText(auction.getEndTime()))));
            }
            // Both in-progress cases share the end-time prefix.
            holder.datePrefix.setText("结拍时间:");
        }
        // An isRemind value of 1 means followed; any other value shows the follow label and the
        // empty icon.
        holder.attentionButton.setText(auction.getIsRemind() == 1 ? "已关注" : "关注");
        holder.attentionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, auction.getIsRemind() == 1 ? R.drawable.attention_img : R.drawable.no_attention_img, 0, 0);
        holder.attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read from the application object at click time, not at bind time.
                BaseApplication app = (BaseApplication) activity.getApplicationContext();
                if (app.isLogin()) {
                    final LoadingDialog dialog = new LoadingDialog(activity);
                    // On success, the callback updates this holder's button directly from the
                    // returned auction instead of redrawing the list.
                    AuctionUtils.toggleRemind(activity, auction, auction.getContype(), new AuctionUtils.AuctionCallback() {
                        @Override
                        public void onAuctionLoaded(Auction auctionNew) {
                            dialog.showTip(R.drawable.ic_success_white, auctionNew.getIsRemind() == 1 ? "已关注" : "取消关注", true);
                            holder.attentionButton.setText(auctionNew.getIsRemind() == 1 ? "已关注" : " 关注");
                            holder.attentionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, auctionNew.getIsRemind() == 1 ? R.drawable.attention_img : R.drawable.no_attention_img, 0, 0);
                        }

                        @Override
                        public void error(String msg) {
                            dialog.showTip(R.drawable.ic_alert_white, msg, true);
                        }
                    });
                } else {
                    // When the user is not logged in, the reminder is not toggled and login starts
                    // instead.
                    AccountUtils.startLogin(activity);
                }
            }
        });
        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen is chosen by both the id and the contype.
                Navigator.openAuctionDetailByType(activity, auction.getId(), auction.getContype());
            }
        });
        return convertView;
    }
}
