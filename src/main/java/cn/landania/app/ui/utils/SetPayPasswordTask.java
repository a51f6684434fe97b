/*
 * Sends the request that sets a new pay password together with an SMS code and a phone number,
 * once ServerApi has supplied the server time and a public key. All three values travel only
 * inside edata, encrypted with a key derived from the time. That key is sent as ekey, encrypted
 * with the public key. SetPayPasswordCallback turns the reply into one SimpleCallback call, and a
 * failure while building the request gives the unknown-error string.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.DataFormat;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

class SetPayPasswordTask implements ServerApi.ServerTimeCallBack {
    final BaseApplication mApp;
    final String newPassword;
    /**
     * The SMS code, sent as smscon inside edata beside the phone number it was sent to.
     */
    final String smscon;
    final String phone;
    final WalletRequests.SimpleCallback executeCallBack;
    final Activity context;

    SetPayPasswordTask(BaseApplication mApp, String newPassword, String smscon, String phone, WalletRequests.SimpleCallback executeCallBack, Activity context) {
        this.mApp = mApp;
        this.newPassword = newPassword;
        this.smscon = smscon;
        this.phone = phone;
        this.executeCallBack = executeCallBack;
        this.context = context;
    }

    @Override
    public void onServerTime(String time, String publicKey) {
        RequestParams params = HttpUtils2.getRequestParams();
        String action = "setpaypassword";
        params.addQueryStringParameter("action", action);
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(15000);
        HttpUtils2.getHttpUtils().configSoTimeout(15000);
        try {
            // A non-numeric time throws here and ends in the catch with the unknown-error string.
            long timestamp = Long.parseLong(time);
            String key = EncryptUtils.buildKey(timestamp);
            // The plain key encrypts edata below; only this encrypted, Base64 form of it is sent.
            String ekey = Base64Utils.encode(EncryptUtils.rsaEncrypt(key.getBytes(), publicKey));
            params.addQueryStringParameter("ekey", ekey);
            CommonUtils.ignore("ekey:" + ekey);
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
            Gson gson = new Gson();
            DataFormat dataFormat = new DataFormat();
            dataFormat.setPassword(newPassword);
            dataFormat.setSmscon(smscon);
            dataFormat.setPhone(phone);
            // Gson drops null fields by default, so a null smscon or phone is absent from the
            // encrypted JSON.
            String data = AesCipher.encrypt(key, gson.toJsonTree(dataFormat).toString());
            params.addQueryStringParameter("edata", data);
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/pay.php", params, new SetPayPasswordCallback(this));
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
