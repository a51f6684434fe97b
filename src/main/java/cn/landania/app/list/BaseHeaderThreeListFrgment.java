/*
 * Grid variant of the two-stage loader: a two-column XThreeListView whose header data is loaded or
 * reused before the paged list starts. iniView inflates the layout, shows loading and calls
 * loadHeader. loadHeader either posts 3 for a cached mHeaderObject or, when a network is
 * available, requests mHeaderUrl and hands a "success" JSON reply to iniHeaderObject. Message 3 on
 * mHeaderHandle runs startLoadList, which installs mListHandler and calls resetPage. mListHandler
 * maps list outcomes to the header's empty or error placeholder, the pull-up state and the
 * end-of-list footer.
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

public abstract class BaseHeaderThreeListFrgment extends BaseThreeListFragment {

    /**
     * Empty and error placeholders shown inside the header; mListHandler toggles them, and
     * addHeaderView preserves whichever was visible.
     */
    protected ViewGroup mTempHeaderEmptyView;
    protected ViewGroup mTempHeaderErrorView;
    protected ViewGroup mTempHeaderView;
    protected String mHeaderUrl;
    protected Serializable mHeaderObject;

    private HttpHandler mloadHeaderHandler;

    @Override
    public void iniView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses must inflate rootView here; the lookups below read from it.
        inflateView(inflater, container, savedInstanceState);

        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XThreeListView) rootView.findViewById(R.id.list);
        // Two columns, a header enabled and view_empty as the header layout, all set before
        // loading starts.
        listView.setColumnNumber(2);
        showHeader = true;
        headerLayoutRes = R.layout.view_empty;

        iniTitleBar();
        loadableContainer.showLoading();

        // getHeaderUrl runs before loadHeader, which reads mHeaderUrl for the request, so the
        // subclass can fill the field there.
        getHeaderUrl();
        loadHeader();
    }

    @Override
    public void afterIniView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retry from the failed or no-network state goes back through loadHeader, so a cached
        // header skips the request.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                loadableContainer.showLoading();
                loadHeader();
            }
        });
    }

    @Override
    public void afterIniPage() {

    }

    /**
     * 加载完头部数据后调用
     */
    public void startLoadList() {
        // The list URL and mListHandler are set before resetPage, so whatever it starts uses them;
        // the header is rebuilt only afterwards.
        getListUrl();
        setHandler(mListHandler);
        resetPage();
        iniTitleBar();
        addHeaderView();
    }

    @Override
    protected void init() {

    }

    @Override
    public abstract void addToList(Object obj);

    public abstract void inflateView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState);

    @Override
    public abstract void iniAdapter();

    public abstract void getListUrl();

    public abstract void getHeaderUrl();

    public abstract void iniHeaderView();

    public abstract void iniTitleBar();

    /**
     * Keeps the placeholder state across a rebuild: stateflag becomes 1 for a visible empty view
     * and 2 for a visible error view, and the later check wins. The flag is read before
     * iniHeaderView and reapplied after it; mTempHeaderView must be non-null then, since it is
     * added unchecked.
     */
    public void addHeaderView() {
        if (headerView != null) {
            int stateflag = 0;
            if (mTempHeaderEmptyView != null && mTempHeaderEmptyView.getVisibility() == View.VISIBLE) {
                stateflag = 1;
            }
            if (mTempHeaderErrorView != null && mTempHeaderErrorView.getVisibility() == View.VISIBLE) {
                stateflag = 2;
            }

            if (headerView.getChildCount() > 0) {
                headerView.removeAllViews();
            }
            iniHeaderView();
            headerView.addView(mTempHeaderView);

            if (mTempHeaderEmptyView != null && stateflag == 1) {
                mTempHeaderEmptyView.setVisibility(View.VISIBLE);
            }
            if (mTempHeaderErrorView != null && stateflag == 2) {
                mTempHeaderErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Header data comes from the cache, or else from the network when one is available; with no
     * network, -1 shows the no-wifi state and no request is made.
     */
    private void loadHeader() {
        if (mHeaderObject != null) {
            mHeaderHandle.sendEmptyMessage(3);
        } else {
            if (!CommonUtils.isNetworkAvailable(hostActivity)) {
                mHeaderHandle.sendEmptyMessage(-1);
            } else {
                httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, mHeaderUrl,
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                mHeaderHandle.sendEmptyMessage(0);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> info) {
                                String result = info.result;
                                // Any reply that is empty, not JSON, lacks status (getString
                                // throws) or has a status other than "success" posts 0, the
                                // retryable failed state. On success nothing is posted here, so
                                // iniHeaderObject decides when the screen leaves loading.
                                if (!TextUtils.isEmpty(result)) {
                                    try {
                                        JSONObject json = new JSONObject(result);
                                        String status = json.getString("status");
                                        if ("success".equals(status)) {
                                            iniHeaderObject(json);
                                        } else {
                                            mHeaderHandle.sendEmptyMessage(0);
                                        }
                                    } catch (JSONException e) {
                                        mHeaderHandle.sendEmptyMessage(0);
                                    }
                                } else {
                                    mHeaderHandle.sendEmptyMessage(0);
                                }
                            }

                            @Override
                            public void onLoading(long total, long current,
                                                  boolean isUploading) {

                            }
                        });
            }
        }
    }

    public abstract void iniHeaderObject(JSONObject result);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mloadHeaderHandler != null) {
            mloadHeaderHandler.cancel();
        }
    }

    /**
     * Header codes, run on the creating thread's looper: -1 no network, 0 failure with retry, 2
     * unknown error whose top-bar click finishes hostActivity, and 3 header ready, which starts
     * the list.
     */
    protected Handler mHeaderHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    loadableContainer.showNoWifi();
                    break;
                case 0:
                    loadableContainer.showFailed();
                    break;
                case 2:
                    loadableContainer.showFailedWithTopbar(getString(R.string.error_unknown), false, new LoadableContainer.OnTopbarClickListener() {
                        @Override
                        public void onClick() {
                            hostActivity.finish();
                        }
                    });
                    break;
                case 3:
                    startLoadList();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * List codes after startLoadList installs this handler: -1 and 2 show the error placeholder, 1
     * the empty placeholder, 3 a loaded page and 4 the end of data; 21 is load more, 22 refresh
     * and 23 the end-of-list footer.
     */
    Handler mListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:// 网络问题
                    // Error cases disable pull-up loading yet show content, so the header stays
                    // visible with its error view; both placeholders must be non-null by now.
                    listView.setPullLoadEnable(false);
                    loadableContainer.showContent();
                    mTempHeaderEmptyView.setVisibility(View.GONE);
                    mTempHeaderErrorView.setVisibility(View.VISIBLE);
                    stopPull();
                    break;
                case 1:// 数据为空问题
                    onDataEmpty();
                    listView.setPullLoadEnable(false);
                    loadableContainer.showContent();
                    mTempHeaderEmptyView.setVisibility(View.VISIBLE);
                    mTempHeaderErrorView.setVisibility(View.GONE);
                    stopPull();
                    break;
                case 2:// 操作失败问题
                    listView.setPullLoadEnable(false);
                    loadableContainer.showContent();
                    mTempHeaderEmptyView.setVisibility(View.GONE);
                    mTempHeaderErrorView.setVisibility(View.VISIBLE);
                    stopPull();
                    break;
                case 3:// 操作成功
                    mTempHeaderEmptyView.setVisibility(View.GONE);
                    mTempHeaderErrorView.setVisibility(View.GONE);
                    loadableContainer.showContent();
                    // page advances only while more pages remain, so the next load asks for the
                    // following page.
                    if (hasMore) {
                        page++;
                        listView.setPullLoadEnable(true);
                    }
                    // Hook runs before notifyDataSetChanged, so it can still change items before
                    // the grid redraws.
                    onDataSuccess();
                    adapter.notifyDataSetChanged();
                    // The pull indicators stop 300 ms after the adapter update rather than at
                    // once, and content is shown again then.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            stopPull();
                            loadableContainer.showContent();
                        }
                    }, 300);
                    break;
                case 4:// 无更多数据
                    // End of data: the pull indicators stop, pull-up stays on and the fragment's
                    // own showNoMore runs.
                    stopPull();
                    listView.setPullLoadEnable(true);
                    showNoMore();
                    break;
                case 21:
                    // Loads more only while hasMore holds; otherwise it becomes code 4. Example:
                    // with hasMore false, code 21 posts 4 instead of loading.
                    if (hasMore) {
                        stopRefresh();
                        loadData();
                    } else {
                        mListHandler.sendEmptyMessage(4);
                    }
                    break;
                case 22:
                    // Refresh resets to page 1, sets hasMore and empties items before loading, so
                    // the first page replaces old rows rather than being appended to them.
                    page = 1;
                    hasMore = true;
                    items.clear();
                    loadData();
                    break;
                case 23:
                    // Fewer than 10 items turns pull-up off; 10 or more shows the list's no-more
                    // footer after 400 ms. Example: 6 items disable pull, and 30 items show the
                    // footer.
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
                    break;
            }
        }
    };

    /**
     * Empty hooks for subclasses; onDataSuccess runs on code 3 and onDataEmpty runs on code 1.
     */
    public void onDataSuccess() {

    }

    public void onDataEmpty() {

    }
}
