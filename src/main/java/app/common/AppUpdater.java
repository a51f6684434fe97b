/*
 * Checks a remote endpoint for a newer app build and takes the user from the prompt through
 * download to install. checkUpdate fetches and parses an Update and compares its version code with
 * the installed one; a higher code opens showUpdateDialog, whose confirm button starts
 * downloadUpdate. downloadUpdate saves the APK while a dialog and a notification follow the same
 * promise, and a failed download leads to showRetryDialog. A positive getIsForece value removes
 * every cancel or background option and ends the activity or the process at the end of the flow.
 * Each asynchronous callback first returns if the activity is null or finishing, so no dialog is
 * built on a window that is going away.
 */
package app.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestFail;
import com.talnovik.base.http.RequestSuccess;
import cn.landania.app.model.Update;

import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;
import org.jdeferred2.ProgressCallback;
import org.jdeferred2.Deferred;

import cn.landania.app.R;
import com.talnovik.base.BaseLib;
import com.talnovik.base.utils.FileUtils;
import com.talnovik.base.utils.Helper;
import com.talnovik.base.utils.NotifyUtil;
import cn.landania.app.ui.utils.StringUtils;

public class AppUpdater {

	/**
	 * Passes showNoUpdate as false, so a result with no newer version shows nothing.
	 */
	public final static Deferred checkUpdate(final AppCompatActivity mContext, final String updateUrl) {
		return checkUpdate(mContext, updateUrl, false);
	}

	/**
	 * Returns the raw request promise, so callbacks added by the caller receive the HTTP result,
	 * not whether a dialog appeared.
	 */
	public final static Deferred checkUpdate(final AppCompatActivity context, final String updateUrl, final boolean showNoUpdate) {
		Deferred promise = HttpHelper.get(updateUrl, null);
		promise.done(new DoneCallback() {
			@Override
			public void onDone(Object req) {
				if (context == null || context.isFinishing()) {
					return;
				}
				RequestSuccess re = (RequestSuccess) req;
				try {
					// The body is first unwrapped by the app-wide request format and then parsed.
					// Any parse or field error is caught below and only logged, so a malformed
					// reply shows no message.
					Update update = JSON.parseObject(BaseLib.getInstance().handler.getRequestFormat().getSuccessData(re.getData()).toString(), Update.class);
					// The comparison is strict, so an equal code counts as current. If
					// getVersionCode fails it returns -1, and any server code of 0 or more then
					// triggers the prompt.
					if (update.getVersionCode() > getVersionCode()) {
						showUpdateDialog(context, update);
					} else if (showNoUpdate) {
						ToastUtils.showFailureAutoHide(context, context.getResources().getString(R.string.already_latest_version));
					}
				} catch (Exception ex) {
					Helper.log(ex.getMessage());
				}
			}
		});
		return promise;
	}

	/**
	 * A version name of 2.1.0 gives android_2.1.0, and a failed lookup gives android_.
	 */
	public static String getClientVersion() {
		return "android_" + getVersionName();
	}

