/*
 * Lets the user pick male or female and saves the choice at once. onCreate reads the current sex
 * from the launching intent and marks it through ToggleSex. Each row click updates the marks and
 * the sex field, then proceedSave sends the value to the server. On a "success" reply the cached
 * user is updated and finishHandler closes the screen two seconds later. The title back button,
 * the system back key and the auto-close all return the current sex string to the caller with
 * RESULT_OK. One LoadingDialog is reused for the progress, success and error tips.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class MineEditSexActivity extends BaseActivity {
	
	/**
	 * Read from the "id" intent extra, defaulting to 0 when the extra is absent.
	 */
	private int userId;
	/**
	 * Current selection: "male", "female" or whatever string the caller passed in. proceedSave
	 * sends it, and every exit path returns it as the "sex" result extra.
	 */
	private String sex;
	/**
	 * The pending save request, kept so that a new save cancels the earlier one before it starts.
	 */
	private HttpHandler requestHandler;
	
	@ViewInject(R.id.title_title) private TextView titleView;
	@ViewInject(R.id.title_left) private LinearLayout backLayout;
	
	/**
	 * 性别组件
	 */
	@ViewInject(R.id.mine_edit_sex_male) private RelativeLayout maleLayout;
	@ViewInject(R.id.mine_edit_sex_female) private RelativeLayout femaleLayout;
	@ViewInject(R.id.mine_edit_sex_maleImg) private ImageView maleImage;
	@ViewInject(R.id.mine_edit_sex_femaleImg) private ImageView femaleImage;
	
	/**
	 * Created by the first showTip or showTipText call and then reused for every later tip.
	 */
	private LoadingDialog tipDialog;
	
	@OnClick(R.id.title_left)
	public void onFinish(View v){
		// Returns the current selection even if no save succeeded, so the caller always sees the
		// local choice.
		Intent intent = new Intent();
		intent.putExtra("sex", sex);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@OnClick(R.id.mine_edit_sex_male)
	public void onMaleClick(View v){
		// The row is marked first so that sex already holds "male" when proceedSave reads it.
		ToggleSex("male");
		//保存信息
		 proceedSave();
	}
	
	@OnClick(R.id.mine_edit_sex_female)
	public void onFemaleClick(View v){
		ToggleSex("female");
		proceedSave();
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
    }
	
	/**
	 * isCanceled goes to setAutoHide. With false the progress tip stays up until a later tip
	 * replaces it; with true a result tip dismisses itself.
	 */
	private void  showTip(int iconSource, int tipSource, boolean isCanceled){
		if(tipDialog == null){
			tipDialog = new LoadingDialog(this);
		}		
		tipDialog.setPic(iconSource);
		tipDialog.getTextView().setText(tipSource);
		tipDialog.setAutoHide(isCanceled);
		tipDialog.show();
	}
	
	/**
	 * Same as showTip, but takes literal text, which is used for the server's own "msg" string.
	 */
	private void  showTipText(int iconSource, String strTip, boolean isCanceled){
		if(tipDialog == null){
			tipDialog = new LoadingDialog(this);
		}		
		tipDialog.setPic(iconSource);
		tipDialog.getTextView().setText(strTip);
		tipDialog.setAutoHide(isCanceled);
		tipDialog.show();
	}
	
	/**
	 * 根据标记切换性别
	 * @param flag
	 */
	public void ToggleSex(String flag){
		//切换性别
		if (flag.equals("male")){
			//男
			maleLayout.setTag(true);
			// Each row's tag records whether it is selected. Only the chosen row's check image is
			// visible; the other is set to GONE.
			femaleLayout.setTag(false);
			maleImage.setVisibility(View.VISIBLE);
			femaleImage.setVisibility(View.GONE);
		}else if (flag.equals("female")){
			//女
			maleLayout.setTag(false);
			femaleLayout.setTag(true);
			maleImage.setVisibility(View.GONE);
			femaleImage.setVisibility(View.VISIBLE);;
		}else{
			// Any other flag clears both rows, yet the flag is still stored in sex below.
			maleLayout.setTag(false);
			femaleLayout.setTag(false);
			maleImage.setVisibility(View.GONE);
			femaleImage.setVisibility(View.GONE);;
		}
		
		//赋值性别
		sex= flag;
	}
	
	public void initContent(){
		
		titleView.setText(R.string.edit_sex);
		
		// ToggleSex calls equals on its argument, so it runs only for a non-empty value. With no
		// incoming sex, this code marks neither row.
		if (!TextUtils.isEmpty(sex)){
			ToggleSex(sex);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_edit_sex);
		ViewUtils.inject(this);

		// The user id comes from the "id" extra, or 0 if the extra is missing.
		userId = getIntent().getIntExtra("id", 0);
		sex = getIntent().getStringExtra("sex");
		
		initContent();
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("sex", sex);
		setResult(Activity.RESULT_OK, intent);
		finish();
		
		super.onBackPressed();
	}
	
	@Override
	protected  void onPause(){
		super.onPause();
		if(httpHandler !=null )	httpHandler.cancel();
	}
	
	/**
	 * 保存修改信息
	 */
	public void  proceedSave() {
		// With no network nothing is sent and no tip appears, although the row marks and sex have
		// already changed.
		if (CommonUtils.isNetworkAvailable(this)) {
			
			// A quick second tap cancels the earlier request, so only the latest choice completes.
			if (requestHandler != null)		{				
				requestHandler.cancel();
			}			
			
			// This progress tip does not auto-hide; it stays until one of the callbacks below
			// shows a result tip.
			showTip(R.drawable.rotate_loading_white, R.string.tip_proceed, false);
			
			// The server takes a number: "male" maps to 1 and any other value, including "female",
			// maps to 2.
			int sexType = sex.equals("male") ? 1: 2;
			RequestParams param = HttpUtils2.getRequestParams();
			param.addQueryStringParameter("sex", String.valueOf(sexType));	
			// The token is added only for a logged-in user.
			if (mApp.getAccessTokenManager().isLogin()) param.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
			
			requestHandler = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.spirits-shop.example/app/sign.php?action=edit", param,				
			        new RequestCallBack<String>() {
			            @Override
			            public void onStart() {
			            }			

						@Override
			            public void onLoading(long total, long current, boolean isUploading) {
			            }			

						@Override
			            public void onSuccess(ResponseInfo<String> responseInfo) {
							//解析返回
							String result = responseInfo.result;
							if (!TextUtils.isEmpty(result)){
								try {
									JSONObject json = new JSONObject(result);
									// getString throws JSONException when the key is missing,
									// which leads to the catch block and the generic error tip.
									String status = json.getString("status");									
									if ("success".equals(status)){
										// Keeps the locally cached user in step with the server
										// and saves it, but only when a user is cached.
										if (mApp.getUser_2() != null){
											mApp.getUser_2().setSex(sex);
											mApp.getAccessTokenManager().saveUser(mApp.getUser_2());
										}
										showTip(R.drawable.ic_success_white, R.string.modify_sex_success, true);
										// finishHandler reacts only to what == 3, so this value
										// must match the check in finishHandler.
										finishHandler.sendEmptyMessageDelayed(3, 2000);    	//2秒后关闭页面
									}else{
										// A reply without "msg" also throws here and ends in the
										// generic error tip.
										String message = json.getString("msg");
										if (!TextUtils.isEmpty(message)){
											showTipText(R.drawable.ic_alert_white, message, true);
										}else{
											showTip(R.drawable.ic_alert_white, R.string.modify_sex_error, true);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									showTip(R.drawable.ic_alert_white, R.string.modify_sex_error, true);
								}
							}else{
								showTip(R.drawable.ic_alert_white, R.string.modify_sex_error, true);
							}
			            }			

						@Override
			            public void onFailure(HttpException error, String msg) {
							showTip(R.drawable.ic_alert_white, R.string.modify_sex_error, true);
			            }			

			        });
		}
	}
	
	/**
	 * 结束消息
	 */
	private Handler finishHandler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Sets the same RESULT_OK result as the back paths, carrying the saved sex, then
			// closes the screen.
			if (msg.what == 3 ){
				Intent intent = new Intent();
				intent.putExtra("sex", sex);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	};
	
}
