/*
 * Drives a paged list screen: onCreate reads its settings from intent extras, lets the subclass
 * build its views, registers for login-state broadcasts and calls init. init resets paging, then
 * either shows a login prompt or wires the XListView and requests page one. Each request puts an
 * access token and the page number into the URL, and the JSON reply is handed to the subclass item
 * by item through addToList. Every outcome and every pull gesture becomes a numbered message for
 * the handler, which changes page and hasMore and switches the container between its loading,
 * empty, failure and content views.
 */
package cn.landania.app.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.UrlUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseListActivity extends BaseActivity {

    public Handler getHandler() {
        return handler;
    }

    /**
     * Message codes: 1 empty page, 2 request or parse failure, 3 items added, 4 no more pages, -1
     * no network, 21 load more, 22 pull refresh, 23 last page reached. As a field initializer it
     * binds to the looper of the thread that constructs the activity.
     */
    protected Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 无数据
                    stopPull();
                    loadableContainer.showEmptyIfNoData(hasData());
                    break;
                case 2: // 网络异常
                    stopPull();
                    loadableContainer.showFailedOrTip(hasData());
                    break;
                case 3: // 数据加载
                    // page advances only while more pages remain. ParseJsonData queues 23 ahead of
                    // this message when it clears hasMore. With maxpage 3, requests go out for
                    // pages 1, 2 and 3, and page then stays at 3.
                    if (hasMore) {
                        page++;
                    }
                    adapter.notifyDataSetChanged();
                    // Stopping the pull indicators and switching to the content view are deferred
                    // 300 ms after the adapter is notified, through a fresh Handler on the current
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopPull();
                            loadableContainer.showContent();
                        }
                    }, 300);
                    break;
                case 4:// 没有更多
                    stopPull();
                    showNoMore();
                    break;
                case -1: //网络连接错误
                    stopPull();
                    loadableContainer.showNoWifiOrTip(hasData());
                    break;
                case 21: // 加载更多
                    // A load-more pull fetches only while hasMore is set, stopping any refresh
                    // indicator first. Otherwise message 4 stops the pull and shows the no-more
                    // footer.
                    if (hasMore) {
                        stopRefresh();
                        loadData();
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                    break;
                case 22: // 重新刷新加载
                    // Refresh restarts from page 1 with an emptied dataList and re-enables
                    // pull-to-load, which message 23 may have turned off. loadData() here passes
                    // isFirst as false, unlike the first load from iniPage.
                    page = 1;
                    hasMore = true;
                    dataList.clear();

                    listView.setPullLoadEnable(true);
                    loadData();
                    break;
                case 23:
                    // With fewer than 10 items the load-more footer is switched off outright; with
                    // 10 or more it stays and shows the no-more state after 400 ms.
                    if(dataList.size()<10){
                        listView.setPullLoadEnable(false);
                    }else{
                        new Handler().postDelayed(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          listView.showNoMore();
                                                      }
                                                  }, 400
                        );
                    }

                    break;
            }
        }

    };


    public XListView getListView() {
        return listView;
    }

    public void setListView(XListView listView) {
        this.listView = listView;
    }

    public LoadableContainer getLoadableContainer() {
        return loadableContainer;
    }

    public void setLoadableContainer(LoadableContainer loadableContainer) {
        this.loadableContainer = loadableContainer;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The view is cast to ViewGroup, so a view of any other type throws ClassCastException here.
     */
    public void setHeaderView(View headerView) {
        this.mHeaderView = (ViewGroup) headerView;
    }

    /**
     * Every send in this class, including those from the XListView listener, reads this field at
     * call time. A replacement therefore receives all later messages and has to handle the same
     * codes.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Keys of the intent extras that configure the screen.
     */
    public static final String EXTRA_TITLE = "extraTitle";




    public static final String EXTRA_URL = "extraUrl";


    /**
     * Resource ids for the empty view. onCreate falls back to R.drawable.ic_none_default and
     * R.string.empty_default when they are absent.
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

    protected XListView listView;
    public ViewGroup mHeaderView;




    /**
     * 1-based page number sent with the next request; init and refresh reset it to 1 and message 3
     * advances it.
     */
    protected int page = 1;
    protected HttpHandler requestHandler;



    /**
     * hasData, message 23 and the test-mode check read only this list, so parsed entries count as
     * data only once addToList stores them here.
     */
    protected List<Object> dataList = new ArrayList<Object>();
    protected ArrayAdapter adapter;
    protected boolean hasMore = true;
    protected XListView.OnXListViewListener xListViewListener;
    protected boolean showHeader = false;
    protected boolean needLogin = false;
    /**
     * 0 means no list header is inflated.
     */
    protected int headerLayoutRes = 0;


    public BaseListActivity() {

    }
    ///////////////////test&calbak to add item ///////////////////////////////
    public boolean isTestMode= false;
    public static final String EXTRA_ISTEST = "extraIsTest";
    public static final String EXTRA_TESTLIST = "extraTestList";
    public List<Object> mTestLists = null;
    /**
     * Called with each parsed JSON object, or with each test item in test mode.
     */
    abstract public void addToList(Object oData);


    /**
     * Hook run after each successful response has been parsed; isFirst is true only for the load
     * started by iniPage.
     */
    public void onParseJsonData(Boolean isFirst) {
    }




    /**
     * An empty body or any parse error sends 2. Otherwise, when page is at or past maxpage,
     * hasMore is cleared and 23 queued before 3 or 1, so the handler sees the last-page state
     * first. A missing maxpage reads as 0, which ends paging after page one. A missing list leaves
     * entries null, and the length call throws into the failure branch.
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
     * Stops at the first entry that is not a JSON object and keeps the entries already added. The
     * exception is swallowed, so the caller still reports message 3.
     */
    public void addListAll(JSONArray entries ) {
        try {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                addToList(entry);
            }
        } catch (Exception e) {
        }
    }

    /**
     * iniView has to assign loadableContainer, listView and titleView, since onCreate and init use
     * them right after. iniAdapter has to assign adapter before iniPage passes it to the list.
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
        // All extras are read before iniView, so they are already set when the subclass builds its
        // views.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        emptyPicRes = getIntent().getIntExtra(EXTRA_EMPTY_PIC, R.drawable.ic_none_default);
        emptyTxtRes = getIntent().getIntExtra(EXTRA_EMPTY_TXT, R.string.empty_default);
        url = getIntent().getStringExtra(EXTRA_URL);
        needLogin = getIntent().getBooleanExtra(EXTRA_NEEDLOGIN, false);
        showHeader =  getIntent().getBooleanExtra(EXTRA_SHOW_HEADER, false);

        headerLayoutRes  =getIntent().getIntExtra(EXTRA_HEADER,  0);

        isTestMode = getIntent().getBooleanExtra(EXTRA_ISTEST, false);
        mTestLists = (List<Object>)getIntent().getSerializableExtra(EXTRA_TESTLIST);

        // Records the login state at creation for the receiver to compare against.
        loggedIn = mApp.isLogin();
        iniView();

        // Retry reruns the whole init, which resets paging and fetches page 1 again.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                init();
            }
        });

        // The receiver registered here is unregistered in onDestroy.
        loginReceiver = new LoginBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter("cn.landania.app.loginStateChange.broadcast");
        activity.registerReceiver(loginReceiver, intentFilter);
        startInit();
        afterIniView();
    }


    /**
     * Reinitializes only when the login state differs from the one last recorded, so repeated
     * broadcasts for an unchanged state do nothing. loggedIn is updated after init.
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
     * The login condition reduces to needLogin and not logged in; with needLogin false the page
     * always loads. Any exception, for example from a view not yet assigned, is swallowed and
     * skips the remaining steps.
     */
    protected void init() {
        try {
            titleView.setText(title);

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
     * Adds the header only with showHeader set, a nonzero headerLayoutRes and at most one header
     * already on the list. With one header present, the first call brings the count to two and
     * later init runs skip it.
     */
    public  void  iniListHeaderView(){
        if(showHeader&& listView.getHeaderViewsCount()<=1 && headerLayoutRes !=0 ){
            mHeaderView  = (ViewGroup)activity.getLayoutInflater().inflate(headerLayoutRes, null);
            listView.addHeaderView(mHeaderView);
        }
    }

    /**
     * Both gestures go through the handler as 21 and 22, so the paging changes happen in
     * handleMessage. Adapter or header failures are swallowed and the request is still sent.
     * afterIniPage is called once the request has been issued.
     */
    public void iniPage() {
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        xListViewListener = new XListView.OnXListViewListener() {
            @Override
            public void onLoadMore() {
                handler.sendEmptyMessage(21);
            }

            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(22);
            }
        };

        listView.setPullLoadEnable(true);
        listView.setXListViewListener(xListViewListener);
        try {
            iniAdapter();///加载适配器
            iniListHeaderView();///加载表头视图
            listView.setAdapter(adapter);
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }

        // init has just cleared dataList, so hasData is false unless the subclass hooks added
        // items.
        loadableContainer.showLoadingOrTip(hasData());
        this.loadData(true); ////加载数据，并用数据填充表项。
        afterIniPage();
    }

    public void stopRefresh() {
        listView.stopRefresh();
    }


    /**
     * Called by messages 1, 2, 3 (after its delay), 4 and -1.
     */
    public void stopPull() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    public void showNoMore() {
        listView.showNoMore();
    }

    public void loadData() {
        loadData(false);
    }

    /**
     * The offline check only queues -1, and the method carries on. In test mode each call appends
     * the whole of mTestLists again and reports 3 or 1 from the total size, with no network
     * access. If fetching the token fails, the token stays empty and the request still goes out.
     */
    public void loadData( final Boolean isFirst) {
        if (!CommonUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(-1);
        }
        if(isTestMode){  ////测试模式，继续填充数据。
            for(Object oData : mTestLists)
            {
                addToList( oData);
            }
            if (dataList.size() > 0) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(1);
            }
            return;
        }

        if (requestHandler != null) requestHandler.cancel();

        String token ="";
        try{
            token = mApp.getAccessTokenManager().getToken();
        }
        catch(Exception err){ CommonUtils.ignore(err.getMessage()); }
        // The token and the page are passed to UrlUtils.formatUrl in that order.
        String formatUrl = UrlUtils.formatUrl(url, new String[]{token, String.valueOf(page)});

        // Before every request, caching is turned off and both timeouts are set to 12000 ms, 12
        // seconds.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(12000);
        HttpUtils2.getHttpUtils().configSoTimeout(12000);
        httpHandler = HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, formatUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Results that arrive after the activity has started finishing are dropped.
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

    /**
     * Cancels the last request and unregisters the receiver. An unregister failure, such as for a
     * receiver that was never registered, is swallowed.
     */
    @Override
    protected void onDestroy() {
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

}
