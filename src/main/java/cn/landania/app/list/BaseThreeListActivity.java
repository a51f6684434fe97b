/*
 * Runs a paged list screen that loads JSON over HTTP into an XThreeListView, with pull-to-refresh
 * and load-more, and uses a LoadableContainer to show the loading, empty, failed, offline or
 * login-required states. onCreate reads its setup from intent extras and lets the subclass build
 * the views through iniView. It then calls init, which resets paging and either shows the login
 * prompt or runs iniPage; iniPage wires the list and starts loadData. ParseJsonData hands each
 * response row to the subclass through addToList and posts numbered messages, which the handler
 * turns into UI updates and further loads. The fields page, hasMore and items carry the state
 * between these steps, and a login-state broadcast re-runs init.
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

public abstract class BaseThreeListActivity extends BaseActivity {
    protected String url;
    /**
     * Rows appended by the subclass in addToList. The list is cleared on init and on refresh, and
     * its size decides between the empty and content states and drives the under-10 rule on the
     * last page.
     */
    protected List<Object> items = new ArrayList<Object>();
    /**
     * Cleared when the current page reaches the server's maxpage. While false, page stops
     * advancing and load-more turns into message 4, until a refresh sets it back to true.
     */
    protected boolean hasMore = true;
    protected boolean showHeader = false;
    protected boolean needLogin = false;
    protected int headerLayoutRes = 0;
    public static final String EXTRA_URL = "extraUrl";
    public static final String EXTRA_EMPTY_TXT = "extraEmptyTxt";
    public static final String EXTRA_EMPTY_PIC = "extraEmptyPic";
    public static final String EXTRA_NEEDLOGIN = "extraNeedLogin";
    public static final String EXTRA_HEADER = "extraHeader";
    public static final String EXTRA_SHOW_HEADER = "extraShowHeader";
    public static final String EXTRA_TITLE = "extraTitle";

    public static final String EXTRA_ISTEST = "extraIsTest";
    public static final String EXTRA_TESTLIST = "extraTestList";

    public ViewGroup mHeaderView;
    protected String title;
    /**
     * One-based page number substituted into the request URL. It advances only after a loaded page
     * while hasMore is still true.
     */
    protected int page = 1;

    protected int emptyText;
    protected int emptyPic;

    protected TextView titleView;

    protected Activity activity;
    protected XThreeListView listView;

    protected ArrayAdapter adapter;
    protected LoadableContainer loadableContainer;

    protected BroadcastReceiver loginReceiver;

    protected XThreeListView.OnXListViewListener listener;

    /**
     * When true, loadData skips the network and feeds the serialized mTestLists from the intent
     * into addToList.
     */
    public boolean isTestMode = false;
    public List<Object> mTestLists;

    /**
     * Login state last seen by this screen; the receiver compares it with the app's current state
     * so that only real changes trigger a reload.
     */
    protected boolean loggedIn;


    protected HttpHandler loadHandler;

    /**
     * Reloads the screen through init only when the app's login state differs from loggedIn, then
     * records the new state. A broadcast that leaves the state unchanged does nothing.
     */
    protected class LoginBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();

            if (loggedIn != mApp.isLogin()) {
                init();
                loggedIn = mApp.isLogin();
            }

        }
    }


    /**
     * Must assign listView, loadableContainer and titleView. onCreate calls
     * setOnLoadableClickListener right after this, outside any try, and init sets the title.
     */
    public abstract void iniView();

    /**
     * Must set adapter: iniPage attaches it to the list, and the handler calls
     * notifyDataSetChanged on it after each page.
     */
    public abstract void iniAdapter();

    public abstract void afterIniPage();

    public abstract void afterIniView();

    /**
     * Receives one JSONObject per server row, or one test item. It is expected to append to items,
     * because hasItems and the test-mode check read items.size().
     */
    public abstract void addToList(Object obj);

    /**
     * A null or empty body posts no message at all. A missing "maxpage" makes optInt return 0, so
     * any page counts as the last. A missing "list" makes optJSONArray return null, and the length
     * call then throws into message 2. Example: page 2 with maxpage 2 and 5 rows posts 23 and then
     * 3.
     */
    public void ParseJsonData(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                JSONArray list = json.optJSONArray("list");
                if (page >= json.optInt("maxpage")) {
                    // hasMore is cleared here, before message 3 is handled, so case 3 leaves page
                    // unchanged once the last page has been read.
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }

                if (list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        // getJSONObject throws if an element is not an object; rows added before
                        // it stay in items while message 2 is posted.
                        addToList(list.getJSONObject(i));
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
                    // Example with maxpage 3: after page 1 loads, page becomes 2, so the next
                    // load-more asks for page 2. When page 3 loads, hasMore is already false and
                    // page stays at 3.
                    if (hasMore) {
                        page++;
                    }
                    adapter.notifyDataSetChanged();
                    // new Handler() binds to the current thread's looper. The pull indicators are
                    // stopped and the content is shown 300 ms after the adapter refresh.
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
                    // Stops any refresh indicator before fetching the next page. Once hasMore is
                    // false, the gesture goes to message 4 instead, which stops the pull and shows
                    // the no-more footer.
                    if (hasMore) {
                        stopRefresh();
                        loadData();

                    } else {
                        handler.sendEmptyMessage(4);
                    }
                    break;

                case 22:
                    // A refresh restarts from page 1 with no rows. It also re-enables load-more,
                    // which case 23 may have switched off.
                    page = 1;
                    hasMore = true;
                    items.clear();
                    listView.setPullLoadEnable(true);
                    loadData();

                    break;
                case 23:
                    // Decided by the row count when the message is handled. Example: a single
                    // final page of 6 rows turns load-more off entirely. With 10 or more rows the
                    // footer instead shows "no more" after 400 ms.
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

    protected boolean hasItems() {
        return items.size() > 0;
    }

    protected void initialize() {
        init();
    }

    public Handler getHandler() {
        return this.handler;
    }

    public View getHeaderView() {
        return this.mHeaderView;

    }

    public LoadableContainer getLoadableContainer() {
        return this.loadableContainer;
    }

    public String getUrl() {
        return this.url;
    }

    public void iniListHeaderView() {
        // Adds the header only when showHeader is set, a layout id was given and the list reports
        // at most one header view. The count check limits repeat additions when init runs again
        // after a retry or a login change.
        if (showHeader && listView.getHeaderViewsCount() <= 1 && headerLayoutRes != 0) {
            mHeaderView = (ViewGroup) (activity.getLayoutInflater()
                    .inflate(headerLayoutRes, null));
            listView.addHeaderView(mHeaderView);
        }
    }

    public void iniPage() {
        listView.setVerticalScrollBarEnabled(false);
        // Routes both list gestures through the handler's switch, as message 21 for load-more and
        // message 22 for refresh.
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
        // Errors from adapter or header setup are swallowed so that the loading state and the
        // first request still go ahead.
        try {
            iniAdapter();
            iniListHeaderView();
            listView.setAdapter(adapter);
        } catch (Exception e) {

        }

        loadableContainer.showLoadingOrTip(hasItems());
        loadData();
        afterIniPage();
    }

    /**
     * Applies the title and the empty-state resources and resets to page 1 with no rows. It is
     * called from onCreate through initialize, from the retry click and from the login receiver.
     * Any exception, including one from a view that iniView left null, is swallowed.
     */
    protected void init() {

        try {
            titleView.setText(title);
            loadableContainer.setEmptyPic(emptyPic);
            loadableContainer.setEmptyTxt(emptyText);
            page = 1;
            items.clear();

            // True exactly when needLogin is set and the user is not logged in. In that case no
            // request is made until a retry click or a login broadcast calls init again.
            if (needLogin && (!needLogin || !mApp.isLogin())) {
                loadableContainer.showNoLogin();
            } else {
                iniPage();
            }
        } catch (Exception e) {

        }

    }

    public void loadData() {
        // Without a network, message -1 shows the offline state, or only a tip when rows are
        // already shown.
        if (!CommonUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(-1);
        }

        if (isTestMode) {
            for (Object item : mTestLists) {
                addToList(item);
            }
            // Checks the total row count, not only the rows just added.
            if (items.size() > 0) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(1);
            }
        } else {

            // Cancelling the previous request stops an older page's response from adding rows
            // after a refresh or a newer load.
            if (httpHandler != null) {
                httpHandler.cancel();
            }

            // The token stays empty when getting the user or the token throws, for example when
            // nobody is logged in.
            String tokenStr = "";
            try {
                tokenStr = mApp.getUser_2().getToken();
            } catch (Exception e) {

            }
            // formatUrl receives the token first and the page number second.
            String urlFormated = UrlUtils.formatUrl(url, new String[]{tokenStr, String.valueOf(page)});

            // Disables the HTTP cache and sets 12-second connect and socket timeouts before every
            // request.
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(12000);
            HttpUtils2.getHttpUtils().configSoTimeout(12000);
            httpHandler = HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, urlFormated,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Any HTTP failure shows the failed state, or only a tip when rows
                            // already exist.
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
                        }

                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // The drawable and string defaults apply when the extras are absent; headerLayoutRes 0
        // means no header.
        emptyPic = getIntent().getIntExtra(EXTRA_EMPTY_PIC, R.drawable.ic_none_default);
        emptyText = getIntent().getIntExtra(EXTRA_EMPTY_TXT, R.string.empty_default);
        url = getIntent().getStringExtra(EXTRA_URL);
        needLogin = getIntent().getBooleanExtra(EXTRA_NEEDLOGIN, false);
        showHeader = getIntent().getBooleanExtra(EXTRA_SHOW_HEADER, false);
        headerLayoutRes = getIntent().getIntExtra(EXTRA_HEADER, 0);

        isTestMode = getIntent().getBooleanExtra(EXTRA_ISTEST, false);
        mTestLists = (List<Object>) getIntent().getSerializableExtra(EXTRA_TESTLIST);

        // Taken before the receiver is registered, so the first broadcast is compared against the
        // state at creation.
        loggedIn = mApp.isLogin();

        iniView();

        // A retry tap re-runs the whole init sequence, including the login check.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                init();
            }
        });

        loginReceiver = new LoginBroadCastReceiver();
        IntentFilter loginFilter = new IntentFilter("cn.landania.app.loginStateChange.broadcast");
        activity.registerReceiver(loginReceiver, loginFilter);

        // afterIniView runs after init has already started the first request.
        initialize();
        afterIniView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy keeps a late response from posting into this screen's handler.
        if (httpHandler != null) {
            httpHandler.cancel();
        }
        if (loginReceiver != null) {
            try {
                // An exception on unregistering is ignored.
                activity.unregisterReceiver(loginReceiver);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Replaces the handler that the listener, ParseJsonData and loadData post to, so a replacement
     * must handle the same message codes.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setHeaderView(View view) {
        mHeaderView = (ViewGroup) view;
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
     * Ends both the refresh and the load-more indicators; stopRefresh below ends only the first.
     */
    public void stopPull() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void stopRefresh() {
        listView.stopRefresh();
    }

}
