package com.talnovik.base.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnovik.base.BaseLib;
import com.talnovik.base.http.RequestFail;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;

import org.jdeferred2.Deferred;
import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;

import java.util.ArrayList;

/**
 * A list screen that pages through its data: loadData(LOAD_REFRESH) gives the first page, a pull
 * on the refresh layout loads it again, and a pull at the end loads the next page
 * (loadData(LOAD_MORE)). The rows go into mList, which the adapter of createAdapter() shows; the
 * loader layout shows loading, no result or a failure with a retry.
 */
public abstract class BaseListActivity extends BaseActivity {

    public static final int LOAD_REFRESH = 0;
    public static final int LOAD_MORE = 1;

    /**
     * Counts the pages already shown. While loadData(LOAD_MORE) runs it still holds the last page
     * loaded, so the page wanted is mPage + 1: after the first page mPage is 1, and two successful
     * LOAD_MOREs make it 3.
     */
    public int mPage = BaseLib.getInstance().handler.getRequestFormat().PARAMS_FIRST_PAGE;
    public ArrayList<Object> mList = new ArrayList<>();
    public RecyclerView mRecyclerView;
    public BaseQuickAdapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    protected LoaderLayout mLoaderLayout;
    protected SmartRefreshLayout mRefreshLayout;
    protected boolean mLoaded;
    /**
     * What an empty first page shows: the screen's text (the default one when empty) and an icon
     * above it (none when 0), under the names the screens set.
     */
    protected String emptyText = "";
    /**
     * When both are non-zero, emptyImageRes is used and emptyIcon is ignored.
     */
    protected int emptyImageRes, emptyIcon;
    /** Whether an empty first page shows that text; when off the empty list is shown as it is. */
    protected boolean showEmpty = true;

    /** The layout of the list's content. */
    protected int getListLayoutId() {
        return 0;
    }

    protected abstract RecyclerView getRecyclerView();

    protected abstract LoaderLayout getLoaderLayout();

    protected abstract SmartRefreshLayout getRefreshLayout();

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    /** The request for the first page (LOAD_REFRESH) or the next one (LOAD_MORE). */
    protected abstract Deferred loadData(int loadType);

    protected void initViews(Bundle savedInstanceState) {
    }

    /** Called after the rows of a page are in mList. */
    protected void onLoadSuccess(int loadType, RequestSuccess success) {
    }

    @Override
    protected void init() {
        mRecyclerView = getRecyclerView();
        mLoaderLayout = getLoaderLayout();
        mRefreshLayout = getRefreshLayout();
        mAdapter = createAdapter();
        mLayoutManager = createLayoutManager();
        // The adapter is attached only when all three exist; otherwise the subclass wires the list
        // itself, for example in initViews.
        if (mRecyclerView != null && mLayoutManager != null && mAdapter != null) {
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }
        // Runs after the adapter is attached and before the pull listeners and the first load.
        initViews(savedState);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    load(LOAD_REFRESH);
                }
            });
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    load(LOAD_MORE);
                }
            });
        }
        // The first page loads as soon as the page is set up; mLoaded is still false here, so the
        // loader shows its loading view.
        load(LOAD_REFRESH);
    }

    protected void load(final int loadType) {
        Deferred request = loadData(loadType);
        // No request means nothing to load: both pull animations are ended as failed, and the list
        // and page count stay as they are.
        if (request == null) {
            finishLoading(false);
            return;
        }
        // The full loading view appears only before the first success; later refreshes keep the
        // rows on screen under the pull header.
        if (loadType == LOAD_REFRESH && !mLoaded && mLoaderLayout != null) {
            mLoaderLayout.showLoading(false);
        }
        request.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // Results that arrive after the activity started finishing are dropped. A result
                // that is not a RequestSuccess is ignored entirely, with no change to the list or
                // the loader.
                if (isFinishing() || !(result instanceof RequestSuccess)) {
                    return;
                }
                RequestSuccess success = (RequestSuccess) result;
                if (loadType == LOAD_REFRESH) {
                    // The page count is reset and the rows cleared only once the refresh has
                    // succeeded, so a failed refresh leaves the old rows.
                    mPage = BaseLib.getInstance().handler.getRequestFormat().PARAMS_FIRST_PAGE;
                    mList.clear();
                } else {
                    mPage++;
                }
                // A page without a list adds no rows, but mPage has already advanced.
                if (success.getLists() != null) {
                    mList.addAll(success.getLists());
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mLoaded = true;
                // Ends both the refresh and the load-more animation, since either pull may have
                // started this load.
                finishLoading(true);
                // 11 a page with more after it, 12 the last page, 13 an empty first page
                if (mRefreshLayout != null) {
                    mRefreshLayout.setNoMoreData(success.getType() != 11);
                }
                // an empty first page keeps the adapter's header views on screen
                if (mLoaderLayout != null) {
                    if (success.getType() == 13 && showEmpty && (mAdapter == null || mAdapter.getHeaderLayoutCount() == 0)) {
                        // The retry of an empty first page always reloads from the first page.
                        mLoaderLayout.showNoResult(false, emptyText, emptyImageRes != 0 ? emptyImageRes : emptyIcon).setOnRetryClickListener(retry(LOAD_REFRESH));
                    } else {
                        mLoaderLayout.showContent();
                    }
                }
                onLoadSuccess(loadType, success);
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                if (isFinishing()) {
                    return;
                }
                finishLoading(false);
                // A failed LOAD_MORE after rows are shown changes only the footer; the rows stay
                // visible. Any other failure covers the list with the failure view.
                if (mLoaderLayout != null && !(loadType == LOAD_MORE && mLoaded)) {
                    // The request must reject with a RequestFail or null; the retry repeats the
                    // same load type.
                    mLoaderLayout.showRequestFail(mLoaded, (RequestFail) result).setOnRetryClickListener(retry(loadType));
                }
            }
        });
    }

    private View.OnClickListener retry(final int loadType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(loadType);
            }
        };
    }

    /**
     * Both are ended because the caller does not track which pull started the load.
     */
    private void finishLoading(boolean success) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(success);
            mRefreshLayout.finishLoadMore(success);
        }
    }
}
