/*
 * Fetches one page of the user's stock items over HTTP GET and reports the outcome to an
 * InventoryView. The request carries the page number, the client version and an access token. A
 * reply with status "success" passes its list to onSuccessData. Any other status, a parse error or
 * a transport failure goes to requestException, and a missing network goes to noNetwork with no
 * request sent.
 */
package cn.landania.app.ui.branch.auction.info.inventory;

import android.annotation.SuppressLint;
import android.content.Context;

import app.common.AppUpdater;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.AuctionBean;
import cn.landania.app.bean.DataBean;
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

public class InventoryPresenterImpl implements InventoryPresenter {
    private static final String TAG = "InventoryPresenterImpl";
    private Context context;
    private User user;
    private InventoryView view;

    public InventoryPresenterImpl(Context context, InventoryView view) {
        this.context = context;
        this.view = view;

        // The user is read once, when the presenter is created.
        user = BaseApplication.getInstance().getUser_2();
    }

    @Override
    public void loadList(int log, int page) {
        // Without a network, only noNetwork is called with an empty message, and no callback for
        // the page follows.
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }
        // If the token cannot be read, the request still goes out with an empty token.
        String token = "";
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }
        RequestParams params = HttpUtils2.getRequestParams();
        // Turns off response caching so each page is fetched fresh, and sets 8-second connect and
        // read timeouts.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8 * 1000);
        HttpUtils2.getHttpUtils().configSoTimeout(8 * 1000);

        // Only the page number is sent as a query value; the log argument is not added to the
        // request.
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", token);

        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                "https://sdata.auction-shop.example/app/auctMy.php?action=auctList&sType=stock",
                params, new RequestCallBack<String>() {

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
                            DataBean<AuctionBean> dataBean = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<AuctionBean>>() {
                            });
                            // getStatus is compared as the receiver, so a reply with no status
                            // throws and is reported as the generic unknown error below.
                            if (dataBean.getStatus().equals("success")) {
                                view.onSuccessData(dataBean.getList());
                            } else {
                                view.requestException(dataBean.getMsg());
                            }
                        } catch (Exception exception) {
                            // Any parse or callback exception is turned into the localized
                            // unknown-error message.
                            view.requestException(context.getString(R.string.error_unknown));
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport failures pass on the message from the HTTP library.
                        view.requestException(msg);
                    }
                });
    }
}
