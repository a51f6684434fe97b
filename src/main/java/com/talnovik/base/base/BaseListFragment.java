/*
 * Base list screen that builds a RecyclerView, its adapter and its layout manager from subclass
 * hooks, then merges each loaded page into the shared mList. onPageReady sets up the views in a
 * fixed order and then starts the first load. onLoadData resets or advances the page counter,
 * appends the results, redraws the adapter and then calls initViewAfterListLoad. Refresh and
 * load-more are both enabled by default.
 */
package com.talnovik.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.BaseLib;
import com.talnovik.base.event.EventUtils;
import com.talnovik.base.http.RequestSuccess;

import java.util.ArrayList;

public abstract class BaseListFragment extends BaseLoadFragment {

    /**
     * Starts at the request format's first-page value and holds the number of the last page merged
     * into mList.
     */
    public int mPage = BaseLib.getInstance().handler.getRequestFormat().PARAMS_FIRST_PAGE;
    public RecyclerView mRecyclerView;
    public BaseQuickAdapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public ArrayList<Object> mList = new ArrayList<>();

    public int mEmptyViewId;

    @Override
    protected void onPageReady(Bundle savedInstanceState) {
        onPreInit(savedInstanceState);
        mLoaderLayout = createLoaderLayout();
        mRefreshLayout = createRefreshLayout();
        mRecyclerView =getRecyclerView();
        mAdapter = getAdapter();
        mLayoutManager = getLayoutManager();

        mRefreshLayout = createRefreshLayout();
        mEmptyViewId = getEmptyViewId();

        // Binding is skipped unless all three hooks return non-null, so no list is wired when any
        // of them is missing.
        if (mRecyclerView != null && mLayoutManager != null && mAdapter != null) {
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }

        initRefreshLayout();
        initView(savedInstanceState);
        // Registers this fragment with EventUtils against the activity's lifecycle only when
        // needLogin() is true.
        if (needLogin()) {
            EventUtils.getInstance().bindLifecycle(activity, this);
        }
        onFirstStart();
    }

    @Override
    protected void onLoadData(int type, RequestSuccess obj) {
        // A refresh resets mPage and empties the list before new items are appended, so old rows
        // are dropped. A load-more only advances mPage: with a first page of 1, two load-mores
        // leave mPage at 3.
        if (type == LOAD_REFRESH) {
            mPage = BaseLib.getInstance().handler.getRequestFormat().PARAMS_FIRST_PAGE;
            mList.clear();
            mAdapter.notifyDataSetChanged();
        } else if (type == LOAD_MORE) {
            mPage++;
        }
        // Result type 13 shows the empty view, and types 11 and 12 both append the returned items
        // and redraw. Any other type adds nothing but still reaches initViewAfterListLoad.
        switch (obj.getType()){
            case 13:
                showEmpty();
                break;
            case 11:
                mList.addAll(obj.getLists());
                mAdapter.notifyDataSetChanged();
                break;
            case 12:
                mList.addAll(obj.getLists());
                mAdapter.notifyDataSetChanged();
                break;
        }
        initViewAfterListLoad(type, obj);
    }

    protected abstract void initViewAfterListLoad(int type, RequestSuccess obj);

    protected abstract RecyclerView getRecyclerView();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract BaseQuickAdapter getAdapter();

    public void showEmpty() {
        // Nothing is shown without an adapter or with a zero layout id. setHeaderAndEmpty(true)
        // lets the empty view appear alongside any header.
        if (mAdapter != null && mEmptyViewId != 0) {
            mAdapter.setHeaderAndEmpty(true);
            mAdapter.setEmptyView(LayoutInflater.from(activity).inflate(mEmptyViewId, null));
        }
    }

    protected abstract int getEmptyViewId();

    @Override
    protected abstract SmartRefreshLayout createRefreshLayout();

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
