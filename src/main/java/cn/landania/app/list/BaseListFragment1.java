/*
 * Pages through a JSON list endpoint and shows the rows in an XListView inside a
 * LoadableContainer; subclasses build the view, the adapter and each item. The static factories
 * put the URL, the empty-state resources, the header settings and the login flag into the
 * arguments Bundle, and onCreate reads them back. onFirstStart registers for login-state
 * broadcasts and calls reloadData. reloadData resets paging and then either shows a login prompt
 * or wires up the list and sends the first-page request. Each response becomes message codes for
 * handler, which updates page, hasMore, the adapter and the container state; pull-to-refresh and
 * load-more go through the same handler.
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
 * Abstract list screen that pages through a JSON endpoint and shows rows in an XListView
 * inside a LoadableContainer. Subclasses supply the view, the adapter and how each JSON row
 * becomes an item.
 */
public abstract class BaseListFragment1 extends BaseAppFragment{

    /**
     * Bundle keys that createWithArgs writes and onCreate reads back.
     */
    public static final String urlKey = "extraUrl";
    public static final String emptyTxtKey = "extraEmptyTxt";
    public static final String emptyPicKey = "extraEmptyPic";
    public static final String showHeaderKey = "extraShowHeader";
    public static final String headerKey = "extraHeader";
    public static final String needLoginKey = "extraNeedLogin";
    public static final String classKey = "extraClass";

    /**
     * Resource ids applied to the container's empty state on every reloadData.
     */
    protected int emptyPic;
    protected int emptyTxt;
    protected String url;
    protected LoadableContainer loadContainer;
    /**
     * Assigned by the subclass in initAdapter or through setAdapter; message 3 notifies it after
     * items has grown.
     */
    protected ArrayAdapter adapter;
    protected XListView recyclerView;
    protected View rootView;

    protected FragmentActivity activity;
    LayoutInflater layoutInflater;
    ViewGroup container;
    Bundle savedState;
    /**
     * Backing data that subclass addItem fills. It is cleared on refresh and reload, and its size
     * drives hasItems and the choice of footer in message 23.
     */
    protected List<Object> items = new ArrayList<Object>();
    /**
     * Cleared when a response's page reaches maxpage. While it is false, page stops advancing and
     * load-more requests become message 4.
     */
    protected boolean hasMore = true;
    protected boolean showHeader = false;
    protected boolean needLogin = false;
    public ViewGroup headerView;
    public int headerRes = 0;

    /**
     * 1-based page number that is put into the request URL; it advances only after a loaded page
     * while hasMore holds.
     */
    protected int page = 1;

    protected XListView.OnXListViewListener listener;

    /**
     * Login state last seen, so the receiver reloads only when the state actually flips.
     */
    protected boolean loginState;

    protected BroadcastReceiver loginReceiver;

    /**
     * Empty URL, default empty-state resources, no header and no login requirement.
     */
    public static BaseListFragment1 createDefault(Class oClass) {
        return createWithArgs("", R.drawable.ic_none_default, R.string.empty_default, false, 0, false,oClass);
    }

