/*
 * Keeps one process-wide wrapper around a private preferences file named "SharedPreferences". The
 * file is opened through the application object held by BaseLib the first time getInstance() is
 * called. Reads return fixed defaults for absent keys, and each write goes through its own editor
 * committed with apply().
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnovik.base.BaseLib;

public class SharedPrefs {
	private SharedPreferences prefs;
	public static final String OPERATING_TIME_KEY = "OPERATING_TIME";

	private static SharedPrefs instance;

	private SharedPrefs() {
		prefs = BaseLib.getInstance().application.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
	}

	/**
	 * Creates the instance lazily; the second null check inside the lock stops two threads that
	 * both saw null from each building one.
	 */
	public static SharedPrefs getInstance() {
		if (instance == null) {
			synchronized (SharedPrefs.class) {
				if (instance == null)
					instance = new SharedPrefs();
			}
		}
		return instance;
	}

	// 清除
	public void clear2() {
		// Removes every key, OPERATING_TIME_KEY included; apply() queues the disk write, yet later
		// reads through this object already see the empty map.
		prefs.edit().clear().apply();
	}

	// 获取数据
	public boolean getBoolean(String key) {
		// Absent keys yield false, 0, 0 or the empty string, so a stored default value cannot be
		// told apart from a missing key.
		return prefs.getBoolean(key, false);
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public long getLong(String key) {
		return prefs.getLong(key, 0l);
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	// 存放数据
	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public void putLong(String key, long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}
}
