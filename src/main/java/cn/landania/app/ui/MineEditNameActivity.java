/*
 * Edits the user's nickname. The caller passes the current name as the "username" extra, which
 * prefills the editor. proceedSave checks the network and the trimmed input, then posts the name
 * to the server. On success the stored user is updated and a success dialog appears; a
 * LOAD_DATA_FINISH message then returns the new name to the caller after 2000 ms. Status codes
 * sent to the Handler pick which LoadingDialog state showLoading displays.
 */
package cn.landania.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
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

public class MineEditNameActivity extends BaseActivity{
	
	/**
	 * Message codes for the Handler; each one except LOAD_DATA_FINISH is turned by showLoading
	 * into a dialog state.
	 */
	public static final int LOAD_DATA_LOADING = 0;
	
	public static final int LOAD_DATA_SUCCESS = 1;
	
	public static final int LOAD_DATA_FAILURE = 2;
	
	public static final int LOAD_DATA_EXCEPTION = 3;
	
	public static final int LOAD_DATA_Wifi_EXCEPTION = 4;
	
	public static final int LOAD_DATA_EMPTY = 6;
	
	public static final int LOAD_DATA_FINISH = 7;
	
	private LoadingDialog loadingDialog;
	
	@ViewInject(R.id.warn_view)
	private TextView warnView;
	
	/********************************  提示  ************************************/
	private static final int EMPTY_WARN_WHAT = 999;
	private static final int RESERVED_WHAT = 1000;
	
	/**
	 * Holds the name from the intent at first, and the trimmed name typed by the user once a save
	 * begins; LOAD_DATA_FINISH returns this value.
	 */
	private String nickname;
	
	private HttpHandler httpHandler;
	@ViewInject(R.id.info_view)
	private TextView infoView;
	@ViewInject(R.id.title_title)
	private TextView titleView;
	
	@ViewInject(R.id.title_cancel)
	private TextView cancelView;
	
	@ViewInject(R.id.mine_edit_name_name)
	private EditText nameEdit;
	
	@ViewInject(R.id.mine_edit_name_clear)
	private LinearLayout clearLayout;

	/**
	 * Each of the three helpers creates the dialog if it is missing, then sets icon, text and
	 * auto-hide before showing; this one and showDialogText differ only in taking a string
	 * resource or a plain string.
	 */
	private void showDialog(int icon, int text,boolean autoHide){
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setPic(icon);
		loadingDialog.getTextView().setText(text);
		loadingDialog.setAutoHide(autoHide);
		loadingDialog.show();
	}

	/**
	 * Like showDialog, but runs the listener once the dialog hides.
	 */
	private void showDialogWithCallback(int icon, int text,boolean autoHide, LoadingDialog.OnHideListener callback){
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setPic(icon);
		loadingDialog.getTextView().setText(text);
		loadingDialog.setAutoHide(autoHide);
		loadingDialog.showWithCallback(callback);
	}
	
	private void showDialogText(int icon, String text,boolean autoHide){
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setPic(icon);
		loadingDialog.getTextView().setText(text);
		loadingDialog.setAutoHide(autoHide);
		loadingDialog.show();
	}
	
	/**
	 * When a name came in, it is prefilled with the cursor at the end and input is capped at 20
	 * characters.
	 */
	public void initContent() {
		if (!TextUtils.isEmpty(nickname)) {
			titleView.setText(R.string.edit_name);
			nameEdit.setText(nickname);
			nameEdit.setSelection(nameEdit.length());
			nameEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
		} else {
			titleView.setText("编辑昵称");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_edit_name);
		loadingDialog = new LoadingDialog(this);
		
		ViewUtils.inject(this);
		
		// May be null when the caller gives no "username" extra, which sends initContent down its
		// else branch.
		nickname = getIntent().getStringExtra("username");
		
		initContent();
	}

