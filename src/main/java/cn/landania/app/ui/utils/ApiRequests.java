/*
 * Wraps the app's server endpoints as static helpers, grouped in nested classes by area (sign-in,
 * invites, points, profile submission, coupons and payments), together with the callback
 * interfaces they report through. A helper builds a RequestParams with an action and its own
 * arguments, sets an 8000 ms connect and socket timeout and a zero cache expiry, and then sends to
 * a fixed endpoint URL. Most helpers parse the body as a JSON object. Its "status" field picks the
 * success path, which usually turns a "data" object into a model type, or the error path, which
 * passes on the server's "msg". Some helpers report every failure through a message-less fallback
 * instead of an error text. A few delegate to others: loadCardList wraps loadCoupons, submit wraps
 * submitAuth, and shareTask and trigger wrap fetchIntegral.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.common.AppUpdater;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Address;
import cn.landania.app.model.Card;
import cn.landania.app.model.Gift;
import cn.landania.app.model.GuaranteeCfg;
import cn.landania.app.model.InviteData;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.PayType;
import cn.landania.app.model.SellerProfile;
import cn.landania.app.model.SignData;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request here checks connectivity first and reports "no network" through the callback
 * without sending anything. It then sends with the token taken from app.getAccessTokenManager().getToken() and reports back
 * on the request library's callbacks. Most callers receive exactly one callback call per request,
 * but the helpers below note where that does not hold.
 */
public class ApiRequests {

