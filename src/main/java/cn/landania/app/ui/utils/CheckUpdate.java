/*
 * Asks a remote endpoint whether a newer app version exists, then offers the update, downloads and
 * installs it, or moves on from the start screen. checkUpdate sends the channel and platform as
 * query parameters. Its callback parses the JSON reply into fields and posts a result code to
 * mHandler. mHandler compares version names and either shows the update dialog, shows a toast, or
 * calls intentToNextActivity. Accepting the dialog opens the APK URL in a viewer, or runs
 * AsynDownloadAPKTask, whose file goes to installApk; that method starts the installer and ends
 * the process. mIsIntent decides whether declines and failures continue to the main screen.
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

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talnovik.base.utils.UpdateUtils;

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
 * 检查更新类
 * 
 */
public class CheckUpdate {
	
	/**
	 * Result codes posted to mHandler. Nothing in this class sends GET_AD_FLAG or INTENT, and
	 * DOWN_ERROR and INSTALL_ERROR arrive but cause no action.
	 */
	private static final int GET_AD_FLAG = 5;
	private static final int INTENT = 6;
	private static final int INSTALL_ERROR = 4;
	private static final int DOWN_ERROR = 3;
	private static final int GET_DATA_SUCCESS = 0;
    private static final int GET_DATA_EXCEPTION = 1;
    private static final int GET_DATA_FAILURE = 2;
    
    /**
     * Both views are created in onPreExecute and updated from onProgressUpdate, so they are null
     * until a download starts.
     */
    private TextView mProgressPercent;
    private ProgressBar mProgressBar;
 
    private String updateContent;
    /**
     * Filled from the server reply; only versionName is used in the version comparison.
     */
    private double versionCode = 1.0;
    private String versionName = "1.0";
    private String apkName;
    private String apkUrl;
    /**
     * Set when the user accepts the update; a null or missing directory sends the user to the URL
     * instead of downloading.
     */
    private File apkPath;
    private Context mContext;
    /**
     * When true, mContext is cast to StartActivity in installApk and in the INTENT case, so it
     * must be that activity.
     */
    private boolean mIsIntent;
    private boolean mIsLogin;
    /**
     * Static, so the last download percentage is shared by every instance.
     */
    public static int progress;

    private HttpUtils http;
    
    private StartImg startImg;
    
    /**
     * Read when the delayed navigation fires, so clearing it before the delay ends stops the jump
     * to the main screen.
     */
    boolean autoStartIndex = true;

    private NotifyMsg.Relate relate;


	/**
	 * A cache expiry of 0 makes each check reach the server, and connect and read timeouts are
	 * 2000 ms each.
	 */
	public CheckUpdate(Context context, boolean isIntent, boolean isLogin){
    	this.mContext = context;
        this.mIsIntent = isIntent;
        this.mIsLogin = isLogin;

        if(null == http){
        	http = new HttpUtils();
        	http.configDefaultHttpCacheExpiry(0);
        	http.configTimeout(2000);
        	http.configSoTimeout(2000);
        }
    }


	public StartImg getStartImg() {
		return startImg;
	}

	public void setStartImg(StartImg startImg) {
		this.startImg = startImg;
	}

	public boolean isAutoStartIndex() {
		return autoStartIndex;
	}

	public void setAutoStartIndex(boolean autoStartIndex) {
		this.autoStartIndex = autoStartIndex;
	}

	public NotifyMsg.Relate getRelate() {
		return relate;
	}

	public void setRelate(NotifyMsg.Relate relate) {
		this.relate = relate;
	}

	/**
     * 向服务器请求检查版本
     */
    public void checkUpdate( Context context) {
    	// Passes null for both, so a later intentToNextActivity uses no start image and no relate
    	// target.
    	checkUpdate(context, null,null);
    }
    
