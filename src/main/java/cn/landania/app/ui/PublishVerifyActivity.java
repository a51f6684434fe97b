/*
 * Checks with the server whether the current user may publish a post or a wine-cellar entry, then
 * either forwards straight to the matching editor or shows a checklist of requirements. onCreate
 * reads the type from the intent, folding TYPE_POS_RATE into TYPE_POST with a flag, and init
 * fetches a PublishVerify asynchronously. The fetch callback stores the result in publishVerify
 * and calls initView, which routes on type and getCanAdd. iniArcView fills every checklist row
 * from publishVerify, and iniWineView reuses it with another title. onResume repeats init once a
 * first result exists, so returning from another screen such as SettingBindActivity runs the check
 * again.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.PublishVerify;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.StringUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PublishVerifyActivity extends BaseActivity {

    /**
     * Values for EXTRA_TYPE; onCreate rewrites TYPE_POS_RATE to TYPE_POST before any fetch, so the
     * server and initView only see TYPE_POST or TYPE_MINE_WINE from these three.
     */
    public  static  final  int  TYPE_POST=1;
    public  static  final  int  TYPE_POS_RATE=2;
    public  static  final  int  TYPE_MINE_WINE=4;

    /**
     * Intent extra read in onCreate; when it is absent the type becomes -1, which initView reports
     * as an unknown error.
     */
    public  static  final  String EXTRA_TYPE="extraType";

    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;
    @ViewInject(R.id.title_title)
    private TextView titleText;

    /**
     * Latest server result; it stays null until the first fetch succeeds, and onResume uses that
     * null to decide whether to refetch.
     */
    PublishVerify publishVerify;

    @ViewInject(R.id.gap_txt)
    private TextView gapText;
    @ViewInject(R.id.level)
    private View levelView;
    @ViewInject(R.id.level_txt)
    private TextView levelText;
    @ViewInject(R.id.level_ic)
    private View levelIcon;
    @ViewInject(R.id.btn_update)
    private  TextView updateButton;
    @ViewInject(R.id.phone)
    private View phoneView;
    @ViewInject(R.id.phone_txt)
    private TextView phoneText;
    @ViewInject(R.id.weixin)
    private  View weixinView;
    @ViewInject(R.id.weixin_txt)
    private TextView weixinText;

    @ViewInject(R.id.status_txt)
    private  TextView statusText;
    @ViewInject(R.id.count_all_txt)
    private  TextView totalCountText;
    @ViewInject(R.id.count_txt)
    private  TextView surplusCountText;
    @ViewInject(R.id.tip)
    private TextView tipText;

    private Context context=this;

    /**
     * Verify type after onCreate's mapping; it is also sent to fetchPublishVerify and selects the
     * branch in initView.
     */
    int type;

    Article article;

    /**
     * Set only when the caller asked for TYPE_POS_RATE, so that the post editor is opened with the
     * extra cate value.
     */
    boolean fromPosRate=false;

    /**
     * Needs publishVerify and its getMyUserInfo to be non-null. Each row uses the green color when
     * its rule is met and the orange-red color when it is not.
     */
    public  void  iniArcView(){
        loadableContainer.showContent();
        titleText.setText("发布贴子");

        // A time limit of zero means no wait is left; any other value is shown as a remaining
        // duration formatted by DateTimeUtils.formatDuration.
        if (publishVerify.getTimeLimit()==0) {
            gapText.setText("通过");
            gapText.setTextColor(getResources().getColor(R.color.color_9dcc64));
        }else {
            gapText.setText("剩余" + DateTimeUtils.formatDuration(publishVerify.getTimeLimit()));
            gapText.setTextColor(getResources().getColor(R.color.color_e66236));
        }
        // A minimum level of zero hides the level row, but its text and button are still set
        // below.
        if (publishVerify.getSendMinLevel() == 0) {
            levelView.setVisibility(View.GONE);
        }
        levelText.setText("用户等级" + publishVerify.getSendMinLevel() + "级");
        // Example: VIP level 3 against a minimum of 5 fails this test, so the upgrade label and
        // the level icon are shown.
        if (publishVerify.getMyUserInfo().getVip_level() >= publishVerify.getSendMinLevel()) {
            updateButton.setText("通过");
            updateButton.setTextColor(getResources().getColor(R.color.color_9dcc64));
            levelIcon.setVisibility(View.GONE);
        } else {
            updateButton.setText("去升级");
            levelIcon.setVisibility(View.VISIBLE);
            updateButton.setTextColor(getResources().getColor(R.color.color_e66236));
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // The phone row appears only when the server requires a phone; the bound state comes from
        // whether the user's phone string is empty.
        if (publishVerify.getSendNeedPhone() > 0) {
            phoneView.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(publishVerify.getMyUserInfo().getPhone())) {
                phoneText.setText("已绑定");
                phoneText.setTextColor(getResources().getColor(R.color.color_9dcc64));
            } else {
                phoneText.setText("去绑定");
                // Passes the user's id, current QQ, Weibo and WeChat binding flags and phone to
                // SettingBindActivity; onResume refetches when this activity comes back.
                phoneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SettingBindActivity.class);
                        intent.putExtra("id", publishVerify.getMyUserInfo().getId());
                        intent.putExtra("bindQq", publishVerify.getMyUserInfo().getBindQq());
                        intent.putExtra("bindWeibo", publishVerify.getMyUserInfo().getBindWeibo());
                        intent.putExtra("bindWx", publishVerify.getMyUserInfo().getBindWeixin());
                        intent.putExtra("phone", publishVerify.getMyUserInfo().getPhone());
                        startActivity(intent);
                    }
                });
                phoneText.setTextColor(getResources().getColor(R.color.color_e66236));
            }
        } else {
            phoneView.setVisibility(View.GONE);
        }
        // Same pattern as the phone row, but the bound state comes from the numeric getBindWeixin
        // flag being above zero instead of from a string.
        if (publishVerify.getSendNeedWeixin() > 0) {
            weixinView.setVisibility(View.VISIBLE);
            if (publishVerify.getMyUserInfo().getBindWeixin() > 0) {
                weixinText.setText("已绑定");
                weixinText.setTextColor(getResources().getColor(R.color.color_9dcc64));
            } else {
                weixinText.setText("去绑定");
                weixinText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SettingBindActivity.class);
                        intent.putExtra("id", publishVerify.getMyUserInfo().getId());
                        intent.putExtra("bindQq", publishVerify.getMyUserInfo().getBindQq());
                        intent.putExtra("bindWeibo", publishVerify.getMyUserInfo().getBindWeibo());
                        intent.putExtra("bindWx", publishVerify.getMyUserInfo().getBindWeixin());
                        intent.putExtra("phone", publishVerify.getMyUserInfo().getPhone());
                        startActivity(intent);
                    }
                });
                weixinText.setTextColor(getResources().getColor(R.color.color_e66236));
            }
        } else {
            weixinView.setVisibility(View.GONE);
        }
        // A userlock value of zero passes; any other value shows the banned label.
        if (publishVerify.getMyUserInfo().getUserlock()==0) {
            statusText.setText("通过");
            statusText.setTextColor(getResources().getColor(R.color.color_9dcc64));
        }else {
            statusText.setText("封禁");
            statusText.setTextColor(getResources().getColor(R.color.color_e66236));
        }
        // Shows the daily quota and what is left; a remaining count of zero or less is colored
        // orange-red.
        totalCountText.setText("今日可发"+publishVerify.getCanSendNum()+"贴");
        surplusCountText.setText("剩余"+publishVerify.getSurplusSendNum()+"贴");
        if(publishVerify.getSurplusSendNum()>0){
            surplusCountText.setTextColor(getResources().getColor(R.color.color_9dcc64));
        }else {
            surplusCountText.setTextColor(getResources().getColor(R.color.color_e66236));
        }
        tipText.setText(publishVerify.getSendRule());

    }
    /**
     * Builds the same rows as a post and then overrides the title, so the title must be set after
     * iniArcView returns.
     */
    public  void  iniWineView(){
        iniArcView();
        titleText.setText("发布酒窖");
    }

    /**
     * Shows the loading state and registers a retry that simply calls init again, then starts the
     * fetch; a failed fetch shows the server's message.
     */
    public  void init() {
        loadableContainer.showLoading();
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                init();
            }
        });
        ServerApi.PublishVerifyApi.fetchPublishVerify(this, type, new ServerApi.PublishVerifyCallBack() {
            @Override
            public void onVerify(PublishVerify item) {
                publishVerify=item;
                initView();
            }

            @Override
            public void error(String txt) {
                loadableContainer.showFailedMessage(txt);
            }
        });
    }

    /**
     * Runs after each successful fetch. When getCanAdd is non-zero the checklist is skipped: the
     * editor starts and this activity finishes, so Back does not return here.
     */
    public  void  initView(){
        if(publishVerify==null || type==-1){
            loadableContainer.showFailedMessage(getResources().getString(R.string.error_unknown));
            return;
        }
        if(type==TYPE_POST){
            if(publishVerify.getCanAdd()!=0){
                Intent intent=new Intent(context,PublishPostPicTxtActivity.class);
                if(fromPosRate){
                    intent.putExtra("cate","酒评");
                }
                if(article!=null){
                    intent.putExtra("article",article);
                }
                startActivity(intent);
                finish();
                return;
            }
            iniArcView();
        }else if(type==TYPE_MINE_WINE){
            if(publishVerify.getCanAdd()!=0){
                Intent intent=new Intent(context,PublishWineActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            iniWineView();
        }
        else {
            // Any other type, for example 3 or -1 passed by a caller, ends in the unknown-error
            // state.
            loadableContainer.showFailedMessage(getResources().getString(R.string.error_unknown));
        }

    }

    @OnClick(R.id.title_back)
    public  void onClose(View view){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_verify);
        ViewUtils.inject(this);
        // Reads the type with a default of -1 and maps TYPE_POS_RATE to TYPE_POST while
        // remembering it in fromPosRate.
        type=getIntent().getIntExtra(EXTRA_TYPE,-1);
        if(type==TYPE_POS_RATE){
            type=TYPE_POST;
            fromPosRate=true;
        }
        // The article extra may be absent and null; initView forwards it only when present.
        article=(Article)getIntent().getSerializableExtra("article");
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while publishVerify is still null, as right after onCreate, so the first resume
        // does not start a second fetch.
        if(publishVerify!=null) {
            init();
        }
    }

}
