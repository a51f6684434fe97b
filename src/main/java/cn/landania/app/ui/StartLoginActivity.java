/*
 * Offers login choices: Weibo, WeChat and QQ go through a ThirdLoginObject, while code login,
 * plain login and registration go through AccountUtils. The optional Relate from the intent is
 * passed on to each path, so the destination survives login. Code login, login and register finish
 * this screen right after starting their flow.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.ThirdLoginObject;
import cn.landania.app.ui.utils.AccountUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class StartLoginActivity extends BaseActivity {
    private Context context = this;

    /**
     * A result carrying this request code with RESULT_OK closes the screen.
     */
    private static final int loginRequestCode = 600;
    NotifyMsg.Relate relate;
    ThirdLoginObject thirdLogin;

    /**
     * thirdLogin must already be constructed; onCreate builds it just before calling this.
     */
    private void initContent() {
        thirdLogin.init();
        thirdLogin.setRelate(relate);
    }

    @OnClick({R.id.sina_weibo, R.id.weixin, R.id.qq, R.id.codeLogin})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.sina_weibo:
                thirdLogin.weiboLogin();
                break;
            case R.id.weixin:
                thirdLogin.wechatLogin();
                break;
            case R.id.qq:
                thirdLogin.qqLogin();
                break;
            case R.id.codeLogin:
                AccountUtils.startOneLoginWithRelate(context, this.relate);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_login);
        ViewUtils.inject(this);
        thirdLogin = new ThirdLoginObject(context);

        // The extra may be absent, in which case a null relate is passed on to every login path.
        relate = (NotifyMsg.Relate) getIntent().getSerializableExtra("relate");
        initContent();
    }

    @OnClick(2131298103)
    public void onFinish(View v){
        finish();
    }

    @OnClick(R.id.login)
    public void onLogin(View v) {
        AccountUtils.startOneLoginWithRelate(context, this.relate);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == loginRequestCode){
                finish();
            }
        }
    }

    @OnClick(R.id.register)
    public void onRegister(View v) {
        AccountUtils.startRegistWithRelate(context,this.relate);
        finish();
    }
}
