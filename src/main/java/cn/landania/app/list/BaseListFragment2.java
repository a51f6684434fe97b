/*
 * Pages through a JSON list endpoint and drives a LoadableContainer, but owns no list widget or
 * adapter. Subclasses build the view in createView and turn each row into an item through addItem.
 * This class tracks page, hasMore and items. reloadData resets paging and, unless a login is
 * required and missing, shows loading and requests page 1. Responses become message codes for
 * handler, which advances page and switches the container state. Messages 22 and 21 restart or
 * continue paging and can be sent through refresh or getHandler.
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

import androidx.fragment.app.FragmentActivity;

import cn.landania.app.R;
import cn.landania.app.ui.utils.UrlUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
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
 * Handler cases only change the container state and page, so subclasses refresh their own display
 * of items.
 */
public abstract class BaseListFragment2 extends BaseAppFragment {

    /**
     * Bundle keys shared by createWithArgs and onCreate.
     */
    public static final String urlKey = "extraUrl";
    public static final String emptyTxtKey = "extraEmptyTxt";
    public static final String emptyPicKey = "extraEmptyPic";
    public static final String showHeaderKey = "extraShowHeader";
    public static final String headerKey = "extraHeader";
    public static final String needLoginKey = "extraNeedLogin";
    public static final String classKey = "extraClass";

    protected int emptyPic;
    protected int emptyTxt;
    protected String url;
    protected LoadableContainer loadContainer;

    protected View rootView;

    protected FragmentActivity activity;
    LayoutInflater layoutInflater;
    ViewGroup container;
    Bundle savedState;
    /**
     * Filled by subclass addItem and cleared on reload and refresh; hasItems reads its size.
     */
    protected List<Object> items = new ArrayList<Object>();
    /**
     * Set false once a response's page reaches maxpage; after that, page stops advancing and
     * message 21 fetches nothing.
     */
    protected boolean hasMore = true;
    protected boolean showHeader = false;
    protected boolean needLogin = false;
    public ViewGroup headerView;
    public int headerRes = 0;

    /**
     * 1-based page number used in the request URL.
     */
    protected int page = 1;

    /**
     * Login state last seen by the receiver, so a reload happens only on a real change.
     */
    protected boolean loginState;

    protected BroadcastReceiver loginReceiver;

    public static BaseListFragment2 createDefault(Class oClass) {
        return createWithArgs("", R.drawable.ic_none_default, R.string.empty_default, false, 0, false, oClass);
    }

    /**
     * oClass must be a concrete subclass with a no-arg constructor. All settings go into the
     * arguments Bundle that onCreate reads.
     */
    public static BaseListFragment2 createWithArgs(String url, int emptyPic, int emptyTxt,
                                                  boolean showHeader, int headerRes, boolean needJumpLogin, Class oClass) {
        BaseListFragment2 frag = null;
        try {
            frag = (BaseListFragment2) oClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }


        Bundle args = new Bundle();
        args.putString(urlKey, url);
        args.putInt(emptyPicKey, emptyPic);
        args.putInt(emptyTxtKey, emptyTxt);
        args.putInt(headerKey, headerRes);
        args.putBoolean(needLoginKey, needJumpLogin);
        args.putBoolean(showHeaderKey, showHeader);
        frag.setArguments(args);
        return frag;
    }

    public static BaseListFragment2 createWithUrl(String url, Class oClass) {
        return createWithArgs(url, R.drawable.ic_none_default,
                R.string.empty_default, false, 0, false, oClass);
    }

    public static BaseListFragment2 createWithHeader(String url, boolean showHeader, int headerRes, Class oClass) {
        return createWithArgs(url, R.drawable.ic_none_default,
                R.string.empty_default, showHeader, headerRes, false, oClass);
    }

    public static BaseListFragment2 createWithHeaderFlag(String url, boolean showHeader, Class oClass) {
        return createWithArgs(url, R.drawable.ic_none_default, R.string.empty_default, showHeader, 0, false, oClass);
    }


    public static BaseListFragment2 createWithLogin(String url, boolean showHeader,
                                                   boolean needLogin, Class oClass) {
        return createWithArgs(url, R.drawable.ic_none_default,
                R.string.empty_default, showHeader, 0, needLogin, oClass);
    }

