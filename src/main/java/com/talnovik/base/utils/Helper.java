/*
 * Static helpers with no shared state: debug logging under fixed tags, a network check, soft
 * keyboard control, random strings and numbers, an APK install intent, a device identifier lookup,
 * and reading or writing fields by reflection. HttpUtils relies on log, isNetworkAvailable and
 * getRandomString.
 */
package com.talnovik.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;
import cn.landania.app.ui.utils.StringUtils;

public class Helper {


    /**
     * Concatenating with "" makes a null message log as "null" rather than throw.
     */
    public static void log(Object msg) {
        Log.d("baseApp", "" + msg);
    }

    public static void log2(Object msg) {
        Log.d("baseApp2", "" + msg);
    }


    //判断网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as online, so callers go on to send the request.
        if (context == null) return true;

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network gives null info and so false.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }

        return false;
    }

    /**
     * Hiding uses the EditText's window token; showing first makes the field focusable and focused
     * so the forced keyboard has a target. A null or finishing Activity does nothing, and
     * exceptions are only logged.
     */
    public static void toggleSoftInput(Activity a, EditText editText, boolean ishide) {
        if (a == null || a.isFinishing()) {
            return;
        }
        try {
            if (ishide) {
                InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            } else {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();
                InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        } catch (Exception e) {
            log(e.getMessage());
        }
    }

    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(62) covers every index of the 62-character alphabet; a length of 0 gives "".
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Digits come only from 1 to 9, so the number never contains 0. A length of 0 makes
     * parseInt("") throw NumberFormatException, as does any length above 10; at 10 it depends on
     * the digits drawn.
     */
    public static int getRandomInt(int length) {
        String str = "123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(9);
            sb.append(str.charAt(number));
        }
        return Integer.parseInt(sb.toString());
    }

    public static void installApk(Application application, String filePath) {
        try {
            application.startActivity(getInstallApkIntent(application, filePath));
        } catch (Exception e) {
            log(e.getMessage());
        }
    }

    /**
     * The caller gets an ACTION_VIEW intent for the APK; FLAG_ACTIVITY_NEW_TASK is needed because
     * it is started from an Application, not an Activity.
     */
    public static Intent getInstallApkIntent(Application application, String filePath) {
        Intent intent = new Intent();
        try {
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(filePath);
            Uri apkUri = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(application, application.getPackageName() + ".fileProvider", file);// 在AndroidManifest中的android:authorities值
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
            } else {
                apkUri = Uri.fromFile(file);
            }

            log(apkUri);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } catch (Exception e) {
            log(e.getMessage());
        }

        return intent;
    }

    /**
     * Tries the telephony device id, ignoring any exception, then falls back to the setting read
     * under the ANDROID_ID key when that is empty.
     */
    public static final String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
        }


        if (StringUtils.isEmpty(imei)) {
            imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return imei;
    }

    /**
     * Only fields declared on the runtime class are searched, not inherited ones, and the match is
     * by suffix: keyName "id" matches "userId". The first match in getDeclaredFields order wins,
     * and no match gives null.
     */
    public static final Object getValueByKey(Object target, String keyName) {
        Field[] fields = target.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);  //设置些属性是可以访问的
            try {
                if (f.getName().endsWith(keyName)) {
                    return f.get(target);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Needs the exact field name declared on the runtime class; any failure is printed and the
     * object is left unchanged.
     */
    public static void setValueByKey(Object target, String keyName, Object setValue) {
        try {
            Field f = target.getClass().getDeclaredField(keyName);
            f.setAccessible(true);
            f.set(target, setValue);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
