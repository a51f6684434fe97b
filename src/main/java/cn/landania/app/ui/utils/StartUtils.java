/*
 * Works out a wait time and fetches start-up data from a server. getTimeOut takes seconds from the
 * given StartImg or, when that is null, from the one cached by SharedPreferencesUtils.Setting;
 * getLongTimeOut turns those seconds into milliseconds. getPassData builds a NotifyMsg.Relate from
 * query parameters of the Uri that launched an Activity. getStartObject requests a start image and
 * a relate object, then hands them, or an error text, to a CallBack.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.StartImg;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class StartUtils {

	/**
	 * getStartObject reports through success, with both parsed objects, or through error, with the
	 * server's msg or the unknown-error string.
	 */
	public static interface CallBack {
		void success( StartImg startImg ,
						   NotifyMsg.Relate msgRelate);
		void error(String msg);
	}
	
	public static final int getTimeOut(Context mContext, Gson mGson,StartImg startImg){
		StartImg startImg2 = getStartImg(mContext, mGson, startImg);
		
		// Default of 3 seconds. It is kept when there is no StartImg, when second is empty, or
		// when second is not an integer, because Integer.valueOf throws and the catch leaves 3.
		// E.g. "5" gives 5.
		int timeout = 3;
		if( startImg2 != null ){
			try {
				if( !StringUtils.isEmpty(startImg2.getSecond())){
					timeout = Integer.valueOf(startImg2.getSecond());
				}
			} catch (Exception e) {
			}
		}
		return timeout;
	}

	public static final StartImg getStartImg(Context mContext, Gson mGson,
			StartImg startImg) {
		if(startImg != null){
			return startImg;
		}else{
			return SharedPreferencesUtils.Setting.getStartImg(mContext, mGson);
		}
	}
	
	public static final int getLongTimeOut(Context mContext,Gson mGson,StartImg startImg){
		// E.g. a second value of "5" gives 5000, and the default gives 3000.
		return (getTimeOut(mContext,mGson,startImg))*1000;
	}
	
	/**
	 * Returns null when the launching Intent has no data Uri; otherwise each missing query
	 * parameter leaves its field null.
	 */
	public static final NotifyMsg.Relate getPassData(Activity activity){
		Uri data = activity.getIntent().getData();
		NotifyMsg.Relate msgRelate = null;
		if (data != null) {
			String title = data.getQueryParameter("title");
			String contype = data.getQueryParameter("contype");
			String execcmd = data.getQueryParameter("execcmd");
			String exectype = data.getQueryParameter("exectype");
			msgRelate = new NotifyMsg.Relate();
			msgRelate.setContype(contype);
			msgRelate.setExeccmd(execcmd);
			msgRelate.setExectype(exectype);
			msgRelate.setTitle(title);
		}
		return msgRelate;
	}
	/**
	 * Fetches start-up data with caching off and 2-second connect and read timeouts. These are set
	 * on the shared HttpUtils2 instance, so they also apply to later requests that use it.
	 */
	public static final void getStartObject(final Context mContext,final Gson mGson,final CallBack mCallBack){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("osVer", "Android " + Build.VERSION.RELEASE);
		HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
		HttpUtils2.getHttpUtils().configTimeout(2000);
		HttpUtils2.getHttpUtils().configSoTimeout(2000);
		HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.example/app/_start.php", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// An empty body ends in error, like the other failures.
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								// getString throws JSONException when status is missing, and that
								// goes to the unknown-error path; the "success" match ignores
								// case.
								String status = jsonObject.getString("status");
								if ("success".equalsIgnoreCase(status)) {
									// getJSONObject throws JSONException when "data" is absent,
									// which the catch below reports as an unknown error.
									JSONObject dataObject = jsonObject
											.getJSONObject("data");
									// startImg and reach must both be objects inside data;
									// otherwise the catch reports an unknown error and success is
									// not called.
									StartImg startImg = StartImg
											.getStartImgFromJSONObject(mGson,
													dataObject
															.getJSONObject("startImg"));
									NotifyMsg.Relate relate = NotifyMsg.Relate
											.getRelateFromJSONObject(
													mGson,
													dataObject
															.getJSONObject("reach"));
									mCallBack.success(startImg, relate);
								} else {
									// A missing msg also throws and lands in the catch; an empty
									// msg is replaced by the unknown-error text.
									String msg = jsonObject.getString("msg");
									if (TextUtils.isEmpty(msg)) {
										msg = mContext.getResources().getString(
												R.string.error_unknown);
									}
									mCallBack.error(msg);
								}

							} catch (JSONException e) {
								mCallBack.error(mContext.getResources().getString(
										R.string.error_unknown));
							}
						} else {
							mCallBack.error(mContext.getResources().getString(
									R.string.error_unknown));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The HttpException and its msg are dropped, so callers only ever see the
						// generic string.
						mCallBack.error(mContext.getResources().getString(
								R.string.error_unknown));
					}
				});
	}
}
