/*
 * Stand-in for the XhsEmoticonsKeyboard library (com.keyboard), not served by any registry here:
 * soft keyboard helpers, the "emoticons are in the database" flag and the loading of emoticon icons.
 */
package com.keyboard.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.keyboard.utils.imageloader.ImageBase;

import java.io.InputStream;

public class Utils {

    private static final String PREFS = "com.keyboard.emoticons";
    private static final String KEY_INIT_DB = "isInitDb";

    public static boolean isInitDb(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_INIT_DB, false);
    }

    public static void setIsInitDb(Context context, boolean isInitDb) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_INIT_DB, isInitDb);
        editor.apply();
    }

    /** Focuses the edit text and shows the soft keyboard for it. */
    public static void openSoftKeyboard(EditText et) {
        if (et == null) {
            return;
        }
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et, 0);
        }
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void closeSoftKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus == null) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        closeSoftKeyboard(context, focus);
    }

    public static void closeSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Loads an emoticon icon given as "drawable://name", "assets://path" or "file://path"; null if none. */
    public static Drawable getDrawable(Context context, String iconUri) {
        if (iconUri == null) {
            return null;
        }
        try {
            switch (ImageBase.Scheme.ofUri(iconUri)) {
                case DRAWABLE: {
                    String name = ImageBase.Scheme.DRAWABLE.crop(iconUri);
                    int dot = name.lastIndexOf('.');
                    if (dot > 0) {
                        name = name.substring(0, dot);
                    }
                    int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                    return resId == 0 ? null : context.getResources().getDrawable(resId, context.getTheme());
                }
                case ASSETS: {
                    try (InputStream in = context.getAssets().open(ImageBase.Scheme.ASSETS.crop(iconUri))) {
                        return new BitmapDrawable(context.getResources(), in);
                    }
                }
                case FILE:
                    return Drawable.createFromPath(ImageBase.Scheme.FILE.crop(iconUri));
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
