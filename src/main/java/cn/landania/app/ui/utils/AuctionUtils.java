/*
 * Binds auction data to views (time bar, countdown, state labels, action and remind buttons) and
 * sends the app's auction HTTP requests. Each request reports through one of the small callback
 * interfaces declared here. Most requests first check the network and report a localized
 * no-network message through error, then set cache expiry and timeouts on the HttpUtils2 client
 * right before sending. Most replies count as successful only when their status is success;
 * otherwise the server's msg, or a localized unknown-error string, goes to error. Time displays
 * compare against the server time stored on the auction rather than the device clock, and remind
 * toggles change the local flag only after the server confirms.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.HintBean;
import cn.landania.app.bean.NavListBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.model.Article;
import cn.landania.app.model.Auction;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.model.FocusItem;
import cn.landania.app.model.JsonBean;
import cn.landania.app.service.AppBroadcasts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talnovik.base.http.HttpHelper;
import app.common.AppUpdater;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionUtils {

    private static final String TAG =  "AuctionUtils";

    /**
     * Picks one of three displays by comparing the auction's start and end times with its server
     * time. Before the start it shows the start date. While running it shows either a live
     * countdown (last three hours) or the end date. After the end it greys the bar. When datePrex
     * is null, the label that would go into datePrex is folded into the date text instead, which
     * bindBarTime relies on.
     */
    public static final void bindDateAndCountdown(final Context mContext, final Auction auction, final TextView datePrex, final TextView date, final CountdownView timeCount, View barWrap, ImageView imageView) {
        // Reset on every call because only the ended branch greys the bar and hides the icon;
        // without this a view bound again for a running auction would keep the grey look.
        barWrap.setBackgroundResource(R.drawable.selector_gradual_bg);
        imageView.setVisibility(View.VISIBLE);
        // Strictly after: start 5000 with server 4000 takes this branch, while start 4000 with
        // server 4000 falls to the running test, which uses <=.
        if (auction.getStartTime() > auction.getServerTime()) {
            timeCount.setVisibility(View.GONE);
            date.setVisibility(View.VISIBLE);
            date.setText(DateTimeUtils.formatRelativeDate(DateTimeUtils.toDate(auction.getStartTime())));
            if (datePrex != null) {
                datePrex.setText("开始时间：");
            }else {
                // Must run after the date text is set above, since it reads that text back and
                // puts the start label in front of it.
                date.setText("开始时间：" + date.getText().toString());
            }
        }else if(auction.getStartTime() <= auction.getServerTime() && auction.getEndTime() > auction.getServerTime()) {
            // 距结拍不足 3 小时时显示倒计时
            if (auction.getEndTime() - 3600*3 <= auction.getServerTime()) {
                // Worked example of the window, where 3600*3 is 10800: end 20000 and server 12000
                // give 20000 − 10800 = 9200 ≤ 12000, so the countdown runs for the remaining 8000.
                // With server 9000 the test fails and the end date is shown instead.
                timeCount.setVisibility(View.VISIBLE);
                date.setVisibility(View.GONE);
                startCountdown(mContext, auction.getServerTime(), auction.getEndTime(), timeCount);
            }else {
                timeCount.setVisibility(View.GONE);
                date.setVisibility(View.VISIBLE);
                date.setText(DateTimeUtils.formatRelativeDate(DateTimeUtils.toDate(auction.getEndTime())));
            }
            if (datePrex != null) {
                datePrex.setText("结拍时间：");
            }else {
                date.setText(date.getText().toString() + " 结束");
            }
        }else {
            // Reached once the server time is at or past both start and end. The grey bar and
            // hidden icon set here are undone by the reset at the top on the next bind.
            imageView.setVisibility(View.GONE);
            barWrap.setBackgroundResource(R.drawable.selector_gradual_grey_bg);
            timeCount.setVisibility(View.GONE);
            date.setVisibility(View.VISIBLE);
            date.setText(DateTimeUtils.formatRelativeDate(DateTimeUtils.toDate(auction.getEndTime())));
            date.setText("拍卖已结束");
        }
    }

    /**
     * Same as setCountdown with fixFontSize true; setCountdown uses neither the context nor that
     * flag, only the two times.
     */
    public static final void startCountdown(final Context mContext, long serverTime, long endTime, CountdownView countdownView) {
        setCountdown(mContext, serverTime, endTime, countdownView, true);
    }

    public static final void setCountdown(final Context mContext, long serverTime, long endTime, CountdownView countdownView, boolean fixFontSize) {
        // Both times go through DateTimeUtils.toMillis before subtracting, so the view is started
        // with the remaining time in milliseconds whatever unit the auction stores.
        countdownView.start(DateTimeUtils.toMillis(endTime) - DateTimeUtils.toMillis(serverTime));
    }

    /**
     * Binds a compact time bar whose icon, date and countdown views are looked up inside barWrap
     * by id. No prefix view is passed, so the start and end labels are written into the date text
     * itself.
     */
    public static final void bindBarTime(final Context mContext, Auction auction, View barWrap) {
        ImageView imageView = (ImageView) barWrap.findViewById(R.id.auction_time_img);
        TextView date = (TextView)barWrap.findViewById(R.id.date);
        CountdownView timeCount = (CountdownView) barWrap.findViewById(R.id.timeCount);
        bindDateAndCountdown(mContext, auction, null, date, timeCount, barWrap, imageView);
    }

    /**
     * Maps getState codes to the button: −1 not started (grey), 3 pay now and 4 view order (red),
     * 0 hides the button, and any other code reads ended (grey). getState is called again for each
     * test, so it runs up to four times per bind.
     */
    public static final void bindActionButton(Activity mContext, Auction auction, Button btn) {
        if (auction.getState(mContext) == -1) {
            btn.setText("未开始");
            btn.setBackgroundColor(Color.parseColor("#b5b5b5"));
        }else if (auction.getState(mContext) == 3) {
            btn.setText("立即付款");
            btn.setBackgroundColor(Color.parseColor("#ff0000"));
        }else if (auction.getState(mContext) == 4) {
            btn.setText("查看订单");
            btn.setBackgroundColor(Color.parseColor("#ff0000"));
        }else if (auction.getState(mContext) == 0) {
            // State 0 hides the button; the other branches only set text and colour and leave
            // visibility as it was.
            btn.setVisibility(View.GONE);
        }else {
            btn.setText("已结束");
            btn.setBackgroundColor(Color.parseColor("#b5b5b5"));
        }
    }


    /**
     * Draws the current remind state once, then attaches a click listener that holds the same
     * Auction object. Because toggleRemind flips that object's isRemind flag after a confirmed
     * request, each later click sends the opposite add or del action.
     */
    public static final void bindRemindButton(final Context mContext, final Auction auction, ViewGroup notice, final ImageView pic, final TextView txt, int conType, final boolean hide) {
        updateRemindView(auction.getIsRemind() == 1, pic, txt, hide);
        notice.setOnClickListener(new AuctionRemindClickListener(mContext, auction, conType, pic, txt, hide));
    }

    /**
     * isAdd true draws the followed icon and noticed label, false the unfollowed ones, both in
     * dark grey text.
     */
    static final void updateRemindView(boolean isAdd, ImageView pic, TextView txt, boolean hide) {
        pic.setBackgroundResource(isAdd ? R.drawable.attention_img : R.drawable.no_attention_img);
        txt.setText(isAdd ? R.string.noticed : R.string.notice);
        txt.setTextColor(Color.parseColor("#333333"));

        // With hide set, only one view stays visible: the label when followed, the icon when not.
        // Without hide, visibility is left as the caller set it.
        if (hide) {
            if (isAdd) {
                pic.setVisibility(View.GONE);
                txt.setVisibility(View.VISIBLE);
            } else {
                pic.setVisibility(View.VISIBLE);
                txt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses by status code. 6 marks a display-only lot: it shows the view count and the
     * starting-price label. 7 marks an auction in progress: it shows the current-price label. Any
     * other code shows the deal-price label. Both 7 and the rest show the number of bids. The
     * context is not used.
     */
    public static final void bindAuctionStatus(Context mContext, Auction auction, TextView textView, TextView circus_tv, TextView hint) {
        if (auction.getStatus() == 6) {//仅供展示
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_on_display, 0, 0, 0);
            circus_tv.setText(auction.getHits() + "人围观");
            hint.setText("起拍价：");
        }else if (auction.getStatus() == 7) {//正在拍卖
            hint.setText("当前价：");
            circus_tv.setText(auction.getAddPriceTimes()+"次出价");
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_in_auction, 0, 0, 0);
        }else {
            hint.setText("成交价：");
            circus_tv.setText(auction.getAddPriceTimes()+"次出价");
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ended, 0, 0, 0);
        }

    }

    /**
     * Uses the same three-hour rule as bindDateAndCountdown for the running state. With end 20000
     * and server 12000 the label reads closing soon (9200 ≤ 12000); with server 9000 it reads in
     * auction. States other than −1 and 0 all show ended on grey.
     */
    public static final void setStateText(Context mContext, Auction auction, TextView textView) {
        if (auction.getState(mContext) == -1) {//preview
            textView.setText("预展中");
            textView.setBackgroundColor(Color.parseColor("#28b4f1"));
        }else if (auction.getState(mContext) == 0) {//running
            if (auction.getEndTime() - 3600*3 <= auction.getServerTime()) {
                textView.setText("即将结拍");
            }else {
                textView.setText("拍卖中");
            }
            textView.setBackgroundColor(Color.parseColor("#ff0000"));
        }else {
            textView.setText("已结束");
            textView.setBackgroundColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Asks the auction endpoint for the latest states of the auctions that are not over. Callback
     * receives the list that Auction.getStateUpdate builds from the given list and the reply's
     * list. The reply's status field is not checked; any parse or merge failure reports the
     * unknown error.
     */
    public static void refreshAuctionStates(List<Auction> auctions, final Activity mContext, final AuctionListCallback callback) {
        BaseApplication app = (BaseApplication) mContext.getApplication();
        // The network check runs before the ids check, so an offline call reports an error even
        // when no auction would be queried.
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }
        final String ids = Auction.getIsOverItemStr(auctions);
        // Nothing to query: returns without calling either callback method, so the caller gets no
        // result at all in this case.
        if( ids == null || ids.isEmpty() ) return;

        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "daPaiStatus");
        String idsText = "String.valueOf(ids) = " + ids;
        params.addQueryStringParameter("ids", ids);
        params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
        // Cache expiry 0 and 6000 ms connect and read timeouts are set on the client right before
        // the send, as most requests here do with their own values.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(6000);
        HttpUtils2.getHttpUtils().configSoTimeout(6000);
        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://sdata.shop.example/app/auction.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // The anonymous TypeReference keeps the generic element type, so fastjson
                        // fills getList() with Auction objects.
                        DataBean<Auction> bean = JSON.parseObject(response, new TypeReference<DataBean<Auction>>() {});

                        List<Auction> stateUpdated = Auction.getStateUpdate(auctions, bean.getList());
                        callback.onAuctionListLoaded(stateUpdated);

                    } catch (Exception e) {
                        callback.error(mContext.getString(R.string.error_unknown));
                    }
                } else {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(mContext.getString(R.string.error_unknown));
            }

        });
    }

    /**
     * Loads the home page data (action shouyeV2 plus HttpHelper's common parameters) in one
     * request. The parsed JsonBean goes to onHomeLoaded only when the status is success.
     */
    public static void loadHomePage(final Activity mContext, final AuctionUtils.JsonBeanCallback callback) {
        BaseApplication app = (BaseApplication) mContext.getApplication();

        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }

        final String url = "https://sdata.shop.example/app/auction.php?action=shouyeV2" + HttpHelper.buildCommonParamString();
        String urlText = "url = " + url;
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>> bean = JSON.parseObject(response, new TypeReference<JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>>>() {});
                        // bean.getStatus().equals throws when the reply has no status, and the
                        // catch below turns that into the unknown error; loadHomeData writes the
                        // same test null-safely.
                        if (bean.getStatus().equals("success")) {
                            callback.onHomeLoaded(bean);
                        } else {
                            String msg = bean.getMsg();
                            // A failure reply without msg falls back to the localized
                            // unknown-error string.
                            callback.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                        }
                    } catch (Exception e) {
                        callback.error(mContext.getString(R.string.error_unknown));

                    }
                } else {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {

                callback.error(mContext.getString(R.string.error_unknown));
            }


        });
    }

    /**
     * Loads the auction categories (action phaseCate) and passes the data list to onCatesLoaded on
     * success.
     */
    public static void loadAuctionCates(final Activity mContext, final AuctionUtils.AuctionCateCallback callback) {
        BaseApplication app = (BaseApplication) mContext.getApplication();

        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }

        String token = "";
        try {
            // A failing token lookup is ignored, so the request still goes out with an empty token
            // value.
            token = app.getAccessTokenManager().getToken();
        }catch (Exception e) {}
        final String url = "https://sdata.shop.example/app/auction.php?action=phaseCate&token=" + token;
        String urlText = "url = " + url;
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;

                if (!TextUtils.isEmpty(response)) {
                    try {
                        DataBean<List<AuctionCate>> bean = JSON.parseObject(response, new TypeReference<DataBean<List<AuctionCate>>>() {});
                        if (bean.getStatus().equals("success")) {
                            callback.onCatesLoaded(bean.getData());
                        } else {
                            String msg = bean.getMsg();
                            callback.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                        }
                    } catch (Exception e) {
                        callback.error(mContext.getString(R.string.error_unknown));
                    }
                } else {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(mContext.getString(R.string.error_unknown));
            }


        });
    }

    /**
     * Loads one of three home lists chosen by type and reports the banner list, phase data and hot
     * auctions together through onLoaded. Unlike its siblings it has no network check, asks only
     * for page 1, sends "" as the error message and calls nothing back for an empty reply.
     */
    public static void loadHomeList(final Activity context, final String type, final FocusDataLoader.AuctionCallback callback) {
        String requestUrl = "";
        BaseApplication app = (BaseApplication) context.getApplication();
        String token = "";
        try {
            token = app.getAccessTokenManager().getToken();
        }catch (Exception e) {}
        // Only TYPE_NORMAL, TYPE_NOTSTART and TYPE_HISTORY set a URL; any other type leaves
        // requestUrl empty, and a null type throws at the switch.
        switch (type) {
            //根据banner类型加载banner列表
            case "TYPE_NORMAL" :
                // The two %s markers are filled in order by UrlUtils.formatUrl below: first the
                // token, then the page.
                requestUrl = "https://sdata.shop.example/app/auction.php?action=shouye&time_status=current&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";

                break;
            case "TYPE_NOTSTART":
                requestUrl = "https://sdata.shop.example/app/auction.php?action=huandeng&time_status=notstart&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";

                break;
            case "TYPE_HISTORY":
                requestUrl = "https://sdata.shop.example/app/auction.php?action=huandeng&time_status=isover&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";

                break;
        }


        // The page is always "1" here.
        final String url = UrlUtils.formatUrl(requestUrl, new String[] {token, "" + 1});
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {}

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JsonBean<List<Auction>, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>> bean = JSON.parseObject(response, new TypeReference<JsonBean<List<Auction>, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>>>() {});
                        // Runs before the callback: a reply without hot auctions makes toString
                        // throw, and the catch then reports error("") instead of calling onLoaded.
                        String baseBeanText = "baseBean = " + bean.getHotAuction().toString();
                        callback.onLoaded(bean.getHuandengList(), bean.getPhaseData(), bean.getHotAuction());
                    } catch (Exception e) {
                        callback.error("");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error("");

            }
        });
    }

    /**
     * Flips the follow state of a flash-buy article. It sends add when isRemind is 0 and del
     * otherwise. Only after a success reply does it flip mData's flag locally, broadcast the
     * change with code 4 and call onArticleLoaded with the same object.
     */
    public static void toggleFlashBuyRemind(final Activity mContext, final Article mData, final ArticleCallback callback) {
        BaseApplication app = (BaseApplication)mContext.getApplication();
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "setRemind");
        params.addQueryStringParameter("cid", String.valueOf(mData.getId()));
        params.addQueryStringParameter("remind", mData.getIsRemind() == 0 ?  "add" : "del");
        params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://sdata.shop.example/app/flashbuy.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The status is compared ignoring case, so "SUCCESS" also counts.
                        if ("success".equalsIgnoreCase(json.getString("status"))) {
                            // Order matters: the flag is flipped before the broadcast and the
                            // callback so both see the new state. A failed request leaves the flag
                            // unchanged.
                            mData.setIsRemind(mData.getIsRemind() == 0 ? 1 : 0);
                            AppBroadcasts.sendArticleStateChange(mContext, mData, 4);
                            callback.onArticleLoaded(mData);
                        } else {
                            // getString throws when the reply has no msg, so such a reply lands in
                            // the catch and reports the unknown error.
                            String msg = json.getString("msg");
                            callback.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                        }
                    } catch (Exception e) {
                        // This catch takes any exception, including one thrown by the broadcast or
                        // by onArticleLoaded itself, which then also gets error.
                        callback.error(mContext.getString(R.string.error_unknown));
                    }
                } else {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(mContext.getString(R.string.error_unknown));
            }

        });
    }

    /**
     * Toggles the follow state of an auction of type conType, like toggleFlashBuyRemind but
     * without a broadcast. mData is changed in place on success; AuctionRemindCallback reads the
     * new flag from it, and the click listener's next tap sends the reverse action.
     */
    public static void toggleRemind(final Activity mContext, final Auction mData, int conType, final AuctionUtils.AuctionCallback callback) {
        BaseApplication app = (BaseApplication)mContext.getApplication();
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "setremind");
        params.addQueryStringParameter("cid", String.valueOf(mData.getId()));
        params.addQueryStringParameter("contype", "" + conType);
        // Chosen from the flag before the request: isRemind 0 sends add, and any other value sends
        // del.
        params.addQueryStringParameter("remind", mData.getIsRemind() == 0 ? "add" : "del");
        params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://sdata.shop.example/app/auction.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if ("success".equalsIgnoreCase(json.getString("status"))) {
                            mData.setIsRemind(mData.getIsRemind() == 0 ? 1 : 0);
                            callback.onAuctionLoaded(mData);
                        } else {
                            String msg = json.getString("msg");
                            callback.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught here, so an exception from onAuctionLoaded
                        // propagates out of onSuccess instead of becoming an error call.
                        callback.error(mContext.getString(R.string.error_unknown));
                    }
                } else {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(mContext.getString(R.string.error_unknown));
            }

        });
    }

    /**
     * Sets the reminder of a whole phase by phaseId; the caller passes the current isRemind (0
     * sends add, anything else del). Nothing local is changed, and success calls
     * onAuctionLoaded(null), so the callback must not read the auction.
     */
    public static void setPhaseRemind(final Activity mContext, final int id, int isRemind, final AuctionUtils.AuctionCallback callback) {
        BaseApplication app = (BaseApplication)mContext.getApplication();
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "setremind");
        params.addQueryStringParameter("phaseId", String.valueOf(id));
        params.addQueryStringParameter("remind", isRemind == 0 ?  "add" : "del");
        params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        String remindText = "remind = " + (isRemind == 0 ?  "add" : "del") + "    url = " + "https://sdata.shop.example/app/auction.php";

        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://sdata.shop.example/app/auction.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if ("success".equalsIgnoreCase(json.getString("status"))) {
                            callback.onAuctionLoaded(null);
                        } else {
                            String msg = json.getString("msg");
                            callback.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                        }
                    } catch (JSONException e) {
                        callback.error(mContext.getString(R.string.error_unknown));
                    }
                } else {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(mContext.getString(R.string.error_unknown));
            }

        });
    }




    /**
     * 加载拍卖详情
     */
    public static void loadAuctionContent(final Activity context, Gson gson, final int cid, int conType, final AuctionCallback executeCallBack) {
        // A detail load that does not count a view: addHits false makes loadAuctionDetail add
        // qType=refresh.
        loadAuctionDetail(context, gson, cid, conType, executeCallBack, false);
    }

    /**
     * @param addHits  请求时是否增加浏览量
     */
    public static void loadAuctionDetail(final Activity mContext, final Gson gson, final int cid, int conType, final AuctionCallback callback, boolean addHits) {
        // Loads one auction's details (action conview) and builds the Auction from the reply's
        // data object with the given Gson. It then adds the agreement terms and the reply's server
        // time before calling onAuctionLoaded.
        BaseApplication app = (BaseApplication)mContext.getApplication();
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "conview");
        params.addQueryStringParameter("cid", String.valueOf(cid));
        params.addQueryStringParameter("contype", String.valueOf(conType));
        params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
        // Without addHits the request is marked as a refresh; with addHits the parameter is left
        // out.
        if (!addHits) {
            params.addQueryStringParameter("qType", "refresh");
        }
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(6000);
        HttpUtils2.getHttpUtils().configSoTimeout(6000);
        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://sdata.shop.example/app/content.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if ("success".equalsIgnoreCase(json.getString("status"))) {
                            JSONObject content = json.optJSONObject("data");
                            // Read from the top level of the reply, not from data; optLong gives 0
                            // when the field is missing. It is stored on the auction just before
                            // the callback, so time displays compare against it.
                            long serverTime = json.optLong("serverTime");
                            Auction auction = Auction.getAuctionFromJSONObject(gson, content);
                            if (auction != null) {
                                // Contype 7 reads its terms from treatiesData and every other type
                                // from treatiesData2; either way the agreement flag records
                                // whether that key exists.
                                if (auction.getContype() == 7) {
                                    boolean haveAgreement = content.has("treatiesData");
                                    JSONObject treaties = content.optJSONObject("treatiesData");
                                    auction.setAgreement(haveAgreement);
                                    // A key that is present but holds JSON null gives a null
                                    // treaties object whose toString throws; the general catch
                                    // below reports that as the unknown error.
                                    if (haveAgreement) {
                                        auction.setTreatiesBean(JSON.parseObject(treaties.toString(), new TypeReference<TreatiesBean>() {}));
                                    }
                                }else {
                                    boolean haveAgreement2 = content.has("treatiesData2");
                                    JSONObject treaties2 = content.optJSONObject("treatiesData2");
                                    auction.setAgreement(haveAgreement2);
                                    if (haveAgreement2) {
                                        auction.setTreatiesBean(JSON.parseObject(treaties2.toString(), new TypeReference<TreatiesBean>() {}));
                                    }
                                }
                                auction.setServerTime(serverTime);
                                callback.onAuctionLoaded(auction);
                            }else {
                                // A null result from getAuctionFromJSONObject is reported as the
                                // unknown error rather than passed on.
                                callback.error(mContext.getString(R.string.error_unknown));
                            }
                        } else {
                            String msg = json.getString("msg");
                            callback.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                        }
                    } catch (JSONException e) {
                        callback.error(mContext.getString(R.string.error_unknown));
                    }catch (Exception e) {
                        callback.error(mContext.getString(R.string.error_unknown));
                    }
                } else {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(mContext.getString(R.string.error_unknown));
            }

        });
    }

    /**
     * 出价
     * A SubmitCallback gets the reply's msg on success ("" when it has none).
     */
    public static void bid(final Activity mContext, final int cid, int conType, float price, int anonymous, final AuctionCallback callback) {
        // Places a bid of price on auction cid, with anonymous sent as the given int. A failure
        // reply passes the server's msg to error.
        BaseApplication app = (BaseApplication)mContext.getApplication();
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "bidding");
        params.addQueryStringParameter("cid", String.valueOf(cid));
        params.addQueryStringParameter("contype", String.valueOf(conType));
        // String.valueOf on a float always writes a decimal point, so 1200f is sent as "1200.0".
        params.addQueryStringParameter("price", String.valueOf(price));
        params.addQueryStringParameter("anonymous", String.valueOf(anonymous));
        params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://sdata.shop.example/app/auction.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if ("success".equalsIgnoreCase(json.getString("status"))) {
                            // Success carries no auction, so the caller must reload details to see
                            // the new price. A SubmitCallback gets the reply's msg.
                            if (callback instanceof SubmitCallback) {
                                ((SubmitCallback) callback).success(json.optString("msg"));
                            } else {
                                // Callbacks other than SubmitCallback receive null here and must
                                // not read it.
                                callback.onAuctionLoaded(null);
                            }
                        } else {
                            //出价失败
                            String msg = json.getString("msg");
                            callback.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught, so an exception thrown by success or
                        // onAuctionLoaded is not turned into an error call.
                        callback.error(mContext.getString(R.string.error_unknown));
                    }
                } else {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(mContext.getString(R.string.error_unknown));
            }

        });
    }

    /**
     * 同意拍卖协议
     */
    public static void agreeTreaties(final Activity mContext, final int cid, String treatiesIds, int conType, final AuctionCallback callback) {
        // Records that the user agreed to the terms treatiesIds for auction cid (action
        // agreeTreaties) and calls onAuctionLoaded(null) on success.
        BaseApplication app = (BaseApplication)mContext.getApplication();
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }
        // The query is built by hand, so cid, treatiesIds and conType go into the URL as their
        // plain string forms. The URL ends in token= so that the token appended next becomes its
        // value; if the lookup fails, the value stays empty.
        String url = "https://sdata.shop.example/app/auction.php?action=agreeTreaties&cid=" + cid + "&treatiesIds=" + treatiesIds + "&contype=" + conType + "&token=";
        try {
            url = url + app.getAccessTokenManager().getToken();
        }catch (Exception e) {}

        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        DataBean<String> bean = JSON.parseObject(response, new TypeReference<DataBean<String>>() {});
                        // A missing status throws here, as in loadHomePage, and the catch reports
                        // the unknown error.
                        if (bean.getStatus().equals("success")) {
                            callback.onAuctionLoaded(null);
                        } else {
                            String msg = bean.getMsg();
                            callback.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                        }
                    } catch (Exception e) {
                        callback.error(mContext.getString(R.string.error_unknown));
                    }
                } else {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(mContext.getString(R.string.error_unknown));
            }


        });
    }

    /**
     * 设置自动出价
     */
    public static void setAutoBid(final Activity mContext, final int cid, int conType, float price, int isAnonymous, final AuctionCallback callback) {
        // Sets an automatic bid up to price (action setAutoBid) with the anonymous flag. Success
        // calls onAuctionLoaded(null), so a SubmitCallback reaches success("").
        BaseApplication app = (BaseApplication)mContext.getApplication();
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "setAutoBid");
        params.addQueryStringParameter("cid", String.valueOf(cid));
        // As in bid, the float is sent in decimal form, e.g. 1500f as "1500.0".
        params.addQueryStringParameter("price", String.valueOf(price));
        params.addQueryStringParameter("anonymous", String.valueOf(isAnonymous));
        params.addQueryStringParameter("contype", String.valueOf(conType));
        params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://sdata.shop.example/app/auction.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if ("success".equalsIgnoreCase(json.getString("status"))) {
                            callback.onAuctionLoaded(null);
                        } else {
                            //出价失败
                            String msg = json.getString("msg");
                            callback.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                        }
                    } catch (JSONException e) {
                        callback.error(mContext.getString(R.string.error_unknown));
                    }
                } else {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(mContext.getString(R.string.error_unknown));
            }

        });
    }



    /**
     * 获取待付款订单信息
     */
    public static void loadWaitOrderInfo(final Activity mContext, final HintCallback callback) {
        // Loads the hint about orders awaiting payment (action waitOrderInfo) and passes the
        // HintBean from data to onHintLoaded. As in loadAuctionCates, the token may be empty.
        BaseApplication app = (BaseApplication)mContext.getApplication();
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }
        String token = "";
        try {
            token = app.getAccessTokenManager().getToken();
        }catch (Exception e) {}
        final String url = "https://sdata.shop.example/app/auction.php?action=waitOrderInfo&token=" + token;
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        DataBean<HintBean> bean = JSON.parseObject(response, new TypeReference<DataBean<HintBean>>() {});
                        if (bean.getStatus().equals("success")) {
                            callback.onHintLoaded(bean.getData());
                        } else {
                            String msg = bean.getMsg();
                            callback.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                        }
                    } catch (Exception e) {
                        callback.error(mContext.getString(R.string.error_unknown));
                    }
                } else {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(mContext.getString(R.string.error_unknown));
            }


        });
    }

    /**
     * Hides all four status views so the caller can then show only the one it needs; showing first
     * and hiding afterwards would hide that one too.
     */
    public static final void hideStatusViews(View statusNotStart, View statusEnd, View statusFailed, View statusNormal) {
        statusNotStart.setVisibility(View.GONE);
        statusEnd.setVisibility(View.GONE);
        statusFailed.setVisibility(View.GONE);
        statusNormal.setVisibility(View.GONE);
    }

    /**
     * 将剩余时间格式化为 时:分:秒
     */
    public static final String formatCountdown(final Context mContext, long serverTime, long endTime) {
        // Returns hours:minutes:seconds of end minus server, with hours not capped at 24 and no
        // zero-padding; a difference of zero or less returns the ended label.
        String countdownTxt = "";
        // The ended test runs on the raw values, before the units are made equal below.
        if (endTime - serverTime <= 0) {
            countdownTxt = "已结束";
        }else {
            // 秒级时间戳转换为毫秒
            if (endTime < 10000000000L ) endTime = endTime * 1000;
            // 10,000,000,000 separates ten-digit second timestamps from thirteen-digit millisecond
            // ones. Each value is checked on its own, so one in seconds and one in milliseconds
            // still line up.
            if (serverTime < 10000000000L ) serverTime = serverTime * 1000;
            // The long division already drops the fraction, so 3,661,500 ms gives 3661 seconds,
            // and ceil receives a whole number.
            int countdown = (int) Math.ceil((endTime - serverTime) / 1000L);
            // A gap under one second truncates to 0 above; this keeps the result from going
            // negative.
            if (countdown <= 0) countdown = 0;
            // Worked example for 90061 seconds: h is 25, i is 1501 % 60 = 1, s is 1 and day is 1,
            // after which h becomes 25 − 24 = 1.
            int h = (int) Math.floor(countdown/3600);
            int i = (int) Math.floor(countdown/60) % 60;
            int s = (int) Math.floor(countdown) % 60;
            int day = (int) Math.floor(countdown/86400);
            h = h - day*24;
            // h + day*24 is added as int before the first string is joined, so the example gives
            // "25:1:1" with the full 25 hours.
            countdownTxt = h + day*24 + ":" + i + ":" + s;
        }
        return countdownTxt;
    }

    /**
     * Reports one auction request. onAuctionLoaded receives null from setPhaseRemind,
     * agreeTreaties, setAutoBid and bid (unless bid is given a SubmitCallback), but the auction
     * itself from toggleRemind and loadAuctionDetail. error gets either the server's msg or a
     * localized string.
     */
    public interface AuctionCallback {
        void onAuctionLoaded(Auction auction);
        void error(String msg);
    }

    public interface ArticleCallback {
        void onArticleLoaded(Article article);
        void error(String msg);
    }

    public interface AuctionCateCallback {
        void onCatesLoaded(List<AuctionCate> cateList);
        void error(String err);
    }

    public interface AuctionListCallback {
        void onAuctionListLoaded(List<Auction> auctionList);
        void error(String err);
    }

    public interface HintCallback {
        void onHintLoaded(HintBean hintInfo);
        void error(String err);
    }

    /**
     * The type arguments match the TypeReference that loadHomePage parses with, so the bean
     * arrives fully typed.
     */
    public interface JsonBeanCallback {
        void onHomeLoaded(JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>> homePageData);
        void error(String err);
    }

    public interface StringCallback {
        void success(String mobile);
        void error(String err);
    }

    /** The state label (as {@link #setStateText}) and, when a view is given, the number of bids. */
    public static final void showStatus(Context mContext, Auction auction, TextView status, TextView times) {
        setStateText(mContext, auction, status);
        // The bid count is optional; with times null only the state label is set.
        if (times != null) {
            times.setText(auction.getAddPriceTimes() + "次出价");
        }
    }

    /** Starts the count down of the view for the given remaining milliseconds. */
    public static final void initCountdown(CountdownView countdownView, long remainingMillis) {
        // Unlike setCountdown, the remaining time is given directly in milliseconds, with no
        // conversion.
        countdownView.start(remainingMillis);
    }

    /**
     * Recounts the auctions of the given type the user takes part in that are not over yet (the
     * partakeAuctionList the personal page lists) and posts the count as the participate event
     * of that type, as AuctionSimpleListFragment1 does after a load. Failures are ignored.
     */
    public static void refreshCount(final Activity mContext, final int conType) {
        // Offline means no request and no event.
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            return;
        }
        final String url = "https://data.auction.example/app/conlist.php?action=partakeAuctionList&time_status=notover&contype=" + conType + HttpHelper.buildCommonParamString();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // A reply whose status is not success posts nothing.
                    if (!"success".equalsIgnoreCase(json.optString("status"))) {
                        return;
                    }
                    org.json.JSONArray list = json.optJSONArray("list");
                    // A reply without list counts as 0 and still posts an event with that count.
                    int num = list == null ? 0 : list.length();
                    // conType 7 and 17 each map to their own event; any other value posts the
                    // GE_PAI event.
                    cn.landania.app.event.EventsEnum event = conType == 7 ? cn.landania.app.event.EventsEnum.AUCTION_D_PARTICIPATE
                            : conType == 17 ? cn.landania.app.event.EventsEnum.AUCTION_K_PARTICIPATE
                            : cn.landania.app.event.EventsEnum.AUCTION_GE_PAI_PARTICIPATE;
                    // Any exception, including one from a null or non-JSON body, is swallowed, so
                    // nothing is posted.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new cn.landania.app.event.EventBean(event, num));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    public interface OnHomeDataCallback {
        void onHomeDataLoaded(JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>> homeData);
        void error(String err);
    }

    public interface ApiCallback {
        void onSuccess(JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>> homeData);
        void error(String err);
    }

    /**
     * Loads an auction home page of the auction endpoint; actionParam is the "action=..." query
     * part (loadHomePage uses action=shouyeV2). A page above 0 is sent as the page parameter.
     */
    public static void loadHomeData(final Activity mContext, String actionParam, int page, final OnHomeDataCallback callback) {
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }
        // A page of 0 or below leaves the page parameter out, while page 2 adds "&page=2".
        // actionParam is inserted as given right after the question mark.
        final String url = "https://sdata.shop.example/app/auction.php?" + actionParam + (page > 0 ? "&page=" + page : "") + HttpHelper.buildCommonParamString();
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>> bean = JSON.parseObject(response, new TypeReference<JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>>>() {});
                        // Null-safe: a missing status counts as a failure and goes to error with
                        // the msg or the unknown-error string.
                        if ("success".equals(bean.getStatus())) {
                            callback.onHomeDataLoaded(bean);
                        } else {
                            String msg = bean.getMsg();
                            callback.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                        }
                    } catch (Exception e) {
                        callback.error(mContext.getString(R.string.error_unknown));
                    }
                } else {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(mContext.getString(R.string.error_unknown));
            }
        });
    }

    /** loadHomeData under the name AuctionTopListFragment calls. */
    public static void request(final Context mContext, String actionParam, int page, final ApiCallback callback) {
        // The context is cast to Activity, so any other Context throws ClassCastException at once;
        // results and errors are passed through unchanged.
        loadHomeData((Activity) mContext, actionParam, page, new OnHomeDataCallback() {
            @Override
            public void onHomeDataLoaded(JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>> homeData) {
                callback.onSuccess(homeData);
            }

            @Override
            public void error(String err) {
                callback.error(err);
            }
        });
    }

    public interface OnAuctionsCallback {
        void onAuctionsUpdated(List<Auction> auctions);
        void error(String err);
    }

    /**
     * Refreshes in place the states of the auctions that are not over, only those starting at
     * startTime (seconds, as the refresh timer sends it) or all when startTime is empty, with the
     * daPaiStatus request of refreshAuctionStates, and stamps them with the server time of the
     * reply. Nothing is called back when no auction qualifies.
     */
    public static void refreshAuctionList(final List<Auction> auctions, String startTime, int conType, int phaseId, final Activity mContext, final OnAuctionsCallback callback) {
        // A null list returns without any callback.
        if (auctions == null) {
            return;
        }
        List<Auction> selected = new java.util.ArrayList<>();
        for (Auction auction : auctions) {
            // startTime is compared as text with the decimal form of getStartTime, so "1700000000"
            // selects auctions whose start is exactly 1700000000. An empty or null startTime
            // selects them all.
            if (TextUtils.isEmpty(startTime) || String.valueOf(auction.getStartTime()).equals(startTime)) {
                selected.add(auction);
            }
        }
        // Only the selected auctions contribute ids. When none qualifies, the method returns
        // before the network check and calls nothing back.
        final String ids = Auction.getIsOverItemStr(selected);
        if (ids == null || ids.isEmpty()) return;
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            callback.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }
        BaseApplication app = (BaseApplication) mContext.getApplication();
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "daPaiStatus");
        params.addQueryStringParameter("ids", ids);
        // Unlike refreshAuctionStates, this request also sends contype and phaseId.
        params.addQueryStringParameter("contype", String.valueOf(conType));
        params.addQueryStringParameter("phaseId", String.valueOf(phaseId));
        params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(6000);
        HttpUtils2.getHttpUtils().configSoTimeout(6000);
        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://sdata.shop.example/app/auction.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DataBean<Auction> bean = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<Auction>>() {});
                    // getStateUpdate merges the reply into the full auctions list, not only the
                    // selected ones, and getServerTimeList then stamps the result with the reply's
                    // server time. The reply's status is not checked.
                    callback.onAuctionsUpdated(Auction.getServerTimeList(Auction.getStateUpdate(auctions, bean.getList()), bean.getServerTime()));
                } catch (Exception e) {
                    callback.error(mContext.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(mContext.getString(R.string.error_unknown));
            }
        });
    }

    /**
     * Copies the remind flag and count of a changed auction onto the entry of the list with the
     * same id and redraws the list.
     */
    public static void updateAuctionNotice(Auction changed, List<Auction> auctions, androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter) {
        // A null changed auction or a null list does nothing.
        if (changed == null || auctions == null) {
            return;
        }
        // Every entry with a matching id is updated, not only the first.
        for (Auction auction : auctions) {
            if (auction.getId() == changed.getId()) {
                auction.setIsRemind(changed.getIsRemind());
                auction.setNoticeTimes(changed.getNoticeTimes());
            }
        }
        // notifyDataSetChanged redraws every row; with a null adapter the list is still updated
        // but nothing is redrawn.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Request value of a list filter label of SelectionPop: "sort" labels as in Type.getDaPai()
     * ("默认" gives ""), "status" labels by Auction's status codes (1 sold, 2 unsold; "全部" gives
     * ""). Any other label is sent as it is.
     */
    public static String filterParam(String key, String label) {
        // A null label gives the empty value.
        if (label == null) {
            return "";
        }
        if ("sort".equals(key)) {
            // The first Type whose name equals the label wins; with no match the loop ends and the
            // label itself is returned.
            for (cn.landania.app.model.Type type : cn.landania.app.model.Type.getDaPai()) {
                if (label.equals(type.getName())) {
                    return type.getSort();
                }
            }
        } else if ("status".equals(key)) {
            // For example, ("status", "成交") gives "1" and ("status", "流拍") gives "2"; any other
            // status label is returned unchanged.
            if ("全部".equals(label)) return "";
            if ("成交".equals(label)) return "1";
            if ("流拍".equals(label)) return "2";
        }
        return label;
    }

    /**
     * A callback that receives a success message instead of an auction. Because onAuctionLoaded
     * has a default, requests such as setAutoBid, agreeTreaties or setPhaseRemind reach
     * success("") when given one, while bid passes the reply's msg.
     */
    public interface SubmitCallback extends AuctionCallback {
        void success(String message);
        void error(String message);

        /** Not called by bid, which passes the reply's msg to success. */
        @Override
        default void onAuctionLoaded(Auction auction) {
            success("");
        }
    }

    /**
     * The last check before a bid is sent: the user must be logged in (else, unless quiet, the
     * login screen opens), the auction must still take bids (state 0), and its deposit must be
     * paid when one is asked.
     */
    public static boolean canBid(Context context, Auction auction, boolean quiet) {
        // The login test uses the application instance, not the given context; the context is used
        // only to open the login screen and for getState.
        if (!BaseApplication.getInstance().isLogin()) {
            if (!quiet) {
                LoginUtils.goToLogin(context);
            }
            return false;
        }
        // The deposit test passes when the user has paid anything above 0 or no deposit is asked:
        // deposit 500 with 0 paid fails, while deposit 0 passes with nothing paid. quiet only
        // controls the login screen, and a failed state or deposit test opens nothing.
        return auction.getState(context) == 0
                && (auction.getMyCashDeposit() > 0.0f || auction.getCashDeposit() == 0.00f);
    }

    public interface NegotiateCallback {
        void success(String message);
        void error(String message);
    }

    /**
     * Offers a price for an auction. The code names no URL for it: it follows the auction
     * endpoint of the sibling requests (auction.php, action=negotiate, cid, price).
     */
    public static void placeNegotiation(String cid, String price, final Activity mContext, final NegotiateCallback callback) {
        // Unlike the requests above, this one adds no network check, token or timeouts itself and
        // hands sending to ServerApi.sendForJson. success gets the reply's msg, or "" when it has
        // none; cid and price are sent as the given strings.
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "negotiate");
        params.addQueryStringParameter("cid", cid);
        params.addQueryStringParameter("price", price);
        ServerApi.sendForJson(mContext, "https://sdata.shop.example/app/auction.php", params, new ServerApi.JsonReply() {
            @Override
            public void onJson(JSONObject json) {
                callback.success(json.optString("msg"));
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }

    public interface ResultCallback {
        void success(String message);
        void error(String message);
    }

    /**
     * Asks a question about an auction (action "ask", idName "cid") or answers one (action
     * "answer", idName "id" of the question). The code names only the question list
     * (interact.php?action=getList&cid=); asking and answering follow that endpoint.
     */
    public static void sendInteract(final Activity mContext, String action, String idName, int id, String content, final ResultCallback callback) {
        // idName names the id parameter, so the same method sends cid for a question and id for an
        // answer; content is sent as given.
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", action);
        params.addQueryStringParameter(idName, String.valueOf(id));
        params.addQueryStringParameter("content", content);
        ServerApi.sendForJson(mContext, "https://api.example/app/interact.php", params, new ServerApi.JsonReply() {
            @Override
            public void onJson(JSONObject json) {
                callback.success(json.optString("msg"));
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }

    public interface LiveCallback {
        void onSuccess(cn.landania.app.bean.LiveBean liveBean);
        void error(String message);
    }

    /**
     * Loads a live auction room: phase, lots, current lot and messages of phaseId (cid -1 for the
     * current lot). The code names no URL for it: it follows the auction endpoint of the sibling
     * requests (auction.php, action=liveData, phaseId, cid) and reads "data" as a LiveBean.
     */
    public static void getLiveData(final Activity mContext, int phaseId, int cid, final LiveCallback callback) {
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "liveData");
        params.addQueryStringParameter("phaseId", String.valueOf(phaseId));
        params.addQueryStringParameter("cid", String.valueOf(cid));
        ServerApi.sendForJson(mContext, "https://sdata.shop.example/app/auction.php", params, new ServerApi.JsonReply() {
            @Override
            public void onJson(JSONObject json) {
                // optString gives "" when data is missing; a null parse result is then reported as
                // the unknown error instead of being passed on.
                cn.landania.app.bean.LiveBean bean = JSON.parseObject(json.optString("data"), cn.landania.app.bean.LiveBean.class);
                if (bean == null) {
                    callback.error(mContext.getString(R.string.error_unknown));
                } else {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }

    /**
     * Pays the deposit of an auction as the bid screen does when the deposit is missing: the
     * recharge screen for the deposit amount (type 1, the auction's id). With checkLogin a user
     * who is not logged in goes to the login screen instead.
     */
    public static void openMargin(Context mContext, Auction auction, boolean checkLogin) {
        // With checkLogin false, the recharge screen opens without any login test.
        if (checkLogin && !BaseApplication.getInstance().isLogin()) {
            LoginUtils.goToLogin(mContext);
            return;
        }
        // The arguments are the deposit amount, type 1 and the auction id, in that order.
        Navigator.openRechargeWithType(mContext, auction.getCashDeposit(), 1, auction.getId());
    }

    public interface QualityCallback {
        void onQualityList(List<cn.landania.app.bean.QualityBean> list);
        void error(String message);
    }

    /**
     * Loads buyers' quality reports of a seller's lots; filter is "" for all, "good" or "bad".
     * The code names no URL for it: it follows the appraise endpoint of the report lists
     * (appraise.php, action=qualityList, type, filter) and reads "list".
     */
    public static void loadQualityList(final Activity mContext, int type, String filter, final QualityCallback callback) {
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "qualityList");
        params.addQueryStringParameter("type", String.valueOf(type));
        params.addQueryStringParameter("filter", filter);
        ServerApi.sendForJson(mContext, "https://data.app.example/app/appraise.php", params, new ServerApi.JsonReply() {
            @Override
            public void onJson(JSONObject json) {
                // A missing list defaults to "[]" and a null parse result becomes an empty list,
                // so onQualityList never receives null.
                List<cn.landania.app.bean.QualityBean> list = JSON.parseArray(json.optString("list", "[]"), cn.landania.app.bean.QualityBean.class);
                callback.onQualityList(list == null ? new java.util.ArrayList<cn.landania.app.bean.QualityBean>() : list);
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }

    /** A barrel's bid button opens its lot, where the bid is placed. */
    public static void startBid(Context mContext, cn.landania.app.bean.BarrelBean barrel) {
        // No bid is sent here; this only opens the lot's detail screen by its id and contype.
        Navigator.openAuctionDetailByType(mContext, barrel.getId(), barrel.getContype());
    }
}