    /**
     * Creates oClass through its no-arg constructor, so oClass must be a concrete subclass of this
     * type. Every setting is stored in the arguments Bundle, so it survives fragment recreation
     * and is read back in onCreate.
     */
    public static BaseListFragment1 createWithArgs(String url, int emptyPic, int emptyTxt,
                                                 boolean showHeader,int headerRes,boolean needJumpLogin,Class oClass) {
        BaseListFragment1 frag=null;
        try{
            frag=(BaseListFragment1)oClass.newInstance();
        }catch (Exception e){
            e.printStackTrace();
        }


        Bundle args = new Bundle();
        args.putString(urlKey, url);
        args.putInt(emptyPicKey, emptyPic);
        args.putInt(emptyTxtKey, emptyTxt);
        args.putInt(headerKey,headerRes);
        args.putBoolean(needLoginKey,needJumpLogin);
        args.putBoolean(showHeaderKey,showHeader);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Default empty state, with no header and no login requirement.
     */
    public static BaseListFragment1 createWithUrl(String url,Class oClass) {
        return createWithArgs(url, R.drawable.ic_none_default,
                R.string.empty_default, false,0,false,oClass);
    }

    /**
     * Header shown only when showHeader is true and headerRes is non-zero, as addHeader checks.
     */
    public static BaseListFragment1 createWithHeader(String url, boolean showHeader,int headerRes,Class oClass) {
        return createWithArgs(url, R.drawable.ic_none_default,
                R.string.empty_default, showHeader,headerRes,false,oClass);
    }

    /**
     * Passes headerRes 0, so addHeader never inflates a header for fragments created here.
     */
    public static BaseListFragment1 createWithHeaderFlag(String url,boolean showHeader,Class oClass){
        return createWithArgs(url,R.drawable.ic_none_default,R.string.empty_default,showHeader,0,false,oClass);
    }


    /**
     * When needLogin is true and the user is logged out, reloadData shows the login prompt instead
     * of requesting data.
     */
    public static BaseListFragment1 createWithLogin(String url, boolean showHeader,
                                                        boolean needLogin,Class oClass) {
        return createWithArgs(url, R.drawable.ic_none_default,
                R.string.empty_default, showHeader,0,needLogin,oClass);
    }

    /**
     * The retry listener and the receiver are set before initData starts the first load. initList
     * runs after reloadData has already set up the list and sent the request.
     */
    @Override
    protected void onFirstStart() {
        loadContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                reloadData();
            }
        });

        loginReceiver=new LoginBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter("cn.landania.app.loginStateChange.broadcast");
        // Paired with the unregisterReceiver call in onDestroy.
        activity.registerReceiver(loginReceiver, intentFilter);

        initData();

        initList(layoutInflater,container,savedState);
    }

    /**
     * Called once for each JSON object of a page. hasItems and message 23 look only at items, so
     * an implementation that doesn't append to items leaves the list counted as empty.
     */
    public abstract void addItem(Object jsObj);

    /**
     * Called at the end of setupListView, after the first-page request has been sent.
     */
    public abstract void onListReady();

    /**
     * Called from onFirstStart with the inflater, container and state stored in onCreateView.
     */
    public abstract void initList(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState);

    /**
     * Must assign adapter; setupListView adds the header first and then sets the adapter on the
     * list.
     */
    public abstract void initAdapter();

    /**
     * Must inflate the layout and assign rootView, recyclerView and loadContainer. onCreateView
     * returns rootView, and later steps use the other two.
     */
    public abstract void createView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState);
    protected class LoginBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle=intent.getExtras();
            // A broadcast that leaves the login state unchanged does nothing. On a change, the
            // list reloads and the new state is stored.
            if(BaseListFragment1.this.loginState==BaseListFragment1.this.app.isLogin()){
            }else{
                BaseListFragment1.this.reloadData();//重新加载
                BaseListFragment1.this.loginState=BaseListFragment1.this.app.isLogin();
            }
        }
    }

    /**
     * Expects an object with a "list" array and a "maxpage" number. A null or empty string is
     * ignored and sends no message. A missing "list" makes itemArr null, so length() throws and
     * message 2 is sent.
     */
    public void parseResponse(String responseStr) {
        if (!TextUtils.isEmpty(responseStr)) {
            try {
                JSONObject responseObj = new JSONObject(responseStr);
                JSONArray itemArr = responseObj.optJSONArray("list");
                int maxPage = responseObj.optInt("maxpage");
                // page is still the page just requested, because message 3 advances it later.
                // Example: with maxpage 3, pages 1 and 2 keep hasMore and page 3 clears it. A
                // missing maxpage reads as 0, so every page counts as the last one.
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
     * An exception from any row ends the loop: rows before it stay added, later rows are dropped,
     * and no error message is sent.
     */
    public void addItems(JSONArray items) {
        try {
            for (int i = 0; i < items.length(); i++) {
                addItem(items.getJSONObject(i));
            }
        } catch (Exception e) {
        }
    }


    // Message codes: -1 no network, 1 empty, 2 failed, 3 loaded, 4 no more data,
    // 21 load more, 22 refresh, 23 last page reached
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 22:
                    // Refresh goes back to page 1 and turns load-more back on. Items are cleared
                    // before the fetch, so the new first page replaces the list instead of being
                    // appended to it.
                    page = 1;
                    hasMore = true;
                    recyclerView.setPullLoadEnable(true);
                    items.clear();
                    fetchMore();
                    break;
                case -1:
                    finishLoading();
                    loadContainer.showNoWifiOrTip(hasItems());
                    break;
                case 3:
                    // Example: page 1 of 3 loads and page becomes 2 for the next request. After
                    // the last page, page keeps the last number.
                    if (hasMore) {
                        page++;
                    }
                    adapter.notifyDataSetChanged();

                    // Refresh and load-more indicators stop, and content is shown 300 ms after the
                    // adapter update.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishLoading();
                            loadContainer.showContent();
                        }
                    }, 300);
                    break;
                case 21:
                    // Stops any pull-refresh indicator before fetching the next page. When no
                    // pages remain, message 4 closes the load-more footer instead.
                    if (hasMore) {
                        stopRefreshing();
                        fetchMore();
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                    break;
                case 4:
                    finishLoading();
                    finishLoadMore();
                    break;
                case 2:
                    finishLoading();
                    loadContainer.showFailedOrTip(hasItems());
                    break;
                case 1:
                    finishLoading();
                    loadContainer.showEmptyIfNoData(hasItems());
                    break;
                case 23:
                    // With fewer than 10 items the load-more footer is turned off altogether;
                    // otherwise the no-more state appears after 400 ms. Example: a single page of
                    // 6 rows disables pull-to-load.
                    if (items.size() < 10) {
                        recyclerView.setPullLoadEnable(false);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.showNoMore();
                            }
                        }, 400);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    public ArrayAdapter getAdapter() {
        return adapter;
    }

    public Handler getHandler() {
        return handler;
    }

    public View getHeaderView() {
        return headerView;
    }


    public XListView getRecyclerView() {
        return recyclerView;
    }

    public LoadableContainer getLoadableContainer() {
        return loadContainer;
    }


    /**
     * Removes the header added by an earlier reload before adding a newly inflated one, so
     * repeated reloads don't stack headers. setupListView calls this before setAdapter.
     */
    public void addHeader() {
        if (showHeader && headerRes != 0) {
            if (headerView != null) {
                recyclerView.removeHeaderView(headerView);
            }
            headerView = (ViewGroup) activity.getLayoutInflater()
                    .inflate(headerRes, null);
            recyclerView.addHeaderView(headerView);
        }
    }

    /**
     * Runs on every reloadData. It installs pull listeners that send messages 22 and 21, rebuilds
     * the adapter and header, shows loading, and requests the first page. An exception from
     * initAdapter or addHeader is swallowed, and the request still goes out.
     */
    public void setupListView() {

        recyclerView.setVerticalScrollBarEnabled(false);

        listener = new XListView.OnXListViewListener() {

            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(22);
            }

            @Override
            public void onLoadMore() {
                handler.sendEmptyMessage(21);
            }
        };
        recyclerView.setPullLoadEnable(true);
        recyclerView.setXListViewListener(listener);

        try {
            initAdapter();

            addHeader();
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
        }

        loadContainer.showLoadingOrTip(hasItems());
        requestData(true);
        onListReady();
    }

    /**
     * Resets page, hasMore and items and reapplies the empty-state resources before choosing
     * between the login prompt and a full list setup. Any exception is swallowed.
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
                setupListView();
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
     * With no network it sends message -1 and makes no request. isFirst is only passed on to
     * onDataFetched.
     */
    public void requestData(final Boolean isFirst) {

        if (!CommonUtils.isNetworkAvailable(activity)) {
            handler.sendEmptyMessage(-1);
        } else {
            // Cancels the previous request so that a stale page can't be parsed into items after
            // this one starts.
            if (pendingRequest != null)
                pendingRequest.cancel();
            String token = "";
            try {
                // Token stays empty when no user or token is available.
                token = app.getUser_2().getToken();
            } catch (Exception e) {

            }

            // The token comes first and the page number second in the values given to formatUrl.
            String formUrl = UrlUtils.formatUrl(url, new String[]{token,
                    String.valueOf(page)});

            // Caching is off so every page comes from the server, and connect and socket timeouts
            // are 12000 ms.
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(12000);
            HttpUtils2.getHttpUtils().configSoTimeout(12000);
            CommonUtils.ignore("url:"+formUrl);

            // Stored in both fields: pendingRequest for the cancel on the next request, and
            // httpHandler for onDestroy.
            pendingRequest = httpHandler = HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, formUrl,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Any HTTP failure shows the failure state through message 2.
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
                            // parseResponse queues the messages, and onDataFetched then gives
                            // subclasses a hook for each successful response.
                            parseResponse(responseStr);
                            onDataFetched(isFirst);
                        }
                    });
        }
    }

    /**
     * Subclass hook; the default does nothing.
     */
    public void onDataFetched(Boolean isFirst) {


    }

    /**
     * Same path as pull-to-refresh: page 1, items cleared, then fetch.
     */
    public void refresh() {
        handler.sendEmptyMessage(22);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The defaults apply only when a key is absent from the arguments.
        emptyPic = getArguments().getInt(emptyPicKey,
                R.drawable.ic_none_default);
        emptyTxt = getArguments().getInt(emptyTxtKey,
                R.string.empty_default);
        url = getArguments().getString(urlKey);
        needLogin = getArguments().getBoolean(needLoginKey);
        showHeader = getArguments().getBoolean(showHeaderKey);
        headerRes = getArguments().getInt(headerKey);
        // Baseline for the login receiver's comparison.
        loginState=app.isLogin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stores the inflater, container and saved state so that onFirstStart can pass them to
        // initList later.
        activity=getActivity();
        layoutInflater=inflater;
        BaseListFragment1.this.container=container;
        savedState=savedInstanceState;
        createView(inflater, container, savedInstanceState);
        return rootView;
    }

    protected void initData() {
        reloadData();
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

    public void setRecyclerView(XListView recyclerView) {
        this.recyclerView = recyclerView;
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
     * Used by message 4 to show that no more data exists.
     */
    public void finishLoadMore() {
        recyclerView.showNoMore();
    }

    /**
     * Stops only the load-more footer and leaves the refresh indicator running.
     */
    public void finishRefresh() {
        recyclerView.stopLoadMore();
    }

    /**
     * Stops both indicators; called before every container state change in handler.
     */
    public void finishLoading() {
        recyclerView.stopRefresh();
        recyclerView.stopLoadMore();
    }

    public void stopRefreshing() {
        recyclerView.stopRefresh();
    }

    /**
     * Cancels the last request and unregisters the receiver. An exception from unregisterReceiver,
     * such as for a receiver this activity doesn't hold, is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(httpHandler!=null){
            httpHandler.cancel();
        }

        if(loginReceiver!=null){
            try{
                activity.unregisterReceiver(loginReceiver);
            }catch (Exception e){

            }
        }
    }


}
