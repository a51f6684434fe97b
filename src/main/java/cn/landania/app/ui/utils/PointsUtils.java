/*
 * Wraps authenticated requests to the app's backend .php endpoints for coupons, verification,
 * gifts, invites, sign-in, share reporting, payment and deposit configuration, and start-screen
 * content. Most request methods follow one sequence: check connectivity, build query parameters
 * around an action name, configure the shared HttpUtils2 client, append the session token from
 * BaseApplication, send, then turn the JSON reply into a call on a caller-supplied callback
 * interface. A reply counts as successful when its "status" equals "success", ignoring case. Other
 * statuses usually forward the server's "msg". Empty bodies, malformed JSON and transport failures
 * report the generic error_unknown string. The nested helper classes only group static methods and
 * hold no state.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.landania.app.BaseApplication;
import cn.landania.app.AppConstants;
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
import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields and only static members, so the only state shared between calls is the
 * HttpUtils2 client and the token that BaseApplication hands out.
 */
public class PointsUtils {

    /**
     * Receives getPayCfg's result. The first list comes from the reply's showPayment array and the
     * second from hidePayment, each in server order. error gets the server msg, the no-network tip
     * or error_unknown.
     */
    public interface PayCfgCallBack {
        public void success(ArrayList<PayType> payTypes, ArrayList<PayType> useLessPayTypes);
        public void error(String errMsg);
    }

    /**
     * Used by getGuaranteeCfg, which calls success only when the reply carries a non-null data
     * object.
     */
    public interface GuaranteeCfgCallBack {
        public void success(GuaranteeCfg guaranteeCfg);
        public void error(String errMsg);
    }

    /**
     * Used by getStartAdInfo. Every failure there, including no network, ends in the argument-less
     * error, so an implementer cannot tell the causes apart.
     */
    public interface StartADCallBack {
        public void success(NotifyMsg.Relate relate);
        public void error();
    }

    /**
     * Used by getStartCardInfo, which calls success only when both image and action are non-empty.
     * needBindPhone is 0 when the reply lacks it.
     */
    public interface StartCardCallBack {
        public void success(String image, String action, int needBindPhone);
        public void error();
    }

    /**
     * Shared by getCard, which passes an empty string to success, and getStartCard, which passes
     * the server's msg text.
     */
    public interface CardCallBack {
        public void success(String welcome);
        public void error(String errMsg);
    }

    /**
     * Filled by getSellerProfile from the data object of the member endpoint's reply.
     */
    public interface SellerProfileCallBack {
        public void success(SellerProfile sellerProfile);
        public void error(String errMsg);
    }

    /**
     * Used by AddVHelper.submit. The tip handed to success is a fixed literal rather than text
     * from the server.
     */
    public interface AddvCallBack {
        public void success(String tip);
        public void error(String errMsg);
    }

    /**
     * Shared by SignHelper.getInfo and SignHelper.submit. Both parse their reply's data object
     * into SignData, so one implementation can serve both calls.
     */
    public interface SignCallBack {
        public void success(SignData signData);
        public void error(String errMsg);
    }

    /**
     * InviteHelper.getInfo calls the InviteData overload and InviteHelper.submit calls the String
     * overload. Implementers must provide both even though each request uses only one.
     */
    public interface InviteCallBack {
        public void success(InviteData inviteData);
        public void success(String tip);
        public void error(String errMsg);
    }

    /**
     * Implementations must supply all three success overloads. GiftHelper.getInfo uses the
     * JSONObject form, getDetail the Gift form, and orderConfirm and the three-argument shareApp
     * the String form.
     */
    public interface CallBack {
        public void success(String tip);
        public void success(JSONObject data);
        public void success(Gift gift);
        public void error(String errMsg);
    }

    public interface CardListCallBack {
        public void success(ArrayList<Card> list);
        public void error(String errMsg);
    }

