/*
 * Lists search results for one keyword in a BaseListFragment. createContentView reads the keyword
 * and content type from the arguments and calls searchKeywords. That call builds the URL with
 * buildSearchUrl, which subclasses override, and reloads. addItems turns each page of JSON into
 * articles for ListArticleNewAdapter. initLoad is empty here, so with an empty keyword nothing
 * loads until searchKeywords gets a non-empty one.
 */
package cn.landania.app.ui.branch.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListArticleNewAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;

import app.common.AppUpdater;

/**
 * Search results of one content type (contype) in the search screen's tabs. The keyword and the
 * content type come in the arguments; searchKeywords reloads the list with a new keyword.
 */
public class SearchResultFragment extends BaseListFragment {

    /**
     * Argument keys; subclasses store their keyword under EXTRA_SEARCH_NAME as well.
     */
    protected static final String EXTRA_SEARCH_NAME = "extraSearchName";
    protected static final String EXTRA_CONTYPE = "extraContype";

    /**
     * Set from the arguments, then replaced only by non-empty keywords.
     */
    protected String keyword = "";
    protected String contype = "";

    /**
     * Told every keyword passed to searchKeywords; null until set.
     */
    private OnKeywordsChangeListener keywordsListener;

    public interface OnKeywordsChangeListener {
        void onKeywordsChanged(String keywords);
    }

    /**
     * A null keyword becomes an empty string; token and page are left as %s for the base class.
     */
    protected String buildSearchUrl(String searchTxt) {
        return "https://api.example/app/conlist.php?action=search&contype=" + contype + "&ver="
                + AppUpdater.getClientVersion() + "&keywords=" + (searchTxt == null ? "" : encodeKeyword(searchTxt))
                + "&token=%s&page=%s";
    }

    private static String encodeKeyword(String searchTxt) {
        try {
            // URLEncoder uses form encoding, so a space becomes + rather than the %20 of the
            // subclasses. Doubling % keeps the encoded bytes intact when token and page are
            // formatted in. Every Java platform supports UTF-8, so the catch does not run in
            // practice.
            return URLEncoder.encode(searchTxt, "UTF-8").replace("%", "%%");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SearchResultFragment newInstance(String searchTxt, String contype) {
        SearchResultFragment fragment = (SearchResultFragment) createFragment("", R.drawable.ic_none_default,
                R.string.empty_search_default, false, R.layout.view_empty, false, SearchResultFragment.class);
        // url stays empty here; the search starts once createContentView passes this keyword to
        // searchKeywords.
        fragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
        fragment.getArguments().putString(EXTRA_CONTYPE, contype);
        return fragment;
    }

    public void setKeywordsListener(OnKeywordsChangeListener listener) {
        this.keywordsListener = listener;
    }

    @Override
    public void addItems(JSONArray jsonArray) {
        try {
            // If parsing throws, nothing from this page is added and the error is dropped.
            items.addAll(Article.getArticleSimpleListFromJSONArray(jsonArray));
        } catch (Exception e) {

        }
    }

    @Override
    public void createAdapter() {
        // Raw cast because items is declared in the base class; addItems fills it with Article
        // objects.
        adapter = new ListArticleNewAdapter((List) items, activity);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        // Read here, before searchKeywords, so contype is already set when the URL is built.
        contype = getArguments().getString(EXTRA_CONTYPE, "");
        keyword = getArguments().getString(EXTRA_SEARCH_NAME);
        searchKeywords(keyword);
    }

    /**
     * A non-empty keyword rebuilds the URL and reloads; the listener is told every keyword, even
     * an empty one, so the search screen can bring back its history panels.
     */
    public void searchKeywords(String keyword) {
        // A null or empty keyword keeps the old URL and results, so clearing the search box leaves
        // the last results on screen.
        if (!StringUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            url = buildSearchUrl(keyword);
            reload();
        }
        if (keywordsListener != null) {
            keywordsListener.onKeywordsChanged(keyword);
        }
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

    /**
     * Empty, so the first load comes only from searchKeywords.
     */
    @Override
    protected void initLoad() {

    }
}
