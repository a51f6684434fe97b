/*
 * Screen offering one-tap phone-number login plus other sign-in routes. onCreate binds views,
 * reads the optional relate extra, and runs init, which measures the screen and checks the
 * JVerification SDK; if verification is unavailable, it hands off to the regular login screen and
 * closes. After the agreement box is ticked, the one-tap button shows a loading dialog, installs a
 * dialog-style authorization UI sized from the screen, and starts loginAuth, whose result goes to
 * ThirdLoginObject. The social buttons also require the agreement and delegate to
 * ThirdLoginObject, while the title and login buttons open register or password login and finish.
 */
package cn.landania.app.ui.branch.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.ThirdLoginObject;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.dialog.LoadingDialog;

public class OneLoginActivity  extends BaseActivity {
    private static final String TAG = "OneLoginActivity";

    /**
     * This is the only request code onActivityResult reacts to.
     */
    private static final int REQUEST_LOGIN = 600;

    private Context context;
    @BindView(R.id.title_edit)
    TextView mTitleEdit;
    @BindView(R.id.one_login_but)
    TextView oneLoginBut;
    @BindView(R.id.hint_agreement)
    CheckBox hintAgreement;


    NotifyMsg.Relate relate;
    ThirdLoginObject loginObject;
    private LoadingDialog loadingDialog;

