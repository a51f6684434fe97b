/*
 * List fragment that loads a header payload first and only then starts the paged list.
 * createContentView has the subclass build the layout, shows loading and calls loadHeader, which
 * either reuses headerData or fetches headerUrl. Header outcomes go to headerHandler, whose
 * success code runs initPage to pass uiHandler to setHandler, reload the list and rebuild the
 * header view. List results then reach uiHandler, which switches between the content, the empty
 * view and the error view.
 */
package cn.landania.app.list;

import android.annotation.SuppressLint;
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
import cn.landania.app.widget.XlistView.XListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HeaderListFragment extends BaseListFragment {
    private HttpHandler httpHandler6;
    /**
     * Appended to headerView after buildHeaderView runs, if it is not null.
     */
    protected ViewGroup headerContainer;
    protected String headerUrl;
    /**
     * When non-null, loadHeader skips the request and goes straight to initPage; nothing in this
     * class assigns it.
     */
    protected Serializable headerData;
    protected boolean firstLoad = true;

    /**
     * uiHandler dereferences emptyView and errorView in codes 1, 2, 3 and -1, so a subclass must
     * set both before list results arrive.
     */
    protected ViewGroup emptyView;

    protected ViewGroup errorView;

    public void initPage() {
        // Runs from headerHandler code 3. prepare comes first, uiHandler is passed to setHandler
        // before reload, and resetState and the header rebuild come after reload.
        prepare();
        setHandler(uiHandler);
        reload();
        resetState();
        refreshHeaderView();
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retry repeats the header load, not the list load, because the list only starts from
        // initPage.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                loadableContainer.showLoading();
                loadHeader();
            }
        });
    }

    @Override
    protected void initLoad() {

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createLayout must set rootView, because the container and the list are looked up in it
        // right after; showHeader and headerRes are forced here after createLayout.
        createLayout(inflater, container, savedInstanceState);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        showHeader = true;
        headerRes = R.layout.view_empty;
        resetState();
        loadableContainer.showLoading();
        initViews();
        loadHeader();
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (httpHandler6 != null) {
            httpHandler6.cancel();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 加载_zero的位置
                case 1:
                    // The onEmptyData hook runs first; then load-more is turned off and content is
                    // shown with emptyView visible and errorView hidden.
                    onEmptyData();
                    listView.setPullLoadEnable(false);
                    loadableContainer.showContent();
                    emptyView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    stopAllLoading();
                    break;
                // 加载_exception
                case 2:
                    // Failure here and no-network (-1 below) give the same screen: content with
                    // errorView instead of emptyView, and load-more turned off.
                    listView.setPullLoadEnable(false);
                    loadableContainer.showContent();
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    stopAllLoading();
                    break;
                // 刷新
                case 22:
                    page = 1;
                    hasMore = true;
                    items.clear();
                    loadPage();
                    break;
                // 载入更多
                case 21:
                    // stopRefresh is called before the next page is requested; when there are no
                    // more pages, code 4 is posted instead.
                    if (hasMore) {
                        stopRefresh();
                        loadPage();
                    } else {
                        uiHandler.sendEmptyMessage(4);
                    }
                    break;
                // 已到最后一页
                case 23:
                    // Fewer than 10 items disables load-more; otherwise the footer is stopped 400
                    // ms later. Example: 8 items in total disables it, 30 keeps it.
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
                // 加载更多_end
                case 4:
                    stopAllLoading();
                    // Pull-to-load is enabled again after the footer is stopped.
                    listView.setPullLoadEnable(true);
                    stopLoadMore();
                    break;
                // 加载成功
                case 3:
                    // Both state views are hidden before onDataReady and the adapter refresh. page
                    // advances and load-more is re-enabled only while hasMore, so after a response
                    // that cleared hasMore the page number stays put.
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    loadableContainer.showContent();
                    if (hasMore) {
                        page++;
                        listView.setPullLoadEnable(true);
                    }
                    onDataReady();
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopAllLoading();
                            loadableContainer.showContent();
                        }
                    }, 300);
                    break;
                // 加载_without_wifi
                case -1:
                    listView.setPullLoadEnable(false);
                    loadableContainer.showContent();
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    stopAllLoading();
                    break;
            }
        }
    };

    /**
     * Codes: -1 no network; 0 any header failure (non-success status, bad JSON, empty body or HTTP
     * error); 3 header ready. Code 2, a failure screen whose top bar finishes the activity, is not
     * posted anywhere in this class.
     */
    protected Handler headerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Loading _without_wifi an error has occurred.
                case -1:
                    loadableContainer.showNoWifi();
                    break;
                // Loading failed.
                case 0:
                    loadableContainer.showFailed();
                    break;
                // Load complete.
                case 3:
                    initPage();
                    break;
                case 2:
                    loadableContainer.showFailedWithTopbar(getString(R.string.error_unknown), false, new LoadableContainer.OnTopbarClickListener() {
                        @Override
                        public void onClick() {
                            activity.finish();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 重建列表头部，并保留空数据/错误视图的显示状态
     */
    public void refreshHeaderView() {
        if (headerView == null) {
            return;
        }
        // Remembers which state view was visible so the rebuild does not lose it: 0 for neither, 1
        // for emptyView, 2 for errorView, with 2 winning when both are visible. Example: a visible
        // errorView gives 2, and errorView is made VISIBLE again after buildHeaderView.
        int visibilityBackup = 0;
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            visibilityBackup = 1;
        }
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            visibilityBackup = 2;
        }
        if (headerView.getChildCount() > 0) {
            headerView.removeAllViews();
        }
        headerView.removeAllViews();
        buildHeaderView();
        if (headerContainer != null) {
            headerView.addView(headerContainer);
        }
        // Restoring only ever sets VISIBLE; a view that was hidden keeps whatever visibility
        // buildHeaderView left it with.
        if (emptyView != null && visibilityBackup == 1) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (errorView != null && visibilityBackup == 2) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void loadHeader() {
        // Cached headerData skips the network but still posts 3 through headerHandler, so initPage
        // runs when that message is handled.
        if (headerData != null) {
            headerHandler.sendEmptyMessage(3);
        } else {
            requestHeader();
        }
    }

    public void requestHeader() {
        // Without a network, -1 shows the no-wifi state and no request is made until the retry
        // click calls loadHeader again.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            headerHandler.sendEmptyMessage(-1);
            return;
        }
        CommonUtils.ignore("mHeaderUrl:" + headerUrl);
        // The request uses AppConstants.DEFAULT_HTTP_METHOD and its handle goes to httpHandler.
        // Only a body whose status field equals "success" reaches parseHeader; a missing status
        // makes getString throw JSONException, which, like every other outcome, posts 0.
        httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, headerUrl, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject result = new JSONObject(response);
                        if ("success".equals(result.getString("status"))) {
                            // After a fetched header, nothing in this class posts 3, so moving on
                            // to initPage depends on the subclass.
                            parseHeader(result);
                        } else {
                            headerHandler.sendEmptyMessage(0);
                        }

                    } catch (JSONException e) {
                        headerHandler.sendEmptyMessage(0);
                    }
                } else {
                    headerHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                headerHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public abstract void addItem(Object item);

    @Override
    public abstract void createAdapter();

    public abstract void initViews();

    public abstract void prepare();

    public abstract void createLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void parseHeader(JSONObject response);

    /**
     * Called by refreshHeaderView after headerView has been emptied; headerContainer, if set, is
     * appended after it returns.
     */
    public abstract void buildHeaderView();

    /**
     * Called before the first loading screen in createContentView and again after reload in
     * initPage.
     */
    public abstract void resetState();

    /**
     * Hook run on every successful page, before the adapter is notified.
     */
    public void onDataReady() {
    }

    /**
     * Hook run at the start of the empty-page case, before the empty view is shown.
     */
    public void onEmptyData() {
    }
}
