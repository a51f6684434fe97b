/*
 * Base screen for a paged, pull-to-refresh, multi-column list whose configuration comes from
 * intent extras. onCreate reads the extras, calls the subclass's iniView, then init, which either
 * shows a login prompt or runs iniPage to wire the list and start loadData. Every state change
 * goes through the handler as a message code. Pull gestures post 21 or 22, and ParseJsonData posts
 * 23, 3, 1 or 2. The handler advances page, resets items and switches the LoadableContainer state.
 * A login-state broadcast or a retry click re-runs init.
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
import cn.landania.app.widget.XlistView.XFlowListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseFlowListActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate. A caller launching a subclass sets them to choose the
     * title, empty state, url, login gate, header layout and test data.
     */
    public static final String EXTRA_TITLE = "extraTitle";
    public static final String EXTRA_EMPTY_PIC = "extraEmptyPic";
    public static final String EXTRA_EMPTY_TXT = "extraEmptyTxt";
    public static final String EXTRA_URL = "extraUrl";
    public static final String EXTRA_NEEDLOGIN = "extraNeedLogin";
    public static final String EXTRA_SHOW_HEADER = "extraShowHeader";
    public static final String EXTRA_HEADER = "extraHeader";
    public static final String EXTRA_ISTEST = "extraIsTest";
    public static final String EXTRA_TESTLIST = "extraTestList";

    protected int emptyPicRes;
    protected int emptyTxtRes;
    protected BroadcastReceiver loginReceiver;
    protected String title;
    protected String url;
    protected boolean loggedIn;
    /**
     * Rows behind the adapter. hasItems uses the size to choose between a full-screen state and a
     * tip, and a refresh (message 22) empties it.
     */
    protected List<Object> items = new ArrayList<Object>();
    protected HttpHandler dataRequest;
    /**
     * Cleared by ParseJsonData once page reaches the server's maxpage, and set back to true only
     * by a refresh.
     */
    protected boolean hasMore = true;
    protected boolean showHeader = false;
    protected boolean needLogin = false;
    protected int headerLayoutId = 0;
    /**
     * 1-based page sent with each request. It advances only when message 3 arrives while hasMore
     * is still true.
     */
    protected int page = 1;
    protected Activity activity;
    protected XFlowListView listView;
    protected ArrayAdapter adapter;
    protected XFlowListView.OnXListViewListener refreshListener;

    protected TextView titleView;
    protected LoadableContainer loadableContainer;

    public ViewGroup mHeaderView;

    protected Handler handler;

    public List<Object> mTestLists;
    public boolean isTestMode = false;

    /**
     * Passed to setColumnNumber in iniPage, so a subclass must change it before iniPage runs.
     */
    protected int columnCount = 2;

    public BaseFlowListActivity() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Codes -1, 1 and 2 stop both pull indicators and let the container decide
                    // between a full-screen state and a tip, based on whether rows already exist.
                    case -1:// network exception
                        stopPull();
                        loadableContainer.showNoWifiOrTip(hasItems());
                        break;
                    case 1://没有数据
                        stopPull();
                        loadableContainer.showEmptyIfNoData(hasItems());
                        break;
                    case 2:// data exception
                        stopPull();
                        loadableContainer.showFailedOrTip(hasItems());
                        break;
                    // ParseJsonData posts 23 before 3 on the last page. With maxpage 3 and page 3,
                    // hasMore is already false, so page stays at 3. With page 1, it becomes 2.
                    case 3:
                        //更新列表
                        if (hasMore) {
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                        // The 300 ms delay lets the adapter change settle before the indicators
                        // stop and the content view replaces the loading state.
                        new Handler().postDelayed(new Runnable() {
                            @Override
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
                    // Posted by onLoadMore. When no pages remain it only stops the indicators and
                    // shows the no-more footer through message 4.
                    case 21://上拉加载更多
                        if (hasMore) {
                            stopRefresh();
                            loadData();
                        } else
                            handler.sendEmptyMessage(4);
                        break;
                    // Posted by onRefresh. It restarts from page 1 with an empty list and
                    // load-more enabled again.
                    case 22://下拉刷新更新
                        page = 1;
                        hasMore = true;
                        items.clear();
                        listView.setPullLoadEnable(true);
                        loadData();
                        break;

                    // Posted once the last page is reached. With fewer than 10 rows load-more is
                    // simply disabled; otherwise the no-more footer appears after 400 ms.
                    case 23:
                        if (items.size() < 10) {//数据小于10的时候不显示“没有更多数据”
                            listView.setPullLoadEnable(false);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listView.showNoMore();
                                }
                            }, 400);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Expects a JSON object with a "list" array and a "maxpage" count. A missing list throws on
     * length(), which the catch turns into message 2. A null or empty response posts nothing, so
     * the pull indicators keep spinning.
     */
    public void ParseJsonData(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                JSONArray jsonArray = json.optJSONArray("list");

                // A missing maxpage reads as 0, so any page counts as the last one.
                if (page >= json.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        addToList(jsonArray.getJSONObject(i));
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


    /**
     * Called once per row object from ParseJsonData, or once per test object in test mode.
     * hasItems only counts what the implementation puts into items.
     */
    public abstract void addToList(Object obj);

    protected boolean hasItems() {
        return items.size() > 0;
    }

    protected void initData() {
        init();
    }

    public Handler getHandler() {
        return handler;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public LoadableContainer getLoadableContainer() {
        return loadableContainer;
    }


    public String getUrl() {
        return url;
    }

    /**
     * Adds the header only when showHeader is set and a layout id exists. The count guard stops a
     * repeat init from stacking more headers once the count exceeds one.
     */
    public void iniListHeaderView() {
        if (showHeader) {
            if (listView.getHeaderViewsCount() <= 1 && headerLayoutId != 0) {
                mHeaderView = (ViewGroup) activity.getLayoutInflater().inflate(headerLayoutId, null);
                listView.addHeaderView(mHeaderView);
            }
        }
    }

    public abstract void iniAdapter();

    public abstract void iniView();

    public abstract void afterIniView();

    public abstract void afterIniPage();

    /**
     * Wires the pull listeners to messages 22 and 21 before attaching the adapter. It then shows
     * loading (or a tip if rows remain) and fires the first request. Failures in the adapter or
     * header setup are ignored, and loading still starts.
     */
    public void iniPage() {
        listView.setVerticalScrollBarEnabled(false);
        listView.setColumnNumber(columnCount);
        refreshListener = new XFlowListView.OnXListViewListener() {

            //下拉刷新重新加载数据
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(22);
            }

            //上拉加载更多
            @Override
            public void onLoadMore() {
                handler.sendEmptyMessage(21);
            }
        };

        listView.setPullLoadEnable(true);
        listView.setXListViewListener(refreshListener);

        try {
            iniAdapter();
            iniListHeaderView();
            listView.setAdapter(adapter);
        } catch (Exception ignore) {
        }
        loadableContainer.showLoadingOrTip(hasItems());
        loadData();
        afterIniPage();
    }


    /**
     * Resets to page 1 with no rows before deciding what to show. It is also the retry and
     * login-change entry point, so it must stay safe to call again.
     */
    protected void init() {
        try {
            titleView.setText(title);
            loadableContainer.setEmptyPic(emptyPicRes);
            loadableContainer.setEmptyTxt(emptyTxtRes);
            page = 1;
            items.clear();
            // This reduces to needLogin and not logged in. Only then is the no-login view shown
            // instead of loading the list.
            if (needLogin && (!needLogin || !mApp.isLogin())) {
                loadableContainer.showNoLogin();
            } else {
                iniPage();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Fetches the current page and routes the outcome back through the handler as message codes.
     */
    public void loadData() {

        // There is no return here, so the request below is still sent after the no-network
        // message.
        if (!CommonUtils.isNetworkAvailable(this))
            handler.sendEmptyMessage(-1);// network exception

        // In test mode the rows come from the intent's serializable list instead of the network.
        // The result depends on items having grown through addToList.
        if (isTestMode) {
            for (Object mTestList : mTestLists) {
                addToList(mTestList);
            }
            if (items.size() > 0)
                handler.sendEmptyMessage(3);
            else
                handler.sendEmptyMessage(1);
        } else {
            // dataRequest holds the handle of the previous request (also stored in httpHandler),
            // so it is cancelled before a new one is sent.
            if (dataRequest != null)
                dataRequest.cancel();
            // If reading the token throws, an empty token is used, so the request still goes out.
            String token;
            try {
                token = mApp.getAccessTokenManager().getToken();
            } catch (Exception e) {
                token = "";
            }
            String urlStr = UrlUtils.formatUrl(url, new String[]{
                    token,
                    String.valueOf(page)});
            // Disables caching and sets 12-second connect and read timeouts on the HttpUtils2
            // client before each send.
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(12000);
            HttpUtils2.getHttpUtils().configSoTimeout(12000);
            // httpHandler keeps the same handle so onDestroy can cancel the in-flight request.
            dataRequest = httpHandler = HttpUtils2.getHttpUtils().send(
                    HttpRequest.HttpMethod.GET,
                    urlStr,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> result) {
                            String response = result.result;
                            ParseJsonData(response);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            handler.sendEmptyMessage(2);// data exception
                        }

                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mApp is only set inside BaseActivity.onCreate, so this super call must come before the
        // isLogin read below.
        super.onCreate(savedInstanceState);
        activity = BaseFlowListActivity.this;

        title = getIntent().getStringExtra(EXTRA_TITLE);
        emptyPicRes = getIntent().getIntExtra(EXTRA_EMPTY_PIC, R.drawable.ic_none_default);
        emptyTxtRes = getIntent().getIntExtra(EXTRA_EMPTY_TXT, R.string.empty_default);
        url = getIntent().getStringExtra(EXTRA_URL);
        needLogin = getIntent().getBooleanExtra(EXTRA_NEEDLOGIN, false);
        showHeader = getIntent().getBooleanExtra(EXTRA_SHOW_HEADER, false);
        headerLayoutId = getIntent().getIntExtra(EXTRA_HEADER, 0);
        isTestMode = getIntent().getBooleanExtra(EXTRA_ISTEST, false);
        // Unchecked cast of the serializable extra. It is null unless the caller supplied a list,
        // which test mode iterates.
        mTestLists = (List<Object>) getIntent().getSerializableExtra(EXTRA_TESTLIST);
        // Baseline login state that the receiver compares against to detect a real change.
        loggedIn = mApp.isLogin();

        // The subclass must assign listView, loadableContainer and titleView here. The retry
        // listener and init use them immediately afterwards.
        iniView();

        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                init();
            }
        });

        loginReceiver = new LoginBroadCastReceiver();
        // Any broadcast with this action triggers a comparison of the login state, and init runs
        // again if it changed.
        IntentFilter filter = new IntentFilter("cn.landania.app.loginStateChange.broadcast");
        activity.registerReceiver(loginReceiver, filter);

        initData();

        afterIniView();
    }

    @Override
    protected void onDestroy() {
        // Cancels the last request and unregisters the login receiver. An unregister failure is
        // ignored.
        super.onDestroy();
        if (httpHandler != null)
            httpHandler.cancel();
        if (loginReceiver != null)
            try {
                activity.unregisterReceiver(loginReceiver);
            } catch (Exception ignore) {
            }
    }


    protected class LoginBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras();
            // Reloads only when the login state differs from the last seen value, then records the
            // new value.
            if (loggedIn != mApp.isLogin()) {
                init();
                loggedIn = mApp.isLogin();
            }
        }
    }

    /**
     * Replaces the handler used by the pull listeners, ParseJsonData and loadData. The replacement
     * must handle the same message codes.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setHeaderView(View mHeaderView) {
        this.mHeaderView = (ViewGroup) mHeaderView;
    }

    public void setLoadableContainer(LoadableContainer loadableContainer) {
        this.loadableContainer = loadableContainer;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public void showNoMore() {
        listView.showNoMore();
    }

    /**
     * Ends both the pull-down refresh and the load-more indicators.
     */
    public void stopPull() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void stopRefresh() {
        listView.stopRefresh();
    }
}
