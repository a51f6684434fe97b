package cn.landania.app.ui.utils;

import android.util.Log;

/**
 * The app's debug log: a thin layer over android.util.Log. Messages without a tag go under
 * {@link #TAG}; a null message is logged as "null". {@link #ignore} takes a message that is
 * deliberately not logged, like {@link CommonUtils#ignore}.
 */
public class LogUtils {

    public static final String TAG = "landania";

    public static void d(Object msg) {
        // String.valueOf turns a null message into the text "null", so any object can be passed.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Left empty on purpose: the message is dropped.
     */
    public static void ignore(Object msg) {
    }
}
