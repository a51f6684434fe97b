/*
 * List activity that loads its pages with GET requests through HttpHelper.getPage, using fixed
 * resource ids for its layout, list, loader, refresh and title views. Each loadData call works out
 * the page number, resolves the URL and title again from the subclass and the intent extras, shows
 * the title and puts the page into the URL. Load-more results also go to onLoadMoreSuccess.
 */
package com.talnovik.base.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;

import com.talnovik.base.BaseLib;
import com.talnovik.base.R;

public abstract class BaseLoadListActivity extends BaseListActivity {
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";

    protected abstract String getUrl();
    protected abstract Class getDataClass();

    public String mUrl;
    public String mTitle;
    @Override
    protected int getListLayoutId() {
        return R.layout.load_list_content;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return findViewById(R.id.recycler_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_load_list;
    }
    @Override
    protected org.jdeferred2.Deferred loadData(int loadType) {
        int page = 0;

        // Refresh asks for the first page; any other load type asks for the page after mPage, so
        // with mPage at 2 the request is for page 3.
        if (loadType == LOAD_REFRESH) {
            page = BaseLib.getInstance().handler.getRequestFormat().PARAMS_FIRST_PAGE;
        } else {
            page = mPage + 1;
        }
        // The URL is rebuilt from getUrl() or the extra on every call, so the page placeholder is
        // back each time; with page 3, "&page=%s" becomes "&page=3".
        mUrl = getUrl();
        if (getIntent() != null) {
            // An intent extra wins over getUrl(); a missing title extra keeps the title already
            // set.
            mUrl = getIntent().getStringExtra(EXTRA_URL) == null ? getUrl() : getIntent().getStringExtra(EXTRA_URL);
            mTitle = getIntent().getStringExtra(EXTRA_TITLE) == null ? mTitle : getIntent().getStringExtra(EXTRA_TITLE);
        }
        TextView titleTv = findViewById(R.id.title_text);


        if (titleTv != null && mTitle != null) {
            titleTv.setText(mTitle);
        }
        // A "%s" in the url (such as "&page=%s") stands for the page number.
        if (mUrl != null) mUrl = mUrl.replace("%s", String.valueOf(page));
        // No query parameters are passed; the page number and the data class go to getPage as
        // separate arguments.
        return HttpHelper.getPage(mUrl, null
        , page, getDataClass());
    }

    @Override
    protected LoaderLayout getLoaderLayout() {
        return findViewById(R.id.loader_layout);
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // initData and initView run before the back button is wired; the button is optional in the
        // layout.
        initData();
        initView();
        ImageButton backBtn = findViewById(R.id.back_button);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected void initData() {
    }

    @Override
    protected void onLoadSuccess(int loadType, RequestSuccess success) {
        super.onLoadSuccess(loadType, success);
        if (loadType == LOAD_MORE) {
            onLoadMoreSuccess(loadType, success);
        }
    }

    /** Called after onLoadSuccess for the pages after the first. */
    protected void onLoadMoreSuccess(int loadType, RequestSuccess success) {
    }

    /** The number of header views of the adapter. */
    protected int getHeaderCount() {
        return mAdapter == null ? 0 : mAdapter.getHeaderLayoutCount();
    }
}