    /**
     * The retry listener and the receiver are set before initData sends the first request;
     * initList runs after it.
     */
    @Override
    protected void onFirstStart() {
        loadContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                reloadData();
            }
        });

        loginReceiver = new LoginBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter("cn.landania.app.loginStateChange.broadcast");
        activity.registerReceiver(loginReceiver, intentFilter);

        initData();

        initList(layoutInflater, container, savedState);
    }

    /**
     * Called once for each JSON object of a page; hasItems counts only what is appended to items.
     */
    public abstract void addItem(Object jsObj);

    /**
     * Called on every reloadData that passes the login check, right after the first-page request
     * is sent.
     */
    public abstract void onListReady();

    public abstract void initList(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState);

    /**
     * Must assign rootView and loadContainer, which onCreateView and reloadData use.
     */
    public abstract void createView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState);

    protected class LoginBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Reloads only when the login state differs from the stored one, then records the new
            // state.
            if (BaseListFragment2.this.loginState == BaseListFragment2.this.app.isLogin()) {
            } else {
                BaseListFragment2.this.reloadData();//重新加载
                BaseListFragment2.this.loginState = BaseListFragment2.this.app.isLogin();
            }
        }
    }

    /**
     * An empty or null body sends no message. A missing "list" throws on length() and ends in
     * message 2. Example: requesting page 2 when maxpage is 2 queues 23 and then 3.
     */
    public void parseResponse(String responseStr) {
        if (!TextUtils.isEmpty(responseStr)) {
            try {
                JSONObject responseObj = new JSONObject(responseStr);
                JSONArray itemArr = responseObj.optJSONArray("list");
                int maxPage = responseObj.optInt("maxpage");
                // Compared before message 3 advances page. A missing maxpage reads as 0, which
                // marks every page as the last.
                if (page >= maxPage) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                if (itemArr.length() > 0) {
                    addItems(itemArr);
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Rows after the first failing row are skipped without an error message.
     */
    public void addItems(JSONArray items) {
        try {
            for (int i = 0; i < items.length(); i++) {
                addItem(items.getJSONObject(i));
            }
        } catch (Exception e) {
        }
    }


    // Message codes: -1 no network, 1 empty, 2 failed, 3 loaded, 21 load more, 22 refresh
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Page 1 and an empty items list are restored before the refetch, so the new first
                // page replaces older data.
                case 22:
                    page = 1;
                    hasMore = true;
                    items.clear();
                    fetchMore();
                    break;
                case -1:
                    loadContainer.showNoWifiOrTip(hasItems());
                    break;
                case 3:
                    // Example: after page 1 of 3 loads, page becomes 2; after the last page, it
                    // stays put.
                    if (hasMore) {
                        page++;
                    }
                    // Only the container switches to content, 300 ms later; nothing here redraws
                    // the subclass's item display.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadContainer.showContent();
                        }
                    }, 300);
                    break;
                case 21:
                    // Fetches the next page only while hasMore holds.
                    if (hasMore) {
                        fetchMore();
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                    break;
                case 2:
                    loadContainer.showFailedOrTip(hasItems());
                    break;
                case 1:
                    loadContainer.showEmptyIfNoData(hasItems());
                    break;
                default:
                    break;
            }
        }

    };


    public Handler getHandler() {
        return handler;
    }

    public View getHeaderView() {
        return headerView;
    }


    public LoadableContainer getLoadableContainer() {
        return loadContainer;
    }


    /**
     * Only inflates headerView when showHeader is set and headerRes is non-zero; attaching it is
     * up to the subclass.
     */
    public void addHeader() {
        if (showHeader && headerRes != 0) {
            headerView = (ViewGroup) activity.getLayoutInflater()
                    .inflate(headerRes, null);
        }
    }

    /**
     * Resets paging and items and reapplies the empty-state resources. Exceptions are swallowed.
     */
    public void reloadData() {
        try {
            loadContainer.setEmptyPic(emptyPic);
            loadContainer.setEmptyTxt(emptyTxt);
            page = 1;
            hasMore = true;
            items.clear();
            // Equivalent to needLogin && !app.isLogin().
            if (needLogin && (!needLogin || !app.isLogin())) {
                loadContainer.showNoLogin();
            } else {
                // hasItems() is false here because items was just cleared.
                loadContainer.showLoadingOrTip(hasItems());
                requestData(true);
                onListReady();
            }
        } catch (Exception e) {
        }
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean hasItems() {
        return items.size() > 0;
    }

    public void fetchMore() {
        requestData(false);
    }

    protected HttpHandler pendingRequest;

    /**
     * Without network it sends message -1 only. Otherwise it cancels the previous request, builds
     * the URL from the user token (empty when unavailable) and the page, and sends a GET with
     * caching off and 12000 ms timeouts.
     */
    public void requestData(final Boolean isFirst) {

        if (!CommonUtils.isNetworkAvailable(activity)) {
            handler.sendEmptyMessage(-1);
        } else {
            // Keeps a superseded request from delivering a stale page.
            if (pendingRequest != null)
                pendingRequest.cancel();
            String token = "";
            try {
                token = app.getUser_2().getToken();
            } catch (Exception e) {

            }

            String formUrl = UrlUtils.formatUrl(url, new String[]{token,
                    String.valueOf(page)});

            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(12000);
            HttpUtils2.getHttpUtils().configSoTimeout(12000);

            httpHandler = HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, formUrl,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> res) {
                            String responseStr = res.result;
                            parseResponse(responseStr);
                            onDataFetched(isFirst);
                        }
                    });
            // Set after send returns, so the next requestData can cancel this request; onDestroy
            // uses httpHandler.
            pendingRequest = httpHandler;
        }
    }

    /**
     * Subclass hook that runs after each successful response is parsed; the default does nothing.
     */
    public void onDataFetched(Boolean isFirst) {


    }

    public void refresh() {
        // handler can be replaced through setHandler, including with null.
        if (handler != null) {
            handler.sendEmptyMessage(22);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The defaults are used only when a key is missing from the arguments.
        emptyPic = getArguments().getInt(emptyPicKey,
                R.drawable.ic_none_default);
        emptyTxt = getArguments().getInt(emptyTxtKey,
                R.string.empty_default);
        url = getArguments().getString(urlKey);
        needLogin = getArguments().getBoolean(needLoginKey);
        showHeader = getArguments().getBoolean(showHeaderKey);
        headerRes = getArguments().getInt(headerKey);
        loginState = app.isLogin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stores the creation arguments so that onFirstStart can hand them to initList.
        activity = getActivity();
        layoutInflater = inflater;
        BaseListFragment2.this.container = container;
        savedState = savedInstanceState;
        createView(inflater, container, savedInstanceState);
        return rootView;
    }

    protected void initData() {
        reloadData();
    }


    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setHeaderView(View headerView) {
        this.headerView = (ViewGroup) headerView;
    }


    public void setLoadableContainer(LoadableContainer loadContainer) {
        this.loadContainer = loadContainer;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Cancels the last request and unregisters the login receiver, ignoring any exception from
     * unregisterReceiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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


}
