/*
 * Paged list of Article entries shown with TastingAdapter in a vertical list with dividers between
 * rows. The request URL is whatever mUrl holds in the base class. Entries are typed through
 * getDataClass, and nothing extra happens in initData or after a page loads.
 */
package cn.landania.app.ui.branch.wine.tasting;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Article;

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.widget.DividerItemDecoration;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class TastingActivity extends BaseLoadListActivity {

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new TastingAdapter((List) mList);
    }

    @Override
    protected String getUrl() {
        // Returned unchanged, so any paging parameters must already be part of mUrl.
        return mUrl;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Draws the given divider drawable between vertical rows.
        getRecyclerView().addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.item_decoration_05dp));
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected Class getDataClass() {
        return Article.class;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onLoadSuccess(int page, RequestSuccess response) {

    }
}
