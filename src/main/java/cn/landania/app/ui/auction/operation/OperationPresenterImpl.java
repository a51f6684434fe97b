/*
 * Carries out the action a NextDo names for one auction and reports the outcome through
 * OperationView. doOperation checks the network, loads the access token into a field and then
 * matches the action string. Three actions send a GET request to auctMy.php (delete, put online,
 * take offline); two others call the view directly with the auction id. Each request configures
 * the HttpUtils2 client, sends ver and token and parses a DataBean<String>. A "success" status
 * yields a fixed message, and any other status, parse error or network failure goes to
 * requestException. The request methods read the token field, so doOperation must set it before it
 * calls them.
 */
package cn.landania.app.ui.auction.operation;

import android.annotation.SuppressLint;
import android.content.Context;

import app.common.AppUpdater;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.NextDo;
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

public class OperationPresenterImpl implements OperationPresenter {
    private static final String TAG = "OperationPresenterImpl";
    /**
     * Empty until doOperation loads it; if that load throws, the previous value stays, which is
     * empty on the first call.
     */
    private String token = "";

    private Context context;
    private User user;
    private OperationView view;

    public OperationPresenterImpl(Context context, OperationView view) {
        this.context = context;
        this.view = view;
        user = BaseApplication.getInstance().getUser_2();
    }

    private void offlineAuction(int auctionId) {
        // The auction id goes into the URL as cid; ver and token are added as query parameters
        // below.
        String url = "https://api.example/app/auctMy.php" + "?action=auctOffline" + "&cid=" + auctionId;
        RequestParams params = HttpUtils2.getRequestParams();
        // Cache expiry 0 keeps responses from being served from cache; connect and socket timeouts
        // are 8000 ms each.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        // Uses the token loaded by the latest doOperation call.
        params.addQueryStringParameter("token", token);

        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not parse, or a missing status, lands in the catch and reports
                // the unknown-error string.
                try {
                    DataBean<String> result = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<String>>() {
                    });
                    // Only the exact status "success" counts; any other status shows the server's
                    // msg.
                    if (result.getStatus().equals("success")) {
                        view.onSuccessSendBack("申请寄回成功");
                    } else {
                        view.requestException(result.getMsg());
                    }
                } catch (Exception e) {
                    view.requestException( context.getString(R.string.error_unknown));
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Passes the library's failure text straight to the view.
                view.requestException(s);
            }
        });
    }

    /**
     * Same request flow as offlineAuction but with action auctOnline; success calls
     * onSuccessTopShot.
     */
    private void onlineAuction(int auctionId) {
        String url = "https://api.example/app/auctMy.php" + "?action=auctOnline" + "&cid=" + auctionId;
        RequestParams params = HttpUtils2.getRequestParams();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", token);

        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DataBean<String> result = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<String>>() {
                    });
                    if (result.getStatus().equals("success")) {
                        view.onSuccessTopShot("申请上拍成功");
                    } else {
                        view.requestException(result.getMsg());
                    }
                } catch (Exception e) {
                    view.requestException( context.getString(R.string.error_unknown));
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                view.requestException(s);
            }
        });
    }

    /**
     * Same request flow with action del; success calls onSuccessDel.
     */
    private void deleteAuction(int auctionId) {
        String url = "https://api.example/app/auctMy.php" + "?action=del" + "&cid=" + auctionId;
        RequestParams params = HttpUtils2.getRequestParams();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", token);

        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DataBean<String> result = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<String>>() {
                    });
                    if (result.getStatus().equals("success")) {
                        view.onSuccessDel("删除成功");
                    } else {
                        view.requestException(result.getMsg());
                    }
                } catch (Exception e) {
                    view.requestException( context.getString(R.string.error_unknown));
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                view.requestException(s);
            }
        });
    }

    @Override
    public void doOperation(int auctionId, NextDo nextDo) {
        // Without a network, only noNetwork is called and no token is loaded.
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }

        // A failure to read the token is swallowed, and the request still goes out with the
        // previous or empty token.
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }

        // A null nextDo produces no callback at all.
        if (nextDo != null) {
            // Matching is exact and case-sensitive; for example, "sendShipping" sends no request
            // and calls onSuccessLogistics with the id at once, while an unknown action calls
            // noOperation.
            if (nextDo.getAction().equals("del")) {
                deleteAuction(auctionId);
            } else if (nextDo.getAction().equals("auctOnline")) {
                onlineAuction(auctionId);
            } else if (nextDo.getAction().equals("auctOffline")) {
                offlineAuction(auctionId);
            } else if (nextDo.getAction().equals("sendShipping")) {
                view.onSuccessLogistics(auctionId);
            } else if(nextDo.getAction().equals("saveAuction")) {
                view.onSuccessSaveAuction(auctionId);
            } else {
                view.noOperation();
            }
        }

    }
}
