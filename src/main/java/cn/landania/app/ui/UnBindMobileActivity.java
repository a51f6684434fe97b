/*
 * Lets the user unbind a phone number: they enter the number, optionally with a country code,
 * request a code through GetCodeObject and type it in. On submit, type 1 sends the unbind request
 * at once, while any other type first checks the code and then opens UnBindStep2Activity with the
 * checked LoginObject. Both requests go through AccountUtils.sign, whose callbacks dismiss the
 * loading dialog, reenable the next button and either toast an error or move on. Success on either
 * path ends with RESULT_OK returned to the caller.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.content.Intent;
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
import cn.landania.app.model.GetCodeObject;
import cn.landania.app.model.LoginObject;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UnBindMobileActivity extends BaseActivity {

    /**
     * Request code for UnBindStep2Activity, matched again in onActivityResult.
     */
    private static final int REQUEST_STEP2 = 600;

    @ViewInject(R.id.et_mobile)
    private EditText mobileEdit;

    @ViewInject(R.id.get_indetify)
    private Button getCodeButton;

    @ViewInject(R.id.et_identify)
    private EditText identifyEdit;

    @ViewInject(R.id.next_step)
    private Button nextButton;
    @ViewInject(R.id.warn_view)
    private TextView warnView;
    @ViewInject(R.id.info_view)
    private TextView infoView;

    private int type; // 为1时直接解绑，否则先校验验证码再进入下一步

    private Context context = this;

    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.phoneCode)
    private EditText phoneCodeEdit;

    private LoadingDialog loadingDialog;
    GetCodeObject getCodeObject;


    LoginObject loginObject;

    private void initContent() {
        // The code helper receives the loading dialog and the input fields, so the dialog must
        // already exist when this runs.
        getCodeObject = new GetCodeObject(context, loadingDialog, mobileEdit, identifyEdit, nextButton, getCodeButton, phoneCodeEdit, "unbindphone");
        getCodeObject.ini();
        // type keeps its default of 0 when there is no second user object, which sends submit down
        // the checkSms path.
        if (mApp.getUser_2() != null) {
            type = mApp.getUser_2().getPassword();
        }
        // With type 1 the button ends the flow directly, so it reads as complete rather than next.
        if (type == 1) {
            nextButton.setText(R.string.complete);
        }

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = mobileEdit.getText().toString().trim();
                String identify = identifyEdit.getText().toString().trim();
                // The next button is enabled only while both the number and the code have
                // non-blank text after trimming; the country code field is not watched.
                if (!TextUtils.isEmpty(mobile)
                        && !TextUtils.isEmpty(identify)) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        };
        mobileEdit.addTextChangedListener(watcher);
        identifyEdit.addTextChangedListener(watcher);
    }

    /**
     * 解绑手机号
     */
    private void unbindMobile(final String mobile, String vCode) {
        // The new LoginObject replaces any earlier one, and the button stays disabled until a
        // callback reenables it, so a second tap cannot send another request meanwhile.
        loginObject = new LoginObject(mobile, vCode);
        nextButton.setEnabled(false);
        AccountUtils.sign(context, loginObject, "unbindphone",
                new AccountUtils.LoginCallback() {

                    @Override
                    public void error(String message) {
                        try {
                            loadingDialog.dismiss();
                            nextButton.setEnabled(true);
                            String meg = message;
                            // An empty server message is replaced by a fixed fallback toast.
                            if(StringUtils.isEmpty(message)){
                                meg = "验证码失效";
                            }
                            CommonUtils.showShortToastText(context, meg);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void success() {
                        try {
                            loadingDialog.dismiss();
                            nextButton.setEnabled(true);
                            // After the server accepts, the code helper's timer is cancelled and a
                            // success tip is shown; only its hide callback returns RESULT_OK and
                            // closes the screen.
                            getCodeObject.cancleTimer();

                            loadingDialog.showTipWithCallback(R.drawable.ic_success_white, "解绑成功", true, new LoadingDialog.OnHideListener() {
                                @Override
                                public void onHide() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                });
    }

    // 验证 验证码
    private void checkSms(final String mobile, String vCode) {
        loginObject = new LoginObject(mobile, vCode);
        nextButton.setEnabled(false);
        // Same flow as unbindMobile but sent with the checksms action.
        AccountUtils.sign(context, loginObject, "checksms",
                new AccountUtils.LoginCallback() {

                    @Override
                    public void error(String message) {
                        try {
                            loadingDialog.dismiss();
                            nextButton.setEnabled(true);
                            String meg = message;
                            if(StringUtils.isEmpty(message)){
                                meg = "验证码失效";
                            }
                            CommonUtils.showShortToastText(context, meg);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void success() {
                        try {
                            loadingDialog.dismiss();
                            nextButton.setEnabled(true);
                            getCodeObject.cancleTimer();

                            Intent intent = new Intent(context, UnBindStep2Activity.class);
                            // The number and code travel to step 2 in the LoginObject extra; step
                            // 2 reports back through onActivityResult with REQUEST_STEP2.
                            intent.putExtra("LoginObject", loginObject);
                            startActivityForResult(intent, REQUEST_STEP2);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void submit() {

        // Fields are read here without trimming, unlike in the text watcher.
        String mobile = mobileEdit.getEditableText().toString();
        String gjCode = phoneCodeEdit.getEditableText().toString();
        if (!gjCode.isEmpty()) {
            // A country code is joined with a hyphen: code 852 and number 12345678 give
            // "852-12345678".
            mobile = gjCode + "-" + mobile;
        }
        if (TextUtils.isEmpty(mobile)) {
            CommonUtils.showShortToastById(context, R.string.input_mobile);
            return;
        }
        // The format check applies only when no country code was entered; numbers with a code skip
        // it.
        if (gjCode.isEmpty() && !StringUtils.isPhoneNumber(mobile)) {
            CommonUtils.showShortToastText(context, "请填写正确的手机号码");
            return;
        }

        String identify = identifyEdit.getEditableText().toString();
        if (TextUtils.isEmpty(identify)) {
            CommonUtils.showShortToastById(context, R.string.input_identify);
            return;
        }
        if (type == 1) {
            unbindMobile(mobile, identify);
        } else {
            checkSms(mobile, identify);
        }
    }

    @OnClick(R.id.next_step)
    public void onClick(View v) {
        submit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_mobile);
        ViewUtils.inject(this);
        titleView.setText(getString(R.string.unbind_mobile));

        // Created before initContent, which hands it to the code helper.
        loadingDialog = new LoadingDialog(this);
        // Any LoginObject from the intent is overwritten by unbindMobile or checkSms before it is
        // sent.
        loginObject = (LoginObject) getIntent().getSerializableExtra("LoginObject");
        initContent();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first start right after onCreate,
        // so getCodeObject is already set here.
        getCodeObject.cancleTimer();
    }

    public void finish(View view) {
        finish();
    }

    @OnClick(R.id.finish_btn)
    public void onFinish(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When step 2 reports success, this screen also returns RESULT_OK and closes, so its
        // caller sees one result for the whole two-step flow.
        if (resultCode == RESULT_OK && requestCode == REQUEST_STEP2) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
