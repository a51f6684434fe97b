/*
 * Lazily creates one BitmapUtils whose disk cache sits in the external cache directory, then
 * returns that same instance on every later call.
 */
package cn.landania.app.ui.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapUtilsHolder {
    private static BitmapUtils bitmapUtils;
    private BitmapUtilsHolder() {}
    public static BitmapUtils getBitmapUtils(Context appContext) {
        if (bitmapUtils == null){
            String diskCacheDir = appContext.getExternalCacheDir().toString();
            bitmapUtils = new BitmapUtils(appContext, diskCacheDir);
        }
        return bitmapUtils;
    }
}
