/*
 * Presenter for the compulsion screen: getDetection fetches a remote configuration using the
 * current access token and the app version name. The request runs asynchronously through the
 * client from HttpUtils2.getHttpUtils(). Its only result handling is logging the response body, so
 * neither the view nor the user taken at construction is affected by it.
 */
package cn.landania.app.ui.branch.updatin.compulsion;

import android.content.Context;
import android.util.Log;

import cn.landania.app.BaseApplication;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.talnovik.base.utils.UpdateUtils;

public class CompulsionPresenterImpl implements CompulsionPresenter{
    private static final String TAG = "CompulsionPresenterImpl";
    private Context context;
    private CompulsionView view;
    private User user;

    public CompulsionPresenterImpl(Context context, CompulsionView view) {
        this.context = context;
        this.view = view;
        // The user is read once at construction, so later changes to the application's user are
        // not seen by this presenter.
        this.user = BaseApplication.getInstance().getUser_2();
    }

    @Override
    public void getDetection() {
        // Starts empty, so a failure to obtain the token is only logged and the request is still
        // sent with an empty token value.
        String token = "";
        try {
            token = BaseApplication.getInstance()
                    .getAccessTokenManager()
                    .getToken();
        } catch (Exception e) {
            CommonUtils.log(e.getMessage());
        }


        String url = "https://data.service.example/app//content.php?action=getAddCfg&contype=2&token="+token;

        RequestParams params = new RequestParams();
        // The client is configured again before each send: a cache expiry of 0 makes this GET
        // fetch fresh data, and both connect and read timeouts are 8 seconds.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        params.addQueryStringParameter("ver",UpdateUtils.getVerName());
        params.addQueryStringParameter("token",token);
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is only written to the log at error level; nothing is parsed and the
                // view is not updated.
                Log.e(TAG , responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
}
