/*
 * Wraps one private SharedPreferences file, opened from the application held by BaseLib, behind a
 * single lazily created instance, and offers typed getters and setters over it. Every write goes
 * through apply, so memory updates at once and disk catches up in the background. Reads return a
 * fixed default when a key is missing.
 */
package com.talnovik.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnovik.base.BaseLib;

public class SpUtil {

    /**
     * Built on the first getInstance call, so BaseLib's application must already be set by then
     * because the constructor reads it.
     */
    private static SpUtil sInstance;

    private SharedPreferences mSharedPreferences;

    private SpUtil() {
        mSharedPreferences = BaseLib.getInstance().application
                .getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        // The outer check skips the lock once the instance exists; the inner check under the class
        // lock stops two first callers from each building one.
        if (sInstance == null) {
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    public void setStringValue(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStringValue(String key) {
        // A missing key yields an empty string rather than null.
        return mSharedPreferences.getString(key, "");
    }

    public long getLongValue(String key) {
        // A missing key yields 0; a key stored under another type makes getLong throw
        // ClassCastException.
        return mSharedPreferences.getLong(key, 0L);
    }

    public void setLongValue(String key, long value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public int getIntValue(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    public void setIntValue(String key, int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public void clear() {
        // Removes every key in this preferences file, including keys not written through this
        // class.
        mSharedPreferences.edit().clear().apply();
    }

}
