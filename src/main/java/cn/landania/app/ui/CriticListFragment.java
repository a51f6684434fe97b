/*
 * Shows a list of critic ratings, where the type argument chooses the request URL and whether a
 * login is needed. Only TYPE_MINE has a URL, which asks for the current user's ratings; any other
 * type gets an empty URL and no login. Incoming items are parsed as WineRate and skipped when one
 * with the same id is already in the list.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ListWineRateAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.WineRate;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class CriticListFragment extends BaseListFragment {
    public static final String TYPE = "type";
    public static final String TYPE_MINE = "typeMine";

    String type;
    String extraUrl;

    public static BaseListFragment createCriticList(Context mContext, Class<?> className, String type) {
        String url = "";
        boolean needLogin = false;
        // Only TYPE_MINE sets a value; any other type leaves url empty and needLogin false.
        switch (type) {
            case TYPE_MINE:
                // The user id is read only when a context is given; with a null context the uid is
                // 0.
                url = "https://data.shop.example/app/wines.php?action=criticsList"
                        + "&uid=" + (mContext != null ? ((BaseApplication) mContext.getApplicationContext()).getUser_2().getId() : 0)
                        + "&token=%s&page=%s";
                needLogin = true;
        }
        BaseListFragment fragment = BaseListFragment.createFragment(url, R.drawable.ic_none_default,
                R.string.empty_default, true, R.layout.view_empty, needLogin, className);
        // The type is stored in the arguments so createContentView can read it back into the type
        // field.
        fragment.getArguments().putString(TYPE, type);
        return fragment;
    }

    @Override
    public void addItem(Object item) {
        WineRate rate = WineRate.getWineRateFromJSONObject(new Gson(), (JSONObject) item);
        // A linear scan over the loaded items compares ids, so a rating already in the list is not
        // added again, for example when pages overlap.
        boolean contains = false;
        for (Object o : items) {
            if (rate.getId() == ((WineRate) o).getId()) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            items.add(rate);
        }
    }

    @Override
    public void createAdapter() {
        adapter = new ListWineRateAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = rootView.findViewById(R.id.loadableContainer);
        listView = rootView.findViewById(R.id.list);
        type = getArguments().getString(TYPE);
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

}
