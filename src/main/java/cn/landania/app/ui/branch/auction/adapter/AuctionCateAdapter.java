/*
 * Binds each Auction to a list row: picture, state text, bid or view count, a price label that
 * depends on the item's state, and either a date or a live countdown. The countdown takes the
 * item's end time, subtracts serverTime (the server time when the page loaded), then subtracts the
 * wall-clock time elapsed since nowTime. Its result is only meaningful once setServerTime has
 * supplied the page's value. Rows are recycled, so convert resets the views it may change and
 * detaches the previous item's countdown listeners. Countdown rows of contype 7 share one lazily
 * created refresh timer and request fresh phase data near the end.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.util.TimerUtil;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class AuctionCateAdapter extends BaseQuickAdapter<Auction, BaseViewHolder> {

    private static String TAG = AuctionCateAdapter.class.getSimpleName();

    /**
     * 刷新计时器
     */
    private TimerUtil refreshTimer;


    /**
     * Server time captured for the page; computeRemainTime measures remaining time from it.
     */
    private long serverTime;
    /**
     * Wall-clock moment that serverTime corresponds to. It defaults to when the adapter was
     * created, and computeRemainTime treats the time since then as time already spent on the page.
     */
    public long nowTime = new Date().getTime();

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * Copies the value into every item currently in the list, because convert compares each item's
     * own getServerTime() with its end time. Items added after this call are not updated here.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        for (Auction auction : getData()) {
            auction.setServerTime(serverTime);
        }
    }

    public void setEndTime(long endTime) {
    }

    public AuctionCateAdapter(@Nullable List<Auction> data) {
        super(R.layout.item_list_in_auction, data);
    }

    // compute remainTime of the item
    private long computeRemainTime(Auction mItem) {
        // Example: end time converts to 1,000,000 ms and serverTime to 900,000 ms, so 100,000 ms
        // were left at page load; with the page open for 30,000 ms, 70,000 ms remain. Any
        // exception in the conversions returns 0, and an auction already past its end gives a
        // negative value.
        long remainTime = 0;
        try {
            long surplusTime = new Date().getTime() - nowTime;
            // 结束时间
            long endTime2 = DateTimeUtils.toMillis(mItem.getEndTime());
            // 结束时间当前时差 = 结束时间 - 到达页面时的服务器时间
            remainTime = endTime2 - DateTimeUtils.toMillis(serverTime);
            // 剩余时间 = 结束时间当前时差 -进入页面时长
            remainTime = remainTime - surplusTime;
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }

        return remainTime;
    }

    /**
     * 启动定时刷新
     */
    private void startRefreshTimer(int phase_id) {
        // One timer is shared by all rows and created on the first countdown row; mContext must be
        // an Activity. Each call overwrites the phase id, so the most recently bound contype-7 row
        // decides which phase is refreshed.
        if (refreshTimer == null) {
            refreshTimer = new TimerUtil((Activity) mContext, 5000L, 60000L, EventsEnum.AUCTION_REFRESH_SERVICE_TIME);
        }
        refreshTimer.setPhaseId(phase_id);
    }

    /**
     * Runs on every bind, including when a recycled holder gets a new item, so the code below sets
     * visibility explicitly instead of relying on layout defaults.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Auction item) {
        // 商品图片
        Glide.with(mContext).load(item.getLitpic()).dontAnimate().centerCrop().into((ImageView) helper.getView(R.id.pic));
        // 状态文案
        TextView statusView = ((TextView) helper.getView(R.id.status));
        AuctionUtils.setStateText(mContext, item, statusView);
        // 加价次数
        int addPriceTimes = item.getAddPriceTimes();
        helper.setText(R.id.times, addPriceTimes > 0 ? item.getAddPriceTimes() + "次出价" : "");
        // Items that have not started show their view count in place of the bid count, overwriting
        // the text set just above; a zero count leaves the field empty.
        if (item.getState(mContext) == Auction.STATE_NOT_START) {
            helper.setText(R.id.times, item.getHits() > 0 ? item.getHits() + "次围观" : "");
        }

        // 商品标题
        helper.setText(R.id.title, item.getTitle())
                // 官方认证
                .setGone(R.id.official, item.getSelf_operate() > 0)
                .setText(R.id.price_common, "NO." + item.getId())
                .setText(R.id.price_volume, item.getNet_volume())
                .setGone(R.id.price_volume, item.getNet_volume() != null && !item.getNet_volume().isEmpty());

        // 价格文案
        if (item.getState(mContext) == Auction.STATE_NOT_START) {
            // Not-started items show only the starting price and hide the secondary start-price
            // line. Running and finished items show the latest price, with the starting price in
            // brackets.
            helper.setText(R.id.price_ex, "起拍价:")
                    .setText(R.id.price, "￥" + TextSpanHelper.formatPrice(item.getPrice()))
                    .setGone(R.id.price_start, false);
        } else if (item.getState(mContext) == Auction.STATE_NORMAL) {
            helper.setText(R.id.price_ex, "当前价:")
                    .setText(R.id.price, "￥" + TextSpanHelper.formatPrice(item.getPriceNew()))
                    // 起拍价
                    .setGone(R.id.price_start, true)
                    .setText(R.id.price_start, "(" + TextSpanHelper.formatPrice(item.getPrice()) + "元起拍)");
        } else {
            helper.setText(R.id.price_ex, "成交价:")
                    // 成交价
                    .setText(R.id.price, "￥" + TextSpanHelper.formatPrice(item.getPriceNew()))
                    // 起拍价
                    .setText(R.id.price_start, "(" + TextSpanHelper.formatPrice(item.getPrice()) + "元起拍)")
                    .setGone(R.id.price_start, true);
        }

        // 状态切换
        CountdownView cdv = helper.getView(R.id.timeCount);
        // Defaults for this bind: no status image, attention button visible, countdown and date
        // hidden; each branch below turns on only what its case needs.
        helper.getView(R.id.status_img).setVisibility(View.GONE);
        helper.getView(R.id.item_attention_but).setVisibility(View.VISIBLE);
        cdv.setVisibility(View.GONE);
        // The previous bind's attach listener is removed, so a recycled row holds only this one.
        cdv.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) cdv.getTag(R.id.timeCount));
        // The previous item's countdown and its phase-data interval listener stop too.
        cdv.stop();
        cdv.setOnCountdownIntervalListener(0, null);
        helper.getView(R.id.date).setVisibility(View.GONE);
        // Status 6 shows the start date. Status 7 shows the end, as either a date or a countdown.
        // Every other status shows the end date and hides the attention button, and status 2 also
        // shows the status image.
        if (item.getStatus() == 6) {

            cdv.setVisibility(View.GONE);
            helper.getView(R.id.date).setVisibility(View.VISIBLE);
            helper.setText(R.id.date, DateTimeUtils.formatRelativeDate(DateTimeUtils.toDate(item.getStartTime())));
            helper.setText(R.id.date_prex, "开始时间:");

        } else if (item.getStatus() == 7) {
            // Example: end 20,000 and server 5,000 give 20,000 − 10,800 = 9,200 > 5,000, so the
            // date is shown; with server 10,000 the countdown runs instead.
            if (item.getEndTime() - 3 * 3600 > item.getServerTime()) {
                cdv.setVisibility(View.GONE);
                helper.getView(R.id.date).setVisibility(View.VISIBLE);
                helper.setText(R.id.date, DateTimeUtils.formatRelativeDate(DateTimeUtils.toDate(item.getEndTime())));
            } else {
                cdv.setVisibility(View.VISIBLE);
                helper.getView(R.id.date).setVisibility(View.GONE);

                cdv.start(computeRemainTime(item));

                if (item.getContype() == 7) {
                    startRefreshTimer(item.getPhase_id());

                    // Ticks every 2000 ms; the listener from the previous bind was cleared above,
                    // so this row only requests this item's phase.
                    cdv.setOnCountdownIntervalListener(2000, new CountdownView.OnCountdownIntervalListener() {
                        @Override
                        public void onInterval(CountdownView view, long remainingTime) {

                            // 剩余时间不足时请求最新数据
                            if (item.getContype() == 7 && remainingTime <= 2150) {
                                // The 2150 threshold sits just above the 2000 ms tick, so one tick
                                // lands in the final stretch: ticks at 4,100 and 2,100 trigger the
                                // request at 2,100.
                                TimerUtil.requestPhaseData(item.getPhase_id());
                            }

                        }
                    });
                }

                // 视图拖动时触发onViewDetachedFromWindow和onViewAttachedToWindow方法
                View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        try {
                            // Restarts the countdown when the row scrolls back on screen,
                            // recomputing from the clock so time spent off screen is counted; any
                            // exception is swallowed.
                            cdv.start(computeRemainTime(item));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                };
                // Kept in the tag so the next bind of this holder can find and remove it.
                cdv.setTag(R.id.timeCount, attachListener);
                cdv.addOnAttachStateChangeListener(attachListener);
            }
            helper.setText(R.id.date_prex, "结拍时间:");

        } else {
            cdv.setVisibility(View.GONE);
            helper.getView(R.id.date).setVisibility(View.VISIBLE);
            helper.setText(R.id.date, DateTimeUtils.formatRelativeDate(DateTimeUtils.toDate(item.getEndTime())));
            helper.setText(R.id.date_prex, "结拍时间:");
            helper.getView(R.id.item_attention_but).setVisibility(View.GONE);
            if (item.getStatus() == 2) {
                helper.getView(R.id.status_img).setVisibility(View.VISIBLE);
            }

        }
        TextView attented = (TextView) helper.getView(R.id.item_attention_but);
        // A remind flag of 1 shows the followed text and filled icon; any other value shows the
        // unfollowed pair.
        attented.setText(item.getIsRemind() == 1 ? "已关注" : "关注");
        attented.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.getIsRemind() == 1 ? R.drawable.attention_img : R.drawable.no_attention_img, 0, 0);
        attented.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs only for a logged-in session; otherwise the login flow starts. A
                // new dialog is made per click and used only for the result tip.
                if (((BaseApplication) mContext.getApplicationContext()).isLogin()) {

                    final LoadingDialog loadingDialog = new LoadingDialog((Activity) mContext);


                    // On success the button is redrawn from the returned auction's remind flag,
                    // not from item.
                    AuctionUtils.toggleRemind((Activity) mContext, item, item.getContype(), new AuctionUtils.AuctionCallback() {
                        @Override
                        public void onAuctionLoaded(Auction auction) {
                            // 关注状态切换成功
                            loadingDialog.showTip(R.drawable.ic_success_white, auction.getIsRemind() == 1 ? "已关注" : "取消关注", true);
                            attented.setText(auction.getIsRemind() == 1 ? "已关注" : " 关注");
                            attented.setCompoundDrawablesRelativeWithIntrinsicBounds(0, auction.getIsRemind() == 1 ? R.drawable.attention_img : R.drawable.no_attention_img, 0, 0);
                        }

                        @Override
                        public void error(String txt) {
                            // 关注失败
                            loadingDialog.showTip(R.drawable.ic_alert_white, txt, true);
                        }
                    });
                } else {
                    AccountUtils.startOneLogin(mContext);
                }
            }
        });
        helper.getView(R.id.wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAuctionDetailByType(mContext, item.getId(), item.getContype());
            }
        });

    }

}
