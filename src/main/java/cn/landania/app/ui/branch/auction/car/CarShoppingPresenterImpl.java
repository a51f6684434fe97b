/*
 * Loads the auctions waiting for an order from the server and reports the outcome to
 * CarShoppingView. loadData reads the access token, checks connectivity, builds the query with the
 * action, the time_status filter and the token, and then sends the request. The callback parses
 * the JSON body into DataBean<Auction> and calls onData on a success status. Otherwise it calls
 * requestException with the server message or a generic error string.
 */
package cn.landania.app.ui.branch.auction.car;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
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

public class CarShoppingPresenterImpl implements CarShoppingPresenter {
    private static final String TAG = "CarShoppingPresenterImpl";

    private Context context;
    private CarShoppingView view;
    private User user;

    public CarShoppingPresenterImpl(Context context, CarShoppingView view) {
        this.context = context;
        this.view = view;
        user = BaseApplication.getInstance().getUser_2();
    }


    @Override
    public void loadData() {
        // If reading the token throws, the error is ignored and the request goes out with an empty
        // token.
        String token = "";
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }

        // With no network it reports an empty message and returns without sending anything.
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }
        RequestParams requestParams = HttpUtils2.getRequestParams();
        requestParams.addQueryStringParameter("action", "partakeAuctionList");
        requestParams.addQueryStringParameter("time_status", "waitOrder");
        requestParams.addQueryStringParameter("token", token);


        // Cache expiry 0 keeps every load from the network, and both the connect and socket
        // timeouts are 6000 milliseconds.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(6000);
        HttpUtils2.getHttpUtils().configSoTimeout(6000);

        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://data.example/app/conlist.php",
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Transport failures give the user a generic message instead of the
                        // exception text.
                        view.requestException(context.getString(R.string.error_unknown));
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            DataBean<Auction> resultBean = JSON.parseObject(responseInfo.result,
                                    new TypeReference<DataBean<Auction>>() {
                                    });
                            // A missing status makes this comparison throw, and the catch below
                            // turns that into the generic error.
                            if (resultBean.getStatus().equals("success")) {
                                view.onData(resultBean.getList());
                            } else {
                                view.requestException(resultBean.getMsg());
                            }
                        } catch (Exception e) {
                            // Also covers malformed JSON, so a bad body never reaches onData.
                            view.requestException(context.getString(R.string.error_unknown));
                        }
                    }
                });

    }
}
