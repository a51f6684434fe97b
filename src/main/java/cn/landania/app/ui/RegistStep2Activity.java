/*
 * Runs the second registration step, where the user picks a nickname and sets a password before
 * the account is created on the server. The LoginObject built in step 1 arrives through the intent
 * and is filled with the nickname and both passwords just before submission. Text watchers keep
 * the submit button enabled only while the inputs pass local checks, and nickname edits or loss of
 * focus trigger a server availability check that sets usernameAvailable and shows a tick or cross
 * icon. On successful sign-up the screen returns RESULT_OK so that step 1 can finish as well.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.LoginObject;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class RegistStep2Activity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView titleText;

    @ViewInject(R.id.left)
    private Button leftButton;

    @ViewInject(R.id.right)
    private Button rightButton;

    @ViewInject(R.id.title_title)
    private TextView titleView;

    private Context context = RegistStep2Activity.this;

    @ViewInject(R.id.et_nickname)
    private EditText nicknameInput;

    @ViewInject(R.id.can_reg)
    private ImageView usernameStatus;

    @ViewInject(R.id.et_password)
    private EditText passwordInput;

    @ViewInject(R.id.et_repassword)
    private EditText repasswordInput;

    @ViewInject(R.id.submit)
    private Button submitButton;

    private LoadingDialog loadingDialog;

    /**
     * Result of the most recent server nickname check, which regist reads before submitting.
     */
    private boolean usernameAvailable;

    LoginObject loginObject;

    public RegistStep2Activity() {
        // Starts true, so submission is not blocked before any availability check has reported an
        // error.
        this.usernameAvailable = true;
    }

    /**
     * setup EditText watchers
     */
    private void setupWatchers() {
        // Submit stays disabled until the watchers see valid input.
        submitButton.setEnabled(false);
        // password watcher
        TextWatcher passwordWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String nickname = nicknameInput.getEditableText().toString();
                String password = passwordInput.getEditableText().toString();
                String repassword = repasswordInput.getEditableText().toString();
                // All three fields must be non-empty before the password rules are considered.
                if (!TextUtils.isEmpty(repassword) && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(password)) {
                    // Both passwords need at least 6 characters and must match: "abc123" twice
                    // enables submit, while "abc12" twice or "abc123" with "abc124" keeps it
                    // disabled.
                    if (repassword.length() >= 6 && password.length()>= 6 && password.equals(repassword)) {
                        submitButton.setEnabled(true);
                    }else{
                        submitButton.setEnabled(false);
                    }
                } else {
                    submitButton.setEnabled(false);
                }
            }
        };
        // nickname watcher
        TextWatcher nicknameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkUsername();
            }
        };
        // The password watcher is also attached to the nickname field, so clearing or filling the
        // nickname re-evaluates the submit button.
        nicknameInput.addTextChangedListener(passwordWatcher);
        nicknameInput.addTextChangedListener(nicknameWatcher);
        nicknameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks again when the field loses focus, in addition to the check after every
                // edit.
                if (!hasFocus) {
                    checkUsername();
                }
            }
        });
        passwordInput.addTextChangedListener(passwordWatcher);
        repasswordInput.addTextChangedListener(passwordWatcher);
    }

    /**
     * 验证用户名是否可以注册
     */
    public void checkUsername() {
        String nickname = nicknameInput.getEditableText().toString();
        // An empty nickname leaves the icon and usernameAvailable as they were last set.
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        // The callback updates the flag and icon asynchronously, so regist sees whichever result
        // arrived most recently.
        AccountUtils.checkNicknameAvailable(context, nickname,  new AccountUtils.LoginCallback() {
            @Override
            public void success() {
                try{
                    usernameStatus.setBackgroundResource(R.drawable.ic_hook);
                    usernameAvailable = true;
                    CommonUtils.showView(usernameStatus);
                }catch (Exception e){}
            }

            @Override
            public void error(String error) {
                try {
                    usernameStatus.setBackgroundResource(R.drawable.ic_del);
                    usernameAvailable = false;
                    CommonUtils.showView(usernameStatus);
                } catch (Exception e) {}
            }
        });
    }

    /**
     * 完成按钮
     */
    @OnClick(R.id.submit)
    public void onClick(View view) {
        regist();
    }
    /**
     * 服务器注册
     */
    public void regist() {
        final String nickname = nicknameInput.getEditableText().toString();
        final String password = passwordInput.getEditableText().toString();
        final String repassword = repasswordInput.getEditableText().toString();

        if (TextUtils.isEmpty(nickname)) {
            CommonUtils.showShortToastText(context, "请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            CommonUtils.showShortToastText(context, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(repassword)) {
            CommonUtils.showShortToastText(context, "请输入确认密码");
            return;
        }
        // regist repeats the emptiness and equality checks but does not enforce the 6-character
        // minimum; only the watcher applies that rule.
        if (!repassword.equals(password)) {
            CommonUtils.showShortToastText(context, "密码不一致");
            return;
        }
        // Blocks submission when the last availability check reported an error.
        if (!usernameAvailable) {
            CommonUtils.showShortToastText(context, "用户名已被注册");
            return;
        }

        if(!CommonUtils.isNetworkAvailable(this)){
            CommonUtils.showShortToastById(context, R.string.network_not_connect);
            return;
        }

        // Disabled while the request runs to prevent duplicate submissions; both callbacks enable
        // it again.
        submitButton.setEnabled(false);
        // Completes the step 1 object, which already holds the mobile and code, before it is sent
        // with the "reg" mode.
        loginObject.setNickname(nickname);
        loginObject.setPassword(password);
        loginObject.setPassword2(repassword);
        loadingDialog.showTipRes(R.drawable.rotate_loading_white, R.string.loading, false);
        AccountUtils.sign(context, loginObject, "reg",   new AccountUtils.LoginCallback() {
            @Override
            public void success() {
                try {
                    loadingDialog.dismiss();
                    submitButton.setEnabled(true);
                    // RESULT_OK reaches the onActivityResult of step 1, which then finishes the
                    // registration flow.
                    setResult(RESULT_OK);
                    finish();

                } catch (Exception e) {}
            }

            @Override
            public void error(String error) {
                try {
                    loadingDialog.dismiss();
                    submitButton.setEnabled(true);
                    // An empty server message is replaced by the generic registration-failure
                    // string.
                    if(StringUtils.isEmpty(error)){
                        error = context.getResources().getString(R.string.register_fail);
                    }
                    CommonUtils.showShortToastText(context, error);
                } catch (Exception e) {}
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_step2);
        ViewUtils.inject(this);

        titleView.setText(getString(R.string.perfect_data));

        // The object step 1 built from the mobile and verification code; regist fills it in and
        // sends it.
        loginObject = (LoginObject)getIntent().getSerializableExtra("LoginObject");
        // The cast succeeds because context refers to this activity.
        loadingDialog = new LoadingDialog((Activity) context);
        setupWatchers();
    }

    @OnClick(R.id.title_left)
    public void onFinish(View v) {
        finish();
    }

    public void finish(View v){
        finish();
    }

}
