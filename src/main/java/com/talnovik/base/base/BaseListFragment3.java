/*
 * Builds a paged list screen whose request URL comes either from the fragment arguments or from
 * the subclass default. createWithUrl stores the URL under EXTRA_URL before the fragment is shown,
 * and each createRequest reads it back. It then picks the page number and hands both to
 * HttpHelper.getPage together with the item class from getRequestClass. View lookups all go
 * through rootView using the fragment_list ids, and initView only forwards to onInitData.
 */
package com.talnovik.base.base;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.widget.LoaderLayout;

import com.talnovik.base.BaseLib;
import com.talnovik.base.R;

public abstract class BaseListFragment3 extends BaseListPage {

    public static final String EXTRA_URL = "extra_url";
    public String mUrl;
    /** The URL a page keeps for itself, where it builds its own. */
    protected String requestUrl;

    /**
     * Instantiates clazz by reflection, so clazz must be a subclass of this type with a public
     * no-argument constructor; any arguments already set on the instance are kept and the URL is
     * added to them.
     */
    public static BaseListFragment3 createWithUrl(String url, Class clazz) {
        BaseListFragment3 f = null;
        try {
            f = (BaseListFragment3) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle b;
        if (f.getArguments() != null) {
            b = f.getArguments();
        } else {
            b = new Bundle();
        }
        b.putString(EXTRA_URL, url);
        f.setArguments(b);
        return f;
    }

    protected abstract void onInitData();

    protected abstract String getDefaultUrl();

    protected abstract Class getRequestClass();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected org.jdeferred2.Deferred createRequest(int loadType) {
        int page;
        if (loadType == LOAD_REFRESH) {
            page = BaseLib.getInstance().handler.getRequestFormat().PARAMS_FIRST_PAGE;
        } else {
            // Load more asks for the page after pageIndex; a refresh restarts from the format's
            // first page.
            page = pageIndex + 1;
        }
        // The URL is worked out again on every request, so arguments set after creation take
        // effect on the next load; a missing EXTRA_URL falls back to getDefaultUrl.
        mUrl = getDefaultUrl();
        if (getArguments() != null) {
            if (getArguments().getString(EXTRA_URL) == null) {
                mUrl = getDefaultUrl();
            } else {
                mUrl = getArguments().getString(EXTRA_URL);
            }
        }
        // Params are null here, so getPage builds a fresh map holding only the page parameter.
        return HttpHelper.getPage(mUrl, null, page, getRequestClass());
    }

    @Override
    protected LoaderLayout createLoaderLayout() {
        return (LoaderLayout) rootView.findViewById(R.id.loader_layout);
    }

    @Override
    protected SmartRefreshLayout createRefreshLayout() {
        return (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        onInitData();
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.list_empty;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return (RecyclerView) rootView.findViewById(R.id.recycler_view);
    }

    /**
     * Does nothing until both views exist; the list is moved to its first item before the refresh
     * layout starts its refresh.
     */
    public void scrollToTopAndRefresh() {
        if (mRefreshLayout != null && recyclerView != null) {
            recyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }
}
