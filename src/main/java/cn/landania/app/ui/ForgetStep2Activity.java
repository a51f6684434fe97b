/*
 * Second step of a password reset: it takes the new password twice and stores both on the
 * LoginObject that step one passed in, which already holds the phone and SMS code, then sends it
 * with the "resetpwd" action. A text watcher on both fields keeps the submit button enabled only
 * while the entries match and are long enough. Submit repeats these checks on trimmed text. On
 * success a tip is shown, and once it hides the activity returns RESULT_OK, which makes
 * ForgetActivity close as well.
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
import cn.landania.app.widget.dialog.LoadingDialog;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ForgetStep2Activity extends BaseActivity {
    @ViewInject(R.id.submit)
    private Button submitButton;
    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.et_password)
    private EditText passwordInput;
    @ViewInject(R.id.et_password2)
    private EditText passwordConfirmInput;
    private LoadingDialog loadingDialog;
    LoginObject loginObject;
    private Context context=this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_step2);
        ViewUtils.inject(this);
        titleView.setText(getString(R.string.reset_password));
        loginObject = (LoginObject) getIntent().getSerializableExtra("LoginObject");
        // The same dialog shows progress during the request and then the success tip.
        loadingDialog = new LoadingDialog((Activity) context);
        addPasswordWatcher();
    }

    public void finish(View v) {
        finish();
    }

    public void submit(View v) {
        // Checks run in order: empty password, empty confirmation, mismatch, no network. Each
        // failure shows a toast and returns before the button is disabled, so nothing needs to be
        // re-enabled.
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            CommonUtils.showShortToastText(context, "请输入密码");
            return;
        }
        String confirm = this.passwordConfirmInput.getText().toString().trim();
        if (TextUtils.isEmpty(confirm)) {
            CommonUtils.showShortToastText(context, "请输入确认密码");
            return;
        }
        if (!password.equals(confirm)) {
            CommonUtils.showShortToastText(context, "密码不一致");
            return;
        }

        if (!CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showShortToastById(context, R.string.network_not_connect);
            return;
        }

        // Disabled for the duration of the request; both callbacks enable it again.
        this.submitButton.setEnabled(false);
        this.loginObject.setPassword(password);
        this.loginObject.setPassword2(confirm);
        this.loadingDialog.showTipRes(R.drawable.rotate_loading_white, R.string.loading, false);
        AccountUtils.sign(this.context, this.loginObject, "resetpwd", new AccountUtils.LoginCallback() {
            public void success() {
                try {
                    ForgetStep2Activity.this.loadingDialog.dismiss();
                    ForgetStep2Activity.this.submitButton.setEnabled(true);
                    // setResult and finish wait for the tip to hide, so the user sees the success
                    // message before both screens close.
                    ForgetStep2Activity.this.loadingDialog.showTipWithCallback(R.drawable.ic_success_white, "修改密码成功", true, new LoadingDialog.OnHideListener() {
                        public void onHide() {
                            ForgetStep2Activity.this.setResult(RESULT_OK);
                            ForgetStep2Activity.this.finish();
                        }
                    });
                } catch (Exception e) {
                }
            }

            public void error(String msg) {
                try {
                    ForgetStep2Activity.this.loadingDialog.dismiss();
                    ForgetStep2Activity.this.submitButton.setEnabled(true);
                    // Falls back to a fixed failure text when the server gives no message.
                    if (StringUtils.isEmpty(msg)) {
                        msg = "修改密码失败";
                    }
                    CommonUtils.showShortToastText(ForgetStep2Activity.this.context, msg);
                } catch (Exception e) {
                }
            }
        });
    }

    private void addPasswordWatcher() {
        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String password = ForgetStep2Activity.this.passwordInput.getEditableText().toString();
                String password2 = ForgetStep2Activity.this.passwordConfirmInput.getEditableText().toString();
                // One watcher is shared by both fields, so editing either one re-checks the pair.
                // For example, "abc123" in both enables the button, while "abc12" (5 characters)
                // or any difference disables it. The text is not trimmed here, unlike in submit.
                if (TextUtils.isEmpty(password2) || TextUtils.isEmpty(password) || password2.length() < 6 || password.length() < 6 || !password.equals(password2)) {
                    ForgetStep2Activity.this.submitButton.setEnabled(false);
                } else {
                    ForgetStep2Activity.this.submitButton.setEnabled(true);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        this.passwordInput.addTextChangedListener(textWatcher);
        this.passwordConfirmInput.addTextChangedListener(textWatcher);
    }

    @OnClick({2131298328})
    public void onFinish(View v) {
        finish();
    }
}
