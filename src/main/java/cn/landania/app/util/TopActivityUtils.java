/*
 * Tells whether an activity class is on top of the most recent running task by comparing class
 * names taken from ActivityManager.
 */
package cn.landania.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class TopActivityUtils {


    public static boolean isActivityTop(Activity activity) {
        // The runtime class is used, so a subclass instance is checked under its own name.
        return isTopActivityByName(activity, activity.getClass().getName());
    }

    public static boolean isTopActivityByName(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is asked for. Its top activity's class name must equal
        // className exactly; a null context, an empty name or no tasks give false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if ((runningTaskInfos != null) && (runningTaskInfos.size() > 0)) {
            String topActivity = runningTaskInfos.get(0).topActivity.getClassName();
            if (className.equals(topActivity)) {
                return true;
            }
        }
        return false;
    }
}
