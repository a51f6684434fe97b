/*
 * Checks a server for a newer app version, offers an update dialog, downloads the package with a
 * progress dialog and passes it to the system installer, or else moves on from the start screen.
 * checkUpdateWith sends the request, and its callback stores the version fields and posts a
 * message code to messageHandler. The handler compares version names on its looper thread and
 * either shows the dialog or schedules a delayed jump. Choosing to update runs UpdateDownloadTask,
 * which writes the file under downloadDir and fileName and then calls installApk, which rebuilds
 * that same path from those two fields. autoJump decides whether no update, a failure or a decline
 * leads to the delayed jump, and autoStartIndex can cancel that jump before it fires.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.StartImg;
import cn.landania.app.service.DownloadAPKService;
import cn.landania.app.ui.MainActivity;
import cn.landania.app.ui.StartActivity;
import cn.landania.app.widget.dialog.AlertDialog;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新及下载
 */
public class AppUpdater {

    /**
     * Message codes posted to messageHandler; only their distinctness matters.
     */
    private static final int MSG_VERSION_OK = 0;
    private static final int MSG_NO_UPDATE_INFO = 1;
    private static final int MSG_REQUEST_FAILED = 2;
    private static final int MSG_DOWNLOAD_FAILED = 3;
    private static final int MSG_INSTALL_FAILED = 4;
    private static final int MSG_SKIP = 5;
    private static final int MSG_ENTER_MAIN = 6;

    /**
     * Last download percentage, written on the background download thread; static, so all
     * instances share it.
     */
    public static int progress;

    private Context context;
    /**
     * When true, the updater is driving the start screen, so a missing update, a failure or a
     * decline each lead to the delayed jump.
     */
    private boolean autoJump;
    private boolean loggedIn;

    private String updateContent;
    private String updateUrl;
    private String fileName;
    private File downloadDir;

    private TextView progressText;
    private ProgressBar progressBar;

    /**
     * Defaults that the server response replaces; only versionName takes part in the comparison.
     */
    private double versionCode = 1;
    private String versionName = "1";

    private HttpUtils httpUtils;

    /**
     * Read when the delayed jump fires, so setting it to false before then cancels the navigation.
     */
    boolean autoStartIndex = true;

    private StartImg startImg;
    private NotifyMsg.Relate relate;

