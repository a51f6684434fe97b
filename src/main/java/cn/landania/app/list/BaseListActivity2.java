/*
 * Runs the same request, parse and message cycle as BaseListActivity, but without a list view.
 * Subclasses own their views, and the handler only switches the LoadableContainer between its
 * loading, empty, failure, no-network and content states. onCreate reads the intent extras, calls
 * iniView, registers a login-state receiver and starts init. init resets paging, then either shows
 * the login prompt or calls iniPage to build the adapter and fetch page one. Parsed entries reach
 * addToList typed as T, and page and hasMore advance as in the list version.
 */
package cn.landania.app.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.UrlUtils;
import cn.landania.app.widget.LoadableContainer;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于数据加载
 */
abstract  public class BaseListActivity2<T> extends BaseActivity {

    /**
     * Keys of the intent extras that configure the screen.
     */
    public static final String EXTRA_TITLE = "extraTitle";




    public static final String EXTRA_URL = "extraUrl";


    /**
     * Resource ids for the empty view, defaulting in onCreate to R.drawable.ic_none_default and
     * R.string.empty_default.
     */
    public static final String EXTRA_EMPTY_PIC = "extraEmptyPic";
    public static final String EXTRA_EMPTY_TXT = "extraEmptyTxt";
    public static final String EXTRA_NEEDLOGIN = "extraNeedLogin";       /// 需要登冫陆显示请登录
    public static final String  EXTRA_SHOW_HEADER = "extraShowHeader";   ///显示下拉列表头
    public static final String EXTRA_HEADER = "extraHeader"; //列表头布局




    protected String title;
    protected String url;


    protected LoadableContainer loadableContainer;

    protected int emptyPicRes;
    protected  int emptyTxtRes;



    protected BroadcastReceiver loginReceiver;
    protected boolean loggedIn;

    protected TextView titleView;
    protected Activity activity;







    /**
     * 1-based page sent with the next request; reset by init and message 22, advanced by message
     * 3.
     */
    protected int page = 1;
    protected HttpHandler requestHandler;



    /**
     * hasData and the test-mode count read only this list, so items count as data only after
     * addToList stores them here.
     */
    protected List<Object> dataList = new ArrayList<Object>();
    protected boolean hasMore = true;

    protected boolean showHeader = false;
    protected boolean needLogin = false;

    public BaseListActivity2() {
    }
    ///////////////////test&calbak to add item ///////////////////////////////
    public boolean isTestMode= false;
    public static final String EXTRA_ISTEST = "extraIsTest";
    public static final String EXTRA_TESTLIST = "extraTestList";
    public List<Object> mTestLists = null;
    /**
     * Called with each parsed JSON object cast to T, or with each test item.
     */
    abstract public void addToList(T oData);


    /**
     * Hook run after a successful response is parsed; isFirst is true only for the load issued by
     * iniPage.
     */
    public void onParseJsonData(Boolean isFirst) {
    }




    /**
     * Empty text or any parse error sends 2. Reaching maxpage clears hasMore and queues 23 ahead
     * of 3 or 1. For example, with maxpage 2 and page 2, hasMore goes false, and message 3 then
     * leaves page at 2. An absent maxpage reads as 0 and ends paging after page one.
     */
    public void ParseJsonData( String jsonString ) {
        if (TextUtils.isEmpty(jsonString)) {
            handler.sendEmptyMessage(2);
        } else {
            try {
                JSONObject json = new JSONObject(jsonString);
                JSONArray entries = json.optJSONArray("list");
                if(page >= json.optInt("maxpage")){
                    hasMore = false;
                    handler.sendEmptyMessage(23);

                }
                if (entries.length() > 0) {

                    addListAll(entries);
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }


    protected boolean hasData() {
        return dataList.size() > 0;
    }

    /**
     * The cast to T is unchecked under erasure, so every JSONObject reaches addToList whatever T
     * is. A ClassCastException from a subclass's typed override lands in the swallowed catch and
     * ends the loop.
     */
    public void addListAll(JSONArray entries ) {
        try {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                addToList((T) entry);
            }
        } catch (Exception e) {
        }
    }

    /**
     * iniView has to assign loadableContainer before onCreate sets its retry listener; titleView
     * may stay null.
     */
    abstract public void iniAdapter();
    abstract  public void iniView();
    abstract public void afterIniView();
    abstract public void afterIniPage();


    /**
     * Overridable step through which onCreate runs the first init.
     */
    protected void startInit() {
        init();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Extras are read before iniView, so the subclass sees them while building its views.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        emptyPicRes = getIntent().getIntExtra(EXTRA_EMPTY_PIC, R.drawable.ic_none_default);
        emptyTxtRes = getIntent().getIntExtra(EXTRA_EMPTY_TXT, R.string.empty_default);
        url = getIntent().getStringExtra(EXTRA_URL);
        needLogin = getIntent().getBooleanExtra(EXTRA_NEEDLOGIN, false);
        showHeader =  getIntent().getBooleanExtra(EXTRA_SHOW_HEADER, false);


        isTestMode = getIntent().getBooleanExtra(EXTRA_ISTEST, false);
        mTestLists = (List<Object>)getIntent().getSerializableExtra(EXTRA_TESTLIST);

        // Login state at creation, compared by the receiver on each broadcast.
        loggedIn = mApp.isLogin();
        iniView();

        // Retry reruns init, resetting paging and fetching page 1 again.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                init();
            }
        });

