/*
 * Sends the app's requests to its backend and turns the JSON replies into callbacks, model objects
 * and app-wide broadcasts. Every request goes through the shared HttpUtils2 client, which each
 * method reconfigures just before sending: cache expiry 0 and 15 s timeouts. Most methods first
 * store the calling Activity's application in the static mApp, check login and connectivity, and
 * then read the access token from it. Replies share one shape: a status field compared with
 * "success", and a msg field holding the server's error text. Each callback interface receives
 * either parsed data or a message. Payment and receipt confirmation chain two calls, because
 * ServerHelper.getServerTime must answer before the encrypted request can be built; results other
 * screens must see are also pushed through AppBroadCast or EventBus.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.landania.app.BaseApplication;
import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.bean.PayBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Address;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Card;
import cn.landania.app.model.CartMinusItem;
import cn.landania.app.model.DataFormat;
import cn.landania.app.model.Express;
import cn.landania.app.model.FreightSelect;
import cn.landania.app.model.Goods;
import cn.landania.app.model.MinusItem;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.Order;
import cn.landania.app.model.PublishVerify;
import cn.landania.app.model.Refund;
import cn.landania.app.model.Sort;
import cn.landania.app.model.TagPic;
import cn.landania.app.service.AppBroadCast;
import cn.landania.app.widget.dialog.TipDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups the request helpers as static nested classes. It is never instantiated; the only state is
 * the static fields below, which all helpers share.
 */
public class ExecuteHelper {

    /**
     * Nearly every helper sets this from the Activity passed in. Some response callbacks, such as
     * those in pay and confirm, read it again later to fetch the token, so they see whatever the
     * most recent call stored. The two upload helpers use a local variable instead and leave this
     * field alone.
     */
    public static BaseApplication mApp;
    /**
     * Socket read timeout in milliseconds, passed to configSoTimeout; 15000 ms is 15 seconds.
     */
    private static int SO_TIME_OUT = 15000;
    /**
     * Connection timeout in milliseconds, passed to configTimeout. Because HttpUtils2 hands out
     * one shared client, every helper except UploadChatImgHelper reapplies both timeouts before
     * its own send.
     */
    private static int TIME_OUT = 15000;

    /**
     * Listener for a follow change: the user id and an int follow flag.
     */
    public interface UserExecuteCallBack {
        void userFollow(int uid, int followed);
    }

    public static UserExecuteCallBack mUserExecuteCallBack;


    /**
     * Fetches the server's time and a key. pay and confirm always call this first and build their
     * own request only inside its success callback.
     */
    public static class ServerHelper {

