/*
 * Searches users by keyword and lists the results, skipping any user whose uid is already shown.
 * The keyword travels in the fragment arguments; createContentView reads it and passes it to
 * setKeyword, which rebuilds the request URL and reloads. setKeyword can also be called later to
 * run a new search, and it reports each keyword to an optional listener.
 */
package cn.landania.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListUserAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;
import app.common.AppUpdater;

import java.util.List;

import org.json.JSONObject;

/**
 * Descript : 用户界面查找fragment
 */

public class UserSearchFragment extends BaseListFragment {

    private String keyword = "";
    private Gson gson = new Gson();
    private static final String EXTRA_SEARCH_NAME = "extraSearchName";

    /**
     * The keyword is URL-encoded with its percent signs doubled for the template, and null becomes an empty keyword. The %s slots for token
     * and page are filled in later by the list base class.
     */
    private static String buildSearchUrl(String searchTxt) {
        return "https://api.service.example/" + "app/member.php?action=search" + "&ver=" +
                AppUpdater.getClientVersion() + "&keywords=" + (searchTxt == null ? "" : Uri.encode(searchTxt).replace("%", "%%")) + "&token=%s&page=%s";
    }

    /**
     * 创建查找的fragment
     */
    public static BaseListFragment newSearchFragment(String searchTxt) {
        // The raw text is stored in the arguments as well as encoded in the URL, so
        // createContentView can recover it, including after the fragment is recreated.
        BaseListFragment searchFragment = createFragment(buildSearchUrl(searchTxt), R.drawable.ic_none_default, R.string.empty_search_default,
                false, R.layout.view_empty, false, UserSearchFragment.class);
        searchFragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
        return searchFragment;
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void bindListeners() {
    }


    @Override
    public void addItem(Object obj) {
        JSONObject json = (JSONObject) obj;
        Relation item = Relation.getUserFromJSONObject(gson, json);
        // Compares by uid against every loaded item, so results repeated across pages appear once;
        // each item must be a Relation.
        boolean isexist = false;
        for (Object o : items) {
            Relation relation = (Relation) o;
            if (item.getUid() == relation.getUid()) {
                isexist = true;
                break;
            }
        }
        if (!isexist) {
            items.add(item);
        }
    }

    @Override
    public void createAdapter() {
        adapter = new ListUserAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        // A null stored keyword leaves keyword null here; setKeyword then skips the reload but
        // still notifies the listener.
        keyword = getArguments().getString(EXTRA_SEARCH_NAME);
        setKeyword(keyword);
    }

    private OnSearchListener searchListener;

    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Empty, so the first request is started by setKeyword from createContentView instead.
     */
    @Override
    protected void initLoad() {
    }

    /**
     * Only a non-empty keyword replaces the URL and reloads. For example, "red wine" becomes
     * keywords=red%%20wine in the template, which formatting turns back into red%20wine. The
     * listener is told of every call, including empty or null keywords.
     */
    public void setKeyword(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            url = buildSearchUrl(keyword);
            reload();
        }
        if (null != searchListener) {
            searchListener.onSearch(keyword);
        }

    }

    /**
     * Notified with the keyword each time setKeyword runs.
     */
    public interface OnSearchListener {
        void onSearch(String keyword);
    }
}
