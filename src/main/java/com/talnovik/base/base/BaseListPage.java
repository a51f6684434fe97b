/*
 * Paged list screen built on a loading fragment. onPageReady asks subclass factories for the
 * loader, refresh layout, RecyclerView, adapter, layout manager and empty layout, wires them
 * together, then runs the setup hooks. Each load result passes through onLoadData, which keeps
 * pageIndex and dataList in step with refresh and load-more and notifies the adapter before
 * handing the result to onDataLoaded.
 */
package com.talnovik.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnovik.base.BaseLib;
import com.talnovik.base.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.event.EventUtils;
import com.talnovik.base.http.RequestSuccess;

import java.util.ArrayList;

public abstract class BaseListPage extends BaseLoadFragment {
    public BaseQuickAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;


    protected abstract BaseQuickAdapter createAdapter();
    protected abstract RecyclerView.LayoutManager createLayoutManager();
    @Override
    protected abstract SmartRefreshLayout createRefreshLayout();


    protected abstract RecyclerView getRecyclerView();
    public RecyclerView recyclerView;
    
    protected abstract void onDataLoaded(int loadType, RequestSuccess result);
    /**
     * Starts at the request format's first-page value and is reset to it on every refresh.
     */
    public int pageIndex = BaseLib.getInstance().handler.getRequestFormat().PARAMS_FIRST_PAGE;
    public ArrayList<Object> dataList = new ArrayList<>();
    /**
     * Zero turns the empty view off, and showEmptyView then returns without doing anything.
     */
    public int emptyLayoutId;

    protected String emptyText = "";
    protected int emptyIconRes;
    /** The same icon under the name some pages set; emptyIconRes wins when both are set. */
    protected int emptyImage;
    protected boolean emptyClickable;

    protected abstract int getEmptyLayoutId ();

    /** The refresh layout of the list (set up when the page is ready). */
    protected SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }



    @Override
    protected void onPageReady(Bundle savedInstanceState) {
        // onPreInit runs before any of the factory methods is called.
        onPreInit(savedInstanceState);

        mLoaderLayout = createLoaderLayout();
        mRefreshLayout = createRefreshLayout();
        recyclerView = getRecyclerView();
        adapter = createAdapter();
        layoutManager = createLayoutManager();
        mRefreshLayout = createRefreshLayout();
        emptyLayoutId = getEmptyLayoutId();
        // The RecyclerView is wired only when all three parts exist; if any is null, the view is
        // left as it is.
        if (recyclerView != null && layoutManager != null && adapter != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

        }
        initRefreshLayout();
        initView(savedInstanceState);
        if (needLogin()) {
            EventUtils.getInstance().bindLifecycle(activity, this);
        }
        onFirstStart();
    }
    @Override
    protected void onLoadData(int loadType, RequestSuccess result) {
        // On refresh the old rows are cleared and the adapter notified first, so they vanish even
        // when the new result adds nothing. Load-more moves pageIndex on by one, so with a first
        // page of 1, two load-mores leave it at 3.
        if (loadType == LOAD_REFRESH) {
            pageIndex = BaseLib.getInstance().handler.getRequestFormat().PARAMS_FIRST_PAGE;
            dataList.clear();
            adapter.notifyDataSetChanged();
        } else if (loadType == LOAD_MORE) {
            pageIndex++;
        }
        // Types 11 and 12 append the result's list, 13 shows the empty view, and any other type
        // leaves the list alone. onDataLoaded is called in every case, after the list has been
        // updated.
        switch (result.getType()) {

            case 11:
            case 12:
                dataList.addAll(result.getLists());
                adapter.notifyDataSetChanged();
                break;
            case 13:
                showEmptyView();
                break;
        }
        onDataLoaded(loadType, result);
    }


    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    public void showEmptyView() {
        if (adapter == null || emptyLayoutId == 0 ) return;
        // Keeps the adapter's header views shown together with the empty view.
        adapter.setHeaderAndEmpty(true);
        View emptyView = LayoutInflater.from(activity).inflate(emptyLayoutId, null);
        adapter.setEmptyView(emptyView);
        TextView tv = emptyView.findViewById(R.id.empty_text);
        // An empty layout without R.id.empty_text is still set on the adapter; only the text and
        // icon are skipped.
        if (tv == null) return;
        if (emptyText != null && !emptyText.isEmpty()) tv.setText(emptyText);
        else tv.setText(getString(R.string.empty_default_text));
        // Example: emptyIconRes 0 with emptyImage set gives emptyImage; both 0 gives the default
        // drawable, which is drawn above the text.
        int icon = emptyIconRes != 0 ? emptyIconRes : emptyImage;
        tv.setCompoundDrawablesWithIntrinsicBounds(0, icon == 0 ? R.drawable.ic_empty_default: icon,0,0);
        if (emptyClickable) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the empty text calls autoRefresh() on a freshly obtained refresh layout from
                    // createRefreshLayout().
                    createRefreshLayout().autoRefresh();
                }
            });
        }

    }


}
