/*
 * Sign-in screen offering username/password login, QQ, WeChat and Weibo login, a code-login path,
 * password recovery and registration. ThirdLoginObject is created in onCreate, and the login
 * buttons that use it hand the login work to it. It is set up with the "relate" value read from
 * the launching intent, and that same value is forwarded when switching to code login or
 * registration. Password and social logins are refused until the agreement checkbox is ticked,
 * whose label carries two clickable spans that open the agreement pages in a web view. A
 * registration result of RESULT_OK closes this screen.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.ThirdLoginObject;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * Request code compared in onActivityResult; only a RESULT_OK that comes back with this code
     * finishes the screen.
     */
    private static final int REQUEST_REGISTER = 600;
    @ViewInject(R.id.title_title)
    private TextView titleText;
    @ViewInject(R.id.title_edit)
    private TextView rightTitleText;
    @ViewInject(R.id.et_username)
    private EditText usernameInput;
    @ViewInject(R.id.et_password)
    private EditText passwordInput;
    @ViewInject(R.id.hint_agreement)
    private CheckBox agreementCheckBox;
    private Context context = this;
    /**
     * Created in onCreate, so the click handlers that use it depend on onCreate having already
     * run.
     */
    ThirdLoginObject thirdLoginObject;

    /**
     * Null when the launching intent carried no "relate" extra; it is passed on unchanged in that
     * case.
     */
    NotifyMsg.Relate relate;

    @OnClick(R.id.backIcon)
    public void onFinish(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_REGISTER) {
            finish();
        }
    }

    private void setupAgreementText() {
        // The span offsets below are character indexes into this literal, so changing the text
        // means moving them as well.
        SpannableStringBuilder style = new SpannableStringBuilder("我已经阅读并同意示例网《用户协议》和《隐私政策》");
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String userAgreementUrl = "http://data.spirits.example/app/user_agreement.html";
                Navigator.openWebPage(context, userAgreementUrl , "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置超链接的颜色为蓝色
                ds.setColor(Color.parseColor("#5079EE"));
                ds.setUnderlineText(false);
            }
        }, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//下标11到17是《用户协议》
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String privateUrl = "https://sdata.spirits.example/app/user_private_android.html";
                Navigator.openWebPage(context, privateUrl , "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置超链接的颜色为蓝色
                ds.setColor(Color.parseColor("#5079EE"));
                ds.setUnderlineText(false);
            }
        }, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//下标18到24是《隐私政策》

        agreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        // A transparent highlight stops a tapped span from flashing a selection background over
        // the checkbox label.
        agreementCheckBox.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        agreementCheckBox.setText(style);
    }

    /**
     * Returns true only when the box is ticked; otherwise it shows a toast and returns false so
     * the caller skips the login.
     */
    private boolean checkAgreement() {
        if (agreementCheckBox.isChecked())
            return true;

        CommonUtils.showShortToastText(getApplicationContext(), "请同意示例网《用户协议》和《隐私政策》");
        return false;
    }

    /**
     * Called once from onCreate after relate is read, so setRelate receives the intent's value,
     * which may be null.
     */
    private void initContent() {
        thirdLoginObject.init();
        thirdLoginObject.setRelate(relate);
    }

    @OnClick({R.id.login, R.id.forget, R.id.qq, R.id.weixin, R.id.sina_weibo, R.id.codeLogin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.codeLogin:
                // Finishing right after starting the other flow removes this screen from the back
                // stack.
                AccountUtils.startOneLoginWithRelate(context, relate);
                finish();
                break;
            case R.id.forget:
                Intent forget = new Intent(getApplicationContext(),
                        ForgetActivity.class);
                forget.putExtra(
                        "title",
                        getString(R.string.forget_password_title));
                startActivity(forget);
                break;
            case R.id.login:
                // Because of trim, input made only of spaces counts as empty, and the password
                // also has its outer spaces stripped before it is sent.
                String username = usernameInput.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    CommonUtils.showShortToastText(
                            getApplicationContext(),
                            "请输入用户名");
                    return;
                }
                String password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    CommonUtils.showShortToastText(
                            getApplicationContext(),
                            "请输入密码");
                    return;
                }

                // The agreement is checked after the field checks, so an empty username with an
                // unticked box shows only the username toast.
                if(!checkAgreement())
                    break;

                thirdLoginObject.commonLogin(username, password);

                break;
            case R.id.qq:
                // The social logins skip field validation; only the agreement tick is required.
                if(!checkAgreement())
                    break;
                thirdLoginObject.qqLogin();
                break;
            case R.id.weixin:
                if(!checkAgreement())
                    break;
                thirdLoginObject.wechatLogin();

                break;
            case R.id.sina_weibo:
                if(!checkAgreement())
                    break;
                thirdLoginObject.weiboLogin();

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        titleText.setText(getString(R.string.login));
        rightTitleText.setText(getString(R.string.register));
        thirdLoginObject = new ThirdLoginObject(context);
        // getSerializableExtra returns null when the extra is absent, which is how relate can end
        // up null.
        relate = (NotifyMsg.Relate) getIntent().getSerializableExtra("relate");
        setupAgreementText();
        initContent();
    }

    @OnClick(R.id.title_edit)
    public void onRegister(View v) {
        // Finishes at once, so returning from registration does not come back to this screen.
        AccountUtils.startRegistWithRelate(context, relate);
        finish();
    }
}