    /**
     * Loads a coupon list from the coupon endpoint for the caller's action and delivers it to
     * executeCallBack. When the network is down, error runs synchronously before this method
     * returns. Otherwise the callback runs later, from the send callback.
     */
    public static void getCardList(final Context context, String action, final CardListCallBack executeCallBack) {
        // The cast requires the app's Application class to be BaseApplication. With any other
        // class it throws ClassCastException before any request is built.
        final BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        // Without a connection, error receives the connectivity tip on the caller's thread and no
        // request is sent.
        if(!CommonUtils.isNetworkAvailable(context)) {
            executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
            return ;
        }
        RequestParams params = new RequestParams();
        // action is supplied by the caller, so the same method can request different list actions
        // from the coupon endpoint.
        params.addQueryStringParameter("action", action);
        // These settings change the shared HttpUtils2 instance, so they stay in effect for every
        // later request, not just this one. A cache expiry of 0 keeps responses from being served
        // from the cache. The 8000 ms connect and read timeouts mean a stalled request fails after
        // about 8 seconds for each phase. Every method in this class repeats these three calls
        // before sending.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        // The token is read anew on every call rather than kept here. Like the action, it travels
        // as a query-string parameter.
        params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
        // The endpoint is fixed. The HTTP method comes from AppConstants.REQUEST_METHOD, and the
        // RequestCallBack below receives the body as a String.
        HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/coupon.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // responseInfo.result holds the body. TextUtils.isEmpty is true for both null and
                // "", so either case falls through to error_unknown.
                String result = responseInfo.result;
                if(!TextUtils.isEmpty(result)) {
                    try
                    {
                        JSONObject object = new JSONObject(result);
                        // getString throws JSONException when "status" is missing, which lands in
                        // the catch and reports error_unknown. The case-insensitive comparison
                        // means "SUCCESS" also counts.
                        if ("success".equalsIgnoreCase(object.getString("status"))) {
                            // One Gson instance is created per reply and reused for every element
                            // of the list.
                            Gson gson = new Gson();

                            // optJSONArray returns null when "list" is absent or not an array. The
                            // length check below then leaves data empty, so a success reply
                            // without cards still calls success with an empty ArrayList rather
                            // than error.
                            JSONArray list = object.optJSONArray("list");

                            ArrayList<Card> data = new ArrayList<Card>();

                            if (list != null && list.length() > 0) {
                                for (int i = 0; i < list.length(); i ++){
                                    // Elements for which getCardFromJSONObject returns null are
                                    // dropped. For example, a three-element list whose second
                                    // entry parses to null delivers two cards in server order. An
                                    // element that is not a JSON object makes getJSONObject throw,
                                    // which fails the whole call.
                                    Card card = Card.getCardFromJSONObject(gson, list.getJSONObject(i));
                                    if(card != null) {
                                        data.add(card);
                                    }
                                }
                            }

                            // success runs even when no card survived parsing.
                            executeCallBack.success(data);
                        } else {
                            // A non-success status forwards the server's msg. If "msg" is missing,
                            // getString throws and the catch reports error_unknown instead.
                            String errMsg = object.getString("msg");
                            executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                        }
                    }catch (JSONException e) {
                        // Any JSONException while parsing, including one from a single bad
                        // element, reports error_unknown, so a caller never receives a partial
                        // list.
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                } else {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures discard both the HttpException and the library's message and
                // report error_unknown.
                executeCallBack.error(context.getString(R.string.error_unknown));
            }
        });
    }

    /**
     * Holds the verification submission sent to the member endpoint with action submitauth.
     */
    public static class AddVHelper {
        /**
         * Sends every field in one request as query-string parameters, exactly as passed. Nothing
         * is trimmed or validated here. The reply's data, if any, is not read.
         */
        public static void submit(final Activity context, final String realname,
                                  final String mobile,
                                  final String weixin,
                                  final String qq,
                                  final String address,
                                  final String authTitle,
                                  final String authType,
                                  final String upFiles,
                                  final String avoutMe,
                                  final AddvCallBack executeCallBack) {
            // The Activity's getApplication must return a BaseApplication, or the cast throws
            // before any request is built.
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "submitauth");
            params.addQueryStringParameter("realname", realname);
            params.addQueryStringParameter("mobile", mobile);
            params.addQueryStringParameter("weixin", weixin);
            params.addQueryStringParameter("qq", qq);
            params.addQueryStringParameter("address", address);
            params.addQueryStringParameter("auth_title", authTitle);
            params.addQueryStringParameter("auth_type", authType);
            params.addQueryStringParameter("upfiles", upFiles);
            params.addQueryStringParameter("about_me", avoutMe);
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/member.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                // Success reports a fixed tip literal to the caller instead of any
                                // text from the reply.
                                executeCallBack.success("提交成功");
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }
    }

    /**
     * Gift requests all go to the integral endpoint. They differ in action and in which CallBack
     * success overload they call.
     */
    public static class GiftHelper {

        /**
         * Fetches gift home data with action shouyeV2 and hands the raw data object to
         * success(JSONObject), leaving parsing to the caller.
         */
        public static void getInfo(final Activity context, final CallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "shouyeV2");
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/integral.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                // optJSONObject yields null when "data" is absent or not an
                                // object. That null reaches success unchanged, so implementers of
                                // success(JSONObject) receive null in that case.
                                JSONObject data = object.optJSONObject("data");
                                executeCallBack.success(data);
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }

        /**
         * Loads one gift with action viewgift. id is sent as its decimal string, so 57 becomes
         * "57".
         */
        public static void getDetail(final Activity context, int id, final CallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "viewgift");
            params.addQueryStringParameter("id", String.valueOf(id));
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/integral.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                JSONObject data = object.optJSONObject("data");
                                // data is null when the reply lacks it, and it goes to
                                // Gift.getGiftFromJSONObject as is. Whatever that parser returns
                                // is passed to success(Gift).
                                executeCallBack.success(Gift.getGiftFromJSONObject(data));
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }

        /**
         * Places a gift order for gid with action giftorder and the given shipping address.
         * address itself must be non-null, because its getters are called before any request is
         * built.
         */
        public static void orderConfirm(final Activity context, int gid, Address address, final CallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "giftorder");
            params.addQueryStringParameter("gid", String.valueOf(gid));
            // Each null address field is sent as an empty string, so all six address parameters
            // are always present. For example, a null zipcode goes out as zipcode with an empty
            // value.
            params.addQueryStringParameter("consignee", address.getConsignee() == null ? "" : address.getConsignee());
            params.addQueryStringParameter("city", address.getCity() == null ? "" : address.getCity());
            params.addQueryStringParameter("province", address.getProvince() == null ? "" : address.getProvince());
            params.addQueryStringParameter("address", address.getAddress() == null ? "" : address.getAddress());
            params.addQueryStringParameter("zipcode", address.getZipcode() == null ? "" : address.getZipcode());
            params.addQueryStringParameter("tel", address.getTel() == null ? "" : address.getTel());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/integral.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                // success gets a fixed tip literal. The reply's data is not read.
                                executeCallBack.success("提交成功");
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }
    }

    /**
     * Invite-code requests against the user-relation endpoint. Both methods take an InviteCallBack
     * but call different success overloads.
     */
    public static class InviteHelper {
        /**
         * Requests action myinvitecode and parses the reply's data into InviteData before calling
         * success(InviteData).
         */
        public static void getInfo(final Activity context, final InviteCallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "myinvitecode");
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/user_relation.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                JSONObject data = object.optJSONObject("data");
                                // As in getDetail, a missing data object reaches the parser as
                                // null.
                                executeCallBack.success(InviteData.getInviteDataFromJSONObject(data));
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }

        /**
         * Sends inviteCode with action inputinvitecode. success(String) receives a fixed tip, not
         * server text.
         */
        public static void submit(final Activity context, String inviteCode, final InviteCallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "inputinvitecode");
            params.addQueryStringParameter("invitecode", inviteCode);
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/user_relation.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                executeCallBack.success("输入邀请码成功");
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }
    }

    /**
     * Sign-in requests against the signin endpoint. Both methods turn the reply's data into
     * SignData.
     */
    public static class SignHelper {
        /**
         * Requests action shouye from the sign-in endpoint and parses data into SignData.
         */
        public static void getInfo(final Activity context, final SignCallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "shouye");
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/signin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                JSONObject data = object.optJSONObject("data");
                                executeCallBack.success(SignData.getSignDataFromJSONObject(data));
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }

        /**
         * Sends action signin with clicksFocus as the click_focus parameter in decimal form, so 1
         * becomes "1". The reply's data is parsed the same way as in getInfo, so the caller gets a
         * SignData built from this reply.
         */
        public static void submit(final Activity context, int clicksFocus, final SignCallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "signin");
            params.addQueryStringParameter("click_focus", String.valueOf(clicksFocus));
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/signin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                JSONObject data = object.optJSONObject("data");
                                executeCallBack.success(SignData.getSignDataFromJSONObject(data));
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }

    }

    /**
     * Collects the remaining requests: seller profile, share reporting, payment and deposit
     * configuration, start-screen content and coupon calls. Several of them take a plain Context
     * and reach BaseApplication through getApplicationContext instead of an Activity.
     */
    public static class OtherHelper {


        /**
         * Fetches the shop profile of user uid from the member endpoint with action getUserShop
         * and parses data into SellerProfile.
         */
        public static void getSellerProfile(final Activity context, int uid, final SellerProfileCallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "getUserShop");
            params.addQueryStringParameter("uid", String.valueOf(uid));
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/member.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                JSONObject data = object.optJSONObject("data");
                                executeCallBack.success(SellerProfile.getSellerProfileFromJSONObject(data));
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }

        /**
         * Fire-and-forget form of the three-argument shareApp. Every method of the callback below
         * has an empty body, so no-network errors, server errors and successes all vanish.
         */
        public static void shareApp(final Activity context, String action) {
            // Results are ignored
            shareApp(context, action, new CallBack() {
                @Override
                public void success(String tip) {
                }

                @Override
                public void success(JSONObject data) {
                }

                @Override
                public void success(Gift gift) {
                }

                @Override
                public void error(String errMsg) {
                }
            });
        }

        /**
         * Convenience overload that reports with action "share" and forwards the caller's callback
         * unchanged.
         */
        public static void shareApp(final Activity context, CallBack executeCallBack) {
            shareApp(context, "share", executeCallBack);
        }

        /**
         * Reports a lottery share to the lottery endpoint. Unlike the other requests, it does no
         * connectivity check and takes no callback. Its action is part of the URL instead of a
         * parameter, and both success and failure are ignored, so no caller sees the outcome.
         */
        public static void shareLottery(final Activity context) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            RequestParams params = new RequestParams();
            // The token is added before the client is configured. The order does not matter,
            // because params is only read when send runs.
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/lottery.php?action=share", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }
            });
        }

        /**
         * Reports a share event for action and tells executeCallBack the result. Connectivity is
         * checked first, so even a lottery request reports the no-network tip; after that, the
         * lottery path never calls executeCallBack.
         */
        public static void shareApp(final Activity context, String action, final CallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }

            // An action that StringUtils reports as empty falls back to "share", the same default
            // the two-argument overload uses.
            if(StringUtils.isEmpty(action)) {
                action = "share";
            }

            // The action is logged after defaulting, so the log shows the value actually sent.
            CommonUtils.log(action);

            // Only an exact, case-sensitive match of "lottery" takes this branch. It hands off to
            // shareLottery and returns, leaving executeCallBack uncalled.
            if(action.equals("lottery")) {
                //分享去抽奖
                shareLottery(context);
                return;
            }

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", action);
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            // Share events other than lottery go to the integral endpoint, with action as a query
            // parameter.
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/integral.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        // The raw body is logged before parsing, so the log shows replies even
                        // when they fail to parse.
                        CommonUtils.log("share response:" + result);
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                // success(String) gets a fixed tip literal. The JSONObject and
                                // Gift overloads are never called from this method.
                                executeCallBack.success("提交成功");
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }

        /**
         * Loads the payment methods for an order from the account endpoint with action
         * depositCFG3. The app's version name from UpdateUtils is appended to the URL as ver. Both
         * lists in the result may be empty.
         */
        public static void getPayCfg(final Activity context, final int orderId, final String orderIds, final PayCfgCallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }

            String url = "https://data.app-host.example/app/account.php?&ver=" + UpdateUtils.getAndroidVerName();

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "depositCFG3");
            // orderIds is added first, in every case, converted to text by the string
            // concatenation.
            params.addQueryStringParameter("orderIds", orderIds + "");

            // When orderIds is null or empty, orderId's decimal text is also added under the same
            // name orderIds. For example, orderIds "" with orderId 42 adds an orderIds parameter
            // valued "42".
            if (orderIds == null || orderIds.isEmpty()) {
                params.addQueryStringParameter("orderIds", orderId + "");
            }

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                JSONObject data = object.optJSONObject("data");
                                // A success status without a data object is treated as a failure
                                // with error_unknown. The return keeps the list building below
                                // from running on null.
                                if (data == null) {
                                    executeCallBack.error(context.getString(R.string.error_unknown));
                                    return;
                                }
                                ArrayList<PayType> payTypes = new ArrayList<PayType>();
                                ArrayList<PayType> useLessPayTypes = new ArrayList<PayType>();

                                {
                                    JSONArray array = data.optJSONArray("showPayment");
                                    if(array != null && array.length() > 0) {
                                        for (int i = 0; i < array.length(); i ++) {
                                            // Each element goes through optJSONObject, which gives
                                            // null for a non-object entry. Whatever the parser
                                            // returns is added without a null filter, unlike
                                            // getCardList, so the list size matches the server
                                            // array. A missing or empty showPayment yields an
                                            // empty list, not an error.
                                            payTypes.add(PayType.getPayTypeFromJSONObject(array.optJSONObject(i)));
                                        }
                                    }
                                }

                                {
                                    // hidePayment fills the second list the callback receives,
                                    // under the same rules as showPayment.
                                    JSONArray array = data.optJSONArray("hidePayment");
                                    if(array != null && array.length() > 0) {
                                        for (int i = 0; i < array.length(); i ++) {
                                            useLessPayTypes.add(PayType.getPayTypeFromJSONObject(array.optJSONObject(i)));

                                        }
                                    }
                                }

                                // Both lists keep server order. For example, two showPayment
                                // entries and no hidePayment array deliver a two-element list and
                                // an empty one.
                                executeCallBack.success(payTypes, useLessPayTypes);
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }

        /**
         * Loads the deposit configuration from the member endpoint with action cashDepositCfg. As
         * in getPayCfg, the app's version name is appended to the URL as ver.
         */
        public static void getGuaranteeCfg(final Activity context, final GuaranteeCfgCallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplication();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }

            String url = "https://data.app-host.example/app/member.php?&ver=" + UpdateUtils.getAndroidVerName();

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "cashDepositCfg");
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                JSONObject data = object.optJSONObject("data");
                                // Only a non-null data object is parsed. A success reply without
                                // it reports error_unknown.
                                if(data != null) {
                                    executeCallBack.success(GuaranteeCfg.getGuaranteeCfgFromJSONObject(data));
                                }else {
                                    executeCallBack.error(context.getString(R.string.error_unknown));
                                }
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }

        /**
         * Fetches a start-screen item from the sundry endpoint, with its action fixed in the URL,
         * and parses it with the caller's Gson. No network, an empty body, bad JSON, a non-success
         * status, missing data and a transport error all end in error(). The server's msg is never
         * read.
         */
        public static void getStartAdInfo(Context context, Gson gson, final StartADCallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error();
                return ;
            }
            RequestParams params = new RequestParams();
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/_sundry.php?action=levitate", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                JSONObject data = object.optJSONObject("data");
                                if (data != null) {
                                    // gson can be used inside the anonymous callback because Java
                                    // allows captured parameters that are never reassigned.
                                    executeCallBack.success(NotifyMsg.Relate.getRelateFromJSONObject(gson, data));
                                } else {
                                    executeCallBack.error();
                                }
                            } else {
                                // Non-success replies are reported without their msg text, since
                                // StartADCallBack.error takes no argument.
                                executeCallBack.error();
                            }
                        } catch (JSONException e) {
                            executeCallBack.error();
                        }
                    } else {
                        executeCallBack.error();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error();
                }
            });
        }

        /**
         * Claims coupon couponId with action getCoupon. Connectivity is checked first, then login.
         * A logged-out user triggers LoginUtils.goToLogin, and the method returns without calling
         * executeCallBack, so a caller waiting on it gets no answer.
         */
        public static void getCard(final Context context, int couponId, final CardCallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }

            if(!baseApplication.isLogin()) {
                LoginUtils.goToLogin(context);
                return;
            }

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "getCoupon");
            params.addQueryStringParameter("couponId", String.valueOf(couponId));
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/coupon.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                JSONObject data = object.optJSONObject("data");
                                // On success the callback gets an empty string. The data object
                                // read just above does not affect what is passed.
                                executeCallBack.success("");
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }

        /**
         * Sends the caller's action to the coupon endpoint and, on success, passes the reply's msg
         * to success as its text.
         */
        public static void getStartCard(Context context, String action, final CardCallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
                return ;
            }
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", action);
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/coupon.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if(!TextUtils.isEmpty(result)) {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                // A success reply must still carry "msg". getString throws when it
                                // is missing, and the catch then reports error_unknown even though
                                // status was success.
                                executeCallBack.success(object.getString("msg"));
                            } else {
                                String errMsg = object.getString("msg");
                                executeCallBack.error(errMsg == null ? context.getString(R.string.error_unknown) : errMsg);
                            }
                        }catch (JSONException e) {
                            executeCallBack.error(context.getString(R.string.error_unknown));
                        }
                    } else {
                        executeCallBack.error(context.getString(R.string.error_unknown));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            });
        }

        /**
         * Loads start-screen card content from the coupon endpoint with action start. Every
         * failure ends in the argument-less error().
         */
        public static void getStartCardInfo(Context context, final StartCardCallBack executeCallBack) {
            final BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
            if(!CommonUtils.isNetworkAvailable(context)) {
                executeCallBack.error();
                return ;
            }
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("action", "start");
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(8000);
            HttpUtils2.getHttpUtils().configSoTimeout(8000);
            params.addQueryStringParameter("token", baseApplication.getAccessTokenManager().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app-host.example/app/coupon.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                JSONObject data = object.optJSONObject("data");
                                // A success reply without a data object ends in error(), and the
                                // return stops the field reads below.
                                if (data == null) {
                                    executeCallBack.error();
                                    return;
                                }
                                // optString returns "" and optInt returns 0 for missing keys, so a
                                // reply without needBindPhone is delivered with 0. The local
                                // action here is the server-supplied value, not the request's
                                // "start".
                                String image = data.optString("image");
                                String action = data.optString("action");
                                int needBindPhone = data.optInt("needBindPhone");

                                //图和链接不为空才行
                                if(!StringUtils.isEmpty(image) && !StringUtils.isEmpty(action)) {
                                    // Reached only when both strings are non-empty. For example,
                                    // image "x" with action "" goes to error() below instead,
                                    // whatever needBindPhone holds.
                                    executeCallBack.success(image, action, needBindPhone);
                                } else {
                                    executeCallBack.error();
                                }

                            } else {
                                executeCallBack.error();
                            }
                        } catch (JSONException e) {
                            executeCallBack.error();
                        }
                    } else {
                        executeCallBack.error();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    executeCallBack.error();
                }
            });
        }




    }
}
