/*
 * Shows auctions the same way the article lists do: addItem turns each JSON entry into an auction
 * and drops ids already listed, and an AuctionListAdapter renders them. After the inherited
 * response handling, handleResponse reads the raw response a second time for its share data and
 * the server's clock, and passes the clock to the adapter.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.AuctionListAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Auction;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.ShareData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionListFragment extends BaseListFragment {

    private com.google.gson.Gson gson = new com.google.gson.Gson();

    /** The share data the list's response carries (key "shareData"), null while it has none. */
    public ShareData shareData;

    @Override
    public void bindListeners() {

    }

    /**
     * Runs the inherited handling first, then parses again. A response without "shareData" leaves
     * the earlier value in place. A missing or non-numeric "serverTime" throws and is printed,
     * which leaves the adapter's time unchanged but keeps any share data read just before. The
     * cast holds because createAdapter builds an AuctionListAdapter.
     */
    @Override
    public void handleResponse(String response) {
        super.handleResponse(response);
        try {
            JSONObject object = new JSONObject(response);
            if (object.optJSONObject("shareData") != null) {
                shareData = gson.fromJson(object.optJSONObject("shareData").toString(), ShareData.class);
            }
            ((AuctionListAdapter)adapter).setServerTime(object.getLong("serverTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addItem(Object object) {
        BaseObject auction = Auction.getAuctionFromJSONObject(gson, (JSONObject) object);

        // skip auctions that are already in the list
        boolean exists = false;
        // Same id check as the article list: each add scans every listed auction, and the first
        // copy of an id wins.
        for (Object item : items){
            if (auction.getId() == ((Auction)item).getId()){
                exists = true;
                break;
            }
        }

        if (!exists){
            items.add(auction);
        }
    }

    @Override
    public void createAdapter() {
        adapter = new AuctionListAdapter(activity, (List) items);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = rootView.findViewById(R.id.loadableContainer);
        listView = rootView.findViewById(R.id.list);
    }
}
