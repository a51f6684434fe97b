/*
 * Paged list fragment that downloads JSON pages from a URL template and hands their entries to a
 * subclass through addItem. Factory methods pack the URL, empty-state resources, header and login
 * options into arguments that onCreate reads back; onCreateView has the subclass build its layout,
 * registers a login-state receiver and starts reload. reload either shows the not-logged-in state
 * or runs setupList, which wires pull-to-refresh and load-more to handler messages and sends the
 * first request. Every network outcome becomes a message code, and handler turns it into changes
 * to page, hasMore, the adapter and the loading container.
 */
package cn.landania.app.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.UrlUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XThreeListView;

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
 * 通用聊表的Fragment
 */
public abstract class BaseThreeListFragment1 extends BaseAppFragment {

    /**
     * Bundle keys shared by createWithArgs and onCreate; renaming a key on only one side makes
     * onCreate fall back to its defaults, or to null for the URL.
     */
    public static final String URL_KEY = "extraUrl";
    public static final String EMPTY_TXT_KEY = "extraEmptyTxt";
    public static final String EMPTY_PIC_KEY = "extraEmptyPic";
    public static final String SHOW_HEADER_KEY = "extraShowHeader";
    public static final String HEADER_KEY = "extraHeader";
    public static final String NEED_LOGIN_KEY = "extraNeedLogin";
    public static final String CLASS_KEY = "extraClass";

    protected FragmentActivity activity;

    protected ArrayAdapter adapter;
    protected XThreeListView.OnXListViewListener loadListener;
    protected View rootView;
    /**
     * Backing list for hasItems; this class only ever clears it, in reload and in the refresh
     * message, and never adds to it itself.
     */
    protected List<Object> items = new ArrayList<Object>();
    /**
     * One-based page number placed into the URL; reset to 1 by reload and refresh, and advanced
     * only by the success message while hasMore is true.
     */
    protected int page = 1;
    protected String url;
    protected int emptyPic, emptyTxt;
    /**
     * Cleared when a response says the current page is at or past maxpage; while it is false, a
     * load-more gesture posts the end message instead of sending a request.
     */
    protected boolean hasMore = true;
    protected boolean showHeader = false;
    protected XThreeListView listView;
    protected LoadableContainer loadableContainer;
    protected boolean needLogin = false;
    public ViewGroup headerView;
    public int headerRes = 0;
    protected BroadcastReceiver loginReceiver;
    /**
     * Login state seen in onCreate or after the last receiver-triggered reload; the receiver
     * reloads only when the live state differs from it.
     */
    protected boolean lastLoginState;
    protected HttpHandler pendingRequest;

    /**
     * Shortcuts into createWithArgs with the default empty picture and text; create passes an
     * empty URL, and only createWithLogin can turn needLogin on.
     */
    public static BaseThreeListFragment1 create(Class oClass) {
        return createWithArgs("", R.drawable.ic_none_default, R.string.empty_default, false, 0, false,oClass);
    }

    public static BaseThreeListFragment1 createWithUrl(String url, Class oClass) {
        return createWithArgs(url, R.drawable.ic_none_default, R.string.empty_default, false, 0, false,oClass);
    }

    public static BaseThreeListFragment1 createWithHeader(String url, boolean showHeader, int headerRes, Class oClass) {
        return createWithArgs(url, R.drawable.ic_none_default, R.string.empty_default, showHeader, headerRes, false,oClass);
    }

    public static BaseThreeListFragment1 createWithShowHeader(String url, boolean showHeader, Class oClass) {
        return createWithArgs(url, R.drawable.ic_none_default, R.string.empty_default, showHeader, 0, false,oClass);
    }

    public static BaseThreeListFragment1 createWithLogin(String url, boolean showHeader, boolean needLogin, Class oClass) {
        return createWithArgs(url, R.drawable.ic_none_default, R.string.empty_default, showHeader, 0, needLogin,oClass);
    }

