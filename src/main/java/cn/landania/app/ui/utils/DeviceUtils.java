/*
 * Static helpers that query the device: free external storage, the first CPU line in
 * /proc/cpuinfo, build fields, display size and density, API level checks, keyboard control and
 * window brightness. No state is shared between them; each call reads the platform again. isTablet
 * combines an API level check with the screen layout size, and the model-substring checks go
 * through getModel. fitAspectSize and fitToScreen apply the same aspect-fit rule, the second using
 * the default display's size.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DeviceUtils {
    /**
     * getAvailableStorage returns this when StatFs fails; no real byte count is negative.
     */
    private static final long errorValue = -2;

    //得到存储空间
    public static long getAvailableStorage() {
        try {
            // Measures the primary external storage path. A RuntimeException from the path or from
            // StatFs yields errorValue.
            String strSDCardPath = Environment.getExternalStorageDirectory().toString();
            StatFs statFs = new StatFs(strSDCardPath);
            // The cast makes the block count a long before multiplying, so the product does not
            // wrap at the int limit. Example: 1,000,000 blocks of 4096 bytes give 4,096,000,000,
            // above Integer.MAX_VALUE.
            long nAvailableCount = (long) statFs.getAvailableBlocks()
                    * statFs.getBlockSize();
            return nAvailableCount;
        }
        catch (RuntimeException e) {
            return errorValue;
        }
    }

    public static String getCpuInfo() {
        String str = "";
        try {
            // Reads only the first line and keeps the first word after the first colon. Example:
            // "Processor : ARMv7 rev 2" gives "ARMv7". A missing file returns "".
            if (new File("/proc/cpuinfo").exists()) {
                FileReader fr = new FileReader("/proc/cpuinfo");
                BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
                str = localBufferedReader.readLine();
                localBufferedReader.close();
                if (str != null) {
                    String[] arrayOfString = str.split(":");
                    // With no colon in the line, index 1 throws, the catch swallows it, and the
                    // whole raw line is returned. An empty file makes readLine return null, which
                    // is returned as is.
                    str = arrayOfString[1].trim().split(" ")[0];
                }
            }
        }
        catch (Exception e) {
        }
        return str;
    }

    public static String getModel() {
        return StringUtils.nullToEmpty(android.os.Build.MODEL);
    }

    public static String getManufacturer() {
        return StringUtils.nullToEmpty(android.os.Build.MANUFACTURER);
    }

    public static String getSdkVersion() {
        // Build.VERSION.SDK is the API level as a string; getSdkInt gives the same level as an
        // int.
        return android.os.Build.VERSION.SDK;
    }

    public static int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static float getDensity(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    // fix image dimension to view dimension with aspect scale
    public static int[] fitAspectSize(int imgWidth, int imgHeight, int screenWidth, int screenHeight) {
        // Fits the image inside the box while keeping its aspect ratio, comparing the ratios by
        // cross products instead of division. Example: a 1000x500 image in 720x1280 gives
        // 1,280,000 > 360,000, so the width fills and the height is 720*500/1000 = 360, giving
        // {720, 360}. Equal ratios return the box unchanged.
        int tScreenWidth = screenWidth;
        int tScreenHeight = screenHeight;
        if (imgWidth * screenHeight > screenWidth * imgHeight) { // width criteria
            tScreenHeight = screenWidth * imgHeight / imgWidth;
        }
        else if (imgWidth * screenHeight < screenWidth * imgHeight) { // height criteria
            // Example: a 500x1000 image in 1280x720 gives 360,000 < 1,280,000, so the width
            // becomes 500*720/1000 = 360, giving {360, 720}.
            tScreenWidth = imgWidth * screenHeight / imgHeight;
        }
        return new int[]{tScreenWidth, tScreenHeight};
    }

    public static int[] fitToScreen(int imgWidth, int imgHeight, Context context) {
        // Same rule as fitAspectSize, with the box taken from the default display's current width
        // and height.
        int tScreenWidth = getScreenWidth(context);
        int tScreenHeight = getScreenHeight(context);
        if (imgWidth * tScreenHeight > tScreenWidth * imgHeight) { // width criteria
            tScreenHeight = tScreenWidth * imgHeight / imgWidth;
        }
        else if (imgWidth * tScreenHeight < tScreenWidth * imgHeight) { // height criteria
            tScreenWidth = imgWidth * tScreenHeight / imgHeight;
        }
        return new int[]{tScreenWidth, tScreenHeight};
    }

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static boolean isFroyoOrLater() {
        // Each version check compares SDK_INT with a platform constant, so its result is fixed for
        // the life of the process.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean isGingerbreadOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isHoneycombMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean isIceCreamSandwichOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    //隐藏软键盘
    public static void hideKeyboard(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED on screen. The window token
        // comes from the view, so the view must be attached for the hide to reach its window.
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected boolean isHardKeyboardHidden(Context ctx) {
        // True when the configuration reports HARDKEYBOARDHIDDEN_NO, that is, when a hardware
        // keyboard is exposed. Unlike the rest of the class, this is an instance method.
        return ctx.getResources().getConfiguration().hardKeyboardHidden
                == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    public static boolean isHtcDevice() {
        // Matches a fixed lowercase substring anywhere in the lowercased model; the manufacturer
        // field is not consulted.
        if (getModel().toLowerCase().indexOf("htc") != -1) {
            return true;
        }
        return false;
    }

    public static boolean isTablet(Context context) {
        // Before Honeycomb the answer is false, whatever the screen size.
        if (DeviceUtils.isHoneycombOrLater()) {
            return DeviceUtils.isLargeScreenLayout(context);
        }
        else {
            return false;
        }
    }

    public static boolean isMeizuDevice() {
        if (getModel().toLowerCase().indexOf("meizu") != -1) {
            return true;
        }
        return false;
    }

    public static boolean isLargeScreenLayout(Context ctx) {
        // screenLayout packs several fields. The mask keeps the size bits, and both large and
        // xlarge count as large.
        int screen = ctx.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screen >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isXiaomiDevice() {
        if (getModel().toLowerCase().indexOf("xiaomi") != -1) {
            return true;
        }
        return false;
    }

    public static void setWindowBrightness(Activity context, float brightness) {
        Window window = context.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        // Clamps the value to 0.01 through 1: 1.5 becomes 1.0, and 0 or any negative value becomes
        // 0.01. A negative value, which the window manager reads as no override, therefore cannot
        // be set through this method.
        if (brightness > 1) //最大值不能超过 1.0f
            lp.screenBrightness = 1.0f;
        if (brightness < 0.01f)//最小值必须大于0，但不能超过 1.0f
            lp.screenBrightness = 0.01f;
        window.setAttributes(lp);
    }

    // 键盘切换
    public static void toggleKeyboard(Context ctx) {
        ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showSoftInput(View view) {
        // Focus is requested first so the input method attaches to this view. SHOW_IMPLICIT marks
        // the request as not made explicitly by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

}
