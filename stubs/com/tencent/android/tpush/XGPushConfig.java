/*
 * Stand-in for the Tencent push SDK (com.tencent.android.tpush.XGPushConfig), which no registry
 * here serves. There is no push service here, so the device never gets a push token.
 */
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {
    private static boolean debug;

    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    /** The device's push token: empty, since the device is never registered here. */
    public static String getToken(Context context) {
        return "";
    }
}
