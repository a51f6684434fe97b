/*
 * Sends the withdraw request once ServerApi has supplied the server time and a public key. The
 * action, taken from WalletRequests.withdrawAction, travels in the clear. The password, the amount
 * and the target account id go inside edata, encrypted with a key derived from the time, and that
 * key is sent as ekey, encrypted with the public key. WithdrawCallback updates the stored balance
 * and reports the result, and any failure while building the request gives the unknown-error
 * string.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.DataFormat;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

class WithdrawTask implements ServerApi.ServerTimeCallBack {
    final BaseApplication mApp;
    final String password;
    final float money;
    /**
     * The account to pay out to, sent as mybankid inside edata.
     */
    final int accountId;
    final WalletRequests.SimpleCallback executeCallBack;
    final Activity context;

    WithdrawTask(BaseApplication mApp, String password, float money, int accountId, WalletRequests.SimpleCallback executeCallBack, Activity context) {
        this.mApp = mApp;
        this.password = password;
        this.money = money;
        this.accountId = accountId;
        this.executeCallBack = executeCallBack;
        this.context = context;
    }

    @Override
    public void onServerTime(String time, String publicKey) {
        RequestParams params = HttpUtils2.getRequestParams();
        String action = WalletRequests.withdrawAction;
        params.addQueryStringParameter("action", action);
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(15000);
        HttpUtils2.getHttpUtils().configSoTimeout(15000);
        try {
            // A non-numeric time throws NumberFormatException and ends in the catch with the
            // unknown-error string.
            long timestamp = Long.parseLong(time);
            String key = EncryptUtils.buildKey(timestamp);
            // Only this encrypted, Base64 form of the key is sent; its plain form encrypts edata
            // below.
            String ekey = Base64Utils.encode(EncryptUtils.rsaEncrypt(key.getBytes(), publicKey));
            params.addQueryStringParameter("ekey", ekey);
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
            Gson gson = new Gson();
            DataFormat dataFormat = new DataFormat();
            dataFormat.setPassword(password);
            // The amount is sent as text: 200 gives "200.0".
            dataFormat.setMoney(String.valueOf(money));
            // accountId 12 is sent as mybankid "12", and change_desc is always empty.
            dataFormat.setMybankid(String.valueOf(accountId));
            dataFormat.setChange_desc("");
            String data = AesCipher.encrypt(key, gson.toJsonTree(dataFormat).toString());
            params.addQueryStringParameter("edata", data);
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/account.php", params, new WithdrawCallback(this));
        } catch (Exception e) {
            executeCallBack.error(context.getString(R.string.error_unknown));
        }
    }

    /**
     * The ServerTimeCallBack error path; the message is forwarded unchanged and no withdrawal is
     * sent.
     */
    @Override
    public void error(String error) {
        executeCallBack.error(error);
    }
}
