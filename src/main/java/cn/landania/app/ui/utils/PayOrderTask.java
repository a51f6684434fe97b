/*
 * Sends an encrypted payment request once ServerApi supplies the server time and public key
 * through ServerTimeCallBack. The query carries the action, order ids, amount and user token. A
 * key built from the server time is RSA-encrypted as "ekey" and also used to AES-encrypt a JSON
 * DataFormat holding the password as "edata". PayOrderCallback receives the reply and reads
 * callback, orderId and context from this task.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;

import cn.landania.app.BaseApplication;
import cn.landania.app.AppConstants;
import cn.landania.app.bean.PayBean;
import cn.landania.app.model.DataFormat;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

class PayOrderTask implements ServerApi.ServerTimeCallBack {
    final ServerApi.OrderCallBack callback;
    final int orderId;
    final float money;
    final PayBean payBean;
    final String password;
    final Activity context;

    PayOrderTask(final ServerApi.OrderCallBack callback,
                 final int orderId,
                 final float money,
                 final PayBean payBean,
                 final String password,
                 final Activity context) {
        this.callback = callback;
        this.orderId = orderId;
        this.money = money;
        this.payBean = payBean;
        this.password = password;
        this.context = context;
    }

    @Override
    public void onServerTime(String serverTime, String publicKey) {
        RequestParams p = HttpUtils2.getRequestParams();

        p.addQueryStringParameter("action", "payorder");
        // The single orderId and money are always added first. When a PayBean is present, its
        // order ids and pay amount are added as further values under the same parameter names.
        p.addQueryStringParameter("orderIds", String.valueOf(orderId));
        p.addQueryStringParameter("money", String.valueOf(money));
        if(payBean != null) {
            p.addQueryStringParameter("orderIds", payBean.getOrderIds());
            p.addQueryStringParameter("money", payBean.getPayMoney() + "");
        }
        p.addQueryStringParameter("token", BaseApplication.getInstance().getUser_2().getToken());

        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(ServerApi.connectTimeout);
        HttpUtils2.getHttpUtils().configSoTimeout(ServerApi.socketTimeout);

        try {
            // Long.parseLong requires serverTime to be a plain decimal number. Anything else
            // throws and lands in the catch, which reports a fixed failure message without
            // sending.
            serverTime = EncryptUtils.buildKey(
                    Long.parseLong(serverTime));

            p.addQueryStringParameter("ekey", Base64Utils.encode(EncryptUtils.rsaEncrypt(serverTime.getBytes(), publicKey)));
            p.addQueryStringParameter("token", BaseApplication.getInstance().getUser_2().getToken());

            Gson gson = new Gson();

            DataFormat format = new DataFormat();

            format.setPassword(password);

            p.addQueryStringParameter("edata",
                    AesCipher.encrypt(serverTime, gson.toJsonTree(format).toString()));

            HttpUtils2.getHttpUtils().send(
                    AppConstants.REQUEST_METHOD,
                    "https://sdata.appsite.example/app/order.php",
                    p, new PayOrderCallback(this));

        } catch (Exception ex) {
            callback.error("支付失败");
        }
    }

    /**
     * Errors from fetching the server time reach the caller unchanged.
     */
    @Override
    public void error(String errorMsg) {
        callback.error(errorMsg);
    }
}
