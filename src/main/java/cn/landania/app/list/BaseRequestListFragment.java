/*
 * Drives a two-column list screen whose header content comes from one HTTP request or from
 * cachedData. iniView inflates the layout, looks up the container and list, calls initData and
 * initLayout, shows loading and calls loadData2. The result of that call becomes a what-code on
 * dataHandler, which shows the no-network or failure state or, for code 3, runs reload2. On
 * success, parseResponse in the subclass takes over. reload2 hands the superclass stateHandler,
 * whose codes drive the data and error views, the paging counter and the pull-to-load footer.
 */
package cn.landania.app.list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XThreeListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-column list fragment whose header content is loaded by a request to {@link #requestUrl}.
 */
public abstract class BaseRequestListFragment extends BaseThreeListFragment {

    /**
     * When non-null, loadData2 sends no request and posts code 3, so reload2 builds the page from
     * what the subclass already holds.
     */
    protected Serializable cachedData;

    /**
     * Sent with AppConstants.DEFAULT_HTTP_METHOD by loadData2, so it has to be set before that
     * call; iniView calls initData first, which makes initData one place to set it.
     */
    protected String requestUrl;

    /**
     * Built by buildContentView and added by refreshContentLayout as the only child of headerView,
     * after the old children are removed.
     */
    protected ViewGroup contentView;

    /**
     * Shown by stateHandler code 1 and hidden by codes -1, 2 and 3. stateHandler reads it without
     * a null check, so it must exist before those codes arrive.
     */
    protected ViewGroup dataView;

    /**
     * Shown by stateHandler codes -1 and 2 and hidden by 1 and 3; refreshContentLayout restores
     * its visibility after a rebuild.
     */
    protected ViewGroup errorView;

    @Override
    protected void init() {

    }

    @Override
    public void afterIniPage() {

    }

    @Override
    public void afterIniView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Retry from the failure or no-network state goes back to the loading view and repeats the
        // whole loadData2 decision, cachedData shortcut included.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                loadableContainer.showLoading();
                loadData2();
            }
        });
    }

    @Override
    public abstract void iniAdapter();

    @Override
    public void iniView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first because the lookups below search rootView for R.id.loadableContainer and
        // R.id.list.
        inflateContent(inflater, container, savedInstanceState);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XThreeListView) rootView.findViewById(R.id.list);
        listView.setColumnNumber(2);
        // showHeader and headerLayoutRes are set before initData and initLayout run, so both hooks
        // already see them.
        showHeader = true;
        headerLayoutRes = R.layout.view_empty;
        initData();
        // Loading is shown before the request starts, and dataHandler later replaces it with the
        // no-network or failure view.
        loadableContainer.showLoading();
        initLayout();
        loadData2();
    }

    public abstract void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initLayout();

    public abstract void buildContentView();

    public abstract void clearData();

    @Override
    public abstract void addToList(Object o);

    public abstract void parseResponse(JSONObject jsonObject);

    private void loadData2(){
        // Cached data takes priority over the network: nothing is sent, and the page is rebuilt
        // through code 3 and reload2.
        if(cachedData != null){
            dataHandler.sendEmptyMessage(3);
            return;
        }
        // Without connectivity no request is made; code -1 shows the no-network view, and its
        // retry calls this method again.
        if (!CommonUtils.isNetworkAvailable(hostActivity)) {
            dataHandler.sendEmptyMessage(-1);// network unavailable
            return;
        }
        // The handle is kept in httpHandler. A transport failure, an empty body, a missing or
        // non-"success" status, or unparsable JSON each post code 0.
        httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, requestUrl, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                dataHandler.sendEmptyMessage(0);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String responseStr = responseInfo.result;
                if (TextUtils.isEmpty(responseStr)) {
                    dataHandler.sendEmptyMessage(0);
                    return;
                }
                try {
                    // result code
                    JSONObject resultJSON = new JSONObject(responseStr);
                    String status = resultJSON.getString("status");
                    // response --> success
                    if ("success".equals(status)) {
                        // The subclass gets the whole envelope, status included. Nothing is posted
                        // to dataHandler on this path, so the subclass decides what the screen
                        // shows next.
                        parseResponse(resultJSON);
                    } else {
                        // request success, but failed
                        dataHandler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    dataHandler.sendEmptyMessage(0);
                }
            }

        });
    }

    /**
     * Codes without a case fall to default and are ignored. Built with the no-argument Handler
     * constructor, so it handles messages on the looper of the thread that created the fragment.
     */
    protected Handler dataHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:// network unavailable
                    loadableContainer.showNoWifi();
                    break;
                case 0:// request failed
                    loadableContainer.showFailed();
                    break;
                case 2:// unknown error
                    loadableContainer.showFailedWithTopbar(getString(R.string.error_unknown), false, new LoadableContainer.OnTopbarClickListener() {

                        @Override
                        public void onClick() {
                            hostActivity.finish();
                        }
                    });
                    break;
                // Code 3 only comes from the cachedData shortcut in loadData2.
                case 3:
                    reload2();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Becomes the superclass handler through setHandler in reload2. Codes -1 and 2 have the same
     * effect: the error view is shown, the data view is hidden and load-more is turned off.
     */
    Handler stateHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    listView.setPullLoadEnable(false);
                    loadableContainer.showContent();
                    dataView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    stopPull();
                    break;
                case 1:// load
                    // onLoadingStart is empty here and can be overridden to act before the data
                    // view appears.
                    onLoadingStart();
                    listView.setPullLoadEnable(false);
                    loadableContainer.showContent();
                    dataView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    stopPull();
                    break;
                case 2:
                    listView.setPullLoadEnable(false);
                    loadableContainer.showContent();
                    dataView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    stopPull();
                    break;
                case 3:// load
                    dataView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    loadableContainer.showContent();
                    // page goes from 1 to 2 here only while hasMore is true, and only then is
                    // pull-to-load turned back on; otherwise page stays where it is.
                    if (hasMore) {
                        page++;
                        listView.setPullLoadEnable(true);

                    }
                    onPageLoaded();
                    adapter.notifyDataSetChanged();
                    // stopPull and showContent run again 300 ms after notifyDataSetChanged rather
                    // than at once, posted on a new Handler bound to the current thread's looper.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            stopPull();
                            loadableContainer.showContent();
                        }
                    }, 300);
                    break;
                case 4:// has no more list items
                    stopPull();
                    listView.setPullLoadEnable(true);
                    showNoMore();
                    break;
                // Code 21 loads the next page only while hasMore holds; otherwise it sends itself
                // code 4, which shows the no-more footer.
                case 21:
                    if (hasMore) {
                        stopRefresh();
                        loadData();
                    } else {
                        stateHandler.sendEmptyMessage(4);
                    }
                    break;
                // Code 22 is a full refresh: page is set back to 1, hasMore is reset and items are
                // emptied before loadData, so the first page replaces the list instead of being
                // appended to it.
                case 22:
                    page = 1;
                    hasMore = true;
                    items.clear();
                    loadData();
                    break;
                case 23:
                    // With fewer than 10 items, say 7, load-more is switched off; with 10 or more,
                    // the list starts loading more on its own after 400 ms.
                    if (items.size() < 10) {
                        listView.setPullLoadEnable(false);
                    } else {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                listView.startLoadMore();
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
     * Records whether dataView (1) or errorView (2) was visible, with errorView winning if both
     * were. It then empties headerView, lets buildContentView produce contentView, adds it back
     * and makes the recorded view visible again. It returns early while headerView is null.
     * contentView is added without a check, so buildContentView must set it.
     */
    public void refreshContentLayout() {
        if (headerView == null) {
            return;
        }
        int visibleState = 0;
        if (dataView != null && dataView.getVisibility() == View.VISIBLE) {
            visibleState = 1;
        }
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            visibleState = 2;
        }
        if (headerView.getChildCount() > 0) {
            headerView.removeAllViews();
        }
        buildContentView();
        headerView.addView(contentView);
        if (dataView != null && visibleState == 1) {
            dataView.setVisibility(View.VISIBLE);
        }
        if (errorView != null && visibleState == 2) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (httpHandler7 != null) {
            httpHandler7.cancel();
        }
    }

    /**
     * Order matters: subclass data is cleared, stateHandler takes over, paging is reset, initData
     * refills the data, and only then is the header rebuilt from it.
     */
    public void reload2() {
        clearData();
        setHandler(stateHandler);
        resetPage();
        initData();
        refreshContentLayout();
    }

    /**
     * Hook called by stateHandler code 1 before the data view is shown; empty by default.
     */
    public void onLoadingStart() {

    }

    /**
     * Hook called by stateHandler code 3 after the page update and before notifyDataSetChanged;
     * empty by default.
     */
    public void onPageLoaded() {

    }

    private HttpHandler httpHandler7;
}
