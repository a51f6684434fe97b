/*
 * Sends the pay password to be checked by the server, once ServerApi has supplied the server time
 * and a public key. The password travels only inside edata, encrypted with a key derived from that
 * time, and the key is sent as ekey, encrypted with the public key. VerifyPayPasswordCallback
 * reports the verdict to the same SimpleCallback.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.DataFormat;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

class VerifyPayPasswordTask implements ServerApi.ServerTimeCallBack {
    final BaseApplication mApp;
    /**
     * Despite its name, this holds the password being checked; it is sent as the password field.
     */
    final String newPassword;
    final WalletRequests.SimpleCallback executeCallBack;
    final Activity context;

    VerifyPayPasswordTask(BaseApplication mApp, String newPassword, WalletRequests.SimpleCallback executeCallBack, Activity context) {
        this.mApp = mApp;
        this.newPassword = newPassword;
        this.executeCallBack = executeCallBack;
        this.context = context;
    }

    @Override
    public void onServerTime(String time, String publicKey) {
        RequestParams params = HttpUtils2.getRequestParams();
        String action = "verifypassword";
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
            dataFormat.setPassword(newPassword);
            String data = AesCipher.encrypt(key, gson.toJsonTree(dataFormat).toString());
            params.addQueryStringParameter("edata", data);
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/pay.php", params, new VerifyPayPasswordCallback(this));
        } catch (Exception e) {
            executeCallBack.error(context.getString(R.string.error_unknown));
        }
    }

    /**
     * The ServerTimeCallBack error path; the message is forwarded unchanged and no request is
     * sent.
     */
    @Override
    public void error(String message) {
        executeCallBack.error(message);
    }
}
