/*
 * Builds and sends the encrypted form of the app order request once ServerApi has delivered the
 * server time and a public key. The time is parsed into a timestamp and turned into a key. That
 * key is encrypted with the public key and sent as ekey, and it also encrypts a JSON copy of the
 * pay password and wallet share, sent as edata. AlipayOrderCallback reads the reply through this
 * task's fields. Any exception while building the request, a non-numeric time included, is
 * reported as the unknown-error string and nothing is sent.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.PayBean;
import cn.landania.app.model.DataFormat;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

/**
 * Holds one payment's inputs until onServerTime runs; AlipayOrderCallback reads executeCallBack
 * and context back from it.
 */
class AlipayOrderTask implements ServerApi.ServerTimeCallBack {
    final WalletRequests.PayCallback executeCallBack;
    final String intent;
    final float money;
    final float walletMoney;
    final int cId;
    final PayBean payBean;
    final int orderId;
    final BaseApplication mApp;
    final String psw;
    final Activity context;
    AlipayOrderTask(WalletRequests.PayCallback executeCallBack, String intent, float money, float walletMoney, int cId, PayBean payBean, int orderId, BaseApplication mApp, String psw, Activity context) {
        this.executeCallBack = executeCallBack;
        this.intent = intent;
        this.money = money;
        this.walletMoney = walletMoney;
        this.cId = cId;
        this.payBean = payBean;
        this.orderId = orderId;
        this.mApp = mApp;
        this.psw = psw;
        this.context = context;
    }

    @Override
    public void onServerTime(String time, String publicKey) {
        RequestParams params = HttpUtils2.getRequestParams();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        // Cache expiry 0 and 8-second connect and socket timeouts are set on the client from
        // HttpUtils2 before this send.
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        LogUtils.e("TAG","支付宝createdeposit   -->intent = "+ intent);
        if(!StringUtils.isEmpty(intent))
            params.addQueryStringParameter("intent", intent);
        params.addQueryStringParameter("deviceos", "android");
        // The amount sent is what is left after the wallet share: money 100 with walletMoney 30
        // gives "70.0".
        params.addQueryStringParameter("money", String.valueOf(money - walletMoney));
        // cid is sent only when it is nonzero.
        if (cId != 0) {
            params.addQueryStringParameter("cid", "" + cId);
        }
        // Without a PayBean the single orderId is sent, unless it is 0. With a PayBean, its
        // getOrderIds text is sent and orderId is ignored.
        if (payBean == null) {
            if (orderId != 0)
                params.addQueryStringParameter("orderIds", String.valueOf(orderId));
            params.addQueryStringParameter("money", String.valueOf(money - walletMoney));
        } else {
            params.addQueryStringParameter("orderIds", payBean.getOrderIds());
        }

        /**
         * 密钥***************************
         */
        try {
            // Long.parseLong throws NumberFormatException on a non-numeric time, which the catch
            // below turns into the unknown-error string.
            long timestamp = Long.parseLong(time);
            // The same key is used twice: its encrypted form goes out as ekey, and it encrypts
            // edata, so both must come from this one value.
            String key = EncryptUtils.buildKey(timestamp);
            String ekey = Base64Utils.encode(EncryptUtils.rsaEncrypt(key.getBytes(), publicKey));
            params.addQueryStringParameter("ekey", ekey);
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());

            Gson gson = new Gson();
            // Gson leaves null fields out by default, so any DataFormat field still null after the
            // two setters is absent from the JSON.
            DataFormat dataFormat = new DataFormat();
            dataFormat.setPassword(psw);
            // The wallet share travels only inside edata, as text: 30 gives "30.0".
            dataFormat.setWalletPay(String.valueOf(walletMoney));
            String data = AesCipher.encrypt(key, gson.toJsonTree(dataFormat).toString());
            params.addQueryStringParameter("edata", data);

            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://data.shop.example/alipay/app_order.php", params, new AlipayOrderCallback(this));
        } catch (Exception e) {
            executeCallBack.error(context.getString(R.string.error_unknown));
        }
    }

    /**
     * The ServerTimeCallBack error path; the message reaches the PayCallback unchanged and no
     * order request is sent.
     */
    @Override
    public void error(String error) {
        executeCallBack.error(error);
    }
}
