/*
 * Supplies BaseListFragment3 with the pieces of an Article list screen: the request class, a
 * default URL, a PostAllAdapter over the base class's dataList and a vertical LinearLayoutManager.
 * onDestroy unregisters the adapter's receivers before the base teardown runs.
 */
package cn.landania.app.ui.branch.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.model.Article;
import cn.landania.app.ui.branch.adapter.PostAllAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class ArticleListFragment extends BaseListFragment3 {


    @Override
    protected void onInitData() {
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The base class's dataList goes through a raw List cast because the adapter constructor
        // takes a List of its own item type.
        return new PostAllAdapter((List) dataList, activity);
    }

    @Override
    protected void onDataLoaded(int loadType, RequestSuccess object) {
        List<Article> list = object.lists;
        list.toString();

    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected Class getRequestClass() {
        // Tells the base class which model type to request; onDataLoaded receives the loaded lists
        // of it.
        return Article.class;
    }

    @Override
    public void onDestroy() {
        // adapter is null if createAdapter never ran, so the cast and unregister are skipped then;
        // unregistering happens before super.onDestroy.
        if (adapter != null) {
            PostAllAdapter postAdapter = (PostAllAdapter) adapter;
            postAdapter.unregisterReceivers();
        }
        super.onDestroy();
    }

    @Override
    protected String getDefaultUrl() {
        return "";
    }
}
