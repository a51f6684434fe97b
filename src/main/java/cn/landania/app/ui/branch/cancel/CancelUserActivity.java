/*
 * First step of closing an account. The log-off button does nothing until the user ticks an
 * agreement box whose text links to the closing-terms page. Once ticked, it asks
 * LogOffHelper.preLogOff for the closing mode. On success it opens the second step with that mode
 * and finishes; on error it shows the message and stays.
 */
package cn.landania.app.ui.branch.cancel;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.common.ToastUtils;
import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.LogOffHelper;
import cn.landania.app.ui.utils.Navigator;

import com.talnovik.base.base.BaseActivity;

/**
 * 注销账号
 */
public class CancelUserActivity extends BaseActivity {

    @BindView(R.id.title_title)
    TextView title;

    @BindView(R.id.hint_agreement)
    CheckBox hintAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_user;
    }

    @Override
    protected void initPage() {
        super.initPage();
        title.setText(R.string.log_off_account_number);
        initAgreementText();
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
                // An unticked box shows a toast inside checkAgreed, and no request is sent.
                if (checkAgreed()) {
                    requestLogOff();
                }
                break;
        }
    }

    private void requestLogOff() {

        LogOffHelper.preLogOff(mContext, new LogOffHelper.LogOffCallback() {
            @Override
            public void error(String tips) {
                ToastUtils.showFailureAutoHide(mContext, tips);
            }

            @Override
            public void success(String mode) {
                Navigator.openCancelAccount(mContext, mode);
                // Finishing here means that going back from the next step does not return to this
                // screen.
                CancelUserActivity.this.finish();
            }
        });
    }

    private void initAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder("请阅读并同意示例站注销账号须知");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Navigator.openWebPage(mContext,
                        "http://data.example/html/logOff.php",
                        "注销账号须知");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#5079EE"));
                ds.setUnderlineText(false);
            }
        };
        // Indexes 6 to 15 cover the last nine of the fifteen characters, the terms title after
        // 请阅读并同意. Only that part is tappable and recoloured, so changing the text means
        // recomputing both bounds.
        builder.setSpan(clickableSpan, 6, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what passes taps to the span; without it the text would only be
        // coloured.
        hintAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection flash when the link is pressed.
        hintAgreement.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        hintAgreement.setText(builder);
    }

    private boolean checkAgreed() {
        if (hintAgreement.isChecked()) {
            return true;
        } else {
            // Uses the application context, so the toast does not depend on this activity's
            // window.
            CommonUtils.showShortToastText(getApplicationContext(), "请同意示例站注销账号须知");
            return false;
        }
    }
}