	/**
	 * Returns "" when the lookup throws, for example when the metadata bundle is null. If the
	 * bundle exists but has no such key, getString yields null, so callers can see either value.
	 */
	public static String getMetaData(String key) {
		String str = "";
		try {
			str = BaseLib.getInstance().application.getPackageManager().getApplicationInfo(BaseLib.getInstance().application.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Adds no separator, so release 13 gives android13, unlike the underscore used in
	 * getClientVersion.
	 */
	public static String getOsVersion() {
		return "android" + Build.VERSION.RELEASE;
	}

	public static int getVersionCode() {
		// -1 stays as the result when the package info cannot be read.
		int version = -1;
		try {
			PackageManager manager = BaseLib.getInstance().application.getPackageManager();
			PackageInfo info = manager.getPackageInfo(BaseLib.getInstance().application.getPackageName(), 0);
			version = info.versionCode;
		} catch (Exception e) {
		}
		return version;
	}

	public static String getVersionName() {
		String version = "";
		try {
			PackageManager manager = BaseLib.getInstance().application.getPackageManager();
			PackageInfo info = manager.getPackageInfo(BaseLib.getInstance().application.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
		}
		return version;
	}

	/**
	 * The dialog is not cancelable, so back and outside taps do nothing and only the buttons close
	 * it.
	 */
	public final static void showUpdateDialog(final AppCompatActivity activity, final Update update) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.new_version) + update.getVersionName());
		builder.setCancelable(false);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null, false);
		TextView tvContent = (TextView) view.findViewById(R.id.update_content);
		View linkLayout = view.findViewById(R.id.link_layout);
		TextView linkUrl = (TextView) view.findViewById(R.id.link_url);
		tvContent.setText(update.getUpdatecontent());
		update.toString();
		// The link row is shown only when the update carries a link URL.
		if (StringUtils.isEmpty(update.getLinkurl())) {
			linkLayout.setVisibility(View.GONE);
		} else {
			linkLayout.setVisibility(View.VISIBLE);
			linkUrl.setText(update.getLinkurl());
			linkLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// If the intent fails, for example when no app can open the URL, the error is
					// swallowed and the dialog stays open.
					try {
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.addCategory("android.intent.category.BROWSABLE");
						intent.setData(Uri.parse(update.getLinkurl()));
						activity.startActivity(intent);
					} catch (Exception e) {
					}
				}
			});
		}
		builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadUpdate(activity, update);
			}
		});
		// Only non-forced updates get a cancel button, so a forced update offers update-now as the
		// only way out.
		if (update.getIsForece() <= 0) {
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		}
		builder.setView(view);
		builder.show();
	}

	public final static void downloadUpdate(final AppCompatActivity activity, final Update update) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		Resources res = activity.getResources();
		final int progressDownloadText = R.string.downloading_update;
		builder.setTitle(res.getString(progressDownloadText));
		builder.setCancelable(false);
		final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_download, null, false);
		final SeekBar bar = (SeekBar) view.findViewById(R.id.download_progress);
		final TextView percentText = (TextView) view.findViewById(R.id.download_percent);
		builder.setView(view);
		// Choosing to download in the background only closes this dialog; the download and its
		// notification carry on.
		if (update.getIsForece() <= 0) {
			builder.setNegativeButton(R.string.download_in_background, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		}
		final AlertDialog alertDialog = builder.show();
		// A save name of App and version name 2.1.0 give <download dir>/App2.1.0.apk, so every
		// attempt for one version writes to the same file.
		final String fullPath = FileUtils.getDownloadPath() + "/" + FileUtils.getAppSaveName() + update.getVersionName() + ".apk";
		Deferred promise = HttpHelper.download(fullPath, update.getUpdateurl());
		promise.done(new DoneCallback() {
			@Override
			public void onDone(Object req) {
				if (activity == null || activity.isFinishing()) {
					return;
				}
				RequestSuccess re = (RequestSuccess) req;
				percentText.setText("100%");
				alertDialog.dismiss();
				// The installer receives the path reported by the download result, not fullPath.
				Helper.installApk(activity.getApplication(), (String) re.getObjData());
				// For a forced update the activity finishes once the installer has been started.
				if (update.isForece >= 1) {
					activity.finish();
				}
			}
		}).fail(new FailCallback() {
			@Override
			public void onFail(Object ex) {
				if (activity == null || activity.isFinishing()) {
					return;
				}
				Helper.log("download update error:" + ((RequestFail) ex).getTitle());
				alertDialog.dismiss();
				showRetryDialog(activity, update);
			}
		}).progress(new ProgressCallback() {
			@Override
			public void onProgress(Object obj) {
				if (activity == null || activity.isFinishing()) {
					return;
				}
				// Progress values are treated as Integer percentages from 0 to 100.
				bar.setMax(100);
				bar.setProgress((Integer) obj);
				percentText.setText(obj + "%");
			}
		});

		// A new NotifyUtil with a random id follows the same promise in the notification bar, so
		// progress stays visible after the dialog is dismissed.
		new NotifyUtil(activity, Helper.getRandomInt(8)).notify_download_apk_progress(fullPath, R.mipmap.ic_launcher, res.getString(R.string.download_title), BaseLib.getInstance().appCnName + activity.getResources().getString(R.string.new_version), res.getString(progressDownloadText), promise, false, false, false);
	}

	public final static void showRetryDialog(final AppCompatActivity context, final Update update) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setMessage(R.string.download_failed);
		// The browser option is offered only when a link URL exists.
		if (!StringUtils.isEmpty(update.getLinkurl())) {
			builder.setNegativeButton(R.string.download_from_browser, null);
		}
		// The positive button is labelled cancel. On a forced update it ends the whole process
		// with System.exit(0); otherwise it only closes the dialog.
		builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (update.getIsForece() > 0) {
					System.exit(0);
				}
			}
		});
		// the negative button opens the download link in a browser without closing the dialog
		builder.show().getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.addCategory("android.intent.category.BROWSABLE");
					intent.setData(Uri.parse(update.getLinkurl()));
					context.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
	}
}
