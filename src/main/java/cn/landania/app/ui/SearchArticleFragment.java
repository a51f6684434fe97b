/*
 * Shows article search results as a paged BaseListFragment. newInstance builds the search URL for
 * the keyword and keeps the keyword in the arguments. createContentView reads the keyword back and
 * calls setSearchKeyword, which rebuilds the URL and reloads when the keyword is non-empty. Each
 * array of results is parsed at once in addItems into simple Article objects for
 * ListArticleNewAdapter.
 */
package cn.landania.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.AppUpdater;
import cn.landania.app.R;
import cn.landania.app.adapter.ListArticleNewAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.List;

import org.json.JSONArray;

public class SearchArticleFragment extends BaseListFragment {
    private static final String EXTRA_SEARCH_NAME = "extraSearchName";

    /**
     * Uri.encode escapes spaces as %20, and each % is doubled because token and page are later
     * filled into the two %s placeholders, so "a b" becomes "a%20b" and then "a%%20b". contype=1
     * and conformat=1 are fixed, and a null keyword sends an empty keywords value.
     */
    private static String buildSearchUrl(String searchTxt) {
        String url = "https://sdata.whiskyworm.com/app/conlist.php?action=search&contype=1&conformat=1&ver=" +
                AppUpdater.getClientVersion() + "&keywords=" + (searchTxt == null ? "" : Uri.encode(searchTxt).replace("%", "%%")) +
                "&token=%s&page=%s";
        return url;
    }

    public static BaseListFragment newInstance(String searchTxt) {
        BaseListFragment fragment = BaseListFragment.createFragment(buildSearchUrl(searchTxt),
                R.drawable.ic_none_default, R.string.empty_search_default,
                false, R.layout.view_empty, false, SearchArticleFragment.class);
        fragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
        return fragment;
    }

    @Override
    public void addItems(JSONArray jsonArray) {
        // If parsing throws, nothing is added to items and the error is dropped, so a malformed
        // page adds no rows.
        try {
            items.addAll(Article.getArticleSimpleListFromJSONArray(jsonArray));
        } catch (Exception e) {

        }
    };

    @Override
    public void createAdapter() {
        adapter = new ListArticleNewAdapter((List) items, activity);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_default, container, false);
        rootView = view;
        loadableContainer = (LoadableContainer) view.findViewById(R.id.loadableContainer);
        listView = (XListView) view.findViewById(R.id.list);
        searchName = getArguments().getString(EXTRA_SEARCH_NAME);
        setSearchKeyword(searchName);
    }

    private String searchName = "";
    /**
     * url is reassigned before reload so the reload requests the new keyword. A null or empty
     * keyword keeps the previous url and does not reload, but a set listener is still told the raw
     * keyword.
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
