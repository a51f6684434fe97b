/*
 * Runs the fragment form of the paged list screen: it loads JSON pages over HTTP into an
 * XThreeListView, and a LoadableContainer shows the loading, empty, failed, offline and login
 * states. The static create methods instantiate a subclass by reflection and store the setup in an
 * arguments Bundle, which onCreate reads together with the current login state. onCreateView lets
 * the subclass build its views, registers a login receiver once and calls init, which leads
 * through resetPage and iniPage to requestData(true). ParseJsonData passes each row to addToList
 * and posts numbered handler messages, and onDataLoaded follows each successful response. Later
 * gestures go through loadData, that is requestData(false), with page, hasMore and items shared
 * across all these steps.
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

public abstract class BaseThreeListFragment extends BaseAppFragment {
    protected String url;
    /**
     * Filled by the subclass's addToList and emptied by resetPage and by refresh. Its size picks
     * between the empty and content states.
     */
    protected List<Object> items = new ArrayList<Object>();
    /**
     * Becomes false once page reaches maxpage, which blocks both page increments and further
     * load-more requests until message 22 resets it.
     */
    protected boolean hasMore = true;
    protected boolean showHeader = false;
    protected boolean needLogin = false;
    /**
     * Layout id for the optional list header; 0, the default when the argument is absent, means no
     * header.
     */
    public int headerLayoutRes = 0;
    public static final String EXTRA_URL = "extraUrl";
    public static final String EXTRA_EMPTY_TXT = "extraEmptyTxt";
    public static final String EXTRA_EMPTY_PIC = "extraEmptyPic";
    public static final String EXTRA_NEED_LOGIN = "extraNeedLogin";
    public static final String EXTRA_HEADER = "extraHeader";
    public static final String EXTRA_SHOW_HEADER = "extraShowHeader";
    public static final String EXTRA_CLASS = "extraClass";

    public ViewGroup headerView;
    /**
     * One-based page number substituted into the request URL after the token.
     */
    protected int page = 1;
    protected int emptyText;
    protected int emptyPic;

    /**
     * Expected to be set by iniView, since onCreateView returns it as the fragment's view.
     */
    protected View rootView;
    /**
     * Captured in onCreateView and used for the network check, header inflation and receiver
     * registration.
     */
    protected FragmentActivity hostActivity;
    protected LoadableContainer loadableContainer;

    protected ArrayAdapter adapter;
    protected XThreeListView listView;

    protected BroadcastReceiver loginReceiver;

    protected XThreeListView.OnXListViewListener listener;

    /**
     * Login state at the last check; the receiver acts only when the app reports a different one.
     */
    protected boolean loggedIn;

    protected HttpHandler loadHandler;

    /**
     * Rebuilds the list through resetPage when the login state really changes, then stores the new
     * state.
     */
    protected class LoginBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();

            if (loggedIn != app.isLogin()) {
                resetPage();
                loggedIn = app.isLogin();
            }

        }
    }

    /**
     * Must assign rootView, listView and loadableContainer. onCreateView uses loadableContainer
     * right after this call, outside any try.
     */
    public abstract void iniView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    /**
     * Must set adapter before iniPage attaches it to the list.
     */
    public abstract void iniAdapter();

    public abstract void afterIniPage();

    public abstract void afterIniView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    /**
     * Receives one JSONObject per row and should append to items so that hasItems and the
     * empty-state checks see it.
     */
    public abstract void addToList(Object obj);

    /**
     * A null or empty body posts nothing. With no "maxpage" key, optInt gives 0, so the first page
     * already counts as the last. With no "list" key, the null array throws and message 2 is
     * posted. Example: page 1, maxpage 4 and 20 rows posts only message 3.
     */
    public void ParseJsonData(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                JSONArray list = json.optJSONArray("list");
                if (page >= json.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }

                if (list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        addToList(list.getJSONObject(i));
                    }
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                // Rows parsed before a bad element remain in items even though the failed state is
                // posted.
                handler.sendEmptyMessage(2);
            }
        }

    }

    // -1 no network, 1 empty, 2 failed, 3 loaded, 4 no more, 21 load more, 22 refresh, 23 last page reached
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    stopPull();
                    loadableContainer.showEmptyIfNoData(hasItems());
                    break;
                case 2:
                    stopPull();
                    loadableContainer.showFailedOrTip(hasItems());
                    break;

                case 3:
                    // Example: with maxpage 2, loading page 1 moves page to 2. Loading page 2
                    // first clears hasMore in ParseJsonData, so page stays 2.
                    if (hasMore) {
                        page++;
                    }
                    adapter.notifyDataSetChanged();
                    // stopPull and showContent wait 300 ms after the adapter is told about the new
                    // rows.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            stopPull();
                            loadableContainer.showContent();
                        }
                    }, 300);
                    break;
                case 4:
                    stopPull();
                    showNoMore();
                    break;

                case -1:
                    stopPull();
                    loadableContainer.showNoWifiOrTip(hasItems());
                    break;

                case 21:
                    // Fetches the next page only while hasMore is true; otherwise message 4 stops
                    // the indicators and shows the no-more footer.
                    if (hasMore) {
                        stopRefresh();
                        loadData();

                    } else {
                        handler.sendEmptyMessage(4);
                    }
                    break;

                case 22:
                    // Refresh starts again from page 1, re-enables load-more and empties items
                    // before requesting.
                    page = 1;
                    hasMore = true;
                    listView.setPullLoadEnable(true);
                    items.clear();
                    loadData();

                    break;
                case 23:
                    // With fewer than 10 rows on the final page, load-more is disabled. Otherwise
                    // the no-more footer appears after 400 ms. Example: 12 rows over two pages
                    // shows the footer.
                    if (items.size() < 10) {
                        listView.setPullLoadEnable(false);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                listView.showNoMore();
                            }
                        }, 400);

                    }

                    break;

                default:

                    break;
            }
        }

    };

    /**
     * Builds a fragment of the given class with an empty URL and all default options.
     */
    public static BaseThreeListFragment createDefault(Class aClass) {
        return BaseThreeListFragment.createWithUrl("", aClass);
    }

    /**
     * Instantiates aClass through its no-argument constructor and attaches the options as
     * arguments; onCreate later reads them back under the same keys. aClass has to be a
     * BaseThreeListFragment subclass because of the cast.
     */
    public static BaseThreeListFragment createFragment(String url, int emptyPic, int emptyTxt,
            boolean showHeader, int headerRes, boolean needLogin, Class aClass) {
        BaseThreeListFragment fragment = null;

        try {
            fragment = (BaseThreeListFragment) aClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        args.putInt(EXTRA_EMPTY_PIC, emptyPic);
        args.putInt(EXTRA_EMPTY_TXT, emptyTxt);
        args.putInt(EXTRA_HEADER, headerRes);
        args.putBoolean(EXTRA_NEED_LOGIN, needLogin);
        args.putBoolean(EXTRA_SHOW_HEADER, showHeader);
        fragment.setArguments(args);

        return fragment;

    }

    /**
     * Uses the default empty picture and text, no header and no login requirement.
     */
    public static BaseThreeListFragment createWithUrl(String url, Class aClass) {
        return BaseThreeListFragment.createFragment(url, R.drawable.ic_none_default, R.string.empty_default, false, 0, false, aClass);
    }

    /**
     * Like createWithUrl, but with a header flag and the header's layout id.
     */
    public static BaseThreeListFragment createWithUrlHeader(String url, boolean showHeader,
            int headerRes, Class fragment) {
        return BaseThreeListFragment.createFragment(url, R.drawable.ic_none_default, R.string.empty_default, showHeader, headerRes, false, fragment);
    }

    /**
     * Passes header layout 0, so iniListHeaderView adds nothing even when showHeader is true.
     */
    public static BaseThreeListFragment createWithUrlShowHeader(String url, boolean showHeader, Class fragment) {
        return BaseThreeListFragment.createFragment(url, R.drawable.ic_none_default, R.string.empty_default, showHeader, 0, false, fragment);
    }

    /**
     * Also uses header layout 0, so only needLogin differs in effect from createWithUrl.
     */
    public static BaseThreeListFragment createWithUrlLogin(String url, boolean showHeader,
            boolean needlogin, Class fragment) {
        return BaseThreeListFragment.createFragment(url, R.drawable.ic_none_default, R.string.empty_default, showHeader, 0, needlogin, fragment);
    }

    public ArrayAdapter getAdapter() {
        return adapter;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public View getHeaderView() {
        return this.headerView;

    }

    public XThreeListView getListView() {
        return this.listView;

    }

    public LoadableContainer getLoadableContainer() {
        return this.loadableContainer;
    }

    public void iniListHeaderView() {
        // Skipped unless showHeader is set and a layout id exists. The header-count check limits
        // repeated additions when resetPage runs again.
        if (showHeader && listView.getHeaderViewsCount() <= 1 && headerLayoutRes != 0) {
            headerView = (ViewGroup) hostActivity.getLayoutInflater().inflate(headerLayoutRes, null);
            listView.addHeaderView(headerView);
        }
    }

    public void iniPage() {
        listView.setVerticalScrollBarEnabled(false);
        // Both gestures go through the handler as message 21 for load-more or message 22 for
        // refresh, so they share its state rules.
        listener = new XThreeListView.OnXListViewListener() {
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
        listView.setXListViewListener(listener);

        // Setup errors are ignored so that the loading state and the first request still happen.
        try {
            iniAdapter();
            iniListHeaderView();
            listView.setAdapter(adapter);
        } catch (Exception e) {

        }
        loadableContainer.showLoadingOrTip(hasItems());
        // true marks the first load of this page setup for onDataLoaded.
        requestData(true);
        afterIniPage();
    }

    /**
     * Applies the empty-state resources, resets to page 1 with no rows, then either shows the
     * login prompt or rebuilds the list. It runs from init, from a retry tap and from the login
     * receiver, and any exception is swallowed.
     */
    public void resetPage() {

        try {
            loadableContainer.setEmptyPic(emptyPic);
            loadableContainer.setEmptyTxt(emptyText);
            page = 1;
            items.clear();

            // True exactly when needLogin is set and the user is not logged in.
            if (needLogin && (!needLogin || !app.isLogin())) {
                loadableContainer.showNoLogin();
            } else {
                iniPage();
            }
        } catch (Exception e) {

        }
    }

    public boolean isNeedLogin() {
        return this.needLogin;
    }

    public boolean hasItems() {
        return items.size() > 0;
    }

    /**
     * Used by load-more and refresh through the handler, so onDataLoaded receives false for these
     * loads.
     */
    public void loadData() {
        requestData(false);
    }

    public void requestData(final Boolean isFirst) {
        // When offline, only message -1 is posted and no request is sent.
        if (!CommonUtils.isNetworkAvailable(hostActivity)) {
            handler.sendEmptyMessage(-1);

        } else {
            // Cancels any running request so that its response cannot append rows after a newer
            // one starts.
            if (httpHandler != null) {
                httpHandler.cancel();
            }
            // Stays empty when reading the user's token throws.
            String tokenStr = "";
            try {
                tokenStr = app.getUser_2().getToken();
            } catch (Exception e) {

            }
            // formatUrl gets the token first and the current page second.
            String urlFormated = UrlUtils.formatUrl(url, new String[]{tokenStr, String.valueOf(page)});

            // No HTTP cache, with 12-second connect and socket timeouts, set before each request.
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(12000);
            HttpUtils2.getHttpUtils().configSoTimeout(12000);
            httpHandler = HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, urlFormated,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failed request shows the failed state, or only a tip when rows are
                            // already listed; onDataLoaded is not called.
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String data = responseInfo.result;
                            ParseJsonData(data);

                            // Runs after parsing has queued its handler messages, so the UI
                            // changes those messages cause may not have happened yet.
                            onDataLoaded(isFirst);
                        }

                    });
        }
    }

    /**
     * Empty hook for subclasses, called after each successful response with the flag passed to
     * requestData.
     */
    public void onDataLoaded(Boolean isFirst) {

    }

    /**
     * Same effect as a pull-to-refresh: page 1, cleared rows and a new request.
     */
    public void reload() {
        handler.sendEmptyMessage(22);
    }

    public void setAdapter(ArrayAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A replacement handler receives every message this class posts and must handle the same
     * codes.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setHeaderView(View view) {
        headerView = (ViewGroup) view;
    }

    public void setListView(XThreeListView list) {
        listView = list;
    }

    public void setLoadableContainer(LoadableContainer loadableContainer) {
        this.loadableContainer = loadableContainer;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void showNoMore() {
        listView.showNoMore();

    }

    protected void init() {
        resetPage();
    }

    public void stopLoadMore() {
        listView.stopLoadMore();
    }

    public void stopPull() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void stopRefresh() {
        listView.stopRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments fall back to the default empty-state resources; the booleans default
        // to false and the header id to 0.
        emptyPic = getArguments().getInt(EXTRA_EMPTY_PIC, R.drawable.ic_none_default);
        emptyText = getArguments().getInt(EXTRA_EMPTY_TXT, R.string.empty_default);

        url = getArguments().getString(EXTRA_URL);
        needLogin = getArguments().getBoolean(EXTRA_NEED_LOGIN);
        showHeader = getArguments().getBoolean(EXTRA_SHOW_HEADER);
        headerLayoutRes = getArguments().getInt(EXTRA_HEADER);

        // Recorded at creation so the receiver can detect a later change.
        loggedIn = app.isLogin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        hostActivity = getActivity();

        // Runs before any use of loadableContainer or listView, which the subclass must create
        // here.
        iniView(inflater, container, savedInstanceState);
        // A retry tap re-runs resetPage, including the login check.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                resetPage();
            }
        });

        // onCreateView can run again for the same fragment instance when its view is recreated;
        // the null check keeps the receiver registered only once.
        if (loginReceiver == null) {
            loginReceiver = new LoginBroadCastReceiver();
            IntentFilter loginFilter = new IntentFilter("cn.landania.app.loginStateChange.broadcast");
            hostActivity.registerReceiver(loginReceiver, loginFilter);
        }

        // Starts the first load before the subclass's afterIniView hook runs.
        init();
        afterIniView(inflater, container, savedInstanceState);

        // Returns the view the subclass stored in rootView during iniView.
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request so that its callback does not reach a destroyed fragment.
        if (httpHandler != null) {
            httpHandler.cancel();
        }
        if (loginReceiver != null) {
            try {
                // Failures on unregistering are ignored.
                hostActivity.unregisterReceiver(loginReceiver);
            } catch (Exception e) {

            }

        }
    }

}
