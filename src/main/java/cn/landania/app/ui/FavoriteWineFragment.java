/*
 * Lists the wines the user has liked. It builds the favourites request URL, parses each JSON entry
 * into a Wine with Gson and shows the results through a WineListAdapter, dropping any entry whose
 * id is already in the list.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.WineListAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Wine;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;
import app.common.AppUpdater;

import java.util.List;

import org.json.JSONObject;

/**
 * Descript : 酒库点赞列表
 */

public class FavoriteWineFragment extends BaseListFragment {

    private Gson gson = new Gson();

    /**
     * The client version is added now; the two %s slots for token and page are left for the list
     * base class to fill.
     */
    private static String buildUrl() {
        return "https://api.service.example/" + "app/conlist.php?action=favlist" + "&contype=3" + "&ver="
                + AppUpdater.getClientVersion() + "&token=%s&page=%s";
    }

    public static BaseListFragment newFavoriteFragment() {
        return BaseListFragment.createFragment(buildUrl(), R.drawable.ic_none_default, R.string.empty_default, false,
                R.layout.view_empty, true, FavoriteWineFragment.class);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void bindListeners() {
    }

    /**
     * Scans the loaded items in order, so a page that repeats an earlier wine does not add it
     * twice. Every item is cast to Wine, which holds as long as items are added only here.
     */
    @Override
    public void addItem(Object obj) {
        JSONObject json = (JSONObject) obj;
        BaseObject item = Wine.getWineFromJSONObject(gson, json);
        boolean isExist = false;
        for (Object o : items) {
            Wine wine = (Wine) o;
            if (item.getId() == wine.getId()) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            items.add(item);
        }
    }

    @Override
    public void createAdapter() {
        // An empty string is passed where the search fragments pass their keyword.
        adapter = new WineListAdapter(activity, (List) items, "");
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
    }
}
