/*
 * Shows whether the signed-in user has set a login password and a pay password, and routes taps on
 * those rows and on account cancellation to the matching screens. init fills both hint texts from
 * the user object held by mApp. It runs in onCreate and again in onResume, so coming back from a
 * password screen refreshes the hints. Each click handler first sends a logged-out user to the
 * login flow instead of opening anything.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.branch.cancel.CancelUserActivity;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.Navigator;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SettingAccountSecurityActivity extends BaseActivity{

    @ViewInject(R.id.title_title)           private TextView titleText;
    @ViewInject(R.id.login_password_hint)   private TextView loginPasswordHint;
    @ViewInject(R.id.pay_password_hint)     private TextView payPasswordHint;

    private Context context     = this;

    public void init(){
        titleText.setText(getString(R.string.setting_security_title));
        // With no user object, both hints keep their layout text.
        if(mApp.getUser_2() != null){
            // The password state is an int flag, where 0 means not set and any other value means
            // set.
            if(mApp.getUser_2().getPassword() == 0){
                loginPasswordHint.setText("尚未设置登录密码");
            }else{
                loginPasswordHint.setText("建议定期修改");
            }
            // The pay-password flag follows the same rule: 0 means not set.
            if(mApp.getUser_2().getPay_pwd() == 0){
                payPasswordHint.setText("尚未设置支付密码");
            }else{
                payPasswordHint.setText("点击修改支付密码");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ViewUtils.inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        finish();
    }

    @OnClick(R.id.login_password_modify)
    public void onModifyClick(View view) {
        if(!mApp.isLogin()){
            AccountUtils.startOneLogin(context);
        }else {
            if (mApp.getUser_2() != null) {
                // A user without a phone number must bind one first; the bind screen is started
                // with type 1 for a result under request code 1.
                if (TextUtils.isEmpty(mApp.getUser_2().getPhone())) {
                    Intent intent = new Intent(context, BindMobileActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1);
                } else {
                    // With a phone on record, the forgot-password screen is reused and titled as a
                    // password change.
                    Intent intent = new Intent(getApplicationContext(), ForgetActivity.class);
                    intent.putExtra("title", getString(R.string.modify_password));
                    startActivity(intent);
                }
            }
        }
    }

    @OnClick(R.id.pay_password_modify)
    public void onPayClick(View view) {
        if(!mApp.isLogin()){
            AccountUtils.startOneLogin(context);
        }else{
            // A pay-password flag of 0 opens the setup flow; any other value opens the edit flow.
            if (mApp.getUser_2().getPay_pwd() == 0) {
                Navigator.openSetPayPassword(context);
            } else {
                Navigator.openEditPayPassword(context);
            }
        }
    }

    @OnClick(R.id.cancel_user)
    public void onCancel(View view){
        if(!mApp.isLogin()){
            AccountUtils.startOneLogin(context);
        }else{
            startActivity(new Intent(this, CancelUserActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every return to this screen, so flags changed elsewhere show without
        // recreating the activity.
        init();
    }
}
