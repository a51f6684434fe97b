package cn.landania.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import cn.landania.app.R;
import cn.landania.app.ui.utils.AppUpdater;
import cn.landania.app.ui.utils.CheckUpdate;

/**
 * Background side of the update download. The update dialog (AppUpdater, CheckUpdate) starts this
 * service when the user chooses "download in background"; its download task keeps running and
 * writes its percentage to the updater's static progress field. The service shows that percentage
 * in a notification and stops once the download is complete, or when it has not moved for a long
 * time (the task failed).
 */
public class DownloadAPKService extends Service {

	private static final String CHANNEL_ID = "download_apk";
	private static final int NOTIFY_ID = 1001;
	private static final long POLL_INTERVAL = 500;
	private static final long STALL_TIMEOUT = 60 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private NotificationManager notificationManager;
	private NotificationCompat.Builder builder;
	private int lastProgress = -1;
	private long lastChange;
	private boolean running;

	/**
	 * Runs on the main looper every 500 ms. The notification is posted again only when the
	 * percentage has changed, so a steady value does not repost it every half second.
	 */
	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			int progress = currentProgress();
			long now = System.currentTimeMillis();
			if (progress != lastProgress) {
				lastProgress = progress;
				lastChange = now;
				// The bar is determinate with a maximum of 100, so the field's value is used
				// directly as the percentage.
				builder.setProgress(100, progress, false)
						.setContentText(progress + "%");
				notificationManager.notify(NOTIFY_ID, builder.build());
			}
			// Stops at 100 percent, or when the value has not changed for more than 60 seconds.
			if (progress >= 100 || now - lastChange > STALL_TIMEOUT) {
				stopSelf();
				return;
			}
			handler.postDelayed(this, POLL_INTERVAL);
		}
	};

	// the task of whichever updater is downloading writes its own field; the other stays at 0
	static int currentProgress() {
		return Math.max(AppUpdater.progress, CheckUpdate.progress);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from API 26 on. Low importance shows the progress
		// without sound.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.download_title), NotificationManager.IMPORTANCE_LOW));
		}
		builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.mipmap.notify_download)
				.setContentTitle(getString(R.string.downloading_update))
				.setOngoing(true)
				.setOnlyAlertOnce(true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated start requests while the poll is running must not post a second poll loop,
		// which would double the poll rate.
		if (!running) {
			running = true;
			// Starts the stall clock now, so the 60 seconds count from the start request.
			lastChange = System.currentTimeMillis();
			handler.post(poll);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Removing the queued poll first keeps a late run from posting the notification again
		// after it is cancelled.
		handler.removeCallbacks(poll);
		running = false;
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFY_ID);
		}
		super.onDestroy();
	}
}
