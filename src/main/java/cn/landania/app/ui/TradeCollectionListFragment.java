/*
 * Shows a paged list of favourited flash-buy trade items by filling in BaseListFragment's hooks.
 * newInstance gives the base class a request URL template and empty-state resources. Each JSON
 * page goes through addItems into the shared items list, and the adapter made in createAdapter
 * draws that list into the XListView found in createContentView.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListTradeSimpleAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;
import com.talnovik.base.utils.UpdateUtils;

import java.util.List;

import org.json.JSONArray;

public class TradeCollectionListFragment extends BaseListFragment {

    private Gson gson = new Gson();

    public static BaseListFragment newInstance() {
        return createFragment(getUrl(), R.drawable.ic_none_default,
                R.string.empty_default, false, R.layout.view_empty,
                true, TradeCollectionListFragment.class);
    }

    private static String getUrl(){
        // The version name is fixed when the string is built, while token and page stay as two %s
        // slots, in that order, for later formatting.
        return "https://data.example/app/conlist.php?action=favlist&contype=flashbuy&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
    }

    @Override
    public void addItems(JSONArray array) {
        try {
            // Page 1 means a fresh load, so old rows are dropped first, while later pages append
            // to them.
            if (page == 1 && items != null) {
                items.clear();
            }
            items.addAll(Article.getArticleSimpleListFromJSONArray(array));
        } catch (Exception e) {
        }
    }

    @Override
    public void addItem(Object object) {

    }

    @Override
    public void createAdapter() {
        // The adapter wraps the same items list that addItems fills, so new pages need no copy.
        adapter = new ListTradeSimpleAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment hands rootView back to
        // its container itself.
        rootView = inflater.inflate(R.layout.fragment_list_default, container,
                false);
        loadableContainer = (LoadableContainer) rootView
                .findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

    }

    @Override
    public void bindListeners() {

    }


}
