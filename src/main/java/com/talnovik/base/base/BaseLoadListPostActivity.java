/*
 * List activity that loads its pages with POST requests through HttpHelper.postPage and sends the
 * params map with each page. It uses fixed resource ids for its layout, list, loader, refresh and
 * title views. Each loadData call works out the page number and resolves the URL and title again
 * from the subclass and the intent extras. Subclasses supply initData, which runs from initViews.
 */
package com.talnovik.base.base;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.widget.LoaderLayout;

import com.talnovik.base.BaseLib;
import com.talnovik.base.R;

public abstract class BaseLoadListPostActivity extends BaseListActivity {
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";

    protected abstract String getUrl();
    protected abstract Class getDataClass();

    /**
     * Null until something assigns it; whatever it holds when loadData runs is posted with that
     * page.
     */
    public ArrayMap<String, String> params;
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

        // Refresh asks for the first page and anything else asks for mPage + 1; unlike the GET
        // variant, the URL gets no page substitution.
        if (loadType == LOAD_REFRESH) {
            page = BaseLib.getInstance().handler.getRequestFormat().PARAMS_FIRST_PAGE;
        } else {
            page = mPage + 1;
        }
        mUrl = getUrl();
        if (getIntent() != null) {
            // An intent extra overrides getUrl(); a missing title extra keeps the current title.
            mUrl = getIntent().getStringExtra(EXTRA_URL) == null ? getUrl() : getIntent().getStringExtra(EXTRA_URL);
            mTitle = getIntent().getStringExtra(EXTRA_TITLE) == null ? mTitle : getIntent().getStringExtra(EXTRA_TITLE);
        }
        TextView titleTv = findViewById(R.id.title_text);


        if (titleTv != null && mTitle != null) {
            titleTv.setText(mTitle);
        }
        return HttpHelper.postPage(mUrl, params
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
        initData();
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

    protected abstract void initData();

}
