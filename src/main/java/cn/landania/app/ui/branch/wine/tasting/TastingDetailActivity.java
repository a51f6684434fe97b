/*
 * Plugs into the base list activity with every hook returning null and both callbacks empty. It
 * supplies no adapter, URL, layout manager or data class, so any behaviour comes from how the base
 * class handles those nulls.
 */
package cn.landania.app.ui.branch.wine.tasting;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

public class TastingDetailActivity extends BaseLoadListActivity {
    @Override
    protected BaseQuickAdapter createAdapter() {
        return null;
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    @Override
    protected Class getDataClass() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onLoadSuccess(int page, RequestSuccess response) {

    }
}
