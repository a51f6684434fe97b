package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.OrderArrayAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Order;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.List;

import org.json.JSONObject;

/**
 * Fragment form of the order list; it reloads on the same state-change broadcast.
 */
public class OrderListFragment extends BaseListFragment {

	@Override
	public void addItem(Object item) {
		// Each item must be a JSONObject; orders with ids already in items are dropped, so the
		// list holds no duplicate ids.
		Order order = Order.getOrderFromJSONObject((JSONObject) item);
		boolean isExist = false;
		for (Object data : items) {
			if (order.getId() == ((Order) data).getId()) {
				isExist = true;
				break;
			}
		}
		if (!isExist) {
			items.add(order);
		}
	}

	@Override
	public void bindListeners() {

	}
	
	@Override
	public void createAdapter() {
		adapter = new OrderArrayAdapter(activity, (List) items);
	}

	@Override
	public void initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

	}

	private String unfilteredUrl;

	/**
	 * Reloads the list with only the orders matching the keywords; empty keywords show all orders
	 * again. The url is formatted later, so the encoded keywords have their '%' doubled.
	 */
	public void filterByKeywords(String keywords) {
		if (unfilteredUrl == null) {
			unfilteredUrl = url;
		}
		url = unfilteredUrl + (keywords == null || keywords.isEmpty() ? ""
				: "&keywords=" + android.net.Uri.encode(keywords).replace("%", "%%"));
		reload();
	}

	OrderReceiver receiver;
	private final String tag = "OrderListFragment";

	private void registerReceiver(Activity mContext) {
		receiver = new OrderReceiver();
		IntentFilter filter = new IntentFilter(
				"cn.landania.app.topicStateChange.broadcast");
		mContext.registerReceiver(receiver, filter);
	}

	protected class OrderReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int orderId = intent.getExtras().getInt("orderExtraId");
			// A non-zero order id reloads the whole list; getExtras throws if the broadcast
			// carries no extras.
			if (orderId != 0) {
				reload();
			}
		}
	}

	@Override
	public void createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_list_default, container,
				false);
		loadableContainer = (LoadableContainer) rootView
				.findViewById(R.id.loadableContainer);
		listView = (XListView) rootView.findViewById(R.id.list);
		// The receiver is registered with the host activity and unregistered when that activity
		// finishes, not when this fragment is destroyed (hosts on the library's BaseActivity, such as
		// order.OrderBuyerListActivity, have no finish listeners).
		registerReceiver(activity);
		if (activity instanceof BaseActivity) ((BaseActivity) activity).addOnFinishLitener(new BaseActivity.OnFinishListener() {

			@Override
			public void onFinish() {
				try {
					if (receiver != null) {
						activity.unregisterReceiver(receiver);
					}
				}
				catch (Exception e) {
				}
			}
		});
	}

}
