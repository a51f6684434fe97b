/*
 * Settings screen that binds a push-message switch synced with the server, a wifi-only download
 * preference, a read-only view of the system notification state, cache size with clearing, and the
 * version name, plus links to profile editing, agreements, about, recommend, update check and
 * feedback. onResume loads pushEnabled from the user's push config and wifiEnabled from
 * preferences, then updates the cache label and calls initContent, which binds the switches from
 * those fields. Toggling push sends a request, and only a success status updates the stored user
 * and registers or unregisters push on the device. The request handle is kept in httpHandler so
 * onPause can cancel it.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StorageUtils;
import cn.landania.app.util.NotificationPrefs;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import app.common.AppUpdater;
import com.talnovik.base.utils.Helper;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    /**
     * Public constant, not read anywhere in this class.
     */
    public static final String RESULT_EXIT		= "result_exit";

    /**
     * Copied from the user's push config in onResume; it keeps its previous value, false at first,
     * when there is no user object.
     */
    private boolean pushEnabled;
    private boolean wifiEnabled;

    @ViewInject(R.id.title_title)
    private TextView titleText;
    @ViewInject(R.id.title_left)
    private LinearLayout titleLeft;
    @ViewInject(R.id.setting_switch_message)
    private CheckBox messageSwitch;
    @ViewInject(R.id.setting_switch_message2)
    private CheckBox messageSwitch2;
    @ViewInject(R.id.setting_switch_wifi)
    private CheckBox wifiSwitch;
    @ViewInject(R.id.cache_size)
    private TextView cacheSizeText;
    @ViewInject(R.id.setting_version)
    private TextView versionText;
    @ViewInject(R.id.protocol)
    private TextView protocolText;

    private AppCompatActivity context = this;
    /**
     * Returns without sending anything when logged out, so neither the server nor the stored user
     * changes.
     */
    private void updatePushSetting(final boolean enabled){
        if(!mApp.isLogin()) return;
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "setpushmsg");
        // The switch state is sent as "1" or "0".
        params.addQueryStringParameter("value", enabled ? "1" : "0");
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        // The handle is stored in the inherited httpHandler field so onPause can cancel an
        // in-flight request.
        httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://sdata.app.example/app/sign.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if(!TextUtils.isEmpty(result)){
                    try {
                        JSONObject json = new JSONObject(result);
                        String status = json.getString("status");
                        // Only a "success" status changes local state; any other status, an empty
                        // body, a JSON error or a network failure leaves the stored user and push
                        // registration as they were.
                        if("success".equals(status)){
                            if(mApp.getUser_2() != null){
                                mApp.getUser_2().setCfgPushmsg(enabled ? 1 : 0);
                                // Persisting the user keeps the new flag, which the next onResume
                                // reads back into pushEnabled.
                                mApp.getAccessTokenManager().saveUser(mApp.getUser_2());
                            }
                            // Push registration is given the application context rather than the
                            // activity.
                            Context context = getApplicationContext();
                            if(enabled){
                                XGPushManager.registerPush(context);
                            }else{
                                XGPushManager.unregisterPush(context);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void updateCacheSize(){
        // Stays 0 if the size lookup throws, so the label then reads 0.00M.
        float cacheSize = 0;
        try {
            cacheSize = StorageUtils.getDirSizeMb(StorageUtils.getCacheDirectory(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Two decimals in the default locale; for example, 3.456 becomes "3.46M".
        cacheSizeText.setText(String.format("%.2f", cacheSize) + "M");
    }

    /**
     * Returns null on any failure, which versionText then shows as "Vnull".
     */
    public String getVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void initContent(){
        titleText.setText(R.string.setting);
        versionText.setText("V" + getVersion());
        // On the first call no listener is attached yet, so setting the initial state sends
        // nothing; on later onResume calls the earlier listener is still attached and fires if
        // this changes the checked state.
        messageSwitch.setChecked(pushEnabled);
        messageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updatePushSetting(isChecked);
            }
        });
        wifiSwitch.setChecked(wifiEnabled);
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved immediately on each toggle, with no server call.
                AppPrefs.SettingPrefs.setWifiDownOnly(getApplicationContext(), isChecked);
            }
        });
        // Disabled because it only mirrors the system setting; the notification settings row is
        // where that setting is changed.
        messageSwitch2.setEnabled(false);
        messageSwitch2.setChecked(NotificationPrefs.isNotificationEnabled(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        ViewUtils.inject(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        finish();
    }

    @OnClick(R.id.profile)
    public void onProfileClick(View view) {
        if(!mApp.isLogin()){
            AccountUtils.showLoginConfirmDialog(this);
            return;
        }
        Intent intent = new Intent(this, MineEditInfoActivity.class);
        User user = mApp.getUser_2();
        // Without a user object the edit screen opens with no extras.
        if (user != null) {
            intent.putExtra("id", user.getId());
            intent.putExtra("avatar", user.getAvatar());
            intent.putExtra("username", user.getUsername());
            intent.putExtra("sex", user.getSex());
            intent.putExtra("location", user.getLocation());
            intent.putExtra("signature", user.getSignature());
        }

        startActivity(intent);
    }

    /**
     * One handler serves both agreement rows and picks the page by the clicked view's id.
     */
    @OnClick({R.id.user_agreement_but, R.id.privacy_agreement_but})
    public void onAgreementClick(View view) {
        switch (view.getId()){
            case R.id.privacy_agreement_but:
                Navigator.openWebPage(context, "https://sdata.app.example/app/user_private_android.html", "隐私协议");
                break;
            case R.id.user_agreement_but:
                Navigator.openWebPage(context, "http://data.app.example/app/user_agreement.html", "用户服务协议");
                break;
        }
    }

    @OnClick(R.id.about_us)
    public void onAboutClick(View view){
        startActivity(new Intent(this, SettingAboutActivity.class));
    }

    @OnClick(R.id.notification_setting_layout)
    public void onNotificationClick(View view){
        NotificationPrefs.openNotificationSettings(context);
    }

    @OnClick(R.id.recommend)
    public void onRecommendClick(View view){
        Intent intent = new Intent(this, SettingRecommendActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.check_version)
    public void onCheckVersionClick(View view){
        Helper.log("onCheckVersionClick");
        // The update check is delegated to AppUpdater with the update endpoint.
        AppUpdater.checkUpdate(this, "https://data.app.example/update/update2.php?qudao=test", true);
    }

    @OnClick(R.id.feedback)
    public void onFeedbackClick(View view){
        if(!mApp.isLogin()){
            AccountUtils.showLoginConfirmDialog(this);
            return;
        }
        Navigator.openDefaultChat(context);
    }

    @OnClick(R.id.clear_cache)
    public void onClearCacheClick(View view){
        new AlertDialog(this).build().setTitle("提示").setMessage("是否清理缓存?")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the cache first, then recomputes the size so the label reflects
                        // the cleared state before the success tip shows.
                        StorageUtils.clearCache(getApplicationContext());
                        updateCacheSize();
                        new LoadingDialog(context).showTip(R.drawable.ic_success_white, "清理成功", true);
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push flag is refreshed only when a user object exists.
        if(mApp.getUser_2() != null){
            pushEnabled = mApp.getUser_2().getCfgPushmsg() == 1;
        }
        wifiEnabled = AppPrefs.SettingPrefs.isWifiDownOnly(this);
        updateCacheSize();
        // Must run after the fields above are loaded, because initContent reads pushEnabled and
        // wifiEnabled.
        initContent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a push request still in flight when the screen leaves the foreground.
        if(httpHandler != null){
            httpHandler.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the system notification state when returning, for example from the notification
        // settings screen.
        if(messageSwitch2 != null) {
            messageSwitch2.setChecked(NotificationPrefs.isNotificationEnabled(context));
        }
    }
}
