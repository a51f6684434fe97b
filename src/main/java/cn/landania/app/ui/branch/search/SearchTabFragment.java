package cn.landania.app.ui.branch.search;

import cn.landania.app.R;

import app.common.AppUpdater;

/**
 * Posts tab: the posts of one user (uid; 0 = every user) that match the keyword. The search screen
 * and the member home page show it.
 */
public class SearchTabFragment extends SearchResultFragment {

    private static final String EXTRA_UID = "extraUid";

    @Override
    protected String buildSearchUrl(String searchTxt) {
        int uid = getArguments() == null ? 0 : getArguments().getInt(EXTRA_UID);
        return "https://api.example/app/conlist.php?action=search&contype=1&ver="
                + AppUpdater.getClientVersion() + (uid > 0 ? "&uid=" + uid : "")
                + "&keywords=" + (searchTxt == null ? "" : searchTxt) + "&token=%s&page=%s";
    }

    public static SearchTabFragment newInstance(String searchTxt, int uid) {
        SearchTabFragment fragment = (SearchTabFragment) createFragment("", R.drawable.ic_none_default,
                R.string.empty_search_default, false, R.layout.view_empty, false, SearchTabFragment.class);
        fragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
        fragment.getArguments().putInt(EXTRA_UID, uid);
        return fragment;
    }
}
