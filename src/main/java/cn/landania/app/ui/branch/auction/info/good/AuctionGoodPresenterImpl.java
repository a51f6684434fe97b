/*
 * Fetches one page of the user's online auctions with a GET request and reports the parsed list,
 * or an error, to an AuctionGoodView. Without network it calls noNetwork and sends nothing.
 */
package cn.landania.app.ui.branch.auction.info.good;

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

public class AuctionGoodPresenterImpl implements AuctionGoodPresenter {
    private static final String TAG = "AuctionGoodPresenterImpl";

    private Context context;
    private AuctionGoodView view;

    private User user;

    public AuctionGoodPresenterImpl(Context context, AuctionGoodView view) {
        this.context = context;
        this.view = view;
        user = BaseApplication.getInstance().getUser_2();
    }

    @Override
    public void loadAuctions(int beanId, int page2) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }
        // If the token lookup throws, the request goes out with an empty token.
        String token = "";
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }


        RequestParams params = HttpUtils2.getRequestParams();
        // These calls turn off the default cache and set both timeouts to 8000 ms on the object
        // returned by HttpUtils2.getHttpUtils().
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0L);
        HttpUtils2.getHttpUtils().configTimeout(8 * 1000);
        HttpUtils2.getHttpUtils().configSoTimeout(8 * 1000);
        // The page number is sent as text, counting from 1 as the activity supplies it.
        params.addQueryStringParameter("page", page2 + "");
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", token);
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, "https://sdata.auction-app.example/app/auctMy.php?action=auctList&sType=online", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                view.requestException(msg);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DataBean<AuctionBean> dataBean = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<AuctionBean>>() {
                    });

                    if (dataBean.getStatus().equals("success")) {
                        view.onSuccessData(dataBean.getList());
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
