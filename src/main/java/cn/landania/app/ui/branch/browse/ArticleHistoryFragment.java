/*
 * Supplies a vertical list of viewed articles to the shared list-fragment base. It picks a linear
 * layout, hands the base's data list to BrowseGoodsAdapter and asks for entries to be parsed as
 * Article. Its own default URL is empty and its load hooks do nothing, so BrowsePagerAdapter gives
 * it a URL through createWithUrl.
 */
package cn.landania.app.ui.branch.browse;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.model.Article;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.RequestSuccess;

public class ArticleHistoryFragment extends BaseListFragment3 {

    @Override
    protected void onInitData() {

    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The raw List cast lets the base's untyped data list be handed to an adapter typed for
        // Article.
        return new BrowseGoodsAdapter((java.util.List) dataList, activity);
    }

    @Override
    protected Class getRequestClass() {
        return Article.class;
    }

    @Override
    protected void onDataLoaded(int loadType, RequestSuccess successObj) {

    }

    @Override
    protected String getDefaultUrl() {
        return "";
    }
}
