/*
 * Loads a paged JSON list from a URL and shows it in an XListView inside a LoadableContainer,
 * leaving item parsing, adapter and views to subclasses. Factory methods put the URL, empty-state
 * resources, header and login options into arguments that onCreate reads back. onCreateView lets
 * the subclass build its views, and onFirstStart then registers a login-state receiver and starts
 * the first load. Each request fills the URL with the token and the current page, and
 * handleResponse passes each JSON item to addItem. Results are posted as integer messages to one
 * Handler, which updates page, hasMore, items, the adapter and the container.
 */
package cn.landania.app.list;

import android.annotation.SuppressLint;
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
import cn.landania.app.ui.utils.UrlUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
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

/**
 * Base list fragment
 */
public abstract class BaseListFragment extends BaseAppFragment {
    protected LoadableContainer loadableContainer;
    protected ArrayAdapter adapter;
    protected String url;
    protected View rootView;
    /**
     * Holds the items added by subclasses through addItem; its size drives hasItems and the
     * short-list check for the last page.
     */
    protected List<Object> items = new ArrayList<>();
    protected boolean hasMore = true;
    /**
     * The number of the next page to request: the handler advances it after a successful page
     * while hasMore is true, and refresh or reload reset it to 1.
     */
    protected int page = 1; //current page, starts at 1
    protected int emptyPic;
    protected int emptyTxt;
    protected FragmentActivity activity;
    protected XListView listView;
    protected XListView.OnXListViewListener pullListener;
    /**
     * The request in flight, cancelled before a new one is sent so that responses from two
     * requests do not both add items.
     */
    protected HttpHandler pendingRequest;
    protected boolean showHeader = false, needLogin = false;
    public static final String EXTRA_URL = "extraUrl", EXTRA_EMPTY_TXT = "extraEmptyTxt", EXTRA_EMPTY_PIC = "extraEmptyPic", EXTRA_SHOW_HEADER = "extraShowHeader", EXTRA_HEADER = "extraHeader", EXTRA_NEED_LOGIN = "extraNeedLogin", EXTRA_CLASS = "extraClass";
    public ViewGroup headerView;
    public int headerRes = 0;
    /**
     * Login state cached at onCreate; the login receiver compares against it so that it reloads
     * only on a real change.
     */
    protected boolean loggedIn;
    protected BroadcastReceiver loginReceiver;

    /**
     * Kept from onCreateView so that onFirstStart can hand them to initViews later.
     */
    LayoutInflater inflater;
    Bundle savedState;
    ViewGroup container;

    public static BaseListFragment createEmpty(Class oClass)
    {
        return createFragment("", R.drawable.ic_none_default, R.string.empty_default, false, 0, false, oClass);
    }

