/*
 * Binds a phone number to the signed-in account. The user enters an area code, a phone number and
 * an SMS code. The get-code button asks the server for an SMS and starts a resend countdown on
 * that button. The next-step button validates the fields, then either sends the bind request
 * directly or verifies the code and opens BindStep2Activity, depending on bindType and isBound.
 * Network callbacks post to a main-thread Handler, which shows and later hides the warn and info
 * views and can end the screen with RESULT_OK; a RESULT_OK from step 2 also ends it. Each request
 * builds a new loadingDialog and stores its call in httpHandler, and onPause cancels that call and
 * the countdown.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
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
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AppUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class BindMobileActivity extends BaseActivity {

    /**
     * Starting length of the resend countdown, and the value onFinish restores when a countdown
     * ends.
     */
    private static final int resendSeconds = 90; // 重发时间,秒
    /**
     * How long a warning or info message stays visible before msgHideTips hides it, and the pause
     * after a successful bind before msgFinish closes the screen.
     */
    private static final int messageDelayMs = 2000;
    private static final int msgHideTips = 999;
    private static final int msgFinish = 1000;
    /**
     * Request code for BindStep2Activity; onActivityResult matches on it to pass step 2's success
     * back to this screen's caller.
     */
    private static final int requestBindStep2 = 600;

    @ViewInject(R.id.get_indetify)
    private Button getIdentifyButton;
    @ViewInject(R.id.et_identify)
    private EditText identifyInput;
    @ViewInject(R.id.et_mobile)
    private EditText phoneInput;
    @ViewInject(R.id.next_step)
    private Button nextStepButton;
    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.warn_view)
    private TextView warnView;
    @ViewInject(R.id.info_view)
    private TextView infoView;
    @ViewInject(R.id.phoneCode)
    private EditText phoneCodeInput;

    private String pendingPhone;
    private TelephonyManager telephonyManager;
    private LoadingDialog loadingDialog;
    /**
     * Read once in onCreate and sent with every get-code request.
     */
    private String imei;
    /**
     * Null until the first successful get-code reply. Each later success creates a new timer in
     * its place.
     */
    private CountDownTimer countDownTimer;
    /**
     * Updated on every tick, so a countdown cancelled in onPause leaves the remaining value here.
     * For example, if it is cancelled with 40 s left, the next timer runs from 40 s rather than 90
     * s.
     */
    private long countdownSeconds = resendSeconds;
    /**
     * Stays 0 unless initContent finds a cached user. A value of 1 relabels the next-step button
     * and, when bindType is not 1, makes submitBind send the bind request without checking the
     * code first.
     */
    private int isBound;

    /**
     * Taken from the launching intent's "type" extra, 0 when absent; a value of 1 always routes
     * submitBind through checksms.
     */
    int bindType;

    /**
     * Created with the no-argument constructor while the activity is built on the UI thread, so
     * every message, including those posted from HTTP callbacks, is handled on the main thread and
     * may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgHideTips:
                    CommonUtils.hideView(warnView);
                    CommonUtils.hideView(infoView);
                    break;
                // Posted only after a successful bind, 2 s after the success text appears, so the
                // user can read it before the screen closes.
                case msgFinish:
                    CommonUtils.hideView(warnView);
                    CommonUtils.hideView(infoView);
                    setResult(RESULT_OK);
                    finish();
                    break;
                // Sent only after checksms returns success. The countdown is stopped so it cannot
                // tick while step 2 is open. The phone, prefixed with its area code as in
                // submitBind, and the code are passed on for step 2 to use.
                case 3:
                    CommonUtils.hideView(warnView);
                    CommonUtils.hideView(infoView);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        getIdentifyButton.setText(R.string.get_identify);
                        getIdentifyButton.setEnabled(true);
                    }
                    String areaCode = phoneCodeInput.getEditableText().toString();
                    String mobileInput = phoneInput.getEditableText().toString();
                    if (!TextUtils.isEmpty(areaCode)) {
                        mobileInput = areaCode + '-' + mobileInput;
                    }
                    String smsCode = identifyInput.getEditableText().toString();
                    Intent intent = new Intent(BindMobileActivity.this,
                            BindStep2Activity.class);
                    intent.putExtra("mobile", mobileInput);
                    intent.putExtra("code", smsCode);
                    startActivityForResult(intent, requestBindStep2);
                    break;
                // Posted by the get-code request's onFailure; the warning is shown here and its
                // hide is queued on this same handler.
                case 11:
                    warnView.setText(R.string.get_code_fail);
                    CommonUtils.showView(warnView);
                    sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must run after view injection, since it reads and wires the injected fields.
     */
    private void initContent() {
        if (mApp.getUser_2() != null) {
            isBound = mApp.getUser_2().getPassword();
        }
        // With isBound 1 the button finishes the flow here instead of leading to a second step,
        // unless bindType is 1.
        if (isBound == 1) {
            nextStepButton.setText(R.string.complete);
        }
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Enables next-step when both trimmed fields are non-empty. This watcher does not
            // apply the six-character minimum; that is checked only when the code field changes.
            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().trim();
                String code = identifyInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    nextStepButton.setBackgroundResource(R.drawable.selector_btn_grey);
                    nextStepButton.setEnabled(false);
                } else {
                    nextStepButton.setBackgroundResource(R.drawable.common_btn);
                    nextStepButton.setEnabled(true);
                }
            }
        });
        identifyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneInput.getText().toString().trim();
                String code = s.toString().trim();
                // For example, a code of "12345" keeps the button grey, while "123456" enables it
                // if the phone field holds text.
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phone) || code.length() < 6) {
                    nextStepButton.setBackgroundResource(R.drawable.selector_btn_grey);
                    nextStepButton.setEnabled(false);
                } else {
                    nextStepButton.setBackgroundResource(R.drawable.common_btn);
                    nextStepButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Sends the bindphone action with the phone and code, adding the token when logged in. On
     * success it stores the new phone on the cached user and saves it, shows the success text, and
     * closes the screen after the delay.
     */
    private void sendBindRequest(final String mobile, String smsCode) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.getTextView().setText(R.string.get_code_loading);
        loadingDialog.setPic(R.drawable.rotate_loading_white);
        loadingDialog.setAutoHide(false);
        loadingDialog.show();
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "bindphone");
        params.addQueryStringParameter("phone", mobile);
        params.addQueryStringParameter("smscon", smsCode);
        if (mApp.getAccessTokenManager().isLogin()) {
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        }
        // Kept in the shared field so onPause can cancel whichever request is in flight.
        httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                "https://sdata.example/app/sign.php", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        loadingDialog.dismiss();
                        warnView.setText(R.string.bind_mobile_fail);
                        CommonUtils.showView(warnView);
                        handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        loadingDialog.dismiss();
                        String resultJson = responseInfo.result;
                        // An empty body is treated the same as a network failure.
                        if (TextUtils.isEmpty(resultJson)) {
                            warnView.setText(R.string.bind_mobile_fail);
                            CommonUtils.showView(warnView);
                            handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(resultJson);
                            // getString throws JSONException when "status" is missing, so such a
                            // reply falls into the generic failure branch below.
                            String status = json.getString("status");
                            if ("success".equalsIgnoreCase(status)) {
                                // Without a cached user the bind still reports success, but no
                                // local record is updated.
                                if (mApp.getUser_2() != null) {
                                    User user = mApp.getUser_2();
                                    user.setPhone(mobile);
                                    mApp.getAccessTokenManager().saveUser(user);
                                }

                                infoView.setText(R.string.bind_mobile_success);
                                CommonUtils.showView(infoView);
                                handler.sendEmptyMessageDelayed(msgFinish, messageDelayMs);
                            } else {
                                // A failure reply without a "msg" key throws here and ends up with
                                // the generic failure text from the catch.
                                String errMsg = json.getString("msg");
                                if (TextUtils.isEmpty(errMsg)) {
                                    warnView.setText(R.string.bind_mobile_fail);
                                } else {
                                    warnView.setText(errMsg);
                                }
                                CommonUtils.showView(warnView);
                                handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
                            }
                        } catch (JSONException e) {
                            warnView.setText(R.string.bind_mobile_fail);
                            CommonUtils.showView(warnView);
                            handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
                        }
                    }
                });
    }

    /**
     * Verifies the SMS code with the checksms action. On success it posts message 3, which stops
     * the countdown and opens step 2 with the same phone and code.
     */
    private void checkSmsCode(final String mobile, String smsCode) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.getTextView().setText(R.string.get_code_loading);
        loadingDialog.setPic(R.drawable.rotate_loading_white);
        loadingDialog.setAutoHide(false);
        loadingDialog.show();
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "checksms");
        params.addQueryStringParameter("phone", mobile);
        params.addQueryStringParameter("smscon", smsCode);
        if (mApp.getAccessTokenManager().isLogin()) {
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        }
        httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                "https://sdata.example/app/sign.php", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On network failure the same dialog is reused: it is dismissed, switched
                        // to the alert icon with auto-hide, and shown again.
                        loadingDialog.dismiss();
                        loadingDialog.setPic(R.drawable.ic_alert_white);
                        loadingDialog.getTextView().setText("验证码错误");
                        loadingDialog.setAutoHide(true);
                        loadingDialog.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        loadingDialog.dismiss();
                        String resultJson = responseInfo.result;
                        if (TextUtils.isEmpty(resultJson)) {
                            warnView.setText("验证码有误");
                            CommonUtils.showView(warnView);
                            handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(resultJson);
                            // "msg" is read before "status", so even a success reply without a
                            // "msg" key throws and is reported as a wrong code.
                            String errMsg = json.getString("msg");
                            String status = json.getString("status");
                            if ("success".equalsIgnoreCase(status)) {
                                handler.sendEmptyMessage(3);
                            } else {
                                warnView.setText(errMsg);
                                CommonUtils.showView(warnView);
                                handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
                            }
                        } catch (JSONException e) {
                            warnView.setText("验证码有误");
                            CommonUtils.showView(warnView);
                            handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
                        }
                    }
                });
    }

    /**
     * Validates the inputs in order: phone present, phone well formed, code present. It shows the
     * first problem and stops there. With an area code, the phone is prefixed as in
     * onGetIdentifyClick and its format is not checked.
     */
    private void submitBind() {
        String areaCode = phoneCodeInput.getEditableText().toString();
        String mobileInput = phoneInput.getEditableText().toString();
        if (TextUtils.isEmpty(mobileInput)) {
            warnView.setText(R.string.input_mobile);
            CommonUtils.showView(warnView);
            handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
            return;
        }
        if (TextUtils.isEmpty(areaCode) && !StringUtils.isPhoneNumber(mobileInput)) {
            warnView.setText("请填写正确的手机号码");
            CommonUtils.showView(warnView);
            handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
            return;
        }

        if (!TextUtils.isEmpty(areaCode)) {
            mobileInput = areaCode + '-' + mobileInput;
        }
        String identifyInput = this.identifyInput.getEditableText().toString();
        if (TextUtils.isEmpty(identifyInput)) {
            warnView.setText(R.string.input_identify);
            CommonUtils.showView(warnView);
            handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
            return;
        }
        // Routing example: bindType 0 with isBound 1 sends bindphone directly; bindType 0 with
        // isBound 0, or bindType 1 with either value, goes through checksms and then step 2.
        if (bindType == 1) {
            checkSmsCode(mobileInput, identifyInput);
        } else {
            if (isBound == 1) {
                sendBindRequest(mobileInput, identifyInput);
            } else {
                checkSmsCode(mobileInput, identifyInput);
            }
        }
    }

    /**
     * Has the View parameter that a click handler needs; it only closes the screen, without
     * setting a result.
     */
    public void finish(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from step 2 propagates; if step 2 is cancelled, this screen stays open
        // so the user can retry.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestBindStep2:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Bound by the ViewUtils.inject call in onCreate; both buttons share this dispatcher.
     */
    @OnClick({R.id.get_indetify, R.id.next_step})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_indetify:
                onGetIdentifyClick();
                break;
            case R.id.next_step:
                submitBind();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        // Must follow setContentView so the @ViewInject ids resolve against the inflated layout;
        // before this call every view field is null.
        ViewUtils.inject(this);
        bindType = getIntent().getIntExtra("type",0);
        // Gives loadingDialog a value from the start, although each request replaces it with a
        // fresh dialog.
        loadingDialog = new LoadingDialog(this);
        imei = AccountUtils.getImei(this);
        titleView.setText(getString(R.string.bind_mobile));

        initContent();
    }

    @OnClick(R.id.title_finish)
    public void onFinish(View view) {
        finish();
    }

    /**
     * Asks the server to send an SMS code. It validates the phone, checks connectivity, shows a
     * spinner, and on success starts a countdown that disables this button until it ends.
     */
    public void onGetIdentifyClick() {
        String areaCode = phoneCodeInput.getEditableText().toString();
        String mobileInput = phoneInput.getEditableText().toString();
        // The prefix is added before the empty check. With area code "86" and an empty phone
        // field, the value becomes "86-", passes the empty check and skips the format check, since
        // that check only applies without an area code.
        if (!TextUtils.isEmpty(areaCode)) {
            mobileInput = areaCode + '-' + mobileInput;
        }
        if (TextUtils.isEmpty(mobileInput)) {
            warnView.setText(R.string.input_mobile);
            CommonUtils.showView(warnView);
            handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
            return;
        }
        if (TextUtils.isEmpty(areaCode) && !StringUtils.isPhoneNumber(mobileInput)) {//不是国际号码
            warnView.setText("请填写正确的手机号码");
            CommonUtils.showView(warnView);
            handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
            return;
        }
        // Connectivity is checked before the dialog is created, so an offline tap shows only the
        // inline warning.
        if (!CommonUtils.isNetworkAvailable(this)) {
            warnView.setText("网络连接不可用");
            CommonUtils.showView(warnView);
            handler.sendEmptyMessageDelayed(msgHideTips, messageDelayMs);
            return;
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPic(R.drawable.rotate_loading_white);
        loadingDialog.getTextView().setText(R.string.get_code_loading);
        loadingDialog.setAutoHide(false);
        loadingDialog.show();

        RequestParams params = HttpUtils2.getRequestParams();
        // The SMS is requested from a different endpoint than the bind and check calls, but with
        // the same action name. The key value comes from CommonUtils.buildInviteText applied to
        // the same phone string.
        params.addQueryStringParameter("phone", mobileInput);
        LogUtils.d("mobileInput = " + mobileInput);
        params.addQueryStringParameter("ver", AppUtils.getVersionName(this));
        params.addQueryStringParameter("key", CommonUtils.buildInviteText(this, mobileInput));
        params.addQueryStringParameter("imei", imei);
        params.addQueryStringParameter("action", "bindphone");
        if (mApp.getAccessTokenManager().isLogin()) {
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        }
        httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
                "https://sdata.example/app/sendsms.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Guarded here, while onSuccess uses the dialog without a null check.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        handler.sendEmptyMessage(11);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The success path does not dismiss first; it reconfigures the spinner
                        // dialog in place into an auto-hiding result dialog.
                        String resultJson = responseInfo.result;
                        if (TextUtils.isEmpty(resultJson)) {
                            loadingDialog.setPic(R.drawable.ic_alert_white);
                            loadingDialog.getTextView().setText(R.string.get_code_fail);
                            loadingDialog.setAutoHide(true);
                            loadingDialog.show();
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(resultJson);
                            String errMsg = json.getString("msg");
                            String status = json.getString("status");
                            if ("success".equalsIgnoreCase(status)) {
                                loadingDialog.setPic(R.drawable.ic_success_white);
                                loadingDialog.getTextView().setText(R.string.get_code_success);
                                loadingDialog.setAutoHide(true);
                                loadingDialog.show();
                                // Total time is countdownSeconds × 1000 ms with one tick per
                                // second; 90 gives 90000 ms. Each tick floors the remaining time
                                // to whole seconds, so 89400 ms shows 89.
                                countDownTimer = new CountDownTimer(countdownSeconds * 1000,
                                        1000) {
                                    @Override
                                    public void onTick(
                                            long millisUntilFinished) {
                                        countdownSeconds = millisUntilFinished / 1000;
                                        getIdentifyButton.setText(countdownSeconds
                                                + "秒后重发");
                                        getIdentifyButton.setEnabled(false);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Restored only when a countdown runs to the end, so the
                                        // next successful request counts a full 90 s again.
                                        countdownSeconds = resendSeconds;
                                        handler.sendEmptyMessageDelayed(msgHideTips,
                                                messageDelayMs);
                                        getIdentifyButton.setText(R.string.get_identify);
                                        getIdentifyButton.setEnabled(true);
                                    }
                                };
                                countDownTimer.start();
                            } else {
                                loadingDialog.setPic(R.drawable.ic_alert_white);
                                loadingDialog.getTextView().setText(errMsg);
                                loadingDialog.setAutoHide(true);
                                loadingDialog.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.setPic(R.drawable.ic_alert_white);
                            loadingDialog.getTextView().setText(R.string.get_code_fail);
                            loadingDialog.setAutoHide(true);
                            loadingDialog.show();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any in-flight request when the screen leaves the foreground.
        if (httpHandler != null)
            httpHandler.cancel();
        // The countdown is stopped and the button re-enabled so the user can request a new code on
        // return; countdownSeconds keeps its last tick value.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            getIdentifyButton.setText(R.string.get_identify);
            getIdentifyButton.setEnabled(true);
        }
    }
}
