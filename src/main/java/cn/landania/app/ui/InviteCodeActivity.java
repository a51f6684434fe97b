/*
 * Shows the user's invite code, the number of friends invited and the points each side earns. init
 * shows loading and requests the invite data; onSuccess stores the data and calls initView, which
 * fills the texts and hides the code-entry link when inviteuid is positive. The entry link and the
 * share button act only once inviteData is set. The link opens InviteCodeInputActivity with the
 * data and closes this screen; the share button opens the share dialog with the title, content and
 * URL from the data.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.InviteData;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.widget.LoadableContainer;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.media.UMImage;

public class InviteCodeActivity extends BaseActivity {
    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;

    @ViewInject(R.id.code)
    private TextView codeText;

    @ViewInject(R.id.desc)
    private TextView descText;

    @ViewInject(R.id.title_title)
    private TextView titleText;

    @ViewInject(R.id.input)
    private TextView inputLink;

    private Context context = this;

    /**
     * Null until the request succeeds; both click handlers check it, so taps during loading or
     * after a failure do nothing.
     */
    private InviteData inviteData;

    /**
     * No retry listener is registered, so after a failure the message from error stays on screen.
     */
    public void init(){
        loadableContainer.showLoading();
        ApiRequests.InviteApi.getInviteCode((Activity)context, new ApiRequests.InviteCallback() {
            @Override
            public void success(String msg) {

            }

            @Override
            public void error(String msg) {
                loadableContainer.showFailedMessage(msg);
            }

            @Override
            public void onSuccess(InviteData inviteData) {
                InviteCodeActivity.this.inviteData = inviteData;
                initView();
            }
        });
    }

    public void initView(){
        // Shows content first, then replaces it with the unknown-error message if the callback
        // delivered null.
        loadableContainer.showContent();
        if(inviteData == null){
            loadableContainer.showFailedMessage(getResources().getString(R.string.error_unknown));
            return;
        }
        codeText.setText(inviteData.getInvitecode());
        // For example, invitenum 3 and integral 50 give two lines: one with the count 3, and one
        // with 50 points for each side.
        descText.setText("已经成功邀请" + inviteData.getInvitenum() +"位朋友\n成功邀请双方可各获得" + inviteData.getIntegral() + "积分");
        // a user who was already invited cannot enter a code
        if(inviteData.getInviteuid() > 0){
            inputLink.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        ViewUtils.inject(this);
        titleText.setText("邀请好友");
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

    @OnClick(R.id.input)
    public void onInput(View v){
        if(inviteData != null){
            Intent intent = new Intent(context, InviteCodeInputActivity.class);
            // Stored under "InviteData", the key that InviteCodeInputActivity reads back with
            // getSerializableExtra.
            intent.putExtra("InviteData", inviteData);
            context.startActivity(intent);
            // This screen closes, so going back from the input screen skips past it.
            finish();
        }
    }

    @OnClick(2131298155)
    public void onSubmit(View v){
        if(inviteData != null){
            // The share carries a fixed image, plus the title, content and link taken from
            // inviteData.
            UMImage image = new UMImage(context, "https://static.example/images/avatar.png");
            ShareDialogs.shareSimple((Activity)context, inviteData.getInviteTitle(), inviteData.getInviteContent(), inviteData.getShareurl(), image);
        }
    }
}
