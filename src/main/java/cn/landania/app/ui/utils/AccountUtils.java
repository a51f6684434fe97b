/*
 * Account helpers for signing in: sending sign, nickname-check and SMS-code requests to the
 * server, building shared request parameters, reading a device identifier, and opening the login
 * and registration screens and login prompts. Both sign methods collect the non-empty fields of a
 * LoginObject, add the version and, while someone is logged in, the saved token, then send the
 * request. On a success status with a token they save the user, register for XG push and bind the
 * push device. sign hands a fixed set of actions to signWithMap, which packs every parameter into
 * one encoded field. Request outcomes reach callers only through LoginCallback.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import app.common.AppUpdater;
import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.UmengHelper;
import cn.landania.app.model.LoginObject;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.User;
import cn.landania.app.ui.LoginActivity;
import cn.landania.app.ui.RegistStep1Activity;
import cn.landania.app.ui.branch.login.OneLoginActivity;
import cn.landania.app.widget.dialog.AlertDialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountUtils {

    /**
     * Receives the outcome of a request. error is given an empty string when neither the server
     * nor a string resource supplies a message, so an empty txt means no message was available.
     */
    public interface LoginCallback {
        void success();

        void error(String txt);
    }

    /**
     * Device identifier kept in a static field once getImei reads a non-empty value. While it is
     * empty, getImei queries the system again.
     */
    static String cachedImei = "";

    /**
     * Sends a sign request for action and reports the outcome through callback, which may be null.
     * action must be non-null, because action.equals runs first. Actions in the list below are
     * delegated, and all others go as plain query parameters. The network check runs only after
     * that delegation, so signWithMap does its own. When the request succeeds with a token,
     * context is cast to Activity for the push-device binding, so the caller must pass an
     * Activity.
     */
    public final static void sign(final Context context, LoginObject mLoginObject, String action,
                                  final LoginCallback callback) {
        // These actions send their parameters encoded in a single "bDstr" field
        if (action.equals("reg") || action.equals("login") || action.equals("resetPWD") || action.equals("resetpwd") || action.equals("unbind") || action.equals("unbindPhone") || action.equals("bindPhone") || action.equals("bindphone") || action.equals("unbindphone")) {
            signWithMap(context, mLoginObject, action, callback);
            return;
        }
        // With no network, error gets the network_not_connect string and no request is made.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.error(context.getResources().getString(R.string.network_not_connect));
            }
            return;
        }
        String logText = "Sign mLoginObject == " + mLoginObject.getMobile();

        RequestParams params = HttpUtils2.getRequestParams();
        // Each optional field is added only when TextUtils.isEmpty is false, so null or blank
        // values of LoginObject leave their parameter out entirely.
        if (!TextUtils.isEmpty(mLoginObject.getNickname())) {
            params.addQueryStringParameter("nickname", mLoginObject.getNickname());
        }

        if (!TextUtils.isEmpty(mLoginObject.getMobile())) {
            params.addQueryStringParameter("phone", mLoginObject.getMobile());
        }

        if (!TextUtils.isEmpty(mLoginObject.getCode())) {
            params.addQueryStringParameter("smscon", mLoginObject.getCode());
        }

        if (!TextUtils.isEmpty(mLoginObject.getPassword())) {
            params.addQueryStringParameter("password", mLoginObject.getPassword());
        }

        if (!TextUtils.isEmpty(mLoginObject.getPassword2())) {
            params.addQueryStringParameter("password2", mLoginObject.getPassword2());
        }

        if (!TextUtils.isEmpty(mLoginObject.getLoginname())) {
            params.addQueryStringParameter("loginname", mLoginObject.getLoginname());
        }

        if (!TextUtils.isEmpty(mLoginObject.getAvatar())) {
            params.addQueryStringParameter("avatar", mLoginObject.getAvatar());
        }

        if (!TextUtils.isEmpty(mLoginObject.getDevicetoken())) {
            params.addQueryStringParameter("devicetoken", mLoginObject.getDevicetoken());
        }

        if (!TextUtils.isEmpty(mLoginObject.getDevicetag())) {
            params.addQueryStringParameter("devicetag", mLoginObject.getDevicetag());
        }

        if (!TextUtils.isEmpty(mLoginObject.getDeviceos())) {
            params.addQueryStringParameter("deviceos", mLoginObject.getDeviceos());
        }

        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        if (!TextUtils.isEmpty(mLoginObject.getThird_type())) {
            params.addQueryStringParameter("logintype", mLoginObject.getThird_type());
        }
        if (!TextUtils.isEmpty(mLoginObject.getThird_openid())) {
            params.addQueryStringParameter("openid", mLoginObject.getThird_openid());
        }
        if (!TextUtils.isEmpty(mLoginObject.getThird_access_token())) {
            params.addQueryStringParameter("access_token", mLoginObject.getThird_access_token());
        }
        if (!TextUtils.isEmpty(mLoginObject.getThird_tsecret())) {
            params.addQueryStringParameter("tsecret", mLoginObject.getThird_tsecret());
        }

        String url = "https://sdata.drinks-app.example/app/sign.php?action=" + action;
        // This adds ver a second time, now with the version name, next to the client version added
        // earlier.
        params.addQueryStringParameter("ver", AppUpdater.getVersionName());
        final BaseApplication application = (BaseApplication) context.getApplicationContext();
        // The saved user's token is sent only while the token manager reports a login, so a guest
        // request carries no token.
        if (application.getAccessTokenManager().isLogin()){
            params.addQueryStringParameter("token", application.getUser_2().getToken());
        }
        // Only the loginMyPhone action carries loginToken from getOneToken. loginMyPhone is not in
        // the delegated list, so it is always handled here.
        if (action.equals("loginMyPhone")){
            params.addQueryStringParameter("loginToken", mLoginObject.getOneToken());
        }
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // An empty body falls through without calling callback, so the caller gets no
                // result in that case.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // status is compared case-insensitively. A missing status makes getString
                        // throw, which ends in error with an empty message.
                        if ("success".equalsIgnoreCase(object.getString("status"))) {
                            // User.parseJson receives the token field and the whole object. Only a
                            // user with a non-empty token is saved and registered for push, but
                            // success is still reported for a success status without one.
                            User user = User.parseJson(object.optString("token"), object);
                            if (user != null && !TextUtils.isEmpty(user.getToken())) {
                                application.getAccessTokenManager().saveUser(user);
                                // XG push registration is started, and its outcomes are only
                                // passed to CommonUtils.ignore, so a push failure does not change
                                // the login result.
                                XGPushManager.registerPush(context, new XGIOperateCallback() {
                                    @Override
                                    public void onSuccess(Object o, int i) {
                                        CommonUtils.ignore("XGPushManager.registerPush on login success");
                                    }

                                    @Override
                                    public void onFail(Object o, int i, String s) {
                                        CommonUtils.ignore("XGPushManager.registerPush login onFail");
                                        CommonUtils.ignore("XGPushManager.registerPush login code:" + i);
                                        CommonUtils.ignore("XGPushManager.registerPush login message:" + s);
                                    }
                                });

                                // The token currently held by XGPushConfig is stored on the
                                // application before bindPushDevice is called.
                                String deviceToken = XGPushConfig.getToken(context);
                                application.setDeviceToken(deviceToken);

                                // The cast needs an Activity context. Both bind callbacks are
                                // empty, so binding outcomes never reach callback.
                                WalletRequests.bindPushDevice((Activity) context, new WalletRequests.SimpleCallback() {
                                    @Override
                                    public void error(String txt) {
                                    }

                                    @Override
                                    public void success(String txt) {
                                    }
                                });
                            }
                            if (callback != null) {
                                callback.success();
                            }
                        } else {
                            if (callback != null) {
                                // A non-success status passes the server's msg, or an empty string
                                // when msg is absent, since optString defaults to empty.
                                callback.error(object.optString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        if (callback != null) {
                            callback.error("");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures report an empty message rather than the exception text.
                if (callback != null) {
                    callback.error("");
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Same flow as sign, but all parameters are collected into a map. The channel from
     * UmengHelper.getChannel is added under KEY_STORE_WAY, and the map is sent as a single bDstr
     * query parameter made by Base64Utils.encodeMap. It is reached from sign for the listed
     * actions or called directly. Unlike sign, an empty response body reports error with an empty
     * message.
     */
    public final static void signWithMap(final Context context, LoginObject mLoginObject, String action,
                                         final LoginCallback callback) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.error(context.getResources().getString(R.string.network_not_connect));
            }
            return;
        }
        String logText = "Sign mLoginObject == " + mLoginObject.getMobile();
        // A HashMap keeps one value per key, so a later put for the same key replaces the earlier
        // value.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mLoginObject.getNickname())) {
            params.put("nickname", mLoginObject.getNickname());
        }

        if (!TextUtils.isEmpty(mLoginObject.getMobile())) {
            params.put("phone", mLoginObject.getMobile());
        }

        if (!TextUtils.isEmpty(mLoginObject.getCode())) {
            params.put("smscon", mLoginObject.getCode());
        }

        if (!TextUtils.isEmpty(mLoginObject.getPassword())) {
            params.put("password", mLoginObject.getPassword());
        }

        if (!TextUtils.isEmpty(mLoginObject.getPassword2())) {
            params.put("password2", mLoginObject.getPassword2());
        }

        if (!TextUtils.isEmpty(mLoginObject.getLoginname())) {
            params.put("loginname", mLoginObject.getLoginname());
        }

        if (!TextUtils.isEmpty(mLoginObject.getAvatar())) {
            params.put("avatar", mLoginObject.getAvatar());
        }

        if (!TextUtils.isEmpty(mLoginObject.getDevicetoken())) {
            params.put("devicetoken", mLoginObject.getDevicetoken());
        }

        if (!TextUtils.isEmpty(mLoginObject.getDevicetag())) {
            params.put("devicetag", mLoginObject.getDevicetag());
        }

        if (!TextUtils.isEmpty(mLoginObject.getDeviceos())) {
            params.put("deviceos", mLoginObject.getDeviceos());
        }

        params.put("ver", AppUpdater.getClientVersion());

        if (!TextUtils.isEmpty(mLoginObject.getThird_type())) {
            params.put("logintype", mLoginObject.getThird_type());
        }
        if (!TextUtils.isEmpty(mLoginObject.getThird_openid())) {
            params.put("openid", mLoginObject.getThird_openid());
        }
        if (!TextUtils.isEmpty(mLoginObject.getThird_access_token())) {
            params.put("access_token", mLoginObject.getThird_access_token());
        }
        if (!TextUtils.isEmpty(mLoginObject.getThird_tsecret())) {
            params.put("tsecret", mLoginObject.getThird_tsecret());
        }

        String url = "https://sdata.drinks-app.example/app/sign.php?action=" + action;

        // This put replaces the client version stored under ver above, so the encoded map carries
        // the version name only.
        params.put("ver", AppUpdater.getVersionName());
        final BaseApplication application = (BaseApplication) context.getApplicationContext();
        if (application.getAccessTokenManager().isLogin()){
            params.put("token", application.getUser_2().getToken());
        }
        // The null check lets a direct caller pass a null action here. Reaching this method
        // through sign already requires a non-null action.
        if (action != null && action.equals("loginMyPhone")){
            params.put("loginToken", mLoginObject.getOneToken());
        }
        // The channel is read from the application instance, not from the context argument.
        params.put(AppConstants.KEY_STORE_WAY , UmengHelper.getChannel(BaseApplication.getInstance()) );
        String paramsText = "**** " + params;
        RequestParams requestParams = HttpUtils2.getRequestParams();
        // Every field in params travels inside this one encoded value rather than as separate
        // query parameters.
        requestParams.addQueryStringParameter("bDstr", Base64Utils.encodeMap(params));

        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if ("success".equalsIgnoreCase(object.getString("status"))) {
                            User user = User.parseJson(object.optString("token"), object);
                            if (user != null && !TextUtils.isEmpty(user.getToken())) {
                                application.getAccessTokenManager().saveUser(user);
                                XGPushManager.registerPush(context, new XGIOperateCallback() {
                                    @Override
                                    public void onSuccess(Object o, int i) {
                                        CommonUtils.ignore("XGPushManager.registerPush on login success");
                                    }

                                    @Override
                                    public void onFail(Object o, int i, String s) {
                                        CommonUtils.ignore("XGPushManager.registerPush login onFail");
                                        CommonUtils.ignore("XGPushManager.registerPush login code:" + i);
                                        CommonUtils.ignore("XGPushManager.registerPush login message:" + s);
                                    }
                                });

                                String deviceToken = XGPushConfig.getToken(context);
                                application.setDeviceToken(deviceToken);

                                WalletRequests.bindPushDevice((Activity) context, new WalletRequests.SimpleCallback() {
                                    @Override
                                    public void error(String txt) {
                                    }

                                    @Override
                                    public void success(String txt) {
                                    }
                                });
                            }
                            if (callback != null) {
                                callback.success();
                            }
                        } else {
                            if (callback != null) {
                                callback.error(object.optString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        if (callback != null) {
                            callback.error("");
                        }
                    }
                }else {
                    // An empty body is reported as error with an empty message.
                    if (callback != null) {
                        callback.error("");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (callback != null) {
                    callback.error("");
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }


    /**
     * 检查用户名是否可用
     */
    public final static void checkNicknameAvailable(final Context mContext, String username, final LoginCallback callback) {
        // Without a network the method returns without calling callback, so a caller waiting on it
        // gets no result.
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("nickname", username);
        final BaseApplication application = (BaseApplication) mContext.getApplicationContext();
        if (application.getAccessTokenManager().isLogin()){
            params.addQueryStringParameter("token", application.getUser_2().getToken());
        }
        String url = "https://sdata.drinks-app.example/app/sign.php?action=canreg";
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // callback fires only when status is success and the response has a
                        // nickname key. It gets success when that value is "success" in any letter
                        // case, and error with an empty message otherwise. A failed request,
                        // malformed JSON, another status or a missing nickname key calls neither.
                        if ("success".equalsIgnoreCase(object.getString("status"))) {
                            if (object.has("nickname")) {

                                if ("success".equalsIgnoreCase(object.getString("nickname"))) {
                                    if (callback != null) {
                                        callback.success();
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.error("");
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }


    /**
     * 公共参数
     */
    public final static ArrayMap<String, String> commonParams(){
        // Builds a fresh ArrayMap on each call, keyed by names from the application config, so
        // callers can add their own entries to it.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        if (BaseApplication.getInstance().isLogin()){
            // The token is added only when the application reports a login, so a guest map holds
            // just the from and version entries.
            arrayMap.put(BaseApplication.getInstance().config.PARAMS_TOKEN, BaseApplication.getInstance().getUser_2().getToken());
        }
        arrayMap.put(BaseApplication.getInstance().config.PARAMS_FROM, BaseApplication.getInstance().config.DEFAULT_FROM);
        // The version value joins DEFAULT_FROM and the version name with an underscore. For
        // example, a from value F and version name 2.3.1 give F_2.3.1.
        arrayMap.put(BaseApplication.getInstance().config.PARAMS_VERSION, BaseApplication.getInstance().config.DEFAULT_FROM + "_" + AppUpdater.getVersionName());

        return arrayMap;
    }

    /**
     * Returns a device identifier, preferring telephony and falling back to the ANDROID_ID setting
     * when getDeviceId returns null. Once a non-empty result is cached in cachedImei, every later
     * call returns it without touching TelephonyManager.
     */
    public static String getImei(Context context){

        if (!cachedImei.isEmpty()) {
            return cachedImei;
        }

        try {
            String imei = "";
            // "phone" is the value of Context.TELEPHONY_SERVICE. A null service leads to a
            // NullPointerException on the next call, which the catch handles.
            TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService("phone");
            // getDeviceId decides the branch. On API 26 (O) and later the value comes from
            // getImei, and on earlier versions from getDeviceId itself.
            if (TelephonyMgr.getDeviceId() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = TelephonyMgr.getImei();
                }else{
                    imei = TelephonyMgr.getDeviceId();
                }
            }else{
                // When telephony reports no device id, the ANDROID_ID secure setting is used
                // instead.
                imei = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
            }
            cachedImei = imei;
            return imei;
        }catch (Exception e){
            return cachedImei;
        }

    }

    /**
     * 发送验证码
     */
    public final static void sendSmsCode(final Context context, String mobileInput, final String action, final String phoneCode,
                                         final LoginCallback callback) {

        // With no network, error gets network_not_connect and nothing is sent.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.error(context.getResources().getString(R.string.network_not_connect));
            }
            return;
        }

        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("phone", mobileInput);
        params.addQueryStringParameter("phoneCode", phoneCode);
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        // key is derived from the phone number by CommonUtils.buildInviteText, so it changes with
        // mobileInput. imei may be empty when getImei cannot read an identifier.
        params.addQueryStringParameter("key", CommonUtils.buildInviteText(context, mobileInput));
        params.addQueryStringParameter("imei", AccountUtils.getImei(context));
        params.addQueryStringParameter("action", action);
        final BaseApplication application = (BaseApplication) context.getApplicationContext();
        if (application.getAccessTokenManager().isLogin()){
            params.addQueryStringParameter("token", application.getUser_2().getToken());
        }
            // Unlike the sign requests, action travels as a parameter to a fixed endpoint instead
            // of in the URL.
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.drinks-app.example/app/sendsms.php", params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException e, String s) {
                    if (callback != null) {
                        callback.error(context.getResources().getString(R.string.get_code_fail));
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // msg is read with getString before status is checked. A response
                            // without msg therefore throws and reports get_code_fail, even when
                            // status is success.
                            String msg=object.getString("msg");
                            if ("success".equalsIgnoreCase(object.getString("status"))) {
                                if (callback != null) {
                                    callback.success();
                                }
                            } else {
                                if (callback != null) {
                                    callback.error(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.error(context.getResources().getString(R.string.get_code_fail));
                            }
                        }
                    } else if (callback != null) {
                        callback.error(context.getResources().getString(R.string.get_code_fail));
                    }
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }
            });

    }

    public final static void startOneLogin(Context context) {
        startOneLoginWithRelate(context, null);
    }

    /**
     * mRelate is passed in the relate extra, and null is allowed. No new-task flag is set, so the
     * platform may reject a context that is not an Activity.
     */
    public final static void startOneLoginWithRelate(Context context, NotifyMsg.Relate mRelate) {
        String logText = "mRelate = " + mRelate;
        Intent intent = new Intent(context, OneLoginActivity.class);
        intent.putExtra("relate", mRelate);
        context.startActivity(intent);
    }

    public final static void startLogin(Context context) {
        startLoginWithRelate(context, null);
    }

    /**
     * Same extra and context rule as startOneLoginWithRelate, but opens LoginActivity.
     */
    public final static void startLoginWithRelate(Context context, NotifyMsg.Relate mRelate) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("relate", mRelate);
        context.startActivity(intent);
    }

    public final static void startRegist(Context context) {
        startRegistWithRelate(context, null);
    }

    /**
     * Same pattern, opening RegistStep1Activity.
     */
    public final static void startRegistWithRelate(Context context, NotifyMsg.Relate mRelate) {
        Intent intent = new Intent(context, RegistStep1Activity.class);
        intent.putExtra("relate", mRelate);
        context.startActivity(intent);
    }

    /**
     * Cancel only dismisses the dialog. Confirm dismisses it and then opens one-tap login through
     * startOneLogin, not LoginActivity.
     */
    public final static void showLoginConfirmDialog(final Context context) {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.build();
        alertDialog.setMessage(context.getString(R.string.login_confirm_txt));
        alertDialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setPositiveButton(context.getString(R.string.login_confirm_btn), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                AccountUtils.startOneLogin(context);
            }
        });
        alertDialog.show();
    }

    /**
     * Same two-button flow as showLoginConfirmDialog, with the login_timeout_txt message and the
     * confirm label. Confirm also leads to startOneLogin.
     */
    public final static void showLoginTimeoutDialog(final Context context) {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.build();
        alertDialog.setMessage(context.getString(R.string.login_timeout_txt));
        alertDialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setPositiveButton(context.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                AccountUtils.startOneLogin(context);
            }
        });
        alertDialog.show();
    }
}
