/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.util.LogUtils), which no registry here serves: logs to
 * android.util.Log, tagged with the calling class and method.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String content) {
        Log.d(tag(), content);
    }

    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 2) {
            StackTraceElement caller = stack[2];
            String className = caller.getClassName();
            // xUtils also appends "(L:line)" and any custom tag prefix to the tag.
            return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName();
        }
        return "LogUtils";
    }
}
