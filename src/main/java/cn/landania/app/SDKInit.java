package cn.landania.app;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * Starts the third-party SDKs. It runs only once the user has agreed to the privacy terms: from
 * BaseApplication.onCreate when the consent is stored, else from ProtectionDialog on consent.
 * Here that is the push registration, whose device token the app keeps for its requests.
 */
public class SDKInit {

    public SDKInit(final Context context) {
        final Context app = context.getApplicationContext();
        // Registration answers later; on success the token is stored again.
        XGPushManager.registerPush(app, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                storeToken(app);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
        // Stores a token the SDK already has, if any, without waiting for the callback.
        storeToken(app);
    }

    private static void storeToken(Context app) {
        String token = XGPushConfig.getToken(app);
        // An empty token is never stored, so it cannot overwrite a known one; contexts that are
        // not this app are skipped.
        if (!TextUtils.isEmpty(token) && app instanceof BaseApplication) {
            ((BaseApplication) app).setDeviceToken(token);
        }
    }
}
