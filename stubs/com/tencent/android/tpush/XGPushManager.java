/*
 * Stand-in for the Tencent push SDK (com.tencent.android.tpush.XGPushManager), which no registry
 * here serves. There is no push service here: registering fails (through the callback, on the main
 * thread) and no notification is ever clicked.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class XGPushManager {
    private static final String TAG = "XGPushManager";
    /** The error code given when the push service is not available. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private XGPushManager() {
    }

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        Log.i(TAG, "registerPush: push service not available");
        // Without a callback this stub only logs; the SDK would still register the device.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, ERROR_NOT_AVAILABLE, "push service not available");
            }
        });
    }

    public static void unregisterPush(Context context) {
        Log.i(TAG, "unregisterPush: push service not available");
    }

    /** The notification click that started the activity: none, without a push service. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }

    public static void onActivityStoped(Activity activity) {
    }
}