	@OnClick(2131298320)
	public void onFinish(View v) {
		finish();
	}

	
	@OnClick(R.id.mine_edit_name_clear)
	public void onClear(View v) {
		nameEdit.setText("");
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpHandler != null) httpHandler.cancel();
	}

	
	@OnClick(2131298325)
	public void onSave(View v) {
		proceedSave();
	}
	
    /**
     * The first switch turns status codes into a dialog through showLoading. The second runs
     * follow-up steps: a success schedules LOAD_DATA_FINISH 2000 ms later, and LOAD_DATA_FINISH
     * returns the name and closes the screen.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

			switch (msg.what){
				case LOAD_DATA_SUCCESS:
				case LOAD_DATA_Wifi_EXCEPTION:
				case LOAD_DATA_EXCEPTION:
				case LOAD_DATA_FAILURE:
				case LOAD_DATA_EMPTY:
				case LOAD_DATA_LOADING:
					showLoading(msg.what);
					break;
			}
            switch(msg.what){
				case LOAD_DATA_SUCCESS:
					handler.sendEmptyMessageDelayed(LOAD_DATA_FINISH, 2000);
					break;
            	case LOAD_DATA_FINISH:
					// The name returned is the value held in the field at this moment, which
					// proceedSave set to the trimmed input.
					Intent intent = new Intent();
					intent.putExtra("username", nickname);
					setResult(RESULT_OK, intent);
				
					finish();
					break;
				case RESERVED_WHAT:
					break;
            }
        }
    };
	

    /**
     * Offline, it posts LOAD_DATA_Wifi_EXCEPTION and stops. Otherwise it cancels any earlier
     * request and trims the input; input that is empty or all spaces shows the warning text and
     * sends nothing.
     */
    public void proceedSave(){
		if (!CommonUtils.isNetworkConnected(this)) {
			handler.sendEmptyMessage(LOAD_DATA_Wifi_EXCEPTION);
			return;
		}
		if (httpHandler != null) httpHandler.cancel();
		
		nickname = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {

			warnView.setText("昵称不能为空");
			CommonUtils.showView(warnView);
			handler.sendEmptyMessageDelayed(EMPTY_WARN_WHAT, 2000);
			
			return;
		}
		
		showDialog(R.drawable.rotate_loading_white, R.string.tip_proceed,false);
		
		RequestParams params = HttpUtils2.getRequestParams();
		params.addQueryStringParameter("nickname",nickname);
		// The token is added only for a logged-in user; otherwise the request goes without one.
		if(mApp.getAccessTokenManager().isLogin()){
			params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
		}
		
		httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,"https://api.example/app/sign.php?action=editnickname",params,new RequestCallBack<String>() {
			
			public void onFailure(HttpException error, String msg) {
				showDialog(R.drawable.ic_alert_white, R.string.modify_nickname_error,true);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jObj = new JSONObject(result);
						// The status must be exactly "success". The finish is scheduled directly
						// here, not through LOAD_DATA_SUCCESS, so the success dialog shows the
						// nickname-specific text.
						if ("success".equals(jObj.getString("status"))) {
							if(MineEditNameActivity.this.mApp.getUser_2() != null){
								// Both username and nickname on the stored user take the new value
								// before it is saved.
								MineEditNameActivity.this.mApp.getUser_2().setUsername(nickname);
								MineEditNameActivity.this.mApp.getUser_2().setNickname(nickname);

								MineEditNameActivity.this.mApp.getAccessTokenManager().saveUser(mApp.getUser_2());
							}

							showDialog(R.drawable.ic_success_white, R.string.modify_nickname_success,true);
							handler.sendEmptyMessageDelayed(LOAD_DATA_FINISH, 2000);
						} else {
							// A server "msg" is shown as is when present; an empty one falls back
							// to the generic error text, and a missing key lands in the
							// JSONException branch.
							String msg = jObj.getString("msg");
							if (!TextUtils.isEmpty(msg)) {
								showDialogText(R.drawable.ic_alert_white, msg,true);
							} else {
								showDialog(R.drawable.ic_alert_white, R.string.modify_nickname_error,true);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showDialog(R.drawable.ic_alert_white, R.string.modify_nickname_error,true);
					}
				} else {
					showDialog(R.drawable.ic_alert_white, R.string.modify_nickname_error,true);
				}
			}
			
			@Override
		    public void onLoading(long total, long current, boolean isUploading) {}
			
			@Override
		    public void onStart() {}
		} );
	}
    
    /**
     * Auto-hide is turned on first, and each state sets it again. Only LOAD_DATA_LOADING turns it
     * off, so the spinner stays until another state replaces it. Codes with no case, such as
     * LOAD_DATA_EMPTY, change nothing but the auto-hide flag.
     */
    public void showLoading(int tag){
		loadingDialog.setAutoHide(true);
        switch (tag) {
            case LOAD_DATA_LOADING:
                loadingDialog.setPic(R.drawable.rotate_loading_white);
                loadingDialog.getTextView().setText(R.string.tip_proceed);
                loadingDialog.setAutoHide(false);
                loadingDialog.show();
                break;
            case LOAD_DATA_SUCCESS:
                loadingDialog.setPic(R.drawable.ic_success_white);
                loadingDialog.getTextView().setText(R.string.tip_proceed_success);
				loadingDialog.setAutoHide(true);
				loadingDialog.show();
                break;
            case LOAD_DATA_FAILURE:
                loadingDialog.setPic(R.drawable.ic_alert_white);
                loadingDialog.getTextView().setText(R.string.tip_proceed_error);
				loadingDialog.setAutoHide(true);
				loadingDialog.show();
                break;
            // LOAD_DATA_EXCEPTION shows the same text as the network case below.
            case LOAD_DATA_EXCEPTION:
                loadingDialog.setPic(R.drawable.ic_alert_white);
                loadingDialog.getTextView().setText(R.string.tip_load_wifi_failure);
				loadingDialog.setAutoHide(true);
				loadingDialog.show();
                break;
            case LOAD_DATA_Wifi_EXCEPTION:
                loadingDialog.setPic(R.drawable.ic_alert_white);
                loadingDialog.getTextView().setText(R.string.tip_load_wifi_failure);
				loadingDialog.setAutoHide(true);
				loadingDialog.show();
                break;

            default:
                break;
        }
        
    }
	
}
