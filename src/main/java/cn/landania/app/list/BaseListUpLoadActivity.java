/*
 * Drives a chat-style list screen that loads pages of JSON from a URL taken from the launching
 * intent and grows as the user pulls down at the top. onCreate reads the extras and has the
 * subclass build its views with iniView. init then resets paging and either shows a login tip or
 * runs iniPage, which wires the pull listener and adapter and starts the first loadData. Every
 * load outcome is sent as a numeric message to uiHandler, which stops the pull indicator, advances
 * pageIndex and switches what loadableContainer shows. The first load scrolls to the last row,
 * later loads try to keep the old first row in view, and a login broadcast re-runs init when the
 * login state flips.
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
import android.widget.Toast;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.UrlUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListUpLoadView;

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
 * 列表，类微信聊天页面 主要处理 往上拉动更新页面
 *
 */
public abstract class BaseListUpLoadActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate; EXTRA_TESTLIST must hold a Serializable list, and it
     * replaces the network only when EXTRA_ISTEST is true.
     */
    public static final String EXTRA_TITLE = "extraTitle";
    public static final String EXTRA_URL = "extraUrl";
    public static final String EXTRA_EMPTY_PIC = "extraEmptyPic";
    public static final String EXTRA_EMPTY_TXT = "extraEmptyTxt";
    public static final String EXTRA_SHOW_HEADER = "extraShowHeader";
    public static final String EXTRA_HEADER = "extraHeader";
    public static final String EXTRA_NEEDLOGIN = "extraNeedLogin";
    public static final String EXTRA_ISTEST = "extraIsTest";
    public static final String EXTRA_TESTLIST = "extraTestList";
    public boolean isTestMode = false;
    public List<Object> mTestLists;
    /**
     * 页面
     */
    protected Activity activity;
    /**
     * 页面布局标题
     */
    protected TextView titleView;
    /**
     * 默认去空结果的图标
     */
    protected int emptyPicRes;
    /**
     * 默认去空结果的文字
     */
    protected int emptyTextRes;
    /**
     * 页面标题
     */
    protected String title;
    /**
     * 列表
     */
    protected XListUpLoadView listView;
    /**
     * 提示控制层
     */
    protected LoadableContainer loadableContainer;

    /**
     * 列表适配器
     */
    protected ArrayAdapter adapter;
    /**
     * 列表数据
     */
    protected List<Object> dataList = new ArrayList<>();
    /**
     * 列表刷新监听器
     */
    protected XListUpLoadView.OnXListViewListener listener;
    /**
     * 下载列表的url
     */
    protected String url;
    /**
     * 用于判断 底部是否还有数据
     */
    protected boolean hasMore = true;

    /**
     * Registered in onCreate and unregistered in onDestroy; it calls init whenever the app's login
     * state differs from loggedIn.
     */
    protected BroadcastReceiver loginReceiver;
    /**
     * 上一个请求
     */
    protected HttpHandler pendingRequest;

    /**
     * 是否显示头部
     */
    protected boolean showHeader = false;
    /**
     * 是否需要登录
     */
    protected boolean needLogin = false;

    /**
     * 是否已经登录
     */
    protected boolean loggedIn;


    /**
     * 头部view 布局文件
     */
    protected int headerLayoutRes = 0;

    /**
     * 当前页码
     */
    protected int pageIndex = 1;

    /**
     * @desc :列表加载状态的消息处理
     */
    protected Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message codes: -1 no network, 1 empty page, 2 request or parse failure, 3 rows
            // added, 4 no more pages, 21 refresh from the pull listener; the tip cases pass
            // hasData so the container knows whether rows are already shown.
            switch (msg.what) {
                case -1:
                    stopPull();
                    loadableContainer.showNoWifiOrTip(hasData());
                    break;

                case 1:
                    stopPull();
                    loadableContainer.showEmptyIfNoData(hasData());
                    break;

                case 2:
                    stopPull();
                    loadableContainer.showFailedOrTip(hasData());
                    break;
                case 3:
                    // pageIndex moves on only while hasMore is true; e.g. with maxpage 3, parsing
                    // page 3 clears hasMore, pageIndex stays 3 and later pulls go to case 4.
                    if (hasMore) pageIndex++;
                    adapter.notifyDataSetChanged();
                    // stopPull and showContent run 300 ms after the adapter is notified rather
                    // than at once.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            stopPull();
                            loadableContainer.showContent();
                        }
                    }, 300);
                    break;

                case 4:
                    /**
                     * 下拉刷新到底了
                     */
                    stopPull();
                    showNoMore();
                    break;
                case 21: // 刷新
                    // A pull at the top loads the next page while hasMore holds; otherwise it goes
                    // straight to case 4, which stops the pull and shows the no-more toast.
                    if (hasMore) {
                        loadData();
                    } else {
                        uiHandler.sendEmptyMessage(4);
                    }
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * 操作listView的头部
     */
    public ViewGroup mHeaderView;


    /***
     * 滚动到列表底部
     */
    protected void scrollToBottom() {
        try {
            // Posting with zero delay runs setSelection after messages already queued on this
            // thread's looper, such as case 3 notifying the adapter; with an empty adapter the
            // index passed is -1.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    listView.setSelection(adapter.getCount() - 1);
                }
            }, 0);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化页面控件
     */
    public abstract void iniView();

    /**
     * 设置数据适配器
     */
    public abstract void iniAdapter();

    /**
     * 加载完页面的后执行事件
     */
    public abstract void afterIniView();

    /**
     * 界面数据加载完的后的事件
     */
    public abstract void afterIniPage();

    /**
     * 解析下载下来的数据
     *
     */
    public void ParseJsonData(String result) {
        // An empty body returns without sending any message to uiHandler.
        if (TextUtils.isEmpty(result))
            return;

        try {
            JSONObject json = new JSONObject(result);

            JSONArray list = json.optJSONArray("list");
            // A missing maxpage reads as 0, so hasMore turns false on the first page; with
            // pageIndex 1 and maxpage 4, hasMore stays true.
            if (pageIndex >= json.optInt("maxpage")) {
                hasMore = false;
                uiHandler.sendEmptyMessage(23);
            }
            // A missing "list" key leaves list null and the length call throws; the catch reports
            // that, malformed JSON or a throwing addToList as message 2.
            if (list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    addToList(list.getJSONObject(i));
                }
                // Message 3 is sent once after the whole page is added, so the adapter is notified
                // once per page.
                uiHandler.sendEmptyMessage(3);
            } else {
                uiHandler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {

            uiHandler.sendEmptyMessage(2);
        }
    }

    /**
     * 将一条数据加入列表
     *
     */
    public abstract void addToList(Object json);

    /**
     * 显示没有更数据
     */
    public void showNoMore() {
        Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
    }

    /**
     * @desc : 判断是否有列表数据
     */
    protected boolean hasData() {
        // Counts dataList, not adapter rows; init clears it, so right after a reset this is false
        // until rows are added to it.
        return dataList.size() > 0;
    }

    /**
     * @desc : 用于重新加载页面的事件
     */
    protected void reloadPage() {
        // A reload is a full reset through init, so paging restarts at page 1 and dataList is
        // emptied.
        init();
    }

    /**
     * 获取列表消息Handler
     *
     */
    public Handler getHandler() {
        return this.uiHandler;
    }

    /**
     * 获取listViw头部view
     */
    public View getHeaderView() {
        return this.mHeaderView;
    }

    /**
     * 获取L列表Loadable
     */
    public LoadableContainer getLoadableContainer() {
        return loadableContainer;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 向列表中填充头部
     */
    public void iniListHeaderView() {
        if (showHeader) {
            // The header is inflated and added only while the list reports at most one header view
            // and headerLayoutRes came from EXTRA_HEADER; a 0 resource skips it and mHeaderView is
            // left as it was.
            if (listView.getHeaderViewsCount() <= 1) {
                if (headerLayoutRes != 0) {
                    mHeaderView = (ViewGroup) activity.getLayoutInflater().inflate(headerLayoutRes, null);
                    listView.addHeaderView(mHeaderView);
                }
            }
        }
    }


    /**
     * 初始化页面 点击重试的页面执行的事件
     */
    public void iniPage() {


        // iniPage runs on every init, so each retry or login change builds a new listener and sets
        // the adapter again; exceptions from the subclass adapter setup are swallowed.
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);

        listener = new XListUpLoadView.OnXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull at the top only posts message 21 and the handler decides what to do;
                // bottom loading is turned off below and onLoadMore does nothing.
                uiHandler.sendEmptyMessage(21);
            }

            @Override
            public void onLoadMore() {
            }

        };

        listView.setPullLoadEnable(false);
        listView.setXListViewListener(listener);


        try {
            iniAdapter();
            iniListHeaderView();
            listView.setAdapter(adapter);
        } catch (Exception ex) {

        }

        // loadData(true) marks the first load, so on success the list jumps to its last row
        // instead of holding the old first row.
        loadableContainer.showLoadingOrTip(hasData());
        loadData(true);
        afterIniPage();

    }

    /**
     * Called from onCreate through reloadPage, from the retry click and from the login receiver;
     * it resets title, empty tips and paging state before deciding whether to load, and any
     * exception is swallowed.
     */
    protected void init() {
        try {
            // 初始化页面标题、图片、txt
            titleView.setText(title);
            loadableContainer.setEmptyPic(emptyPicRes);
            loadableContainer.setEmptyTxt(emptyTextRes);

            // 初始化页面数据
            pageIndex = 1;
            hasMore = true;
            dataList.clear();

            // 是否需要登录
            // 需要登录的情况下是否已经登录
            if (!needLogin || !needLogin || mApp.isLogin()) {
                // Loading starts when login is not required or the app reports a logged-in user;
                // otherwise only the no-login tip is shown and nothing is requested.
                iniPage();
            } else {
                loadableContainer.showNoLogin();
            }
        } catch (Exception ex) {
        }

    }

    /**
     * A pull-triggered load, which keeps the old first row in view instead of scrolling to the
     * bottom.
     */
    public void loadData() {
        loadData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to the default empty picture and text, no header, no login
        // needed and network mode; title and url stay null.
        activity = this;

        // 取出传入的参数
        title = getIntent().getStringExtra(EXTRA_TITLE);
        emptyPicRes = getIntent().getIntExtra(EXTRA_EMPTY_PIC, R.drawable.ic_none_default);
        emptyTextRes = getIntent().getIntExtra(EXTRA_EMPTY_TXT, R.string.empty_default);
        url = getIntent().getStringExtra(EXTRA_URL);
        needLogin = getIntent().getBooleanExtra(EXTRA_NEEDLOGIN, false);
        showHeader = getIntent().getBooleanExtra(EXTRA_SHOW_HEADER, false);
        headerLayoutRes = getIntent().getIntExtra(EXTRA_HEADER,0);
        isTestMode = getIntent().getBooleanExtra(EXTRA_ISTEST,false);
        mTestLists = (List<Object>)getIntent().getSerializableExtra(EXTRA_TESTLIST);

        // Snapshot of the login state that LoginBroadCastReceiver compares against to spot a
        // change.
        loggedIn = mApp.isLogin();

        // 初始化页面
        this.iniView();

        // iniView must have assigned loadableContainer, listView and titleView by now, since this
        // listener and the reloadPage below use them; the retry click re-runs init.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {

            @Override
            public void onClick() {
                init();
            }
        });

        /**
         * 注册接收登录、退出广播接收器
         */
        loginReceiver = new LoginBroadCastReceiver();
        // Listens for the app's login-state broadcast; onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter("cn.landania.app.loginStateChange.broadcast");
        activity.registerReceiver(loginReceiver, filter);
        // When loading is allowed, init runs iniPage here, so afterIniPage is called before
        // afterIniView.
        this.reloadPage();

        this.afterIniView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // httpHandler is the inherited field that loadData also assigns, so the request in flight
        // is cancelled when the screen closes.
        if (this.httpHandler != null)
            this.httpHandler.cancel();
        if (this.loginReceiver != null) {
            try {
                activity.unregisterReceiver(this.loginReceiver);
            } catch (Exception ex) {
            }
        }
    }

    protected class LoginBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // init runs only on a real change, so repeated broadcasts with the same state are
            // ignored; loggedIn is updated after init.
            if (loggedIn != mApp.isLogin()) {
                init();
                loggedIn = mApp.isLogin();
            }
        }

    }

    /**
     * 停止所有列表刷新
     */
    public void stopPull() {
        // Stops both the top refresh and bottom load indicators; every handler case except 21 ends
        // with this.
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    /**
     * 停止页面的下拉刷新
     */
    public void stopRefresh() {
        listView.stopRefresh();

    }

    public void setHandler(Handler handler) {

        // Later messages, including those from the pull listener and loadData, go to the new
        // handler because both read this field each time.
        this.uiHandler = handler;

    }


    public void setHeaderView(View view) {

        this.mHeaderView = (ViewGroup) view;

    }

    public void setLoadableContainer(LoadableContainer loadableContainer) {

        this.loadableContainer = loadableContainer;

    }

    public void setUrl(String url) {

        this.url = url;

    }


    public void loadData(final Boolean isLoad) {
        // Without a network, message -1 is posted and the load still goes on below.
        if (!CommonUtils.isNetworkAvailable(this)) {
            uiHandler.sendEmptyMessage(-1);
        }

        if (isTestMode) {
            // Test mode appends every item of mTestLists on each call and reports 3 or 1 from the
            // resulting dataList size, with no network request.
            for (Object obj:mTestLists) {
                addToList(obj);
            }
            if (dataList.size() > 0) {
                uiHandler.sendEmptyMessage(3);
            } else {
                uiHandler.sendEmptyMessage(1);
            }
        } else {
            // Cancelling the earlier request keeps at most one load from this method in flight, so
            // a quick second pull does not append the same page twice.
            if (pendingRequest != null)
                pendingRequest.cancel();

            // The token stays empty when no user is available or the lookup throws.
            String token = "";
            try {
                token = mApp.getUser_2().getToken();
            } catch (Exception ex) {
            }

            // The URL is formatted with the token first and the current page number second.
            String u = UrlUtils.formatUrl(url, new String[]{token, String.valueOf(this.pageIndex)});

            // Cache expiry 0 and 12000 ms connect and socket timeouts are set on the HttpUtils2
            // instance before every request.
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(12000); // 设置超时时间
            HttpUtils2.getHttpUtils().configSoTimeout(12000);
            pendingRequest = httpHandler = HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, u,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            // The first row is saved before parsing so a pull load can return to
                            // it later; e.g. if five rows end up ahead of it, getPosition gives 5
                            // and the list selects row 5.
                            Object save = null;
                            if (dataList.size() > 0) {
                                save = dataList.get(0);
                            }
                            ParseJsonData(result);
                            if (isLoad) {
                                scrollToBottom();
                            } else {
                                final Object finalSave = save;
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            adapter.notifyDataSetChanged();
                                            if (finalSave != null) {
                                                // The selection is skipped when the saved row is
                                                // still at position 0 or is no longer in the
                                                // adapter, where getPosition returns -1.
                                                if (adapter.getPosition(finalSave) > 0) {
                                                    listView.setSelection(adapter.getPosition(finalSave));
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }

                                    }
                                }, 0);
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Network failures lead to the same failure tip as unparsable
                            // responses.
                            uiHandler.sendEmptyMessage(2);
                        }
                    });

        }
    }
}
