/*
 * Sends user-relation requests to the server: binding an invite code, and setting an auth agent
 * value for a uid2. Both methods run local checks first, then send the current access token with
 * an action parameter and answer through RelationCallback with either a fixed success message or
 * the server's msg text. They share the same check order and the same response handling.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.AuctionRewardBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRelations {
    /**
     * 通过邀请码绑定邀请关系
     */
    public static void bindInviteCode(final Activity activity, String inviteCode,
                         final RelationCallback callback) {
        // The checks run in order: empty code, network, login, token. The first three report
        // through callback.error, but a missing or empty token returns without calling the
        // callback at all.
        BaseApplication application = (BaseApplication) activity.getApplication();
        if(inviteCode == null || inviteCode.isEmpty()) {
            callback.error("请输入邀请码");
            return;
        }
        if(!CommonUtils.isNetworkAvailable(activity)) { //无网路
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }
        if (!application.isLogin()) {
            callback.error("未登录");
            return;
        }
        if (application.getAccessTokenManager().getToken() == null || application.getAccessTokenManager().getToken().isEmpty()) {
            return;
        }
        // The action, the code and the token all travel as query parameters.
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "inviteUid2");
        params.addQueryStringParameter("invitecode", inviteCode);
        params.addQueryStringParameter("token", application.getAccessTokenManager().getToken());

        // Right before each send, caching is turned off and the timeouts are set to 8 seconds on
        // the client that HttpUtils2.getHttpUtils() returns.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);//不做缓存，需要即时更新
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://data.service.example/app/user_relation.php",
                params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                callback.error(activity.getString(R.string.error_unknown));
            }
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                String result = response.result;
                if(!TextUtils.isEmpty(result)) {
                    AuctionRewardBean bean = null;
                    try {
                        bean = JSON.parseObject(response.result, new TypeReference<AuctionRewardBean>() {});
                    } catch (com.alibaba.fastjson.JSONException e) {
                    }
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // The status is compared case-insensitively, so "SUCCESS" also counts; any
                        // other status reports the server's msg field, and a missing status or msg
                        // throws JSONException, which becomes an unknown error.
                        if("success".equalsIgnoreCase(jsonObj.getString("status"))) {
                            callback.success("邀请成功");
                        } else {
                            String errorMsg = jsonObj.getString("msg");
                            callback.error(errorMsg == null ? activity.getString(R.string.error_unknown) : errorMsg);
                        }
                    } catch (JSONException e) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                } else {
                    // An empty body gets the same unknown-error message as a network failure.
                    callback.error(activity.getString(R.string.error_unknown));
                }
            }
        });
    }

    public static void setAuthAgent(final Activity activity, String uid2, String authAgent,
                          final RelationCallback callback) {
        // Same checks as bindInviteCode except that there is no input check, so uid2 and authAgent
        // are sent without being checked; a missing token again returns without any callback.
        BaseApplication application = (BaseApplication) activity.getApplication();
        if(!CommonUtils.isNetworkAvailable(activity)) { //无网路
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }
        if (!application.isLogin()) {
            callback.error("未登录");
            return;
        }
        if (application.getAccessTokenManager().getToken() == null || application.getAccessTokenManager().getToken().isEmpty()) {
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        // The value is sent as setVal, next to uid2 and the token.
        params.addQueryStringParameter("action", "setAuthAgent");
        params.addQueryStringParameter("uid2", uid2);
        params.addQueryStringParameter("setVal", authAgent);
        params.addQueryStringParameter("token", application.getAccessTokenManager().getToken());

        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);//不做缓存，需要即时更新
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://data.service.example/app/user_relation.php",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        String result = response.result;
                        if(!TextUtils.isEmpty(result)) {
                            AuctionRewardBean bean = null;
                            try {
                                bean = JSON.parseObject(response.result, new TypeReference<AuctionRewardBean>() {});
                            } catch (com.alibaba.fastjson.JSONException e) {
                            }
                            try {
                                JSONObject jsonObj = new JSONObject(result);
                                if("success".equalsIgnoreCase(jsonObj.getString("status"))) {
                                    // Success gives a fixed message, and failures follow the same
                                    // rules as in bindInviteCode.
                                    callback.success("设置成功");
                                } else {
                                    String errorMsg = jsonObj.getString("msg");
                                    callback.error(errorMsg == null ? activity.getString(R.string.error_unknown) : errorMsg);
                                }
                            } catch (JSONException e) {
                                callback.error(activity.getString(R.string.error_unknown));
                            }
                        } else {
                            callback.error(activity.getString(R.string.error_unknown));
                        }
                    }
                });
    }


    /**
     * Each request calls exactly one of these methods, except when the token is missing, in which
     * case neither is called.
     */
    public static interface RelationCallback {
        void success(String msg);
        void error(String msg);
    }
}