        /**
         * Sends no parameters and no token, and skips the connectivity check, so an offline device
         * gets the generic unknown-error text through onFailure. On success both strings are
         * passed on unchanged; optString turns a missing serverTime or key into an empty string
         * rather than failing.
         */
        public static void getServerTime(final Activity context, final ServerCallBack executeCallBack) {

            // An expiry of 0 keeps the client from serving this reply out of its cache, so every
            // call reaches the server and returns a current time and key.
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            String url = "https://data.winestore.example/app/servertime.php";

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Any transport failure (no connection, timeout, HTTP error) becomes the
                    // generic localized message; the library's error object and text are not
                    // passed on.
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    // An empty body is reported as a failure before parsing, because constructing
                    // a JSONObject from an empty string would throw anyway.
                    if (TextUtils.isEmpty(response)) {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    } else {
                        try {
                            JSONObject data = new JSONObject(response);
                            // The status comparison ignores case, so "SUCCESS" also passes.
                            // getString throws when status is missing, and the catch below turns
                            // that into the generic error.
                            if ("success".equalsIgnoreCase(data.getString("status"))) {

                                String serverTime = data.optString("serverTime");
                                String key = data.optString("key");

                                executeCallBack.success(serverTime, key);

                            } else {
                                // The server's msg is handed to the caller unchanged for display.
                                // getString throws JSONException when msg is absent, so such a
                                // reply ends in the catch and yields the generic text instead.
                                String error = data.getString("msg");
                                executeCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON, a missing status and a missing msg all end here with
                            // the same generic message, so the caller cannot tell them apart.
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    }
                }
            });
        }

    }

    /**
     * Loads the publishing configuration for one content type.
     */
    public static class PublishHelper {

        /**
         * Sends action=getAddCfg with contype as a query parameter. When offline, the error
         * callback fires at once with the connectivity message and no request is made.
         */
        public static void get(final Activity context, int contype, final PublishExecuteCallBack executeCallBack) {
            // Stored in the shared field; isLogin and the token are read from it a few lines
            // below.
            mApp = (BaseApplication) context.getApplication();
            if (!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }

            String url = "https://data.winestore.example/app/content.php";

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "getAddCfg");
            params.addQueryStringParameter("contype", String.valueOf(contype));

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            // Unlike most helpers, this one puts the token in the request body, not the query
            // string, and only when the user is logged in. A guest's request is still sent, just
            // without a token.
            if (mApp.isLogin()) {
                params.addBodyParameter("token", mApp.getAccessTokenManager().getToken());
            }

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    if (TextUtils.isEmpty(response)) {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    } else {
                        try {
                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {
                                // optJSONObject returns null when data is missing or is not an
                                // object. That null goes straight to
                                // PublishVerify.getPublishVerifyFromJSONObject, so that factory
                                // decides what the caller receives in that case.
                                JSONObject jsonObject = data.optJSONObject("data");
                                executeCallBack.success(PublishVerify.getPublishVerifyFromJSONObject(jsonObject));
                            } else {
                                String error = data.getString("msg");
                                executeCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                            }

                        } catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    }
                }
            });
        }
    }


    /**
     * Loads the list of shipping carriers.
     */
    public static class ExpressHelper {

        /**
         * Sends action=getlist with no token, so no login is needed. Offline is reported through
         * error before any request.
         */
        public static void get(final Activity context, final ExpressExecuteCallBack executeCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }

            String url = "https://data.winestore.example/app/shipping.php";

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "getlist");

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    if (TextUtils.isEmpty(response)) {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    } else {
                        try {
                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {

                                // A missing or non-array list is not treated as an error. The loop
                                // is skipped and success receives an empty list.
                                JSONArray jsonArray = data.optJSONArray("list");

                                ArrayList<Express> arrayList = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Entries that are not JSON objects are skipped, and so
                                        // are entries the factory maps to null. For example, a
                                        // list of [object, 5, object] yields at most two Express
                                        // items, in server order.
                                        if (jsonArray.optJSONObject(i) != null) {
                                            Express express = Express.getExpressFromJSONObject(jsonArray.optJSONObject(i));
                                            if (express != null) {
                                                arrayList.add(express);
                                            }
                                        }
                                    }
                                }

                                executeCallBack.success(arrayList);

                            } else {
                                String error = data.getString("msg");
                                executeCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                            }

                        } catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    }
                }
            });
        }
    }

    /**
     * Fire-and-forget actions on a content item. None of them takes a callback or checks login or
     * connectivity; results show only in the item's changed fields and in the broadcasts sent on
     * success.
     */
    public static class ArticleHelper {

        /**
         * Toggles the favourite state of the item. An isFav of 0 selects the addfav endpoint and
         * any other value selects delfav. The item id and token are sent as query parameters.
         */
        public static void collect(final Activity context, final BaseObject article) {
            mApp = (BaseApplication) context.getApplication();
            // The state is captured before sending, so the toggle on success is computed from what
            // the request was based on, not from whatever the field holds when the reply arrives.
            final int state = article.getIsFav();

            String url = article.getIsFav() == 0 ? "https://data.winestore.example/app/content.php?action=addfav"
                    : "https://data.winestore.example/app/content.php?action=delfav";

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("cid", String.valueOf(article.getId()));
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {
                                // Worked example: isFav 0 sends addfav; on success isFav becomes
                                // 1, EventBus receives a COLLECTION event carrying 1, and the
                                // broadcast is sent. A failed or non-success reply leaves the item
                                // unchanged and notifies no one.
                                article.setIsFav(state == 0 ? 1 : 0);
                                EventBus.getDefault().post(new EventBean(EventsEnum.COLLECTION, article.getIsFav()));
                                // Code 1 in this broadcast marks a favourite change; zan sends 2,
                                // and both delete paths send -1. Listeners use the code to tell
                                // these changes apart.
                                AppBroadCast.sendArticleStateChangeBroadCast(context,article,1);
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
            });
        }

        /**
         * Toggles the like on the item. The same praise endpoint serves both directions, and the
         * local flag and count change only after the server reports success.
         */
        public static void zan(final Activity context, final BaseObject article) {
            mApp = (BaseApplication) context.getApplication();
            // Captured before sending for the same reason as in collect: both the flag and the
            // count adjustment depend on it.
            final int state = article.getIsPraise();
            String url = "https://data.winestore.example/app/content.php?action=praise";
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("cid", String.valueOf(article.getId()));
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Log.e("sdd",response);
                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {
                                // Worked example: isPraise 0 with praisetimes 10 becomes isPraise
                                // 1 with 11; isPraise 1 with 10 becomes 0 with 9. The count is
                                // adjusted locally and is not read from the reply.
                                article.setIsPraise(state == 0 ? 1 : 0);
                                article.setPraisetimes(state == 0 ? article.getPraisetimes() + 1 : article.getPraisetimes() - 1);
                                // Code 2 marks a like change, so listeners can refresh the like
                                // display without treating it as a favourite change or a removal.
                                AppBroadCast.sendArticleStateChangeBroadCast(context,article,2);
                            }
                        } catch (JSONException ignored) {
                            Log.e("sdd",ignored.toString());
                        }
                    }else{
                        Log.e("sdd","..........");
                    }
                }
            });
        }

        /**
         * Deletes the user's own item through action=del. On success a broadcast with code -1
         * tells listeners to drop the item; the item object itself is not modified.
         */
        public static void delete(final Activity context, final BaseObject article) {
            mApp = (BaseApplication) context.getApplication();
            String url = "https://data.winestore.example/app/content.php?action=del";
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("cid", String.valueOf(article.getId()));
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {
                               // Sent only on a success status. A transport failure, an empty body
                               // or bad JSON leaves listeners unaware.
                               AppBroadCast.sendArticleStateChangeBroadCast(context,article,-1);
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
            });
        }

        /**
         * Same flow as delete, but it uses the management endpoint with action=delcon. Listeners
         * receive the same -1 broadcast, so they cannot tell which path removed the item.
         */
        public static void deleteByManager(final Activity context, final BaseObject article) {
            mApp = (BaseApplication) context.getApplication();
            String url = "https://data.winestore.example/app/content_manage.php?action=delcon";
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("cid", String.valueOf(article.getId()));
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {
                                AppBroadCast.sendArticleStateChangeBroadCast(context,article,-1);
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
            });
        }

        /**
         * Takes the item id and its current recommend flag instead of an item object, so no local
         * state is updated.
         */
        public static void AddRecommend(final Activity activity, final int isCommend, final int articleId) {
            mApp = (BaseApplication) activity.getApplication();

            // A flag greater than zero selects cancelCommend; zero or a negative value selects
            // setCommend. For example, 1 cancels and 0 sets.
            String url = isCommend > 0 ? "https://data.winestore.example/app/content_manage.php?action=cancelCommend"
                    : "https://data.winestore.example/app/content_manage.php?action=setCommend";

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("cid", String.valueOf(articleId));
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {

                            }

                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }

    }

    /**
     * Listener for a like change on an Article.
     */
    public interface ArticleExecuteCallBack {
        void articleZan(Article article);
    }

    public static ArticleExecuteCallBack mArticleExecuteCallBack;

    public static TipDialog mSubmitDialog;

    /**
     * Follow, unfollow and block actions on other users. Results go out only as broadcasts; there
     * is no callback.
     */
    public static class UserHelper {

        /**
         * A type of 0 follows the user and any other value unfollows. The two endpoints name the
         * id parameter differently: adduid when following, deluid when unfollowing.
         */
        public static void follows(final Activity context, final int uid, final int type) {
            mApp = (BaseApplication) context.getApplication();

            String url;
            RequestParams params;

            if (type == 0) {
                url = "https://data.winestore.example/app/user_relation.php?action=addfollows";
                params = new RequestParams();
                params.addQueryStringParameter("adduid", String.valueOf(uid));
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
            } else {
                url = "https://data.winestore.example/app/user_relation.php?action=delfollows";
                params = new RequestParams();
                params.addQueryStringParameter("deluid", String.valueOf(uid));
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
            }

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {
                                // The broadcast carries the new follow state: 1 after a follow
                                // (type 0), 0 after an unfollow. Worked example: follows(ctx, 42,
                                // 0) sends addfollows with adduid=42 and, on success, broadcasts
                                // uid 42 with 1.
                                AppBroadCast.sendUserFollowBroadCast(context,uid,type == 0 ? 1 : 0);
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
            });

        }

        /**
         * Adds the user to the block list with action=addblack. Only a success status triggers the
         * broadcast carrying the uid; every other outcome passes silently.
         */
        public static void addBlack(final Activity context, final int adduid) {
            mApp = (BaseApplication) context.getApplication();
            String url = "https://data.winestore.example/app/user_relation.php?action=addblack";
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("adduid", String.valueOf(adduid));
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {
                               AppBroadCast.sendUserAddBlackBroadCast(context,adduid);
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
            });
        }

    }

    /**
     * Loads the list of topics that can be chosen.
     */
    public static class SortHelper {

        /**
         * Unlike the other helpers, this one returns the HttpHandler from send, so the caller
         * keeps a handle on the request in flight; the context argument is not used. Every failure
         * ends in getSorts(null), so null means no result, while an empty list means the server
         * returned no topics.
         */
        public static HttpHandler getPublicSortsByUrl(Context context, final SortExecuteCallBack mSortExecuteCallBack) {
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);
            String url = "http://data.winestore.example/app/content.php?action=optionaltopic";
            return HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    // The callback is null-checked on every path, so a caller may pass null and
                    // only fire the request.
                    if (mSortExecuteCallBack != null) {
                        mSortExecuteCallBack.getSorts(null);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    if (TextUtils.isEmpty(response)) {
                        if (mSortExecuteCallBack != null) {
                            mSortExecuteCallBack.getSorts(null);
                        }
                    } else {
                        try {
                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {
                                List<Sort> sortList = new ArrayList<Sort>();
                                // Parsing is strict here. getJSONArray, getJSONObject and
                                // getString throw when list, an entry or any topicname is missing
                                // or has the wrong type, and a single bad entry sends the whole
                                // reply to the catch. The result is then null, not a partial list.
                                JSONArray list = data.getJSONArray("list");
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject sort = list.getJSONObject(i);
                                    // Only the topic name is copied into each Sort; its other
                                    // fields keep their defaults.
                                    Sort mSort = new Sort();
                                    mSort.setName(sort.getString("topicname"));
                                    sortList.add(mSort);
                                }
                                if (mSortExecuteCallBack != null) {
                                    mSortExecuteCallBack.getSorts(sortList);
                                }
                            } else {
                                if (mSortExecuteCallBack != null) {
                                    mSortExecuteCallBack.getSorts(null);
                                }
                            }
                        } catch (JSONException e) {
                            if (mSortExecuteCallBack != null) {
                                mSortExecuteCallBack.getSorts(null);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Listener for a block action on a user id.
     */
    public interface AddBlackListCallBack {
        void addBlack(int uid);
    }

    /**
     * Listener with two entry points: one for blocking a user id and one for deleting a content
     * item.
     */
    public interface MoreDialogCallBack {
        void addBlack(int uid);

        void articleDelete(BaseObject article);
    }

    /**
     * Listener for the deletion of a notification message.
     */
    public interface MessageExecuteCallBack {
        void deleteMsg(NotifyMsg msg);
    }

    public static class MessageUtils {

        /**
         * A logged-out user gets the login box and no request is sent. Because this method takes
         * no callback, offline state is shown directly in a TipDialog on the given Activity.
         */
        public static void deleteMsg(final Activity context, final NotifyMsg msg) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    new TipDialog(context).show(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                    return;
                }

                String url;
                url = "https://data.winestore.example/app/message.php?";
                RequestParams params = new RequestParams();
                // The message is identified by msg.getId() in msgid; action and token go in the
                // same query string.
                params.addQueryStringParameter("action", "del");
                params.addQueryStringParameter("msgid", String.valueOf(msg.getId()));
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String response = responseInfo.result;
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {

                                }
                            } catch (Exception ignored) {
                            }
                        }

                    }

                });
            }
        }
    }

    /**
     * Create, update, delete and list operations on the user's delivery addresses, all sent to one
     * endpoint and told apart by the action parameter. Every method needs login, showing the login
     * box and sending nothing otherwise, and reports offline state through error.
     */
    public static class AddressHelper {

        /**
         * Sends the whole address for creation or update. The reply carries no data, so success
         * receives only a fixed confirmation string, and the caller must reload the list to see
         * server-side changes.
         */
        public static void save(final Activity context, final Address address, final AddressExecuteCallBack addressExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    addressExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                // A null address is rejected with the generic error. It is checked after login and
                // connectivity, so when offline the connectivity message is reported instead.
                if (address == null) {
                    addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                    return;
                }

                String url = "https://data.winestore.example/app/address.php";

                RequestParams params = new RequestParams();
                // An id of 0 means a new address: action=add with no id parameter. Any other id
                // sends action=edit with that id; for example, id 17 gives action=edit and id=17.
                params.addQueryStringParameter("action", address.getId() == 0 ? "add" : "edit");
                if (address.getId() != 0) {
                    params.addQueryStringParameter("id", String.valueOf(address.getId()));
                }
                // Each null field is sent as an empty string instead of being left out, so the
                // server always receives all six fields.
                params.addQueryStringParameter("consignee", address.getConsignee() == null ? "" : address.getConsignee());
                params.addQueryStringParameter("city", address.getCity() == null ? "" : address.getCity());
                params.addQueryStringParameter("province", address.getProvince() == null ? "" : address.getProvince());
                params.addQueryStringParameter("address", address.getAddress() == null ? "" : address.getAddress());
                params.addQueryStringParameter("zipcode", address.getZipcode() == null ? "" : address.getZipcode());
                params.addQueryStringParameter("tel", address.getTel() == null ? "" : address.getTel());
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {
                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {
                                    addressExecuteCallBack.success("保存成功");
                                } else {
                                    String error = data.getString("msg");
                                    addressExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Marks the address with address.getId() as the default. Only the id and token are sent,
         * so the object's other fields do not matter here.
         */
        public static void setdefault(final Activity context, final Address address, final AddressExecuteCallBack addressExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    addressExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                if (address == null) {
                    addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                    return;
                }

                String url = "https://data.winestore.example/app/address.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "setdefault");
                params.addQueryStringParameter("id", String.valueOf(address.getId()));
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {
                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {
                                    addressExecuteCallBack.success("设置成功");
                                } else {
                                    String error = data.getString("msg");
                                    addressExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Deletes the address by id. Success receives a fixed confirmation string; the caller's
         * own list is not updated.
         */
        public static void del(final Activity context, final Address address, final AddressExecuteCallBack addressExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    addressExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                if (address == null) {
                    addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                    return;
                }

                String url = "https://data.winestore.example/app/address.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "del");
                params.addQueryStringParameter("id", String.valueOf(address.getId()));
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {
                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {
                                    addressExecuteCallBack.success("删除成功");
                                } else {
                                    String error = data.getString("msg");
                                    addressExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Hands the raw list array to success(JSONArray) and leaves parsing to the caller.
         * getJSONArray throws when list is missing, so such a reply ends in the generic error, not
         * in an empty success.
         */
        public static void getlist(final Activity context, final AddressExecuteCallBack addressExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    addressExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                String url = "https://data.winestore.example/app/address.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "getlist");
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {
                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {

                                    addressExecuteCallBack.success(data.getJSONArray("list"));

                                } else {
                                    String error = data.getString("msg");
                                    addressExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Uses the same getlist request as getlist, then chooses the default address on the client
         * and delivers a parsed Address instead of raw JSON.
         */
        public static void getDefault(final Activity context, final AddressExecuteCallBack addressExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    addressExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                String url = "https://data.winestore.example/app/address.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "getlist");
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {

                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {

                                    // optJSONArray accepts a missing list here, unlike getlist,
                                    // which treats that as an error.
                                    JSONArray list = data.optJSONArray("list");
                                    List<Address> addresses = new ArrayList<>();
                                    if (list != null) {
                                        for (int i = 0; i < list.length(); i++) {
                                            // Each entry is cast to JSONObject before parsing, and
                                            // entries the factory maps to null are left out.
                                            Address address = Address.getAddressFromJSONObject((JSONObject) list.get(i));
                                            if (address != null) {
                                                addresses.add(address);
                                            }
                                        }
                                    }

                                    Address mAddress = null;

                                    // The first address whose isDeafult flag is set wins; if none
                                    // is flagged, the first address in server order is used. For
                                    // example, [A, B(default), C] gives B, and [A, B] with no flag
                                    // gives A.
                                    for (Address address : addresses) {
                                        if (address.isDeafult()) {
                                            mAddress = address;
                                            break;
                                        }
                                    }

                                    if (mAddress == null && addresses.size() > 0) {
                                        mAddress = addresses.get(0);
                                    }

                                    // With no addresses at all, neither success nor error is
                                    // called, so a caller waiting on this method gets no answer
                                    // for an empty list.
                                    if (mAddress != null) {
                                        addressExecuteCallBack.success(mAddress);
                                    }


                                } else {
                                    String error = data.getString("msg");
                                    addressExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                addressExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * Cart, checkout, order lifecycle and payment requests. Methods that change an order report to
     * the caller first and then broadcast the order id through
     * AppBroadCast.sendOrderStateChangeBroadCast.
     */
    public static class OrderHelper {
        /**
         * Places an order from the chosen address and goods, together with the coupon, shipping,
         * reduction, treaty and discount choices. A logged-out user gets no callback at all;
         * offline state, a null address or an empty goods list produce error callbacks.
         */
        public static void save(final Activity context, final Address mAddress, final ArrayList<Goods> goodsList,
                                final String summary, final int couponGotId, final int shippingFeeCollect, final int minusId, final String treatiesIds, final String discountKey, final PlaceOrderCallBack placeOrderCallBack) {

            mApp = (BaseApplication) context.getApplication();

            if (!mApp.isLogin()) {
                return;
            }

            if (!CommonUtils.isNetworkAvailable(context)) {
                placeOrderCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }

            // goodsList must not be null, because size() is called on it directly. A null address
            // is checked first.
            if (mAddress == null || goodsList.size() <= 0) {
                placeOrderCallBack.error(context.getString(R.string.error_unknown));
                return;
            }

            String url = "https://data.winestore.example/app/order.php";

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "addOrderV3");
            params.addQueryStringParameter("consignee", mAddress.getConsignee() == null ? "" : mAddress.getConsignee());
            params.addQueryStringParameter("city", mAddress.getCity() == null ? "" : mAddress.getCity());
            params.addQueryStringParameter("province", mAddress.getProvince() == null ? "" : mAddress.getProvince());
            params.addQueryStringParameter("address", mAddress.getAddress() == null ? "" : mAddress.getAddress());
            params.addQueryStringParameter("zipcode", mAddress.getZipcode() == null ? "" : mAddress.getZipcode());
            params.addQueryStringParameter("tel", mAddress.getTel() == null ? "" : mAddress.getTel());
            // The int choices are turned into text with "" + value, so 0 is sent as "0" rather
            // than left out.
            params.addQueryStringParameter("shippingFeeCollect", "" + shippingFeeCollect);
            params.addQueryStringParameter("minusId", "" + minusId);
            params.addQueryStringParameter("postscript", summary == null ? "" : summary);
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

            // couponGotId is added only when it is positive; for 0 or a negative value the
            // parameter is left out.
            if (couponGotId > 0) {
                params.addQueryStringParameter("couponGotId", "" + couponGotId);
            }

            Gson gson = new Gson();
            // Gson turns the whole goods list into one JSON array string, sent as the goods
            // parameter, so every field Gson serializes on Goods is included.
            String json = gson.toJson(goodsList);

            if (goodsList.size() > 0) {
                params.addQueryStringParameter("goods", json.toString());
            }


            Log.e("tag", "treatiesIds = " + treatiesIds);

            // treatiesIds and discountKey are passed on as given, with no empty-string
            // substitution, unlike the address fields above.
            params.addQueryStringParameter("treatiesIds", treatiesIds);

            params.addQueryStringParameter("discountKey", discountKey);

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    placeOrderCallBack.error(context.getString(R.string.error_unknown));
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    Log.e("addOrderV3", "response =" + response);

                    if (TextUtils.isEmpty(response)) {
                        placeOrderCallBack.error(context.getString(R.string.error_unknown));
                    } else {
                        try {

                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {

                                // The reply can list several orders; a missing list gives an empty
                                // list, and entries that are not objects or that the factory maps
                                // to null are skipped.
                                JSONArray list = data.optJSONArray("list");

                                ArrayList<Order> orders = new ArrayList<>();

                                if (list != null) {
                                    for (int i = 0; i < list.length(); i++) {
                                        if (list.optJSONObject(i) != null) {
                                            Order order = Order.getOrderFromJSONObject(list.optJSONObject(i));
                                            if (order != null) {
                                                orders.add(order);
                                            }
                                        }
                                    }
                                }

                                // optString returns an empty string when payData is absent, so
                                // payBean stays null. Otherwise fastjson parses the text; the
                                // anonymous TypeReference subclass carries the target type to the
                                // parser.
                                String payData = data.optString("payData");
                                PayBean payBean = null;
                                if (payData != null && !payData.isEmpty()) {
                                    payBean = JSON.parseObject(payData, new TypeReference<PayBean>() {
                                    });
                                }

                                // Success is called before the broadcast. The broadcast names only
                                // the first order's id, even when the reply lists several orders,
                                // and it is skipped when no order was parsed.
                                placeOrderCallBack.success(orders, payBean);

                                if (orders.size() > 0) {
                                    AppBroadCast.sendOrderStateChangeBroadCast(context, orders.get(0).getId());
                                }

                            } else {
                                String error = data.getString("msg");
                                placeOrderCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                            }

                        } catch (JSONException e) {
                            placeOrderCallBack.error(context.getString(R.string.error_unknown));
                        }
                    }
                }
            });
        }

        /**
         * Asks the server to price the current selection: the shipping fee, the amount to pay, and
         * the available shipping, reduction, cart-reduction and discount-card options. The Gson
         * instance passed in both serializes the goods and is handed to each item factory while
         * parsing.
         */
        public static void getCartFreight(final Activity context, final Gson gson, final ArrayList<Goods> goodsList, final int shippingFeeCollect, final int couponGotId, final int minusId, final String discountKey, final OrderFreightCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();

            if (!mApp.isLogin()) {
                return;
            }

            if (!CommonUtils.isNetworkAvailable(context)) {
                orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }

            String url = "https://data.winestore.example/app/order.php";

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "shippingFeeV3");
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

            // The JSON is built before the size check, so an empty list costs only the
            // serialization. In that case no request is made and no callback fires.
            String json = gson.toJson(goodsList);

            // nothing is requested for an empty goods list
            if (goodsList.size() > 0) {
                params.addQueryStringParameter("goods", json.toString());
                params.addQueryStringParameter("shippingFeeCollect", String.valueOf(shippingFeeCollect));
                // Unlike save, this always sends couponGotId, including 0, and it sends
                // discountKey as given.
                params.addQueryStringParameter("couponGotId", String.valueOf(couponGotId));
                params.addQueryStringParameter("minusId", String.valueOf(minusId));
                params.addQueryStringParameter("discountKey", discountKey);

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;
                        Log.e("onSuccess", response);

                        if (TextUtils.isEmpty(response)) {
                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {

                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {

                                    // optDouble yields NaN when a field is missing. Both values
                                    // are passed on as strings built with + "", so 12.5 becomes
                                    // "12.5" and 20 becomes "20.0".
                                    double freight = data.optDouble("shipping_fee");
                                    double payMoney = data.optDouble("payMoney");

                                    ArrayList<FreightSelect> freightSelectArrayList = new ArrayList<>();
                                    JSONArray shippingJsonArray = data.optJSONArray("feeList");
                                    if (shippingJsonArray != null && shippingJsonArray.length() > 0) {
                                        for (int i = 0; i < shippingJsonArray.length(); i++) {
                                            // getJSONObject(i) throws when an entry is not an
                                            // object, which sends the whole reply to the catch;
                                            // entries the factory maps to null are skipped. The
                                            // three loops below follow the same rule.
                                            FreightSelect freightSelect = FreightSelect.getFreightSelectFromJSONObject(gson, shippingJsonArray.getJSONObject(i));
                                            if (freightSelect != null) {
                                                freightSelectArrayList.add(freightSelect);
                                            }
                                        }
                                    }

                                    ArrayList<MinusItem> minusItems = new ArrayList<>();
                                    JSONArray minusJsonArray = data.optJSONArray("minusList");

                                    if (minusJsonArray != null && minusJsonArray.length() > 0) {
                                        for (int i = 0; i < minusJsonArray.length(); i++) {
                                            MinusItem minusItem = MinusItem.getMinusItemFromJSONObject(gson, minusJsonArray.getJSONObject(i));
                                            if (minusItem != null) {
                                                minusItems.add(minusItem);
                                            }
                                        }
                                    }

                                    ArrayList<CartMinusItem> cartMinusItems = new ArrayList<>();
                                    JSONArray cartMinusArray = data.optJSONArray("reduceList");

                                    if (cartMinusArray != null && cartMinusArray.length() > 0) {
                                        for (int i = 0; i < cartMinusArray.length(); i++) {
                                            CartMinusItem cartMinusItem = CartMinusItem.getCartMinusItemFromJSONObject(gson, cartMinusArray.getJSONObject(i));
                                            if (cartMinusItem != null) {
                                                cartMinusItems.add(cartMinusItem);
                                            }
                                        }
                                    }

                                    ArrayList<Card> discountCards = new ArrayList<>();
                                    JSONArray discountCardsArray = data.optJSONArray("discountList");

                                    if (discountCardsArray != null && discountCardsArray.length() > 0) {
                                        for (int i = 0; i < discountCardsArray.length(); i++) {
                                            Card discountCard = Card.getCardFromJSONObject(gson, discountCardsArray.getJSONObject(i));
                                            if (discountCard != null) {
                                                discountCards.add(discountCard);
                                            }
                                        }
                                    }

                                    // feeNote is an empty string when the field is absent.
                                    String feeNote = data.optString("feeNote");

                                    // treatiesData is parsed with fastjson only when the key
                                    // exists; otherwise the last callback argument is null. All
                                    // lists passed along are new, so they are never null but may
                                    // be empty.
                                    if (data.has("treatiesData")) {
                                        TreatiesBean treaties = JSON.parseObject(data.optString("treatiesData"), new TypeReference<TreatiesBean>() {});
                                        orderExecuteCallBack.success(payMoney + "", freight + "", discountCards, freightSelectArrayList, minusItems, cartMinusItems, feeNote, treaties);
                                    } else {
                                        orderExecuteCallBack.success(payMoney + "", freight + "", discountCards, freightSelectArrayList, minusItems, cartMinusItems, feeNote,null);
                                    }

                                } else {
                                    String error = data.getString("msg");
                                    orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Reports the number of cart entries, not the total quantity. Like the other cart methods,
         * a logged-out call returns without any callback.
         */
        public static void getCartCount(final Activity context, final OrderExecuteCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();

            if (!mApp.isLogin()) {
                return;
            }

            if (!CommonUtils.isNetworkAvailable(context)) {
                orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }

            String url = "https://data.winestore.example/app/shopcart.php";

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "getCart");

            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    if (TextUtils.isEmpty(response)) {
                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                    } else {
                        try {

                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {

                                JSONArray jsonArray = data.optJSONArray("list");
                                // The count is the length of list, sent as a string: 3 entries
                                // give "3", and a missing list gives "0".
                                orderExecuteCallBack.success("" + (jsonArray != null ? jsonArray.length() : 0));

                            } else {
                                String error = data.getString("msg");
                                orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                            }

                        } catch (JSONException e) {
                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                        }
                    }
                }
            });
        }

        /**
         * Shared body of addCart and delCart. action chooses the cart operation, id is sent as cid
         * and num as the quantity. A logged-out call returns without a callback.
         */
        public static void addCart(final Activity context, final int id, final String action, final int num, final OrderExecuteCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();

            if (!mApp.isLogin()) {
                return;
            }

            if (!CommonUtils.isNetworkAvailable(context)) {
                orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }

            String url = "https://data.winestore.example/app/shopcart.php";

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", action);
            params.addQueryStringParameter("cid", String.valueOf(id));
            params.addQueryStringParameter("num", String.valueOf(num));

            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    if (TextUtils.isEmpty(response)) {
                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                    } else {
                        try {

                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {
                                // The same fixed success text is returned for every action,
                                // including reduceCart, so the message does not tell the caller
                                // which operation ran.
                                orderExecuteCallBack.success("已加入购物车");
                            } else {
                                String error = data.getString("msg");
                                orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                            }

                        } catch (JSONException e) {
                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                        }
                    }
                }
            });
        }

        /**
         * Adds num units of item id by sending action=addCart through the shared method.
         */
        public static void addCart(Activity activity, int id, int num, OrderExecuteCallBack orderExecuteCallBack) {
            addCart(activity, id, "addCart", num, orderExecuteCallBack);
        }

        /**
         * Sends action=reduceCart with num through the same method, so on success the caller gets
         * the same fixed text as when adding.
         */
        public static void delCart(Activity activity, int id, int num, OrderExecuteCallBack orderExecuteCallBack) {
            addCart(activity, id, "reduceCart", num, orderExecuteCallBack);
        }

        /**
         * Sends a URL the caller has fully built, including any token, with no parameters and no
         * login or connectivity check. Only a non-success status reaches error; an empty body, bad
         * JSON or a transport failure all come back through success with the tip_proceed_error
         * text, so callers must compare the message text to tell the outcomes apart.
         */
        public static void deleteCartItem(final Context mContext, String url, final OrderExecuteCallBack mCallBack) {

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
            HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, new RequestCallBack<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String response = responseInfo.result;

                    if (TextUtils.isEmpty(response)) {
                        mCallBack.success(mContext.getResources().getString(R.string.tip_proceed_error));
                    } else {
                        try {
                            JSONObject data = new JSONObject(response);
                            if ("success".equalsIgnoreCase(data.getString("status"))) {
                                mCallBack.success(mContext.getResources().getString(R.string.tip_proceed_success));
                            } else {
                                String error = data.getString("msg");
                                mCallBack.error(error == null ? mContext.getString(R.string.error_unknown) : error);
                            }

                        } catch (JSONException e) {
                            mCallBack.success(mContext.getResources().getString(R.string.tip_proceed_error));
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    mCallBack.success(mContext.getResources().getString(R.string.tip_proceed_error));
                }
            });

        }


        /**
         * Loads the buyer's order counts for each status; role is fixed to buyer.
         */
        public static void getOrderCount(final Activity context, final OrderCountCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                String url = "https://data.winestore.example/app/order.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("role", "buyer");
                params.addQueryStringParameter("action", "countOrder");
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {

                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {

                                    JSONObject jsonObject = data.optJSONObject("data");

                                    // The six counts are passed in this order: status0, status3,
                                    // status4, status5, status6 and appraise. optInt gives 0 for
                                    // any missing count. If data itself is missing, no callback
                                    // fires.
                                    if (jsonObject != null) {
                                        orderExecuteCallBack.success(jsonObject.optInt("status0"),
                                                jsonObject.optInt("status3"), jsonObject.optInt("status4"),
                                                jsonObject.optInt("status5"), jsonObject.optInt("status6"), jsonObject.optInt("appraise"));
                                    }

                                } else {
                                    String error = data.getString("msg");
                                    orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Deletes order id with action=delorder. On success the caller gets the fixed text first,
         * then the order-change broadcast goes out with the same id.
         */
        public static void del(final Activity context, final int id, final OrderExecuteCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                String url = "https://data.winestore.example/app/order.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "delorder");
                params.addQueryStringParameter("orderid", String.valueOf(id));
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {

                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {
                                    orderExecuteCallBack.success("删除订单成功");
                                    AppBroadCast.sendOrderStateChangeBroadCast(context, id);
                                } else {
                                    String error = data.getString("msg");
                                    orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Cancels order id with action=cancelorder. The reply handling and broadcast match del;
         * only the action and the success text differ.
         */
        public static void cancel(final Activity context, final int id, final OrderExecuteCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                String url = "https://data.winestore.example/app/order.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "cancelorder");
                params.addQueryStringParameter("orderid", String.valueOf(id));
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {

                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {
                                    orderExecuteCallBack.success("取消订单成功");
                                    AppBroadCast.sendOrderStateChangeBroadCast(context, id);
                                } else {
                                    String error = data.getString("msg");
                                    orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Changes an order's goods amount and shipping fee. Both are sent as the strings given,
         * with null sent as empty, so the caller is responsible for formatting the numbers.
         */
        public static void edit(final Activity context, final int id, final String goods_amount, final String shipping_fee, final OrderExecuteCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                String url = "https://data.winestore.example/app/order.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "editorder");
                params.addQueryStringParameter("orderid", String.valueOf(id));
                params.addQueryStringParameter("goods_amount", goods_amount == null ? "" : goods_amount);
                params.addQueryStringParameter("shipping_fee", shipping_fee == null ? "" : shipping_fee);
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {

                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {
                                    orderExecuteCallBack.success("修改价格成功");
                                    AppBroadCast.sendOrderStateChangeBroadCast(context, id);
                                } else {
                                    String error = data.getString("msg");
                                    orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Marks an order as shipped with the carrier id, the carrier name and the tracking number.
         * The action argument is not sent; the request always uses shippingorder.
         */
        public static void send(final Activity context, final String action, final int id, final int shipping_id, final String shipping_name, final String shipping_sn, final OrderExecuteCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                String url = "https://data.winestore.example/app/order.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "shippingorder");
                params.addQueryStringParameter("orderid", String.valueOf(id));
                // A shipping_id of 0 is sent as an empty value, and so are a null name and a null
                // tracking number.
                params.addQueryStringParameter("shipping_id", shipping_id == 0 ? "" : String.valueOf(shipping_id));
                params.addQueryStringParameter("shipping_name", shipping_name == null ? "" : shipping_name);
                params.addQueryStringParameter("shipping_sn", shipping_sn == null ? "" : shipping_sn);
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {

                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {
                                    orderExecuteCallBack.success("发货成功");
                                    AppBroadCast.sendOrderStateChangeBroadCast(context, id);
                                } else {
                                    String error = data.getString("msg");
                                    orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Pays for an order using the user's payment password. Unlike most order methods, a
         * logged-out user gets an error callback instead of the login box. The payment request is
         * built only after getServerTime answers, so it takes two round trips, and any error from
         * the first is passed on to the caller unchanged.
         */
        public static void pay(final Activity context, final int id, final PayBean payBean, final float amount, final String password, final OrderExecuteCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                orderExecuteCallBack.error("请先登录");
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                ServerHelper.getServerTime(context, new ServerCallBack() {
                    @Override
                    public void error(String error) {
                        orderExecuteCallBack.error(error);
                    }

                    @Override
                    public void success(String timestamp, String key) {
                        String url = "https://data.winestore.example/app/order.php";

                        RequestParams params = new RequestParams();
                        params.addQueryStringParameter("action", "payorder");
                        // The order id and amount from the arguments are added first. When a
                        // payBean is given, its order ids and pay money are added as well, after
                        // them.
                        params.addQueryStringParameter("orderIds", String.valueOf(id));
                        params.addQueryStringParameter("money", String.valueOf(amount));

                        if (payBean != null) {
                            params.addQueryStringParameter("orderIds", payBean.getOrderIds());
                            params.addQueryStringParameter("money", "" + payBean.getPayMoney());
                        }

                        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                        HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                        HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                        try {
                            // a per-request AES key is derived from the server time and sent RSA-encrypted with the server key
                            String aes = EncryptUtils.buildKey(Long.parseLong(timestamp));
                            // The RSA step uses the key string returned by getServerTime. The
                            // encrypted bytes are Base64-encoded so they can be sent as the text
                            // parameter ekey.
                            byte[] encodeData = EncryptUtils.rsaEncrypt(aes.getBytes(), key);
                            String ekey = Base64Utils.encode(encodeData);

                            params.addQueryStringParameter("ekey", ekey);
                            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                            Gson gson = new Gson();
                            // Only the password travels inside edata. DataFormat is filled with
                            // it, serialized by Gson, and encrypted with the same AES key that
                            // ekey carries. The order ids, money and token stay in plain
                            // parameters.
                            DataFormat dataFormat = new DataFormat();
                            dataFormat.setPassword(password);

                            String stringData = gson.toJson(dataFormat).toString();


                            String edata = AesUtils.encrypt(aes, stringData);
                            params.addQueryStringParameter("edata", edata);

                            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {

                                    String response = responseInfo.result;

                                    if (TextUtils.isEmpty(response)) {
                                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                                    } else {
                                        try {

                                            JSONObject data = new JSONObject(response);
                                            if ("success".equalsIgnoreCase(data.getString("status"))) {
                                                orderExecuteCallBack.success("付款成功");
                                                AppBroadCast.sendOrderStateChangeBroadCast(context, id);
                                            } else {
                                                String error = data.getString("msg");
                                                orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                            }

                                        } catch (JSONException e) {
                                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                                        }
                                    }
                                }
                            });

                        } catch (Exception e) {
                            // Anything thrown while the request is built, such as Long.parseLong
                            // rejecting a non-numeric timestamp or an error in the encryption
                            // utilities, ends here. The caller gets a fixed payment-failed text
                            // and no request is sent.
                            orderExecuteCallBack.error("支付失败");
                        }
                    }
                });
            }
        }

        /**
         * Loads one order by id. success receives the parsed Order and, when the reply has
         * payData, a PayBean parsed with fastjson. A reply without a data object produces no
         * callback.
         */
        public static void getorder(final Activity context, final int id, final PlaceOrderCallBack placeOrderCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    placeOrderCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                String url = "https://data.winestore.example/app/order.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "getorder");
                params.addQueryStringParameter("orderid", String.valueOf(id));
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        placeOrderCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            placeOrderCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {

                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {

                                    JSONObject jsonObject = data.optJSONObject("data");

                                    String payData = data.optString("payData");
                                    PayBean payBean = null;
                                    if (payData != null && !payData.isEmpty()) {
                                        payBean = JSON.parseObject(payData, new TypeReference<PayBean>() {});
                                    }

                                    if (jsonObject != null) {
                                        placeOrderCallBack.success(Order.getOrderFromJSONObject(jsonObject), payBean);
                                    }

                                } else {
                                    String error = data.getString("msg");
                                    placeOrderCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                placeOrderCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Confirms receipt of an order, protected the same way as pay: server time first, then the
         * password AES-encrypted in edata with the key RSA-encrypted in ekey. A logged-out user
         * gets an error callback, and errors from getServerTime are passed on unchanged.
         */
        public static void confirm(final Activity context, final int id, final String password, final OrderExecuteCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                orderExecuteCallBack.error("请先登录");
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                ServerHelper.getServerTime(context, new ServerCallBack() {
                    @Override
                    public void error(String error) {
                        orderExecuteCallBack.error(error);
                    }

                    @Override
                    public void success(String timestamp, String key) {
                        String url = "https://data.winestore.example/app/order.php";

                        RequestParams params = new RequestParams();
                        params.addQueryStringParameter("action", "confirmorder");
                        params.addQueryStringParameter("orderid", String.valueOf(id));
                        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                        HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                        HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                        try {
                            String aes = EncryptUtils.buildKey(Long.parseLong(timestamp));
                            byte[] encodeData = EncryptUtils.rsaEncrypt(aes.getBytes(), key);
                            String ekey = Base64Utils.encode(encodeData);

                            params.addQueryStringParameter("ekey", ekey);
                            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                            Gson gson = new Gson();
                            DataFormat dataFormat = new DataFormat();
                            dataFormat.setPassword(password);

                            String stringData = gson.toJson(dataFormat).toString();


                            String edata = AesUtils.encrypt(aes, stringData);
                            params.addQueryStringParameter("edata", edata);

                            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {

                                    String response = responseInfo.result;

                                    if (TextUtils.isEmpty(response)) {
                                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                                    } else {
                                        try {

                                            JSONObject data = new JSONObject(response);
                                            if ("success".equalsIgnoreCase(data.getString("status"))) {
                                                orderExecuteCallBack.success("确认收货成功");
                                                AppBroadCast.sendOrderStateChangeBroadCast(context, id);
                                            } else {
                                                String error = data.getString("msg");
                                                orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                            }

                                        } catch (JSONException e) {
                                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                                        }
                                    }
                                }
                            });

                        } catch (Exception e) {
                            // Failures while building the request end with a fixed confirm-failed
                            // text; nothing is sent to the server.
                            orderExecuteCallBack.error("确认收货失败");
                        }
                    }
                });


            }
        }

        /**
         * Accepts the refund request refundId on order id. Only the order id appears in the
         * broadcast, so listeners refresh by order.
         */
        public static void confirmRefund(final Activity context, final int id, final int refundId, final OrderExecuteCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                String url = "https://data.winestore.example/app/order.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "confirmrefundorder");
                params.addQueryStringParameter("orderid", String.valueOf(id));
                params.addQueryStringParameter("refundid", String.valueOf(refundId));
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {

                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {
                                    orderExecuteCallBack.success("同意协议成功");
                                    AppBroadCast.sendOrderStateChangeBroadCast(context, id);
                                } else {
                                    String error = data.getString("msg");
                                    orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Sends a service request for order id with action callservice; only the order id and
         * token go along. Success is followed by the order-change broadcast.
         */
        public static void callAgency(final Activity context, final int id, final OrderExecuteCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                String url = "https://data.winestore.example/app/order.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "callservice");
                params.addQueryStringParameter("orderid", String.valueOf(id));
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {

                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {
                                    orderExecuteCallBack.success("申请中介成功");
                                    AppBroadCast.sendOrderStateChangeBroadCast(context, id);
                                } else {
                                    String error = data.getString("msg");
                                    orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Rates an order with one score and text. The same score and content are written into
         * every Goods of order.getGoodsList() before serializing, so the caller's goods objects
         * change in place even if the request then fails.
         */
        public static void addRate(final Activity context, final Order order, final int score, final String content, final OrderExecuteCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                String url = "https://data.winestore.example/app/order.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "appraiseorder");
                params.addQueryStringParameter("orderid", String.valueOf(order.getId()));
                params.addQueryStringParameter("service_score", String.valueOf(score));
                params.addQueryStringParameter("service_content", content == null ? "" : content);

                // When the order has no goods, appraisegoods is left out and only the service
                // score and content are sent.
                ArrayList<Goods> goodsList = order.getGoodsList();
                if (goodsList != null && goodsList.size() > 0) {
                    for (Goods goods : goodsList) {
                        goods.setQuality_content(content);
                        goods.setQuality_score(score);
                    }

                    Gson gson = new Gson();
                    String json = gson.toJson(goodsList);

                    params.addQueryStringParameter("appraisegoods", json.toString());
                }
                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {

                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {
                                    orderExecuteCallBack.success("评价成功");
                                    AppBroadCast.sendOrderStateChangeBroadCast(context, order.getId());
                                } else {
                                    String error = data.getString("msg");
                                    orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }


        /**
         * Files a refund claim from a Refund object: the order id, amount, type and note, plus the
         * URLs of images that have already been uploaded.
         */
        public static void addRefund(final Activity context, final Refund mRefund, final OrderExecuteCallBack orderExecuteCallBack) {
            mApp = (BaseApplication) context.getApplication();
            if (!mApp.isLogin()) {
                LoginUtils.showLoginBox(context);
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    orderExecuteCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                    return;
                }

                String url = "https://data.winestore.example/app/order.php";

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("action", "refundorder");
                params.addQueryStringParameter("orderid", String.valueOf(mRefund.getOrder_id()));
                params.addQueryStringParameter("money", String.valueOf(mRefund.getRefund_money()));
                params.addQueryStringParameter("action_type", String.valueOf(mRefund.getAction_type()));
                params.addQueryStringParameter("action_note", String.valueOf(mRefund.getAction_note()));

                params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

                // Only images whose url is set are included; UploadImgHelper sets it after a
                // successful upload. The URLs are joined with commas, so urls a and b give "a,b".
                // If no image has a URL, upfiles is left out.
                if (mRefund.getAction_imgs() != null && mRefund.getAction_imgs().size() > 0) {
                    ArrayList<String> fileList = new ArrayList<>();
                    for (TagPic tagPic : mRefund.getAction_imgs()) {
                        if (tagPic.getUrl() != null) {
                            fileList.add(tagPic.getUrl());
                        }
                    }
                    if (fileList.size() > 0) {
                        params.addQueryStringParameter("upfiles", StringUtils.join(fileList, ","));
                    }
                }
                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String response = responseInfo.result;

                        if (TextUtils.isEmpty(response)) {
                            orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                        } else {
                            try {

                                JSONObject data = new JSONObject(response);
                                if ("success".equalsIgnoreCase(data.getString("status"))) {
                                    orderExecuteCallBack.success("提交申诉成功");
                                    // The broadcast uses the refund's order id, the same id sent
                                    // as orderid.
                                    AppBroadCast.sendOrderStateChangeBroadCast(context, mRefund.getOrder_id());
                                } else {
                                    String error = data.getString("msg");
                                    orderExecuteCallBack.error(error == null ? context.getString(R.string.error_unknown) : error);
                                }

                            } catch (JSONException e) {
                                orderExecuteCallBack.error(context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the topic list, or null when the request, the parsing or the status check failed.
     */
    public interface SortExecuteCallBack {
        void getSorts(List<Sort> sorts);
    }

    /**
     * Each address helper calls one overload: save, setdefault and del use the String one, getlist
     * the JSONArray one, and getDefault the Address one. Implementers must still provide all
     * three.
     */
    public interface AddressExecuteCallBack {

        void success(String msg);

        void success(Address defaultAddress);

        void success(JSONArray jsonArray);

        void error(String error);
    }

    /**
     * Receives the carriers from ExpressHelper.get; the list is always a new one, so it is never
     * null but may be empty.
     */
    public interface ExpressExecuteCallBack {
        void success(ArrayList<Express> expressArrayList);

        void error(String error);
    }

    /**
     * save reports through the list overload and getorder through the single-order one. payBean is
     * null when the reply had no payData.
     */
    public interface PlaceOrderCallBack {
        void success(Order order, PayBean payBean);

        void success(ArrayList<Order> orders, PayBean payBean);

        void error(String error);
    }

    /**
     * The helpers in this class report through success(String), with a fixed message or a count.
     * The Order overloads are part of the interface, so implementers must still provide them.
     */
    public interface OrderExecuteCallBack {

        void success(Order order);

        void success(ArrayList<Order> orders);

        void success(String msg);

        void error(String error);
    }

    /**
     * payMoney and freight arrive as strings made from doubles, so they can read "NaN" when the
     * server left them out. treatiesBean is null when the reply had no treatiesData.
     */
    public interface OrderFreightCallBack {
        void success(String payMoney, String freight, ArrayList<Card> discountCards, ArrayList<FreightSelect> freightSelectArrayList, ArrayList<MinusItem> minusItems, ArrayList<CartMinusItem> cartMinusItems, String feeNote, TreatiesBean treatiesBean);

        void error(String error);
    }

    /**
     * The last parameter, named score, receives the appraise count from the reply.
     */
    public interface OrderCountCallBack {

        void success(int status0, int status3, int status4, int status5, int status6, int score);

        void error(String error);
    }

    /**
     * Receives whatever PublishVerify builds from the data block, including from a missing one.
     */
    public interface PublishExecuteCallBack {

        void success(PublishVerify publishVerify);

        void error(String error);
    }

    /**
     * Called once per upload attempt with the same TagPic object, on success and on failure. The
     * outcome is read from its url and its upload-error flag.
     */
    public interface ImageUploadCallBack {

        void success(TagPic tagPic);
    }

    /**
     * timestamp must parse as a long for pay and confirm to build their request; otherwise they
     * report their fixed failure text.
     */
    public interface ServerCallBack {
        void success(String timestamp, String key);

        void error(String error);
    }

    public static class UploadImgHelper {

        /**
         * Uses image as the default fileType; a TagPic holding a video overrides it anyway.
         */
        public static void upload(Activity mContext, TagPic tagPic, ImageUploadCallBack executeCallBack) {
            upload(mContext, tagPic, "image", executeCallBack);
        }

        /**
         * Uploads the local file at getMinDir only when the picture has no url yet. Otherwise the
         * callback fires at once with the unchanged TagPic, so calling this again for an uploaded
         * picture sends nothing.
         */
        public static void upload(Activity mContext, TagPic tagPic, String fileType, ImageUploadCallBack executeCallBack) {
            // A local BaseApplication from getApplicationContext is used, so the shared mApp stays
            // untouched; the token is added only when logged in.
            final BaseApplication mApp = (BaseApplication) mContext.getApplicationContext();

            String url;

            if (tagPic.getMinDir() != null && tagPic.getUrl() == null) {
                RequestParams params = new RequestParams();
                // Videos are sent as video/mp4 and switch the filetype query value to video;
                // everything else is sent as image/jpeg, under the same imgFile field.
                if (tagPic.isVideo()) {
                    params.addBodyParameter("imgFile", new File(tagPic.getMinDir()), "video/mp4");
                    fileType = "video";
                } else {
                    params.addBodyParameter("imgFile", new File(tagPic.getMinDir()), "image/jpeg");
                }
                Log.e("filetype", "filetype = " + fileType);
                if (mApp.isLogin()) {
                    params.addBodyParameter("token", mApp.getAccessTokenManager().getToken());
                }

                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(TIME_OUT);
                HttpUtils2.getHttpUtils().configSoTimeout(SO_TIME_OUT);

                // fileType is appended to the URL as is.
                url = "https://upload.winestore.example/app/upfile_api.php?filetype=" + fileType;

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure marks the picture as failed and still reports
                        // through success, so the caller always receives the object back.
                        tagPic.setUploadError(true);
                        executeCallBack.success(tagPic);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String response = responseInfo.result;
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject data = new JSONObject(response);
                                CommonUtils.log(data);
                                // Here the status must equal "success" exactly, case included,
                                // unlike the case-insensitive check the other helpers use.
                                if ("success".equals(data.getString("status"))) {

                                    String imgUrl = data.optString("url");
                                    if (imgUrl != null) {
                                        // Setting the URL is what makes later upload calls skip
                                        // this picture and lets addRefund include it in upfiles.
                                        tagPic.setUrl(imgUrl);
                                        tagPic.setUploadError(false);
                                    }
                                } else {
                                    tagPic.setUploadError(true);
                                    // A rejected upload both sets the flag and shows the server's
                                    // msg in a TipDialog on the calling Activity. getString throws
                                    // when msg is missing, and the catch then handles it.
                                    new TipDialog(mContext).show(R.drawable.ic_alert_white, data.getString("msg"), true);
                                }


                            } catch (JSONException e) {
                                CommonUtils.log(e.getMessage());
                                tagPic.setUploadError(true);
                            }
                        }
                        // Reached after every reply, including an empty body, which leaves the
                        // picture's flag and url as they were.
                        executeCallBack.success(tagPic);
                    }
                });

            } else {
                executeCallBack.success(tagPic);
            }
        }

    }

    /**
     * Uploads chat images under the chatimg filetype.
     */
    public static class UploadChatImgHelper {

        /**
         * Always sends the file as image/jpeg. No timeouts are set here, so the request uses
         * whatever configuration the shared client was last given.
         */
        public static void upload(Activity activity, TagPic tagPic, ImageUploadCallBack executeCallBack) {

            final BaseApplication mApp = (BaseApplication) activity.getApplicationContext();

            String url;

            if (tagPic.getMinDir() != null && tagPic.getUrl() == null) {
                RequestParams params = new RequestParams();
                params.addBodyParameter("imgFile", new File(tagPic.getMinDir()), "image/jpeg");

                if (mApp.isLogin()) {
                    params.addBodyParameter("token", mApp.getAccessTokenManager().getToken());
                }

                url = "https://upload.winestore.example/app/upfile_api.php?filetype=chatimg";

                HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failures here do not touch the upload-error flag; the only sign of
                        // failure is that the url stays null.
                        executeCallBack.success(tagPic);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String response = responseInfo.result;
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject data = new JSONObject(response);
                                if ("success".equals(data.getString("status"))) {

                                    String imgUrl = data.optString("url");
                                    if (imgUrl != null) {
                                        tagPic.setUrl(imgUrl);
                                    }
                                }
                            } catch (JSONException ignored) {
                            }
                        }
                        // Called after every reply, successful or not, with the same TagPic; bad
                        // JSON and non-success statuses leave it unchanged.
                        executeCallBack.success(tagPic);
                    }
                });

            } else {
                executeCallBack.success(tagPic);
            }
        }

    }

}
