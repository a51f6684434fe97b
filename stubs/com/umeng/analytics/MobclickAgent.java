/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry here
 * serves: the analytics service is not set up here, so page events are only logged locally.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        // Only logs; Umeng records the session.
        Log.v(TAG, "onResume " + context.getClass().getName() + " (analytics not set up)");
    }

    public static void onPause(Context context) {
        Log.v(TAG, "onPause " + context.getClass().getName() + " (analytics not set up)");
    }
}
