/*
 * Lists auctions through AuctionOrderAdapter. addItem turns each JSON object it receives into an
 * Auction and appends it unless an auction with the same id is already listed.
 */
package cn.landania.app.ui.branch.auction.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Auction;
import cn.landania.app.model.BaseObject;

import java.util.List;

import org.json.JSONObject;

import com.google.gson.Gson;

public class AuctionOrderListFragment extends BaseListFragment {
    private final String logTag = "OrderListFragment";
    private Gson gson = new Gson();

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void createAdapter() {
        // The raw List cast is needed because addItem fills items with Auction objects.
        adapter = new AuctionOrderAdapter(activity, (List)items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = rootView.findViewById(R.id.loadableContainer);
        listView = rootView.findViewById(R.id.list);
    }

    @Override
    public void addItem(Object result) {
        // The result must be a JSONObject, or this cast throws.
        BaseObject baseObject = Auction.getAuctionFromJSONObject(gson, (JSONObject)result);
        boolean alreadyInList = false;
        // Skip auctions that are already in the list
        for(Object object : items){
            // Every entry is assumed to be an Auction. For example, if id 42 arrives twice, the
            // second copy is dropped.
            if(baseObject.getId() ==((Auction)object).getId()){
                alreadyInList = true;
                break;
            }
        }
        if(!alreadyInList) items.add(baseObject);
    }

    @Override
    public void bindListeners() {

    }
}
