/*
 * Sends the request that replaces the pay password, after ServerApi has supplied the server time
 * and a public key. The old and new passwords travel only inside edata, encrypted with a key built
 * from that time. The key goes along as ekey, encrypted with the public key.
 * PayPasswordEditCallback reports the result to the same SimpleCallback, and any failure while
 * building the request gives the unknown-error string.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.DataFormat;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

class PayPasswordEditTask implements ServerApi.ServerTimeCallBack {
    final BaseApplication mApp;
    final String newPassword;
    final String oldPassword;
    /**
     * Receives the outcome, either from the catch below, from error, or from
     * PayPasswordEditCallback.
     */
    final WalletRequests.SimpleCallback executeCallBack;
    final Activity context;
    PayPasswordEditTask(BaseApplication mApp, String newPassword, String oldPassword, WalletRequests.SimpleCallback executeCallBack, Activity context) {
        this.mApp = mApp;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.executeCallBack = executeCallBack;
        this.context = context;
    }

    @Override
    public void onServerTime(String time, String publicKey) {
        RequestParams params = HttpUtils2.getRequestParams();
        String action = "editpaypassword";
        params.addQueryStringParameter("action", action);
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(15000);
        HttpUtils2.getHttpUtils().configSoTimeout(15000);
        /**
         * 密钥***************************
         */
        try {
            // Long.parseLong throws on a non-numeric time, which ends in the catch with the
            // unknown-error string.
            long timestamp = Long.parseLong(time);
            String key = EncryptUtils.buildKey(timestamp);
            // The key is sent only in this encrypted, Base64 form, while its plain form encrypts
            // edata below.
            String ekey = Base64Utils.encode(EncryptUtils.rsaEncrypt(key.getBytes(), publicKey));
            params.addQueryStringParameter("ekey", ekey);
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
            Gson gson = new Gson();
            DataFormat dataFormat = new DataFormat();
            dataFormat.setPassword(newPassword);
            // Gson omits null fields by default, so a null oldPassword is simply absent from the
            // JSON.
            dataFormat.setOldpassword(oldPassword);
            String data = AesCipher.encrypt(key, gson.toJsonTree(dataFormat).toString());
            params.addQueryStringParameter("edata", data);
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/pay.php", params, new PayPasswordEditCallback(this));
        } catch (Exception e) {
            executeCallBack.error(context.getString(R.string.error_unknown));
        }
    }

    /**
     * The ServerTimeCallBack error path; the message is forwarded unchanged and no request is
     * sent.
     */
    @Override
    public void error(String error) {
        executeCallBack.error(error);
    }
}
