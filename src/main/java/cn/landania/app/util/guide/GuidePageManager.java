/*
 * Records and checks, per key, whether a guide page was shown, using a private SharedPreferences
 * file named after the app's package; a missing key reads as false, so a fresh install reports the
 * page as not shown.
 */
package cn.landania.app.util.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class GuidePageManager {
    private GuidePageManager(){}

    public static boolean hasNotShowed(Activity activity, String isFirstTime) {
        return !hasShowedGuidePage(activity, isFirstTime);
    }
    public static  void setHasShowedGuidePage(Context context,String key,boolean isFirstTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, isFirstTime);
        // commit writes to storage synchronously before returning, unlike apply.
        editor.commit();
    }

    /**
     * 判断是否已经显示了引导页面
     */
    private static boolean hasShowedGuidePage(Context activity, String isFirstTime) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                activity.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(isFirstTime, false);
    }

}
