/*
 * Runs the launch screen: it gates startup on stored personal-info consent, shows a first-run
 * guide pager, shows a splash image with a skip countdown, and then opens the main screen.
 * onCreate either runs initPage at once or defers it until the ProtectionDialog reports success.
 * initPage loads a cached start image, then refreshes it from the server, and registers for push.
 * When no guide is shown, it schedules a delayed jump to the main screen. The jumpEnabled flag is
 * shared by the skip button, the image tap, the dialog and that delayed jump, so a user action
 * cancels the automatic navigation.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.StartImg;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StartupHelper;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.dialog.ProtectionDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity{
    private Context context = this;

    @ViewInject(R.id.foucs_wrap)
    ViewGroup focusWrap;
    @ViewInject(R.id.foucs_tab)
    ViewPager focusTab;
    @ViewInject(R.id.hint_agreement)
    TextView hintAgreement;
    ImageView imageView;
    TextView count;

    private FragmentManager fragmentManager;
    private FragmentListPagerAdapter pagerAdapter;


    /**
     * Cleared whenever navigation is taken over by the user or by the guide; the delayed runnable
     * in initPage opens the main screen only while it is still true.
     */
    boolean jumpEnabled = true;
    /**
     * True on first start, when the guide pager is shown instead of the automatic jump.
     */
    boolean guideShown = false;
    boolean agreed = false;

    /**
     * Target passed to the main screen; an intent-supplied value takes priority over one from the
     * server config.
     */
    private NotifyMsg.Relate relate;
    private StartImg startImg;
    Gson gson = new Gson();
    private List<Fragment> fragments = new ArrayList<>();
    private Activity activity;
    Timer timer;
    ProtectionDialog protectionDialog;

    /**
     * Guards startCountdown, because loadStartImage can run twice (cached image, then the server
     * result) and must not start a second timer.
     */
    boolean countdownStarted = false;

    /**
     * 设置协议文字点击事件
     */
    private void initAgreementText( ) {
        // The spans depend on the exact layout of this string: each 《…》 title is 6 chars and two
        // spaces follow, so the first span covers 0–6 and the second covers 8–14.
        SpannableStringBuilder builder = new SpannableStringBuilder("《用户协议》  《交易规则》");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Navigator.openWebPage(context, "http://data.shop.example/app/user_agreement.html", "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#999999"));
                ds.setUnderlineText(false);
            }
        }, 0, "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Navigator.openWebPage(context, "https://sdata.shop.example/app/trade_rule.html", "交易规则");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#999999"));
                ds.setUnderlineText(false);
            }
        }, 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the default tap background that LinkMovementMethod draws
        // over a clicked span.
        hintAgreement.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        hintAgreement.setText(builder);
    }

    /**
     * Shows the skip counter once and decrements it every second. Example: a delay of 3 shows "3 |
     * 跳过", then 2, 1, 0, and it stays at 0 until the timer is cancelled in onDestroy.
     */
    void startCountdown() {
        if(!countdownStarted) {
            countdownStarted = true;
            final TextView countView = (TextView) findViewById(R.id.start_count);
            countView.setVisibility(View.VISIBLE);
            countView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        jumpEnabled = false;
                        Navigator.openMain(context, null);
                    } catch (Exception e) {
                    }

                }
            });

            final int delaySeconds = StartupHelper.getStartDelaySeconds(context, gson, startImg);
            countView.setText(delaySeconds + " | 跳过");
            // The remaining seconds live in the view's tag, so the handler can read and update
            // them without another field.
            countView.setTag(delaySeconds);
            timer = new Timer();
            // The Handler is created on the main thread, and TimerTask runs on the Timer's own
            // thread, so the task only posts a message and the view update happens here on the
            // main thread.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        int time = (Integer) countView.getTag();
                        time = time - 1;
                        if (time <= 0)
                            time = 0;
                        countView.setText(time + " | 跳过");
                        countView.setTag(time);
                    } catch (Exception e) {

                    }
                    super.handleMessage(msg);
                }
            };
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * Must run only after consent, because it registers push and may navigate. When the guide is
     * shown it builds three pages, and a failure while building them hides the guide instead of
     * crashing.
     */
    void initPage() {

        if(this.relate == null) {
            this.relate = StartupHelper.getRelateFromIntent(this);
        }

        this.guideShown = AppPrefs.SettingPrefs.isFirstStart(context);
        if (guideShown) {

            jumpEnabled = false;

            focusWrap.setVisibility(View.VISIBLE);

            try {
                initAgreementText();

                StartPageFragment fragment = StartPageFragment.newInstance(0);
                fragments.add(fragment);
                fragment = StartPageFragment.newInstance(1);
                fragments.add(fragment);
                fragment = StartPageFragment.newInstance(2);
                fragments.add(fragment);
                fragmentManager = getSupportFragmentManager();
                pagerAdapter = new FragmentListPagerAdapter(fragmentManager, fragments);

                focusTab.setAdapter(pagerAdapter);
            } catch (Exception ex) {
                focusWrap.setVisibility(View.GONE);
            }

        } else {
            focusWrap.setVisibility(View.GONE);
        }

        // Called before the network fetch so a cached or default image appears immediately; the
        // fetch callback calls it again with fresh data.
        loadStartImage();

        if (CommonUtils.isNetworkAvailable(this)) {
            StartupHelper.fetchStartConfig(this, gson, new StartupHelper.StartupListener() {
                @Override
                public void onSuccess(StartImg startImg, NotifyMsg.Relate relate) {
                    try {

                        StartActivity.this.startImg = startImg;
                        if(StartActivity.this.startImg != null){
                            AppPrefs.SettingPrefs.setStartImg(context, StartActivity.this.startImg);
                        }

                        // Keeps a relate already taken from the intent, and uses the server's
                        // value only when none was set.
                        StartActivity.this.relate = StartActivity.this.relate != null ? StartActivity.this.relate : relate;
                        loadStartImage();

                    } catch (Exception e1) {
                    }
                }

                @Override
                public void error(String errorMsg) {
                }
            });
        }


        registerPush();

        if(!guideShown) {
            // The delay is computed when the runnable is posted, from whatever startImg
            // loadStartImage resolved by then. Consent and jumpEnabled are re-checked when it
            // fires, so a skip or an image tap in the meantime prevents a second navigation.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    agreed = AppPrefs.SettingPrefs.isPersonalInfoProtected(context);
                    if(agreed) {
                        if (jumpEnabled && context != null && !((Activity) context).isFinishing()) {
                            Navigator.openMain(context, relate);
                        }
                    }
                }

            }, StartupHelper.getStartDelayMillis(context, gson, startImg));
        }
    }

    /**
     * Returns early when finishing because the server callback can arrive after the activity is
     * closing.
     */
    void loadStartImage() {
        if (isFinishing()) return;

        this.startImg = StartupHelper.resolveStartImg(context, gson, this.startImg);

        // Only a resolved start image gets a click target and the countdown; otherwise the bundled
        // background is shown and the countdown never starts.
        if(this.startImg != null) {
            ImageView imageView = (ImageView) findViewById(R.id.start_img);
            Glide.with(context)
                    .load(this.startImg.getImgUrl())
                    .centerCrop()
                    .dontAnimate()
                    .error(R.drawable.ic_start_bg)
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        jumpEnabled = false;
                        Navigator.openMain(context, startImg.getRelate());
                    } catch (Exception e1) {
                    }
                }
            });

            startCountdown();
        }else {

            ImageView imageView = (ImageView) findViewById(R.id.start_img);
            Glide.with(context)
                    .load(R.drawable.ic_start_bg)
                    .centerCrop()
                    .dontAnimate()
                    .error(R.drawable.ic_start_bg)
                    .into(imageView);
        }
    }

    /**
     * The token stored on the application is read right after registration is requested, not
     * inside the success callback. Binding the device to the wallet account happens only in the
     * callback, and only for a logged-in user.
     */
    void registerPush() {
        // 开启信鸽调试输出
        XGPushConfig.enableDebug(this, true);

        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                String token = "注册成功，设备token为：" + data + " ,flag = " + flag;

                if (BaseApplication.getInstance().isLogin()) {
                    WalletRequests.bindPushDevice(activity, new WalletRequests.SimpleCallback() {
                        @Override
                        public void success(String result) {

                        }

                        @Override
                        public void error(String errorMessage) {

                        }
                    });
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                String token = "注册失败，错误码：" + errCode + ",错误信息：" + msg;

            }
        });
        // 获取已经注册的token
        String token = XGPushConfig.getToken(this);
        BaseApplication.getInstance().setDeviceToken(token);
    }

    /**
     * The layout is set and views are injected before anything else, because both initPage and the
     * dialog path use the injected views. activity is assigned before initPage so that
     * registerPush has it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_start);
        ViewUtils.inject(this);
        activity = this;
        super.onCreate(savedInstanceState);

        agreed = AppPrefs.SettingPrefs.isPersonalInfoProtected(this.context);
        if(!agreed){
            protectionDialog = new ProtectionDialog(this.context);
            protectionDialog.show();
            // Any dismissal of the consent dialog clears jumpEnabled, which the delayed runnable
            // checks before opening the main screen.
            protectionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    jumpEnabled = false;
                }
            });
            protectionDialog.setListener(new ProtectionDialog.SuccessListener() {
                @Override
                public void onSuccess() {
                    initPage();
                }
            });
        }else {
            initPage();
        }
    }

    /**
     * Cancelling the timer stops the one-second task, so it no longer posts to a handler whose
     * views belong to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            if(timer != null){
                timer.cancel();
            }
        }catch (Exception ex){

        }
    }

    /**
     * Push clicks are handled only after consent. The click's custom JSON is turned into a Relate
     * and saved to prefs for later use, and malformed JSON is ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        agreed = AppPrefs.SettingPrefs.isPersonalInfoProtected(context);
        if(!agreed)
            return;

        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        // 在这里处理点击信息

        if (click != null) {
            // 获取自定义key-value
            String customContent = click.getCustomContent();

            try {
                JSONObject json = new JSONObject(customContent);
                NotifyMsg.Relate relate = NotifyMsg.Relate.getRelateFromJSONObject(gson, json);
                AppPrefs.SettingPrefs.setMsgRelate(context, relate);
            } catch (JSONException e) {
                CommonUtils.ignore(e.getMessage());
            }

            CommonUtils.ignore(customContent);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