    public void checkUpdate(Context context, StartImg startImg,NotifyMsg.Relate relate) {
    	// Stored before the request so the delay and navigation in intentToNextActivity can use
    	// them.
    	this.startImg = startImg;
    	this.relate = relate;

        RequestParams param = new RequestParams();
        // Stays "web" only if the package lookup throws; if the meta-data key is missing,
        // Bundle.getString returns null instead.
        String qudao = "web";
        try {
            final PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            qudao = applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        param.addQueryStringParameter("qudao",qudao);
        param.addQueryStringParameter("from","android");
        http.send(AppConstants.REQUEST_METHOD, "https://data.service.example/update/update.php", param, new RequestCallBack<String>() {
            //请求成功后返回
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String response = responseInfo.result;
				if (!TextUtils.isEmpty(response)) {
					JSONObject object;
					try {
						object = new JSONObject(response);
						if (object.has("versionCode")) {
	                        versionCode = object.getDouble("versionCode");
	                        versionName = object.getString("versionName");
	                        updateContent = object.getString("updatecontent");
	                        apkUrl = object.getString("updateurl");
	                        apkName = apkUrl.substring(apkUrl.lastIndexOf("/")+1);
	                        if(apkName == null || "".equals(apkName) || apkName.length() == 0){
	                        	apkName = "landania.apk";
	                        }
	                        mHandler.sendEmptyMessage(GET_DATA_SUCCESS);
	                    } else {
	                        // A reply without versionCode counts as no update data and is handled
	                        // like a failure.
	                        mHandler.sendEmptyMessage(GET_DATA_EXCEPTION);
	                    }

					} catch (JSONException e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(GET_DATA_FAILURE);
					}
				}else {
					mHandler.sendEmptyMessage(GET_DATA_FAILURE);
				}
				
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
            

			@Override
			public void onFailure(HttpException error, String msg) {
				mHandler.sendEmptyMessage(GET_DATA_FAILURE);
			}
        });
    }

	/**
	 * The no-argument Handler binds to the Looper of the thread building this object, so
	 * construction must happen on a thread with a Looper, normally the UI thread.
	 */
	Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    String currentVersionName = UpdateUtils.getVerName();
                    CommonUtils.log("currentVersionName"+currentVersionName);
                    CommonUtils.log("versionName"+versionName);
                    // A positive result shows the dialog. Otherwise the start-screen flow
                    // continues, and a manual check shows the "already newest" toast.
                    if (AppUpdater.compareVersionNames(versionName, currentVersionName) > 0) {
                        showNotifyDialog();
                    } else {
                    	if(mIsIntent){
                    		intentToNextActivity();
                    	}else{
                    		Toast.makeText(mContext, R.string.isNew, Toast.LENGTH_SHORT).show();
                    	}
                    }
                    break;
                case GET_DATA_EXCEPTION:
                // Parse errors, empty bodies and network failures all just continue the
                // start-screen flow, with no message to the user.
                case GET_DATA_FAILURE:
                	if(mIsIntent){
                		intentToNextActivity();
                	}
                	break;
                case GET_AD_FLAG:
                	if(mIsIntent){
                		intentToNextActivity();
                	}
                	break;
                case DOWN_ERROR:
                case INSTALL_ERROR:
                    break;
                	
                case INTENT:
					// A user who is not logged in gets the showLogin extra so MainActivity can
					// prompt for login; both branches then finish the start screen.
					if(mIsLogin){
						Intent intent = new Intent(mContext, MainActivity.class);
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext, MainActivity.class);
						intent.putExtra("showLogin", true);
						mContext.startActivity(intent);
					}
					((StartActivity)mContext).finish();
                	break;
            }
        }
    };

    /**
     * 显示更新提醒窗
     */
    private void showNotifyDialog() {
    	new AlertDialog(mContext).build()
		.setTitle(mContext.getString(R.string.checkNewVersionTitle))
		.setMessage(updateContent.replace("|", "\n"))
		.setPositiveButton(mContext.getString(R.string.updateNow), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				apkPath = StorageUtils.getApkDir(mContext);
				// Without a usable APK directory the URL goes to ACTION_VIEW, for example a
				// browser, and no in-app download happens.
				if(apkPath == null || !apkPath.exists()){
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri uri = Uri.parse(apkUrl);
					intent.setData(uri);
					mContext.startActivity(intent);
				}else{
					AsynDownloadAPKTask asynDownloadAPKTask = new AsynDownloadAPKTask();
					asynDownloadAPKTask.execute(apkUrl);
				}
			}
		}).setNegativeButton(mContext.getString(R.string.updateLater), new View.OnClickListener() {
			public void onClick(View v) {
            	// Declining only moves on from the start screen; a manual check simply closes the
            	// dialog.
            	if(mIsIntent){
            		intentToNextActivity();
            	}
			}

		}).show();
	}

	/**
     * 安装APK文件
     */
    protected void installApk(File file,android.app.AlertDialog alertDialog) {
		// The name check uses the downloaded file, but the installer gets the path rebuilt from
		// apkPath and apkName, the same path the task wrote. A missing file returns without
		// dismissing the dialog.
		if (file != null) {
			if (file.toString().endsWith(".apk")) {
				File source = null;
				if(apkPath != null && apkPath.exists())
					source = new File(apkPath, apkName);
				else
					source = new File(apkName);

				if (!source.exists())
					return;
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri uri = Uri.fromFile(source);
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				mContext.startActivity(intent);

				if(alertDialog != null){
					alertDialog.dismiss();
				}
				if(mIsIntent){
					((StartActivity) mContext).finish();
				}
				// The process ends right after the installer starts, so nothing after this runs,
				// including the dismiss in onPostExecute.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			} else {
				Message msg = new Message();
				msg.what = INSTALL_ERROR;
				mHandler.sendMessage(msg);
			}
		} else {
			// A null file continues the flow and posts INSTALL_ERROR, which the handler ignores.
			if(mIsIntent){
				intentToNextActivity();
			}
			Message msg = new Message();
			msg.what = INSTALL_ERROR;
			mHandler.sendMessage(msg);
		}
	}

	class AsynDownloadAPKTask extends AsyncTask<String, Integer, File> {

		private android.app.AlertDialog progressBarDialog;

		@Override
		protected File doInBackground(String... params) {
			String url = (String) params[0];
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			try {
				HttpResponse response = client.execute(get);
				HttpEntity entity = response.getEntity();
				long length = entity.getContentLength();
				InputStream is = entity.getContent();
				FileOutputStream fileOutputStream = null;
				// getContentLength is negative when the server sends no length, and that case is
				// treated as a download error returning null.
				if ((length >= 0)) {
					File file = null;
					if(apkPath != null && apkPath.exists())
						file = new File(apkPath, apkName);
					else
						file = new File(apkName);
					fileOutputStream = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int ch = -1;
					int count = 0;
					while ((ch = is.read(buf)) != -1) {
						fileOutputStream.write(buf, 0, ch);
						count += ch;
						// For example, 512000 of 2048000 bytes gives 25; multiplying as long keeps
						// count * 100 from overflowing int for files over about 21 MB.
						progress = (int) (count * 100L / length);
						this.publishProgress(progress,count,(int)length);
					}
					fileOutputStream.flush();
					fileOutputStream.close();
					return file;
				} else {
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = DOWN_ERROR;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {//值为:进度,已下载字节数,总字节数
			mProgressPercent.setText(values[0] + "%  " + StringUtils.formatFileSize(values[1]) + "/" + StringUtils.formatFileSize(values[2]));
			mProgressBar.setProgress(values[0]);
		}

		@Override
		protected void onPreExecute() {
			View apkUpdateView = View.inflate(mContext,
					R.layout.vw_update_download, null);
			mProgressPercent = (TextView) apkUpdateView.findViewById(R.id.progress_percent);
			mProgressBar = (ProgressBar) apkUpdateView.findViewById(R.id.progress_bar);
			mProgressPercent.setText("0%  0/0");
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
			builder.setTitle(mContext.getString(R.string.updateTitle));
			builder.setView(apkUpdateView);
			// Starting DownloadAPKService only closes the dialog; this task keeps downloading and
			// still installs when done.
			builder.setPositiveButton(R.string.backstageDownload, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface di, int which) {
					Intent intent = new Intent(mContext, DownloadAPKService.class);
					mContext.startService(intent);
					di.dismiss();
				}
			});
			progressBarDialog = builder.show();
		}

		@Override
		protected void onPostExecute(File file) {
			// Success hands over to installApk; an error or missing file closes the progress
			// dialog and continues only in the start-screen flow.
			if(file != null && file.exists()){
				installApk(file, progressBarDialog);
				progressBarDialog.dismiss();
			}else{
				progressBarDialog.dismiss();
				if(mIsIntent){
					intentToNextActivity();
				}
			}
			super.onPostExecute(file);
		}

	}
	
	private void intentToNextActivity(){
    	Gson gson = new Gson();
    	// The delay comes from StartUtils.getLongTimeOut for the current startImg, and
    	// autoStartIndex is checked only when the delay ends.
    	new Handler().postDelayed(new Runnable() {
			public void run() {
				if(isAutoStartIndex()){
					IntentUtils.gotoMain(mContext,relate);
				}
			}
		}, StartUtils.getLongTimeOut(mContext, gson, startImg));
    }
}
