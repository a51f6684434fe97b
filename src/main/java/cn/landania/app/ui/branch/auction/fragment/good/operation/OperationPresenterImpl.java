/*
 * Carries out one next action on a quick-shot auction and reports the outcome to an OperationView.
 * performAction checks the network, refreshes the access token, then dispatches on the action
 * string. Two actions send a GET request through HttpUtils2, two others are handed straight back
 * to the view, and anything else yields noOperation. Both requests share the same setup and
 * response handling, and their results, success or error, return through view callbacks.
 */
package cn.landania.app.ui.branch.auction.fragment.good.operation;

import android.annotation.SuppressLint;
import android.content.Context;

import app.common.AppUpdater;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.NextDo;
import cn.landania.app.model.Auction;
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

    private OperationView view;
    private Context context;
    private User user;
    private static final String LOG_TAG = "OperationPresenterImpl";
    /**
     * Starts empty and keeps the last token fetched. It is sent with each request, so if fetching
     * fails, the previous value or the empty string is used.
     */
    private String token = "";

    public OperationPresenterImpl(Context context, OperationView view) {
        this.context = context;
        this.view = view;
        this.user = BaseApplication.getInstance().getUser_2();
    }

    @Override
    public void performAction(Auction auction, NextDo nextDo) {
        // Without a network, the view gets noNetwork with an empty message, and nothing is fetched
        // or sent.
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }
        /**
         * token 加入
         */
        try {
            // Any exception from the token manager is swallowed, which leaves token at its earlier
            // value.
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }
        // A null action ends the call without any view callback.
        if (nextDo == null) {
            return;
        }
        // Action strings are matched exactly. saveAuction2 and shippingOrder send no request and
        // only hand the data to the view, while an unknown action calls noOperation.
        if (nextDo.getAction().equals("del")) {
            deleteContent(auction.getId());
        } else if (nextDo.getAction().equals("saveAuction2")) {
            view.onSaveAuctionRequested(auction.getId(), auction.getaType());
        } else if (nextDo.getAction().equals("shippingOrder")) {
            view.onShippingOrderRequested(auction);
        } else if (nextDo.getAction().equals("onlineAgain")) {
            requestOnlineAgain(auction.getId());
        } else {
            view.noOperation();
        }
    }

    private void requestOnlineAgain(int id) {
        String url = "https://sdata.appserver.example/app/auction.php?action=onlineAgain&contype=17&cid=" + id;
        final RequestParams params = HttpUtils2.getRequestParams();
        // These settings apply to the instance HttpUtils2 returns and are set again before each
        // send: no response caching, and 8 * 1000 = 8000 ms for both the connect and socket
        // timeouts.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8 * 1000);
        HttpUtils2.getHttpUtils().configSoTimeout(8 * 1000);
        // The client version and the current token go as query parameters alongside the cid
        // already in the url.
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", token);
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure passes the library's message straight to the view.
                view.requestException(msg);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    // The body is parsed as a DataBean with String data. A status of exactly
                    // "success" reports the fixed success text, and any other status forwards the
                    // server's msg. A parse failure or missing status lands in the catch and
                    // reports the generic unknown-error string.
                    DataBean<String> dataBean = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<String>>() {
                    });

                    if (dataBean.getStatus().equals("success")) {
                        view.onSuccessOnlineAgain("重新上拍申请");
                    } else {
                        view.requestException(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    view.requestException(context.getString(R.string.error_unknown));
                }
            }
        });

    }

    private void deleteContent(int id) {
        // Uses the same request setup and response handling as requestOnlineAgain, but calls the
        // content delete action and reports onSuccessDel on success.
        String url = "https://sdata.appserver.example/app/content.php?action=del&cid=" + id;
        final RequestParams params = HttpUtils2.getRequestParams();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8 * 1000);
        HttpUtils2.getHttpUtils().configSoTimeout(8 * 1000);
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", token);
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                view.requestException(msg);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    DataBean<String> dataBean = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<String>>() {
                    });

                    if (dataBean.getStatus().equals("success")) {
                        view.onSuccessDel("删除成功");
                    } else {
                        view.requestException(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    view.requestException(context.getString(R.string.error_unknown));
                }
            }
        });
    }
}