        loginReceiver = new LoginBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter("cn.landania.app.loginStateChange.broadcast");
        activity.registerReceiver(loginReceiver, intentFilter);
        startInit();
        afterIniView();
    }


    /**
     * init runs only on an actual change of login state, after which loggedIn records the new
     * state.
     */
    protected class LoginBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (loggedIn != mApp.isLogin()) {
                init();
                loggedIn = mApp.isLogin();
            }

        }
    }


    /**
     * Sets the title only when a titleView exists. The login check reduces to needLogin and not
     * logged in. Exceptions are swallowed, which skips the remaining steps.
     */
    protected void init() {
        try {
            if (titleView!=null) {
                titleView.setText(title);
            }

            loadableContainer.setEmptyPic(emptyPicRes);
            loadableContainer.setEmptyTxt(emptyTxtRes);

            page = 1;
            hasMore = true;

            dataList.clear();

            if (needLogin && !(needLogin && mApp.isLogin())) {
                loadableContainer.showNoLogin();
            } else {
                iniPage();
            }

        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }
    }


    /**
     * Empty hook called from iniPage after iniAdapter.
     */
    public  void  iniListHeaderView(){

    }

    /**
     * Adapter failures are swallowed and the first load is still requested. afterIniPage follows
     * once the request has been issued.
     */
    public void iniPage() {
        try {
            iniAdapter();///加载适配器
            iniListHeaderView();///加载表头视图
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }

        loadableContainer.showLoadingOrTip(hasData());
        this.loadData(true); ////加载数据，并用数据填充表项。
        afterIniPage();
    }


    public void loadData() {
        loadData(false);
    }

    /**
     * The offline check only queues -1 before continuing. Test mode appends every test item on
     * each call and reports from the total size, with no request sent. A token failure leaves the
     * token empty.
     */
    public void loadData( final Boolean isFirst) {
        if (!CommonUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(-1);
        }
        if(isTestMode){  ////测试模式，继续填充数据。
            for(Object oData : mTestLists)
            {
                addToList((T) oData);
            }
            if (dataList.size() > 0) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(1);
            }
            return;
        }

        // The previous request is kept in httpHandler, so it is cancelled before a new one is sent.
        if (httpHandler != null) httpHandler.cancel();

        String token ="";
        try{
            token = mApp.getAccessTokenManager().getToken();
        }
        catch(Exception err){ CommonUtils.ignore(err.getMessage()); }
        // UrlUtils.formatUrl receives the token first and the page second.
        String formatUrl = UrlUtils.formatUrl(url, new String[]{token, String.valueOf(page)});

        // Caching is turned off and both timeouts are set to 12 seconds before each request.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(12000);
        HttpUtils2.getHttpUtils().configSoTimeout(12000);
        String urlLog ="url  == "+formatUrl;
        httpHandler = HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, formatUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Replies arriving while the activity is finishing are ignored.
                if (activity.isFinishing()) return;
                String jsonString = responseInfo.result;
                ParseJsonData( jsonString );
                onParseJsonData(isFirst);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (activity.isFinishing()) return;
                handler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request and unregisters the receiver, swallowing an unregister
        // failure.
        super.onDestroy();
        if (httpHandler != null) {
            httpHandler.cancel();
        }
        if (loginReceiver != null)
            try {
                activity.unregisterReceiver(loginReceiver);
            } catch (Exception e) {
            }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Codes match BaseListActivity: 1 empty, 2 failure, 3 loaded, 4 no more, -1 offline, 21 load
     * more, 22 refresh, 23 last page. This handler drives no pull indicators.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 无数据
                    loadableContainer.showEmptyIfNoData(hasData());
                    break;
                case 2: // 网络异常
                    loadableContainer.showFailedOrTip(hasData());
                    break;
                case 3: // 数据加载
                    // The page advances only while hasMore holds; after the last page, page stays
                    // put.
                    if (hasMore) {
                        page++;
                    }
                    // The content view appears 300 ms after message 3 is handled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadableContainer.showContent();
                        }
                    }, 300);
                    break;
                case 4:// 没有更多
                    break;
                case -1: //网络连接错误
                    loadableContainer.showNoWifiOrTip(hasData());
                    break;
                case 21: // 加载更多
                    // Loads the next page only while more remain; otherwise message 4, which does
                    // nothing here.
                    if (hasMore) {
                        loadData();
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                    break;
                case 22: // 重新刷新加载
                    // Refresh resets page, hasMore and dataList before reloading with isFirst
                    // false.
                    page = 1;
                    hasMore = true;
                    dataList.clear();

                    loadData();
                    break;
                case 23:
                    if(dataList.size()<10){
                    }else{
                        new Handler().postDelayed(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                      }
                                                  }, 400
                        );
                    }

                    break;
            }
        }

    };

    public LoadableContainer getLoadableContainer() {
        return loadableContainer;
    }
    public String getUrl() {
        return url;
    }
    /**
     * All sends in this class read this field at call time, so a replacement receives every later
     * message.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    public void setLoadableContainer(LoadableContainer loadableContainer) {
        this.loadableContainer = loadableContainer;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
