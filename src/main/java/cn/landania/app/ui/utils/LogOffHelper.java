/*
 * Runs the two-request account log-off flow against sign.php and reports back through
 * LogOffCallback. preLogOff sends action beforeLogOff and, when the server answers with result
 * "pass", hands back the server's log-off mode. logOff sends action logOff with either a password
 * or phone code, phone number and SMS code, packed together with version and token into a single
 * bDstr parameter by Base64Utils.encodeMap. Both methods check connectivity first and set zero
 * cache expiry and 8000 ms timeouts before sending.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.common.AppUpdater;
import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.CancelBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogOffHelper {
    /**
     * Asks the server whether this account may be logged off. success receives the server's
     * log-off mode, and error receives a message in every other outcome.
     */
    public static void preLogOff(final Activity activity, final LogOffCallback callback) {
        BaseApplication application = (BaseApplication) activity.getApplication();

        // With no network, the error is reported at once and no request is built or sent.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }
        RequestParams requestParams = HttpUtils2.getRequestParams();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        requestParams.addQueryStringParameter("action", "beforeLogOff");
        requestParams.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        // Unlike FocusDataLoader, the token here comes from getUser_2() and is passed as a
        // separate query parameter.
        requestParams.addQueryStringParameter("token", application.getUser_2().getToken());

        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,"https://sdata.spiritsapp.example/app/sign.php",requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                final String result = responseInfo.result;

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.getString("status");
                        if ("success".equalsIgnoreCase(status)) {
                            // The same body is parsed a second time with fastjson into CancelBean,
                            // to read its result, mode and message fields.
                            CancelBean cancelBean = JSON.parseObject(responseInfo.result, new TypeReference<CancelBean>() { });
                            // Only a result exactly equal to "pass" counts as allowed; this
                            // comparison is case-sensitive, unlike the status check. Any other
                            // result forwards the bean's own message.
                            if (!TextUtils.isEmpty(cancelBean.getResult()) && cancelBean.getResult().equals("pass")) {
                                callback.success(cancelBean.getLogOffMode());
                            } else {
                                callback.error(cancelBean.getMsg());
                            }
                        } else {
                            // A failed status without a "msg" key throws and is reported as
                            // error_unknown by the catch.
                            String msg = object.getString("msg");
                            if (msg == null) {
                                msg = activity.getString(R.string.error_unknown);
                            }
                            callback.error(msg);
                        }
                    } catch (JSONException e) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                } else {
                    // An empty body is reported as an error here, unlike the FocusDataLoader
                    // handlers.
                    callback.error(activity.getString(R.string.error_unknown));
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(activity.getString(R.string.error_unknown));
            }
        });
    }

    /**
     * Submits the log-off with credentials for the given mode. Only the fields that mode needs are
     * sent, inside bDstr, along with ver and token.
     */
    public static void logOff( final Activity activity, String logOffMode,String phoneCode, String phone, String smscon, String password, final LogOffCallback callback) {
        BaseApplication application = (BaseApplication) activity.getApplication();
        if (!CommonUtils.isNetworkAvailable(activity)) {
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }
        RequestParams requestParams = HttpUtils2.getRequestParams();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        // the credentials are sent encoded in a single "bDstr" parameter
        Map<String,String> bDstr = new ArrayMap<>();
        // TextUtils.equals also handles null, so a null or any non-"password" mode takes the phone
        // branch and sends phoneCode, phone and smscon.
        if (TextUtils.equals(logOffMode,"password")) {
            bDstr.put("password", password);
        } else {
            bDstr.put("phoneCode", phoneCode);
            bDstr.put("phone", phone);
            bDstr.put("smscon", smscon);
        }
        // ver and token travel inside the encoded map here, whereas preLogOff sends them as plain
        // query parameters.
        bDstr.put("ver",AppUpdater.getClientVersion());
        bDstr.put("token",application.getUser_2().getToken());
        requestParams.addQueryStringParameter("action", "logOff");
        // action stays a plain query parameter, so only the credential map is encoded.
        requestParams.addQueryStringParameter("bDstr", Base64Utils.encodeMap(bDstr));
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,"https://sdata.spiritsapp.example/app/sign.php",requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                final String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The raw server response is written to the log before parsing.
                        LogUtils.e("TAG,",result);
                        JSONObject object = new JSONObject(result);
                        String status = object.getString("status");
                        if ("success".equalsIgnoreCase(status)) {
                            // On success the callback gets a fixed message, not text from the
                            // server.
                            callback.success("注销成功");
                        } else {
                            // A missing "msg" throws, and the catch then reports error_unknown.
                            String msg = object.getString("msg");
                            if (msg == null) {
                                msg = activity.getString(R.string.error_unknown);
                            }
                            callback.error(msg);
                        }
                    } catch (JSONException e) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                } else {
                    // An empty body counts as failure.
                    callback.error(activity.getString(R.string.error_unknown));
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(activity.getString(R.string.error_unknown));
            }
        });
    }

    /**
     * Shared by both calls. From preLogOff, success carries the server's log-off mode; from
     * logOff, it carries a fixed message. error carries either the server's text or a localized
     * string.
     */
    public interface LogOffCallback {
        void error(String msg);
        void success(String msg);
    }

}
