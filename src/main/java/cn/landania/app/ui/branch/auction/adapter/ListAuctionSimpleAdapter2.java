/*
 * Binds a list of auctions to rows and handles taps on their buttons. convert lays out each row by
 * the item's status (6, 7, 2 or 3, or anything else) and by whether its contype is 16. For contype
 * 16 rows it runs countdowns from each item's server time, less the time since setServerTime last
 * ran, as recorded in serverTimeAt. A tap on the add-price button goes through showBidDialog,
 * which either asks the user to accept a treaty or confirms a bid. A placed bid, whether it
 * succeeds or fails, then reloads that auction and swaps it into the list.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Auction;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;
import cn.landania.app.widget.dialog.TipDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.DateTimeUtils;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import cn.landania.app.util.TextViewUtils;
import androidx.annotation.NonNull;
import cn.landania.app.ui.utils.Navigator;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ListAuctionSimpleAdapter2 extends BaseQuickAdapter<Auction, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Held so the anonymous click listeners in showBidDialog can pass this adapter on, since
     * inside them this names the listener.
     */
    private ListAuctionSimpleAdapter2 self = this;

    /**
     * Kept for getServerTime; the countdowns in convert read each item's own server time, not this
     * field.
     */
    private long serverTime;
    // When the server time was last set, so countdowns can take off the time since.
    private long serverTimeAt;
    private boolean loading = false;

    /**
     * One Gson shared by every reload that refreshAuction starts.
     */
    private Gson gson = new Gson();

    /**
     * Each adapter instance owns its own dialog, created in the constructor with that adapter's
     * context.
     */
    private AuctionAgreementDialog agreementDialog;

    /**
     * Bound for rows with contype 7; a non-null value is also what lets showBidDialog take the
     * agreement path.
     */
    private TreatiesBean primaryTreaty = null;
    /**
     * Bound for rows whose contype is not 7.
     */
    private TreatiesBean secondaryTreaty = null;

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Pushes the time into each item already in mData, so items added later keep whatever server
     * time they carry. The elapsedRealtime clock is monotonic and ignores wall-clock changes, so
     * the countdown arithmetic stays steady if the user changes the device time.
     */
    public void setServerTime(long serverTime) {
        for (Auction auction : mData) {
            auction.setServerTime(serverTime);
        }
        this.serverTime = serverTime;
        this.serverTimeAt = SystemClock.elapsedRealtime();
    }

    /**
     * The treaty is stored only while the dialog exists. Because the constructor always
     * creates that dialog, calls made after construction take effect.
     */
    public void setPrimaryTreaty(TreatiesBean pTreaty) {
        if (agreementDialog != null) {
            this.primaryTreaty = pTreaty;
            agreementDialog.bindTreaties(pTreaty);
        }
    }

    /**
     * Both setters bind straight into the same dialog, so the later call decides what it holds
     * until showBidDialog rebinds by contype.
     */
    public void setSecondaryTreaty(TreatiesBean sTreaty) {
        if (agreementDialog != null) {
            this.secondaryTreaty = sTreaty;
            agreementDialog.bindTreaties(sTreaty);
        }
    }

    /**
     * Registers itself as the child click listener, so taps on the views passed to
     * addOnClickListener in convert reach onItemChildClick.
     */
    public ListAuctionSimpleAdapter2(Context context, List<Auction> list) {
        super(R.layout.item_list_auction_simple1, list);
        agreementDialog = new AuctionAgreementDialog(context);
        setOnItemChildClickListener(this);
    }

    /**
     * The context is cast to Activity, so it must be one. On success it posts AUCTION_REFRESH on
     * the default EventBus, so subscribers can reload the list, and shows a tip. The row itself is
     * not updated here. On error it shows the message it was given.
     */
    private static void agreeAuction(Context context, String signature, int auctionId, int contype) {
        AuctionUtils.agreeTreaties((Activity) context, auctionId, signature, contype, new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction auction) {
                EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_REFRESH));
                TipDialog dialog1 = new TipDialog((Activity) context);
                dialog1.show(R.drawable.ic_alert_white, "已同意协议", true);
            }

            @Override
            public void error(String message) {
                TipDialog dialog1 = new TipDialog((Activity) context);
                dialog1.show(R.drawable.ic_alert_white, message, true);
            }
        });
    }

    /**
     * The check runs first, and no request is sent if it refuses.
     */
    private void checkAndBid(Context context, Gson gson, ListAuctionSimpleAdapter2 adapter, ArrayList<Auction> list, Auction auction, int anonymous, float price) {
        if (!BidChecker.canBid(context, auction, false)) return;
        placeBid(context, gson, adapter, list, auction, anonymous, price);
    }

    private void showBidDialog(final Auction auction) {
        // The agreement path needs isAgree 0 and a primary treaty, even when the row then binds
        // secondaryTreaty. Otherwise the bid confirmation shows.
        if (auction.getIsAgree() == 0 && primaryTreaty != null) {
            if (agreementDialog != null) {
                if (auction.getContype() == 7) {
                    agreementDialog.bindTreaties(primaryTreaty);
                } else {
                    agreementDialog.bindTreaties(secondaryTreaty);
                }
                agreementDialog.show();
                // The listener is set after show but before any button tap can fire, so onAgree
                // sends the signature text with this row's id and contype.
                agreementDialog.setListener(new AuctionAgreementDialog.AgreementCallback() {

                    @Override
                    public void onAgree(String message) {
                        agreeAuction(mContext, message, auction.getId(), auction.getContype());
                    }

                    @Override
                    public void onError(String error) {
                        new TipDialog((Activity) mContext).show(R.drawable.ic_alert_white, error, true);
                    }
                });
            }
        } else {
            try {
                // The next bid is the current price plus one increment; for example, priceNew 1000
                // plus addPrice 50 gives 1050, used both in the message and as the bid.
                float totalPrice = auction.getPriceNew() + auction.getAddPrice();
                AlertDialog alertDialog = new AlertDialog(mContext).build()
                        .setMessage("是否加一手到 ￥" + TextSpanHelper.formatPrice(totalPrice) + " ?");
                // The anonymous button appears only when enable_anonymous is nonzero, and it bids
                // with anonymous set to 1. The positive button sends 0.
                if (auction.getEnable_anonymous() != 0) {
                    alertDialog.setMiddleButton("匿名出价", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkAndBid(mContext, gson, self, (ArrayList<Auction>) getData(), auction, 1, totalPrice);
                            alertDialog.dismiss();
                        }
                    });
                }
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton("出价", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkAndBid(mContext, gson, self, (ArrayList<Auction>) getData(), auction, 0, totalPrice);
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();

            } catch (Exception ignore) {

            }

        }
    }

    /**
     * Reloads one auction and replaces the old object in the adapter's list by identity. If the
     * old object is no longer in the list, indexOf returns -1, set throws, and the swallowed
     * exception leaves the list unchanged. Load errors are ignored as well.
     */
    private static void refreshAuction(Context context, Gson gson, ListAuctionSimpleAdapter2 adapter, ArrayList<Auction> list, Auction auction) {
        AuctionUtils.loadAuctionContent((Activity) context, gson, auction.getId(), auction.getContype(), new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction loaded) {
                try {
                    int idx = list.indexOf(auction);
                    list.set(idx, loaded);
                    // A full data-set change rebinds every visible row, which also rebuilds their
                    // countdowns.
                    adapter.notifyDataSetChanged();
                } catch (Exception ignore) {}
            }

            @Override
            public void error(String message) {}
        });
    }

    /**
     * Both outcomes show a tip and hand the dialog a callback that reloads the auction. The row
     * therefore shows the server's state after a failed bid too. A null or empty success message
     * falls back to "出价成功".
     */
    private static void placeBid(Context context, Gson gson, ListAuctionSimpleAdapter2 adapter, ArrayList<Auction> list, Auction auction, int anonymous, float price) {
        AuctionUtils.bid((Activity) context, auction.getId(), auction.getContype(), price, anonymous, new AuctionUtils.SubmitCallback() {

            @Override
            public void success(String message) {
                TipDialog dialog = new TipDialog((Activity) context);
                dialog.show(R.drawable.ic_success_white, message == null || message.isEmpty() ? "出价成功" : message, true, () -> refreshOnSuccess(context, gson, adapter, list, auction));
            }

            @Override
            public void error(String message) {
                TipDialog dialog = new TipDialog((Activity) context);
                dialog.show(R.drawable.ic_alert_white, message, true, () -> refreshOnError(context, gson, adapter, list, auction));
            }
        });
    }

    /**
     * Any exception thrown while starting the reload is swallowed, so a reload that cannot start
     * leaves the row as it was.
     */
    private static void refreshOnSuccess(Context context, Gson gson, ListAuctionSimpleAdapter2 adapter, ArrayList<Auction> list, Auction auction) {
        try {
            refreshAuction(context, gson, adapter, list, auction);
        } catch (Exception ignore) {}
    }

    private static void refreshOnError(Context context, Gson gson, ListAuctionSimpleAdapter2 adapter, ArrayList<Auction> list, Auction auction) {
        try {
            refreshAuction(context, gson, adapter, list, auction);
        } catch (Exception ignore) {}
    }



    /**
     * Steps run in a fixed order: common fields, then resetting the status views to hidden, then
     * the branch for the status, then the final date_txt override. Later steps overwrite earlier
     * ones, so the price text and date_txt visibility are decided by the last setter reached.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Auction item) {
        // Glide 加载商品图片
        ImageView pic = helper.getView(R.id.pic);
        // The error placeholder covers a missing or failing image URL.
        Glide.with(mContext)
                .load(item.getLitpic())
                .error(R.drawable.ic_loading_default)
                .dontAnimate()
                .centerCrop()
                .into(pic);
        // In this BaseViewHolder, setGone(id, true) makes the view VISIBLE and false makes it
        // GONE. So date_txt shows for bidMode 1, and the live icon shows for bidMode 2.
        helper.setText(R.id.title, item.getTitle())// 标题
                .setGone(R.id.price_txt, true)
                .setText(R.id.date_txt, "结束时间:" + DateTimeUtils.formatTimestamp(DateTimeUtils.toDate(item.getEndTime()).getTime(), "yyyy-MM-dd"))
                .setGone(R.id.date_txt, item.getBidMode() == 1)
                .setGone(R.id.ic_live_auction_img, item.getBidMode() == 2);

        TextView price = helper.getView(R.id.price_txt);
        // Default price text, replaced by most status branches below.
        TextViewUtils.setFormattedText(mContext, price, R.string.in_auction_hint8,
                TextSpanHelper.formatPrice(item.getPriceNew()),
                TextSpanHelper.formatPrice(item.getPrice()));

        // These views are hidden on every bind so a recycled row keeps none from its last item.
        // The Lot label shows only for contype 16 and falls back to "Lot " plus the id when lot is
        // null or empty.
        helper.setGone(R.id.status_img, false)
                .setGone(R.id.tip_txt, false)
                .setGone(R.id.add_money, false)
                .setGone(R.id.place_order_but, false)
                .setGone(R.id.timeCount_view, false)
                .setText(R.id.price_common, item.getLot() == null || item.getLot().isEmpty() ? "Lot " + item.getId() : item.getLot())
                .setGone(R.id.price_common, item.getContype() != 16)
                .addOnClickListener(R.id.add_money, R.id.share_auction_but, R.id.wrap, R.id.place_order_but);

        TextView myPrice = helper.getView(R.id.my_price_txt);
        myPrice.setVisibility(View.VISIBLE);
        TextView status = helper.getView(R.id.status);
        TextView times = helper.getView(R.id.times);
        //设置拍品状态
        AuctionUtils.showStatus(mContext, item, status, times);
        // The previous bind's attach listener is removed, so a recycled row holds only this item's.
        View countdownView = helper.getView(R.id.timeCount1);
        // The listener stored in the tag at the last bind is what gets removed here. This runs
        // before the status branch, so rows that add no new listener are left with none.
        countdownView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) countdownView.getTag(R.id.timeCount1));
        // Status 6 hides my bid price for every contype.
        if (item.getStatus() == 6) {//待开拍

            myPrice.setVisibility(View.GONE);

            if (item.getContype() == 16) {
                TextViewUtils.setFormattedText(mContext, price, R.string.in_auction_hint10, TextSpanHelper.formatPrice(item.getPriceNew()));
                helper.setGone(R.id.timeCount_view, true)
                        .setGone(R.id.my_price_txt, false)
                        .setText(R.id.price_reduction_hint, "后开拍");
                final CountdownView timeCount = helper.getView(R.id.timeCount1);
                // A countdown shows only when the start is within 3 * 3600 of the server time, in
                // the fields' own units. For example, start 20000 and server 10000 gives 20000 -
                // 10800 = 9200, which is at most 10000, so the countdown shows.
                if (item.getStartTime() - 3 * 3600 <= item.getServerTime()) {
                    timeCount.setVisibility(View.VISIBLE);
                    //计算时间
                    AuctionUtils.initCountdown(timeCount, DateTimeUtils.toMillis(item.getStartTime()) - DateTimeUtils.toMillis(item.getServerTime())
                            - (SystemClock.elapsedRealtime() - serverTimeAt));
                    // The listener restarts the countdown from the stored server time, less the
                    // time since it was set, each time the row is attached again. If the time has
                    // already run out, the countdown stops and allShowZero() is called instead.
                    // Detaching stops the countdown so it does not tick off screen.
                    View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            long remaining = DateTimeUtils.toMillis(item.getStartTime()) - DateTimeUtils.toMillis(item.getServerTime())
                                    - (SystemClock.elapsedRealtime() - serverTimeAt);
                            if (remaining > 0) {
                                timeCount.start(remaining);
                            } else {
                                timeCount.stop();
                                timeCount.allShowZero();
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            timeCount.stop();
                        }
                    };
                    // Stored under the view's own id so the next bind can find and remove it.
                    timeCount.setTag(R.id.timeCount1, attachListener);
                    timeCount.addOnAttachStateChangeListener(attachListener);
                } else {
                    // Farther off, the start time is shown as text and the countdown is hidden.
                    helper.setText(R.id.price_reduction_hint, "开始时间:" + DateTimeUtils.formatDateTime(item.getStartTime()));
                    timeCount.setVisibility(View.GONE);
                }
            } else {
                // Non-16 pending rows write the start day into date_txt; whether it shows is
                // decided at the end of convert.
                TextViewUtils.setFormattedText(mContext, price, R.string.in_auction_hint4,
                        TextSpanHelper.formatPrice(item.getPriceNew()),
                        TextSpanHelper.formatPrice(item.getPrice()));
                helper.setGone(R.id.timeCount_view, false)
                        .setGone(R.id.my_price_txt, false)
                        .setText(R.id.date_txt, "开始时间:" + DateTimeUtils.formatTimestamp(DateTimeUtils.toDate(item.getStartTime()).getTime(), "yyyy-MM-dd"));
            }
        }

        //拍卖中
        else if (item.getStatus() == 7) {

            // Only non-16 rows get the add-price button. My price shows when contype is not 16 and
            // my bid is above zero; for example, contype 7 with a bid of 100 gives (false ||
            // false) == false, which is true, so it shows.
            helper.setGone(R.id.add_money, item.getContype() != 16)
                    .setGone(R.id.my_price_txt, (item.getContype() == 16 || !(item.getMyBidPrice() > 0)) == false);
            TextViewUtils.setHintText(mContext, myPrice, R.string.in_auction_hint5, TextSpanHelper.formatPrice(item.getMyBidPrice()));

            if (item.getMyBidPrice() > 0 && item.getMyBidPrice() < item.getPriceNew()) {
                helper.setGone(R.id.tip_txt, true)
                        .setText(R.id.tip_txt, "您的出价被超了");
            }
            // Counts down to the next price cut. The hint reads "后降价" with the cut amount when
            // cutPrice is positive, and "后流拍" otherwise.
            if (item.getContype() == 16) {
                TextViewUtils.setFormattedText(mContext, price, R.string.in_auction_hint3, TextSpanHelper.formatPrice(item.getPriceNew()));
                final CountdownView timeCount = helper.getView(R.id.timeCount1);
                helper.setGone(R.id.timeCount_view, true)
                        .setGone(R.id.timeCount1, true)
                        .setGone(R.id.price_reduction_hint, true)
                        .setText(R.id.price_reduction_hint, item.getCutPrice() > 0 ? "后降价￥" + TextSpanHelper.formatPrice(item.getCutPrice()) : "后流拍");


                //计算时间
                AuctionUtils.initCountdown(timeCount, DateTimeUtils.toMillis(item.getNextCutPriceTask()) - DateTimeUtils.toMillis(item.getServerTime())
                        - (SystemClock.elapsedRealtime() - serverTimeAt));

                // Same restart and stop rules as the pending-row listener, but counting to the
                // next price-cut time.
                View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        long remaining = DateTimeUtils.toMillis(item.getNextCutPriceTask()) - DateTimeUtils.toMillis(item.getServerTime())
                                - (SystemClock.elapsedRealtime() - serverTimeAt);
                        if (remaining > 0) {
                            timeCount.start(remaining);
                        } else {
                            timeCount.stop();
                            timeCount.allShowZero();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        timeCount.stop();
                    }
                };
                timeCount.setTag(R.id.timeCount1, attachListener);
                timeCount.addOnAttachStateChangeListener(attachListener);
            } else {
                // Non-16 rows in auction show no countdown area.
                helper.setGone(R.id.timeCount_view, false);
            }
        }
        //流拍 或者 失败
        else if (item.getStatus() == 2 || item.getStatus() == 3) {

            // Failed rows show the fail image; my price uses the same visibility rule as
            // in-auction rows.
            helper.setGone(R.id.my_price_txt, (item.getContype() == 16 || !(item.getMyBidPrice() > 0)) == false)
                    .setGone(R.id.status_img, true)
                    .setImageResource(R.id.status_img, R.drawable.auction_fail);
            TextViewUtils.setHintText(mContext, myPrice, R.string.in_auction_hint7, TextSpanHelper.formatPrice(item.getPrice()));
            TextViewUtils.setFormattedText(mContext, price, R.string.in_auction_hint13,
                    TextSpanHelper.formatPrice(item.getPriceNew()),
                    TextSpanHelper.formatPrice(item.getPrice()));
            if (item.getContype() == 16) {
                // For contype 16 this replaces the price text set just above and shows the end
                // time in place of a countdown.
                TextViewUtils.setFormattedText(mContext, price, R.string.in_auction_hint7, TextSpanHelper.formatPrice(item.getPriceNew()));
                helper.setGone(R.id.timeCount_view, true)
                        .setGone(R.id.timeCount1, false)
                        .setGone(R.id.price_reduction_hint, true)
                        .setText(R.id.price_reduction_hint, "结拍时间:" + DateTimeUtils.formatDateTime(item.getEndTime()));

            }
        } else {//已结拍
            // Reached for any status other than 6, 7, 2 or 3.
            TextViewUtils.setFormattedText(mContext, price, R.string.in_auction_hint9,
                    TextSpanHelper.formatPrice(item.getPriceNew()),
                    TextSpanHelper.formatPrice(item.getPrice()));

            helper.setGone(R.id.my_price_txt, item.getMyBidPrice() > 0);
            TextViewUtils.setHintText(mContext, myPrice, R.string.in_auction_hint5, TextSpanHelper.formatPrice(item.getMyBidPrice()));


            // 判断是否中拍
            BaseApplication baseApplication = (BaseApplication) mContext.getApplicationContext();
            if (baseApplication != null &&
                    baseApplication.getUser_2() != null &&
                    baseApplication.getUser_2().getId() == item.getSuccess_uid()) {
                helper.setGone(R.id.status_img, true)
                        .setImageResource(R.id.status_img, R.drawable.ic_auction_new)
                        .setGone(R.id.tip_txt, true);
                // Status 5 offers placing the order, and status 4 offers viewing it. The same
                // button is routed by getState in onItemChildClick.
                if (item.getStatus() == 5) {
                    helper.setText(R.id.tip_txt, "恭喜您中拍了")
                            .setText(R.id.place_order_but, "立即下单")
                            .setGone(R.id.place_order_but, true);

                } else if (item.getStatus() == 4) {
                    helper.setText(R.id.place_order_but, "查看订单")
                            .setGone(R.id.place_order_but, true);
                    // Order statuses 0, 5, 6, 7 and 3 or 4 each set their own tip; any other value
                    // leaves the tip text unchanged.
                    switch (item.getOrder_status()) {
                        case 0:
                            helper.setText(R.id.tip_txt, "订单未付款");
                            break;
                        case 5:
                            helper.setText(R.id.tip_txt, "订单未发货");
                            break;
                        case 6:
                            helper.setText(R.id.tip_txt, "订单已发货");
                            break;
                        case 7:
                            helper.setText(R.id.tip_txt, "订单已签收");
                            break;
                        case 3:
                        case 4:
                            helper.setText(R.id.tip_txt, "订单已关闭");
                            break;


                    }
                } else {  // 判断超时未付款拍卖是否已经是流拍
                    // A won row in any other status keeps its visible tip but swaps to the fail
                    // image and the unpaid-timeout text.
                    helper.setImageResource(R.id.status_img, R.drawable.auction_fail)
                            .setText(R.id.tip_txt, "超时未付款，商品流拍");
                }
            } else {
                // For a row the user did not win, this replaces the hint5 text set above.
                TextViewUtils.setHintText(mContext, myPrice, R.string.in_auction_hint11, TextSpanHelper.formatPrice(item.getMyBidPrice()));
            }


            // Ended contype 16 rows hide the countdown digits and my price, and show the end time
            // instead.
            if (item.getContype() == 16) {
                helper.setGone(R.id.timeCount_view, true)
                        .setGone(R.id.timeCount1, false)
                        .setGone(R.id.my_price_txt, false)
                        .setGone(R.id.price_reduction_hint, true)
                        .setText(R.id.price_reduction_hint, "结拍时间:" + DateTimeUtils.formatDateTime(item.getEndTime()));

                TextViewUtils.setFormattedText(mContext, price, R.string.in_auction_hint12,
                        TextSpanHelper.formatPrice(item.getPriceNew()),
                        TextSpanHelper.formatPrice(item.getPrice()));

            }
        }

        // Runs last, so it overrides date_txt from every branch: contype 16 shows the estimate,
        // and the rest show date_txt only for bidMode 1.
        if (item.getContype() == 16) {
            helper.setText(R.id.date_txt, "市场估价:" + item.getEstimatePrice())
                    .setGone(R.id.date_txt, true);
        } else {
            helper.setGone(R.id.date_txt, item.getBidMode() == 1);
        }
    }

    /**
     * The share title comes from the share data when it has one, else from the auction title. The
     * other arguments are the same either way.
     */
    private void shareAuction(Auction auction) {
        UMImage image = new UMImage(mContext, auction.getLitpic());
        if (auction.getShareData() != null && auction.getShareData().getTitle() != null) {
            ShareDialogs.shareSimple((Activity) mContext, auction.getShareData().getTitle(), auction.getTitle2(), auction.getShareurl(), image);
        } else {
            ShareDialogs.shareSimple((Activity) mContext, auction.getTitle(), auction.getTitle2(), auction.getShareurl(), image);
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is taken from the tapped row, so the auction matches the data at tap time.
        final Auction auction = getItem(position);
        switch (view.getId()) {
            case R.id.add_money: // 加价
                showBidDialog(auction);
                break;
            case R.id.share_auction_but: // 分享拍品
                shareAuction(auction);
                break;
            case R.id.wrap: // 拍品详情页
                Navigator.openAuctionDetailByType(mContext, auction.getId(), auction.getContype());
                break;
            case R.id.place_order_but: // 立即下单
                // Login is checked first. A logged-in user goes to placing the order or to the
                // order detail, by state, and any other state does nothing.
                if (BaseApplication.getInstance().isLogin()) {
                    if (auction.getState(mContext) == Auction.STATE_SUCCESS) {
                        Navigator.placeOrder((Activity) mContext, auction);
                    } else if (auction.getState(mContext) == Auction.STATE_SUCCESS_PAY) {
                        Navigator.openOrderDetail(mContext, auction.getOrderId());
                    }
                } else {
                    LoginUtils.goToLogin(mContext);
                }
                break;
        }
    }

}
