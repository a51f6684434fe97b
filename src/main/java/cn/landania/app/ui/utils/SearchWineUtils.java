/*
 * Fetches one Wine by id from the server and reports either the parsed Wine or a generic error
 * message through CallBack.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.landania.app.BaseApplication;
import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.model.Wine;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talnovik.base.utils.UpdateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchWineUtils {

    /**
     * error always receives the text of R.string.error_unknown, never a message from the server.
     */
    public static interface CallBack{
        public void success(Wine wine);
        public void error(String msg);
    }

    public static void getWine(final Activity context, final int id, final CallBack executeCallBack){
        final BaseApplication application=(BaseApplication)context.getApplication();
        try{
            application.getAccessTokenManager().getToken();
        }catch (Exception e){
        }
        // The query carries the app version name and the cid; the token is appended only for a
        // logged-in user.
        String url="https://data.app.example/app/content.php?action=conview&ver="+ UpdateUtils.getAndroidVerName();
        url=url+"&cid="+String.valueOf(id);
        if(application.isLogin()){
            url=url+"&token="+application.getAccessTokenManager().getToken();
        }

        // Caching is turned off and both timeouts are set to 8 seconds on the object returned by
        // HttpUtils2.getHttpUtils() before the request is sent.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        RequestCallBack<String> callBack=new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json=responseInfo.result;
                if(!TextUtils.isEmpty(json)){
                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        JSONObject data=jsonObject.optJSONObject("data");
                        Gson gson=new Gson();
                        // Success needs both a non-null data object and a status equal to success,
                        // ignoring case; anything else reports the generic error.
                        if(data!=null && "success".equalsIgnoreCase(jsonObject.getString("status"))){
                            Wine wine=Wine.getWineFromJSONObject(gson,data);
                            executeCallBack.success(wine);
                        }
                        else{
                            executeCallBack.error(context.getResources().getString(R.string.error_unknown));
                            return;
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing status key ends here with the same generic
                        // error.
                        executeCallBack.error(context.getResources().getString(R.string.error_unknown));
                        return;
                    }
                }
                else{
                    executeCallBack.error(context.getResources().getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                executeCallBack.error(context.getResources().getString(R.string.error_unknown));
            }
        };

        HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, callBack);
    }

}