    /**
     * Fetches the coupon list that action selects from the coupon endpoint. The parsed Card
     * objects go to callback2.success, or a message goes to callback2.error. The success list is
     * always a newly built ArrayList, so an absent or empty "list" array yields an empty list
     * rather than null.
     */
    public static void loadCoupons(Context context, String action, final CouponCallback2 callback2) {


        // The application is resolved up front only so its token manager can be read further down.
        // The cast throws ClassCastException if the application class is not a BaseApplication.
        final BaseApplication app = (BaseApplication) context.getApplicationContext();
        // With no network the error callback fires synchronously, before loadCoupons returns, and
        // nothing is sent.
        if(!CommonUtils.isNetworkAvailable(context)) {
            callback2.error(context.getString(R.string.tip_load_wifi_failure));
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        // The action string is passed through unchanged, so the caller must supply a value the
        // coupon endpoint recognises; no default is applied here.
        params.addQueryStringParameter("action",action);

        // The three settings are applied to the object HttpUtils2.getHttpUtils() returns, just
        // before the send that uses them. The timeouts are in milliseconds, so a connection or a
        // read that stalls for more than eight seconds ends in onFailure. A zero cache expiry
        // keeps an earlier response from being reused for this request.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        // The token is read at call time rather than captured earlier, so a token refreshed
        // between two calls is picked up by the next request.
        params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                "https://sdata.shop.example/app/coupon.php",
                params,
                new RequestCallBack<String>() {

                    // Any failure the library reports is collapsed into the generic unknown-error
                    // text; the exception and the library's message are not passed on.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        callback2.error(context.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String s = responseInfo.result;
                        // An empty or null body is reported as the generic error without any
                        // attempt to parse it.
                        if(!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // getString throws JSONException when "status" is absent, which
                                // lands in the catch below. The comparison ignores case, so
                                // "SUCCESS" and "Success" both take the success path.
                                String status = jsonObject.getString("status");
                                if("success".equalsIgnoreCase(status)) {

                                    // A fresh Gson is created for each response and shared by
                                    // every Card built from this list.
                                    Gson gson=new Gson();

                                    JSONArray array = jsonObject.optJSONArray("list");
                                    ArrayList<Card> cardArrayList = new ArrayList<Card>();
                                    // array.getJSONObject(i) throws if an entry is not an object,
                                    // which aborts the whole list and reports the generic error.
                                    // Entries that the Card factory returns as null are skipped
                                    // instead: a three-entry list whose second entry yields null
                                    // delivers two cards.
                                    if(array != null && array.length() > 0) {
                                        for (int i=0;i<array.length();i++) {
                                            Card card = Card.getCardFromJSONObject(gson,array.getJSONObject(i));
                                            if(card != null) {
                                                cardArrayList.add(card);
                                            }
                                        }
                                    }

                                    // success fires once, after the loop has finished, with the
                                    // whole filtered list.
                                    callback2.success(cardArrayList);
                                }else {
                                    // On a non-success status the server's msg is forwarded as the
                                    // error text. If msg is missing, getString throws and the
                                    // catch supplies the generic text.
                                    String msg = jsonObject.getString("msg");
                                    if(msg == null) {
                                        msg = context.getString(R.string.error_unknown);
                                    }
                                    callback2.error(msg);
                                }
                            }catch (JSONException e1) {
                                // This catch covers malformed JSON, a missing status or msg, and
                                // any list entry that is not a JSON object.
                                callback2.error(context.getString(R.string.error_unknown));
                            }
                        }else {
                            callback2.error(context.getString(R.string.error_unknown));
                        }
                    }
                });
    }

    /**
     * Result of getCashDepositConfig. onSuccess receives a config only when the response carries a
     * data object; every other outcome goes to error.
     */
    public interface GuaranteeCallback {
        void onSuccess(GuaranteeCfg cfg);
        void error(String txt);
    }

    /**
     * Result of getDepositConfig. The two lists hold the shown and hidden payment types in server
     * order, and both amounts arrive narrowed from double to float.
     */
    public interface PayTypesCallback {
        void onSuccess(ArrayList<PayType> types, ArrayList<PayType> hideTypes,float walletMoney,float unFrozenMoney);
        void error(String txt);
    }

    /**
     * Shared by getSignData and signIn. Both answer with a SignData built from the sign-in
     * endpoint's data object.
     */
    public interface SignCallback {
        void onSuccess(SignData signData);
        void error(String txt);
    }

    /**
     * getInviteCode reports through onSuccess and inputInviteCode through success, while error
     * serves both. An implementer used for both calls therefore needs all three methods.
     */
    public interface InviteCallback {
        void onSuccess(InviteData inviteData);
        void success(String txt);
        void error(String txt);
    }

    /**
     * Every method has an empty default, so a caller overrides only the outcomes it handles.
     * getGift uses onGift, getPointsHome uses onJson, and submitGiftOrder and fetchIntegral (and
     * so shareTask) use success; all of them use error.
     */
    public interface PointsCallback {
        default void onGift(Gift data) {}
        default void onJson(JSONObject data) {}
        default void success(String txt) {}
        default void error(String txt) {}
    }

    /**
     * Used by submit and submitAuth. success always receives a fixed text, never server content.
     */
    public interface PublishCallback {
        void success(String txt);
        void error(String txt);
    }

    /**
     * receiveCoupon passes an empty string to success, while callCoupon passes the server's msg,
     * so the success text depends on which helper was called.
     */
    public interface CouponCallback {
        void success(String txt);
        void error(String txt);
    }

    /**
     * Result of loadCoupons. success receives only the cards that the Card factory returned as
     * non-null.
     */
    public interface CouponCallback2 {
        void success(ArrayList<Card> cardArrayList);
        void error(String txt);
    }

    /**
     * startCoupon calls onStart only when both image and action are non-empty. onFallback covers
     * no network, transport failure, a bad status and missing fields, and it carries no reason.
     */
    public interface StartCallback {
        void onStart(String cover, String action,int needBindPhone);
        void onFallback();
    }

    /**
     * Result of getUserShop. onSuccess is called on any success status, even when data is absent,
     * in which case the profile factory is given null.
     */
    public interface SellerProfileCallback {
        void onSuccess(SellerProfile sellerProfile);
        void error(String txt);
    }

    /**
     * getLevitateRelate never reports an error text. Every path that does not deliver a Relate
     * ends in onFallback.
     */
    public interface RelateCallback {
        void onRelate(NotifyMsg.Relate relate);
        void onFallback();
    }

    /**
     * Both methods send to signin.php and differ only in their action and signIn's extra click
     * count. Both hand the data object to SignData.getSignDataFromJSONObject.
     */
    public static class SignApi {

        /**
         * Loads the current sign-in state with action "shouye" and reports the result through cb.
         */
        public static void getSignData(final Activity context,final SignCallback cb) {
            // Uses the Activity's getApplication rather than getApplicationContext; the cast still
            // requires a BaseApplication.
            BaseApplication app = (BaseApplication) context.getApplication();
            if (!CommonUtils.isNetworkAvailable(context)) {
                cb.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "shouye");

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/signin.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            cb.error(context.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        JSONObject dataObj = jsonObject.optJSONObject("data");
                                        // optJSONObject yields null when "data" is missing, and
                                        // that null goes straight to the SignData factory, so the
                                        // outcome for a missing object is decided there.
                                        cb.onSuccess(SignData.getSignDataFromJSONObject(dataObj));
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = context.getString(R.string.error_unknown);
                                        }
                                        cb.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    cb.error(context.getString(R.string.error_unknown));
                                }
                            }else {
                                cb.error(context.getString(R.string.error_unknown));
                            }
                        }
                    });
        }

        /**
         * Performs the sign-in with action "signin". clickNum is sent as the click_focus value in
         * decimal text, so 3 becomes "3".
         */
        public static void signIn(final Activity context,int clickNum,final SignCallback cb) {
            BaseApplication app = (BaseApplication) context.getApplication();
            if (!CommonUtils.isNetworkAvailable(context)) {
                cb.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "signin");
            params.addQueryStringParameter("click_focus", String.valueOf(clickNum));
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/signin.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            cb.error(context.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        JSONObject dataObj = jsonObject.optJSONObject("data");
                                        // Same parsing as getSignData: the caller gets the
                                        // refreshed SignData from data, or whatever the factory
                                        // builds from null.
                                        cb.onSuccess(SignData.getSignDataFromJSONObject(dataObj));
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = context.getString(R.string.error_unknown);
                                        }
                                        cb.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    cb.error(context.getString(R.string.error_unknown));
                                }
                            }else {
                                cb.error(context.getString(R.string.error_unknown));
                            }
                        }
                    });
        }
    }

    /**
     * Both calls go to user_relation.php and report through InviteCallback, each using a different
     * success method.
     */
    public static class InviteApi {

        /**
         * Reads the user's own invite code with action "myinvitecode" and delivers an InviteData
         * built from data.
         */
        public static void getInviteCode(final Activity context,final InviteCallback cb) {
            BaseApplication app = (BaseApplication) context.getApplication();
            if (!CommonUtils.isNetworkAvailable(context)) {
                cb.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "myinvitecode");

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/user_relation.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            cb.error(context.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        JSONObject dataObj = jsonObject.optJSONObject("data");
                                        // A missing data object reaches
                                        // InviteData.getInviteDataFromJSONObject as null; nothing
                                        // here guards against it.
                                        cb.onSuccess(InviteData.getInviteDataFromJSONObject(dataObj));
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = context.getString(R.string.error_unknown);
                                        }
                                        cb.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    cb.error(context.getString(R.string.error_unknown));
                                }
                            }else {
                                cb.error(context.getString(R.string.error_unknown));
                            }
                        }
                    });
        }

        /**
         * Submits code as the "invitecode" parameter with action "inputinvitecode". On success the
         * server body is discarded.
         */
        public static void inputInviteCode(final Activity context,String code,final InviteCallback cb) {
            BaseApplication app = (BaseApplication) context.getApplication();
            if (!CommonUtils.isNetworkAvailable(context)) {
                cb.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "inputinvitecode");
            // code is sent exactly as given, with no trimming or empty check, so any validation
            // happens on the server.
            params.addQueryStringParameter("invitecode", code);

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/user_relation.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            cb.error(context.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        // success carries a fixed text rather than the server's
                                        // msg.
                                        cb.success("输入邀请码成功");
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = context.getString(R.string.error_unknown);
                                        }
                                        cb.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    cb.error(context.getString(R.string.error_unknown));
                                }
                            }else {
                                cb.error(context.getString(R.string.error_unknown));
                            }
                        }
                    });
        }
    }

    /**
     * Points requests against integral.php, all reporting through PointsCallback.
     */
    public static class PointsApi {

        /**
         * Loads one gift by id with action "viewgift". The gift is built from data, which is null
         * if absent, and is delivered to onGift.
         */
        public static void getGift(final Activity context,int id,final PointsCallback cb) {

            BaseApplication app = (BaseApplication) context.getApplication();
            if (!CommonUtils.isNetworkAvailable(context)) {
                cb.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "viewgift");
            // The int id is sent in decimal, so 17 becomes "17".
            params.addQueryStringParameter("id", String.valueOf(id));
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/integral.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            cb.error(context.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        JSONObject dataObj = jsonObject.optJSONObject("data");
                                        cb.onGift(Gift.getGiftFromJSONObject(dataObj));
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = context.getString(R.string.error_unknown);
                                        }
                                        cb.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    cb.error(context.getString(R.string.error_unknown));
                                }
                            }else {
                                cb.error(context.getString(R.string.error_unknown));
                            }
                        }
                    });
        }

        /**
         * Loads the points home data with action "shouyeV2" and hands the raw data object to
         * onJson without parsing it.
         */
        public static void getPointsHome(final Activity context,final PointsCallback cb) {

            BaseApplication app = (BaseApplication) context.getApplication();
            if (!CommonUtils.isNetworkAvailable(context)) {
                cb.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "shouyeV2");

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/integral.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            cb.error(context.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        JSONObject dataObj = jsonObject.optJSONObject("data");
                                        // optJSONObject returns null when "data" is missing, so
                                        // onJson can receive null on a success status and
                                        // implementers have to check it.
                                        cb.onJson(dataObj);
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = context.getString(R.string.error_unknown);
                                        }
                                        cb.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    cb.error(context.getString(R.string.error_unknown));
                                }
                            }else {
                                cb.error(context.getString(R.string.error_unknown));
                            }
                        }
                    });
        }

        /**
         * Places a points order for gift id using the shipping fields of address. address itself
         * must be non-null, because every field is read from it.
         */
        public static void submitGiftOrder(final Activity context,int id, Address address,
                                           final PointsCallback cb) {
            BaseApplication app = (BaseApplication) context.getApplication();
            if (!CommonUtils.isNetworkAvailable(context)) {
                cb.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "giftorder");
            params.addQueryStringParameter("gid", String.valueOf(id));
            // Each null address field is replaced with an empty string before it is added, so the
            // parameter is still present with an empty value.
            params.addQueryStringParameter("consignee", address.getConsignee() == null ? "" : address.getConsignee());
            params.addQueryStringParameter("city", address.getCity() == null ? "" : address.getCity());
            params.addQueryStringParameter("province", address.getProvince() == null ? "" : address.getProvince());
            params.addQueryStringParameter("address", address.getAddress() == null ? "" : address.getAddress());
            params.addQueryStringParameter("zipcode", address.getZipcode() == null ? "" : address.getZipcode());
            params.addQueryStringParameter("tel", address.getTel() == null ? "" : address.getTel());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/integral.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            cb.error(context.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        // Only the status matters here; any data in the response
                                        // is ignored and success gets a fixed text.
                                        cb.success("提交成功");
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = context.getString(R.string.error_unknown);
                                        }
                                        cb.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    cb.error(context.getString(R.string.error_unknown));
                                }
                            }else {
                                cb.error(context.getString(R.string.error_unknown));
                            }
                        }
                    });
        }
    }

    /**
     * Holds the verification form submission; submit and submitAuth send the same request.
     */
    public static class PublishService {

        /**
         * Delegates to submitAuth with the same arguments in the same order.
         */
        public static void submit(final Activity activity, String realname, String mobile,
                                  String weixin, String qq, String address, String auth_title,
                                  String auth_type, String upfiles, String about_me, final PublishCallback callback) {
            submitAuth(activity, realname, mobile, weixin, qq, address, auth_title, auth_type, upfiles, about_me, callback);
        }


        /**
         * Sends the verification form to member.php with action "submitauth". Each argument
         * becomes a query parameter of the same name, with no validation or null replacement here.
         */
        public static void submitAuth(final Activity activity, String realname, String mobile,
                                      String weixin, String qq, String address, String auth_title,
                                      String auth_type, String upfiles, String about_me, final PublishCallback callback) {
            BaseApplication app = (BaseApplication) activity.getApplication();
            if (!CommonUtils.isNetworkAvailable(activity)) {
                callback.error(activity.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "submitauth");
            params.addQueryStringParameter("realname", realname);
            params.addQueryStringParameter("mobile", mobile);
            params.addQueryStringParameter("weixin", weixin);
            params.addQueryStringParameter("qq", qq);
            params.addQueryStringParameter("address", address);
            params.addQueryStringParameter("auth_title", auth_title);
            params.addQueryStringParameter("auth_type", auth_type);
            params.addQueryStringParameter("upfiles", upfiles);
            params.addQueryStringParameter("about_me", about_me);

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            // The token is added after all form fields, so the parameters go out in the order the
            // fields were added.
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/member.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            callback.error(activity.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        // success gets a fixed text; the server's msg is not used
                                        // on this path.
                                        callback.success("提交成功");
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = activity.getString(R.string.error_unknown);
                                        }
                                        callback.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    callback.error(activity.getString(R.string.error_unknown));
                                }
                            }else {
                                callback.error(activity.getString(R.string.error_unknown));
                            }
                        }
                    });
        }
    }

    /**
     * Groups the coupon, deposit-config, shop-profile, levitate and points-task requests, which go
     * to several different endpoints.
     */
    public static class CardLoader {

        /**
         * Claims coupon couponId with action "getCoupon" on the coupon endpoint.
         */
        public static void receiveCoupon(final Context context, final int couponId,
                                         final CouponCallback cb) {
            BaseApplication app = (BaseApplication) context.getApplicationContext();
            if(!CommonUtils.isNetworkAvailable(context)) {
                cb.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }
            // A logged-out user is sent to the login flow, and cb gets no call at all. A caller
            // that waits for success or error must not assume either one will arrive in that case.
            if(!app.isLogin()) {
                AccountUtils.startOneLogin(context);
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "getCoupon");
            // couponId is sent as decimal text.
            params.addQueryStringParameter("couponId", String.valueOf(couponId));
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/coupon.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            cb.error(context.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        jsonObject.optJSONObject("data");
                                        // success is given an empty string, so the caller learns
                                        // only that the claim succeeded.
                                        cb.success("");
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = context.getString(R.string.error_unknown);
                                        }
                                        cb.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    cb.error(context.getString(R.string.error_unknown));
                                }
                            }else {
                                cb.error(context.getString(R.string.error_unknown));
                            }
                        }
                    });
        }

        /**
         * Reads the guarantee deposit settings with action "cashDepositCfg". The client version
         * goes into the URL itself, while action and token go through params.
         */
        public static void getCashDepositConfig(final Activity activity, final GuaranteeCallback callback) {
            BaseApplication app = (BaseApplication) activity.getApplication();
            if (!CommonUtils.isNetworkAvailable(activity)) {
                callback.error(activity.getString(R.string.tip_load_wifi_failure));
                return;
            }
            // AppUpdater.getClientVersion() is concatenated as it is into the ver value of the
            // query string.
            String url = "https://sdata.shop.example/app/member.php?&ver=" + AppUpdater.getClientVersion();
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "cashDepositCfg");
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    url,
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            callback.error(activity.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        JSONObject dataObj = jsonObject.optJSONObject("data");
                                        // A success status with no data object is turned into the
                                        // generic error, so onSuccess never receives a config
                                        // built from null.
                                        if(dataObj != null) {
                                            callback.onSuccess(GuaranteeCfg.getGuaranteeCfgFromJSONObject(dataObj));
                                        }else {
                                            callback.error(activity.getString(R.string.error_unknown));
                                        }
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = activity.getString(R.string.error_unknown);
                                        }
                                        callback.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    callback.error(activity.getString(R.string.error_unknown));
                                }
                            }else {
                                callback.error(activity.getString(R.string.error_unknown));
                            }
                        }
                    });
        }




        /**
         * Fetches the payment options for one or more orders with action "depositCFG3" from
         * account.php. The client version is again carried in the URL.
         */
        public static void getDepositConfig(final Activity activity,int orderId,String orderIds, final PayTypesCallback callback) {
            BaseApplication app = (BaseApplication) activity.getApplication();
            if (!CommonUtils.isNetworkAvailable(activity)) {
                callback.error(activity.getString(R.string.tip_load_wifi_failure));
                return;
            }
            String url = "https://sdata.shop.example/app/account.php?&ver=" + AppUpdater.getClientVersion();
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "depositCFG3");
            // orderIds is always added. When it is null or empty, a second orderIds value carrying
            // the single orderId is added as well, so an empty orderIds with orderId 42 also sends
            // "42".
            params.addQueryStringParameter("orderIds", orderIds+"");
            if(orderIds==null||orderIds.isEmpty()){
                params.addQueryStringParameter("orderIds", orderId+"");
            }

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    url,
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            callback.error(activity.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        JSONObject dataObj = jsonObject.optJSONObject("data");
                                        // The callback has already been told about the error, so
                                        // the return ends the handler without building any lists.
                                        if(dataObj == null) {
                                            callback.error(activity.getString(R.string.error_unknown));
                                            return;
                                        }
                                        // Both lists start empty, so missing or empty arrays
                                        // produce empty lists rather than null.
                                        ArrayList<PayType> payTypes = new ArrayList<PayType>();
                                        ArrayList<PayType> hidepayTypes = new ArrayList<PayType>();
                                        // A missing "data" object has already been reported as an
                                        // error above.
                                        JSONArray showpayment = dataObj.optJSONArray("showPayment");

                                        if(showpayment != null && showpayment.length() > 0) {
                                            for (int i=0;i<showpayment.length();i++) {
                                                // optJSONObject returns null for an entry that is
                                                // not an object. That null still goes to the PayType
                                                // factory and its result is added, so each array
                                                // index adds exactly one element.
                                                payTypes.add(PayType.getPayTypeFromJSONObject(showpayment.optJSONObject(i)));
                                            }
                                        }

                                        JSONArray hidePayment = dataObj.optJSONArray("hidePayment");
                                        if(hidePayment != null && hidePayment.length() > 0) {
                                            for (int i=0;i<hidePayment.length();i++) {
                                                hidepayTypes.add(PayType.getPayTypeFromJSONObject(hidePayment.optJSONObject(i)));
                                            }
                                        }

                                        // Both amounts default to zero when their keys are absent.
                                        // has() is checked first because optDouble returns NaN for
                                        // a missing key.
                                        double walletMoney = 0;
                                        double unFrozenMoney = 0;

                                        if( dataObj.has("walletMoney")) {
                                            walletMoney = dataObj.optDouble("walletMoney");
                                        }
                                        if( dataObj.has("unFrozenMoney")) {
                                            unFrozenMoney = dataObj.optDouble("unFrozenMoney");
                                        }

                                        LogUtils.e("depositCFG3","walletMoney = " +walletMoney +",unFrozenMoney= " +unFrozenMoney);
                                        // The cast to float can round large amounts: 12345678.9
                                        // becomes 12345679.0.
                                        callback.onSuccess(payTypes,hidepayTypes,(float)walletMoney,(float)unFrozenMoney);
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = activity.getString(R.string.error_unknown);
                                        }
                                        callback.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    callback.error(activity.getString(R.string.error_unknown));
                                }
                            }else {
                                callback.error(activity.getString(R.string.error_unknown));
                            }
                        }
                    });
        }


        /**
         * Loads the shop profile of user uid from member.php with action "getUserShop" and reports
         * through SellerProfileCallback.
         */
        public static void getUserShop(final Activity activity, int uid, final SellerProfileCallback
                callback) {
            BaseApplication app = (BaseApplication) activity.getApplication();
            if (!CommonUtils.isNetworkAvailable(activity)) {
                callback.error(activity.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "getUserShop");
            params.addQueryStringParameter("uid", String.valueOf(uid));
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/member.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            callback.error(activity.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        JSONObject dataObj = jsonObject.optJSONObject("data");
                                        // The data object, or null when it is missing, goes
                                        // straight to the SellerProfile factory.
                                        callback.onSuccess(SellerProfile.getSellerProfileFromJSONObject(dataObj));
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = activity.getString(R.string.error_unknown);
                                        }
                                        callback.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    callback.error(activity.getString(R.string.error_unknown));
                                }
                            }else {
                                callback.error(activity.getString(R.string.error_unknown));
                            }
                        }
                    });
        }

        /**
         * Fetches the levitate item. The action is fixed inside the URL, so params carry only the
         * token, and the caller's Gson is passed through to the Relate factory.
         */
        public static void getLevitateRelate(final Context context,final Gson gson, final RelateCallback
                cb) {
            BaseApplication app = (BaseApplication) context.getApplicationContext();
            if(!CommonUtils.isNetworkAvailable(context)) {
                // No network leads to onFallback rather than an error message, the same as every
                // other failure path in this method.
                cb.onFallback();
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/_sundry.php?action=levitate",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            cb.onFallback();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        JSONObject dataObj = jsonObject.optJSONObject("data");
                                        // A success status without data falls back instead of
                                        // building a Relate from null.
                                        if(dataObj != null) {
                                            cb.onRelate(NotifyMsg.Relate.getRelateFromJSONObject(gson, dataObj));
                                        }else {
                                            cb.onFallback();
                                        }
                                    }else {
                                        // The server's msg is not read on a non-success status;
                                        // the caller gets only the fallback.
                                        cb.onFallback();
                                    }
                                }catch (JSONException e1) {
                                    cb.onFallback();
                                }
                            }else {
                                cb.onFallback();
                            }
                        }
                    });
        }

        /**
         * Runs the coupon action the caller names. On success the server's msg goes to success; if
         * msg is absent, getString throws and the caller receives the generic error instead.
         */
        public static void callCoupon(final Context context,String action, final CouponCallback cb) {
            BaseApplication app = (BaseApplication) context.getApplicationContext();
            if(!CommonUtils.isNetworkAvailable(context)) {
                cb.error(context.getString(R.string.tip_load_wifi_failure));
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", action);
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/coupon.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            cb.error(context.getString(R.string.error_unknown));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        // On the success path msg is read with getString, so it
                                        // must be present or the response is reported as an error.
                                        cb.success(jsonObject.getString("msg"));
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        if(msg == null) {
                                            msg = context.getString(R.string.error_unknown);
                                        }
                                        cb.error(msg);
                                    }
                                }catch (JSONException e1) {
                                    cb.error(context.getString(R.string.error_unknown));
                                }
                            }else {
                                cb.error(context.getString(R.string.error_unknown));
                            }
                        }
                    });
        }

        /**
         * Asks coupon.php with action "start" for an image and action pair, which the caller
         * receives through onStart or else falls back.
         */
        public static void startCoupon(final Context context,
                                       final StartCallback cb) {
            BaseApplication app = (BaseApplication) context.getApplicationContext();
            if(!CommonUtils.isNetworkAvailable(context)) {
                cb.onFallback();
                return;
            }
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "start");
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/coupon.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            cb.onFallback();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if(!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    if("success".equalsIgnoreCase(status)) {
                                        JSONObject dataObj = jsonObject.optJSONObject("data");
                                        if(dataObj == null) {
                                            cb.onFallback();
                                            return;
                                        }
                                        // optString returns an empty string for a missing key and
                                        // optInt returns 0, so a missing needBindPhone reads as 0.
                                        String cover = dataObj.optString("image");
                                        String action = dataObj.optString("action");
                                        int needBindPhone =dataObj.optInt("needBindPhone");
                                        // Both strings must be non-empty: image "a.png" with an
                                        // empty action still ends in onFallback.
                                        if(! StringUtils.isEmpty(cover) && ! StringUtils.isEmpty(action)) {
                                            cb.onStart(cover, action,needBindPhone);
                                        }else {
                                            cb.onFallback();
                                        }
                                    }else {
                                        cb.onFallback();
                                    }
                                }catch (JSONException e1) {
                                    cb.onFallback();
                                }
                            }else {
                                cb.onFallback();
                            }
                        }
                    });
        }

        /**
         * Runs fetchIntegral with action "share". The outcome arrives on executeCallBack's success
         * or error.
         */
        public static void shareTask(final Activity context, final PointsCallback executeCallBack) {
            fetchIntegral(context, "share", executeCallBack);
        }

        /**
         * Fire-and-forget form of fetchIntegral. Every outcome, including no network, lands in an
         * empty override, so the caller learns nothing about the result.
         */
        public static void trigger(final Activity context, String task) {
            fetchIntegral(context, task, new PointsCallback() {
                @Override
                public void onGift(Gift data) {

                }

                @Override
                public void onJson(JSONObject data) {

                }

                @Override
                public void success(String txt) {

                }

                @Override
                public void error(String txt) {

                }
            });
        }

        /**
         * Runs the points task named by action against integral.php and reports success with a
         * fixed text or an error message.
         */
        public static void fetchIntegral(final Activity activity,String action, final PointsCallback
                callback) {
            BaseApplication app = (BaseApplication) activity.getApplication();
            if (!CommonUtils.isNetworkAvailable(activity)) {
                callback.error(activity.getString(R.string.tip_load_wifi_failure));
                return;
            }
            // An action that StringUtils.isEmpty accepts is replaced with "share", so an empty
            // string runs the share task.
            if(StringUtils.isEmpty(action)){
                action="share";
            }
            CommonUtils.ignore(action);
            // The "lottery" action takes a separate route through requestShareLottery, and
            // callback is never called for it, so a caller waiting on it gets no answer.
            if(action.equals("lottery")) {
                //直接申请一次
                requestShareLottery(activity);
            }else{
                RequestParams params = HttpUtils2.getRequestParams();
                params.addQueryStringParameter("action", action);
                HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
                HttpUtils2.getHttpUtils().configTimeout(8000);
                HttpUtils2.getHttpUtils().configSoTimeout(8000);
                params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
                // The action is sent as given apart from the share default above, so integral.php
                // decides whether it is a known task.
                HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                        "https://sdata.shop.example/app/integral.php",
                        params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException e, String s) {
                                callback.error(activity.getString(R.string.error_unknown));
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String s = responseInfo.result;
                                if(!TextUtils.isEmpty(s)) {
                                    CommonUtils.ignore("share response:"+s);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String status = jsonObject.getString("status");
                                        if("success".equalsIgnoreCase(status)) {
                                            // success gets a fixed text; the response's msg and
                                            // data are not passed on.
                                            callback.success("提交成功");
                                        }else {
                                            String msg = jsonObject.getString("msg");
                                            if(msg == null) {
                                                msg = activity.getString(R.string.error_unknown);
                                            }
                                            callback.error(msg);
                                        }
                                    }catch (JSONException e1) {
                                        callback.error(activity.getString(R.string.error_unknown));
                                    }
                                }else {
                                    callback.error(activity.getString(R.string.error_unknown));
                                }
                            }
                        });
            }
        }

        /**
         * Sends the share request to lottery.php with the action in the URL and only the token as
         * a parameter. Both callbacks are empty, so the result is discarded. No network check
         * happens here; an offline attempt ends in the empty onFailure.
         */
        public static void requestShareLottery(final Activity context) {
            BaseApplication app = (BaseApplication) context.getApplication();
            RequestParams params = HttpUtils2.getRequestParams();
            // The token is added before the timeouts here, unlike the other helpers. The order has
            // no effect, because params are only read when send is called.
            params.addQueryStringParameter("token", app.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                    "https://sdata.shop.example/app/lottery.php?action=share",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                        }
                    });
        }
    }

    /**
     * Callback used by loadCardList. onCards receives the same list that loadCoupons passed to its
     * own success.
     */
    public interface CardListCallback {
        void onCards(ArrayList<Card> cards);
        void error(String txt);
    }

    /** The coupon list of the given action (loadCoupons); the list passed on is never null. */
    public static void loadCardList(Context context, String action, final CardListCallback callback) {
        // Each CouponCallback2 outcome is forwarded one to one, so errors, including the
        // no-network text, reach callback unchanged.
        loadCoupons(context, action, new CouponCallback2() {
            @Override
            public void success(ArrayList<Card> cardArrayList) {
                callback.onCards(cardArrayList);
            }

            @Override
            public void error(String txt) {
                callback.error(txt);
            }
        });
    }
}
