/*
 * Concrete list fragment that takes its loader, refresh layout and RecyclerView from a fixed
 * layout and fetches pages with HttpUtils.getList. The URL comes from the EXTRA_URL argument when
 * one is set, otherwise from getUrl(). Responses are parsed as getClassName().
 */
package com.talnovik.base.base;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.BaseLib;
import com.talnovik.base.R;
import com.talnovik.base.http.HttpUtils;
import com.talnovik.base.widget.LoaderLayout;

import org.jdeferred2.Deferred;

public abstract class BaseLoadListFragment extends BaseListFragment {

    public static final String EXTRA_URL = "extra_url";

    public String mUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_load_list;
    }

    @Override
    protected LoaderLayout createLoaderLayout() {
        return rootView.findViewById(R.id.loadingLayout);
    }

    @Override
    protected SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return rootView.findViewById(R.id.recyclerView);
    }

    @Override
    protected int getEmptyViewId() {
        return R.layout.empty_default;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initViewBeforeListLoad();
    }

    abstract protected void initViewBeforeListLoad();

    abstract protected String getUrl();

    abstract protected Class getClassName();

    @Override
    protected Deferred createRequest(int type) {
        // A refresh requests the first page and a load-more requests one past mPage; mPage itself
        // changes only later, in onLoadData. With mPage at 1, a load-more asks for page 2, and
        // onLoadData then sets mPage to 2.
        int p = mPage;
        if (type == LOAD_REFRESH)
            p = BaseLib.getInstance().handler.getRequestFormat().PARAMS_FIRST_PAGE;
        else
            p = p + 1;
        mUrl = getUrl();

        // A non-null EXTRA_URL argument overrides getUrl(). When arguments exist but hold no URL,
        // getUrl() is used.
        if (getArguments() != null)
            mUrl = getArguments().getString(EXTRA_URL) == null ? getUrl():getArguments().getString(EXTRA_URL);

        return HttpUtils.getList(mUrl, null, p, getClassName());
    }

    /**
     * Creates className through its no-argument constructor, so it must be a BaseLoadListFragment
     * subclass. It stores url under EXTRA_URL and keeps any arguments the constructor already set.
     */
    public static BaseLoadListFragment newInstance(String url, Class className){
        BaseLoadListFragment fragment = null;
        try {
            fragment = (BaseLoadListFragment) className.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle args;
        if (fragment.getArguments() != null)
            args = fragment.getArguments();
        else
            args = new Bundle();
        args.putString(EXTRA_URL, url);
        fragment.setArguments(args);
        return fragment;
    }
}
