/*
 * Resolves and manages the app's storage locations. Most directory getters return null unless
 * external storage is mounted read-write. They create one subfolder under the app's external files
 * directory on first use. It also lists mounted volumes by parsing the output of the mount
 * command, which is used to find a secondary card. It further measures folder sizes and resolves,
 * deletes or writes files behind paths and uris.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.os.Environment;

import cn.landania.app.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageUtils {
	/**
	 * Each name starts with "/" and is passed as the child of new File(parent, child), giving
	 * folders such as <external files dir>/image.
	 */
	private static String offlineDirName = "/offline";
	private static String imageDirName = "/image";
	private static String videoDirName = "/video";
	private static String voiceDirName = "/voice";
	private static String fileDirName = "/file";
	private static String tempDirName = "/temp";
	private static String apkDirName = "/apk";
	
	public static String imagesDirName = "/images";
	

	/**
	 * remove cached files
	 */
	public static void clearCache(Context mContext) {
		// Only direct entries are deleted. File.delete fails on a non-empty directory, so
		// subfolders that still hold files stay.
		File dir = StorageUtils.getCacheDirectory(mContext);
		File[] files = dir.listFiles();
		// listFiles returns null when the folder is missing or is not a directory, and then
		// nothing is deleted.
		if(files == null) return;
		for (File file : files) {
			file.delete();
		}
	}
	
	/**
	 * get app apk dir
	 */
	public static File getApkDir(Context mContext) {
		// 判断SDCard是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// mkdir creates only the last level and its result is not checked, so the returned folder
		// may still be missing.
		if (!sdCardExist)
			return null;
		File cacheDir = new File(mContext.getExternalFilesDir(null),
				StorageUtils.apkDirName);
		if (!cacheDir.exists())
			cacheDir.mkdir();
		return cacheDir;
	}

	/**
	 * 通过执行mount命令，获取挂载的存储卷路径
	 */
	public static List<String> listStorageVolumes() {
		// Runs mount and keeps the second space-separated column of each accepted line as a mount
		// point. A line is skipped if any excluded word appears anywhere in it. A line is accepted
		// only if it contains fat, fuse or ntfs and its mount point contains "sd". For example,
		// "/dev/x /storage/sdcard1 vfat rw" yields "/storage/sdcard1". Each point is added once.
		// Failures to run or read the command are printed and leave the list as built so far.
		List<String> list = new ArrayList<String>();

		String externalRoot = StorageUtils.getExternalRoot();
		try {
			Process process = Runtime.getRuntime().exec("mount");

			InputStream is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;
			while ((line = br.readLine()) != null) {
				if (line.contains("secure"))
					continue;
				if (line.contains("asec"))
					continue;
				if (line.contains("media"))
					continue;
				if (line.contains("system"))
					continue;
				if (line.contains("cache"))
					continue;
				if (line.contains("sys"))
					continue;
				if (line.contains("data"))
					continue;
				if (line.contains("tmpfs"))
					continue;
				if (line.contains("shell"))
					continue;
				if (line.contains("root"))
					continue;
				if (line.contains("acct"))
					continue;
				if (line.contains("proc"))
					continue;
				if (line.contains("misc"))
					continue;
				if (line.contains("obb"))
					continue;

				if (line.contains("fat") || line.contains("fuse")
						|| line.contains("ntfs")) {
					String columns[] = line.split(" ");
					if (columns != null && columns.length > 1) {
						String mountPoint = columns[1];

						if (mountPoint != null && !list.contains(mountPoint) 
								&& mountPoint.contains("sd") ) {
							list.add(columns[1]);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The external root is appended last when it is absent. Because getExternalRoot returns
		// null when storage is not mounted, the list can then contain null.
		if (!list.contains(externalRoot))
			list.add(externalRoot);

		return list;
	}
	/**
	 * get cache dir
	 */
	public static File getCacheDirectory(Context mContext) {
		// Falls back to internal cache storage when external storage is not mounted read-write.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File cacheDir;
		if (!sdCardExist)
			cacheDir = mContext.getCacheDir();
		else
			cacheDir = mContext.getExternalCacheDir();

		return cacheDir;
	}
	
	/**
	 * get file dir
	 */
	public static File getFileDir(Context mContext) {
		// 判断SDCard是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!sdCardExist)
			return null;
		File cacheDir = new File(mContext.getExternalFilesDir(null),
				StorageUtils.fileDirName);
		if (!cacheDir.exists())
			cacheDir.mkdir();
		return cacheDir;
	}

	/**
	 * external storage disk
	 */
	public static String getExternalRoot() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().getPath();
		}

		return null;
	}
	
	/**
	 * dir size ~ M
	 */
	public static float getDirSizeMb(File dir) throws Exception {
		// Each recursive call returns megabytes, so its result is scaled back to bytes before it
		// is added. For example, a 1048576-byte file plus a subfolder with a 524288-byte file sums
		// to 1572864 bytes, which returns 1.5.
		float dirSize = 0;
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				dirSize += getDirSizeMb(files[i]) * (1024 * 1024);
			} else {
				dirSize += files[i].length();
			}
		}
		return (dirSize / (1024 * 1024));
	}
	
	/**
	 * get image dir
	 */
	public static File getImageDir(Context mContext) {
		// 判断SDCard是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!sdCardExist)
			return null;
		File cacheDir = new File(mContext.getExternalFilesDir(null),
				StorageUtils.imageDirName);
		if (!cacheDir.exists())
			cacheDir.mkdir();
		return cacheDir;
	}
	
	/**
	 * 文件夹 -> /sdcard/AppName/images/
	 */
	public static File getAppImagesDir(Context mContext) {
		// 判断SDCard是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!sdCardExist)
			return null;
		// The path is external root/app_name followed by "/" and imagesDirName. The doubled slash
		// collapses when File normalizes the path.
		File cacheDir = new File(Environment.getExternalStorageDirectory(), mContext.getResources().getString(R.string.app_name)+"/"+imagesDirName);
		
		cacheDir.exists();
		return cacheDir;
	}

	public static String getSecondaryStoragePath() {
		List<String> volumes = StorageUtils.listStorageVolumes();
		// A secondary path is reported only when exactly two volumes are found. The one that
		// differs from the external root is returned. For example, with the list
		// [/storage/sdcard1, /storage/emulated/0] and root /storage/emulated/0, the method returns
		// /storage/sdcard1.
		if (volumes.size() == 2) {
			Iterator<String> it = volumes.iterator();
			while (it.hasNext()) {
				String volume = it.next();
				if (volume != null
						&& !volume.equals(StorageUtils.getExternalRoot()))
					return volume;
			}
		}

		return null;
	}
	
	/**
	 * get temp dir
	 */
	public static File getTempDir(Context mContext) {
		// 判断SDCard是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!sdCardExist)
			return null;
		File cacheDir = new File(mContext.getExternalFilesDir(null),
				StorageUtils.tempDirName);
		if (!cacheDir.exists())
			cacheDir.mkdir();
		return cacheDir;
	}
	
	/**
	 * get video dir
	 */
	public static File getVideoDir(Context mContext) {
		// 判断SDCard是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!sdCardExist)
			return null;
		File cacheDir = new File(mContext.getExternalFilesDir(null),
				StorageUtils.videoDirName);
		if (!cacheDir.exists())
			cacheDir.mkdir();
		return cacheDir;
	}
	
	/**
	 * get voice dir
	 */
	public static File getVoiceDir(Context mContext) {
		// 判断SDCard是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!sdCardExist)
			return null;
		File cacheDir = new File(mContext.getExternalFilesDir(null),
				StorageUtils.voiceDirName);
		if (!cacheDir.exists())
			cacheDir.mkdir();
		return cacheDir;
	}

	/**
	 * is storage mounted (read-only or read-write)
	 */
	public static boolean isStorageAvailable() {
        // Unlike the directory getters, this also accepts read-only mounted storage.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) || Environment.MEDIA_MOUNTED.equals(state);
    }

	/** The file path behind a file: or content: uri, or null when it has none. */
	public static String getFilePath(Context mContext, android.net.Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		android.database.Cursor cursor = null;
		try {
			// Reads the media DATA column of the first row only. Query exceptions are swallowed
			// and the method falls through to return null, and the cursor is closed in finally on
			// every path.
			cursor = mContext.getContentResolver().query(uri, new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			CommonUtils.ignore(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** Deletes the file or media entry behind the uri; false when nothing was deleted. */
	public static boolean deleteFile(Context mContext, android.net.Uri uri) {
		if (uri == null) {
			return false;
		}
		if ("file".equals(uri.getScheme())) {
			return deleteFile(uri.getPath());
		}
		try {
			// Counts as deleted only if the resolver reports at least one removed row. Resolver
			// exceptions return false.
			return mContext.getContentResolver().delete(uri, null, null) > 0;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	/** Saves the bitmap as a JPEG cover image in the temp folder and returns its path, or "" on failure. */
	public static String saveBitmap(Context mContext, android.graphics.Bitmap bitmap) {
		// The millisecond timestamp in the name gives each save a new file. The stream is closed
		// in finally after the path has been chosen as the return value, and close errors are
		// ignored.
		File file = new File(getTempDir(mContext), "cover_" + System.currentTimeMillis() + ".jpg");
		java.io.FileOutputStream out = null;
		try {
			out = new java.io.FileOutputStream(file);
			bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (Exception e) {
			return "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
