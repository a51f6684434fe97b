/*
 * Static get and set wrappers around one private SharedPreferences file, named by EXTRA_ISINITDB,
 * which is opened from the BaseApplication instance on first use and then cached. Boolean and
 * string writes use commit(), which writes synchronously. Int, float and long writes use apply(),
 * which writes in the background. Missing keys read as "" for strings, 0 for numbers, and false
 * through getBoolean(key).
 */
package cn.landania.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.landania.app.BaseApplication;

/**
 * @描述: 控制SharedPreferences的工具类
 */
public class SPUtils {

    private static SharedPreferences sharedPreferences;
    private static final String EXTRA_ISINITDB = "ISINITDB";
    public static final String ITEM_TYPE= "ITEM_TYPE";

    public static void setBoolean(String key, boolean islogin) {
		getSharedPreferences().edit().putBoolean(key, islogin).commit();
	}

    public static boolean getBoolean(String key, boolean defValue) {
    	return getSharedPreferences().getBoolean(key, defValue);
    }
    



    public static String getString(String key) {
    	return getSharedPreferences().getString(key, "");
    }


    public static void setString(String key, String str) {
   	 	getSharedPreferences().edit().putString(key, str).commit();
    }


    //拿到SharedPreferences，首次使用时创建
    private static SharedPreferences getSharedPreferences() {

    	// The first call needs BaseApplication.getInstance() to be set already; after that the
    	// cached object is reused.
    	if (sharedPreferences == null) {
    		sharedPreferences = BaseApplication.getInstance().getSharedPreferences(EXTRA_ISINITDB, Context.MODE_PRIVATE);
    	}
		return sharedPreferences;
	}

    public static void setInt(String key,int value){
        getSharedPreferences().edit().putInt(key,value).apply();
    }
    public static int getInt(String key){
        // A missing key and a stored 0 look the same here; use the two-argument overload to tell
        // them apart.
        return getSharedPreferences().getInt(key,0);
    }
    public static int getInt(String key,int value){
        return getSharedPreferences().getInt(key,value);
    }
    public static void getFloat(String key){
        getSharedPreferences().getFloat(key,0);
    }
    public static void setFloat(String key,float value){
        getSharedPreferences().edit().putFloat(key,value).apply();
    }
	

    /** Whether the auction types hint has been shown. */
    public static final String TYPES_HINT_SHOWN = "TYPES_HINT_SHOWN";

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static long getLong(String key) {
        // A missing key returns 0, so 0 cannot be told apart from an unset value.
        return getSharedPreferences().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }
}
