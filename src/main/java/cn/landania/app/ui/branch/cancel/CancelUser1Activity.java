/*
 * Second step of closing an account. It reads LOG_OFF_MODE from the intent and shows either a
 * password form or a mobile-and-code form, then submits the entered values through
 * LogOffHelper.logOff. Only code mode builds a GetCodeObject, which drives the code-request button
 * for the logOff purpose. On success a toast is shown, and the session is cleared and the screen
 * closed only after the toast is dismissed. On error the failure message is shown and the form
 * stays open.
 */
package cn.landania.app.ui.branch.cancel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ToastUtils;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.GetCodeObject;
import cn.landania.app.service.AppBroadcasts;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.LogOffHelper;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.hjq.xtoast.XToast;

/**
 * 注销账号
 */
public class CancelUser1Activity extends BaseActivity {

    /**
     * Intent extra key. The value password selects password mode; any other value, or no value at
     * all, selects code mode.
     */
    public static final String LOG_OFF_MODE = "LOG_OFF_MODE";


    @BindView(R.id.title_title)
    TextView title;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.view_password)
    LinearLayout view_password;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.view_identify)
    LinearLayout view_identify;
    @BindView(R.id.phoneCode)
    EditText phoneCode;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_identify)
    EditText et_identify;
    @BindView(R.id.get_indetify)
    Button mGetIndetifyText;
    @BindView(R.id.log_off_account_number_but)
    Button mNextStep;
    /**
     * Created only in code mode, so it stays null in password mode.
     */
    GetCodeObject codeObject;
    private Context context = this;
    private String logOffMode;//注销方式，password表示用密码注销，否则用验证码注销
    private LoadingDialog dialog;

    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_user1);
        unbinder = ButterKnife.bind(this);
        // initContent creates a second dialog that replaces this one, and the second dialog is the
        // one given to GetCodeObject.
        dialog = new LoadingDialog(this);
        // Must run after ButterKnife.bind, because initPage writes to the bound views.
        initPage();
    }


    private void initContent() {
        dialog = new LoadingDialog(this);
        // The area-code, mobile and code fields and both buttons are handed over, and ini is
        // called right after construction.
        codeObject = new GetCodeObject(this, dialog, et_mobile, et_identify, mNextStep, mGetIndetifyText, phoneCode, "logOff");
        codeObject.ini();
    }

    private void initPage() {
        title.setText(R.string.log_off_account_number2);
        //set the title and body accordingly
        logOffMode = getIntent().getStringExtra(LOG_OFF_MODE);
        LogUtils.d("logOffMode = " + logOffMode);
        // TextUtils.equals accepts null, so a missing extra falls through to code mode.
        if (TextUtils.equals(logOffMode, "password")) {
            hint.setText(R.string.log_off_account_number_hint1);
            view_password.setVisibility(View.VISIBLE);
            view_identify.setVisibility(View.GONE);
        } else {
            hint.setText(R.string.log_off_account_number_hint2);
            view_password.setVisibility(View.GONE);
            view_identify.setVisibility(View.VISIBLE);
            initContent();
        }
    }

    @OnClick({
            R.id.title_left,
            R.id.log_off_account_number_but,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.log_off_account_number_but:
                submitLogOff();
                break;
        }
    }

    private void submitLogOff() {
        // All four fields are read in both modes, even though the unused form is hidden, and all
        // four are passed to logOff.
        String pwd = et_password.getEditableText().toString();
        String mobile = et_mobile.getEditableText().toString();
        String areaCode = phoneCode.getEditableText().toString();
        String indentyCode = et_identify.getEditableText().toString();

        if (TextUtils.equals(logOffMode, "password")) {
            if (TextUtils.isEmpty(pwd)) {
                CommonUtils.showShortToastText(context, "请输入密码");
                return;
            }
        } else {
            // An area code is joined in front with a hyphen. For example, area 852 and mobile
            // 91234567 give 852-91234567.
            if (!areaCode.isEmpty()) {
                mobile = areaCode + "-" + mobile;
            }

            // Once an area code has been joined this check always passes: 852 with a blank number
            // still gives 852-.
            if (TextUtils.isEmpty(mobile)) {
                CommonUtils.showShortToastById(this, R.string.input_mobile);
                return;
            }

            // The number format is checked only when there is no area code. A number entered with
            // an area code is not validated here.
            if (areaCode.isEmpty() && !StringUtils.isPhoneNumber(mobile)) {
                CommonUtils.showShortToastText(this, "请填写正确的手机号码");
                return;
            }

            if (TextUtils.isEmpty(indentyCode)) {
                CommonUtils.showShortToastById(this, R.string.input_identify);
                return;
            }
        }
        // The raw areaCode is passed separately from the already-joined mobile, so the helper
        // receives both.
        LogOffHelper.logOff((Activity) context, logOffMode, areaCode, mobile, indentyCode, pwd, new LogOffHelper.LogOffCallback() {
            @Override
            public void error(String tips) {
                ToastUtils.showFailureAutoHide((AppCompatActivity) context, tips);
            }

            @Override
            public void success(String tips) {
                ToastUtils.showSuccessAutoHide((AppCompatActivity) context, tips)
                        .setOnToastLifecycle(new XToast.OnLifecycle() {
                            @Override
                            public void onDismiss(XToast<?> toast) {
                                // Local session cleanup waits until the toast is dismissed. The
                                // user data is cleared, then message counts, then the login-state
                                // broadcast, then the screen closes.
                                XToast.OnLifecycle.super.onDismiss(toast);
                                mApp.getAccessTokenManager().clearUser();
                                AppPrefs.MsgNotifyPrefs.clearAllMsgCounts(context);
                                AppBroadcasts.sendLoginStateChange(context);
                                CancelUser1Activity.this.finish();
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because unbinder is set only once bind has run in onCreate.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
