/*
 * Builds a mixed list of auctions awaiting an order and placed orders from one server response,
 * shown through MultipleOrderAdapter. handleResponse parses the JSON twice. On page 1 it clears
 * the list and adds each listWait entry as an Auction wrapped in a MultipleItem of type 1. On
 * every page it then appends each list entry as an Order wrapped in type 2, and finally passes the
 * response to the base class.
 */
package cn.landania.app.ui.branch.auction.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Auction;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.MultipleItem;
import cn.landania.app.model.Order;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

public class AuctionOrderAllFragment extends BaseListFragment {
    private final String logTag = "AuctionOrderAllListFragment";
    private Gson gson = new Gson();

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void createAdapter() {
        // The raw List cast is needed because items is filled with MultipleItem objects in
        // handleResponse.
        adapter = new MultipleOrderAdapter(activity, (List)items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = rootView.findViewById(R.id.loadableContainer);
        listView = rootView.findViewById(R.id.list);
    }

    @Override
    public void addItem(Object result) {

    }

    @SuppressLint("LongLogTag")
    @Override
    public void handleResponse(String result) {
        result.toString();
        // Auctions waiting for an order are only listed on the first page
        if(page == 1){
            // The list is cleared only on page 1, so later pages append their orders after the
            // rows already shown.
            items.clear();
            try {
                JSONObject jObj = new JSONObject(result);
                JSONArray array = jObj.optJSONArray("listWait");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        BaseObject baseObject = Auction.getAuctionFromJSONObject(gson, object);
                        // Every auction gets the response's serverTime, which is 0 when the key is
                        // missing.
                        baseObject.setServerTime(jObj.optLong("serverTime"));
                        // A type 1 item carries the auction as head data, which the adapter reads
                        // back through getHeadData.
                        items.add(new MultipleItem(1, 2, baseObject,null));
                    }
                }
            } catch (Exception e) {
                // A parse failure stops the waiting auctions at that point but keeps the ones
                // already added. The order parse below still runs.
                e.printStackTrace();
            }

        }
        // The response is parsed again for the orders, and this happens on every page, not only
        // the first.
        try {
            JSONObject jObj = new JSONObject(result);
            JSONArray array = jObj.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Order orderObj = Order.getOrderFromJSONObject(object);
                    // A type 2 item carries the order as view data, which the adapter reads back
                    // through getViewData.
                    items.add(new MultipleItem(2,2,null,orderObj));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.handleResponse(result);
    }

    @Override
    public void bindListeners() {

    }
}
