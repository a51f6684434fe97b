/*
 * Lets the user type a friend's invite code and submit it. onCreate injects the views, sets the
 * title and keeps the InviteData extra passed in by the invite screen; init and initView add
 * nothing more. onSubmit checks the code length, shows a progress tip and sends the code. On
 * success the tip shows the points from the passed data and the screen closes once the tip hides;
 * on error the tip is replaced by the server message.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.InviteData;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class InviteCodeInputActivity extends BaseActivity {
    @ViewInject(R.id.title_title)
    private TextView titleText;

    @ViewInject(R.id.input)
    private EditText inputEdit;

    private InviteData inviteData;

    private Context context = this;

    public void init(){
        initView();
    }

    public void initView(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_input);
        ViewUtils.inject(this);
        titleText.setText("输入邀请码");

        // Null when the activity is launched without the extra; read only for the points figure in
        // the success tip.
        inviteData = (InviteData)getIntent().getSerializableExtra("InviteData");
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.title_back)
    public void onFinish(View v){
        finish();
    }

    @OnClick(2131298155)
    public void onSubmit(View v){
        // The text is taken exactly as typed, without trimming, so spaces count toward the length.
        String code = inputEdit.getText().toString();
        // invite codes are six characters long
        if(code != null && code.length() == 6){
            // Declared final so both request callbacks can replace the tip on this same dialog.
            final LoadingDialog loadingDialog = (new LoadingDialog((Activity)context)).showTip(R.drawable.rotate_loading_white, "正在提交", false);
            ApiRequests.InviteApi.inputInviteCode((Activity)context, code, new ApiRequests.InviteCallback() {
                @Override
                public void success(String msg) {
                    // finish runs from the hide listener, so the screen closes only after the
                    // success tip has gone.
                    loadingDialog.showTipWithCallback(R.drawable.ic_success_white, "输入成功,获得" + inviteData.getIntegral() + "积分", true, new LoadingDialog.OnHideListener() {

                        @Override
                        public void onHide() {
                            finish();
                        }
                    });
                }

                @Override
                public void error(String msg) {
                    // The tip switches to the alert icon with the server's message, and the screen
                    // stays open for another try.
                    loadingDialog.showTip(R.drawable.ic_alert_white, msg, true);
                }

                @Override
                public void onSuccess(InviteData inviteData) {

                }
            });

        }else{
            // Any other length, for example 5 or 7 characters, shows a format error in a new
            // dialog, and no request is sent.
            new LoadingDialog((Activity)context)
                    .showTip(R.drawable.ic_alert_white, "邀请码格式不正确", true);
        }
    }

}
