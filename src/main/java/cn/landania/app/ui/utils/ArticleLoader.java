/*
 * Loads one article by content id from the server and hands it to an ArticleCallback. loadArticle
 * checks the network and sets a cache expiry of 0 and 8-second timeouts on the HTTP helper. It
 * then sends action conview with the id and the token manager's token. A success response is
 * parsed into an Article stamped with the server time, and every other outcome ends in
 * callback.error with a message string.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Article;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleLoader {

    public interface ArticleCallback {
        public void error(String msg);

        public void onLoaded(Article mArticle);
    }

    /**
     * callback is called without null checks, so it must be non-null. activity supplies the
     * application and the error strings.
     */
    public static void loadArticle(final Activity activity, int conId, final ArticleCallback callback) {
        final BaseApplication application = (BaseApplication) activity.getApplication();

        if (!CommonUtils.isNetworkAvailable(activity)) {
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }

        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "conview");
        params.addQueryStringParameter("cid", String.valueOf(conId));
        // These settings go to the object getHttpUtils returns, before send: expiry 0, and 8000 ms
        // for both the connect and socket timeouts.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0l);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        // The token is sent whether or not anyone is logged in.
        params.addQueryStringParameter("token", application.getAccessTokenManager().getToken());

        String url = "https://sdata.drinks-app.example/app/content.php";
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    Article article;
                    try {
                        JSONObject object = new JSONObject(result);
                        if ("success".equalsIgnoreCase(object.getString("status"))) {
                            JSONObject articleObject = object.optJSONObject("data");
                            article = Article.getArticleFromJsonObject(new Gson(), articleObject);
                            // optLong gives 0 when serverTime is absent.
                            article.setServerTime(object.optLong("serverTime"));
                            callback.onLoaded(article);
                        } else {
                            // getString throws when msg is absent, which reaches the catch and
                            // reports error_unknown.
                            String msg = object.getString("msg");
                            msg = msg == null ? activity.getString(R.string.error_unknown) : msg;
                            callback.error(msg);
                        }
                    } catch (JSONException e) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }

                } else {
                    callback.error(activity.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures report error_unknown rather than the library's message.
                callback.error(activity.getString(R.string.error_unknown));
            }
        });
    }
}
