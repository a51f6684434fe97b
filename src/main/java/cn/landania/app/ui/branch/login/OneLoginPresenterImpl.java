/*
 * Exchanges a one-tap login token for a user session. login checks connectivity and sends the
 * token with action loginMyPhone to the sign endpoint. On a success status it parses a User, saves
 * it through the application's access token manager, registers push and binds the device, then
 * calls loginSuccess on the LoginView. Every other failure (network error, empty body, non-success
 * status, unparsable JSON or null user) reports through requestException with the same generic
 * string; no network calls noNetwork instead. The context must be an Activity, because device
 * binding casts it.
 */
package cn.landania.app.ui.branch.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.WalletRequests;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginPresenterImpl implements OneLoginPresenter{

    private static final String TAG = "OneLoginPresenterImpl";

    private Context context;

    private User user;

    private LoginView view;

    public OneLoginPresenterImpl(Context context, LoginView view){
        this.context = context;
        this.view = view;

        // This field is read once here; onSuccess declares its own local User, so login does not
        // update it.
        user = BaseApplication.getInstance().getUser_2();
    }

    @Override
    public void login(String loginToken) {
        final BaseApplication app = (BaseApplication)context.getApplicationContext();

        // The offline check runs before any request is built, and noNetwork receives an empty
        // message.
        if(!CommonUtils.isNetworkAvailable(context)){
            view.noNetwork("");
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "loginMyPhone");
        // String concatenation turns a null token into the literal text null rather than throwing.
        params.addQueryStringParameter("loginToken", "" + loginToken);
        // A cache expiry of 0 keeps a cached reply from answering this request; the connect and
        // socket timeouts are both 6000 ms.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(6000);
        HttpUtils2.getHttpUtils().configSoTimeout(6000);

        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.liquorapp.example/app/sign.php", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                view.requestException(context.getString(R.string.error_unknown));
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (!android.text.TextUtils.isEmpty(result)) {
                    try {
                        final JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when status is missing, which lands in
                        // the catch below; the comparison ignores case, so SUCCESS also passes.
                        if ("success".equalsIgnoreCase(jsonObject.getString("status"))) {
                            // The token is read with optString, so a missing token does not throw
                            // here; a null result from parseJson is handled as a failure.
                            User user = User.parseJson(jsonObject.optString("token"), jsonObject);
                            if (user != null){
                                app.getAccessTokenManager().saveUser(user);
                                // The registration outcome is only passed to CommonUtils.ignore
                                // and does not affect whether loginSuccess is called.
                                XGPushManager.registerPush(context, new XGIOperateCallback() {
                                    @Override
                                    public void onFail(Object data, int errCode, String msg) {
                                        CommonUtils.ignore("XGPushManager.registerPush login onFail");
                                        CommonUtils.ignore("XGPushManager.registerPush login code:" + errCode);
                                        CommonUtils.ignore("XGPushManager.registerPush login message:" + msg);
                                    }

                                    @Override
                                    public void onSuccess(Object data, int flag) {
                                        CommonUtils.ignore("XGPushManager.registerPush on login success");
                                    }
                                });
                                // The push token is read right after registration is requested and
                                // is stored on the application before bindPushDevice runs.
                                String deviceToken = XGPushConfig.getToken(context);
                                app.setDeviceToken(deviceToken);
                                // Both callbacks are empty, so loginSuccess follows without
                                // waiting for the binding result; the cast requires the context to
                                // be an Activity.
                                WalletRequests.bindPushDevice((Activity) context, new WalletRequests.SimpleCallback() {
                                    @Override
                                    public void error(String errorMsg) {
                                    }

                                    @Override
                                    public void success(String string) {
                                    }
                                });
                                view.loginSuccess();
                            } else {
                                view.requestException(context.getString(R.string.error_unknown));
                            }
                        } else {
                            view.requestException(context.getString(R.string.error_unknown));
                        }
                    } catch (JSONException e) {
                        if(null != view){
                            view.requestException(context.getString(R.string.error_unknown));
                        }
                    }
                } else {
                    view.requestException(context.getString(R.string.error_unknown));
                }
            }
        });
    }
}
