/*
 * A list screen built on BaseListActivity that shows articles through ListArticleNewAdapter.
 * iniAdapter binds the adapter to the inherited dataList, and addToList turns each raw JSON item
 * into an Article and appends it unless one with the same id is already there. iniView inflates
 * the default list layout and wires the inherited views and the back button.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListArticleNewAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.Iterator;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ArticleListActivity extends BaseListActivity {

	private Gson gson = new Gson();

	@Override
	public void iniAdapter(){
		// The adapter is handed dataList itself, so the items appended by addToList land in the
		// list it was given.
		adapter = new ListArticleNewAdapter((List)dataList, activity);
	}

	@Override
	public void addToList(Object item){

		// Each item must be a JSONObject; otherwise the cast throws.
		BaseObject textArticle = Article.getArticleFromJsonObject(gson,(JSONObject)item);
		
		boolean isDup = false;
		// A linear scan compares ids with ==, and every element is cast to Article, so dataList
		// must hold only Articles. If a later page returns id 42 again, the second copy is
		// skipped.
		Iterator<Object> iterator = dataList.iterator();
		while(iterator.hasNext()){
			Article listItem = (Article)iterator.next();
			if(textArticle.getId() == listItem.getId()){
				isDup = true;
				break;
			}
		}
		
		if(!isDup){
			dataList.add(textArticle);
		}

	}

	//implement necessary methods
	@Override
	public void afterIniView() {
		
	}

	@Override
	public void afterIniPage() {
		
	}

	@Override
	public void iniView() {
		setContentView(R.layout.activity_list_default);
        
        // These assignments fill fields inherited from BaseListActivity rather than locals.
        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);
        listView = (XListView) findViewById(R.id.list);
        
        LinearLayout backButton = (LinearLayout)findViewById(R.id.title_left);
        
        backButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
        	
        });
	}

	
}
