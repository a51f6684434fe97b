/*
 * Shows trades as a two-column list: each JSON object passed to addToList is turned into an
 * Article with Gson and appended unless an item with the same id is already present. The overrides
 * fill the items, adapter and view fields inherited from BaseThreeListActivity, and the left title
 * area closes the screen.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListTradeAdapter;
import cn.landania.app.list.BaseThreeListActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XThreeListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class TradeListActivity extends BaseThreeListActivity {

	private Gson gson = new Gson();

	@Override
	public void addToList(Object object) {
		JSONObject jobject = (JSONObject) object;
		BaseObject baseItem = Article.getArticleFromJsonObject(gson, jobject);
		boolean isIn = false;
		// The duplicate check is a linear scan, so each add costs time in proportion to the list
		// length; every existing item is cast to Article, so the list must hold only Articles.
		for (Object obj : items) {
			Article m = (Article)obj;
			if (baseItem.getId() == m.getId()) {
				isIn = true;
				break;
			}
		}
		if (!isIn) {
			items.add(baseItem);
		}
	}

	@Override
	public void iniAdapter() {
		adapter = new ListTradeAdapter(activity, (List) items);
	}

	@Override
	public void iniView() {
		setContentView(R.layout.activity_mine_wine);
		loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
		titleView = (TextView) findViewById(R.id.title_title);
		listView = (XThreeListView) findViewById(R.id.list);
		listView.setColumnNumber(2);

		LinearLayout leftView = (LinearLayout) findViewById(R.id.title_left);
		leftView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void afterIniView() {

	}

	@Override
	public void afterIniPage() {

	}

}
