/*
 * Runs the first registration screen, which collects a mobile number, an optional phone code and a
 * verification code, then opens the second registration screen. onCreate injects the views, reads
 * the LoginObject and the relate extras from the launching intent, builds the agreement text and
 * creates the GetCodeObject that drives the get-code button. Pressing the finish control first
 * requires the agreement box to be ticked, then validates the inputs, stops the code timer and
 * starts step 2 for a result. When step 2 returns RESULT_OK, this screen passes RESULT_OK to its
 * own caller, dispatches any relate payload and closes.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.GetCodeObject;
import cn.landania.app.model.LoginObject;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class RegistStep1Activity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.title_edit)
    private TextView editLink;

    @ViewInject(R.id.et_mobile)
    private EditText mobileInput;

    @ViewInject(R.id.get_indetify)
    private Button getCodeButton;

    @ViewInject(R.id.et_identify)
    private EditText identifyInput;

    @ViewInject(R.id.next_step)
    private Button nextButton;

    @ViewInject(R.id.phoneCode)
    private EditText phoneCodeInput;

    @ViewInject(R.id.hint_agreement)
    private CheckBox agreementCheck;

    private LoadingDialog loadingDialog;

    /**
     * Starts as whatever the launching intent carried; goToStep2 replaces it with a new object
     * built from the entered mobile and code.
     */
    LoginObject loginObject;
    /**
     * Taken from the launching intent. It is forwarded to the login flow from the title link, or
     * dispatched once registration completes; null means nothing is dispatched.
     */
    NotifyMsg.Relate relate;

    private Context context = RegistStep1Activity.this;

    /**
     * Request code used when starting step 2; onActivityResult reacts only to results carrying
     * this code.
     */
    private static final int REQUEST_STEP2 = 600;

    /**
     * Created in initContent during onCreate; onResume and goToStep2 both call cancleTimer on it,
     * so it must exist before either runs.
     */
    GetCodeObject getCodeObject;

    /**
     * setup the agreement CheckBox with link strings
     */
    private void setupAgreementText() {
        // The span ranges below index into this 24-character string: 11 to 17 covers the first
        // bracketed title (characters 11–16), and 18 to 24 covers the second (characters 18–23),
        // so both links end exactly at their closing brackets.
        SpannableStringBuilder agreementSpan = new SpannableStringBuilder("我已经阅读并同意示例网《用户协议》和《隐私政策》");
        agreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Navigator.openWebPage(context, "http://data.app-host.example/app/user_agreement.html", "用户协议");
            }
            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#5079EE"));
                paint.setUnderlineText(false);
            }
        }, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Navigator.openWebPage(context, "https://sdata.app-host.example/app/user_private_android.html", "隐私政策");
            }
            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#5079EE"));
                paint.setUnderlineText(false);
            }
        }, 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans never receive touches, and tapping the
        // text would only toggle the checkbox.
        agreementCheck.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the pressed link from flashing a background colour.
        agreementCheck.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        agreementCheck.setText(agreementSpan);
    }

    /**
     * check whether the agreement checked
     */
    private boolean checkAgreement() {
        if (agreementCheck.isChecked())
            return true;
        else {
            CommonUtils.showShortToastText(getApplicationContext(), "请同意示例网《用户协议》和《隐私政策》");
            return false;
        }
    }

    /**
     * 检查手机号、验证码是否有效合法，然后进入第二步
     */
    private void goToStep2() {
        String mobileStr = mobileInput.getEditableText().toString();
        String phoneCodeStr = phoneCodeInput.getEditableText().toString();
        // With a phone code, the value becomes code-dash-number; for example "86" and
        // "13800000000" give "86-13800000000", which is never empty.
        if(!phoneCodeStr.isEmpty()) {
            mobileStr = phoneCodeStr + "-" + mobileStr;
        }

        if (TextUtils.isEmpty(mobileStr)) {
            CommonUtils.showShortToastById(this, R.string.input_mobile);
            return;
        } else if(phoneCodeStr.isEmpty() && !StringUtils.isPhoneNumber(mobileStr)) {
            CommonUtils.showShortToastText(this, "请填写正确的手机号码");
            return;
        }
        String identifyStr = identifyInput.getEditableText().toString();
        if (TextUtils.isEmpty(identifyStr)) {
            CommonUtils.showShortToastById(this, R.string.input_identify);
            return;
        }

        // Stops the code countdown before leaving this screen.
        getCodeObject.cancleTimer();
        Intent intent = new Intent(this, RegistStep2Activity.class);

        loginObject = new LoginObject(mobileStr, identifyStr);
        intent.putExtra("LoginObject", loginObject);
        startActivityForResult(intent, REQUEST_STEP2);
    }

    /**
     * 第二步注册完成后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks are needed: only a successful return from the step 2 request finishes
        // registration here.
        if(resultCode == RESULT_OK && requestCode == REQUEST_STEP2) {
            setResult(RESULT_OK);
            if (relate != null) {
                LogUtils.e("TPush","onActivityResult");
                Navigator.dispatchRelate(context,relate);
            }
            finish();
        }

    }

    @OnClick(R.id.finish)
    public void onClick(View view) {
        // The agreement check runs first, so an unticked box shows its toast and no input
        // validation takes place.
        if (checkAgreement()) {
            goToStep2();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_step1);

        ViewUtils.inject(this);
        titleView.setText(getString(R.string.register));
        editLink.setText(getString(R.string.login));

        loadingDialog = new LoadingDialog(this);
        // May be null when the intent carried no LoginObject.
        loginObject = (LoginObject)getIntent().getSerializableExtra("LoginObject");
        relate = (NotifyMsg.Relate) getIntent().getSerializableExtra("relate");
        //  链接
        setupAgreementText();
        initContent();

    }

    /**
     * 初始化控件和值
     */
    private void initContent() {

        // The GetCodeObject receives the mobile, code and phone-code inputs and both buttons, plus
        // the "reg" mode string, so it can request and time codes for registration.
        getCodeObject = new GetCodeObject(context, loadingDialog, mobileInput, identifyInput, nextButton, getCodeButton, phoneCodeInput,"reg");
        getCodeObject.ini();
    }

    @OnClick(R.id.title_left)
    public void onFinish(View v) {
        finish();
    }

    @OnClick(R.id.title_edit)
    public void onRegister(View v) {
        // Switches to the login flow, passing the same relate payload along, and closes this
        // registration screen.
        AccountUtils.startOneLoginWithRelate(context, relate);
        finish();
    }

    public void finish(View v){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen becomes visible again, for example after returning from the
        // agreement pages or from step 2, any running code timer is stopped.
        getCodeObject.cancleTimer();
    }
}
