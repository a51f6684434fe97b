/*
 * Runs one page load for a MallView: if the network is unavailable it calls showEmpty, and
 * otherwise it sends a GET request built from the URL template, the user's token and the page
 * number. Only a failed request reaches the view, through onFailsInfo.
 */
package cn.landania.app.ui.branch.mall;

import android.app.Activity;
import android.content.Context;

import cn.landania.app.BaseApplication;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.UrlUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class MallPresenterImpl implements MallPresenter {
    protected BaseApplication app;
    private static final String TAG = "MallPresenterImpl";
    private Context context;
    private MallView view;
    private String url;
    /**
     * context must be an Activity, since its application is read through a cast; any other Context
     * throws here.
     */
    public MallPresenterImpl(Context context, MallView view, String url) {
        this.context = context;
        this.view = view;
        this.url = url;
        this.app = (BaseApplication) ((Activity)context).getApplication();
    }

    @Override
    public void loadPage(int page) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.showEmpty();
        } else {
            // Stays empty when the user or the token cannot be read, because the exception is
            // caught and the request goes ahead.
            String token = "";
            try {
                token = app.getUser_2().getToken();
            } catch (Exception e) {}
            // The template gets the token first and the page number second, with the page passed
            // as text.
            String url = UrlUtils.formatUrl(this.url, new Object[]{token, String.valueOf(page)});
            // Sets the client returned by HttpUtils2.getHttpUtils() to no response caching and 12
            // 000 ms timeouts before each request.
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(12 * 1000);
            HttpUtils2.getHttpUtils().configSoTimeout(12 * 1000);
            CommonUtils.ignore("url:" + url);
            HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long totalToRead, long current, boolean uploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The body is not passed to the view, so a success produces no
                            // view call.

                        }
                        @Override
                        public void onFailure(HttpException msg, String errorMsg) {
                            view.onFailsInfo(errorMsg);

                        }
                    });
        }
    }
}
