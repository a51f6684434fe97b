/*
 * Shows one download notification and updates it in place. The constructor keeps the application
 * context and the notification manager, and on Android 8.0 and later it first registers the
 * low-importance channel that every notification here is posted to. notify_download_apk_progress
 * builds a single builder and hangs callbacks on the promise. Each progress value and the final
 * done state re-post that builder under the same notifyId, so every post replaces the last one. A
 * failure cancels that id instead.
 */
package com.talnovik.base.utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;
import org.jdeferred2.ProgressCallback;
import org.jdeferred2.Promise;

/**
 * A status-bar notification that follows a download: it shows the percent while the promise
 * reports progress, and once the file is there a tap on it installs the apk.
 */
public class NotifyUtil {

    private static final String CHANNEL_ID = "download";

    /**
     * Application context, so the notification and the later install PendingIntent do not hold on
     * to an activity.
     */
    private final Context context;
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int notifyId) {
        this.context = context.getApplicationContext();
        this.notifyId = notifyId;
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 on. Creating a channel again with the same id does
        // not add a second one, so building several instances is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Shows the download of filePath, driven by the promise: progress values are percents, done
     * means the file is complete, fail removes the notification.
     */
    public void notify_download_apk_progress(final String filePath, int smallIcon, String ticker, String title,
            final String content, Promise promise, boolean sound, boolean vibrate, boolean lights) {
        // Ongoing and only-alert-once: with the defaults below, sound, vibration and lights fire
        // on the first post only, not on each progress update.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, false);
        // Bit flags combined with OR. With sound and lights on and vibrate off, defaults is
        // DEFAULT_SOUND | DEFAULT_LIGHTS.
        int defaults = 0;
        if (sound) {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= NotificationCompat.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaults);
        show(builder);
        promise.progress(new ProgressCallback() {
            @Override
            public void onProgress(Object progress) {
                // Only an Integer is read as a percent; any other progress object shows 0. For
                // example, 42 sets the bar to 42 of 100 and the text to content + " 42%".
                int percent = progress instanceof Integer ? (Integer) progress : 0;
                builder.setProgress(100, percent, false).setContentText(content + " " + percent + "%");
                show(builder);
            }
        }).done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // notifyId also serves as the request code. FLAG_UPDATE_CURRENT lets a later
                // download under the same id replace this intent's extras. FLAG_IMMUTABLE is
                // required for PendingIntents on newer Android versions.
                PendingIntent install = PendingIntent.getActivity(context, notifyId,
                        Helper.getInstallApkIntent((Application) context, filePath),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Ends the ongoing state and removes the bar (max 0), so the finished notification
                // can be swiped away and is dismissed when tapped.
                builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false)
                        .setContentText("100%").setContentIntent(install);
                show(builder);
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                if (manager != null) {
                    manager.cancel(notifyId);
                }
            }
        });
    }

    /**
     * The manager can be null if the system service was unavailable; then nothing is posted.
     */
    private void show(NotificationCompat.Builder builder) {
        if (manager != null) {
            manager.notify(notifyId, builder.build());
        }
    }
}
