package com.talnovik.base.utils;

import android.content.Context;
import android.os.Environment;

import com.talnovik.base.BaseLib;

import java.io.File;

public class FileUtils {

    public static File getDownloadPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + getSaveFolder();

        File f = new File(path);

        if (!f.exists()) {
            f.mkdirs();
        }

        return f;
    }

    public static File getPrivatePicPath(Context context) {
        File mediaPath = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);

        if (!mediaPath.exists()) {
            mediaPath.mkdirs();
        }

        return mediaPath;
    }

    public static File getPrivateDownloadPath(Context context) {
        File cachePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }

        return cachePath;
    }

    public static String getSaveFolder() {
        return BaseLib.getInstance().appEnName;
    }

    public static String getAppSaveName() {
        return BaseLib.getInstance().appEnName;
    }

    public static File getCacheDir(Context context) {
        String path = context.getCacheDir().getPath() + "/" + getSaveFolder();

        File f = new File(path);

        if (!f.exists()) {
            f.mkdirs();
        }

        return f;
    }

    //取得文件夹大小
    public static float getFolderSize(File f) throws Exception {
        File flist[] = f.listFiles();
        float sizeSum = 0f;
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                // subfolder size comes back in MB, convert to bytes
                sizeSum += getFolderSize(flist[i]) * 1024 * 1024;
            } else {
                sizeSum += flist[i].length();
            }
        }

        float sizemb = sizeSum / 1024 / 1024;

        return sizemb;
    }

    public static File getPicPath(Context context) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + getSaveFolder();

        File f = new File(path);

        if (!f.exists()) {
            f.mkdirs();
        }

        return f;
    }

    //判断文件是否存在
    public static boolean fileIsExists(String filePath) {
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

}
