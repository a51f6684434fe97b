/*
 * Verifies a phone number with an SMS code and returns both to the calling activity. onCreate
 * injects the views, creates the loading dialog and reads the action extra. initContent then
 * passes the fields, buttons, dialog and action to GetCodeObject and calls its ini. It also
 * enables the next button only while the mobile and code fields are both non-empty. The next
 * button runs submit, which validates the input and calls verifyCode; that sends the check through
 * AccountUtils.sign with "checksms" and finishes with RESULT_OK on success.
 */
package cn.landania.app.ui;

import android.app.Activity;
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
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class VerifyMobileActivity extends BaseActivity {


    /**
     * Intent extra holding an action string such as ACTION_PAY or ACTION_ACCOUNT; it is only
     * forwarded to GetCodeObject.
     */
    public static final String EXTRA_ACTION = "extraAction";
    public static final String ACTION_PAY = "setpaypwd";
    public static final String ACTION_ACCOUNT = "bindbank";

    /**
     * Result extra keys under which the entered mobile and code are returned.
     */
    public static final String MOBILE = "mobile";
    public static final String CODE = "code";

    @ViewInject(R.id.et_mobile)
    private EditText mobileEdit;

    @OnClick(R.id.next_step)
    public void onClick(View view) {
        submit();
    }

    @ViewInject(R.id.get_indetify)
    private Button getCodeButton;
    @ViewInject(R.id.et_identify)
    private EditText identifyEdit;
    @ViewInject(R.id.next_step)
    private Button nextButton;

    @ViewInject(R.id.title_title)
    private TextView titleView;

    private LoadingDialog dialog;
    @ViewInject(R.id.phoneCode)
    private EditText phoneCodeEdit;
    private String action;

    /**
     * Read from the intent in onCreate, then replaced by the object built in verifyCode.
     */
    LoginObject loginObject;
    GetCodeObject getCodeObject;
    private Context context = this;

    /**
     * Next stays disabled until a callback runs; both callbacks dismiss the dialog and re-enable
     * the button. An error with an empty message falls back to a fixed text.
     */
    private void verifyCode(String phone, String code) {

        loginObject = new LoginObject(phone, code);

        nextButton.setEnabled(false);
        cn.landania.app.ui.utils.AccountUtils.sign(context, loginObject, "checksms", new cn.landania.app.ui.utils.AccountUtils.LoginCallback() {
            @Override
            public void error(String msg) {
                try {
                    dialog.dismiss();
                    nextButton.setEnabled(true);
                    if(cn.landania.app.ui.utils.StringUtils.isEmpty(msg))
                        msg = "验证码失效";
                    cn.landania.app.ui.utils.CommonUtils.showShortToastText(context, msg);
                }catch (Exception ex){

                }
            }

            @Override
            public void success() {
                try {
                    dialog.dismiss();
                    nextButton.setEnabled(true);
                    getCodeObject.cancleTimer();
                    // The result carries the raw mobile field, not the prefixed number that was
                    // verified. For example, code 852 and 12345678 are verified as 852-12345678
                    // but returned as 12345678.
                    String mobile = mobileEdit.getEditableText().toString();
                    String code = identifyEdit.getEditableText().toString();
                    Intent intent = new Intent();
                    intent.putExtra(MOBILE , mobile);
                    intent.putExtra(CODE , code);
                    setResult(Activity.RESULT_OK , intent);
                    finish();
                }catch (Exception ex){

                }
            }
        });
    }

    /**
     * A non-empty country code is prefixed with a hyphen, so 852 and 12345678 become 852-12345678.
     * The phone-format check applies only when no code was entered. With a code, phone is never
     * empty, so 852 with a blank field passes as 852-.
     */
    private void submit() {
        // validate
        String phone = mobileEdit.getEditableText().toString();

        String phoneCode = phoneCodeEdit.getEditableText().toString();

        if(!phoneCode.isEmpty()){
            phone = phoneCode + "-" +phone;
        }

        if (TextUtils.isEmpty(phone)) {
            cn.landania.app.ui.utils.CommonUtils.showShortToastById(context, R.string.input_mobile);
            return;
        }
        if((phoneCode.isEmpty()) && (!cn.landania.app.ui.utils.StringUtils.isPhoneNumber(phone))) {
            cn.landania.app.ui.utils.CommonUtils.showShortToastText(context,"请填写正确的手机号码");
            return;
        }

        String coce = identifyEdit.getEditableText().toString();
        if (TextUtils.isEmpty(coce)) {
            cn.landania.app.ui.utils.CommonUtils.showShortToastById(context, R.string.input_identify);
            return;
        }




        verifyCode(phone, coce);
    }

    @OnClick(R.id.title_back)
    public void onFinish(View v){
        // Back reports RESULT_CANCELED with no data.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void initContent() {

        getCodeObject = new GetCodeObject(context, dialog, mobileEdit, identifyEdit, nextButton, getCodeButton , phoneCodeEdit , action);
        getCodeObject.ini();

        // The title asks to bind a mobile when the current user has no phone, and to verify it
        // otherwise.
        if(mApp.getUser_2() == null || mApp.getUser_2().getPhone() == null
                || cn.landania.app.ui.utils.StringUtils.isEmpty(mApp.getUser_2().getPhone()))
            titleView.setText(getString(R.string.bind_mobile));
        else
            titleView.setText(getString(R.string.verify_mobile));

        // One watcher is shared by both fields, so a change in either one re-evaluates the next
        // button from both values.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = mobileEdit.getText().toString().trim();
                String code = identifyEdit.getText().toString().trim();

                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                }
            }
        };
        mobileEdit.addTextChangedListener(textWatcher);
        identifyEdit.addTextChangedListener(textWatcher);

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_verify_mobile);
        ViewUtils.inject(this);
        // The dialog must exist before initContent, because it is handed to GetCodeObject and
        // dismissed in the verifyCode callbacks.
        dialog = new LoadingDialog(this);
        action = getIntent().getStringExtra(EXTRA_ACTION);
        loginObject = (LoginObject) getIntent().getSerializableExtra("LoginObject");

        initContent();

    }

}
