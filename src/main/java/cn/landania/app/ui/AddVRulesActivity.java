/*
 * Shows the certification rules page in a WebView and offers a button that leads on to the
 * application form. init enables JavaScript and cookies, plus third-party cookies and mixed
 * content on API 21 and later, keeps link taps inside the WebView, and loads the rules page. The
 * close button walks back through the WebView history before it will close the screen, and
 * onDestroy destroys the WebView.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.utils.Navigator;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 申请认证规则
 * */
public class AddVRulesActivity extends BaseActivity { // 规则界面
    @ViewInject(R.id.webview)
    private WebView webView;

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.button)
    private Button applyButton;

    private Context context = this;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addvrules);

        ViewUtils.inject(this);
        init();
    }

    @OnClick(R.id.title_finish_btn)
    public void onCloseClick(View v) {
        // With history present, a press rewinds by calling goBack until canGoBack reports false,
        // and the screen stays open; only a press with no history finishes.
        if (null != webView && webView.canGoBack()) {
            while (webView.canGoBack()) {
                webView.goBack();
            }

        } else {
            this.finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        titleView.setText("申请认证");
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到申请认证界面
                ((Activity) context).finish();
                Navigator.openAddV(context);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        // setAcceptThirdPartyCookies and setMixedContentMode exist only from API 21, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= 21) {
            mCookieManager.setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            );

        }

        webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the URL here and returning true keeps link taps inside this
                        // WebView instead of handing them to another app.
                        view.loadUrl(url);
                        return true;
                    }
                }
        );

        webView.loadUrl(
                "https://data.app.example/html/auth_expert.php"
        );

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            try {
                // Exceptions from destroy are swallowed so teardown continues; the field is nulled
                // so the null check in onCloseClick skips it.
                webView.destroy();
                webView = null;

            } catch (Exception e) {
            }
        }
    }
}
