/*
 * Fetches one content item by id over HTTP and hands back a Wine or an error text through
 * WineDetailCallback. The request URL carries the client version, the id and, when the user is
 * logged in, the token. Success needs a non-empty body whose status is success in any letter case
 * and whose data field is an object. Every other outcome, including transport failures and
 * malformed JSON, reports R.string.error_unknown.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Wine;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppUpdater;

public class WineDetailLoader {
    public static void loadWineDetail(final Activity activity, final int id, final WineDetailCallback callback){
        BaseApplication application = (BaseApplication) activity.getApplication();
        try{
            application.getUser_2().getToken();
        }catch (Exception ex){}
        String url = "https://sdata.vinoapp.example/app/content.php?action=conview&ver="+ AppUpdater.getClientVersion();
        url +="&cid="+ String.valueOf(id);
        if (application.isLogin()) {
            url += "&token=" + application.getUser_2().getToken();
        }

        // The client returned by HttpUtils2.getHttpUtils() is set up before the send, with cache
        // expiry 0 and 8000 ms connect and socket timeouts.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(
                AppConstants.DEFAULT_HTTP_METHOD,
                url,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        // An empty body ends in error().
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject object = new JSONObject(json);
                                JSONObject obj = object.optJSONObject("data");
                                Gson gson = new Gson();
                                // obj is checked first, so a response with no data object goes to
                                // error without reading status. When data is present but status is
                                // missing, getString throws JSONException and the catch reports
                                // the error.
                                if (obj != null && "success".equalsIgnoreCase(object.getString("status"))) {
                                    // Wine.getWineFromJSONObject builds the model from the data
                                    // object using the Gson instance created above.
                                    callback.onLoaded(Wine.getWineFromJSONObject(gson, obj));
                                } else {
                                    callback.error(activity.getResources().getString(R.string.error_unknown));
                                }
                            } catch (JSONException e) {
                                callback.error(activity.getResources().getString(R.string.error_unknown));
                            }
                        } else {
                            callback.error(activity.getResources().getString(R.string.error_unknown));
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The library's error and msg are discarded, so the caller only ever sees
                        // the generic unknown-error string.
                        callback.error(activity.getResources().getString(R.string.error_unknown));
                    }
                });
    }
    /**
     * callback must not be null, since loadWineDetail calls it without a check.
     */
    public interface WineDetailCallback{
        void onLoaded(Wine wine);
        void error(String msg);
    }
}