    /**
     * Every other factory calls this one with the default empty picture and text. oClass must be a
     * BaseListFragment subclass with a public no-argument constructor, since it is created by
     * reflection.
     */
    public static BaseListFragment createFragment(String url, int pic, int txt, boolean showHeader, int header, boolean isNeedLogin, Class oClass)
    {
        BaseListFragment baseListFragment = null;
        try
        {
            baseListFragment = (BaseListFragment)oClass.newInstance();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        bundle.putInt(EXTRA_EMPTY_PIC, pic);
        bundle.putInt(EXTRA_EMPTY_TXT, txt);
        bundle.putInt(EXTRA_HEADER, header);
        bundle.putBoolean(EXTRA_NEED_LOGIN, isNeedLogin);
        bundle.putBoolean(EXTRA_SHOW_HEADER, showHeader);
        // The values stored here are read back in onCreate, so they survive the fragment being
        // recreated from its arguments.
        baseListFragment.setArguments(bundle);
        return baseListFragment;
    }

    public static BaseListFragment createWithUrl(String url, Class oClass)
    {
        return createFragment(url, R.drawable.ic_none_default, R.string.empty_default, false, 0, false, oClass);
    }

    public static BaseListFragment createWithHeaderOptions(String url, boolean showHeader, int headerRes, Class oClass)
    {
        return createFragment(url, R.drawable.ic_none_default, R.string.empty_default, showHeader, headerRes, false, oClass);
    }

    public static BaseListFragment createWithUrlAndHeader(String url, boolean showHeader, Class oClass)
    {
        return createFragment(url, R.drawable.ic_none_default, R.string.empty_default, showHeader, 0, false, oClass);
    }

    public static BaseListFragment createWithLogin(String url, boolean showHeader, boolean isNeedLogin, Class oClass)
    {
        return createFragment(url, R.drawable.ic_none_default, R.string.empty_default, showHeader, 0, isNeedLogin, oClass);
    }

    @Override
    protected void onFirstStart() {

        // Tapping retry in the container runs a full reload from page 1.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                reload();
            }
        });
        // Listens for the login-state broadcast so that lists needing a login can load or clear
        // when the user logs in or out.
        loginReceiver = new LoginBroadCastReceiver();
        IntentFilter loginIntent = new IntentFilter("cn.landania.app.loginStateChange.broadcast");
        activity.registerReceiver(loginReceiver, loginIntent);
        // The first load starts before initViews, so setupList relies on listView and
        // loadableContainer having been set by createContentView.
        initLoad();
        initViews(inflater, container, savedState);
    }

    public abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Parses one page of the form {"list": [...], "maxpage": n}. The last-page message is sent
     * before the success message, so the handler sees hasMore false before deciding whether to
     * advance page. Example: page 1 of maxpage 3 with items posts only 3, and page becomes 2; page
     * 3 of maxpage 3 posts 23 then 3, and page stays 3. An empty list posts 1, and a parse error
     * posts 2.
     */
    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject result = new JSONObject(response);
                JSONArray data = result.optJSONArray("list");
                if (page >= result.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }

                if (data.length() > 0) {
                    addItems(data);
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception ex) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Stops at the first element that is not a JSON object; the items added before it stay in the
     * list.
     */
    public void addItems(JSONArray jsonArray)
    {
        try
        {
            for(int i  = 0; i < jsonArray.length(); i++)
            {
                addItem(jsonArray.getJSONObject(i));
            }
        }catch (Exception e)
        {}
    }

    /**
     * Receives one JSONObject per array element; the subclass decides how to turn it into an entry
     * in items.
     */
    public abstract void addItem(Object item);

    public ArrayAdapter getAdapter() {
        return adapter;
    }

    public Handler getHandler() {
        return handler;
    }

    public View getHeaderView() {
        return headerView;
    }

    public XListView getListView() {
        return listView;
    }

    public LoadableContainer getLoadableContainer() {
        return loadableContainer;
    }

    public void addHeader()
    {
        if(showHeader)
        {
            // Adds the header only while the list holds at most one header view, so repeated
            // setupList calls do not stack more copies of the custom header.
            if(listView.getHeaderViewsCount() <= 1)
            {
                if(headerRes != 0)
                {
                    headerView = (ViewGroup)activity.getLayoutInflater().inflate(headerRes, null);
                    listView.addHeaderView(headerView);
                }
            }
        }
    }

    public abstract void createAdapter();

    public abstract void bindListeners();

    /**
     * Runs on every reload: it rebuilds the pull listener and adapter, adds the header, shows
     * loading or a tip depending on whether items exist, then requests page 1. Pull gestures are
     * not handled directly but posted as messages 22 and 21 to the handler.
     */
    public void setupList()
    {
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        pullListener = new XListView.OnXListViewListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(22);
            }

            @Override
            public void onLoadMore() {
                handler.sendEmptyMessage(21);
            }
        };
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(pullListener);
        // createAdapter must set adapter before setAdapter is called; any exception here is
        // swallowed, and the request is still sent.
        try {
            createAdapter();
            addHeader();
            listView.setAdapter(adapter);
        } catch (Exception ex) {
        }
        loadableContainer.showLoadingOrTip(hasItems());
        requestData(Boolean.TRUE);

        bindListeners();
    }

    public void reload()
    {
        try {
            loadableContainer.setEmptyPic(emptyPic);
            loadableContainer.setEmptyTxt(emptyTxt);
            page = 1;
            hasMore = true;
            // Clearing items before setupList makes showLoadingOrTip see an empty list, so the
            // full loading state is shown.
            items.clear();
            // lists that need a login only load when logged in
            if (!needLogin || (needLogin && app.isLogin())) {
                // Only reached when no login is required or the user is logged in; otherwise the
                // container shows the no-login state and no request is made.
                setupList();
            } else {
                loadableContainer.showNoLogin();
            }
        }catch (Exception e)
        {
        }
    }

    public boolean isNeedLogin()
    {
        return needLogin;
    }

    public boolean hasItems()
    {
        return items.size() > 0;
    }

    public void loadPage() {
        requestData(Boolean.FALSE);
    }

    /**
     * isFirst is passed through to onDataLoaded, true for the load from setupList and false for
     * refresh and load-more pages. Without a network, message -1 is posted and nothing is sent.
     */
    public void requestData(final Boolean isFirst) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            handler.sendEmptyMessage(-1);
        } else {
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }
            String token = "";
            try {
                token = app.getAccessTokenManager().getToken();
            } catch (Exception ex) {
            }
            // The URL ("...&token=%s&page=%s") is filled with the token (empty when nobody is
            // logged in) and the current page number, in that order.
            String nUrl = UrlUtils.formatUrl(url, new String[]{token, String.valueOf(page)});
            // These settings go on the shared HttpUtils2 instance, so they apply to every request
            // sent through it: no response caching and a 12-second connection and socket timeout.
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(12 * 1000);
            HttpUtils2.getHttpUtils().configSoTimeout(12 * 1000);
            CommonUtils.ignore("mPage = " + page + "url:" + nUrl);
            // The handle is kept in pendingRequest for cancelling on the next request and in
            // httpHandler for cancelling in onDestroy.
            pendingRequest = httpHandler = HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, nUrl, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String response = responseInfo.result;
                    handleResponse(response);
                    // onDataLoaded runs after handleResponse has posted its messages, but those
                    // messages may not have been handled yet.
                    onDataLoaded(isFirst);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    handler.sendEmptyMessage(2);
                }
            });
        }
    }

    /**
     * Every change to paging and the list view goes through these messages; setHandler replaces
     * this handler, and with it all of this handling.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //network not available
                case -1:
                    stopAllLoading();
                    loadableContainer.showNoWifiOrTip(hasItems());
                    break;
                //no items found
                case 1:
                    stopAllLoading();
                    loadableContainer.showEmptyIfNoData(hasItems());
                    break;
                //request data failed
                case 2:
                    stopAllLoading();
                    loadableContainer.showFailedOrTip(hasItems());
                    break;
                case 3:
                    //request data success
                    if (hasMore) {
                        // When the last page has been reached, page stays put, so a later
                        // load-more cannot ask for a page past maxpage.
                        page++;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The loading indicators stop and content shows 300 ms later, after the
                    // adapter has been told about the new items.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopAllLoading();
                            loadableContainer.showContent();
                        }
                    }, 300);

                    break;
                case 4:
                    // Sent when load-more is asked for with no pages left: the pull indicators
                    // stop and the list shows its no-more state.
                    stopAllLoading();
                    stopLoadMore();
                    break;
                //refresh
                case 22:
                    // A pull-to-refresh starts over from page 1 with an empty list and load-more
                    // enabled again.
                    page = 1;
                    hasMore = true;
                    listView.setPullLoadEnable(true);
                    items.clear();
                    loadPage();
                    break;
                //load more data
                case 21:
                    // Load-more stops any refresh indicator before asking for the next page, so
                    // the two do not run at once.
                    if (hasMore) {
                        stopRefresh();
                        loadPage();
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                    break;
                //last page reached
                case 23:
                    // A list under 10 items turns off load-more entirely; a longer one shows the
                    // no-more footer after 400 ms. For example, a single page of 7 items disables
                    // pulling up.
                    if (items.size() < 10) {
                        listView.setPullLoadEnable(false);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.showNoMore();
                            }
                        }, 400);
                    }
            }
        }
    };

    public void refresh() {
        if (handler != null) {
            handler.sendEmptyMessage(22);
        }
    }

    public void setAdapter(ArrayAdapter mAdapter) {
        this.adapter = mAdapter;
    }

    public void setHandler(Handler mHandler) {
        this.handler = mHandler;
    }

    public void setHeaderView(final View headerView) {
        this.headerView = (ViewGroup)headerView;
    }

    public void setListView(XListView mListView) {
        this.listView = mListView;
    }

    public void setLoadableContainer(LoadableContainer mLoadableContainer) {
        this.loadableContainer = mLoadableContainer;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public abstract void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Hook that runs after each successful response; it is empty here.
     */
    public void onDataLoaded(Boolean isFirst)
    {

    }

    /**
     * Subclasses can override this to change or delay the first load started from onFirstStart.
     */
    protected void initLoad() {
        reload();
    }

    public void stopLoadMore() {
        listView.showNoMore();
    }

    public void resetLoadMore() {
        listView.stopLoadMore();
    }

    /**
     * Stops both the refresh and the load-more indicators, used whenever a request ends in any
     * state.
     */
    public void stopAllLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void stopRefresh() {
        listView.stopRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The defaults apply only when the arguments lack a key; createFragment always writes all
        // of them.
        emptyPic = getArguments().getInt(EXTRA_EMPTY_PIC, R.drawable.actionsheet_bottom_pressed);
        emptyTxt = getArguments().getInt(EXTRA_EMPTY_TXT, R.string.empty_default);
        url = getArguments().getString(EXTRA_URL);
        needLogin = getArguments().getBoolean(EXTRA_NEED_LOGIN);
        showHeader = getArguments().getBoolean(EXTRA_SHOW_HEADER);
        headerRes = getArguments().getInt(EXTRA_HEADER);
        loggedIn = app.isLogin();
    }

    /**
     * createContentView must assign rootView, since it is the view returned here, and must also
     * set listView and loadableContainer before onFirstStart runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        this.inflater = inflater;
        this.container = container;
        this.savedState = savedInstanceState;
        createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last request so that its callback does not post messages after the fragment
        // is gone; the receiver is then unregistered, and any exception from that is ignored.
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
            // Reload runs only when the login state differs from the cached one, and the cache is
            // updated after it, so repeated broadcasts with no change do nothing.
            if (loggedIn != app.isLogin()) {
                reload();
                loggedIn = app.isLogin();
            }
        }
    }
}
