/*
 * Sends a GET request for configuration through the HttpUtils2 client, passing the access token
 * and the client version. The constructor keeps the context, a CompulsionView and the current user
 * from BaseApplication. requestAddConfig reads the token again on each call.
 */
package cn.landania.app.ui.compulsion.presenter;

import android.content.Context;

import app.common.AppUpdater;

import cn.landania.app.BaseApplication;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class CompulsionPresenterImpl implements CompulsionPresenter {
    private static final String TAG = "CompulsionPresenterImpl";
    private Context context;
    private CompulsionView view;
    private User user;

    public CompulsionPresenterImpl(Context context, CompulsionView view) {
        this.context = context;
        this.view = view;
        this.user = BaseApplication.getInstance().getUser_2();
    }
    @Override
    public void requestAddConfig() {
        String token = "";
        // A failure to read the token is ignored, and the request goes out with an empty token.
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }

        String url = "https://api.cellar.example/app//content.php?action=getAddCfg&contype=2&token=" + token;
        RequestParams params = HttpUtils2.getRequestParams();
        // A cache expiry of 0 keeps the GET from being answered by the xUtils response cache, and
        // the connect and socket timeouts are 8000 ms. These are set on the client returned by
        // getHttpUtils before send.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        // The ver parameter carries the client version from AppUpdater.getClientVersion.
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", token);
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                params,
                new RequestCallBack<String>() {
                    public void onStart() {
                    }

                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                    }

                    public void onFailure(HttpException error, String msg) {


                    }
                });
    }
}
