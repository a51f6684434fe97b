/*
 * Builds the hot-content search URL for the search screen and otherwise behaves like
 * SearchResultFragment.
 */
package cn.landania.app.ui.branch.search;

import android.net.Uri;

import cn.landania.app.R;

import app.common.AppUpdater;

/**
 * Last tab of the search screen: the hot contents of every type that match the keyword.
 */
public class SearchHotFragment extends SearchResultFragment {

    @Override
    protected String buildSearchUrl(String searchTxt) {
        // Unlike the base there is no contype, and ishot=1 asks for hot contents. Uri.encode turns
        // a space into %20, then every % is doubled: "a b" becomes a%%20b, and filling in token
        // and page leaves a%20b.
        return "https://api.example/app/conlist.php?action=search&ishot=1&ver="
                + AppUpdater.getClientVersion() + "&keywords="
                + (searchTxt == null ? "" : Uri.encode(searchTxt).replace("%", "%%"))
                + "&token=%s&page=%s";
    }

    public static SearchHotFragment newInstance(String searchTxt) {
        SearchHotFragment fragment = (SearchHotFragment) createFragment("", R.drawable.ic_none_default,
                R.string.empty_search_default, false, R.layout.view_empty, false, SearchHotFragment.class);
        // The keyword is read back in createContentView, which runs the first search.
        fragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
        return fragment;
    }
}
