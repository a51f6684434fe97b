/*
 * First step of a password reset: it checks the phone number and SMS code the user typed, confirms
 * them with the server, then opens ForgetStep2Activity with them. GetCodeObject, built in
 * initContent from the input views and the "resetpwd" mode, owns the code-request button and its
 * countdown. This activity cancels that countdown on resume and after a successful check. When
 * step two reports RESULT_OK, this activity sets the same result and closes, so the whole flow
 * returns to its caller at once.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.GetCodeObject;
import cn.landania.app.model.LoginObject;
import cn.landania.app.widget.dialog.LoadingDialog;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ForgetActivity extends BaseActivity {

	@ViewInject(R.id.et_mobile)
	private EditText mobileInput;
	
	@ViewInject(R.id.get_indetify)
	private Button getCodeButton;
	
	@ViewInject(R.id.et_identify)
	private EditText identifyInput;
	
	@ViewInject(R.id.next_step)
	private Button nextStepButton;
	
	@ViewInject(R.id.title_title)
	private TextView titleView;

	private Context context = this;
	
	String title = "忘记密码";
	
	@ViewInject(R.id.phoneCode)
	private EditText phoneCodeInput;
	
	private LoadingDialog loadingDialog;
	private final static int RESET_REQUEST_CODE = 600;
	
	GetCodeObject getCodeObject;
	
	LoginObject loginObject;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		
		ViewUtils.inject(this);
		
		title = getIntent().getStringExtra("title");
		
		titleView.setText(title);
		loadingDialog = new LoadingDialog(this);
		loginObject = (LoginObject) getIntent().getSerializableExtra("LoginObject");
		initContent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// getCodeObject is created in onCreate, which always runs before onResume, so it is never
		// null here.
		getCodeObject.cancleTimer();
	}
	
	private void initContent(){
		getCodeObject = new GetCodeObject(context, loadingDialog, mobileInput, identifyInput, nextStepButton, getCodeButton,
				phoneCodeInput, "resetpwd");
		getCodeObject.ini();
	}
	
	public void finish(View v) {
        finish();
	}
	@OnClick(R.id.next_step)
	public void onClick(View view) {
		submitIdentify();
	}
	
	@OnClick(R.id.finish)
	public void onFinish(View v) { finish();
	}
	
	private void submitIdentify(){
		String mobile = mobileInput.getEditableText().toString();
		String code = phoneCodeInput.getEditableText().toString();
		// A non-empty country code is prefixed with a dash, so code "1" and number "555" become
		// "1-555". In that case the empty check below cannot fail and the phone-format check is
		// skipped.
		if(!code.isEmpty()){
			mobile = code+"-"+mobile;
		}
		if(TextUtils.isEmpty(mobile)){
			CommonUtils.showShortToastById(this, R.string.input_mobile);
			return;
		}
		if(code.isEmpty()&&!StringUtils.isPhoneNumber(mobile)){
			CommonUtils.showShortToastText(this, "请填写正确的手机号码");
			return;
		}
		String identify = identifyInput.getEditableText().toString();
		if(TextUtils.isEmpty(identify)){
			CommonUtils.showShortToastById(this, R.string.input_identify);
			return;
		}
		
		// Replaces any LoginObject passed in the intent. This one carries the mobile string and
		// the code to the server check and on to step two.
		loginObject = new LoginObject(mobile, identify);
		// Disabled to stop repeat submits while the check runs; both callbacks enable it again.
		nextStepButton.setEnabled(false);
		AccountUtils.sign(context, loginObject, "checksms", new AccountUtils.LoginCallback() {
			
			@Override
			public void success() {
				try{
					loadingDialog.dismiss();
					nextStepButton.setEnabled(true);
					getCodeObject.cancleTimer();
					Intent intent=new Intent();
					intent.setClass(ForgetActivity.this,ForgetStep2Activity.class);
					intent.putExtra("LoginObject",loginObject);
					// RESET_REQUEST_CODE lets onActivityResult recognise the return from step two.
					ForgetActivity.this.startActivityForResult(intent, RESET_REQUEST_CODE);
				} catch (Exception e) {
				}
			}
			
			@Override
			public void error(String msg) {
				try{
					loadingDialog.dismiss();
					nextStepButton.setEnabled(true);
					
					if(StringUtils.isEmpty(msg)) msg = "验证码失效";
					CommonUtils.showShortToastText(context, msg);
				} catch (Exception e) {
				}
			}
		});
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or back-pressed step two gives RESULT_CANCELED, so this screen stays open
		// for another try.
		if(resultCode == RESULT_OK && requestCode == RESET_REQUEST_CODE){
			this.setResult(RESULT_OK);
			finish();
		}
	}
}
