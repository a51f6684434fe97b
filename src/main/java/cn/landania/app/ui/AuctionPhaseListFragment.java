/*
 * Lists auction phases from a fixed phase-list request that does not need a login, turning each
 * JSON item into an AuctionSet shown by AuctionSetAdapter in the default list layout.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.AuctionSetAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.AuctionSet;

import java.util.List;

import org.json.JSONObject;

public class AuctionPhaseListFragment extends BaseListFragment {

    public static BaseListFragment createEmpty(Class className) {
        // The sixth argument is the login flag, here false, so the tab holding this list does not
        // prompt for a login.
        return BaseListFragment.createFragment("https://data.shop.example/app/auction.php?action=getPhaseList", R.drawable.ic_none_default,
                R.string.empty_default, true, R.layout.view_empty, false, className);
    }

    @Override
    public void addItem(Object item) {
        // Uses the gson field, which is set when the instance is constructed, so it is ready
        // before any item arrives.
        AuctionSet auctionSet = AuctionSet.geAuctionSetFromJSONObject(gson, (JSONObject) item);
        items.add(auctionSet);
    }

    @Override
    public void createAdapter() {
        adapter = new AuctionSetAdapter((List) items, activity);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = rootView.findViewById(R.id.loadableContainer);
        listView = rootView.findViewById(R.id.list);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    /**
     * One shared instance is reused for every parsed item instead of a new one per item.
     */
    private com.google.gson.Gson gson = new com.google.gson.Gson();
}
