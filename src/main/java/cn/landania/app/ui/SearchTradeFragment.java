/*
 * Shows trade search results as a paged BaseListFragment. It works like the article search, but
 * with contype=2 and ListTradeAdapter. The keyword travels from newInstance through the fragment
 * arguments to createContentView, which passes it to setSearchKeyword. That call rebuilds the URL
 * and reloads only for a non-empty keyword. Result arrays are parsed as simple Article objects in
 * addItems.
 */
package cn.landania.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListTradeAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.List;

import org.json.JSONArray;

import app.common.AppUpdater;

public class SearchTradeFragment extends BaseListFragment {
    private static final String EXTRA_SEARCH_NAME = "extraSearchName";

    private static String buildSearchUrl(String searchTxt) {
        // A null keyword is encoded as an empty string. The %-doubling keeps the encoded keyword
        // intact when the token and page placeholders are filled, so "a/b" encodes to "a%2Fb" and
        // is stored as "a%%2Fb". Unlike the article search, no conformat parameter is sent.
        String url = "https://sdata.whiskyworm.com/app/conlist.php?action=search&contype=2&ver=" +
                AppUpdater.getClientVersion() + "&keywords=" +
                Uri.encode(searchTxt == null ? "" : searchTxt).replace("%", "%%") +
                "&token=%s&page=%s";
        return url;
    }

    public static BaseListFragment newInstance(String searchTxt) {
        BaseListFragment fragment = BaseListFragment.createFragment(buildSearchUrl(searchTxt),
                R.drawable.ic_none_default, R.string.empty_search_default,
                false, R.layout.view_empty, false, SearchTradeFragment.class);
        fragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
        return fragment;
    }

    @Override
    public void addItems(JSONArray jsonArray) {
        // A parse failure adds nothing and is not reported, so a malformed page adds no rows.
        try {
            items.addAll(Article.getArticleSimpleListFromJSONArray(jsonArray));
        } catch (Exception e) {

        }
    };

    @Override
    public void createAdapter() {
        adapter = new ListTradeAdapter(activity, (List)items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_default, container, false);
        rootView = view;
        loadableContainer = (LoadableContainer) view.findViewById(R.id.loadableContainer);
        listView = (XListView) view.findViewById(R.id.list);
        // A missing argument gives null, which setSearchKeyword treats as no search: nothing
        // reloads, but the listener is still called.
        searchName = getArguments().getString(EXTRA_SEARCH_NAME);
        setSearchKeyword(searchName);
    }

    private String searchName = "";
    /**
     * url is reassigned before reload so the reload requests the new keyword. An empty keyword
     * leaves url and searchName as they were.
     */
    public void setSearchKeyword(String keyword) {
        if(!StringUtils.isEmpty(keyword)) {
            searchName = keyword;
            this.url = buildSearchUrl(keyword);
            reload();
        }

        OnSearchListener listener = searchListener;
        if(listener != null) {
            listener.onSearch(keyword);
        }
    }

    private OnSearchListener searchListener;
    public void setSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }
    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    @Override
    public void addItem(Object obj) {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    protected void initLoad() {

    }
}
