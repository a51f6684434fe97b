/*
 * Loads one order's details and reports the result to an OrderDetailsView. loadDetails stops early
 * with noNetwork when offline. Otherwise it reads the access token, configures the shared HTTP
 * client and sends a GET with the action, order id and token. The response JSON is parsed into a
 * DataBean of Order, and the view gets either the order or an error message; transport failures go
 * to the same error callback.
 */
package cn.landania.app.ui.branch.merchants.order.details;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.model.Order;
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

public class OrderDetailsPresenterImpl implements OrderDetailsPresenter {

    private static final String TAG = "OrderDetailsPresenterImpl";

    private Context context;
    private OrderDetailsView view;
    private User user;

    public OrderDetailsPresenterImpl(Context context, OrderDetailsView view){
        this.context = context;
        this.view = view;
        this.user = BaseApplication.getInstance().getUser_2();
    }

    @Override
    public void loadDetails(int id) {
        if (!CommonUtils.isNetworkAvailable(context)){
            // Offline calls report with an empty message and send no request.
            view.noNetwork("");
            return;
        }
        String token = "";
        // A missing account or token leaves token empty, so the request goes out with an empty token
        // and not an error.
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        }catch (Exception e){
            CommonUtils.ignore(e.getMessage());
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "getorder");
        params.addQueryStringParameter("orderid", String.valueOf(id));
        params.addQueryStringParameter("token", token);
        // These settings change the shared client for every later request as well; a cache expiry
        // of 0 keeps each details GET from being served from cache.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        // 12 * 1000 gives 12000 ms, used for both the connect and the read timeout.
        HttpUtils2.getHttpUtils().configTimeout(12 * 1000);
        HttpUtils2.getHttpUtils().configSoTimeout(12 * 1000);
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, "https://api.example/app/order.php", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DataBean<Order> dataBean = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<Order>>() {
                    });
                    // Only the exact status "success" delivers the order; any other status passes
                    // the server's message to the view.
                    if (dataBean.getStatus().equals("success")) {
                        view.onSuccessDetails(dataBean.getData());
                    } else {
                        view.requestException(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    // Covers unparsable JSON and a missing status, both of which throw, by
                    // reporting a generic localized message.
                    view.requestException(context.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network or HTTP failures forward the client library's message unchanged.
                view.requestException(msg);
            }
        });
    }
}
