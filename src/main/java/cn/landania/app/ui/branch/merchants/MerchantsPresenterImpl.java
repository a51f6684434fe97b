/*
 * Fetches the add configuration for a content type over HTTP GET and turns the reply into
 * MerchantsView callbacks. requestAddConfig checks the network, reads the access token, adds the
 * ver and token query parameters (plus aType for contype 17) and sends the request through
 * HttpUtils2. On a "success" status, isClose true passes the reply's user info to
 * onSuccessMerchantsData. Otherwise onSuccessFaDaDA is called first, then either onSuccessRelease
 * or requestException carrying the send rule. Any other status, a parse error or an HTTP failure
 * ends in requestException.
 */
package cn.landania.app.ui.branch.merchants;

import android.content.Context;

import app.common.AppUpdater;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.MerchantsBean;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 商家中心 presenter
 *
 */
public class MerchantsPresenterImpl implements MerchantsPresenter {
    private static final String TAG = "MerchantsPresenterImpl";
    private Context context;
    private MerchantsView view;
    private User user;

    public MerchantsPresenterImpl(Context context, MerchantsView view) {
        this.context = context;
        this.view = view;
        this.user = BaseApplication.getInstance().getUser_2();
    }

    @Override
    public void requestAddConfig(boolean isClose, int contype, String aType) {
        if (!CommonUtils.isNetworkAvailable(this.context)) {
            // Reported with empty text and synchronously, and no request is sent.
            this.view.noNetwork("");
            return;
        }

        String token = "";
        // If the token lookup throws, the error is dropped and the request goes out with an empty
        // token.
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }
        String url = "https://data.example/app//content.php?action=getAddCfg&contype=" + contype;
        RequestParams params = HttpUtils2.getRequestParams();
        // Cache expiry 0 keeps the GET reply from being served from cache. Connect and socket
        // timeouts are both 8000 ms.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", token);
        // The home screen always passes 2, so aType is never sent from there.
        if (contype == 17) {
            params.addQueryStringParameter("aType", aType);
        }
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DataBean<MerchantsBean> result = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<MerchantsBean>>() {
                    });
                    // A missing status makes equals throw, which the catch below turns into the
                    // unknown-error message.
                    if (result.getStatus().equals("success")) {
                        if (isClose) {
                            view.onSuccessMerchantsData(result.getData().getMyUserInfo());
                        } else {
                            view.onSuccessFaDaDA(result.getData().getFadada());
                            // Contype 17 opens release without checking canAdd.
                            if (contype == 17) {
                                view.onSuccessRelease(result.getData());
                                return;
                            }
                            // Only a value of exactly 1 allows adding. For example, canAdd 0 shows
                            // the server's sendRule text.
                            if (1 == result.getData().getCanAdd()) {
                                view.onSuccessRelease(result.getData());
                            } else {
                                view.requestException(result.getData().getSendRule());
                            }
                        }
                    } else {
                        view.requestException(result.getMsg());
                    }
                } catch (Exception e) {
                    // These view callbacks run inside the try, so an exception thrown by any of
                    // them is also reported as this unknown error.
                    view.requestException(context.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                view.requestException(msg);
            }
        });
    }

}
