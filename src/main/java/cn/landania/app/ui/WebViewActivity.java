/*
 * Hosts a WebView that loads a URL passed in the launching Intent, along with an optional title
 * and serialized share data. onCreate injects the views, reads the extras and calls init. init
 * sets up the settings, cookies, the JsCallback bridge, and the chrome, view and download clients,
 * then loads the URL. The chrome client keeps the title bar in step with the page and starts file
 * pickers; the pending picker callback stays in a field until onActivityResult answers it. The
 * close button and onResume both show or hide the close control based on the WebView's back
 * history.
 */
package cn.landania.app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.JsCallback;
import cn.landania.app.model.ShareData;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.media.UMImage;

public class WebViewActivity extends BaseActivity {
	/**
	 * Intent extra keys read in onCreate; the share data uses the separate literal key
	 * "sharedata".
	 */
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";
	@ViewInject(R.id.webview)
	private WebView mWebView;
	@ViewInject(R.id.title_close)
	private View mTitleClose;
	@ViewInject(R.id.title_right)
	private View mTitleRight;

	@ViewInject(R.id.title_title)
	private TextView mTitleTxt;
	/**
	 * Kept as a field so the anonymous clients and dialogs can use this activity both as a Context
	 * and, by cast, as an Activity.
	 */
	private Context mContext = this;
	private String mUrl;
	private String mTitle;
	private ShareData mShareData;

	/**
	 * Shows an alert tip instead of a page; init calls this when no usable URL arrived.
	 */
	private void error() {
		new LoadingDialog((Activity) mContext).showTip(R.drawable.ic_alert_white,
				"加载出错", true);
	}

	private void init() {

		if (mTitle != null) {
			mTitleTxt.setText(mTitle);
		}
		// The share button shows only when share data was passed in; iniShareData applies the same
		// rule to later updates.
		mTitleRight.setVisibility(mShareData==null?View.GONE:View.VISIBLE);
		CommonUtils.ignore(mUrl);
		// A null or empty URL ends setup here, so no settings or clients are applied and nothing
		// loads.
		if (mUrl == null || TextUtils.isEmpty(mUrl)) {
			error();
			return;
		}
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setDomStorageEnabled(true); // 开启 DOM storage API

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
		webSettings.setAllowFileAccess(true); // 设置可以访问文件

		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webSettings.setUseWideViewPort(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.addJavascriptInterface(new JsCallback(mContext), "JsCallback");

		mWebView.addJavascriptInterface(new JsCallback(mContext), "JsCallback");
		// Appends a marker to the stock user agent so served pages can detect that they run inside
		// this app.
		final String userAgent = webSettings.getUserAgentString()+"(jcApp)";
		webSettings.setUserAgentString(userAgent);
		// 辅助WebView更好的处理各种事件
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// A title containing "http" is not displayed, so the current text stays, but
				// mTitle is still overwritten with it.
				if(!title.contains("http")) {
					mTitleTxt.setText(title);
				}
				mTitle = title;
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean onShowFileChooser(WebView mWebView,
											 ValueCallback<Uri[]> filePathCallback,
											 FileChooserParams fileChooserParams) {
				// Only one chooser may be pending, so an older callback is answered with null
				// before the new one is stored.
				if (mUploadMessage5 != null) {
					mUploadMessage5.onReceiveValue(null);
					mUploadMessage5 = null;
				}
				mUploadMessage5 = filePathCallback;

				Intent intent = fileChooserParams.createIntent();

				try {
					// The picked files come back through onActivityResult under this request code.
					startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
				} catch (ActivityNotFoundException e) {
					// When no app can pick files, the callback is dropped and false tells the
					// WebView the chooser was not handled.
					mUploadMessage5 = null;
					return false;
				}
				return true;
			}
		});
		CookieManager.getInstance().setAcceptCookie(true);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		mWebView.setWebViewClient(new WebViewClient(){
			// URL of the page most recently started, compared against each navigation request.
			private String currentUrl;

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				CommonUtils.ignore(mWebView.canGoBack());
				if(mWebView.canGoBack()){
					mTitleClose.setVisibility(View.VISIBLE);
				}else{
					mTitleClose.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				currentUrl = url;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A request for the page already loading is reloaded inside this WebView and
				// reported as handled; any other URL gets the default behaviour.
				if (currentUrl!=null&&currentUrl.equals(url)) {
					view.loadUrl(url);
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		});
		// 监听下载
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				try {
					// Downloads are handed to whatever app handles the URL as a browsable VIEW
					// intent; any failure, such as no matching app, is swallowed so the page stays
					// open.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		mWebView.loadUrl(mUrl);
	}

	@Override
	public void finish() {
		super.finish();
	}
	/**
	 * Lets other code supply share data after creation; passing null hides the share button again.
	 */
	public void iniShareData(ShareData shareData){
		this.mShareData = shareData;
		mTitleRight.setVisibility(mShareData==null?View.GONE:View.VISIBLE);
	}

    public final static int FILECHOOSER_RESULTCODE = 5173;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Single-Uri path: the result is null when the user cancelled or no intent came back, and
        // the callback is cleared after answering.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			if (null == mUploadMessage5)
				return;

			// parseResult turns the result code and intent into the chosen URIs, or null on
			// cancel; clearing the field lets the next chooser start fresh.
			Uri result[] = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
			mUploadMessage5.onReceiveValue(result);
			mUploadMessage5 = null;
		}
    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		ViewUtils.inject(this);
		mUrl = getIntent().getStringExtra(EXTRA_URL);
		mTitle = getIntent().getStringExtra(EXTRA_TITLE);
		// Share data may be absent, which leaves mShareData null and the share button hidden.
		mShareData=(ShareData) getIntent().getSerializableExtra("sharedata");
		// Must follow injection and extra reading, since init uses both the views and these
		// fields.
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed and nulled so the null checks in onResume and onCloseClick skip
		// it afterwards.
		if (mWebView != null) {
			try {
				mWebView.destroy();
				mWebView = null;
			} catch (Exception e) {

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mWebView!=null) {
			// Posted to the view's queue; it calls the page's global _web_need_refresh function
			// and then refreshes the close button from the back history.
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					mWebView.loadUrl("javascript:_web_need_refresh()");
					if(mWebView.canGoBack()){
						mTitleClose.setVisibility(View.VISIBLE);
					}else{
						mTitleClose.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	@OnClick(R.id.title_right)
	public void onSare(View view) {
		// Reads mShareData without a null check; the button that triggers this is visible only
		// when share data is set.
		ShareDialogs.shareWithTypeNoMini((Activity) mContext, mShareData.getTitle()
				, mShareData.getDescription(), mShareData.getUrl(),
				new UMImage(mContext, mShareData.getLitpic()), mShareData.getShareType());
	}

	@OnClick(2131298321)
	public void onClose2Click(View view) {
		finish();
	}
	@OnClick(R.id.title_close)
	public void onCloseClick(View view) {
		if(mWebView!=null&&mWebView.canGoBack()){
			// Steps back one entry at a time until no history remains, returning to the first
			// page; with no history the activity closes instead.
			while (mWebView.canGoBack()) {
				mWebView.goBack();
	        }
		}else{
			finish();
		}
	}
}
