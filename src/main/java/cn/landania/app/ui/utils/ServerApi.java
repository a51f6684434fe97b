/*
 * Wraps the app's HTTP calls to its server in static nested classes covering server time, file
 * uploads, cart and orders, couriers, addresses, messages, topics, user relations, content actions
 * and publish settings. Most request methods follow one path: they put the activity's application
 * into the static app field, check login and network, and build RequestParams with an action, the
 * ids and the user's token. They then turn off caching, set the connect and socket timeouts, send,
 * and parse the JSON reply. A reply counts as success when its "status" field equals "success";
 * any other reply passes the server's "msg", or a generic unknown-error text, to the caller's
 * callback interface. payOrder and confirmReceipt first fetch the server time and key and pass a
 * task object to fetchServerTime as its callback. The later helpers route through sendForJson,
 * which adds the token and handles the status in one place.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.PayBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Address;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Card;
import cn.landania.app.model.CartMinusItem;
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
import cn.landania.app.service.AppBroadcasts;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class is used without an instance. The nested classes share the
 * timeout fields and the app field declared just below.
 */
public class ServerApi {
    /**
     * Overwritten with the calling activity's application at the start of most request methods,
     * which then read the login state and token through it. Because it is a single static slot, it
     * holds whichever caller's application was set last.
     */
    public static BaseApplication app;
    public static LoadingDialog dialog;
    /**
     * Connect and socket limits of 15000 ms (15 seconds) each. They are set again before almost
     * every ordinary request below.
     */
    static int connectTimeout = 15000;
    static int socketTimeout = 15000;
    /**
     * Thirty-second limits used only by uploadTagPicOfType, so file bodies get twice the time of
     * query-only requests.
     */
    private static int uploadConnectTimeout = 30000;
    private static int uploadSocketTimeout = 30000;
    public static ArticleCallBack articleCallBack = null;
    public static IntPairCallBack progressCallBack = null;

    /**
     * Carries one int result. ArticleRequest.collect passes the new favourite flag and
     * UserRequest.follow passes the new follow state, each 1 or 0.
     */
    public interface IntCallBack {
        void onResult(int result);
    }

    /**
     * ArticleRequest.praise calls this with the same Article it was given, after updating its
     * praise flag and count.
     */
    public interface ArticleCallBack {
        void onArticle(Article article);
    }

    public interface NotifyMsgCallBack {
        void onNotify(NotifyMsg nodifyMsg);
    }

    /**
     * Receives the topics from TopicApi.getOptionalTopics, or null on any failure. An empty list
     * therefore means the server sent no topics, while null means the request or the parse failed.
     */
    public interface SortListCallBack {
        void onSorts(List<Sort> sortList);
    }

    public interface StatusCallBack {
        void success(String message);

        void error(String err);
    }

    /**
     * Gets the server's time string and its "key" from fetchServerTime, or one error message. Each
     * reply path of that method calls only one of the two.
     */
    public interface ServerTimeCallBack {
        void onServerTime(String serverTime, String time_key);

        void error(String err);
    }

    /**
     * Each address call uses only its own method. fetchAddressList calls onAddressArray with the
     * raw JSON list and fetchDefaultAddress calls onAddress. Delete, save and set-default call
     * success with a fixed text. All of them report problems through error.
     */
    public interface AddressCallBack {
        void onAddressArray(JSONArray address);

        void onAddress(Address address);

        void success(String msg);

        void error(String msg);
    }

    /**
     * The cart, order action and proceed calls use only success and error, and success carries a
     * fixed message text. fetchCartCount instead passes the cart count as a decimal string through
     * success, which CartCountCallBack parses.
     */
    public interface OrderCallBack {
        void success(String msg);

        void error(String msg);

        void onOrders(ArrayList<Order> orders);

        void onOrder(Order order);
    }

    /**
     * fetchExpressList calls onExpress with a list that may be empty but is never null, or error
     * with a message.
     */
    public interface ExpressCallBack {
        void onExpress(ArrayList<Express> list);

        void error(String msg);
    }

    /**
     * fetchShippingFee fills total and shippingFee with strings made from doubles. For example,
     * 12.5 becomes "12.5", 8 becomes "8.0", and a missing field gives "NaN". The four lists are
     * never null, and treatiesBean is null when the reply has no treatiesData.
     */
    public interface CartCallBack {
        void onConfirm(String total, String shippingFee, ArrayList<Card> cards, ArrayList<FreightSelect> freightSelectList, ArrayList<MinusItem> minusItemList,
                       ArrayList<CartMinusItem> reduceList, String feeNote, TreatiesBean treatiesBean);

        void error(String msg);
    }

    /**
     * Six counts from fetchOrderCounts, passed by position, or one error message.
     */
    public interface OrderCountCallBack {
        void onCounts(int status0, int status1, int statu2, int statu3, int statu4, int status5);

        void error(String msg);
    }

    /**
     * addOrder answers through onOrdersPay and fetchOrder through onOrderPay. In both, the PayBean
     * is null when the reply has no non-empty "payData".
     */
    public interface OrderPayCallBack {
        void onOrdersPay(ArrayList<Order> orders, PayBean payBean);

        void onOrderPay(Order order, PayBean bean);

        void onFadadaPay(Fadada fadada, PayBean payBean);

        void error(String msg);
    }

    /**
     * Receives the TagPic that was passed in, not a copy. Its url, and in uploadTagPicOfType its
     * upload-error flag, are set according to the outcome. The uploaders call this whether or not
     * the upload worked, so the receiver must inspect the pic.
     */
    public interface TagPicCallBack {
        void onTagPic(TagPic tagPic);
    }

    public interface IntAndObjectCallBack {
        void onObject(BaseObject baseObject);

        void onCount(int count);
    }

    public interface IntPairCallBack {
        void onProgress(int x, int y);
    }

    /**
     * fetchPublishVerify calls onVerify with the parsed "data" object, or error with the server's
     * message or a generic text.
     */
    public interface PublishVerifyCallBack {
        void onVerify(PublishVerify verify);

        void error(String msg);
    }

