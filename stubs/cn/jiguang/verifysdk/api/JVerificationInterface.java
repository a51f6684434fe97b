/*
 * Stand-in for the JiGuang one-tap login SDK (cn.jiguang.verifysdk.api.JVerificationInterface),
 * which no registry here serves. One-tap login (the carrier's number check) is not available here:
 * the SDK is not initialised, verification is not enabled, and loginAuth answers with a failure
 * code, so the app falls back to its other ways of logging in.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JVerificationInterface {
    /** The code loginAuth answers with: no login token could be had. */
    public static final int CODE_NOT_AVAILABLE = 6001;

    private JVerificationInterface() {
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_NOT_AVAILABLE, "one-tap login is not available", null);
            }
        });
    }
}
