/*
 * Works the same base-list hooks as UserFamousListActivity, with a plain layout and only a back
 * button. addToList drops relations whose uid is already listed and prefixes each signature with
 * the linkman in brackets.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListUserAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Relation;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class UserListActivity extends BaseListActivity {
	private Gson gson=new Gson();

	@Override
	public void afterIniPage() {
		
	}

	@Override
	public void iniAdapter() {
		// The adapter shares dataList, so the deduplicated and prefixed entries are what it shows.
		this.adapter=new ListUserAdapter(this.activity, (List)dataList);

	}
	@Override
	public void afterIniView() {
		
	}

	@Override
	public void iniView() {
		setContentView(R.layout.activity_list_default);
		loadableContainer=(LoadableContainer )findViewById(R.id.loadableContainer);
		titleView=(TextView)findViewById(R.id.title_title);
		listView=(XListView )findViewById(R.id.list);
		LinearLayout titleLeft=(LinearLayout )findViewById(R.id.title_left);
		titleLeft.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}

	@Override
	public void addToList(Object obj) {
		Relation relation=Relation.getUserFromJSONObject(this.gson,(JSONObject)obj);
		// A linear scan: an incoming relation whose uid matches any listed one is dropped, so uid
		// 42 arriving on two pages appears once.
		boolean isExist=false;
		for(Object ds:this.dataList){
			Relation rel=(Relation)ds;
			if(relation.getUid()==rel.getUid() 
					){
				isExist=true;
				break;
			}
		}
		if(!isExist){
			this.dataList.add(relation);			
		}
		// This pass walks the whole list on every call, not just the new item, so earlier entries
		// are revisited and the "]" check is what stops a second prefix.
		for(Relation rel:(List<Relation>)(List)this.dataList){
			// The "]" check keeps the prefix from being added twice, e.g. linkman "Li" and
			// signature "hi" become "[Li]hi" once; a signature already holding "]" is never
			// prefixed, and a null signature is treated as empty.
			if(rel.getLinkman()!=null&&!rel.getLinkman().equals("")&&(rel.getSignature()==null||!rel.getSignature().contains("]"))){
				rel.setSignature("["+rel.getLinkman()+"]"+(rel.getSignature()==null?"":rel.getSignature()));
			}
		}
	}

}
