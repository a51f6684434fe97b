/*
 * Changes the pay password in three rounds on one GridPasswordView by swapping its listener. First
 * the old password is checked with the server, then the new one is entered, then it is repeated.
 * Each listener stores its entry in a field and installs the next one, so the attached listener
 * enforces the order old, new, confirm. A failed check, a mismatch or a failed change calls
 * resetInputs, which clears all three fields and returns to the old-password round. Success sets
 * RESULT_OK and finishes; the back arrow reports RESULT_CANCELED.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SettingEditPayPasswordActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.title)
    private TextView promptView;
    @ViewInject(R.id.password)
    private GridPasswordView passwordView;
    @ViewInject(R.id.forget)
    private TextView forgetView;

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    /**
     * The activity itself, cast back to Activity for the dialogs and requests.
     */
    private Context context = this;

    private GridPasswordView.OnPasswordChangedListener oldPasswordListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onTextChanged(String psw) {

        }

        // Fires once the grid is full. The old password is kept only after the server accepts it,
        // and the loading tip stays up until either callback dismisses it.
        @Override
        public void onInputFinish(final String psw) {
            final LoadingDialog loading = new LoadingDialog((Activity) context)
                    .showTip(R.drawable.rotate_loading_white, "正在验证", false);
            WalletRequests.verifyPayPassword((Activity) context, psw, new WalletRequests.SimpleCallback() {
                @Override
                public void success(String message) {
                    loading.dismiss();
                    // Stored because changePayPassword needs it in the last round.
                    oldPassword = psw;
                    promptView.setText("输入新支付密码");
                    passwordView.clearPassword();
                    // Swapping the listener sends the next full grid into the new-password round.
                    passwordView.setOnPasswordChangedListener(newPasswordListener);
                }

                @Override
                public void error(String message) {
                    loading.dismiss();
                    // resetInputs waits until the error tip hides, so the message is read before
                    // the grid is cleared.
                    new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_alert_white, message, true, new LoadingDialog.OnHideListener() {
                        @Override
                        public void onHide() {
                            resetInputs();
                        }
                    });
                }
            });
        }
    };

    private GridPasswordView.OnPasswordChangedListener newPasswordListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onTextChanged(String psw) {

        }

        // No check is made here; the new password is only compared once the repeat is entered.
        @Override
        public void onInputFinish(String psw) {
            newPassword = psw;
            promptView.setText("重复输入新支付密码");
            passwordView.clearPassword();
            passwordView.setOnPasswordChangedListener(confirmPasswordListener);
        }
    };

    private GridPasswordView.OnPasswordChangedListener confirmPasswordListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onTextChanged(String psw) {

        }

        @Override
        public void onInputFinish(String psw) {
            confirmPassword = psw;
            // Example: new "123456" with repeat "123465" fails this check, shows "重复密码不一致" and
            // goes back to the old-password round, so the old password must be verified again.
            if (newPassword.equals(confirmPassword)) {
                final LoadingDialog loading = new LoadingDialog((Activity) context)
                        .showTip(R.drawable.rotate_loading_white, "正在提交", false);
                // confirmPassword is sent, and at this point it equals newPassword.
                WalletRequests.changePayPassword((Activity) context, oldPassword, confirmPassword, new WalletRequests.SimpleCallback() {
                    @Override
                    public void success(String message) {
                        loading.dismiss();
                        new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_success_white, "修改成功", true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                // The result is set inside the hide callback, so RESULT_OK is only
                                // returned after the success tip has been shown.
                                setResult(Activity.RESULT_OK);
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
                                resetInputs();
                            }
                        });
                    }
                });

            } else {
                // Unlike the request errors, the reset here runs at once rather than when the tip
                // hides.
                new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "重复密码不一致", true);
                resetInputs();
            }
        }
    };

    /**
     * Puts the screen back in the first round: it clears the stored entries, restores the prompt
     * and reattaches the old-password listener. It is used at start and after every failure.
     */
    private void resetInputs() {
        oldPassword = "";
        newPassword = "";
        confirmPassword = "";
        promptView.setText("输入旧支付密码");
        passwordView.clearPassword();
        passwordView.setOnPasswordChangedListener(oldPasswordListener);
    }

    /**
     * Runs once from onCreate, so the screen always opens in the old-password round with the
     * forget link visible.
     */
    public void init() {
        titleView.setText(getString(R.string.setting_edit_pay_password_title));
        resetInputs();
        forgetView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before inject so the annotated views exist.
        setContentView(R.layout.activity_pay_password);
        ViewUtils.inject(this);
        init();
    }

    @OnClick(R.id.forget)
    public void onForget(View view) {
        // Hands over to the find-pay-password flow and closes this screen without setting a result
        // here.
        Navigator.openFindPayPassword(context);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
