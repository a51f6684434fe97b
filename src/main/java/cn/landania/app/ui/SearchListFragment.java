/*
 * Lists auctions that match a search keyword, rebuilding the request URL and reloading whenever
 * setKeyword gets a non-empty keyword. It can also start from a URL given in full. Results are
 * parsed a whole JSON array at a time, and the adapter's server time is set from the device clock.
 * A SearchListener, if set, hears every keyword passed to setKeyword, including empty ones.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.AuctionListAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.StringUtils;

import app.common.AppUpdater;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;

public class SearchListFragment extends BaseListFragment {
    private static final String EXTRA_SEARCH_NAME = "extraSearchName";

    private String searchKeyword = "";
    private SearchListener searchListener;

    private static String buildSearchUrl(String keyword) {
        // The token and page stay as %s placeholders, while the version and encoded keyword are
        // filled in now.
        return "https://data.shop.example/app/conlist.php?action=conlist&contype=17&ver="
                + AppUpdater.getClientVersion()
                + "&keywords=" + encodeKeyword(keyword)
                + "&token=%s&page=%s";
    }

    private static String encodeKeyword(String keyword) {
        if (keyword == null) {
            return "";
        }
        try {
            // Percent signs from the encoding are doubled so they read as literal percent signs
            // when the URL's %s placeholders are filled in as a format string. Example: "a&b"
            // encodes to "a%26b" and becomes "a%%26b".
            return URLEncoder.encode(keyword, "UTF-8").replace("%", "%%");
        } catch (UnsupportedEncodingException e) {
            // A failed encoding gives an empty keyword instead of an exception.
            return "";
        }
    }

    public static BaseListFragment newSearchList(String searchTxt) {
        BaseListFragment fragment = BaseListFragment.createFragment(buildSearchUrl(searchTxt),
                R.drawable.ic_none_default, R.string.empty_search_default, false,
                R.layout.view_empty, false, SearchListFragment.class);
        // An empty searchTxt is still stored, so createContentView finds the key but setKeyword
        // skips it, and nothing loads until a keyword is set.
        fragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
        return fragment;
    }

    public static BaseListFragment newUrlSearchList(String searchTxt, String url) {
        BaseListFragment fragment = BaseListFragment.createFragment(url,
                R.drawable.ic_none_default, R.string.empty_search_default, false,
                R.layout.view_empty, false, SearchListFragment.class);
        // The URL is stored under "extraUrl", not EXTRA_SEARCH_NAME. In this mode
        // createContentView reads a null keyword, keeps the given URL and loads it.
        fragment.getArguments().putString("extraUrl", url);
        return fragment;
    }

    @Override
    public void addItems(JSONArray jsonArray) {
        try {
            // The whole array is parsed at once, which is why addItem has no body. A parse failure
            // is swallowed, so that page adds nothing.
            items.addAll(Auction.getAuctioniSimpleListFromJSONArray(jsonArray));
            if (adapter != null) {
                ((AuctionListAdapter) adapter).setServerTime(System.currentTimeMillis() / 1000);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void addItem(Object item) {
    }

    @Override
    public void createAdapter() {
        adapter = new AuctionListAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = rootView.findViewById(R.id.loadableContainer);
        listView = rootView.findViewById(R.id.list);

        final Bundle args = getArguments();
        // In search mode the stored keyword goes through setKeyword, which reloads if the keyword
        // is non-empty.
        searchKeyword = args.getString(EXTRA_SEARCH_NAME);
        setKeyword(searchKeyword);
        if (!args.containsKey(EXTRA_SEARCH_NAME)) {
            reload();
        }
    }

    public void setKeyword(String keyword) {
        // An empty or null keyword keeps the current keyword and URL and does not reload, but the
        // listener is still told.
        if (!StringUtils.isEmpty(keyword)) {
            searchKeyword = keyword;
            url = buildSearchUrl(keyword);
            reload();
        }

        if (searchListener != null) {
            searchListener.onSearch(keyword);
        }
    }

    @Override
    protected void initLoad() {
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public static interface SearchListener {
        void onSearch(String keyword);
    }

}
