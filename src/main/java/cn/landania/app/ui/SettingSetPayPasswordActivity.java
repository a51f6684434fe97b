/*
 * Sets the user's payment password in three stages: mobile verification in another screen, then
 * two entries of the password, then one server request. onCreate calls init, which opens
 * verification; the result comes back through onActivityResult to onMobileVerify, which saves the
 * mobile and code and calls resetInput. The grid view's listener is swapped between
 * firstInputListener and confirmInputListener to move between entry and confirmation. A failed
 * verification or request leads to showRetryDialog, whose confirm button restarts verification.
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

//设置支付密码
public class SettingSetPayPasswordActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleLabel;

    @ViewInject(R.id.title)
    private TextView titleView;

    @ViewInject(R.id.password)
    private GridPasswordView passwordView;

    /**
     * Field initializer runs during construction, so this refers to the activity itself; it is
     * cast to Activity for the dialogs and requests.
     */
    private Context context = SettingSetPayPasswordActivity.this;

    /**
     * Stores the first complete entry, then clears the grid and installs confirmInputListener so
     * the next complete entry is treated as the repeat.
     */
    private GridPasswordView.OnPasswordChangedListener firstInputListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onInputFinish(String psw) {
            firstPassword = psw;
            titleView.setText("重复输入支付密码");
            passwordView.clearPassword();
            passwordView.setOnPasswordChangedListener(confirmInputListener);
        }

        @Override
        public void onTextChanged(String psw) {
        }
    };

    /**
     * Only installed after firstInputListener has stored firstPassword, so that value is non-null
     * when compared here.
     */
    private GridPasswordView.OnPasswordChangedListener confirmInputListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onInputFinish(String psw) {
            confirmPassword = psw;
            if (firstPassword.equals(confirmPassword)) {
                final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在提交", false);
                // Sends the verification code and mobile saved by onMobileVerify together with the
                // confirmed password.
                WalletRequests.setPayPassword((Activity) context, verifyCode, mobile, confirmPassword, new WalletRequests.SimpleCallback() {
                    @Override
                    public void error(final String txt) {
                        loadingDialog.dismiss();
                        new LoadingDialog((Activity) context)
                                .showTipWithCallback(R.drawable.ic_alert_white, txt, true, new LoadingDialog.OnHideListener() {
                                    @Override
                                    public void onHide() {
                                        // The retry prompt appears only after the error tip hides;
                                        // confirming it runs mobile verification again rather than
                                        // re-entering the password.
                                        showRetryDialog("设置支付密码失败,重试?");
                                    }
                                });
                    }

                    @Override
                    public void success(String txt) {
                        loadingDialog.dismiss();
                        new LoadingDialog((Activity) context)
                                .showTipWithCallback(R.drawable.ic_success_white, "设置支付密码成功", true, new LoadingDialog.OnHideListener() {
                                    @Override
                                    public void onHide() {
                                        // Runs only after the success tip hides: reports
                                        // RESULT_OK, marks the cached user as having a payment
                                        // password and saves that user before closing.
                                        setResult(RESULT_OK);
                                        mApp.getUser_2().setPay_pwd(1);
                                        mApp.getAccessTokenManager().saveUser(mApp.getUser_2(), false);
                                        finish();
                                    }
                                });
                    }
                });
            } else {
                // On mismatch both stored entries are discarded and input restarts from the first
                // entry, e.g. 123456 then 123465 leads back to "输入支付密码".
                new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "重复密码不一致", true);
                resetInput();
            }
        }

        @Override
        public void onTextChanged(String psw) {
        }
    };

    private String firstPassword, confirmPassword;

    /**
     * Filled from the verification result; both must be non-null before password entry is enabled.
     */
    private String mobile, verifyCode;

    /**
     * Returns the screen to the first-entry state; it is also the step that first enables input
     * after a successful verification.
     */
    private void resetInput() {
        firstPassword = "";
        confirmPassword = "";
        titleView.setText("输入支付密码");
        passwordView.clearPassword();
        passwordView.setOnPasswordChangedListener(firstInputListener);
    }

    public void init() {
        titleLabel.setText(getString(R.string.setting_set_pay_password_title));
        Navigator.openVerifyMobileForPassword(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored here; a non-OK verification result closes
        // the screen.
        if (requestCode == 10104) {
            if (resultCode == RESULT_OK) {
                onMobileVerify(data);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        ViewUtils.inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.title_cancel)
    public void onFinish(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * A missing intent or a missing mobile or code extra leads to the retry prompt instead of
     * password entry.
     */
    public void onMobileVerify(Intent data) {
        if (data == null) {
            showRetryDialog("手机验证失败,重试?");
            return;
        }
        mobile = data.getStringExtra("mobile");
        verifyCode = data.getStringExtra("code");
        if (mobile == null || verifyCode == null) {
            showRetryDialog("手机验证失败,重试?");
            return;
        }
        resetInput();
    }

    /**
     * Cancel closes the screen with RESULT_CANCELED; confirm restarts mobile verification, whose
     * result again arrives through onActivityResult.
     */
    public void showRetryDialog(String str) {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.build();
        alertDialog.setMessage(str);
        alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        alertDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Navigator.openVerifyMobileForPassword(context);
            }
        });
        alertDialog.show();
    }
}
