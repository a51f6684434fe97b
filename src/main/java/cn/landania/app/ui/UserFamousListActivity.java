/*
 * Filling BaseListActivity's hooks, iniView binds the layout's widgets into the inherited fields
 * and wires a back button and an apply button. iniAdapter wraps dataList in ListUserFamousAdapter,
 * and addToList converts each JSON object into a Relation and appends it without checking for
 * duplicates.
 */
package cn.landania.app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListUserFamousAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class UserFamousListActivity extends BaseListActivity {
	private Gson gson=new Gson();
	@Override
	public void afterIniPage() {
		
	}

	@Override
	public void iniAdapter() {
		// The adapter receives dataList itself, so the entries addToList appends are the ones it
		// displays.
		this.adapter=new ListUserFamousAdapter(this.activity, (List)dataList);

	}

	@Override
	public void afterIniView() {
		
	}

	@Override
	public void iniView() {
		setContentView(R.layout.activity_list_editmode_default);
		loadableContainer=(LoadableContainer )findViewById(R.id.loadableContainer);
		titleView=(TextView)findViewById(R.id.title_title);
		View contentView= findViewById(R.id.list_content);
		// Forces a black background behind the list.
		contentView.setBackgroundColor(Color.parseColor("#000000"));
		listView=(XListView )findViewById(R.id.list);
		LinearLayout titleLeft=(LinearLayout )findViewById(R.id.title_left);
		titleLeft.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		// The title_edit button becomes the entry point to apply for verification and opens
		// Navigator.openAddV.
		Button editButton=(Button)findViewById(R.id.title_edit);
		editButton.setText("申请认证");
		editButton.setTextColor(Color.parseColor("#f40b27"));
		editButton.setVisibility(View.VISIBLE);
		editButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openAddV(activity);
			}
		});
	}

	@Override
	public void addToList(Object obj) {
		// The item must be a JSONObject or the cast throws. Unlike UserListActivity, duplicates
		// are kept.
		Relation relation=Relation.getUserFromJSONObject(this.gson,(JSONObject)obj);
		this.dataList.add(relation);
	}

	
	

}
