/*
 * Builds the posts-tab URL from the keyword and the uid argument, and loads a user's posts before
 * any keyword is given.
 */
package cn.landania.app.ui.branch.search;

import android.net.Uri;

import cn.landania.app.R;
import cn.landania.app.ui.utils.StringUtils;

import app.common.AppUpdater;

/**
 * Posts tab: the posts of one user (uid; 0 = every user), all of them or those that match the
 * keyword. The search screen and the member home page show it.
 */
public class SearchTabFragment extends SearchResultFragment {

    private static final String EXTRA_UID = "extraUid";

    /**
     * 0 when there are no arguments or no uid was stored, meaning every user.
     */
    private int getUid() {
        return getArguments() == null ? 0 : getArguments().getInt(EXTRA_UID);
    }

    @Override
    protected String buildSearchUrl(String searchTxt) {
        int uid = getUid();
        // Example: uid 5 with no keyword lists all posts of user 5 (conlist); uid 5 with a keyword
        // searches only that user's posts; uid 0 always searches, even with an empty keyword.
        if (uid > 0 && StringUtils.isEmpty(searchTxt)) {
            return "https://api.example/app/conlist.php?action=conlist&contype=1&ver="
                    + AppUpdater.getClientVersion() + "&uid=" + uid + "&token=%s&page=%s";
        }
        return "https://api.example/app/conlist.php?action=search&contype=1&ver="
                + AppUpdater.getClientVersion() + (uid > 0 ? "&uid=" + uid : "")
                + "&keywords=" + Uri.encode(searchTxt == null ? "" : searchTxt).replace("%", "%%")
                + "&token=%s&page=%s";
    }

    /**
     * A user's tab lists the user's posts from the start, before any keyword is typed.
     */
    @Override
    protected void initLoad() {
        // searchKeywords skips an empty keyword, so without this a user's tab would stay empty;
        // with a keyword, or with uid 0, nothing happens here.
        if (getUid() > 0 && StringUtils.isEmpty(keyword)) {
            url = buildSearchUrl(keyword);
            reload();
        }
    }

    public static SearchTabFragment newInstance(String searchTxt, int uid) {
        SearchTabFragment fragment = (SearchTabFragment) createFragment("", R.drawable.ic_none_default,
                R.string.empty_search_default, false, R.layout.view_empty, false, SearchTabFragment.class);
        fragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
        fragment.getArguments().putInt(EXTRA_UID, uid);
        return fragment;
    }
}
