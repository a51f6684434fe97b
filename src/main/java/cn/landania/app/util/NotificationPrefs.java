package cn.landania.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the user lets the app post notifications, and the way to the system screen where that
 * is switched on.
 */
public class NotificationPrefs {

    /** Told whether to ask the user to switch notifications on. */
    public interface Callback {
        void showDialog();

        void dismiss();
    }

    public static boolean isNotificationEnabled(Context context) {
        // The app-wide switch; a single notification channel turned off is not seen here.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Calls showDialog when notifications are off, dismiss when they are on. */
    public static void checkNotification(Context context, Callback callback) {
        // With no callback nothing is checked.
        if (callback == null) {
            return;
        }
        if (isNotificationEnabled(context)) {
            callback.dismiss();
        } else {
            callback.showDialog();
        }
    }

    /** Opens the app's notification settings, or its details page where those do not exist. */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        // The notification settings screen action exists from Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a context that is not an activity needs NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
