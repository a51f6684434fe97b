/*
 * Resets a forgotten pay password after the user proves control of a mobile number. init opens the
 * verification screen at once, and its result comes back through onActivityResult and
 * onMobileVerify. onMobileVerify stores the mobile and code and only then starts the entry rounds
 * through resetInputs. Two listeners are swapped on one GridPasswordView: the first entry is kept
 * in oldPassword and the repeat in newPassword, and a match is sent to setPayPassword with the
 * verified code and mobile. Failures either restart entry or, through showRetryDialog, offer to
 * verify the mobile again or give up.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SettingFindPayPasswordActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.title)
    private TextView promptView;
    @ViewInject(R.id.password)
    private GridPasswordView passwordView;

    /**
     * oldPassword holds the first entry of the new password and newPassword holds the repeat;
     * neither is an existing password.
     */
    private String oldPassword;
    private String newPassword;
    /**
     * Filled from the verification result and sent with the new password; a repeat verification
     * overwrites them.
     */
    private String mobile;
    private String code;
    private Context context = this;

    private GridPasswordView.OnPasswordChangedListener oldPasswordListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onTextChanged(String psw) {

        }

        @Override
        public void onInputFinish(String psw) {
            // No check here; the comparison waits for the repeat.
            oldPassword = psw;
            promptView.setText("重复输入支付密码");
            passwordView.clearPassword();
            passwordView.setOnPasswordChangedListener(newPasswordListener);
        }
    };

    private GridPasswordView.OnPasswordChangedListener newPasswordListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onTextChanged(String psw) {

        }

        @Override
        public void onInputFinish(String psw) {
            newPassword = psw;
            // Example: entries "654321" and "654321" match and are submitted. "654321" then
            // "654320" show the mismatch tip and return to the first entry, keeping the verified
            // mobile and code.
            if (oldPassword.equals(newPassword)) {
                final LoadingDialog loading = new LoadingDialog((Activity) context)
                        .showTip(R.drawable.rotate_loading_white, "正在提交", false);
                WalletRequests.setPayPassword((Activity) context, code, mobile, newPassword, new WalletRequests.SimpleCallback() {
                    @Override
                    public void success(String message) {
                        loading.dismiss();
                        new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_success_white, "重置支付密码成功", true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                setResult(Activity.RESULT_OK);
                                // In order: the result is set, then the local user is marked as
                                // having a pay password and saved, so the stored user shows the
                                // new state without another fetch, and only then does the screen
                                // finish.
                                mApp.getUser_2().setPay_pwd(1);
                                mApp.getAccessTokenManager().saveUser(mApp.getUser_2(), false);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void error(String message) {
                        loading.dismiss();
                        new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_alert_white, message, true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                // A server failure goes back through the retry dialog to mobile
                                // verification, not just to entry.
                                showRetryDialog("重置支付密码失败,重试?");
                            }
                        });
                    }
                });

            } else {
                new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "重复密码不一致", true);
                resetInputs();
            }
        }
    };

    /**
     * Clears both entries, restores the first prompt and attaches the first-entry listener. Until
     * this runs after a successful verification, this class attaches no listener to the grid.
     */
    private void resetInputs() {
        oldPassword = "";
        newPassword = "";
        promptView.setText("输入支付密码");
        passwordView.clearPassword();
        passwordView.setOnPasswordChangedListener(oldPasswordListener);
    }

    public void init() {
        titleView.setText(getString(R.string.setting_find_pay_password_title));
        // The grid stays without a listener from this class until a verification result with both
        // values arrives.
        Navigator.openVerifyMobileForPassword(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the edit screen; setContentView must come before inject so the
        // views can be found.
        setContentView(R.layout.activity_pay_password);
        ViewUtils.inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10104 is handled here, and any non-OK result for it closes this
        // screen.
        if(requestCode == 10104){
            if(resultCode == Activity.RESULT_OK){
                onMobileVerify(data);
            }else{
                finish();
            }
        }
    }

    public void onMobileVerify(Intent data) {
        // A missing intent or a missing extra counts as a failed verification and offers a retry;
        // entry begins only when both values are present.
        if (data == null) {
            showRetryDialog("手机验证失败,重试?");
        } else {
            mobile = data.getStringExtra("mobile");
            code = data.getStringExtra("code");
            if (mobile == null || code == null) {
                showRetryDialog("手机验证失败,重试?");
            } else {
                resetInputs();
            }
        }
    }

    /**
     * Cancel ends the flow with RESULT_CANCELED. Confirm reopens verification, whose result
     * arrives again in onActivityResult and, on success, restarts entry from scratch.
     */
    public void showRetryDialog(String message) {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.build();
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        alertDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Navigator.openVerifyMobileForPassword(context);
            }
        });
        alertDialog.show();
    }

    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