    /**
     * Holds the one request that payOrder and confirmReceipt make before their real work.
     */
    public static class ServerTimeApi {
        /**
         * Asks the server for its current time and a key. Unlike most calls here, it checks
         * neither login nor network and sends no parameters. A caller without a network therefore
         * finds out through onFailure, not through the Wi-Fi failure text the other calls use.
         */
        public static void fetchServerTime(
                final Activity activity, final ServerTimeCallBack serverTimeCallBack) {
            // An expiry of 0 keeps the HTTP library from reusing a cached reply, so each call gets
            // a fresh server time instead of an old one.
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils()
                    .send(
                            AppConstants.REQUEST_METHOD,
                            "https://sdata.shopapp.example/app/servertime.php",
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> respStr) {
                                    String result = respStr.result;
                                    // A null or empty body counts as failure and reports the
                                    // unknown-error text.
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(result);
                                            // getString throws when "status" is absent, so such a
                                            // reply ends in the catch below with the unknown-error
                                            // text.
                                            String status = jsonObj.getString("status");
                                            // equalsIgnoreCase lets "SUCCESS" or "Success" pass as
                                            // well.
                                            if ("success".equalsIgnoreCase(status)) {
                                                // optString returns "" for absent fields, so a
                                                // success reply without serverTime or key passes
                                                // empty strings rather than null.
                                                String serverTime = jsonObj.optString("serverTime");
                                                String time_key = jsonObj.optString("key");
                                                serverTimeCallBack.onServerTime(serverTime, time_key);
                                            } else {
                                                // A missing "msg" makes getString throw, which also
                                                // ends in the catch with the generic text.
                                                String msg = jsonObj.getString("msg");
                                                serverTimeCallBack.error(
                                                        msg == null ? activity.getString(R.string.error_unknown) : msg);
                                            }
                                        } catch (JSONException e) {
                                            serverTimeCallBack.error(activity.getString(R.string.error_unknown));
                                        }
                                    } else {
                                        serverTimeCallBack.error(activity.getString(R.string.error_unknown));
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    // The library's own error and message are dropped, and only
                                    // the generic text reaches the caller.
                                    serverTimeCallBack.error(activity.getString(R.string.error_unknown));
                                }
                            });
        }
    }

    /**
     * Sends chat pictures to the upload endpoint with the fixed chatimg file type.
     */
    public static class ChatImageUploader {

        /**
         * Uploads the local image at tagPic's minDir as a chat image and hands the same tagPic
         * back, with url set only when the server reports success. Unlike uploadTagPicOfType, it
         * never sets the upload-error flag and shows no tip, so a url that is still null is the
         * only sign of failure.
         */
        public static void uploadChatImage(
                final Activity mContext, final TagPic tagPic, final TagPicCallBack callBack) {
            final BaseApplication application = (BaseApplication) mContext.getApplicationContext();
            // Sends only when there is a local path and no url yet. A pic that already carries a
            // url is passed back at once, so calling this again after a success does not upload
            // twice.
            if ((tagPic.getMinDir() != null) && (tagPic.getUrl() == null)) {
                RequestParams ps = HttpUtils2.getRequestParams();
                // The file goes in the multipart field "imgFile", declared as image/jpeg whatever
                // its real format.
                ps.addBodyParameter("imgFile", new File(tagPic.getMinDir()), "image/jpeg");
                // The token is attached only for a logged-in user; otherwise the file goes without
                // it.
                if (application.isLogin()) {
                    ps.addBodyParameter("token", application.getUser_2().getToken());
                }
                HttpUtils2.getHttpUtils()
                        .send(
                                AppConstants.REQUEST_METHOD,
                                "https://supload.shopapp.example/app/upfile_api.php?filetype=chatimg",
                                ps,
                                new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        String result = responseInfo.result;
                                        if (!TextUtils.isEmpty(result)) {
                                            try {
                                                JSONObject jsonObj = new JSONObject(result);
                                                String status = jsonObj.getString("status");
                                                // The status check here is case-sensitive, unlike
                                                // most calls in this file.
                                                if ("success".equals(status)) {
                                                    // A success reply without "url" sets the empty
                                                    // string, because optString returns "" for absent
                                                    // keys.
                                                    String url = jsonObj.optString("url");
                                                    if (url != null) {
                                                        tagPic.setUrl(url);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                            }
                                        }
                                        // Reached on every onSuccess path, including an empty or
                                        // unreadable body, so the caller has to check the url to
                                        // tell success from failure.
                                        callBack.onTagPic(tagPic);
                                    }

                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                        // On transport failure the pic comes back with its url
                                        // untouched.
                                        callBack.onTagPic(tagPic);
                                    }
                                });
            } else {
                // Nothing to upload, or already uploaded: the pic returns unchanged without a
                // request.
                callBack.onTagPic(tagPic);
            }
        }
    }

    /**
     * Uploads drafts' media files and pictures such as refund images, and records the server URL
     * on the TagPic.
     */
    public static class TagPicUploader {

        /**
         * success receives the server URL; error receives the generic unknown-error text for any
         * kind of failure.
         */
        public interface UploadCallback {
            void success(String url);
            void error(String msg);
        }

        /**
         * Uploads the file of a video draft: its video file for "video", its cover (litpic) for
         * "image", through uploadTagPicOfType, and passes on the server URL, or an error when the
         * upload failed.
         */
        public static void upload(final Activity mContext, cn.landania.app.model.Video video, String dataType, final UploadCallback callback) {
            TagPic tagPic = new TagPic();
            // Any dataType other than "video" uploads the cover (litpic), so "image" is not the
            // only value that takes that branch.
            boolean isVideo = "video".equals(dataType);
            tagPic.setMinDir(isVideo ? video.getFilepath() : video.getLitpic());
            // With the video flag set, uploadTagPicOfType sends the body as video/mp4 and forces
            // the "video" file type.
            tagPic.setVideo(isVideo);
            uploadTagPicOfType(mContext, tagPic, dataType, new TagPicCallBack() {
                @Override
                public void onTagPic(TagPic pic) {
                    // All three checks must hold: a url, one that is not empty (a success reply
                    // without url leaves ""), and no error flag. A failed reply sets the flag even
                    // when a url from an earlier attempt is still there.
                    if (pic.getUrl() != null && !pic.getUrl().isEmpty() && !pic.isUploadError()) {
                        callback.success(pic.getUrl());
                    } else {
                        // The server's own message is not passed on here. uploadTagPicOfType
                        // already shows it as a tip when the status is not success.
                        callback.error(mContext.getString(R.string.error_unknown));
                    }
                }
            });
        }

        public static void uploadTagPic(
                final Activity mContext, final TagPic tagPic, final TagPicCallBack callBack) {
            // Uses the "image" file type; a TagPic whose video flag is set still goes up as video,
            // because uploadTagPicOfType overrides dataType.
            uploadTagPicOfType(mContext, tagPic, "image", callBack);
        }

        /**
         * 视频文件总是按 video 类型上传
         */
        public static void uploadTagPicOfType(final Activity mContext, final TagPic tagPic, String dataType, final TagPicCallBack callBack) {
            final BaseApplication application = (BaseApplication) mContext.getApplicationContext();
            // Skips the request when there is no local file or the url is already known. Pictures
            // in a list that were uploaded before pass through unchanged, so retrying a whole list
            // only sends the missing ones.
            if ((tagPic.getMinDir() != null) && (tagPic.getUrl() == null)) {
                RequestParams ps = HttpUtils2.getRequestParams();
                // The body's MIME type follows the pic's video flag, not the dataType argument.
                if (tagPic.isVideo()) {
                    ps.addBodyParameter("imgFile", new File(tagPic.getMinDir()), "video/mp4");
                    // Overrides the caller's dataType so the filetype query value matches the mp4
                    // body.
                    dataType = "video";
                } else {
                    ps.addBodyParameter("imgFile", new File(tagPic.getMinDir()), "image/jpeg");
                }

                // The token is added only when logged in, as in ChatImageUploader.
                if (application.isLogin()) {
                    ps.addBodyParameter("token", application.getUser_2().getToken());
                }
                // Caching is turned off and the longer upload limits are set just before this
                // send.
                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(uploadConnectTimeout);
                HttpUtils2.getHttpUtils().configSoTimeout(uploadSocketTimeout);
                // The type is appended raw to the query string, so dataType "image" ends the URL
                // in filetype=image.
                HttpUtils2.getHttpUtils()
                        .send(
                                AppConstants.REQUEST_METHOD,
                                "https://supload.shopapp.example/app/upfile_api.php?filetype=" + dataType,
                                ps,
                                new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        String result = responseInfo.result;
                                        if (!TextUtils.isEmpty(result)) {
                                            try {
                                                JSONObject jsonObj = new JSONObject(result);
                                                CommonUtils.ignore(jsonObj);
                                                String status = jsonObj.getString("status");
                                                // Case-sensitive comparison, as in the chat
                                                // uploader.
                                                if ("success".equals(status)) {
                                                    String url = jsonObj.optString("url");
                                                    if (url != null) {
                                                        tagPic.setUrl(url);
                                                        // Clears any error left by an earlier failed attempt
                                                        // on the same TagPic, so a retry that works is no
                                                        // longer seen as failed by TagPicUploader.upload.
                                                        tagPic.setUploadError(false);
                                                    }
                                                } else {
                                                    // Marks the failure and shows the server's "msg" as
                                                    // a tip over the activity. A missing msg throws here
                                                    // and goes to the catch, which sets the same flag.
                                                    tagPic.setUploadError(true);
                                                    new LoadingDialog(mContext).showTip(R.drawable.ic_alert_white, jsonObj.getString("msg"), true);
                                                }
                                            } catch (JSONException e) {
                                                CommonUtils.ignore(e.getMessage());
                                                // An unreadable body or missing status is treated as
                                                // a failed upload.
                                                tagPic.setUploadError(true);
                                            }
                                        }
                                        // Also reached with an empty body; then neither url nor
                                        // error flag changes, so the pic keeps whatever state it
                                        // had before.
                                        callBack.onTagPic(tagPic);
                                    }

                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                        // A transport failure marks the error and still returns
                                        // the pic, so the caller has exactly one place to handle
                                        // both outcomes.
                                        tagPic.setUploadError(true);
                                        callBack.onTagPic(tagPic);
                                    }
                                });
            } else {
                // Returns the pic without touching its error flag.
                callBack.onTagPic(tagPic);
            }
        }
    }

    /**
     * Cart, checkout and order-state requests. Most of them send their action to the order
     * endpoint and broadcast an order-state change after a success.
     */
    public static class OrderApi {

        /** The OrderCallBack of a cart call under the name OrderConfirmAdapter uses. */
        public interface Callback extends OrderCallBack {
        }

        /**
         * 添加购物车
         */
        public static void addToCart(
                final Activity mContext,
                final int goodsId,
                final int amount,
                final OrderCallBack orderExecuteCallBack) {
            // Delegates with action "addCart"; the goods id goes as cid and the amount as num.
            updateCart(mContext, goodsId, "addCart",
                    amount, orderExecuteCallBack);
        }

        /**
         * 修改购物车
         */
        public static void updateCart(
                final Activity mContext,
                final int goodsId,
                final String action,
                final int amount,
                final OrderCallBack orderExecuteCallBack) {
            // Takes the application from the activity into the shared static field that the rest
            // of this method reads for login and token.
            ServerApi.app = (BaseApplication) mContext.getApplication();
            // A logged-out caller gets no callback at all, neither success nor error, so a waiting
            // screen should not rely on one. The order calls further down open the login screen
            // instead.
            if (!ServerApi.app.isLogin()) {
                return;
            }
            // With no network, the Wi-Fi failure text is reported and nothing is sent.
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            // The action chooses the operation (addCart or reduceCart from the wrappers). The
            // goods id and amount follow as decimal strings in the query.
            ps.addQueryStringParameter("action", action);
            ps.addQueryStringParameter("cid", String.valueOf(goodsId));
            ps.addQueryStringParameter("num", String.valueOf(amount));
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/shopcart.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String status = jsonObject.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        // The success text is fixed and reads as "added to cart".
                                        // reduceCart gets the same text, since both wrappers share
                                        // this method.
                                        orderExecuteCallBack.success("已加入购物车");
                                    } else {
                                        String msg = jsonObject.getString("msg");
                                        orderExecuteCallBack.error(msg == null ? mContext.getString(R.string.error_unknown)
                                                : msg);
                                    }
                                } catch (JSONException e) {
                                    orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                                }
                            } else {
                                orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Transport failure drops the library's message and reports the
                            // generic text.
                            orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        public static void reduceCart(
                final Activity mContext,
                final int goodsId,
                final int amount,
                final OrderCallBack orderExecuteCallBack) {
            // Same request as addToCart, but with action "reduceCart".
            updateCart(mContext, goodsId, "reduceCart",
                    amount, orderExecuteCallBack);
        }

        /**
         * Loads the cart count into a badge text view: the number when above 0, otherwise the
         * view is hidden. Logged-out users and failures leave the view as it is.
         */
        public static void showCartCount(final android.widget.TextView badge) {
            // Casts the view's context to Activity, so the badge must be inflated with an activity
            // context; any other context type throws ClassCastException here.
            fetchCartCount((Activity) badge.getContext(), new CartCountCallBack() {
                @Override
                public void onCount(int n) {
                    // A count of 0 also comes from an unparsable message in CartCountCallBack, so
                    // both cases hide the badge.
                    if (n > 0) {
                        badge.setText(String.valueOf(n));
                        badge.setVisibility(android.view.View.VISIBLE);
                    } else {
                        badge.setVisibility(android.view.View.GONE);
                    }
                }
            });
        }

        /** Loads the cart count into the number of a cart icon, hiding it at 0. */
        public static void showCartCount(final com.example.myview.imgview.NumImageView cartImg) {
            // Same flow as the TextView variant above, with the number drawn on the cart icon; it
            // also needs an activity context.
            fetchCartCount((Activity) cartImg.getContext(), new CartCountCallBack() {
                @Override
                public void onCount(int n) {
                    if (n > 0) {
                        cartImg.showNum(String.valueOf(n));
                    } else {
                        cartImg.hideNum();
                    }
                }
            });
        }

        /** Reads the count that fetchCartCount reports through success; errors are ignored. */
        private abstract static class CartCountCallBack implements OrderCallBack {
            /**
             * Receives the parsed count, or 0 when the message is not a number.
             */
            abstract void onCount(int n);

            @Override
            public void success(String msg) {
                int n = 0;
                try {
                    // fetchCartCount sends the list length as a decimal string; for example, a
                    // list of 3 entries gives "3" and therefore 3 here.
                    n = Integer.parseInt(msg);
                } catch (Exception e) {
                }
                // Called once per successful reply; errors never reach this method.
                onCount(n);
            }

            @Override
            public void error(String msg) {
            }

            @Override
            public void onOrders(ArrayList<Order> orders) {
            }

            @Override
            public void onOrder(Order order) {
            }
        }

        /**
         * Counts cart entries by fetching the whole cart list and passing its length through
         * success as a string. It counts list entries, not the sum of their quantities. Logged-out
         * callers get no callback, as in updateCart.
         */
        public static void fetchCartCount(
                final Activity mContext, final OrderCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            // getCart returns the full list; only its length is used here.
            ps.addQueryStringParameter("action", "getCart");
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/shopcart.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String status = jsonObject.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                                        // A success reply without "list" counts as 0; for example,
                                        // a list of two goods lines gives "2".
                                        orderExecuteCallBack.success("" + (jsonArray != null ? jsonArray.length() : 0));
                                    } else {
                                        String msg = jsonObject.getString("msg");
                                        orderExecuteCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        /**
         * Asks the order endpoint (shippingFeeV3) to price the goods with the chosen shipping
         * mode, coupon, minus item and discount key. It returns the totals, the options for each
         * choice and the fee note. The caller's Gson serialises the goods and is also passed to
         * each item parser.
         */
        public static void fetchShippingFee(
                final Activity mContext,
                final com.google.gson.Gson gson, ArrayList<Goods> goodsList,
                final int shippingMode,
                final int cardId,
                final int freightHandlingFeeId,
                final String discountKey,
                final CartCallBack callBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            // Logged-out callers return silently with no callback, as in updateCart.
            if (!ServerApi.app.isLogin()) {
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                callBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "shippingFeeV3");
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            // The goods list is serialised before the size check. An empty list sends nothing and
            // calls no callback, so the screen gets no reply in that case.
            String goods = gson.toJson(goodsList);
            if (goodsList.size() > 0) {
                ps.addQueryStringParameter("goods", goods.toString());
                ps.addQueryStringParameter("shippingFeeCollect", String.valueOf(shippingMode));
                // The coupon, minus-item and shipping-mode ids go as plain decimal strings even
                // when 0. addOrder, by contrast, leaves out couponGotId when cardId is 0 or less.
                ps.addQueryStringParameter("couponGotId", String.valueOf(cardId));
                ps.addQueryStringParameter("minusId", String.valueOf(freightHandlingFeeId));
                ps.addQueryStringParameter("discountKey", discountKey);
                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
                HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);

                HttpUtils2.getHttpUtils().send(
                        AppConstants.REQUEST_METHOD,
                        "https://sdata.shopapp.example/app/order.php",
                        ps,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String result = responseInfo.result;
                                if (!TextUtils.isEmpty(result)) {
                                    try {
                                        JSONObject jsonObj = new JSONObject(result);
                                        String status = jsonObj.getString("status");
                                        if ("success".equalsIgnoreCase(status)) {
                                            // optDouble gives NaN for a missing or non-numeric
                                            // field, and "" + NaN later reaches onConfirm as
                                            // "NaN".
                                            double feeTotal = jsonObj.optDouble("shipping_fee");
                                            double payMoney = jsonObj.optDouble("payMoney");
                                            ArrayList<FreightSelect> freightSelectList = new ArrayList<>();
                                            JSONArray freightSelect = jsonObj.optJSONArray("feeList");
                                            // All four lists follow the same pattern: an absent or
                                            // empty array gives an empty list, never null, and
                                            // items that their parser returns as null are dropped.
                                            if (freightSelect != null && freightSelect.length() > 0) {
                                                for (int i = 0; i < freightSelect.length(); i++) {
                                                    // getJSONObject throws when an entry is not an
                                                    // object, which aborts the whole reply into the
                                                    // catch and reports the unknown error.
                                                    FreightSelect freightItem = FreightSelect.getFreightSelectFromJSONObject(
                                                            gson, freightSelect.getJSONObject(i));
                                                    if (freightItem != null) {
                                                        freightSelectList.add(freightItem);
                                                    }
                                                }
                                            }
                                            ArrayList<MinusItem> minusList = new ArrayList<>();
                                            JSONArray minusArray = jsonObj.optJSONArray("minusList");
                                            if (minusArray != null && minusArray.length() > 0) {
                                                for (int i = 0; i < minusArray.length(); i++) {
                                                    MinusItem item = MinusItem.getMinusItemFromJSONObject(gson,
                                                            minusArray.getJSONObject(i));
                                                    if (item != null) {
                                                        minusList.add(item);
                                                    }
                                                }
                                            }
                                            ArrayList<CartMinusItem> redeceList = new ArrayList<>();
                                            JSONArray reduceArray = jsonObj.optJSONArray("reduceList");
                                            if (reduceArray != null && reduceArray.length() > 0) {
                                                for (int i = 0; i < reduceArray.length(); i++) {
                                                    CartMinusItem cartItem = CartMinusItem.getCartMinusItemFromJSONObject(gson,
                                                            reduceArray.getJSONObject(i));
                                                    if (cartItem != null) {
                                                        redeceList.add(cartItem);
                                                    }
                                                }
                                            }
                                            ArrayList<Card> cardList = new ArrayList<>();
                                            // Coupons come from "discountList" and are passed to
                                            // onConfirm as the cards argument.
                                            JSONArray cardArray = jsonObj.optJSONArray("discountList");
                                            if (cardArray != null && cardArray.length() > 0) {
                                                for (int i = 0; i < cardArray.length(); i++) {
                                                    Card card = Card.getCardFromJSONObject(gson,
                                                            cardArray.getJSONObject(i));
                                                    if (card != null) {
                                                        cardList.add(card);
                                                    }
                                                }
                                            }
                                            // optString gives "" when there is no note.
                                            String feeNote = jsonObj.optString("feeNote");

                                            TreatiesBean treatiesBean = null;
                                            // treatiesData is nested JSON text and is parsed with
                                            // fastjson into a TreatiesBean; without the key,
                                            // onConfirm gets null for it.
                                            if (jsonObj.has("treatiesData")) {
                                                treatiesBean = JSON.parseObject(jsonObj.optString("treatiesData"), new TypeReference<TreatiesBean>() {
                                                });
                                                // Argument order matters: payMoney goes first as the
                                                // total and shipping_fee second. For example,
                                                // payMoney 99.5 with fee 10 gives "99.5" and "10.0".
                                                callBack
                                                        .onConfirm("" + payMoney, "" + feeTotal, cardList, freightSelectList, minusList, redeceList, feeNote, treatiesBean);
                                            } else {
                                                callBack
                                                        .onConfirm("" + payMoney, "" + feeTotal, cardList, freightSelectList, minusList, redeceList, feeNote, null);
                                            }
                                        } else {
                                            String msg = jsonObj.getString("msg");
                                            callBack.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                        }
                                    } catch (JSONException e) {
                                        callBack.error(mContext.getString(R.string.error_unknown));
                                    }

                                } else {
                                    callBack.error(mContext.getString(R.string.error_unknown));
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                callBack.error(mContext.getString(R.string.error_unknown));
                            }
                        });
            }
        }

        /**
         * Places the order (addOrderV3) with the address fields, goods, note, coupon, shipping
         * choice, minus item, treaties and discount key. It then returns the created orders and
         * the payment data. Unlike fetchShippingFee, it builds its own Gson for the goods.
         */
        public static void addOrder(final Activity mContext, final Address address,
                             final ArrayList<Goods> goodsList,
                             final String postscript,
                             final int cardId,
                             final int freightId, final int minusId, final String treatiesIds, final String discountKey,
                             final OrderPayCallBack orderCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            // A null address or an empty goods list reports the unknown-error text without
            // sending. These checks come after the login and network checks.
            if ((address != null) && (goodsList.size() > 0)) {
                RequestParams ps = HttpUtils2.getRequestParams();
                ps.addQueryStringParameter("action", "addOrderV3");
                // Null address parts become empty strings, so every field is present in the query.
                ps.addQueryStringParameter("consignee", address.getConsignee() == null ? "" : address.getConsignee());
                ps.addQueryStringParameter("city", address.getCity() == null ? "" : address.getCity());
                ps.addQueryStringParameter("province", address.getProvince() == null ? "" : address.getProvince());
                ps.addQueryStringParameter("address", address.getAddress() == null ? "" : address.getAddress());
                ps.addQueryStringParameter("zipcode", address.getZipcode() == null ? "" : address.getZipcode());
                ps.addQueryStringParameter("tel", address.getTel() == null ? "" : address.getTel());
                // freightId is sent under shippingFeeCollect, the same name fetchShippingFee uses
                // for its shippingMode.
                ps.addQueryStringParameter("shippingFeeCollect", "" + freightId);
                ps.addQueryStringParameter("minusId", "" + minusId);
                ps.addQueryStringParameter("postscript", postscript == null ? "" : postscript);
                ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());

                // The coupon is sent only for a positive id, so 0 or a negative id means no
                // coupon.
                if (cardId > 0) {
                    ps.addQueryStringParameter("couponGotId", "" + cardId);
                }

                com.google.gson.Gson gson = new com.google.gson.Gson();
                String goods = gson.toJson(goodsList);
                if (goodsList.size() > 0) {
                    ps.addQueryStringParameter("goods", goods.toString());
                }
                // treatiesIds and discountKey are passed exactly as the caller gives them, with no
                // null replacement, unlike the address fields.
                ps.addQueryStringParameter("treatiesIds", treatiesIds);
                ps.addQueryStringParameter("discountKey", discountKey);
                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
                HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
                HttpUtils2.getHttpUtils().send(
                        AppConstants.REQUEST_METHOD,
                        "https://sdata.shopapp.example/app/order.php",
                        ps,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String result = responseInfo.result;
                                String logResult = "response =" + result;
                                if (!TextUtils.isEmpty(result)) {
                                    try {
                                        JSONObject jsonObj = new JSONObject(result);
                                        // payData is read before the status check, so it is parsed
                                        // even from a failed reply. An absent or empty value
                                        // leaves the PayBean null.
                                        String payDataStr = jsonObj.optString("payData");
                                        PayBean payBeanData = null;
                                        if (payDataStr != null && !payDataStr.isEmpty()) {
                                            payBeanData = JSON.parseObject(payDataStr, new TypeReference<PayBean>() {
                                            });
                                        }
                                        String status = jsonObj.getString("status");
                                        if ("success".equalsIgnoreCase(status)) {
                                            // Each object in "list" becomes an Order. Non-object
                                            // entries and null parses are skipped, and a missing
                                            // list gives an empty one that is still passed to
                                            // onOrdersPay.
                                            JSONArray goodsJsonList = jsonObj.optJSONArray("list");
                                            ArrayList<Order> orders = new ArrayList<Order>();
                                            if (goodsJsonList != null) {
                                                for (int i = 0; i < goodsJsonList.length(); i++) {
                                                    if (goodsJsonList.optJSONObject(i) != null) {
                                                        Order order =
                                                                Order.getOrderFromJSONObject(goodsJsonList.optJSONObject(i));
                                                        if (order != null) {
                                                            orders.add(order);
                                                        }
                                                    }
                                                }
                                            }
                                            // The callback runs first, then one order-state
                                            // broadcast for the first order's id only, even when
                                            // the reply holds several orders.
                                            orderCallBack.onOrdersPay(orders, payBeanData);
                                            if (orders.size() > 0) {
                                                AppBroadcasts.sendOrderStateChange(mContext, orders.get(0).getId());
                                            }
                                        } else {
                                            String msg = jsonObj.getString("msg");
                                            orderCallBack.error(
                                                    msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                        }
                                    } catch (JSONException e) {
                                        orderCallBack.error(mContext.getString(R.string.error_unknown));
                                    }

                                } else {
                                    orderCallBack.error(mContext.getString(R.string.error_unknown));
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                orderCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        });
            } else {
                // Reached when the address is null or there are no goods.
                orderCallBack.error(mContext.getString(R.string.error_unknown));
            }
        }

        /**
         * Calls a URL supplied by the caller, adding no token, parameters, login check or network
         * check, and reports the outcome. Only a non-success status goes to error. An empty body,
         * bad JSON and a transport failure all reach success with the proceed-error text, so the
         * caller can tell them apart only by the message.
         */
        public static void requestProceedUrl(final Context mContext,
                             String mProceedUrl, final OrderCallBack orderCallBack) {
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            // Uses the shared cache and timeout settings set just above, as the other calls do.
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    mProceedUrl,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    // A success status gives the proceed-success text from the
                                    // app's resources.
                                    if ("success".equalsIgnoreCase(status)) {
                                        orderCallBack.success(mContext.getResources().getString(R.string.tip_proceed_success));
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        orderCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    // An unreadable reply is reported through success, not error,
                                    // with the proceed-error text.
                                    orderCallBack.success(mContext.getResources().getString(R.string.tip_proceed_error));
                                }
                            } else {
                                orderCallBack.success(mContext.getResources().getString(R.string.tip_proceed_error));
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A transport failure also goes to success with the proceed-error
                            // text.
                            orderCallBack.success(mContext.getResources().getString(R.string.tip_proceed_error));
                        }
                    });
        }


        /**
         * Pays an order in two steps. fetchServerTime runs first, and the PayOrderTask built here
         * from the callback, order id, amount, pay bean, password and activity serves as its
         * ServerTimeCallBack, receiving the time and key. The payment itself follows from that
         * task.
         */
        public static void payOrder(
                final Activity mContext,
                final int orderId,
                final PayBean bean,
                final float payMoney,
                final String payPwd,
                final OrderCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                // Unlike most order calls, a logged-out user gets an error with a fixed
                // please-log-in text rather than the login screen.
                orderExecuteCallBack.error("请先登录");
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            // The network check above covers only this first request; the task's own request comes
            // later.
            ServerApi.ServerTimeApi.fetchServerTime(mContext, new PayOrderTask(orderExecuteCallBack, orderId, payMoney, bean, payPwd, mContext));
        }

        /**
         * Loads the number of the buyer's orders in each state, plus those awaiting appraisal, for
         * the six-count callback.
         */
        public static void fetchOrderCounts(
                final Activity mContext, final OrderCountCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                // A logged-out user is handed to LoginUtils.goToLogin and the method returns with
                // no callback.
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            // Role, action and token are all sent in the query string.
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("role", "buyer"); //买家订单
            ps.addQueryStringParameter("action", "countOrder");
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/order.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        JSONObject dataOfJSON = jsonObj.optJSONObject("data");
                                        // A success reply without a "data" object calls nothing
                                        // back, neither counts nor error.
                                        if (dataOfJSON != null) {
                                            // The fields fill the six parameters by position:
                                            // status0, status3, status4, status5, status6 and
                                            // appraise, in that order. optInt gives 0 for any
                                            // missing field.
                                            orderExecuteCallBack.onCounts(dataOfJSON.optInt("status0"),
                                                    dataOfJSON.optInt("status3"),
                                                    dataOfJSON.optInt("status4"),
                                                    dataOfJSON.optInt("status5"),
                                                    dataOfJSON.optInt("status6"),
                                                    dataOfJSON.optInt("appraise"));
                                        }
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        orderExecuteCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        /**
         * 获取支付订单
         */
        public static void fetchOrder(
                final Activity mContext,
                final int orderId,
                final OrderPayCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            // getorder takes the id as orderid, the same name used by the other order actions
            // below.
            ps.addQueryStringParameter("action", "getorder");
            ps.addQueryStringParameter("orderid", String.valueOf(orderId));
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/order.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        // Unlike addOrder, payData is read here only after the
                                        // status is known to be success.
                                        JSONObject orderOfJSON = jsonObj.optJSONObject("data");
                                        String payDataStr = jsonObj.optString("payData");
                                        PayBean payBeanData = null;
                                        if (payDataStr != null && !payDataStr.isEmpty()) {
                                            payBeanData = JSON.parseObject(payDataStr, new TypeReference<PayBean>() {
                                            });
                                        }
                                        // Without "data", nothing is called back even though the
                                        // status was success.
                                        if (orderOfJSON != null) {
                                            orderExecuteCallBack.onOrderPay(
                                                    Order.getOrderFromJSONObject(orderOfJSON), payBeanData);
                                        }
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        orderExecuteCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        /**
         * Marks an order as shipped with the courier id, courier name and tracking number, then
         * broadcasts the order's change.
         */
        public static void shipOrder(
                final Activity mContext,
                String from,
                final int orderId,
                final int expresId,
                final String expressName,
                final String expressSn,
                final OrderCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "shippingorder");
            ps.addQueryStringParameter("orderid", String.valueOf(orderId));
            // A courier id of 0 is sent as an empty string, not "0". Null name or number become
            // empty strings as well.
            ps.addQueryStringParameter("shipping_id", expresId == 0 ? "" : String.valueOf(expresId));
            ps.addQueryStringParameter("shipping_name", expressName == null ? "" : expressName);
            ps.addQueryStringParameter("shipping_sn", expressSn == null ? "" : expressSn);
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/order.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        // After the fixed success text, which reads as "shipped",
                                        // an order-state broadcast with this id goes out through
                                        // AppBroadcasts. The other order actions below follow the
                                        // same success-then-broadcast order.
                                        orderExecuteCallBack.success("发货成功");
                                        AppBroadcasts.sendOrderStateChange(mContext, orderId);
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        orderExecuteCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }


        /**
         * Confirms receipt in the same two steps as payOrder: the server time first, then
         * ConfirmReceiptTask as the callback, holding the order id, password and activity.
         */
        public static void confirmReceipt(
                final Activity mContext,
                final int orderId,
                final String payPwd,
                final OrderCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                // As in payOrder, a logged-out user gets the please-log-in error instead of the
                // login screen.
                orderExecuteCallBack.error("请先登录");
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            // The network check applies to this first request; the task's request comes after the
            // server time arrives.
            ServerApi.ServerTimeApi.fetchServerTime(mContext, new ConfirmReceiptTask(orderExecuteCallBack, orderId, payPwd, mContext));
        }


        /**
         * Asks for service on an order (action callservice) and broadcasts the order's change on
         * success.
         */
        public static void callService(
                final Activity mContext,
                final int oid,
                final OrderCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "callservice");
            ps.addQueryStringParameter("orderid", String.valueOf(oid));
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/order.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        // The fixed text reads as the request for an intermediary
                                        // having succeeded.
                                        orderExecuteCallBack.success("申请中介成功");
                                        AppBroadcasts.sendOrderStateChange(mContext, oid);
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        orderExecuteCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        /**
         * Deletes an order (delorder) and broadcasts its change, so screens that listen for that
         * broadcast can remove it.
         */
        public static void deleteOrder(
                final Activity mContext,
                final int orderId,
                final OrderCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "delorder");
            ps.addQueryStringParameter("orderid", String.valueOf(orderId));
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/order.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        // Fixed text reading as "order deleted".
                                        orderExecuteCallBack.success("删除订单成功");
                                        AppBroadcasts.sendOrderStateChange(mContext, orderId);
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        orderExecuteCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        /**
         * Accepts a refund (confirmrefundorder), sending both the order id and the refund id.
         */
        public static void confirmRefund(
                final Activity mContext,
                final int orderId,
                final int refundId,
                final OrderCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            // Both ids go as decimal strings; the server matches the refund to the order.
            ps.addQueryStringParameter("action", "confirmrefundorder");
            ps.addQueryStringParameter("orderid", String.valueOf(orderId));
            ps.addQueryStringParameter("refundid", String.valueOf(refundId));
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/order.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        // Fixed text reading as "agreement accepted".
                                        orderExecuteCallBack.success("同意协议成功");
                                        AppBroadcasts.sendOrderStateChange(mContext, orderId);
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        orderExecuteCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        /**
         * Cancels an order (cancelorder) and broadcasts its change on success.
         */
        public static void cancelOrder(
                final Activity mContext,
                final int orderId,
                final OrderCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "cancelorder");
            ps.addQueryStringParameter("orderid", String.valueOf(orderId));
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/order.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        // Fixed text reading as "order cancelled".
                                        orderExecuteCallBack.success("取消订单成功");
                                        AppBroadcasts.sendOrderStateChange(mContext, orderId);
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        orderExecuteCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }


        /**
         * Changes an order's goods amount and shipping fee (editorder) to the strings given.
         */
        public static void editOrderPrice(
                final Activity mContext,
                final int orderId,
                final String goodsAmount,
                final String feeAmount,
                final OrderCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "editorder");
            ps.addQueryStringParameter("orderid", String.valueOf(orderId));
            // The amounts are sent as given, without number checks; a null amount becomes an empty
            // string.
            ps.addQueryStringParameter("goods_amount", goodsAmount == null ? "" : goodsAmount);
            ps.addQueryStringParameter("shipping_fee", feeAmount == null ? "" : feeAmount);
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/order.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        orderExecuteCallBack.success("修改价格成功");
                                        AppBroadcasts.sendOrderStateChange(mContext, orderId);
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        orderExecuteCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        /**
         * Rates an order. The service score and text are copied into every goods item as its
         * quality score and content, so each item gets the same rating. The items are then sent as
         * JSON in appraisegoods.
         */
        public static void appraiseOrder(
                final Activity mContext, final Order order,
                final float service_score,
                final String service_content,
                final OrderCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "appraiseorder");
            ps.addQueryStringParameter("orderid", String.valueOf(order.getId()));
            // The float goes in Java's text form; for example, 4.5f gives "4.5" and 5f gives
            // "5.0".
            ps.addQueryStringParameter("service_score", service_score + "");
            ps.addQueryStringParameter("service_content", service_content == null ? "" : service_content);
            // This changes the caller's Goods objects in place, so the order keeps the copied
            // score and text afterwards.
            ArrayList<Goods> goodsArrayList = order.getGoodsList();
            if (goodsArrayList != null && goodsArrayList.size() > 0) {
                // With no goods, no appraisegoods parameter is sent and only the service score and
                // text go out.
                for (Goods goods : goodsArrayList) {
                    goods.setQuality_content(service_content);
                    goods.setQuality_score(service_score);
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // A new Gson serialises the whole goods list, including the two fields set just
                // above.
                String goodsGson = gson.toJson(goodsArrayList);
                ps.addQueryStringParameter("appraisegoods", goodsGson);
            }
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/order.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        orderExecuteCallBack.success("评价成功");
                                        AppBroadcasts.sendOrderStateChange(mContext, order.getId());
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        orderExecuteCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        /**
         * Submits a refund request (refundorder) with its amount, type, note and the urls of its
         * pictures.
         */
        public static void refundOrder(
                final Activity mContext,
                final Refund refund,
                final OrderCallBack orderExecuteCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                orderExecuteCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "refundorder");
            // The order id, amount, type and note all go through String.valueOf into the query.
            ps.addQueryStringParameter("orderid", String.valueOf(refund.getOrder_id()));
            ps.addQueryStringParameter("money", String.valueOf(refund.getRefund_money()));
            ps.addQueryStringParameter("action_type", String.valueOf(refund.getAction_type()));
            ps.addQueryStringParameter("action_note", String.valueOf(refund.getAction_note()));
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            // Only pictures that already have a server url are sent. Pictures not yet uploaded are
            // left out without notice, so the uploads must finish before this call.
            if ((refund.getAction_imgs() != null) && (refund.getAction_imgs().size() > 0)) {
                ArrayList<String> netPics = new ArrayList<>();
                for (TagPic tagPic : refund.getAction_imgs()) {
                    if (tagPic.getUrl() != null) {
                        netPics.add(tagPic.getUrl());
                    }
                }
                if (netPics.size() > 0) {
                    // The urls are joined with commas; for example, two uploaded pictures give
                    // "url1,url2". With none uploaded, no upfiles parameter is sent.
                    ps.addQueryStringParameter("upfiles", StringUtils.join(netPics, ","));
                }
            }
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/order.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        // Fixed text reading as "appeal submitted".
                                        orderExecuteCallBack.success("提交申诉成功");
                                        AppBroadcasts.sendOrderStateChange(mContext, refund.getOrder_id());
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        orderExecuteCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            orderExecuteCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

    }

    /**
     * Courier list used when shipping an order.
     */
    public static class ExpressApi {
        /**
         * Loads the courier list. It needs no login and sends no token, only the getlist action.
         */
        public static void fetchExpressList(
                final Activity mContext, final ExpressCallBack expressCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                expressCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            // The same getlist action name is used by the address endpoint, but here it goes to
            // the shipping endpoint.
            ps.addQueryStringParameter("action", "getlist");
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/shipping.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        JSONArray expressArray = jsonObj.optJSONArray("list");
                                        ArrayList<Express> express = new ArrayList<>();
                                        // A missing list gives an empty result; non-object entries
                                        // and null parses are skipped.
                                        if (expressArray != null) {
                                            for (int i = 0; i < expressArray.length(); i++) {
                                                if (expressArray.optJSONObject(i) != null) {
                                                    Express exp =
                                                            Express.getExpressFromJSONObject(expressArray.optJSONObject(i));
                                                    if (exp != null) {
                                                        express.add(exp);
                                                    }
                                                }
                                            }
                                        }

                                        // The list is passed even when empty, so an empty courier
                                        // list is not treated as an error.
                                        expressCallBack.onExpress(express);
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        expressCallBack.error(
                                                msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    expressCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                expressCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            expressCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }
    }

    /**
     * Address book requests. All of them require login and send the token.
     */
    public static class AddressApi {

        /** An AddressCallBack for the calls that answer only success or error. */
        public interface Callback extends AddressCallBack {
            /**
             * Default no-op bodies let a caller implement only success and error.
             */
            @Override
            default void onAddressArray(JSONArray address) {}

            @Override
            default void onAddress(Address address) {}
        }

        /**
         * Deletes one address by id and reports a fixed success text.
         */
        public static void deleteAddress(
                final Activity mContext, final Address address, final AddressCallBack callBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                callBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            // The null check comes after the login and network checks, so a logged-out caller with
            // no address still goes to login first.
            if (address == null) {
                callBack.error(mContext.getString(R.string.error_unknown));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "del");
            // Only the id is sent; the rest of the address is not needed for deletion.
            ps.addQueryStringParameter("id", String.valueOf(address.getId()));
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/address.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        // Fixed text reading as "deleted".
                                        callBack.success("删除成功");
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        callBack.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }

                                } catch (JSONException e) {
                                    callBack.error(mContext.getString(R.string.error_unknown));
                                }
                            } else {
                                callBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            callBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        /**
         * 取默认地址，没有默认地址时取第一个
         */
        public static void fetchDefaultAddress(final Activity mContext, final AddressCallBack callBack) {
            // Loads the full list with the same getlist action as fetchAddressList and chooses one
            // address on the client.
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                callBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "getlist");
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/address.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        JSONArray addressArray = jsonObj.optJSONArray("list");
                                        List<Address> addrList = new ArrayList<>();
                                        // The loop condition guards a missing list, which gives an
                                        // empty addrList.
                                        for (int i = 0; addressArray != null && i < addressArray.length(); i++) {
                                            Address addr =
                                                    Address.getAddressFromJSONObject((JSONObject) addressArray.get(i));
                                            if (addr != null) {
                                                addrList.add(addr);
                                            }
                                        }
                                        Address addressChoose = null;
                                        // The first address flagged as default wins, in server
                                        // order.
                                        for (Address addr : addrList) {
                                            if (addr.isDeafult()) {
                                                addressChoose = addr;
                                                break;
                                            }
                                        }
                                        // Without a default, the first address in server order is
                                        // used.
                                        if (addressChoose == null) {
                                            if (addrList.size() > 0) {
                                                addressChoose = addrList.get(0);
                                            }
                                        }
                                        // With no addresses at all, no callback runs, so the
                                        // caller hears neither onAddress nor error.
                                        if (addressChoose != null) {
                                            callBack.onAddress(addressChoose);
                                        }
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        callBack.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    callBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                callBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            callBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        /**
         * Loads the address list and passes the raw JSON array on for the caller to parse.
         */
        public static void fetchAddressList(final Activity mContext, final AddressCallBack callBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                callBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "getlist");
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/address.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        // getJSONArray throws when "list" is missing, so a success
                                        // reply without it ends as the unknown error rather than
                                        // as an empty array.
                                        callBack.onAddressArray(jsonObj.getJSONArray("list"));
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        callBack.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    callBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                callBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            callBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        /**
         * Creates or updates an address, depending on its id, and reports a fixed success text.
         */
        public static void saveAddress(
                final Activity mContext, final Address address, final AddressCallBack callBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                callBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            if (address == null) {
                callBack.error(mContext.getString(R.string.error_unknown));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            // Id 0 means a new address and the action "add"; any other id edits that address and
            // is sent as id.
            ps.addQueryStringParameter("action", address.getId() == 0 ? "add" : "edit");
            if (address.getId() != 0) {
                ps.addQueryStringParameter("id", String.valueOf(address.getId()));
            }
            // Null parts become empty strings, as in addOrder, so the server always receives all
            // six fields.
            ps.addQueryStringParameter("consignee", address.getConsignee() == null ? "" : address.getConsignee());
            ps.addQueryStringParameter("city", address.getCity() == null ? "" : address.getCity());
            ps.addQueryStringParameter("province", address.getProvince() == null ? "" : address.getProvince());
            ps.addQueryStringParameter("address", address.getAddress() == null ? "" : address.getAddress());
            ps.addQueryStringParameter("zipcode", address.getZipcode() == null ? "" : address.getZipcode());
            ps.addQueryStringParameter("tel", address.getTel() == null ? "" : address.getTel());
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/address.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        // Fixed text reading as "saved". The server's copy is not
                                        // returned, so a new address's id stays 0 on the client.
                                        callBack.success("保存成功");
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        callBack.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    callBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                callBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            callBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }

        /**
         * Marks one address as the default by id.
         */
        public static void setDefaultAddress(
                final Activity mContext, final Address address, final AddressCallBack callBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!ServerApi.app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                callBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            if (address == null) {
                callBack.error(mContext.getString(R.string.error_unknown));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "setdefault");
            ps.addQueryStringParameter("id", String.valueOf(address.getId()));
            ps.addQueryStringParameter("token", ServerApi.app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/address.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        // Fixed text reading as "set". The local isDeafult flags
                                        // are not changed here.
                                        callBack.success("设置成功");
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        callBack.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    callBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                callBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            callBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }
    }

    /**
     * Notification message requests.
     */
    public static class MessageApi {

        /**
         * Deletes a notification message by id. No callback is taken, so the caller gets no
         * result.
         */
        public static void deleteMessage(
                final Activity mContext, final NotifyMsg notifyMsg) {
            app = (BaseApplication) mContext.getApplication();
            if (!app.isLogin()) {
                LoginUtils.goToLogin(mContext);
                return;
            }
            // Without a network, a tip is shown over the activity instead of sending; this is the
            // only outcome the user sees.
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                (new LoadingDialog(mContext)).showTipRes(R.drawable.ic_alert_white,
                        R.string.tip_load_wifi_failure, true);
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "del");
            // notifyMsg must not be null, since its id is read here without a check.
            ps.addQueryStringParameter("msgid", String.valueOf(notifyMsg.getId()));
            ps.addQueryStringParameter("token", app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils()
                    .send(
                            AppConstants.REQUEST_METHOD,
                            "https://sdata.shopapp.example/app/message.php?",
                            ps,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    String result = responseInfo.result;
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(result);
                                            String status = jsonObj.getString("status");
                                            if ("success".equalsIgnoreCase(status)) {

                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {

                                }
                            });
        }
    }

    /**
     * Topic names for the publish screens.
     */
    public static class TopicApi {

        /**
         * Loads the selectable topics and returns the library's HttpHandler, which the caller can
         * keep to cancel the request. The callback may be null; each path checks it before
         * calling.
         */
        public static HttpHandler getOptionalTopics(final Context mContext, final SortListCallBack sortListCallBack) {
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            // No token, login or network check is added; the action is already in the URL.
            HttpHandler httpHandler = HttpUtils2.getHttpUtils()
                    .send(
                            AppConstants.REQUEST_METHOD,
                            "https://sdata.shopapp.example/app/content.php?action=optionaltopic",
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    String result = responseInfo.result;
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(result);
                                            String status = jsonObj.getString("status");
                                            if ("success".equalsIgnoreCase(status)) {
                                                List<Sort> sortList = new ArrayList<>();
                                                JSONArray array = jsonObj.getJSONArray("list");
                                                // Uses getJSONArray and getJSONObject, which throw
                                                // on a missing list or a non-object entry, so either
                                                // case turns the whole reply into null.
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject listObj = array.getJSONObject(i);
                                                    Sort sort = new Sort();
                                                    // Each entry's topicname becomes a Sort with only
                                                    // its name set; a missing topicname also throws and
                                                    // gives null.
                                                    sort.setName(listObj.getString("topicname"));
                                                    sortList.add(sort);
                                                }
                                                if (sortListCallBack != null) {
                                                    sortListCallBack.onSorts(sortList);
                                                }
                                            } else {
                                                // A non-success status also gives null, not an empty
                                                // list.
                                                if (sortListCallBack != null) {
                                                    sortListCallBack.onSorts(null);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            if (sortListCallBack != null) {
                                                sortListCallBack.onSorts(null);
                                            }
                                        }

                                    } else {
                                        if (sortListCallBack != null) {
                                            sortListCallBack.onSorts(null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    if (sortListCallBack != null) {
                                        sortListCallBack.onSorts(null);
                                    }
                                }
                            });
            // Returned right after sending; the callback arrives later.
            return httpHandler;
        }
    }


    /**
     * Blacklist and follow requests between users.
     */
    public static class RelationApi {

        /**
         * Blacklists a user. There is no login or network check and no callback; on success, only
         * a user-changed broadcast for that uid informs the rest of the app.
         */
        public static void addBlacklist(final Activity mContext, final int uid) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("adduid", String.valueOf(uid));
            // Reads the token through the static app field set on the line above.
            ps.addQueryStringParameter("token", app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils()
                    .send(
                            AppConstants.REQUEST_METHOD,
                            "https://sdata.shopapp.example/app/user_relation.php?action=addblack",
                            ps,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    String result = responseInfo.result;
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(result);
                                            String status = jsonObj.getString("status");
                                            if ("success".equalsIgnoreCase(status)) {
                                                // Failures, unreadable replies and non-success
                                                // statuses are all silent.
                                                AppBroadcasts.sendUserChanged(mContext, uid);
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onLoading(long total, long current,
                                                      boolean isUploading) {
                                }
                            });
        }

        /**
         * An isFollow of 0 follows the user (addfollows with adduid); any other value unfollows
         * (delfollows with deluid). No callback is taken.
         */
        public static void setFollow(final Activity mContext, final int uid, final int isFollow) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            String requestUrl = "https://sdata.shopapp.example/app/user_relation.php?action=addfollows";
            RequestParams ps = null;
            // The URL assigned before this branch is replaced in both branches, so only the branch
            // decides the action.
            if (isFollow == 0) {
                requestUrl = "https://sdata.shopapp.example/app/user_relation.php?action=addfollows";
                ps = new RequestParams();
                ps.addQueryStringParameter("adduid", String.valueOf(uid));
                ps.addQueryStringParameter("token", app.getUser_2().getToken());
            } else {
                // Unfollow sends the uid under deluid instead of adduid.
                ps = new RequestParams();
                requestUrl = "https://sdata.shopapp.example/app/user_relation.php?action=delfollows";
                ps.addQueryStringParameter("deluid", String.valueOf(uid));
                ps.addQueryStringParameter("token", app.getUser_2().getToken());
            }
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils()
                    .send(
                            AppConstants.REQUEST_METHOD,
                            requestUrl,
                            ps,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    String result = responseInfo.result;
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(result);
                                            String status = jsonObj.getString("status");
                                            if ("success".equalsIgnoreCase(status)) {
                                                // The broadcast carries the new state: 1 after a
                                                // follow and 0 after an unfollow.
                                                AppBroadcasts.sendUserFollowChanged(mContext, uid, isFollow == 0 ? 1 : 0);
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onLoading(long total, long current,
                                                      boolean isUploading) {
                                }
                            });
        }
    }

    /**
     * Comment, recommend, favourite, delete and praise requests for a content object.
     */
    public static class ContentApi {

        /**
         * page repeats the requested page; totalPages is the reply's maxpage, or 0 when it is
         * absent.
         */
        public interface Callback {
            void onSuccess(List<cn.landania.app.model.Comment> list, int page, int totalPages);
            void error(String msg);
        }

        /**
         * Loads one page of the comments of a content (the commentlist of the comment screens):
         * the list, the page and the number of pages ("maxpage").
         */
        public static void loadComments(final Activity mContext, int cid, final int page, final Callback callback) {
            // The cid and page go in the query; sendForJson adds the token when the user is logged
            // in.
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("cid", String.valueOf(cid));
            ps.addQueryStringParameter("page", String.valueOf(page));
            sendForJson(mContext, "https://sdata.shopapp.example/app/content.php?action=commentlist", ps, new JsonReply() {
                @Override
                public void onJson(JSONObject json) {
                    // A new Gson parses the "list" array for each page. Errors thrown inside go
                    // back through sendForJson to callback.error.
                    callback.onSuccess(cn.landania.app.model.Comment.getCommentListFromJSONObject(new com.google.gson.Gson(), json.optJSONArray("list")),
                            page, json.optInt("maxpage"));
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
        /**
         * An isRecommend value above 0 cancels the recommendation; 0 or less sets it. The result
         * is not reported to the caller.
         */
        public static void setRecommend(final Activity mContext, final int isRecommend, final int cid) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            // The action is carried in the URL, so only cid and token go as parameters.
            String url = isRecommend > 0 ?
                    "https://sdata.shopapp.example/app/content_manage.php?action=cancelCommend"
                    : "https://sdata.shopapp.example/app/content_manage.php?action=setCommend";
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("cid", String.valueOf(cid));
            ps.addQueryStringParameter("token", app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils()
                    .send(
                            AppConstants.REQUEST_METHOD,
                            url,
                            ps,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    String result = responseInfo.result;
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(result);
                                            String status = jsonObj.getString("status");
                                            // A success reply causes no local change here; the
                                            // caller has to update its own flag.
                                            if ("success".equalsIgnoreCase(status)) {

                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                }
                            });
        }

        /**
         * Adds or removes a favourite depending on the object's current flag. On success it flips
         * the flag and tells listeners through both EventBus and a broadcast.
         */
        public static void setCollection(final Activity mContext, final BaseObject baseObject) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            // Captured before sending, so the flip on success uses the state at request time even
            // if the object changed while the request was running.
            final int favStatus = baseObject.getIsFav();
            String url =
                    baseObject.getIsFav() == 0
                            ? "https://sdata.shopapp.example/app/content.php?action=addfav"
                            : "https://sdata.shopapp.example/app/content.php?action=delfav";
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("cid", String.valueOf(baseObject.getId()));
            ps.addQueryStringParameter("token", app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils()
                    .send(
                            AppConstants.REQUEST_METHOD,
                            url,
                            ps,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    String result = responseInfo.result;
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(result);
                                            String status = jsonObj.getString("status");
                                            if ("success".equalsIgnoreCase(status)) {
                                                // Flips 0 to 1 and any non-zero value to 0.
                                                baseObject.setIsFav(favStatus == 0 ? 1 : 0);
                                                // Posts a COLLECTION event with the new flag on
                                                // EventBus's default bus before the broadcast.
                                                EventBean eventBean = new EventBean(EventsEnum.COLLECTION, baseObject.getIsFav());
                                                org.greenrobot.eventbus.EventBus.getDefault()
                                                        .post(eventBean);
                                                // The broadcast kind is 1 here, 2 for praise and -1
                                                // for deletes.
                                                AppBroadcasts.sendArticleStateChange(mContext, baseObject, 1);
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onLoading(long total, long current,
                                                      boolean isUploading) {
                                }
                            });
        }

        /**
         * Deletes a content object (content.php del). On success it broadcasts the object with
         * kind -1; failures are silent and there is no callback.
         */
        public static void deleteContent(final Activity mContext, final BaseObject baseObject) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("cid", String.valueOf(baseObject.getId()));
            ps.addQueryStringParameter("token", app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils()
                    .send(
                            AppConstants.REQUEST_METHOD,
                            "https://sdata.shopapp.example/app/content.php?action=del",
                            ps,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    String result = responseInfo.result;
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(result);
                                            String status = jsonObj.getString("status");
                                            if ("success".equalsIgnoreCase(status)) {
                                                // The object is passed as it is; its fields are not
                                                // changed before the broadcast.
                                                AppBroadcasts.sendArticleStateChange(mContext, baseObject, -1);
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                }
                            });
        }

        /**
         * Same as deleteContent, but against the management endpoint's delcon action.
         */
        public static void deleteManagedContent(final Activity mContext, final BaseObject baseObject) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("cid", String.valueOf(baseObject.getId()));
            ps.addQueryStringParameter("token", app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils()
                    .send(
                            AppConstants.REQUEST_METHOD,
                            "https://sdata.shopapp.example/app/content_manage.php?action=delcon",
                            ps,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    String result = responseInfo.result;
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(result);
                                            String status = jsonObj.getString("status");
                                            if ("success".equalsIgnoreCase(status)) {
                                                AppBroadcasts.sendArticleStateChange(mContext, baseObject, -1);
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                }
                            });
        }

        /**
         * Praises a content object or takes the praise back. The same action is sent in both
         * cases, and only the local update depends on the captured state.
         */
        public static void praiseContent(final Activity mContext, final BaseObject baseObject) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            // Captured before sending; the flip and the count change use this value.
            final int praiseStatus = baseObject.getIsPraise();
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("cid", String.valueOf(baseObject.getId()));
            ps.addQueryStringParameter("token", app.getUser_2().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            HttpUtils2.getHttpUtils()
                    .send(
                            AppConstants.REQUEST_METHOD,
                            "https://sdata.shopapp.example/app/content.php?action=praise",
                            ps,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    String result = responseInfo.result;
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(result);
                                            String status = jsonObj.getString("status");
                                            if ("success".equalsIgnoreCase(status)) {
                                                // For example, praiseStatus 0 with 10 praises gives
                                                // a flag of 1 and 11 praises; praiseStatus 1 with 11
                                                // praises gives 0 and 10.
                                                baseObject.setIsPraise(praiseStatus == 0 ? 1 : 0);
                                                baseObject.setPraisetimes(
                                                        praiseStatus == 0
                                                                ? baseObject.getPraisetimes() + 1
                                                                : baseObject.getPraisetimes() - 1);
                                                AppBroadcasts.sendArticleStateChange(mContext, baseObject, 2);
                                            } else {
                                                // Only a non-success reply shows the server's msg as
                                                // a tip; transport failures and unreadable replies
                                                // stay silent.
                                                new LoadingDialog(mContext)
                                                        .showTip(R.drawable.ic_alert_white, jsonObj.getString("msg"), true);
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                }
                            });
        }
    }

    /**
     * Publishing settings for a content type.
     */
    public static class PublishVerifyApi {

        /**
         * Loads the settings for adding content of the given type (getAddCfg with contype). Login
         * is optional: when logged in, the token is added as a body parameter, unlike the
         * query-string tokens elsewhere.
         */
        public static void fetchPublishVerify(final Activity mContext, final int contype, final PublishVerifyCallBack publishVerifyCallBack) {
            ServerApi.app = (BaseApplication) mContext.getApplication();
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                publishVerifyCallBack.error(mContext.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("action", "getAddCfg");
            ps.addQueryStringParameter("contype", String.valueOf(contype));
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
            HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
            // The login check comes after the timeouts are set and only decides whether the token
            // is sent.
            if (ServerApi.app.isLogin()) {
                ps.addBodyParameter("token", ServerApi.app.getUser_2().getToken());
            }
            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.shopapp.example/app/content.php",
                    ps,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    String status = jsonObj.getString("status");
                                    if ("success".equalsIgnoreCase(status)) {
                                        JSONObject dataOfJSON = jsonObj.optJSONObject("data");
                                        // A missing "data" passes null to the parser, and whatever
                                        // it returns goes straight to onVerify.
                                        publishVerifyCallBack.onVerify(PublishVerify.getPublishVerifyFromJSONObject(dataOfJSON));
                                    } else {
                                        String msg = jsonObj.getString("msg");
                                        publishVerifyCallBack.error(msg == null ? mContext.getString(R.string.error_unknown) : msg);
                                    }
                                } catch (JSONException e) {
                                    publishVerifyCallBack.error(mContext.getString(R.string.error_unknown));
                                }

                            } else {
                                publishVerifyCallBack.error(mContext.getString(R.string.error_unknown));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            publishVerifyCallBack.error(mContext.getString(R.string.error_unknown));
                        }
                    });
        }
    }

    /** Reply of sendForJson: the whole JSON of a "success" reply, or a message to show. */
    interface JsonReply {
        /**
         * onJson may throw JSONException. sendForJson catches it and reports the unknown error, so
         * implementations can use getters that throw.
         */
        void onJson(JSONObject json) throws JSONException;

        /**
         * Receives either the server's message or one of the app's generic texts.
         */
        void error(String msg);
    }

    /**
     * Sends a request with the user's token (when logged in) and reads the usual reply
     * {"status":"success",...}. No network, a failed request, an empty or unreadable reply and a
     * non-success status (with the server's "msg") all end in error.
     */
    static void sendForJson(final Context mContext, String url, RequestParams ps, final JsonReply reply) {
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            reply.error(mContext.getString(R.string.tip_load_wifi_failure));
            return;
        }
        // Reads the application through BaseApplication.getInstance instead of the activity. A
        // null instance just sends the request without a token.
        BaseApplication application = BaseApplication.getInstance();
        if (application != null && application.isLogin()) {
            // The token is always put in the query string, after any parameters the caller already
            // added.
            ps.addQueryStringParameter("token", application.getUser_2().getToken());
        }
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(connectTimeout);
        HttpUtils2.getHttpUtils().configSoTimeout(socketTimeout);
        HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, ps, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The broad catch covers parsing and the reply's own code. An exception thrown
                // from onJson, including a RuntimeException, is followed by reply.error, so one
                // reply can reach both methods.
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // optString is used here, so a missing status becomes "" and counts as failure
                    // instead of throwing. A null or empty body makes the JSONObject constructor
                    // throw into the catch.
                    if ("success".equalsIgnoreCase(json.optString("status"))) {
                        reply.onJson(json);
                    } else {
                        String msg = json.optString("msg");
                        // A missing or empty msg falls back to the unknown-error text instead of
                        // throwing as the getString reads above do.
                        reply.error(TextUtils.isEmpty(msg) ? mContext.getString(R.string.error_unknown) : msg);
                    }
                } catch (Exception e) {
                    reply.error(mContext.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failure gives the generic text; the library's message is dropped.
                reply.error(mContext.getString(R.string.error_unknown));
            }
        });
    }

    /** Favourite and praise of a content, with the result passed back (PagerVideoController). */
    public static class ArticleRequest {

        /**
         * Adds or removes the favourite (addfav/delfav as ContentApi.setCollection), flips the
         * object's flag on success and passes the new flag on. Failures are shown as a tip.
         */
        public static void collect(final Activity mContext, final BaseObject baseObject, final IntCallBack callBack) {
            // Captured before sending, so the flag flips from this value and not from the object's
            // state when the reply arrives.
            final int favStatus = baseObject.getIsFav();
            String url = favStatus == 0
                    ? "https://sdata.shopapp.example/app/content.php?action=addfav"
                    : "https://sdata.shopapp.example/app/content.php?action=delfav";
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("cid", String.valueOf(baseObject.getId()));
            // The cid is the only parameter added here; sendForJson adds the token.
            sendForJson(mContext, url, ps, new JsonReply() {
                @Override
                public void onJson(JSONObject json) {
                    // The flag is set first, then the broadcast with kind 1 as in setCollection,
                    // then the callback with the new flag. No EventBus event is posted, unlike
                    // setCollection.
                    baseObject.setIsFav(favStatus == 0 ? 1 : 0);
                    AppBroadcasts.sendArticleStateChange(mContext, baseObject, 1);
                    callBack.onResult(baseObject.getIsFav());
                }

                @Override
                public void error(String msg) {
                    // Every failure, including no network, is shown as a tip over the activity,
                    // and the callback is not called.
                    new LoadingDialog(mContext).showTip(R.drawable.ic_alert_white, msg, true);
                }
            });
        }

        /**
         * Praises or takes back the praise (action=praise as ContentApi.praiseContent), updates the
         * flag and count on success and passes the article on. Failures are shown as a tip.
         */
        public static void praise(final Activity mContext, final Article article, final ArticleCallBack callBack) {
            // The captured state decides the flag flip and whether the count goes up or down.
            final int praiseStatus = article.getIsPraise();
            RequestParams ps = HttpUtils2.getRequestParams();
            ps.addQueryStringParameter("cid", String.valueOf(article.getId()));
            sendForJson(mContext, "https://sdata.shopapp.example/app/content.php?action=praise", ps, new JsonReply() {
                @Override
                public void onJson(JSONObject json) {
                    article.setIsPraise(praiseStatus == 0 ? 1 : 0);
                    // For example, praiseStatus 0 with 10 praises gives a flag of 1 and 11
                    // praises; praiseStatus 1 with 11 praises gives 0 and 10.
                    article.setPraisetimes(praiseStatus == 0 ? article.getPraisetimes() + 1 : article.getPraisetimes() - 1);
                    AppBroadcasts.sendArticleStateChange(mContext, article, 2);
                    callBack.onArticle(article);
                }

                @Override
                public void error(String msg) {
                    new LoadingDialog(mContext).showTip(R.drawable.ic_alert_white, msg, true);
                }
            });
        }
    }

    /** Following a user, with the new follow state passed back (PagerVideoController). */
    public static class UserRequest {

        /**
         * Follows the user when isFocus is 0, else unfollows (addfollows/delfollows as
         * RelationApi.setFollow), and passes the new state (1 followed, 0 not) on success.
         * Failures are shown as a tip.
         */
        public static void follow(final Activity mContext, final int uid, final int isFocus, final IntCallBack callBack) {
            // Token, login and network handling are left to sendForJson.
            RequestParams ps = HttpUtils2.getRequestParams();
            String url;
            // An isFocus of 0 sends a follow; any other value sends an unfollow with the uid under
            // deluid.
            if (isFocus == 0) {
                url = "https://sdata.shopapp.example/app/user_relation.php?action=addfollows";
                ps.addQueryStringParameter("adduid", String.valueOf(uid));
            } else {
                url = "https://sdata.shopapp.example/app/user_relation.php?action=delfollows";
                ps.addQueryStringParameter("deluid", String.valueOf(uid));
            }
            sendForJson(mContext, url, ps, new JsonReply() {
                @Override
                public void onJson(JSONObject json) {
                    // The state is 1 after a follow request and 0 after an unfollow; the same
                    // value goes to the broadcast and to the callback.
                    int state = isFocus == 0 ? 1 : 0;
                    AppBroadcasts.sendUserFollowChanged(mContext, uid, state);
                    callBack.onResult(state);
                }

                @Override
                public void error(String msg) {
                    // Failures show the message as a tip and leave the callback uncalled, so the
                    // caller's follow state stays as it was.
                    new LoadingDialog(mContext).showTip(R.drawable.ic_alert_white, msg, true);
                }
            });
        }
    }
}
