/*
 * Edits the user's signature, limited to 30 characters, with a live count of the characters left,
 * and saves it to the server. onCreate takes the current signature from the intent, builds the
 * shared LoadingDialog and calls initContent to fill the editor and attach the counter. The save
 * button runs proceedSave, which checks the trimmed text and posts it. On a "success" reply it
 * updates the cached user and schedules LOAD_DATA_FINISH, which uiHandler turns into a RESULT_OK
 * result carrying the signature. uiHandler also hides the inline warning and, through showLoading,
 * turns status codes into dialog tips.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class MineEditSignatureActivity  extends BaseActivity{
	/**
	 * Message codes for uiHandler. The codes in its first check are shown as dialog tips by
	 * showLoading, while LOAD_DATA_FINISH only closes the screen.
	 */
	public static final int LOAD_DATA_LOADING = 0;
    public static final int LOAD_DATA_SUCCESS = 1;
    public static final int LOAD_DATA_FAILURE = 2;
    public static final int LOAD_DATA_EXCEPTION = 3;
    public static final int LOAD_DATA_Wifi_EXCEPTION = 4;
    public static final int LOAD_DATA_EMPTY = 6;
    public static final int LOAD_DATA_FINISH = 7;
	
	private int userId;
	/**
	 * Holds the incoming signature until the first save, then the trimmed editor text. This value
	 * is what the success path caches and returns.
	 */
	private String signature;
	/**
	 * The pending request. It is cancelled when a new save starts and in onDestroy.
	 */
	private HttpHandler requestHandler;
	/**
	 * Created in onCreate before anything can reach showLoading, which uses it without a null
	 * check.
	 */
	private LoadingDialog tipDialog;
	
	@ViewInject(R.id.title_title) private TextView titleView;
	@ViewInject(R.id.title_cancel) private LinearLayout cancelLayout;
	@ViewInject(R.id.mine_edit_signature_txt) private EditText signatureEdit;
	@ViewInject(R.id.mine_edit_signature_alert) private TextView countView;
	@ViewInject(R.id.warn_view) private TextView warnView;
	@ViewInject(R.id.info_view) private TextView infoView;
	
	/**
	 * Both codes hide both warnView and infoView; proceedSave schedules MSG_HIDE_WARN.
	 */
	private static final int MSG_HIDE_WARN = 999;
	private static final int MSG_HIDE_INFO = 1000;
	
	@OnClick(R.id.title_cancel)
	public void onFinish(View v){
		// Closing here sets no result, so the caller gets no new signature.
		finish();
	}
	
	@OnClick(R.id.title_save)
	public void onSave(View v){
		proceedSave();
	}	
	
	Handler uiHandler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// The dialog is updated before the switch runs. For LOAD_DATA_SUCCESS this means the
			// success tip is shown first, and closing is scheduled two seconds later.
			if(msg.what==LOAD_DATA_SUCCESS||msg.what==LOAD_DATA_Wifi_EXCEPTION||msg.what==LOAD_DATA_EXCEPTION||msg.what==LOAD_DATA_FAILURE||msg.what==LOAD_DATA_EMPTY||msg.what==LOAD_DATA_LOADING){
				showLoading(msg.what);
			}
			switch (msg.what){
				case LOAD_DATA_SUCCESS:
					uiHandler.sendEmptyMessageDelayed(LOAD_DATA_FINISH, 2000);
					break;
				case LOAD_DATA_FINISH:
					// The signature is returned as the "signature" extra. This case is reached
					// either from the save success path or two seconds after LOAD_DATA_SUCCESS.
					Intent intent = new Intent();
					intent.putExtra("signature", signature);
					setResult(Activity.RESULT_OK, intent);
					finish();
					break;
				case MSG_HIDE_WARN:
					CommonUtils.hideView(warnView);
					CommonUtils.hideView(infoView);
					break;
				case MSG_HIDE_INFO:
					CommonUtils.hideView(warnView);
					CommonUtils.hideView(infoView);
					break;
			}
		}
	};
	
	/**
	 * isCanceled becomes the dialog's auto-hide flag, as in showLoading.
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
	
	private void  showTipText(int iconSource, String strTip, boolean isCanceled){
		if(tipDialog == null){
			tipDialog = new LoadingDialog(this);
		}		
		tipDialog.setPic(iconSource);
		tipDialog.getTextView().setText(strTip);
		tipDialog.setAutoHide(isCanceled);
		tipDialog.show();
	}
	
	public void initContent(){
		titleView.setText(R.string.edit_signature);
		
		if (!TextUtils.isEmpty(signature)){
			signatureEdit.setText(signature);
		}		
		
		// The cursor moves to the end, and the counter shows how many characters remain; for
		// example, a 12-character signature shows 18.
		if (!TextUtils.isEmpty(signature)){
			signatureEdit.setText(signature);
			signatureEdit.setSelection(signature.length());
			countView.setText(String.valueOf(30 - signature.length()));
        }else{
            countView.setText(String.valueOf(30));
        }
		// The length filter caps edits at 30 characters, so the counter stops at 0 while the user
		// types.
		signatureEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
        		
		//签名控制
		TextWatcher watcher = new TextWatcher() {			

        public void onTextChanged(CharSequence s, int start, int before, int count) {                      	
        	// Measures the whole field instead of the changed span, so typing, deleting and
        	// pasting all give 30 minus the current length.
        	int length = 30 - signatureEdit.getText().toString().length();
        	countView.setText(String.valueOf(length));
        	// The counter turns red at the limit and grey otherwise.
        	if (length == 0 ){
        		countView.setTextColor(getResources().getColor(R.color.color_C00000));
        	}else{
        		countView.setTextColor(getResources().getColor(R.color.color_AAAAAA));
        	}            
        }			

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }			

        public void afterTextChanged(Editable s) {
        }
    };
    
    signatureEdit.addTextChangedListener(watcher);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_edit_signature);
		ViewUtils.inject(this);
		
		// Created here because showLoading calls methods on tipDialog directly and would fail on
		// null.
		tipDialog = new LoadingDialog(this);

		userId = getIntent().getIntExtra("id", 0);
		signature = getIntent().getStringExtra("signature");
		
		initContent();
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		
		if(requestHandler != null){
			requestHandler.cancel();
		}	
    }
	
	public void proceedSave() {
		if (!CommonUtils.isNetworkAvailable(this)) {
			// With no network, uiHandler shows the wifi-failure tip through showLoading and
			// nothing is sent.
			uiHandler.sendEmptyMessage(LOAD_DATA_Wifi_EXCEPTION);
			return;
		}else{
			
			if (requestHandler != null){				
				requestHandler.cancel();
			}			
			
			// The trimmed text is stored in signature before the empty check, so "  hi " becomes
			// "hi" and input of only spaces leaves it empty.
			signature = signatureEdit.getText().toString().trim();
			// Empty input shows an inline warning rather than a dialog, and MSG_HIDE_WARN hides it
			// two seconds later.
			if (TextUtils.isEmpty(signature)){
				warnView.setText("签名不能为空");
				CommonUtils.showView(warnView);
				uiHandler.sendEmptyMessageDelayed(MSG_HIDE_WARN, 2000); 
				return;
			}
									
			showTip(R.drawable.rotate_loading_white, R.string.tip_proceed, false);
			
			RequestParams param = HttpUtils2.getRequestParams();
			// Uses the same endpoint as the sex edit screen; only the signature parameter is sent
			// here.
			param.addQueryStringParameter("signature", signature);	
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
									// A missing "status" key throws JSONException, which leads to
									// the catch block and the generic error tip.
									String status = json.getString("status");		
									if ("success".equals(status)){
										if (mApp.getUser_2() != null){
											mApp.getUser_2().setSignature(signature);
											mApp.getAccessTokenManager().saveUser(mApp.getUser_2());
										}

										showTip(R.drawable.ic_success_white, R.string.modify_sign_success, true);
										// Goes straight to LOAD_DATA_FINISH instead of through
										// LOAD_DATA_SUCCESS, so the success tip set just above
										// stays the one on screen.
										uiHandler.sendEmptyMessageDelayed(LOAD_DATA_FINISH, 2000); //2秒后关闭页面
									}else{
										// A reply without "msg" also throws here and ends in the
										// generic error tip.
										String message = json.getString("msg");
										if (!TextUtils.isEmpty(message)){
											showTipText(R.drawable.ic_alert_white, message, true);
										}else{
											showTip(R.drawable.ic_alert_white, R.string.modify_sign_error, true);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									showTip(R.drawable.ic_alert_white, R.string.modify_sign_error, true);
								}
							}else{
								showTip(R.drawable.ic_alert_white, R.string.modify_sign_error, true);
							}
			            }			

						@Override
			            public void onFailure(HttpException error, String msg) {
							showTip(R.drawable.ic_alert_white, R.string.modify_sign_error, true);
			            }			

			        });
		}
	}
	
	/**
	 * Turns a status code into the dialog's icon, text and auto-hide flag. LOAD_DATA_EMPTY and
	 * unknown codes change only the auto-hide flag and show nothing.
	 */
	public void showLoading(int action) {
        // Auto-hide is on by default; only LOAD_DATA_LOADING turns it off, so the progress tip
        // stays up until something replaces it.
        tipDialog.setAutoHide(true);
        switch (action) {
            //加载成功显示保存成功弹窗
            case LOAD_DATA_SUCCESS:
                tipDialog.setPic(R.drawable.ic_success_white);
                tipDialog.getTextView().setText(R.string.tip_proceed_success);
                tipDialog.setAutoHide(true);
                tipDialog.show();
                break;
            case LOAD_DATA_FAILURE:
                tipDialog.setPic(R.drawable.ic_alert_white);
                tipDialog.getTextView().setText(R.string.tip_proceed_error);
                tipDialog.setAutoHide(true);
                tipDialog.show();
                break;
            // LOAD_DATA_EXCEPTION and LOAD_DATA_Wifi_EXCEPTION show the same wifi-failure text.
            case LOAD_DATA_EXCEPTION:
                tipDialog.setPic(R.drawable.ic_alert_white);
                tipDialog.getTextView().setText(R.string.tip_load_wifi_failure);
                tipDialog.setAutoHide(true);
                tipDialog.show();
                break;
            case LOAD_DATA_Wifi_EXCEPTION:
                tipDialog.setPic(R.drawable.ic_alert_white);
                tipDialog.getTextView().setText(R.string.tip_load_wifi_failure);
                tipDialog.setAutoHide(true);
                tipDialog.show();
                break;
            case LOAD_DATA_EMPTY:
                break;
            case LOAD_DATA_LOADING:
                tipDialog.setPic(R.drawable.rotate_loading_white);
                tipDialog.getTextView().setText(R.string.tip_proceed);
                tipDialog.setAutoHide(false);
                tipDialog.show();
            	break;
            default:
                break;
        }
    }
	
	
}
