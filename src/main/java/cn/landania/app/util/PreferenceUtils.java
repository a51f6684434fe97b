/*
 * Static wrappers over one private SharedPreferences file. The file is opened the first time it is
 * needed, through the application instance, and then cached in a static field. Getters fall back
 * to 0 or "" unless the caller passes a default. putBoolean2 and putString2 save with commit,
 * which waits for the disk write. putInt2 and putFloat2 save with apply, which updates memory at
 * once and writes in the background.
 */
package cn.landania.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.landania.app.BaseApplication;

public class PreferenceUtils {
	public static final String KEY_ITEM_TYPE = "ITEM_TYPE";

	private static SharedPreferences preferences = null;
	private static final String PREFS_FILE_NAME = "ISINITDB";
    public static String KEY_POP_SHOW_SIFT_DAPAI = "POP_SHOW_SIFT_DAPAI";

    public static boolean getBoolean2(String key, boolean defaultvalue) {
		return getPrefs().getBoolean(key, defaultvalue);
	}

	public static void getFloat2(String key) {
		getPrefs().getFloat(key, 0);
	}

	public static int getInt2(String key) {
		return getPrefs().getInt(key, 0);
	}

	public static int getIntWithDefault(String key, int def) {
		return getPrefs().getInt(key, def);
	}

	/**
	 * Only the first call opens the file; later calls return the cached object, so every helper
	 * reads and writes the same file.
	 */
	private static SharedPreferences getPrefs() {
		if (preferences == null) {
			preferences = BaseApplication.getInstance().getSharedPreferences(
					PREFS_FILE_NAME, Context.MODE_PRIVATE);
		}
		return preferences;
	}

	public static String getString2(String key) {
		return getPrefs().getString(key, "");
	}

	public static void putBoolean2(String key, boolean boo) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putBoolean(key, boo).commit();
	}

	public static void putFloat2(String key, float f) {
		getPrefs().edit().putFloat(key, f).apply();
	}

	public static void putInt2(String key, int n) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putInt(key, n).apply();
	}

	public static void putString2(String key, String value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(key, value).commit();
	}

}
