/*
 * Sends an encrypted order confirmation request once ServerApi supplies the server time and public
 * key through ServerTimeCallBack. EncryptUtils.buildKey turns the server time into a key string.
 * That key is RSA-encrypted with the public key and sent Base64-encoded as "ekey". The same key
 * AES-encrypts a JSON DataFormat holding the password, which is sent as "edata".
 * ConfirmReceiptCallback receives the reply and reads this task's callback, orderId and context.
 * Server-time errors are passed straight to the caller's OrderCallBack.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;

import cn.landania.app.BaseApplication;
import cn.landania.app.AppConstants;
import cn.landania.app.model.DataFormat;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

class ConfirmReceiptTask implements ServerApi.ServerTimeCallBack {
    final ServerApi.OrderCallBack callback;
    final int orderId;
    final String password;
    final Activity context;

    ConfirmReceiptTask(final ServerApi.OrderCallBack callback,
                         final int orderId,
                         final String password,
                         final Activity context) {
        this.callback = callback;
        this.orderId = orderId;
        this.password = password;
        this.context = context;
    }

    @Override
    public void onServerTime(String serverTime, String publicKey) {
        RequestParams p = HttpUtils2.getRequestParams();

        p.addQueryStringParameter("action", "confirmorder");
        p.addQueryStringParameter("orderid", String.valueOf(orderId));
        p.addQueryStringParameter("token", BaseApplication.getInstance().getUser_2().getToken());

        // A cache expiry of 0 and the ServerApi connect and socket timeouts are applied to the
        // HttpUtils instance before it sends.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(ServerApi.connectTimeout);
        HttpUtils2.getHttpUtils().configSoTimeout(ServerApi.socketTimeout);

        // Any exception in this block skips the send and reports a fixed failure message. Examples
        // are a serverTime that Long.parseLong rejects or a failing cipher call.
        try {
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
                    p, new ConfirmReceiptCallback(this));

        } catch (Exception ex) {
            callback.error("确认收货失败");
        }
    }

    @Override
    public void error(String errorMsg) {
        callback.error(errorMsg);
    }
}