    /**
     * Screen sides in pixels, independent of orientation and filled by init; minSide sets the
     * one-tap dialog width.
     */
    private int maxSide;
    private int minSide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_login);
        ButterKnife.bind(this);
        context = this;
        // getSerializableExtra returns null when the extra is absent, and relate is forwarded
        // unchanged to loginObject and to the register and login screens.
        relate = (NotifyMsg.Relate) getIntent().getSerializableExtra("relate");
        loginObject = new ThirdLoginObject(OneLoginActivity.this);

        // init must run before initView and any click, since it creates loadingDialog and fills
        // minSide; if it calls finish, initView still runs, because finish only schedules closing.
        init();
        initView();
        initListeners();

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.0, 50 dp gives
     * 100.5 and returns 100. If reading the density throws, the dp value is returned unchanged as
     * pixels.
     */
    private int dpToPx(Context context, float dp) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        } catch(Exception e) {
            return (int) dp;
        }
    }

    private void setupAgreementText(){
        String strFull = "我已经阅读并同意示例网《用户协议》和《隐私政策》";
        SpannableStringBuilder builder = new SpannableStringBuilder(strFull);
        // Offsets index the 24-character string: 11 to 16 is the first bracketed title with its
        // brackets (end 17 is exclusive), and 18 to 23 is the second, so changing the text means
        // recomputing both ranges.
        int start = 11;
        int end = 17;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.openWebPage(context, "http://data.liquorapp.example/app/user_agreement.html", "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(Color.parseColor("#5079EE"));
                textPaint.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = 18;
        end =  24;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.openWebPage(context, "https://sdata.liquorapp.example/app/user_private_android.html", "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(Color.parseColor("#5079EE"));
                textPaint.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for ClickableSpan taps to fire, and the transparent
        // highlight hides the press colour on the spans.
        hintAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        hintAgreement.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        hintAgreement.setText(builder);
    }

    /**
     * Gate for the one-tap and three social buttons; a false result also shows a toast asking the
     * user to accept both documents.
     */
    private boolean isAgreementChecked(){
        if (hintAgreement.isChecked()){
            return true;
        } else {
            CommonUtils.showShortToastText(getApplicationContext(), "请同意示例网《用户协议》和《隐私政策》");
            return false;
        }
    }

    /**
     * Assembles the authorization-page configuration passed to setCustomUIWithConfig; it reads
     * minSide, so it is only valid after init has measured the display.
     */
    private JVerifyUIConfig buildVerifyUiConfig() {
        // The dialog width is the shorter screen side in dp minus this 60 dp gap: a 1080 px side
        // at density 3.0 gives 360 dp, so the dialog is 300 wide and a fixed 300 high.
        int space = 60;

        //授权页样式设置
        int dialogW = pxToDp(this, minSide) - space;
        int dialogH = 300;
        JVerifyUIConfig.Builder dialogBuilder = new JVerifyUIConfig.Builder()
                .setDialogTheme(dialogW, dialogH, 0, 0, false);

        //logo
        dialogBuilder.setLogoHidden(true);

        //号码栏
        int topOffset = 104;
        // These vertical offsets stack the number field, then the slogan, then the login button,
        // from the top of the dialog downward.
        dialogBuilder.setNumFieldOffsetY(topOffset);
        dialogBuilder.setNumberColor(0xFF000000);

        //副标题
        dialogBuilder.setSloganOffsetY(135);
        dialogBuilder.setSloganTextColor(0xFFD0D0D9);

        //一键登录按钮
        dialogBuilder.setLogBtnOffsetY(161);
        dialogBuilder.setPrivacyOffsetY(15);
        dialogBuilder.setCheckedImgPath("cb_chosen");
        dialogBuilder.setUncheckedImgPath("cb_unchosen");

        //号码栏
        dialogBuilder.setNumberColor(0xFF222328);

        //登录按钮
        dialogBuilder.setLogBtnImgPath("common_btn_yellow_gradient");
        dialogBuilder.setPrivacyState(true);
        dialogBuilder.setLogBtnText("一键登录");

        dialogBuilder.setLogBtnHeight(44);
        dialogBuilder.setLogBtnWidth(250);

        dialogBuilder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        dialogBuilder.setPrivacyState(false);
        dialogBuilder.setPrivacyText("我已经阅读《", "", "", "》并授权示例网获取本机号码");
        dialogBuilder.setPrivacyCheckboxHidden(false);
        dialogBuilder.setPrivacyTextCenterGravity(true);
        dialogBuilder.setPrivacyTextSize(10);


        /* 自定义布局，水平居中，距离顶部50dp */
        LinearLayout customView = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParamCustmer = new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header row is pinned to the top and centred 50 dp down; dpToPx converts the value
        // because setMargins takes pixels.
        layoutParamCustmer.setMargins(0, dpToPx(this,  50), 0, 0);
        layoutParamCustmer.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamCustmer.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParamCustmer.setLayoutDirection(LinearLayout.HORIZONTAL);
        customView.setLayoutParams(layoutParamCustmer);

        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.ic_launcher);
        TextView title = new TextView(this);
        title.setText("示例网");
        title.setTextSize(17);
        title.setTextColor(0xFF000000);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.setMargins(0, 0, dpToPx(this, 6), 0);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.setMargins(0, 0, dpToPx(this, 4), 0);
        customView.addView(logo, iconParams);
        customView.addView(title, titleParams);
        customView.setGravity(Gravity.CENTER);
        // The boolean controls whether tapping the view closes the authorization page, so the
        // header passes false and the close icon below passes true.
        dialogBuilder.addCustomView(customView, false, null);

        //自定义关闭按钮
        ImageView btn = new ImageView(this);
        RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpBtn.setMargins(0, dpToPx(this, 10), dpToPx(this, 10), 0);
        lpBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lpBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        btn.setLayoutParams(lpBtn);
        btn.setImageResource(R.drawable.icon_close);
        dialogBuilder.addCustomView(btn, true, null);

        return dialogBuilder.build();
    }

    /**
     * Inverse of dpToPx with the same half-up rounding, but it does not catch a failure to read
     * the density.
     */
    private int pxToDp(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    private void init() {
        loadingDialog = new LoadingDialog(this);

        //获取屏幕宽高
        Display display = this.getWindowManager().getDefaultDisplay();
        Point output = new Point();
        display.getSize(output);
        int w = output.x;
        int h = output.y;
        // Ordering by length, not by width or height, makes the dialog width independent of
        // rotation: a 1920x1080 landscape display still yields minSide 1080.
        if (w > h) {
            maxSide = w;
            minSide = h;
        } else {
            maxSide = h;
            minSide = w;
        }

        // loginObject must be initialized here, before any button handler calls its login methods;
        // relate is passed on to it as well.
        loginObject.init();
        loginObject.setRelate(relate);

        boolean infoSuccess = JVerificationInterface.isInitSuccess();
        // One-tap login needs both SDK initialization and verify support; otherwise the activity
        // immediately opens the relate-aware login screen and closes.
        if(JVerificationInterface.checkVerifyEnable(this) && infoSuccess){

        }else{
            AccountUtils.startLoginWithRelate(context, relate);
            finish();
        }
    }

    private void initView() {
        mTitleEdit.setText(getString(R.string.register));
        setupAgreementText();
    }


    private void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 600 closes this screen; any other result keeps it
        // open.
        if (resultCode == RESULT_OK){
            if (REQUEST_LOGIN == requestCode){
                finish();
            }
        }
    }

    @OnClick({R.id.title_edit, R.id.one_login_but, R.id.title_left, R.id.weixin, R.id.sina_weibo, R.id.qq, R.id.login_but})
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.title_edit:
                // The title and login buttons skip the agreement check and finish this screen
                // after starting the other one, carrying relate along.
                AccountUtils.startRegistWithRelate(context, relate);
                finish();
                break;
            case R.id.one_login_but:
                if (isAgreementChecked()) {
                    // The loading tip is dismissed in onResult for every result code.
                    loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
                    // The configuration is rebuilt on each tap and must be set before loginAuth
                    // for the authorization page to use it.
                    JVerificationInterface.setCustomUIWithConfig(buildVerifyUiConfig());
                    JVerificationInterface.loginAuth(OneLoginActivity.this,
                            new VerifyListener() {
                                @Override
                                public void onResult(final int code, final String content, String operator) {
                                    loadingDialog.dismiss();
                                    // The login handling and the toast are posted with
                                    // runOnUiThread because onResult is not assumed to run on the
                                    // main thread.
                                    OneLoginActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Code 6000 passes the returned content to
                                            // commonOneLogin, 6002 ends silently, and every other
                                            // code shows a toast suggesting another login method.
                                            if (code == 6000) {
                                                loginObject.commonOneLogin(content);
                                            } else if (code != 6002) {
                                                CommonUtils.showShortToastText(getApplicationContext(), "一键登录失败，或尝试其他登录方式");
                                            }
                                        }
                                    });
                                }
                            });
                }
                break;
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.login_but:
                AccountUtils.startLoginWithRelate(context, relate);
                finish();
                break;
            case R.id.weixin: // 微信
                if (isAgreementChecked()) {
                    loginObject.wechatLogin();
                }
                break;
            case R.id.sina_weibo: // 微博
                if (isAgreementChecked()) {
                    loginObject.weiboLogin();
                }
                break;
            case R.id.qq: // qq
                if (isAgreementChecked()) {
                    loginObject.qqLogin();
                }
                break;
        }
    }
}
