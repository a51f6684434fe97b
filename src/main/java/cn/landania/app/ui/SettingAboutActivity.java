/*
 * Shows the about page: once the annotated views are injected, it sets the title and a version
 * label built as "V" plus AppUpdater.getVersionName(), and the title bar's back control closes the
 * screen.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.AppUpdater;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * "About us" page opened from the settings: the app's icon and its version.
 */
public class SettingAboutActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.about_version)
    private TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        // Injection runs after setContentView because the annotated views are found in the
        // inflated layout; the fields stay null until this call.
        ViewUtils.inject(this);
        titleView.setText("关于我们");
        versionText.setText("V" + AppUpdater.getVersionName());
    }

    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        finish();
    }
}
