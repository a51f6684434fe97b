/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.BitmapUtils), which no registry here serves: the image
 * loader of the app's holders, made with its disk cache folder. The callers only create it.
 */
package com.lidroid.xutils;

import android.content.Context;

import java.io.File;

public class BitmapUtils {
    private final Context context;
    private final File diskCacheDir;

    public BitmapUtils(Context context, String diskCachePath) {
        // Only keeps its arguments; xUtils 2 sets up its caches here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.diskCacheDir = diskCachePath == null ? null : new File(diskCachePath);
    }
}
