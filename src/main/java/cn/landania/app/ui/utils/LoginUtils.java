/*
 * Handles the app's login and sign-up flows: dialogs that send the user to the login screen, SMS
 * code requests, nickname checks, and one sign call that either logs in or registers, depending on
 * the action passed. Each network method checks connectivity and builds an xUtils RequestParams.
 * It adds the session token from BaseApplication when a user is logged in, then sends the request
 * through HttpUtils2. Responses are JSON, and only a status of "success", compared ignoring case,
 * counts as success; the outcome is reported through the Callback interface. A successful sign
 * also stores the returned user and registers the device for push.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import cn.landania.app.BaseApplication;
import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.model.LoginObject;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.User;
import cn.landania.app.ui.LoginActivity;
import cn.landania.app.ui.RegistStep1Activity;
import cn.landania.app.widget.dialog.AlertDialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.talnovik.base.utils.UpdateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {


    /**
     * Receives the results of the requests below. Callers may pass null, because every method
     * checks before calling either branch.
     */
    public interface Callback{

        void success();

        /**
         * msg is a server message, a localized string resource or an empty string, depending on
         * the method and the failure path.
         */
        void error(String msg);
    }

    /**
     * The dialog is built before its message and buttons are set. Confirm hides it and then opens
     * the login screen with no relate payload; cancel only hides it.
     */
    public static final void showLoginBox(final Context context){
        final AlertDialog quitDialog = new AlertDialog(context);
        quitDialog.build();
        quitDialog.setMessage(context.getString(R.string.login_confirm_txt));
        quitDialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.hide();
            }
        });
        quitDialog.setPositiveButton(context.getString(R.string.login_confirm_btn),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.hide();
                LoginUtils.goToLogin(context);
            }
        });
        quitDialog.show();
    }


    /**
     * Same flow as showLoginBox, but worded for an expired session; the positive button also goes
     * through goToLogin(context).
     */
    public static final void showLoginTimeoutBox(final Context context){
        final AlertDialog quitDialog = new AlertDialog(context);
        quitDialog.build();
        quitDialog.setMessage(context.getString(R.string.login_timeout_txt));
        quitDialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.hide();
            }
        });
        quitDialog.setPositiveButton(context.getString(R.string.confirm),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.hide();
                LoginUtils.goToLogin(context);
            }
        });
        quitDialog.show();
    }

    /**
     * Supplies the imei query parameter for getPhoneCode; the ANDROID_ID lookup goes through the
     * application context's content resolver.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back to ANDROID_ID when no device id is available
        String deviceId = (tm.getDeviceId() != null) ? tm.getDeviceId()
                : Settings.Secure.getString(context
                .getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return deviceId;
    }

    /**
     * Asks for an SMS code for phone, sending registerType as the action parameter. When offline,
     * the callback gets network_not_connect at once and nothing is sent.
     */
    public static final void getPhoneCode(final Context mContext, String phone,String registerType,final Callback mCallback){
        if (!CommonUtils.isNetworkAvailable(mContext)){
            if (mCallback!=null){
                mCallback.error(mContext.getResources().getString(R.string.network_not_connect));
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("phone",phone);
        params.addQueryStringParameter("ver", UpdateUtils.getAndroidVerName());
        params.addQueryStringParameter("key",CommonUtils.buildInviteText(mContext,phone));
        params.addQueryStringParameter("imei",getDeviceId(mContext));
        params.addQueryStringParameter("action",registerType);
        BaseApplication mApp = (BaseApplication) mContext.getApplicationContext();
        // The token is attached only for a logged-in session, so a code can still be requested
        // before login.
        if (mApp.getAccessTokenManager().isLogin()) {
            params.addQueryStringParameter("token", mApp.getUser_2().getToken());
        }
        HttpUtils2.getHttpUtils().send(
                AppConstants.REQUEST_METHOD,
                "https://api.example/app/sendsms.php",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // msg is read with getString before status is checked, so a
                                // response without msg throws here and reports get_code_fail. For
                                // example, {"status":"success"} still ends in error.
                                String msg = jsonObject.getString("msg");
                                String status = jsonObject.getString("status");
                                // Any other status passes the server's msg text to the caller
                                // unchanged.
                                if ("success".equalsIgnoreCase(status)) {
                                    if (mCallback!=null){
                                        mCallback.success();
                                    }
                                }else {
                                    if (mCallback!=null){
                                        mCallback.error(msg);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (mCallback!=null){
                                    mCallback.error(mContext.getResources().getString(R.string.get_code_fail));
                                }
                            }
                        } else {
                            // An empty response body gets the same get_code_fail message as a
                            // parse failure.
                            if (mCallback!=null){
                                mCallback.error(mContext.getResources().getString(R.string.get_code_fail));
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The HttpException and its message are dropped; the caller only sees
                        // get_code_fail.
                        if (mCallback!=null){
                            mCallback.error(mContext.getResources().getString(R.string.get_code_fail));
                        }
                    }
                });
    }


    /**
     * Checks nickName through the canreg action in the URL. The callback runs only when status is
     * success and a nickname field is present: success() if that field equals "success" ignoring
     * case, error("") otherwise. Offline, on transport failure, on another status or on malformed
     * JSON, no callback runs at all.
     */
    public static final void checkUserName(final Context context,String nickName,final Callback mCallback){

        if (!CommonUtils.isNetworkAvailable(context)){
            return;
        }

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("ver",UpdateUtils.getAndroidVerName());
        params.addQueryStringParameter("nickname",nickName);
        BaseApplication mApp = (BaseApplication) context.getApplicationContext();
        if (mApp.getAccessTokenManager().isLogin()){
            params.addQueryStringParameter("token",mApp.getUser_2().getToken());
        }
        HttpUtils2.getHttpUtils().send(
                AppConstants.REQUEST_METHOD,
                "https://api.example/app/sign.php?action=canreg",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        if (!TextUtils.isEmpty(result)){
                            try {
                                JSONObject parent = new JSONObject(result);
                                String status = parent.getString("status");
                                if ("success".equalsIgnoreCase(status)&&parent.has("nickname")){
                                    if("success".equalsIgnoreCase(parent.getString("nickname"))){
                                        if (mCallback!=null){
                                            mCallback.success();
                                        }
                                    }else {
                                        if (mCallback!=null){
                                            mCallback.error("");
                                        }
                                    }
                                }
                            }catch (JSONException e){

                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });

    }

    /**
     * One entry point for login and registration: action picks the server operation, and
     * loginObject supplies whichever credentials apply, from phone and SMS code to a third-party
     * openid and access token. When offline, the callback gets network_not_connect and nothing is
     * sent.
     */
    public static final void Sign(final Context mContext, LoginObject loginObject, String action, final Callback mCallback){

        if (!CommonUtils.isNetworkAvailable(mContext)){
            if (mCallback!=null){
                mCallback.error(mContext.getResources().getString(R.string.network_not_connect));
            }
            return;
        }


        RequestParams params = new RequestParams();
        // Each optional field is added only when non-empty, so both null and "" leave the
        // parameter out.
        if(!TextUtils.isEmpty(loginObject.getNickname())) {
            params.addQueryStringParameter("nickname", loginObject.getNickname());
        }
        if (!TextUtils.isEmpty(loginObject.getMobile())) {
            params.addQueryStringParameter("phone", loginObject.getMobile());
        }
        if (!TextUtils.isEmpty(loginObject.getCode())) {
            params.addQueryStringParameter("smscon", loginObject.getCode());
        }
        if (!TextUtils.isEmpty(loginObject.getPassword())) {
            params.addQueryStringParameter("password", loginObject.getPassword());
        }
        if (!TextUtils.isEmpty(loginObject.getPassword2())) {
            params.addQueryStringParameter("password2", loginObject.getPassword2());
        }
        if (!TextUtils.isEmpty(loginObject.getLoginname())) {
            params.addQueryStringParameter("loginname", loginObject.getLoginname());
        }
        if (!TextUtils.isEmpty(loginObject.getAvatar())) {
            params.addQueryStringParameter("avatar", loginObject.getAvatar());
        }
        if (!TextUtils.isEmpty(loginObject.getDevicetoken())) {
            params.addQueryStringParameter("devicetoken", loginObject.getDevicetoken());
        }
        if (!TextUtils.isEmpty(loginObject.getDevicetag())) {
            params.addQueryStringParameter("devicetag", loginObject.getDevicetag());
        }
        if (!TextUtils.isEmpty(loginObject.getDeviceos())) {
            params.addQueryStringParameter("deviceos", loginObject.getDeviceos());
        }
        params.addQueryStringParameter("ver", UpdateUtils.getAndroidVerName());
        if (!TextUtils.isEmpty(loginObject.getThird_type())) {
            params.addQueryStringParameter("logintype", loginObject.getThird_type());
        }
        if (!TextUtils.isEmpty(loginObject.getThird_openid())) {
            params.addQueryStringParameter("openid", loginObject.getThird_openid());
        }
        if (!TextUtils.isEmpty(loginObject.getThird_access_token())) {
            params.addQueryStringParameter("access_token", loginObject.getThird_access_token());
        }
        if (!TextUtils.isEmpty(loginObject.getThird_tsecret())) {
            params.addQueryStringParameter("tsecret", loginObject.getThird_tsecret());
        }
        // For example, action "login" gives a path ending in sign.php?action=login, while all
        // other values go through params.
        String path = "https://api.example/app/sign.php?action="+action;
        params.addQueryStringParameter("ver", UpdateUtils.getAndroidVerName());
        // Final because the response handler uses it later to save the user.
        final BaseApplication mApp = (BaseApplication) mContext.getApplicationContext();
        if (mApp.getAccessTokenManager().isLogin()) {
            params.addQueryStringParameter("token", mApp.getUser_2().getToken());
        }
        HttpUtils2.getHttpUtils().send(
                AppConstants.REQUEST_METHOD,
                path, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        // Transport failures report an empty message, so callers must supply their
                        // own text.
                        if (mCallback!=null) {
                            mCallback.error("");
                        }

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> resultData) {
                        String result = resultData.result;
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);

                                String status = jsonObject.getString("status");
                                // optString makes msg default to "" when absent, while getString
                                // for status throws and lands in the JSONException branch.
                                String msg = jsonObject.optString("msg");

                                if ("success".equalsIgnoreCase(status)) {
                                    // The token field, or "" if it is missing, is passed together
                                    // with the whole response to build the User.
                                    User user = User
                                            .parseJson(
                                                    jsonObject.optString("token"),
                                                    jsonObject);

                                    // Only a parsed user is saved and starts push setup. The
                                    // callback still reports success when parseJson returns null,
                                    // because that call sits outside this block.
                                    if (user != null) {
                                        // Stores the user with the same access-token manager that
                                        // these methods query through isLogin.
                                        mApp.getAccessTokenManager()
                                                .saveUser(user);


                                        // Push registration runs asynchronously and its outcome is
                                        // only logged; it never changes what the caller's callback
                                        // receives.
                                        XGPushManager.registerPush(mContext, new XGIOperateCallback() {
                                            @Override
                                            public void onSuccess(Object data, int flag) {
                                                CommonUtils.log("XGPushManager.registerPush on login success");
                                            }
                                            @Override
                                            public void onFail(Object data, int errCode, String msg) {
                                                CommonUtils.log("XGPushManager.registerPush login onFail");
                                                CommonUtils.log("XGPushManager.registerPush login code:"+errCode);
                                                CommonUtils.log("XGPushManager.registerPush login message:"+msg);
                                            }
                                        });
                                        // Reads the token XGPushConfig holds at this moment and
                                        // stores it on the application before binding.
                                        String tokenString = XGPushConfig.getToken(mContext);
                                        mApp.setDeviceToken(tokenString);
                                        // mContext is cast to Activity here, so Sign needs an
                                        // Activity whenever the response yields a user, or a
                                        // ClassCastException is thrown in the handler. Both bind
                                        // results are ignored.
                                        WalletRequests.bindPushDevice((Activity)mContext, new WalletRequests.SimpleCallback() {
                                            @Override
                                            public void error(String msg) {

                                            }

                                            @Override
                                            public void success(String msg) {


                                            }
                                        });
                                    }
                                    if (mCallback!=null) {
                                        mCallback.success();
                                    }
                                }else{
                                    if (mCallback!=null) {
                                        mCallback.error(msg);
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing status field also report an empty
                                // message.
                                if (mCallback!=null) {
                                    mCallback.error("");
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Same as goToLogin(context, null).
     */
    public final static void goToLogin(Context context) {
        goToLogin(context, null);
    }

    /** Greets a user who opens the app while still logged in, with a short toast. */
    public final static void showWelcome(Context context) {
        android.widget.Toast.makeText(context, "欢迎回来", android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the same LoginActivity as goToLogin, through its two-argument overload.
     */
    public final static void goToNormalLogin(Context context) {
        goToNormalLogin(context, null);
    }

    public final static void goToRegister(Context context) {
        goToRegister(context, null);
    }

    /**
     * relate goes into the "relate" extra and is null when called from the one-argument overloads.
     */
    public final static void goToLogin(Context context,NotifyMsg.Relate relate) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("relate",relate);
        context.startActivity(intent);
    }

    public final static void goToNormalLogin(Context context,NotifyMsg.Relate relate) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("relate",relate);
        context.startActivity(intent);
    }

    /**
     * Starts registration at RegistStep1Activity, carrying relate under the same "relate" key the
     * login screens use.
     */
    public final static void goToRegister(Context context,NotifyMsg.Relate relate) {
        Intent intent = new Intent(context, RegistStep1Activity.class);
        intent.putExtra("relate",relate);
        context.startActivity(intent);
    }

    /**
     * Builds the base parameter map from config keys. It holds the token only while logged in,
     * plus the source under PARAMS_FROM, plus a version made of DEFAULT_FROM, an underscore and
     * getVerName(). For instance, a source of s and version 2.1 gives s_2.1. A new ArrayMap is
     * returned each call, so callers may add to it.
     */
    public final static ArrayMap<String, String> getDefaultParams() {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        if (BaseApplication.getInstance().isLogin()) {
            params.put(BaseApplication.getInstance().config.PARAMS_TOKEN,
                    BaseApplication.getInstance().getUser_2().getToken());
        }
        params.put(BaseApplication.getInstance().config.PARAMS_FROM,
                BaseApplication.getInstance().config.DEFAULT_FROM);
        params.put(BaseApplication.getInstance().config.PARAMS_VERSION,
                BaseApplication.getInstance().config.DEFAULT_FROM + "_"
                        + UpdateUtils.getVerName());
        return params;
    }
}
