/*
 * Fills in a generic list fragment for auction sets: a factory passes the base class an endpoint
 * URL plus empty-state resources and flags, each JSON element becomes an AuctionSet appended to
 * the inherited items list, and the adapter and views are built over that list.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListAuctionSetAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.AuctionSet;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class AuctionSetListFragment extends BaseListFragment {

    /**
     * One Gson instance is reused for every parsed element.
     */
    private Gson gson = new Gson();

    public AuctionSetListFragment() {
    }

    public static BaseListFragment newInstance(Class c) {
        return createFragment("http://app-server.example/app/auction.php?action=getPhaseList", R.drawable.ic_none_default, R.string.empty_default, true, R.layout.view_empty, false, c);
    }


    @Override
    public void addItem(Object o) {
        // The cast assumes each element is a JSONObject; anything else throws ClassCastException.
        AuctionSet auctionSet = AuctionSet.geAuctionSetFromJSONObject(gson, (JSONObject) o);
        items.add(auctionSet);
    }

    @Override
    public void createAdapter() {
        adapter = new ListAuctionSetAdapter((List) items, activity);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false makes inflate use container only for layout parameters without attaching
        // the view.
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);

    }


    @Override
    public void bindListeners() {

    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


    }


}
