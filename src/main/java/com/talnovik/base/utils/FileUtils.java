package com.talnovik.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.talnovik.base.BaseLib;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

    public static File getDownloadPath() {
        // The public Downloads folder plus "/" and the appEnName subfolder.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + getSaveFolder();

        File f = new File(path);

        if (!f.exists()) {
            f.mkdirs();
        }

        return f;
    }

    public static File getPrivatePicPath(Context context) {
        // The app-specific external folder, which Android removes when the app is uninstalled.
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

        // Bytes to megabytes: 1,572,864 bytes gives 1.5.
        return sizeSum / 1024 / 1024;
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

    /** The file path behind a file:// or content:// uri, or null when it has none. */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Helper.log(e.getMessage());
        } finally {
            // The finally block closes the cursor on every path, the early return included.
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /** Deletes the file or media entry behind the uri. */
    public static boolean deleteFile(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return deleteFile(uri.getPath());
        }
        try {
            return context.getContentResolver().delete(uri, null, null) > 0;
        } catch (Exception e) {
            Helper.log(e.getMessage());
            return false;
        }
    }

    /**
     * False for a null path, a missing file or a failed delete.
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File f = new File(filePath);
        return f.exists() && f.delete();
    }

    /** Saves the bitmap as a jpeg cover image in the app's picture folder and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(getPrivatePicPath(context), "cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Helper.log(e.getMessage());
            return "";
        }
    }

}