    public AppUpdater(Context context, boolean autoJump, boolean loggedIn) {
        this.context = context;
        this.autoJump = autoJump;
        this.loggedIn = loggedIn;
        // A new instance always has a null httpUtils here, so each updater builds its own client;
        // the 2000 ms timeouts limit how long the start screen waits.
        if(httpUtils == null) {
            httpUtils = new HttpUtils();
            httpUtils.configDefaultHttpCacheExpiry(0);//不做缓存，需要即时更新
            httpUtils.configTimeout(2000);
            httpUtils.configSoTimeout(2000);
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the constructing
     * thread; download and request results reach the UI through it.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_VERSION_OK:
                    String currentVersionName = app.common.AppUpdater.getVersionName();
                    CommonUtils.ignore("currentVersionName" + currentVersionName);
                    CommonUtils.ignore("versionName" + versionName);
                    // Example: server "1.10" against installed "1.9" gives 10 - 9 = 1, which is
                    // greater than 0, so the dialog is shown; equal names take the else branch.
                    if(compareVersionNames(versionName, currentVersionName) > 0) {//如果版本号相同，不更新
                        showUpdateDialog();
                    } else {
                        if(autoJump) {
                            startDelayedJump();
                        } else {
                            Toast.makeText(context, R.string.isNew, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // With no break, MSG_SKIP runs the same branch as the two cases below it.
                case MSG_SKIP: {
                }
                case MSG_NO_UPDATE_INFO:
                case MSG_REQUEST_FAILED:
                    if(autoJump) {
                        startDelayedJump();
                    }
                    break;
                case MSG_DOWNLOAD_FAILED:
                    Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
                    if(autoJump) {
                        startDelayedJump();
                    }
                    break;
                // Both branches open MainActivity, and a user who is not logged in also gets the
                // showLogin extra; the cast means this case needs the updater to have been built
                // with a StartActivity.
                case MSG_ENTER_MAIN:
                {
                    if(loggedIn) {
                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showLogin", true);
                        context.startActivity(intent);
                    }
                    ((StartActivity) context).finish();
                }
                break;
            }
        }
    };

    /** Compares dotted version names part by part as numbers (1.10 is after 1.9); a missing part counts as 0. */
    static int compareVersionNames(String a, String b) {
        // Example: "2.0" against "2" splits into [2,0] and [2]; at i=1 the missing part is "0", so
        // the diff is 0 and the result is 0. A non-numeric part makes parseInt throw
        // NumberFormatException, which nothing here catches.
        String[] as = a.split("\\."), bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int diff = Integer.parseInt(i < as.length ? as[i] : "0") - Integer.parseInt(i < bs.length ? bs[i] : "0");
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private void showUpdateDialog() {
        // The server separates lines of updateContent with "|", which become newlines in the
        // dialog message.
        final AlertDialog alertDialog = new AlertDialog(context)
                .build()
                .setTitle(context.getString(R.string.checkNewVersionTitle))
                .setMessage(updateContent.replace("|", "\n"))

                .setPositiveButton(context.getString(R.string.updateNow), new View.OnClickListener() {//正常下载
                    @Override
                    public void onClick(View v) {
                        // 下载完毕才安装，页面上显示进度
                        downloadDir = StorageUtils.getApkDir(context);
                        // The download runs in the app only when the APK directory exists;
                        // otherwise the URL goes to any activity that handles ACTION_VIEW, such as
                        // a browser.
                        if(downloadDir != null && downloadDir.exists()) {
                            new UpdateDownloadTask().execute(updateUrl);
                        } else {//没有可用的下载目录，跳转到浏览器下载
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(updateUrl);
                            intent.setData(content_url);
                            context.startActivity(intent);
                        }

                    }
                })
                .setNegativeButton(context.getString(R.string.updateLater), new View.OnClickListener() { //稍后再说
                    @Override
                    public void onClick(View v) {
                        // Declining navigates only in autoJump mode; otherwise the dialog just
                        // closes.
                        if(autoJump) {
                            startDelayedJump(); //不更新，立即跳转
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * The delay comes from StartupHelper and depends on startImg; the Handler binds to the calling
     * thread's looper, and relate is passed on to Navigator.openMain.
     */
    private void startDelayedJump() {
        final com.google.gson.Gson gson = new com.google.gson.Gson();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(autoStartIndex) {
                    Navigator.openMain(context, relate);
                }
            }
        }, StartupHelper.getStartDelayMillis(context, gson, startImg));
    }

    public boolean getAutoStartIndex() {
        return autoStartIndex;
    }

    public void setAutoStartIndex(boolean autoStartIndex) {
        this.autoStartIndex = autoStartIndex;
    }

    public void setRelate(NotifyMsg.Relate relate) {
        this.relate = relate;
    }

    public void setStartImg(StartImg startImg) {
        this.startImg = startImg;
    }

    /**
     * Passes nulls, so any startImg or relate set earlier is cleared by checkUpdateWith.
     */
    public void checkUpdate(Context context) {
        checkUpdateWith(context, null, null);
    }

    /*
      检查版本更新
     */
    public void checkUpdateWith(Context context, StartImg startImg, NotifyMsg.Relate relate) {
        // Both fields are overwritten even when the arguments are null.
        this.startImg = startImg;
        this.relate = relate;
        RequestParams params = HttpUtils2.getRequestParams();
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The channel comes from manifest meta-data and falls back to "web" only when the package
        // lookup threw.
        params.addQueryStringParameter("qudao", appInfo != null ? appInfo.metaData.getString("UMENG_CHANNEL") : "web");
        params.addQueryStringParameter("from", "android");
        // Every outcome of the request is reduced to a message code for messageHandler; onLoading
        // and onStart do nothing.
        httpUtils.send(AppConstants.DEFAULT_HTTP_METHOD, "https://data.service.example/update/update.php", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (TextUtils.isEmpty(result)) {
                    messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED); //响应为空
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The presence of versionCode marks a response as an update record; if any of
                    // the other keys is missing, getString throws JSONException and the response
                    // counts as a failed request.
                    if (jsonObject.has("versionCode")) {
                        versionCode = jsonObject.getDouble("versionCode");
                        versionName = jsonObject.getString("versionName");
                        updateContent = jsonObject.getString("updatecontent");
                        updateUrl = jsonObject.getString("updateurl");
                        // fileName is the text after the last slash, so ".../app.apk" gives
                        // "app.apk"; a URL ending in "/" gives "" and falls back to "update.apk",
                        // and a URL with no slash is used whole.
                        fileName = updateUrl.substring(updateUrl.lastIndexOf("/") + 1);
                        if(fileName == null || "".equals(fileName) || 0 == fileName.length()) {
                            fileName = "update.apk";
                        }
                        messageHandler.sendEmptyMessage(MSG_VERSION_OK);
                    } else {
                        messageHandler.sendEmptyMessage(MSG_NO_UPDATE_INFO); //没有更新信息
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED); //数据格式错误
                    return;
                }
            }

        });
    }

    public NotifyMsg.Relate getRelate() {
        return relate;
    }

    public StartImg getStartImg() {
        return startImg;
    }

    /**
     * onPreExecute runs on the main thread before the background work and assigns progressText and
     * progressBar, which onProgressUpdate writes later.
     */
    class UpdateDownloadTask extends AsyncTask<String, Integer, File> {
        private android.app.AlertDialog progressDialog;

        @Override
        protected File doInBackground(String... params) {
            String url = params[0];
            HttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            try {
                HttpResponse response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                long length = entity.getContentLength();
                InputStream is = entity.getContent();
                FileOutputStream fileOutputStream = null;
                // A download proceeds only when the content length is known; an unknown length
                // (-1) posts the download-failed code and returns null.
                if (length >= 0) {
                    File file;
                    if (downloadDir != null && downloadDir.exists()) {
                        file = new File(downloadDir, fileName);
                    } else {
                        // With no usable download directory, the file goes to a path relative to
                        // the process's working directory; installApk uses the same rule.
                        file = new File(fileName); //相对路径
                    }
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int readCount = 0;
                    int readAll = 0;
                    while ((readCount = is.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, readCount);
                        readAll += readCount;
                        // Multiplying in long keeps readAll * 100 from overflowing int on large
                        // files. Example: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                        progress = (int) (readAll * 100L / length);
                        // Publishes the percentage, the bytes read so far and the total, with the
                        // total narrowed to int.
                        publishProgress(progress, readAll, (int) length);
                    }

                    fileOutputStream.flush();

                    fileOutputStream.close();
                    return file;
                } else {
                    Message msg = new Message();
                    msg.what = MSG_DOWNLOAD_FAILED;
                    messageHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                Message msg = new Message();
                msg.what = MSG_DOWNLOAD_FAILED;
                messageHandler.sendMessage(msg);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(File result) {

            // A written file goes to installApk and the dialog is dismissed; on null the dialog is
            // only dismissed, since the handler already showed the failure toast.
            if (result != null) {
                if (result.exists()) {
                    installApk(result, progressDialog);
                    progressDialog.dismiss();
                }
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            // Example: values (50, 512000, 1024000) display "50%  " followed by the two formatted
            // sizes separated by "/".
            progressText
                    .setText(values[0] + "%  "
                            + StringUtils.formatFileSize(values[1])
                            + "/"
                            + StringUtils.formatFileSize(values[2]));
            progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPreExecute() {
            View updateView = View.inflate(context, R.layout.vw_update_download, null);
            progressText = (TextView) updateView.findViewById(R.id.progress_percent);
            progressBar = (ProgressBar) updateView.findViewById(R.id.progress_bar);
            progressText.setText("0%  0/0");

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.updateTitle));
            builder.setView(updateView);
            // Starts DownloadAPKService and closes the dialog; this task keeps running in the
            // background.
            builder.setPositiveButton(R.string.backstageDownload,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 开启后台下载服务
                            Intent intent = new Intent(context, DownloadAPKService.class);
                            context.startService(intent);
                            dialog.dismiss();
                        }
                    });
            progressDialog = builder.show();
        }
    }


    /**
     * Checks only that the path ends in ".apk", then installs from a path rebuilt from downloadDir
     * and fileName, which matches the path doInBackground wrote.
     */
    protected void installApk(File file, android.app.AlertDialog progressDialog) {
        if (file != null) {
            if (file.toString().endsWith(".apk")) {//判断是否是安装包，可能下载的为图片或者为html.
                File installFile;
                if (downloadDir != null && downloadDir.exists()) {
                    installFile = new File(downloadDir, fileName);
                } else {
                    installFile = new File(fileName);  //相对路径
                }
                // If the rebuilt file is missing, the method returns with no message and no
                // navigation.
                if (!installFile.exists()) {
                    return;
                }
                // 调起系统安装界面
                Intent installIntent = new Intent();
                installIntent.setAction(Intent.ACTION_VIEW);
                // A file URI with the package-archive MIME type opens the system installer.
                installIntent.setDataAndType(Uri.fromFile(installFile),
                        "application/vnd.android.package-archive");
                context.startActivity(installIntent);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // In autoJump mode the context must be a StartActivity for this cast.
                if (autoJump) {
                    ((StartActivity) context).finish();
                }
                // Kills this app's own process right after starting the installer, which runs as a
                // separate activity, so nothing queued in this process runs afterwards.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);

            } else {//file download is error.
                // A name without ".apk" means something other than a package was downloaded, so
                // the install-failed code is posted.
                Message msg = new Message();
                msg.what = MSG_INSTALL_FAILED;
                messageHandler.sendMessage(msg);
            }

        } else {//file download is error.
            // A null file leads to the delayed jump in autoJump mode, followed by the
            // install-failed code.
            if (autoJump) {
                startDelayedJump();//进入应用页面
            }

            Message msg = new Message();
            msg.what = MSG_INSTALL_FAILED;
            messageHandler.sendMessage(msg);
        }
    }
}
