/*
 * Lists orders in the shared list base. Each parsed JSON item becomes an Order and is added only
 * if its id is not already in dataList. The layout's back button finishes the activity. A receiver
 * for the order-state broadcast reloads the whole list whenever any order id arrives, and it is
 * unregistered through the activity's finish listener.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.OrderArrayAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Order;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.List;

import org.json.JSONObject;

public class OrderListActivity extends BaseListActivity {

	@Override
	public void afterIniPage() {

	}

	@Override
	public void afterIniView() {

	}

	@Override
	public void addToList(Object item) {
		// Item must be a JSONObject; dedup is a linear scan by id, so a repeated page keeps the
		// first copy.
		Order order = Order.getOrderFromJSONObject((JSONObject) item);
		boolean isExist = false;
		for (Object data : dataList) {
			if (order.getId() == ((Order) data).getId()) {
				isExist = true;
				break;
			}
		}
		if (!isExist) {
			dataList.add(order);
		}
	}

	@Override
	public void iniView() {
		setContentView(R.layout.activity_list_default);
		loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
		titleView = (TextView) findViewById(R.id.title_title);
		listView = (XListView) findViewById(R.id.list);
		((LinearLayout) findViewById(R.id.title_left))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Registered when the view is built and unregistered only when the activity finishes, with
		// exceptions ignored.
		registerReceiver(activity);
		((BaseActivity) activity).addOnFinishLitener(new BaseActivity.OnFinishListener() {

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

	protected class OrderReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 更新状态
			int orderId = intent.getExtras().getInt("orderExtraId");
			// Any nonzero order id triggers a full reload via init, whichever order changed.
			if (orderId != 0) {
				init();
			}
		}
	}

	OrderReceiver receiver;

	private void registerReceiver(Activity mContext) {
		receiver = new OrderReceiver();
		IntentFilter filter = new IntentFilter(
				"cn.landania.app.topicStateChange.broadcast");
		mContext.registerReceiver(receiver, filter);
	}

	@Override
	public void iniAdapter() {
		// The adapter is built over dataList, the same list addToList appends to.
		adapter = new OrderArrayAdapter(activity, (List) dataList);
	}

}
