/*
 * Fetches one content article by cid through the conview action and passes it to the caller as an
 * Article, with the server time attached. The request always carries the current access token and
 * uses 8-second timeouts. Every failure path ends in the CallBack error branch, with either a
 * localized message or the server's msg.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.landania.app.BaseApplication;
import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.model.Article;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingUtils {


    public interface CallBack {
        void success(Article article);

        void error(String msg);
    }

    /**
     * executeCallBack must be non-null, since every path calls it without a check. When offline,
     * it receives tip_load_wifi_failure synchronously and no request is sent.
     */
    public static void getDetail(final Activity context, int cid, final CallBack executeCallBack) {

        final BaseApplication mApp = (BaseApplication) context.getApplication();
        if (!CommonUtils.isNetworkAvailable(context)) {

            executeCallBack.error(context
                    .getString(R.string.tip_load_wifi_failure));

            return;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("action", "conview");

        params.addQueryStringParameter("cid", String.valueOf(cid));
        String apiPath = "https://api.example/app/content.php";

        // 1000*0 sets a cache expiry of 0 ms, so the response is not served from the HTTP cache.
        // The connect and socket timeouts are both set to 8000 ms before sending.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(1000*0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        // The token is added whether or not a user is logged in, unlike the requests in
        // LoginUtils.
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

        HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, apiPath,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String message) {
                        executeCallBack.error(context
                                .getString(R.string.error_unknown));

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> resultData) {
                        String result = resultData.result;
                        if(!TextUtils.isEmpty(result)){
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.getString("status");
                                if ("success".equalsIgnoreCase(status)) {
                                    JSONObject jsBody = jsonObject.optJSONObject("data");
                                    Gson gson = new Gson();
                                    Article article = Article.getArticleFromJsonObject(gson, jsBody);
                                    // serverTime becomes 0 when the field is missing, because
                                    // optLong is used.
                                    article.setServerTime(jsonObject.optLong("serverTime"));
                                    executeCallBack.success(article);
                                }else {
                                    // A missing msg field throws here and falls into the
                                    // JSONException branch, which reports error_unknown.
                                    String msg = jsonObject.getString("msg");
                                    if (msg == null) {
                                        msg = context
                                                .getString(R.string.error_unknown);
                                    }
                                    executeCallBack.error(msg);
                                }
                            } catch (JSONException e) {
                                executeCallBack.error(context
                                        .getString(R.string.error_unknown));
                            }
                        }else {
                            executeCallBack.error(context
                                    .getString(R.string.error_unknown));
                        }
                    }

                });

    }
}
