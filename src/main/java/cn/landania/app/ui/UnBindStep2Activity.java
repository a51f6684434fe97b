/*
 * Second step of unbinding an account. The user types a password, and submitting sends the
 * LoginObject received in the intent to AccountUtils.sign with one of two action strings. onCreate
 * must run first, because it injects the views, reads the "LoginObject" extra and builds the
 * dialog that both request paths use. The text watcher gates the complete button, and submit picks
 * the path by whether a third-party type is set. A successful reply shows a tip whose hide
 * callback sets RESULT_OK and closes the screen.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.LoginObject;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UnBindStep2Activity extends BaseActivity {

	@ViewInject(R.id.et_password)
	private EditText passwordEdit;

	@ViewInject(R.id.complete)
	private Button completeButton;

	@ViewInject(R.id.title_title)
	private TextView titleView;

	private LoadingDialog loadingDialog;

	LoginObject loginObject;

	/**
	 * Holds the activity itself, which is why the cast to Activity in onCreate succeeds.
	 */
	private Context context = UnBindStep2Activity.this;
	
	/**
	 * Overload taking a View that closes the screen without setting a result.
	 */
	public void finish(View v){
		finish();
	}
	
	
	private void initPasswordWatcher(){
		passwordEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String pw=s.toString();
				// The button is enabled only from six characters up, so "12345" keeps it disabled
				// and "123456" enables it. The length counts spaces, which the submit paths trim
				// away.
				if(!TextUtils.isEmpty(pw)&&pw.length()>=6){
					completeButton.setEnabled(true);
				}else{
					completeButton.setEnabled(false);
				}
			}
		});
	}
	
	private void unbindByPhone(){
		String pw=passwordEdit.getText().toString().trim();
		// Text that is empty after trimming, such as only spaces, shows a toast asking for a
		// password and sends no request.
		if(TextUtils.isEmpty(pw)){
			CommonUtils.showShortToastText(context, "您还没有设置密码，请先设置密码");
			return;
		}else{
			// The button stays disabled while the request is pending so a second tap cannot
			// resend; both callbacks turn it back on.
			completeButton.setEnabled(false);
			// The password is written into the shared loginObject, and that object is what sign
			// sends.
			this.loginObject.setPassword(pw);
			loadingDialog.showTipRes(R.drawable.rotate_loading_white, R.string.loading, false);
			// The phone path uses the action "unbindphone"; unbindThirdParty differs only by
			// sending "unbind".
			AccountUtils.sign(context, this.loginObject, "unbindphone", new AccountUtils.LoginCallback() {
				
				@Override
				public void success() {
					// Any exception raised while updating the UI in this callback is caught and
					// dropped, so nothing propagates to the caller of success.
					try{
						loadingDialog.dismiss();
						completeButton.setEnabled(true);
						// Setting the result and finishing wait for the tip's onHide, so the
						// success tip is seen before the screen closes.
						loadingDialog.showTipWithCallback(R.drawable.ic_success_white, "解绑成功", true, new LoadingDialog.OnHideListener() {
							@Override
							public void onHide() {
								setResult(RESULT_OK);
								UnBindStep2Activity.this.finish();
							}
						});
					}catch(Exception e){
						
					}
				}
				
				@Override
				public void error(String msg) {
					try{
						loadingDialog.dismiss();
						completeButton.setEnabled(true);
						// An empty server message falls back to the bind_mobile_fail string
						// resource.
						if(StringUtils.isEmpty(msg)){
							msg=context.getResources().getString(R.string.bind_mobile_fail);
						}
						CommonUtils.showShortToastText(context, msg);
					}catch(Exception e){
						
					}
				}
			});
		}
	}
	
	private void unbindThirdParty(){
		String pw=passwordEdit.getText().toString().trim();
		if(TextUtils.isEmpty(pw)){
			CommonUtils.showShortToastText(context, "您还没有设置密码，请先设置密码");
			return;
		}else{
			completeButton.setEnabled(false);
			this.loginObject.setPassword(pw);
			loadingDialog.showTipRes(R.drawable.rotate_loading_white, R.string.loading, false);
			AccountUtils.sign(context, this.loginObject, "unbind", new AccountUtils.LoginCallback() {
				
				@Override
				public void success() {
					try{
						loadingDialog.dismiss();
						completeButton.setEnabled(true);
						loadingDialog.showTipWithCallback(R.drawable.ic_success_white, "解绑成功", true, new LoadingDialog.OnHideListener() {
							@Override
							public void onHide() {
								setResult(RESULT_OK);
								UnBindStep2Activity.this.finish();
							}
						});
					}catch(Exception e){
						
					}
				}
				
				@Override
				public void error(String msg) {
					try{
						loadingDialog.dismiss();
						completeButton.setEnabled(true);
						if(StringUtils.isEmpty(msg)){
							msg=context.getResources().getString(R.string.bind_mobile_fail);
						}
						CommonUtils.showShortToastText(context, msg);
					}catch(Exception e){
						
					}
				}
			});
		}
	}
	
	
	
	
	@OnClick(R.id.back_finish)
	public void onFinish(View v) {
		finish();
	}


	@OnClick(R.id.complete)
	public void submit(View v){
		// A null or empty third-party type selects the phone path; any other value selects the
		// third-party path.
		if(TextUtils.isEmpty(this.loginObject.getThird_type())){
			unbindByPhone();
		}else{
			unbindThirdParty();
		}
			
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbind_step2);
		ViewUtils.inject(this);
		titleView.setText(getString(R.string.unbind));
		loadingDialog=new LoadingDialog(this);

		// Both unbind paths write into this object, so the caller must pass it under the
		// "LoginObject" key.
		this.loginObject=(LoginObject)getIntent().getSerializableExtra("LoginObject");
		loadingDialog = new LoadingDialog((Activity) context);
		initPasswordWatcher();
	}
	


}
