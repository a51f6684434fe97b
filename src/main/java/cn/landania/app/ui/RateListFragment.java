package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ListRateAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Rate;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的控评列表
 */
public class RateListFragment extends BaseListFragment {

    /**
     * Only type with a URL; any other type gets an empty URL and no login requirement.
     */
    public static final String TYPE_MINE = "typeMine";
    public static final String EXTRA_TYPE = "type";
    String mtype;

    public static BaseListFragment newInstance(Context context, Class supports, String type) {
        BaseListFragment fragment = null;
        String url = "";
        boolean loginRequired = false;
        switch (type) {
            case TYPE_MINE:
                loginRequired = true;
                // The uid is baked in when the fragment is created, so a later login or logout is
                // not reflected. With a null context it becomes 0. The two %s are left for the
                // base class to fill with token and page.
                url = "https://data.app.example/app/wines.php?action=criticsList"
                        + "&uid=" + (context != null ? ((BaseApplication) context.getApplicationContext()).getUser_2().getId() : 0)
                        + "&token=%s&page=%s";

                break;
            default:
                break;
        }
        fragment = createFragment(url, R.drawable.ic_none_default, R.string.empty_default, true, R.layout.view_empty, loginRequired, supports);
        // Written after newInstance so it is added to the arguments the base class already
        // created.
        fragment.getArguments().putString(EXTRA_TYPE, type);
        return fragment;
    }

    String tag;

    /**
     * Skips any rate whose id is already listed, so overlapping pages do not repeat entries; each
     * check is a linear scan.
     */
    @Override
    public void addItem(Object item) {
        boolean exist = false;
        Rate rate = Rate.getRateFromJSONObject((JSONObject) item);
        for (Object object : items) {
            if (rate.getId() == ((Rate) (object)).getId()) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            items.add(rate);
        }
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void createAdapter() {
        adapter = new ListRateAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        mtype = getArguments().getString(EXTRA_TYPE);
    }
}
