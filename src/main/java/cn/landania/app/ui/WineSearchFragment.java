/*
 * Searches the wine list by keyword and shows results through a WineListAdapter that receives the
 * keyword, skipping wines whose id is already listed. The keyword is kept in the fragment
 * arguments; createContentView reads it back and hands it to setKeyword, which rebuilds the
 * request URL and reloads. Later calls to setKeyword start new searches, and an optional listener
 * hears of each one.
 */
package cn.landania.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.WineListAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Wine;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;
import app.common.AppUpdater;

import java.util.List;

import org.json.JSONObject;

/**
 * Descript : 酒价查找fragment
 */

public class WineSearchFragment extends BaseListFragment {

    private Gson gson = new Gson();
    private String keyword = "";

    private static final String EXTRA_SEARCH_NAME = "extraSearchName";

    /**
     * The keyword is URL encoded with its percent signs doubled, and null becomes empty; token and
     * page are left as %s for the base class to fill.
     */
    private static String buildSearchUrl(String searchTxt) {
        return "https://api.service.example/" + "app/conlist.php?action=search" + "&contype=3" + "&ver="
                + AppUpdater.getClientVersion() + "&keywords=" + (searchTxt == null ? "" : Uri.encode(searchTxt).replace("%", "%%")) + "&token=%s&page=%s";
    }

    /**
     * 创建查找的fragment
     */
    public static BaseListFragment newSearchFragment(String searchTxt) {
        // Stores the unencoded text in the arguments so createContentView can restore it, since
        // the URL holds only the encoded form.
        BaseListFragment searchFragment = createFragment(buildSearchUrl(searchTxt), R.drawable.ic_none_default, R.string.empty_search_default,
                false, R.layout.view_empty, false, WineSearchFragment.class);
        searchFragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
        return searchFragment;
    }

    private OnSearchListener searchListener;

    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * Empty, so the first request comes from setKeyword in createContentView.
     */
    @Override
    protected void initLoad() {
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void addItem(Object obj) {
        JSONObject json = (JSONObject) obj;
        BaseObject item = Wine.getWineFromJSONObject(gson, json);
        // Same duplicate rule as the favourites list: the loaded items are scanned by id, and
        // every item is cast to Wine.
        boolean isexist = false;
        for (Object o : items) {
            Wine wine = (Wine) o;
            if (item.getId() == wine.getId()) {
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
        // The adapter gets the keyword field as it is when the adapter is built; the field starts
        // as an empty string.
        adapter = new WineListAdapter(activity, (List) items, keyword);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        // The field is set from the arguments directly, so it may be null or empty even though
        // setKeyword below ignores such values.
        keyword = getArguments().getString(EXTRA_SEARCH_NAME);
        setKeyword(keyword);
    }

    /**
     * A non-empty keyword becomes the new URL and triggers a reload. For example, "50%" is encoded
     * to 50%25 and doubled to 50%%25, so formatting yields 50%25. Empty or null keywords change
     * nothing but are still passed to the listener.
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
     * Callback that receives the keyword from every setKeyword call.
     */
    public interface OnSearchListener {
        void onSearch(String keyword);
    }
}
