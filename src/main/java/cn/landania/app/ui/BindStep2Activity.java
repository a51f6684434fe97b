/*
 * Collects a password and completes one of two binding requests for the current account. Without a
 * login type in the starting intent it binds a phone number using the SMS code from the intent;
 * otherwise it links a third-party account. onCreate reads every input from the intent extras and
 * adds a watcher that enables the complete button. Both request callbacks share loadingDialog,
 * warnView, infoView and the message handler. A failure shows a warning that the handler hides two
 * seconds later; a success updates the cached user, shows a confirmation and posts MSG_FINISH,
 * which returns RESULT_OK and closes the screen.
 */
package cn.landania.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.User;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class BindStep2Activity extends BaseActivity {
    /**
     * Message codes for the handler: MSG_FINISH closes the screen with RESULT_OK and MSG_HIDE_WARN
     * only hides the banners. Both are posted DELAY_MILLIS (2000 ms) after a banner is shown.
     */
    private static final int MSG_FINISH = 1000;
    private static final int MSG_HIDE_WARN = 999;
    private static final int DELAY_MILLIS = 2000;

    /**
     * Values compared against the logintype extra. Any other value, including null, falls back to
     * generic wording and leaves every bind flag untouched.
     */
    private static final String LOGINTYPE_WX = "wx";
    private static final String LOGINTYPE_SINA = "sina";
    private static final String LOGINTYPE_QQ = "qq";

    @ViewInject(R.id.title_title) private TextView titleView;

    @ViewInject(R.id.et_password) private EditText passwordInput;
    @ViewInject(R.id.complete) private Button completeButton;

    /**
     * Two banners: warnView carries failures and validation prompts, and infoView carries success
     * text. The handler always hides both together.
     */
    @ViewInject(R.id.warn_view) private TextView warnView;
    @ViewInject(R.id.info_view) private TextView infoView;

    /**
     * Filled from the mobile and code extras and sent only by bindPhone.
     */
    private String phone;
    private String smsCode;

    /**
     * Third-party credentials from the intent, sent unchanged by bindThirdParty. loginType also
     * decides which flow submit runs.
     */
    private String loginType;
    private String openId;
    private String accessToken;
    private String tSecret;
    /**
     * Created in onCreate so that bindThirdParty can configure it directly. bindPhone replaces it
     * with a fresh spinner dialog before each request.
     */
    private LoadingDialog loadingDialog;

    /**
     * Sends the phone, SMS code and trimmed password, plus the session token when logged in, and
     * reports the outcome through the banners.
     */
    private void bindPhone() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setPic(R.drawable.ic_alert_white);
            loadingDialog.setAutoHide(true);
        }

        // The watcher checks the untrimmed length, so six spaces enable the button but trim to an
        // empty string here. The password prompt is then shown and no request is sent.
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            warnView.setText("请输入密码");
            CommonUtils.showView(warnView);
            handler.sendEmptyMessageDelayed(MSG_HIDE_WARN, DELAY_MILLIS);
            return;
        }

        // Spinner with auto-hide off, so it stays until one of the callbacks dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPic(R.drawable.rotate_loading_white);
        loadingDialog.getTextView().setText("请稍候...");
        loadingDialog.setAutoHide(false);
        loadingDialog.show();

        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("smscon", smsCode);
        params.addQueryStringParameter("password", password);
        // The token is optional; without a login the request carries only phone, code and
        // password.
        if(mApp.getAccessTokenManager().isLogin())
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        // The handle is kept in httpHandler so that onPause can cancel this request.
        httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://data.shop.example/app/sign.php?action=bindphone", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                loadingDialog.dismiss();

                warnView.setText(R.string.bind_mobile_fail);
                CommonUtils.showView(warnView);
                handler.sendEmptyMessageDelayed(MSG_HIDE_WARN, DELAY_MILLIS);
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loadingDialog.dismiss();

                String result = responseInfo.result;
                // An empty body, unparsable JSON and a missing status key all end in the same
                // generic failure banner.
                if(!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // Status is matched ignoring case here, so "SUCCESS" also counts.
                        if ("success".equalsIgnoreCase(status)) {
                            // If a cached user exists, it gets the new phone and a password flag
                            // of 1 and is saved through the token manager.
                            if(mApp.getUser_2() != null){
                                User user = mApp.getUser_2();
                                user.setPhone(phone);
                                user.setPassword(1);
                                mApp.getAccessTokenManager().saveUser(user);
                            }

                            infoView.setText(R.string.bind_mobile_success);
                            CommonUtils.showView(infoView);
                            // Closing is delayed so the success banner stays visible for two
                            // seconds before the handler finishes the activity.
                            handler.sendEmptyMessageDelayed(MSG_FINISH, DELAY_MILLIS);
                        } else {
                            // getString throws when msg is absent, which routes that case to the
                            // catch block and the generic failure text. An empty msg gets the same
                            // text.
                            String msg = jsonObject.getString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                warnView.setText(msg);
                            }else{
                                warnView.setText(R.string.bind_mobile_fail);
                            }

                            CommonUtils.showView(warnView);
                            handler.sendEmptyMessageDelayed(MSG_HIDE_WARN, DELAY_MILLIS);
                        }
                    } catch (JSONException e) {
                        warnView.setText(R.string.bind_mobile_fail);
                        CommonUtils.showView(warnView);
                        handler.sendEmptyMessageDelayed(MSG_HIDE_WARN, DELAY_MILLIS);
                    }
                }else{
                    warnView.setText(R.string.bind_mobile_fail);
                    CommonUtils.showView(warnView);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_WARN, DELAY_MILLIS);
                }
            }
        });
    }

    /**
     * Links the account named by loginType to the user using openid, access token and tsecret. It
     * relies on loadingDialog having been created in onCreate, since it configures it without a
     * null check.
     */
    private void bindThirdParty() {
        loadingDialog.setPic(R.drawable.rotate_loading_white);
        loadingDialog.getTextView().setText(R.string.loading);
        loadingDialog.setAutoHide(false);
        loadingDialog.show();

        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "bind");
        params.addQueryStringParameter("logintype", loginType);
        if(mApp.getAccessTokenManager().isLogin())
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        params.addQueryStringParameter("openid", openId);
        params.addQueryStringParameter("access_token", accessToken);
        params.addQueryStringParameter("tsecret", tSecret);

        HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://data.shop.example/app/sign.php", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                loadingDialog.dismiss();

                warnView.setText(getBindFailMessage(loginType));
                CommonUtils.showView(warnView);
                handler.sendEmptyMessageDelayed(MSG_HIDE_WARN, DELAY_MILLIS);
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loadingDialog.dismiss();

                String result = responseInfo.result;
                if(!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // Unlike bindPhone, status must equal "success" exactly, including case.
                        if ("success".equals(status)) {
                            // Only the flag matching loginType is set to 1 before saving. An
                            // unrecognised type saves nothing but still shows the generic success
                            // text.
                            User user = mApp.getUser_2();
                            if (user != null) {
                                if (LOGINTYPE_QQ.equals(loginType)) {
                                    user.setBindQq(1);
                                    mApp.getAccessTokenManager().saveUser(user);
                                }else if(LOGINTYPE_WX.equals(loginType)){
                                    user.setBindWeixin(1);
                                    mApp.getAccessTokenManager().saveUser(user);
                                }else if(LOGINTYPE_SINA.equals(loginType)){
                                    user.setBindWeibo(1);
                                    mApp.getAccessTokenManager().saveUser(user);
                                }
                            }

                            infoView.setText(getBindSuccessMessage(loginType));
                            CommonUtils.showView(infoView);
                            handler.sendEmptyMessageDelayed(MSG_FINISH, DELAY_MILLIS);
                        } else {
                            // A blank server message is replaced by a built text that names the
                            // account type and tells the user to unbind it first. A missing msg
                            // key throws instead and lands in the catch block.
                            String msg = jsonObject.getString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                msg = "该";
                                if(LOGINTYPE_QQ.equals(loginType)) {
                                    msg += " QQ ";
                                }else if(LOGINTYPE_WX.equals(loginType)) {
                                    msg += " 微信 ";
                                }else if(LOGINTYPE_SINA.equals(loginType)) {
                                    msg += " 微博 ";
                                }
                                msg += " 已经绑定有账号\n需要先解除绑定\n请重新登陆 并前往个人中心解绑 ";
                            }

                            // Rejections go to a modal alert instead of the timed banner, so no
                            // handler message is posted and the screen stays open.
                            showAlert(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        loadingDialog.dismiss();
                        warnView.setText(getBindFailMessage(loginType));
                        CommonUtils.showView(warnView);
                        handler.sendEmptyMessageDelayed(MSG_HIDE_WARN, DELAY_MILLIS);
                    }
                }else{
                    loadingDialog.dismiss();
                    warnView.setText(getBindFailMessage(loginType));
                    CommonUtils.showView(warnView);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_WARN, DELAY_MILLIS);
                }
            }
        });
    }
    /**
     * Maps the login type, ignoring case, to a failure text naming the account kind. Null or
     * unknown types keep the generic text.
     */
    private String getBindFailMessage(String logintype) {
        String r = "绑定失败";
        if(LOGINTYPE_QQ.equalsIgnoreCase(logintype)) {
            r = "绑定QQ失败";
        }else if(LOGINTYPE_WX.equalsIgnoreCase(logintype)) {
            r = "绑定微信失败";
        }else if(LOGINTYPE_SINA.equalsIgnoreCase(logintype)) {
            r = "绑定微博失败";
        }

        return r;
    }
    /**
     * Same mapping as getBindFailMessage, but returning success wording.
     */
    private String getBindSuccessMessage(String logintype) {
        String r = "绑定成功";
        if(LOGINTYPE_QQ.equalsIgnoreCase(logintype)) {
            r = "绑定QQ成功";
        }else if(LOGINTYPE_WX.equalsIgnoreCase(logintype)) {
            r = "绑定微信成功";
        }else if(LOGINTYPE_SINA.equalsIgnoreCase(logintype)) {
            r = "绑定微博成功";
        }

        return r;
    }
    /**
     * Shows the text with a single confirm button whose click listener is empty.
     */
    private void showAlert(String txt) {
        new AlertDialog(this).build().setMessage(txt).setPositiveButton("确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * Has the single View parameter that layout onClick attributes require.
     */
    public void finish(View v){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_step2);
        // Injection must follow setContentView so the @ViewInject fields and @OnClick handlers
        // bind to the inflated views.
        ViewUtils.inject(this);

        titleView.setText(getString(R.string.bind));

        Intent intent = getIntent();
        // Any extra may be null. An absent logintype makes submit take the phone-binding path.
        phone = intent.getStringExtra("mobile");
        smsCode = intent.getStringExtra("code");
        loginType = intent.getStringExtra("logintype");
        openId = intent.getStringExtra("openid");
        accessToken = intent.getStringExtra("access_token");
        tSecret = intent.getStringExtra("tsecret");

        // Plain instance for bindThirdParty, which shows it without creating its own.
        loadingDialog = new LoadingDialog(this);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pInput = s.toString();
                // The button is enabled only from six characters up. For example, five characters
                // leave it grey and disabled, while six restyle and enable it.
                if (!TextUtils.isEmpty(pInput) && pInput.length() >= 6) {
                    completeButton.setBackgroundResource(R.drawable.common_btn);
                    completeButton.setEnabled(true);
                } else {
                    completeButton.setBackgroundResource(R.drawable.selector_btn_grey);
                    completeButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onFinish(View v) {
        finish();
    }

    // Without a third-party login type the phone number is bound, otherwise the third-party account
    @OnClick(R.id.submit)
    public void submit(View v) {
        if(TextUtils.isEmpty(loginType)) {
            bindPhone();
        } else {
            bindThirdParty();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // When the screen is paused, cancels whatever request handle httpHandler holds; in this
        // class only bindPhone stores one there.
        if(httpHandler != null)
            httpHandler.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any dialog still showing when the screen returns; exceptions from dismiss are
        // ignored.
        try {
            if(loadingDialog != null)
                loadingDialog.dismiss();
        }catch (Exception e){}
    }

    /**
     * Created during field initialisation on the main thread, so its delayed messages run there
     * and can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_HIDE_WARN:
                    CommonUtils.hideView(warnView);
                    CommonUtils.hideView(infoView);
                    break;
                // Posted only after a successful bind. It hides the banners, reports RESULT_OK to
                // the caller and closes the screen.
                case MSG_FINISH:
                    CommonUtils.hideView(warnView);
                    CommonUtils.hideView(infoView);
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
