/*
 * Static helpers over the Android package and activity managers: copying an installed app's APK to
 * external storage, checking whether a package is installed or running in the foreground, and
 * reading this app's version code and name. When the package manager throws, the lookups fall back
 * to false, -1 or an empty string. The last few methods hand off to AppUpdater or CommonUtils
 * without adding logic.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import app.common.AppUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 应用工具类
 */
public class AppUtils {

	/**
	 * 备份APK
	 * 
	 * @param packageName 需要备份的应用包名
	 * @param mContext 上下文
	 * @throws IOException IO异常
	 */
	public static void backupApk(String packageName, Activity mContext)
			throws IOException {
		// The APK is copied into the root of external storage and named after the package, e.g.
		// "com.foo" becomes <root>/com.foo.apk.
		String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		String sourceDir = null;
		PackageManager pm = mContext.getPackageManager();
		try {
			// sourceDir is the path of the installed base APK; flags 0 asks for no extra metadata.
			ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
			sourceDir = ai.sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println(targetPath);
		System.out.println(sourceDir);
		File sourceFile = new File(sourceDir);
		File targetFile = new File(targetPath + packageName + ".apk");
		// The toast depends only on whether the target already existed, and it is shown before any
		// bytes are copied; an existing file is overwritten because FileOutputStream truncates it
		// on open.
		if (!targetFile.exists()) {
			targetFile.createNewFile();
			Toast.makeText(mContext, "文件备份成功！存放于"
					+ targetPath + "目录下", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mContext, "文件已经存在！查看"
					+ targetPath + "目录下", Toast.LENGTH_LONG).show();
		}
		FileInputStream fis = new FileInputStream(sourceFile);
		FileOutputStream fos = new FileOutputStream(targetFile);
		// Copies in 256 KiB chunks until read returns -1 at end of stream.
		byte[] buffer = new byte[256 * 1024];
		int byteCount = 0;
		while ((byteCount = fis.read(buffer)) > 0) {
			fos.write(buffer, 0, byteCount);
		}
		fis.close();
		fos.flush();
		fos.close();
	}

	/**
	 * 检测应用是否已经安装
	 * 
	 * @param context 上下文
	 * @param packagename 应用包名
	 * @return 应用安装状态
	 */
	public static boolean isAppInstalled(Context context, String packagename) {
		boolean result = false;
		try {
			ApplicationInfo info = 
					context.getPackageManager().getApplicationInfo(packagename, 0);

			// The name check keeps the result false unless the returned info is for exactly the
			// requested package; any exception, including NameNotFoundException for an absent
			// package, also yields false.
			if (info != null 
					&& info.packageName.equals(packagename))
				result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 获取版本代码
	 * 
	 * @param context 上下文
	 * @return 版本代码
	 */
	public static int getVersionCode(Context context) {
		// -1 stays as the result when this app's own package info cannot be found.
		int versionCode = -1;
		try {
			versionCode = 
					context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * 获取客户版本
	 * 
	 * @param context 上下文
	 * @return 客户版本
	 */
	public static String getUniqueId(Context context) {
		return AppUpdater.getClientVersion();
	}

	/**
	 * 判断程序是否正在运行
	 * 
	 * @param context 上下文
	 * @param packageName 需要判断的程序包名
	 * @return 程序运行状态
	 */
	public static boolean isAppRunning(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list.size() == 0){
			return false;
		}
		for (RunningAppProcessInfo process : list) {
			// Only a process that is in the foreground and whose process name equals the package
			// name counts; a package running only in the background gives false.
			if (process.importance ==
					android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& process.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/** The app's version name, or "" when the package cannot be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static void ignore(String msg) {
		CommonUtils.ignore(msg);
	}

	public static boolean isNetworkAvailable(Context context) {
		return CommonUtils.isNetworkAvailable(context);
	}
}
