/*
 * Sends a money-moving request whose action is chosen by the caller, once ServerApi has supplied
 * the server time and a public key. The action travels in the clear. The password and amount go
 * inside edata, encrypted with a key derived from the time, and that key is sent as ekey,
 * encrypted with the public key. TransferCallback updates the stored balance and reports the
 * result, and any failure while building the request gives the unknown-error string.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.DataFormat;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

class TransferTask implements ServerApi.ServerTimeCallBack {
    /**
     * Sent unchanged as the action parameter; WalletRequests.transferMoney passes it through from
     * its caller.
     */
    final String action;
    final BaseApplication mApp;
    final String password;
    final float money;
    final WalletRequests.SimpleCallback executeCallBack;
    final Activity context;
    TransferTask(String action, BaseApplication mApp, String password, float money, WalletRequests.SimpleCallback executeCallBack, Activity context) {
        this.action = action;
        this.mApp = mApp;
        this.password = password;
        this.money = money;
        this.executeCallBack = executeCallBack;
        this.context = context;
    }

    @Override
    public void onServerTime(String time, String publicKey) {
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", action);
        LogUtils.e("account","action = "+action);
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(15000);
        HttpUtils2.getHttpUtils().configSoTimeout(15000);

        try {
            // A non-numeric time throws here and ends in the catch with the unknown-error string.
            long timestamp = Long.parseLong(time);
            String key = EncryptUtils.buildKey(timestamp);
            String ekey = Base64Utils.encode(EncryptUtils.rsaEncrypt(key.getBytes(), publicKey));
            params.addQueryStringParameter("ekey", ekey);
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
            Gson gson = new Gson();
            DataFormat dataFormat = new DataFormat();
            dataFormat.setPassword(password);
            // The amount is sent as text: 25.5 gives "25.5".
            dataFormat.setMoney(String.valueOf(money));
            // Transfers always send mybankid "0" and an empty change_desc; WithdrawTask fills
            // mybankid with a real account id instead.
            dataFormat.setMybankid(String.valueOf(0));
            dataFormat.setChange_desc("");
            String data = AesCipher.encrypt(key, gson.toJsonTree(dataFormat).toString());
            params.addQueryStringParameter("edata", data);
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/account.php", params, new TransferCallback(this));
        } catch (Exception e) {
            executeCallBack.error(context.getString(R.string.error_unknown));
        }
    }

    /**
     * The ServerTimeCallBack error path; the message is forwarded unchanged and nothing is sent.
     */
    @Override
    public void error(String error) {
        executeCallBack.error(error);
    }
}
