/*
 * Shows the recommend screen: onCreate injects the views and calls initContent, which sets the
 * title, enables JavaScript on the WebView and loads a fixed remote page. The back title button
 * closes the activity.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SettingRecommendActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.title_left)
    private TextView leftTitleView;

    @ViewInject(R.id.setting_recommend_webview)
    private WebView webView;

    public void initContent() {
        titleView.setText(R.string.setting_recommend);
        // JavaScript is switched on before loadUrl so the page's scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://data.partner.example/update/app-recommend/donghua.html");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting_recommend);
        ViewUtils.inject(this);
        initContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        finish();
    }


}
