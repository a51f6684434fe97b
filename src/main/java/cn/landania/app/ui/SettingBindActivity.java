/*
 * Shows which third-party accounts (WeChat, QQ, Weibo) and which mobile number are linked to the
 * signed-in user, and lets each be linked or unlinked. Every resume calls init, which refreshes
 * the user from the server and then redraws the four buttons through initContent and toggleBtn.
 * The click handlers read the cached user field, so they do nothing until the first refresh
 * succeeds. Third-party work goes through one ThirdLoginObject set up in onCreate, whose bind and
 * unbind callbacks show a tip and then call init again. Mobile changes go to separate screens, and
 * coming back from them triggers onResume and so another refresh.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.LoginObject;
import cn.landania.app.model.ThirdLoginObject;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SettingBindActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult by the click handlers: the mobile screens use
     * 0x1 and the third-party unbind step uses 0x2.
     */
    public static final int INTENT_TO_BINDUNBIND_MOBILE = 0x1;
    public static final int INTENT_TO_BINDUNBIND_THIRD = 0x2;
    public static final int INTENT_TO_BINDUNBIND_MOBILE_PWD = 0x3;

    /**
     * Values written into LoginObject.third_type to say which provider an unbind is for.
     */
    private static final String WEIXIN_TYPE = "wx";
    private static final String QQ_TYPE = "qq";
    private static final String WEIBO_TYPE = "sina";



    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.title_left)
    private TextView leftTitleView;
    @ViewInject(R.id.setting_btn_bind_weixin)
    private Button weixinButton;
    @ViewInject(R.id.setting_btn_bind_qq)
    private Button qqButton;
    @ViewInject(R.id.setting_btn_bind_weibo)
    private Button weiboButton;
    @ViewInject(R.id.setting_btn_bind_mobile)
    private Button mobileButton;

    /**
     * Holds the activity itself, handed to ThirdLoginObject as its context.
     */
    private Context context = this;
    /**
     * Set only from the refresh callback in init; while it is still null, every click handler
     * ignores the tap.
     */
    private User user;
    /**
     * Created and wired in onCreate before any click can reach it, and shared by all three
     * third-party handlers.
     */
    ThirdLoginObject thirdLoginObject;
    /**
     * One dialog reused for every bind and unbind tip.
     */
    LoadingDialog dialog;

    public void init() {
        // Pulls fresh user data from the server; on failure nothing changes, so the buttons keep
        // whatever state they last showed.
        WalletRequests.refreshUserInfo(this, new WalletRequests.SimpleCallback() {
            @Override
            public void success(String message) {
                // Reads the refreshed user from the application object rather than from the
                // callback message.
                user = mApp.getUser_2();
                initContent();

            }

            @Override
            public void error(String message) {

            }
        });
    }

    public void initContent() {
        titleView.setText(R.string.setting_bind);

        // A flag equal to 1 counts as bound; any other value, including 0, shows the bind state.
        // The mobile counts as bound when the phone string is non-empty.
        toggleBtn(weixinButton, user.getBindWeixin() == 1);
        toggleBtn(weiboButton, user.getBindWeibo() == 1);
        toggleBtn(qqButton, user.getBindQq() == 1);
        toggleBtn(mobileButton, !TextUtils.isEmpty(user.getPhone()));
    }

    /**
     * Unbound buttons get the green border and the text "绑定" (bind); bound ones get the grey style
     * and "解绑" (unbind). The flag is also stored as the view tag.
     */
    public void toggleBtn(Button btn, boolean binded) {
        btn.setBackgroundResource(!binded ? R.drawable.selector_btn_green_border
                : R.drawable.selector_btn_grey_border);
        btn.setTextColor(getResources().getColor(
                !binded ? R.color.selector_btn_green_text : R.color.selector_btn_grey_text));
        btn.setText(binded ? "解绑" : "绑定");
        btn.setTag(binded);
    }

    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        finish();
    }

    @OnClick(R.id.setting_btn_bind_weixin)
    public void onWeixinClick(View view) {
        // The bound flag comes from the cached user, while the password flag is read fresh from
        // the application user. With a password flag of 1 the unbind is sent at once; otherwise
        // the LoginObject goes to UnBindStep2Activity under the "LoginObject" key with request
        // code INTENT_TO_BINDUNBIND_THIRD.
        if (user != null) {
            if (user.getBindWeixin() == 1) {//解绑
                LoginObject loginObject = new LoginObject();
                loginObject.setThird_type(WEIXIN_TYPE);
                if (mApp.getUser_2().getPassword() == 1) {
                    thirdLoginObject.unbind(loginObject);
                } else {
                    Intent intent = new Intent(this, UnBindStep2Activity.class);
                    intent.putExtra("LoginObject", loginObject);
                    startActivityForResult(intent, INTENT_TO_BINDUNBIND_THIRD);
                }
            } else {
                // Not bound yet: starts the WeChat login, which runs with bind mode on because
                // onCreate called setBind(true).
                thirdLoginObject.wechatLogin();
            }
        }
    }

    @OnClick(R.id.setting_btn_bind_qq)
    public void onQqClick(View view) {
        // Same flow as the WeChat handler, with QQ_TYPE and the QQ login.
        if (user != null) {
            if (user.getBindQq() == 1) {//解绑
                LoginObject loginObject = new LoginObject();
                loginObject.setThird_type(QQ_TYPE);
                if (mApp.getUser_2().getPassword() == 1) {
                    thirdLoginObject.unbind(loginObject);
                } else {
                    Intent intent = new Intent(this, UnBindStep2Activity.class);
                    intent.putExtra("LoginObject", loginObject);
                    startActivityForResult(intent, INTENT_TO_BINDUNBIND_THIRD);
                }
            } else {
                thirdLoginObject.qqLogin();
            }
        }
    }

    @OnClick(R.id.setting_btn_bind_weibo)
    public void onWeiboClick(View view) {
        // Same flow as the WeChat handler, with WEIBO_TYPE and the Weibo login.
        if (user != null) {
            if (user.getBindWeibo() == 1) {//解绑
                LoginObject loginObject = new LoginObject();
                loginObject.setThird_type(WEIBO_TYPE);
                if (mApp.getUser_2().getPassword() == 1) {
                    thirdLoginObject.unbind(loginObject);
                } else {
                    Intent intent = new Intent(this, UnBindStep2Activity.class);
                    intent.putExtra("LoginObject", loginObject);
                    startActivityForResult(intent, INTENT_TO_BINDUNBIND_THIRD);
                }
            } else {
                thirdLoginObject.weiboLogin();
            }
        }
    }

    @OnClick(R.id.setting_btn_bind_mobile)
    public void onBindMobileClick(View view) {
        if (user != null) {
            // A non-empty phone opens the unbind screen; an empty or null one opens the bind
            // screen. The redraw afterwards comes from onResume calling init when this screen is
            // back in front.
            if (!TextUtils.isEmpty(user.getPhone())) {//解绑
                startActivityForResult(new Intent(this, UnBindMobileActivity.class), INTENT_TO_BINDUNBIND_MOBILE);
            } else {//绑定
                startActivityForResult(new Intent(this, BindMobileActivity.class), INTENT_TO_BINDUNBIND_MOBILE);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ViewUtils.inject so the annotated views exist to be
        // looked up.
        setContentView(R.layout.activity_setting_bind);
        // Reports OK up front so the result is already in place whenever this screen finishes.
        setResult(Activity.RESULT_OK);
        ViewUtils.inject(this);
        dialog = new LoadingDialog(this);
        thirdLoginObject = new ThirdLoginObject(context);
        thirdLoginObject.setBind(true);
        // On a successful unbind the tip is shown first, and init runs only once it hides,
        // refreshing the user and redrawing the buttons.
        thirdLoginObject.setUnBindCallback(new AccountUtils.LoginCallback() {
            @Override
            public void error(String message) {
                dialog.showTip(R.drawable.ic_alert_white, message, true);
            }

            @Override
            public void success() {
                dialog.showTipWithCallback(R.drawable.ic_success_white, "解绑成功", true, new LoadingDialog.OnHideListener() {
                    @Override
                    public void onHide() {
                        init();
                    }
                });
            }
        });

        // The bind callback mirrors the unbind one and differs only in its success text.
        thirdLoginObject.setBindCallback(new AccountUtils.LoginCallback() {
            @Override
            public void error(String message) {
                dialog.showTip(R.drawable.ic_alert_white, message, true);
            }

            @Override
            public void success() {
                dialog.showTipWithCallback(R.drawable.ic_success_white, "绑定成功", true, new LoadingDialog.OnHideListener() {
                    @Override
                    public void onHide() {
                        init();
                    }
                });
            }
        });
        // Called after both callbacks and bind mode are set, so the object starts fully
        // configured.
        thirdLoginObject.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and on every return from the bind or unbind screens, so the buttons
        // follow the server state.
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets RESULT_OK again each time the screen leaves the foreground.
        setResult(Activity.RESULT_OK);
    }
}
