/*
 * Drives an SMS verification-code form. It keeps the submit button enabled only while the phone
 * and code fields hold acceptable text. When the get-code button is tapped, it checks the input
 * and the network, then asks AccountUtils to send a code. If the request succeeds, it starts a
 * countdown that keeps the get-code button disabled. The constructor only stores the views and
 * settings, so ini() must be called before anything reacts. The timer created on success is shared
 * with cancleTimer(), which puts the get-code button back when the countdown finishes or when a
 * caller invokes it.
 */
package cn.landania.app.model;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

public class GetCodeObject {

    EditText phone;
    EditText code;


    Button mainBtn;
    Button getCodeBtn;
    Context mContext;
    LoadingDialog mTipDialog;
    CountDownTimer mTimer;
    /**
     * Countdown length in seconds. leftTime starts from this value, and each countdown runs
     * leftTime * 1000 ms: with 90 that is 90000 ms, ticking once per 1000 ms.
     */
    long EXPIRE_TIME = 90;
    long leftTime = EXPIRE_TIME;
    String type;
    EditText phoneCode;

    public GetCodeObject(Context context ,LoadingDialog tipDialog,EditText phone,EditText code,Button mainBtn,Button getCodeBtn,EditText phoneCode,String type){
        this.mContext = context;
        this.mTipDialog = tipDialog;
        this.phone = phone;
        this.code = code;
        this.phoneCode = phoneCode;
        this.mainBtn = mainBtn;
        this.getCodeBtn = getCodeBtn;
        this.type = type;
    }


    /**
     * Stops the running countdown and restores the button's label and enabled state. All
     * exceptions are swallowed. If mTimer is still null because no code was ever sent, the first
     * line throws and the button is left as it is.
     */
    public void cancleTimer() {
        try {
            mTimer.cancel();
            getCodeBtn.setText(R.string.get_identify);
            getCodeBtn.setEnabled(true);
        } catch (Exception e) {
        }
    }

    public void ini() {


        // The submit button starts disabled until the watcher below sees qualifying input.
        mainBtn.setEnabled(false);
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = phone.getText().toString().trim();
                String identify = code.getText().toString().trim();
                // Both trimmed fields must be non-empty and the code must be at least 6
                // characters. For example, "12345" keeps the button disabled and "123456" enables
                // it. The phone format is not checked here.
                if(TextUtils.isEmpty(identify) || TextUtils.isEmpty(mobile) || identify.length() < 6)
                    mainBtn.setEnabled(false);
                else
                    mainBtn.setEnabled(true);
            }
        };
        phone.addTextChangedListener(mTextWatcher);
        code.addTextChangedListener(mTextWatcher);
        // phoneCode shares the same watcher, but its text is not read. Editing it only re-runs the
        // check on phone and code.
        phoneCode.addTextChangedListener(mTextWatcher);

        View.OnClickListener getCodeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the watcher, this reads the phone text untrimmed.
                String userName = phone.getEditableText().toString();
                String phoneCodeStr = phoneCode.getText().toString();
                if(TextUtils.isEmpty(userName)){
                    CommonUtils.showShortToastById(mContext, R.string.input_mobile);
                    return;
                }

                // The phone-number format check applies only when phoneCode is empty. With any
                // phoneCode text, every non-empty number passes on to the request.
                if(phoneCodeStr.isEmpty() && !StringUtils.isPhoneNumber(userName)){
                    CommonUtils.showShortToastText(mContext, "请填写正确的手机号码");
                    return;
                }
                if (!CommonUtils.isNetworkAvailable(mContext)) {
                    CommonUtils.showShortToastById(mContext, R.string.network_not_connect);
                    return;
                }


                // The loading tip stays up until success() or error() replaces it with a result
                // tip.
                mTipDialog.showTipRes(R.drawable.rotate_loading_white, R.string.get_code_loading, false);
                AccountUtils.sendSmsCode(mContext,userName, type, phoneCodeStr, new AccountUtils.LoginCallback() {
                    @Override
                    public void success() {
                        mTipDialog.showTipRes(R.drawable.ic_success_white, R.string.get_code_success, true);
                        // A new timer is built on every successful send, counting down from
                        // leftTime seconds.
                        mTimer = new CountDownTimer(leftTime * 1000, 1000) {
                            @Override
                            public void onFinish() {
                                cancleTimer();
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Integer division turns the remaining milliseconds into whole
                                // seconds, so 89500 ms shows as 89. The button is disabled again
                                // on every tick.
                                getCodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
                                getCodeBtn.setEnabled(false);
                            }
                        };
                        // After the countdown starts, the cast below requires mContext to be a
                        // BaseActivity, otherwise it throws ClassCastException. The listener it
                        // registers has an empty body.
                        mTimer.start();
                        ((BaseActivity) mContext).addOnFinishLitener(new BaseActivity.OnFinishListener() {
                            @Override
                            public void onFinish() {

                            }
                        });
                    }

                    @Override
                    public void error(String message) {
                        // An empty server message falls back to the generic failure string;
                        // otherwise the server's own text is shown.
                        if(StringUtils.isEmpty(message)) {
                            mTipDialog.showTipRes(R.drawable.ic_alert_white, R.string.get_code_fail, true);
                        }else{
                            mTipDialog.showTip(R.drawable.ic_alert_white, message, true);
                        }
                    }
                });
            }
        };
        getCodeBtn.setOnClickListener(getCodeListener);
    }
}
