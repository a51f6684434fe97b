/*
 * Lists one status-filtered set of seller orders in a MerchantsOrderActivity page, using the
 * default list layout and MerchantsOrderAdapter. On view creation it registers a receiver for the
 * topic state change broadcast and unregisters it when the host activity finishes. A broadcast
 * with a non-zero orderExtraId reloads the list. Parsed orders join the shared items list only
 * when their id is not already present.
 */
package cn.landania.app.ui.branch.merchants.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Order;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.List;

import org.json.JSONObject;

public class MerchantsOrderFragment extends BaseListFragment {
    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);

        // Each fragment instance registers its own receiver, so one broadcast reloads every tab
        // whose view has been created.
        registerReceiver(this.activity);
        ((BaseActivity)activity).addOnFinishLitener(new BaseActivity.OnFinishListener() {
            @Override
            public void onFinish() {
                try{
                    if(orderReceiver != null){
                        activity.unregisterReceiver(orderReceiver);
                    }
                }catch(Exception e){

                }

            }
        });
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }
    /**
     * Set by registerReceiver and read by the finish listener, which skips unregistering while it
     * is null.
     */
    OrderReceiver orderReceiver;
    protected class OrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An id of 0, which is also what getInt returns when the key is missing, causes no
            // reload.
            int orderId = intent.getExtras().getInt("orderExtraId");
            if(orderId != 0){
                reload();
            }
        }
    }
    private void registerReceiver(Activity mContext){
        orderReceiver = new OrderReceiver();
        IntentFilter filter = new IntentFilter("cn.landania.app.topicStateChange.broadcast");
        mContext.registerReceiver(orderReceiver, filter);
    }
    @Override
    public void bindListeners() {

    }

    @Override
    public void addItem(Object object) {
        // Duplicate ids are dropped, for example an order loaded on page 1 that comes back again
        // on page 2; each add scans every existing item.
        Order order = Order.getOrderFromJSONObject((JSONObject) object);
        boolean uniq = true;
        for (Object o : items) {
            Order tmp = (Order) o;
            if (order.getId() == tmp.getId()) {
                uniq = false;
                break;
            }
        }
        if (uniq){
            items.add(order);
        }
    }

    @Override
    public void createAdapter() {
        // Passes the same items list, so orders kept by addItem appear in the adapter.
        adapter = new MerchantsOrderAdapter(activity, (List) items);
    }
}
