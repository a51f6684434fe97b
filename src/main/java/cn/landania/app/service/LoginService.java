/*
 * Runs in the background when started, sending the stored access token to the server and saving
 * the refreshed token and expiry the server returns on the current user. onCreate must set the
 * application field before calling sendTokenToServer, which depends on it. The request is
 * asynchronous; its success callback updates currentUser and saves it through the access token
 * manager. onBind returns null, so the service can be started but not bound.
 */
package cn.landania.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.landania.app.BaseApplication;
import cn.landania.app.AppConstants;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

public class LoginService extends Service {
	
	private BaseApplication application;
	private User currentUser;

	
	// Sends the stored token and saves the token and expiry the server returns on the logged-in user
	private void sendTokenToServer(){
		// With no network or no logged-in user, no request is made and nothing is retried later.
		if(!CommonUtils.isNetworkConnected(this)){
			return;
		}
		
		// The user is kept in a field so the callback below updates this same object.
		currentUser = application.getUser_2();

		if(currentUser == null){
			return;
		}
		
		RequestParams httpParams = HttpUtils2.getRequestParams();
		
		httpParams.addQueryStringParameter("action", "settoken");
		httpParams.addQueryStringParameter("token", application.getAccessTokenManager().getToken());
		
		HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.drinkhub.example/app/action.php", httpParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				
				if(TextUtils.isEmpty(result)){
					return;
				}
				
				try {
					JSONObject json = new JSONObject(result);
					
					// Both keys are required; a reply missing either one, an empty reply, a parse
					// error or a failed request all leave the stored token unchanged.
					if (!(json.has("token") && json.has("tokenExpDay"))) {
						return;
					}
					
					String token = json.getString("token");
					
					int tokenExpDay = json.getInt("tokenExpDay");
					
					currentUser.setToken(token);
					currentUser.setTokenExpDay(tokenExpDay);
					
					application.getAccessTokenManager().saveUser(currentUser);
				} catch (Exception e) {
					
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {}
		});
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		application = (BaseApplication) getApplication();
				
		sendTokenToServer();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
}
