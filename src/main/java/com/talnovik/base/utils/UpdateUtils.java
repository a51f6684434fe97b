/*
 * Checks a server for a newer build of the installed app and guides the user through updating it.
 * checkUpate fetches update info, parses it into an Update and compares its versionCode with the
 * installed one. If it is newer, the confirm dialog opens, and its confirm button starts
 * showUpdateDialog. That dialog downloads the APK with a progress bar and a notification, then
 * hands the file to the installer. When isForece is above zero, the dialogs offer no way to skip;
 * completion finishes the activity and a failed download ends the process.
 */
package com.talnovik.base.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.talnovik.base.BaseLib;
import com.talnovik.base.R;
import com.talnovik.base.http.HttpUtils;
import com.talnovik.base.http.RequestFail;
import com.talnovik.base.http.RequestSuccess;
import cn.landania.app.model.Update;

import org.jdeferred2.Deferred;
import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;
import org.jdeferred2.ProgressCallback;

import java.io.File;

public class UpdateUtils {

    /**
     * Get Version Code
     *
     * @return
     */
    public static int getVerCode() {
        // -1 is returned when the package lookup throws, so any fetched versionCode of 0 or more
        // then counts as newer.
        int verCode = -1;
        try {
            verCode = BaseLib.getInstance().application.getPackageManager()
                    .getPackageInfo(BaseLib.getInstance().application.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return verCode;
    }

    /**
     * Get Version Name
     *
     * @return
     */
    public static String getVerName() {
        // Falls back to an empty name if the package lookup throws.
        String verName = "";
        try {
            verName = BaseLib.getInstance().application.getPackageManager()
                    .getPackageInfo(BaseLib.getInstance().application.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return verName;
    }

    /**
     * Get Android Version String Name
     *
     * @return
     */
    public static String getAndroidVerName() {
        // For example, version name 2.3.1 gives android_2.3.1.
        return "android_" + getVerName();
    }

    /**
     * Check Update
     *
     * @param mContext
     * @param updateUrl
     * @return
     */
    public static final Deferred checkUpate(final Activity mContext, String updateUrl) {
        // Quiet variant that shows no message when the app is already up to date.
        return checkUpate(mContext, updateUrl, false);
    }

    /**
     * Check Update
     *
     * @param mContext
     * @param updateUrl
     * @param showIsNew
     * @return
     */
    public static final Deferred checkUpate(final Activity mContext, String updateUrl, final boolean showIsNew) {
        // Only a done callback is attached here; request failures are left to any callbacks the
        // caller adds to the returned deferred.
        Deferred deferred = HttpUtils.get(updateUrl, null);
        deferred.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                // The response can arrive after the activity has closed, so all UI work is skipped
                // in that case.
                if (mContext != null && !mContext.isFinishing()) {
                    RequestSuccess requestSuccess = (RequestSuccess) o;
                    try {
                        // The response data passes through the request format's getSuccessData,
                        // and its string form is parsed by fastjson into Update; a parse error or
                        // null result throws into the catch and is only logged.
                        Update up = JSON.parseObject(BaseLib.getInstance().handler.getRequestFormat()
                                .getSuccessData(requestSuccess.getData()).toString(), Update.class);
                        // For example, server 12 against installed 11 opens the confirm dialog,
                        // while 11 against 11 shows the up-to-date tip only when showIsNew is set.
                        if (up.getVersionCode() > getVerCode()) {
                            showUpdateConfirmDialog(mContext, up);
                        } else if (showIsNew) {
                            TipUtils.success(mContext, mContext.getResources().getString(R.string.update_isnew));
                        }
                    } catch (Exception e) {
                        Helper.log(e.getMessage());
                    }
                }
            }
        });
        return deferred;
    }

    /**
     * Show Update Dialog And Handle
     *
     * @param mContext
     * @param update
     */
    public static final void showUpdateConfirmDialog(final Activity mContext, final Update update) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.upadate_title_prex) + update.getVersionName());
        // Back and outside taps cannot close the dialog, so a forced update leaves only the
        // confirm button.
        builder.setCancelable(false);
        builder.setMessage(update.getUpdatecontent());
        builder.setPositiveButton(R.string.update_confirm_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showUpdateDialog(mContext, update);
            }
        });
        // The cancel button is added only for non-forced updates; its empty listener just lets the
        // dialog close.
        if (update.getIsForece() <= 0) {
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
        }
        builder.show();
    }

    /**
     * Show Update Dialog And Handle
     *
     * @param mContext
     * @param update
     */
    public static final void showUpdateDialog(final Activity mContext, final Update update) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.downloading));
        builder.setCancelable(false);
        // Inflated with no parent, since the dialog supplies the container through setView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_update_progress, null, false);
        final SeekBar seekBar = (SeekBar) v.findViewById(R.id.seekBar);
        final TextView seekBarState = (TextView) v.findViewById(R.id.seekBarState);
        builder.setView(v);
        // For non-forced updates this button closes the dialog, while the download and its
        // notification keep running because neither is tied to the dialog.
        if (update.getIsForece() <= 0) {
            builder.setNegativeButton(R.string.update_background_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
        }
        final AlertDialog alertDialog = builder.show();
        // getName keeps only the last path segment of the composed name, for example x/app1.2.apk
        // becomes app1.2.apk, so the file lands directly in the download directory.
        String saveName = new File(FileUtils.getAppSaveName() + update.getVersionName() + ".apk").getName();
        String savePath = FileUtils.getDownloadPath() + "/" + saveName;
        // The download starts only after the dialog is shown, and the same deferred drives the
        // callbacks below and the notification.
        Deferred deferred = HttpUtils.download(savePath, update.getUpdateurl());
        deferred.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                if (mContext != null && !mContext.isFinishing()) {
                    RequestSuccess requestSuccess = (RequestSuccess) o;
                    seekBarState.setText("100%");
                    alertDialog.dismiss();
                    // The path of the downloaded file comes back as the success object's data and
                    // is passed to the installer.
                    Helper.installApk(mContext.getApplication(), (String) requestSuccess.getObjData());
                    // A forced update finishes the activity after launching the installer.
                    if (update.isForece >= 1) {
                        mContext.finish();
                    }
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                if (mContext != null && !mContext.isFinishing()) {
                    RequestFail requestFail = (RequestFail) o;
                    Helper.log("download update error:" + requestFail.getTitle());
                    // The progress dialog is dismissed before the error dialog opens, so only one
                    // dialog is on screen.
                    alertDialog.dismiss();
                    showUpdateErrorDialog(mContext, update);
                }
            }
        }).progress(new ProgressCallback() {
            @Override
            public void onProgress(Object o) {
                if (mContext != null && !mContext.isFinishing()) {
                    seekBar.setMax(100);
                    // The progress value is cast to int, so it must arrive as an Integer
                    // percentage; for example, 42 sets the bar to 42 of 100 and the label to 42%.
                    seekBar.setProgress((int) o);
                    seekBarState.setText(o + "%");
                }
            }
        });
        // The notification gets its id from Helper.getRandomInt(8) and follows the same deferred
        // and save path as the dialog.
        NotifyUtil notifyUtil = new NotifyUtil(mContext, Helper.getRandomInt(8));
        Resources res = mContext.getResources();
        notifyUtil.notify_download_apk_progress(savePath, R.mipmap.notify_download, res.getString(R.string.notify_ticker),
                BaseLib.getInstance().appCnName + res.getString(R.string.upadate_title_prex), res.getString(R.string.downloading),
                deferred, false, false, false);
    }

    /**
     * 显示升级错误提示框
     *
     * @param mContext
     * @param update
     */
    public static final void showUpdateErrorDialog(final Activity mContext, final Update update) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setMessage(R.string.download_error);
        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // For a forced update, confirming the error ends the whole process; otherwise the
                // dialog just closes and the current version stays in use.
                if (update.getIsForece() > 0) {
                    System.exit(0);
                }
            }
        });
        builder.show();
    }

}
