/*
 * Lists wine ratings in the default list layout with a back button. Each JSON item is parsed into
 * a WineRate and appended to dataList unless an entry with the same id is already there.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListWineRateAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.WineRate;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class WineRateListActivity extends BaseListActivity {

	private Gson gson = new Gson();
	@Override
	public void addToList(Object object) {
		// Every dataList element is cast to WineRate. A parse that returns null is skipped, and
		// duplicates are found by a linear scan of the ids, so each insert costs O(n).
		JSONObject jsonObject = (JSONObject) object;
		BaseObject newItem = WineRate.getWineRateFromJSONObject(gson, jsonObject);
		if (newItem != null) {
			boolean flage = false;
			for(Object obj : dataList){
				if (newItem.getId() == ((WineRate) obj).getId()) {
					flage = true;
					break;
				}
			}
			if (!flage) {
				dataList.add(newItem);
			}
		}
		
	}

	@Override
	public void afterIniPage() {
		
	}

	@Override
	public void afterIniView() {
		
	}

	@Override
	public void iniAdapter() {
		// The adapter shares dataList, so items added in addToList are the ones it shows.
		adapter = new ListWineRateAdapter(activity, (List) dataList);
	}

	@Override
	public void iniView() {
		setContentView(R.layout.activity_list_default);

		loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
		titleView = (TextView) findViewById(R.id.title_title);
		listView = (XListView) findViewById(R.id.list);
		((LinearLayout) findViewById(R.id.title_left)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


}
