/*
 * Sends the encrypted createdeposit request for the payment method in payType, once ServerApi
 * supplies the server time and a public key. Action, payment method, order and amount parameters
 * travel in the clear. The pay password and wallet share are put into DataFormat, turned into JSON
 * and encrypted with a key derived from the timestamp; that key goes along as ekey, encrypted with
 * the public key. DepositPayCallback reads the reply using this task's payType, executeCallBack
 * and context.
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

class DepositPayTask implements ServerApi.ServerTimeCallBack {
    final WalletRequests.PayCallback executeCallBack;
    final int cId;
    /**
     * Sent as payment_id and read back by DepositPayCallback to decide how the reply's data is
     * handed on.
     */
    final String payType;
    final String intent;
    final float money;
    final float walletMoney;
    final PayBean payBean;
    final int orderId;
    final BaseApplication mApp;
    final String psw;
    final Activity context;

    DepositPayTask(WalletRequests.PayCallback executeCallBack, int cId, String payType, String intent, float money, float walletMoney, PayBean payBean, int orderId, BaseApplication mApp, String psw, Activity context) {
        this.executeCallBack = executeCallBack;
        this.cId = cId;
        this.payType = payType;
        this.intent = intent;
        this.money = money;
        this.walletMoney = walletMoney;
        this.payBean = payBean;
        this.orderId = orderId;
        this.mApp = mApp;
        this.psw = psw;
        this.context = context;
    }

    @Override
    public void onServerTime(String time, String publicKey) {
        RequestParams params = HttpUtils2.getRequestParams();
        String action = "createdeposit";
        params.addQueryStringParameter("action", action);

        // cid is sent only when it is nonzero.
        if (cId != 0) {
            params.addQueryStringParameter("cid", "" + cId);
        }
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        // Deposits get 15-second connect and socket timeouts, set on the HttpUtils2 client before
        // the send.
        HttpUtils2.getHttpUtils().configTimeout(15000);
        HttpUtils2.getHttpUtils().configSoTimeout(15000);
        params.addQueryStringParameter("payment_id", payType);
        LogUtils.e("TAG","微信createdeposit   -->intent = "+ intent);
        if(!StringUtils.isEmpty(intent))
            params.addQueryStringParameter("intent", intent);
        params.addQueryStringParameter("deviceos", "android");
        // The amount is what remains after the wallet share: money 50 with walletMoney 50 gives
        // "0.0".
        params.addQueryStringParameter("money", String.valueOf(money - walletMoney));
        // Without a PayBean, orderId is sent unless it is 0. With a PayBean, its getOrderIds text
        // replaces it.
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
            // A non-numeric time throws NumberFormatException here; the catch below turns that,
            // like any failure in this block, into the unknown-error string, and no request goes
            // out.
            long timestamp = Long.parseLong(time);
            // This one key both encrypts edata and is sent, encrypted with the public key, as
            // ekey.
            String key = EncryptUtils.buildKey(timestamp);
            String ekey = Base64Utils.encode(EncryptUtils.rsaEncrypt(key.getBytes(), publicKey));
            params.addQueryStringParameter("ekey", ekey);
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
            Gson gson = new Gson();
            DataFormat dataFormat = new DataFormat();
            dataFormat.setPassword(psw);
            // The wallet share rides only inside edata, as text: 30 gives "30.0". Null DataFormat
            // fields are left out by Gson's default.
            dataFormat.setWalletPay(String.valueOf(walletMoney));
            String data = AesCipher.encrypt(key, gson.toJsonTree(dataFormat).toString());
            params.addQueryStringParameter("edata", data);
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/account.php",
                    params, new DepositPayCallback(this));
        } catch (Exception e) {
            executeCallBack.error(context.getString(R.string.error_unknown));
        }
    }

    /**
     * The ServerTimeCallBack error path; the message goes to the PayCallback unchanged and no
     * deposit request is sent.
     */
    @Override
    public void error(String error) {
        executeCallBack.error(error);
    }
}