    /**
     * oClass is instantiated through Class.newInstance, so the subclass needs an accessible
     * no-argument constructor. The options go into the arguments Bundle rather than into fields,
     * so onCreate can read them again when the system recreates the fragment.
     */
    public static BaseThreeListFragment1 createWithArgs(String url, int emptyPic, int emptyTxt, boolean showHeader, int headerRes, boolean needLogin, Class oClass) {
        BaseThreeListFragment1 list = null;
        try {
            list = (BaseThreeListFragment1) oClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putInt(EMPTY_PIC_KEY, emptyPic);
        args.putInt(EMPTY_TXT_KEY, emptyTxt);
        args.putInt(HEADER_KEY, headerRes);
        args.putBoolean(NEED_LOGIN_KEY, needLogin);
        args.putBoolean(SHOW_HEADER_KEY, showHeader);
        list.setArguments(args);
        return list;
    }

    /**
     * 读取参数并记录当前登录状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. The defaults apply only when a key is absent, and
        // createWithArgs always writes every key.
        this.emptyPic = getArguments().getInt(EMPTY_PIC_KEY, R.drawable.ic_none_default);
        this.emptyTxt = getArguments().getInt(EMPTY_TXT_KEY, R.string.empty_default);
        this.url = getArguments().getString(URL_KEY);
        this.needLogin = getArguments().getBoolean(NEED_LOGIN_KEY);
        this.showHeader = getArguments().getBoolean(SHOW_HEADER_KEY);
        this.headerRes = getArguments().getInt(HEADER_KEY);
        // This depends on app having been set by the superclass onCreate, so it has to stay after
        // the super call.
        lastLoginState = app.isLogin();
    }
    /**
     * 初始化List的配置
     */
    public void setupList() {
        // Runs on every reload. It rebuilds the listener, the adapter and the header, shows
        // loading or the existing-content tip, sends the first-page request with isFirst true, and
        // finally lets the subclass bindViews.
        listView.setVerticalScrollBarEnabled(false);
        loadListener = new XThreeListView.OnXListViewListener() {
            @Override
            public void onRefresh() {
                // Both gestures only post messages (22 for refresh, 21 for load more), so they
                // share the same state handling as refresh().
                handler.sendEmptyMessage(22);
            }
            @Override
            public void onLoadMore() {
                handler.sendEmptyMessage(21);
            }
        };
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(loadListener);


        // Exceptions here are swallowed. If initAdapter throws, the header and setAdapter are
        // skipped, but the request below is still sent.
        try {
            initAdapter();
            addHeaderView();
            listView.setAdapter(adapter);
        } catch (Exception e) {
        }

        loadableContainer.showLoadingOrTip(hasItems());
        requestPage(true);
        bindViews();
    }

    public void addHeaderView() {
        // Inflates and adds headerRes only when showHeader is set, headerRes is not 0 and the list
        // has at most one header view. Repeated setupList runs therefore stop adding once the
        // count reaches two.
        if (showHeader && listView.getHeaderViewsCount() <= 1 && headerRes != 0) {
            headerView = (ViewGroup) activity.getLayoutInflater().inflate(headerRes, null);
            listView.addHeaderView(headerView);
        }
    }

    /**
     * 根据返回的内容处理成list的格式
     *
     * @param response
     */
    public void handleResponse(String response) {
        // An empty or null body posts no message, so neither the list nor the loading state
        // changes.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // optJSONArray yields null when "list" is missing or not an array; array.length()
                // then throws, and the catch posts 2, the failure message.
                JSONArray array = json.optJSONArray("list");
                // A missing maxpage reads as 0, which every page number meets, so that page counts
                // as the last. Example: page 3 with maxpage 3 clears hasMore and posts 23 ahead of
                // the success message 3, so 3 no longer advances page.
                if (page >= json.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                // A page with entries posts 3 and an empty one posts 1. A bad entry stops the
                // loop; the entries handed to addItem before it stay, and 2 is posted.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        addItem(array.getJSONObject(i));
                    }
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    public ArrayAdapter getAdapter() {
        return adapter;
    }

    public Handler getHandler() {
        return handler;
    }

    public View getHeaderView() {
        return headerView;
    }

    public XThreeListView getListView() {
        return listView;
    }

    public LoadableContainer getLoadableContainer() {
        return loadableContainer;
    }

    public abstract void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void bindViews();

    public abstract void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initAdapter();

    public abstract void addItem(Object object);

    /**
     * 是否需要在打开页面时判断是否登录
     *
     * @return 是否需要登录
     */
    public boolean isNeedLogin() {
        return needLogin;
    }

    /**
     * 判断是不是有内容
     */
    public boolean hasItems() {
        return items.size() > 0;
    }

    /**
     * 选择性重载
     */
    public void reload() {
        // page and items are reset before the login check, so even the not-logged-in branch starts
        // from an empty list; any exception in the method is swallowed.
        try {
            loadableContainer.setEmptyPic(emptyPic);
            loadableContainer.setEmptyTxt(emptyTxt);
            page = 1;
            items.clear();

            /* 如果需要判断登录并且没有登录则显示未登录 */
            if (needLogin && !(needLogin && app.isLogin())) {
                loadableContainer.showNoLogin();
            } else {
                setupList();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 首次加载列表
     */
    protected void initialLoad() {
        // Called from onCreateView for each new view; as a protected method it can be overridden
        // to delay or replace the first reload.
        reload();
    }

    /**
     * 加载当前页数据
     */
    public void loadPage() {
        // Requests the current page with isFirst false. Refresh and load more both come through
        // here, after their handler message has already set page.
        requestPage(false);
    }

    public void requestPage(final Boolean isFirst) {
        // Without a network the request is skipped entirely and -1 is posted, which stops the list
        // animations and shows the no-network state or tip.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            handler.sendEmptyMessage(-1);
            return;
        }
        // Cancels the previous page request so a stale response cannot append items for the wrong
        // page; the new request is stored in httpHandler and also kept in pendingRequest.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // uid falls back to an empty string when getUser_2 or getId throws. uid and then the page
        // number are the values formatUrl fills into the template, in that order.
        String uid = "";
        try {
            uid = String.valueOf(app.getUser_2().getId());
        } catch (Exception e) {
        }
        String requestUrl = UrlUtils.formatUrl(this.url, new String[]{uid, String.valueOf(page)});
        // Cache expiry 0 and 12000 ms connect and socket timeouts are set on the HttpUtils2 object
        // before every send.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(12000);
        HttpUtils2.getHttpUtils().configSoTimeout(12000);
        httpHandler = HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // handleResponse runs before onDataLoaded, so its messages are already queued when
                // the subclass hook runs; isFirst is true only for the request sent from
                // setupList.
                String response = info.result;
                handleResponse(response);
                onDataLoaded(isFirst);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Any HTTP failure maps to message 2, the same code a parse error produces.
                handler.sendEmptyMessage(2);
            }
        });
        pendingRequest = httpHandler;
    }

    /**
     * 手动加载数据
     */
    public void refresh() {
        handler.sendEmptyMessage(22);
    }

    /**
     * All list state changes pass through this handler, which uses the looper of the thread that
     * constructs the fragment. setHandler can swap it, and then every code posted by requestPage,
     * handleResponse, refresh and the list listener goes to the replacement.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 加载_without_wifi
                case -1:
                    stopAll();
                    loadableContainer.showNoWifiOrTip(hasItems());
                    break;
                // 加载_empty
                case 1:
                    stopAll();
                    loadableContainer.showEmptyIfNoData(hasItems());
                    break;
                // 加载_exception
                case 2:
                    stopAll();
                    loadableContainer.showFailedOrTip(hasItems());
                    break;
                // 刷新
                case 22:
                    // Refresh resets paging and turns load-more back on before clearing items; the
                    // adapter is not notified until the new page arrives with message 3.
                    page = 1;
                    hasMore = true;
                    listView.setPullLoadEnable(true);
                    items.clear();
                    loadPage();
                    break;
                // 载入更多
                case 21:
                    // With hasMore false no request is sent, and message 4 stops the footer
                    // instead; stopRefreshOnly stops only the load-more footer before the next
                    // page is fetched.
                    if (hasMore) {
                        stopRefreshOnly();
                        loadPage();
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                    break;
                // 已到最后一页
                case 23:
                    // Fewer than 10 items turns load-more off; with 10 or more, the footer is just
                    // stopped after 400 ms. Example: a single 7-item page disables pull-to-load,
                    // while a last page that brings the total to 25 keeps it enabled.
                    if (items.size() < 10) {
                        listView.setPullLoadEnable(false);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.stopLoadMore();
                            }
                        }, 400);
                    }
                    break;
                // 加载末尾
                case 4:
                    stopAll();
                    stopLoadMore();
                    break;
                // 加载成功
                case 3:
                    // page advances only while hasMore is true. Example: page 1 of maxpage 3
                    // becomes 2, while on page 3 message 23 has already cleared hasMore, so page
                    // stays 3.
                    if (hasMore) {
                        page = page + 1;
                    }
                    adapter.notifyDataSetChanged();
                    // The list stops its animations and shows content 300 ms after the adapter is
                    // notified.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopAll();
                            loadableContainer.showContent();
                        }
                    }, 300);
                    break;
            }
        }
    };

    /**
     * Hook called after each successful response has been parsed, with true for the request from
     * setupList and false for later ones.
     */
    public void onDataLoaded(Boolean isFirst) {
    }


    public void setAdapter(ArrayAdapter adapter) {
        this.adapter = adapter;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setHeaderView(View headerView) {
        this.headerView = (ViewGroup) headerView;
    }

    public void setListView(XThreeListView listView) {
        this.listView = listView;
    }

    public void setLoadableContainer(LoadableContainer loadableContainer) {
        this.loadableContainer = loadableContainer;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    /**
     * 停止载入列表
     */
    public void stopLoadMore() {
        listView.stopLoadMore();
    }

    /**
     * 停止刷新列表
     */
    public void stopRefresh() {
        listView.stopRefresh();
    }

    /**
     * 停止所有列表刷新
     */
    public void stopAll() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * 停止列表内容状态刷新
     */
    public void stopRefreshOnly() {
        // Stops only the load-more footer, leaving a running refresh untouched.
        listView.stopLoadMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // activity is set before initLayout so that later steps can use it. initLayout must assign
        // loadableContainer, which is used straight away, and rootView, which is returned;
        // setupList also needs listView unless the not-logged-in state is shown.
        activity = getActivity();
        initLayout(inflater, container, savedInstanceState);
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                reload();
            }
        });
        // onCreateView can run again for the same fragment after its view is destroyed, so a
        // receiver left from an earlier view is unregistered before a new one is registered;
        // errors from unregistering are ignored.
        if (loginReceiver != null) {
            try {
                activity.unregisterReceiver(loginReceiver);
            } catch (Exception e) {
            }
        }
        loginReceiver = new LoginBroadCastReceiver();
        IntentFilter i = new IntentFilter("cn.landania.app.loginStateChange.broadcast");
        activity.registerReceiver(loginReceiver, i);
        // initialLoad runs before initContentView, so the first request has already been sent when
        // the subclass builds its content view.
        initialLoad();
        initContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * 销毁时取消请求并注销广播
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest request is cancelled, and the login receiver is unregistered here rather
        // than in onDestroyView.
        if (httpHandler != null) {
            httpHandler.cancel();
        }
        if (loginReceiver != null) {
            try {
                activity.unregisterReceiver(loginReceiver);
            } catch (Exception e) {
            }
        }
    }

    protected class LoginBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras();
            // A reload happens only on a real change: the stored state is compared with
            // app.isLogin() and updated after reload, so repeated broadcasts with the same state
            // do nothing.
            if (lastLoginState != app.isLogin()) {
                reload();
                lastLoginState = app.isLogin();
            }
        }
    }
}
