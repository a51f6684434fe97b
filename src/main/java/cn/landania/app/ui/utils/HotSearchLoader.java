/*
 * Fetches the hot-search list from the server and hands it to a HotSearchCallback. A lazily
 * created shared instance runs loadHotSearch. That method checks connectivity, builds the request,
 * and turns off response caching with 15-second timeouts. It then parses the JSON body into
 * HotBean entries. Every failure path reports a localized message through error instead of
 * throwing.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.HotBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import app.common.AppUpdater;

public class HotSearchLoader {
    public static HotSearchLoader instance = null;
    private HotSearchLoader(){}
    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two racing threads from each building one.
     */
    public static HotSearchLoader getInstance(){
        if(instance == null){
            synchronized (HotSearchLoader.class){
                if( instance == null ){
                    instance = new HotSearchLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Needs a live Activity, because every error message is read from its string resources,
     * including those raised later inside the network callbacks.
     */
    public void loadHotSearch(final Activity activity, final HotSearchCallback callback){
            if( !CommonUtils.isNetworkAvailable(activity) ) {
                callback.error(activity.getString(R.string.tip_load_wifi_failure));
                return;
            }

            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("action", "hotsearch");
            params.addQueryStringParameter("ver", AppUpdater.getVersionName());

            // Cache expiry 0 makes each call fetch fresh results. The connect and socket timeouts
            // are both 15000 ms, so a stalled server ends in onFailure after about 15 seconds.
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(15000);
            HttpUtils2.getHttpUtils().configSoTimeout(15000);
            try {
                HttpUtils2.getHttpUtils().send(
                        AppConstants.DEFAULT_HTTP_METHOD,
                        "https://sdata.cellar.example/app/_sundry.php",
                        params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                callback.error(activity.getString(R.string.error_unknown));
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> response) {

                                String tag = "response = " + response.result;

                                if (!TextUtils.isEmpty(response.result)) {
                                    try {
                                        // The TypeReference keeps the generic HotBean type, so the
                                        // list inside DataBean is built as HotBean objects. A
                                        // malformed body or a null parse result lands in the catch
                                        // below.
                                        DataBean<HotBean> data = JSON.parseObject(response.result, new TypeReference<DataBean<HotBean>>() {});
                                        // The same handler also catches an exception thrown by
                                        // onHotSearchLoaded itself, so the callback can then
                                        // receive error as well.
                                        callback.onHotSearchLoaded(data.getList());

                                    } catch (Exception e) {
                                        callback.error(activity.getString(R.string.error_unknown));
                                    }
                                } else {
                                    callback.error(activity.getString(R.string.error_unknown));
                                }
                            }
                        });
            } catch (Exception e) {
                // Covers exceptions thrown synchronously while starting the request, as opposed to
                // onFailure, which reports failures after sending.
                callback.error(activity.getString(R.string.error_unknown));
            }


    }

    /**
     * Receives the HotBean list from the parsed response, or a localized error text for no
     * network, a failed request, an empty body or an unparsable one.
     */
    public interface HotSearchCallback{
        void onHotSearchLoaded(List<HotBean> lists);
        void error(String errMsg);
    }
}
