/*
 * Validates and submits shipment details for SendOutActivity. sendShipping checks, in order, the
 * network, a chosen express and a non-blank tracking number, and stops at the first failure with a
 * view callback. It then sends one GET with the details, the client version and an access token.
 * The JSON reply maps to onSuccessLogistics or requestException.
 */
package cn.landania.app.ui.branch.auction.sendout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.common.AppUpdater;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.AuctionBean;
import cn.landania.app.bean.DataBean;
import cn.landania.app.model.Express;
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

public class SendOutPresenterImpl implements SendOutPresenter {


    private static final String TAG = "SendOutPresenterImpl";
    private Context context;
    private SendOutView view;
    private User user;


    public SendOutPresenterImpl(Context context, SendOutView view) {
        this.context = context;
        this.view = view;
        this.user = BaseApplication.getInstance().getUser_2();
    }


    @Override
    public void sendShipping(int cid, Express express, String shippingSn) {

        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }

        // A null express, or one with id 0, counts as no company chosen.
        if (express == null || express.getId() == 0) {
            view.requestException("请选择快递");
            return;
        }

        // A number made only of whitespace is refused, but an accepted number is sent untrimmed.
        if (shippingSn == null || TextUtils.isEmpty(shippingSn.trim())) {
            view.requestException("输入快递号");
            return;
        }

        // If the token lookup fails, the exception is swallowed and the request carries an empty
        // token.
        String token = "";
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        }catch (Exception e){
            CommonUtils.ignore(e.getMessage());
        }

        RequestParams params = HttpUtils2.getRequestParams();
        // Before each send, caching is disabled and the connect and socket timeouts are set to 8
        // seconds (8 * 1000 ms).
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8 * 1000);
        HttpUtils2.getHttpUtils().configSoTimeout(8 * 1000);

        params.addQueryStringParameter("action", "sendShipping");
        params.addQueryStringParameter("cid", "" + cid);
        params.addQueryStringParameter("shippingName", express.getShipping_name());
        params.addQueryStringParameter("shippingSn", shippingSn);
        params.addQueryStringParameter("shippingId", "" + express.getId());
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", token);

        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, "https://sdata.example/app/auctMy.php?", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    @SuppressLint("LongLogTag")
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {

                            // Any status other than success passes the server's msg through. A
                            // parse failure or a missing status throws into the catch, which
                            // reports the generic error_unknown string.
                            DataBean<AuctionBean> dataBean = JSON.parseObject(responseInfo.result,
                                    new TypeReference<DataBean<AuctionBean>>() {});

                            if (dataBean.getStatus().equals("success")) {

                                view.onSuccessLogistics("提交成功");
                            } else {
                                view.requestException(dataBean.getMsg());
                            }

                        } catch (Exception e) {
                            view.requestException(context.getString(R.string.error_unknown));
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport failures pass the library's message straight to the view.
                        view.requestException(msg);
                    }
                });

    }
}
