/*
 * Fetches one bar record and delivers it through BarCallback, either as a Bar parsed from the
 * response's data object or as an error message string. Connectivity is checked first. The request
 * carries action=barview, the bar id and the current user's token, and the body is parsed only
 * when the HTTP call succeeds.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Bar;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒吧工具类
 */
public class BarUtils {

	/**
	 * 酒吧数据库网络请求回调
	 */
	public interface BarCallback {

		/**
		 * 返回酒吧信息
		 * @param bar 酒吧
		 */
		void onBarInfo(Bar bar);

		/**
		 * 失败回调
		 * @param msg 失败信息
		 */
		void error(String msg);
	};

	/**
	 * 请求酒吧信息
	 * @param activity Activity
	 * @param bid 酒吧ID
	 * @param callback 酒吧请求回调
	 */
	public static void requestBarInfo(final Activity activity, int bid, final BarCallback callback) {
		final BaseApplication application = (BaseApplication) activity.getApplication();

		// With no network the error callback fires synchronously and no request is sent.
		if (!CommonUtils.isNetworkAvailable(activity)) {
			callback.error(activity.getString(R.string.tip_load_wifi_failure));
			return;
		}
		RequestParams params = HttpUtils2.getRequestParams();
		params.addQueryStringParameter("action", "barview");

		params.addQueryStringParameter("bid", String.valueOf(bid));

		// Cache expiry 0 and 8000 ms connect and read timeouts are set on the HttpUtils2 client
		// before every send.
		HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);  //http缓存过期时间
		HttpUtils2.getHttpUtils().configTimeout(8000);              //请求超时时间
		HttpUtils2.getHttpUtils().configSoTimeout(8000);            //读取超时时间
		params.addQueryStringParameter("token", application.getUser_2().getToken());
		HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
				"https://data.service.example/app/bar.php",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callback.error(activity.getString(R.string.error_unknown));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject jsonObject = new JSONObject(result);

								// status is matched case-insensitively; a missing status or msg
								// key makes getString throw JSONException, which is reported as
								// error_unknown.
								if ("success".equalsIgnoreCase(jsonObject.getString("status"))) {
									JSONObject data = jsonObject.optJSONObject("data");
									// Building the Bar is left to Bar.getBarFromJSONObject; data
									// is null when the key is absent, since optJSONObject returns
									// null then.
									Bar bar = Bar.getBarFromJSONObject(data);
									callback.onBarInfo(bar);
								} else {
									String errorMsg = jsonObject.getString("msg");
									callback.error(errorMsg != null ?
											errorMsg :
											activity.getString(R.string.error_unknown));
								}
							} catch (JSONException e) {
								callback.error(activity.getString(R.string.error_unknown));
							}
						} else {
							// An empty or null body is treated as a failure.
							callback.error(activity.getString(R.string.error_unknown));
						}
					}
		});
	}
}
