/*
 * Shows the auction submission notes in a WebView and offers a button below them. A logged-in user
 * who presses it leaves this screen for a chat with the auction customer service; anyone else gets
 * the login confirmation dialog.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.AccountUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PublishAuctionVerifyActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.webview)
    private WebView webView;

    private Context context = this;

    /**
     * A public constant for the auction type; the code shown here does not read it.
     */
    public final static int TYPE_AUCTION = 7; //征集拍品


    public void init(){
        findViewById(R.id.btn_wrap).setVisibility(View.VISIBLE);

        titleView.setText("征集拍品须知");

        WebSettings webSettings =  webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies and mixed-content loading are set only from Lollipop on, the level
        // at which these WebView calls exist.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Keeps every followed link inside this WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)  {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl("https://static.shop.example/html/auction_note.php");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_auction_verify);

        ViewUtils.inject(this);

        init();
    }


    @OnClick(R.id.close)
    public void onClose(View v){
        finish();
    }

    @OnClick(R.id.btn_wrap)
    public void onBtn(View v){
        // On success this screen closes before the chat opens, with a fixed user id, display name
        // and avatar.
        if(mApp.isLogin()){
            finish();
            Navigator.openChatWithUser(context, 999, "拍卖客服", "https://static.shop.example//images/avatar.png");
        }else{
            AccountUtils.showLoginConfirmDialog(context);
        }
    }
}
