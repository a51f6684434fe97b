/*
 * Shows a list of articles on top of BaseListActivity. addToList parses each JSON object with one
 * shared Gson instance and appends the result to dataList unless an entry with the same id is
 * already there. iniView inflates the default list layout, binds the loadable container, the title
 * and the list used by the base class, and wires the title's left area to finish the screen. The
 * adapter reads the same dataList.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ArticleListAdapter2;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class GroupListActivity extends BaseListActivity {
    /**
     * One Gson instance is reused for every article parsed in addToList.
     */
    private Gson gson = new Gson();

    @Override
    public void addToList(Object obj) {
        // Typed as BaseObject, while existing entries are cast to Article and compared with it by
        // id.
        BaseObject article = Article.getArticleFromJsonObject(gson, (JSONObject)obj);
        // skip articles that are already listed
        boolean exist = false;
        for (Object existObj: dataList) {
            if(article.getId() == ((Article)existObj).getId()){
                exist = true;
            }
        }
        if(!exist){
            dataList.add(article);
        }
    }

    @Override
    public void iniAdapter() {
        // The adapter receives dataList through a raw List cast.
        adapter = new ArticleListAdapter2(activity, (List) dataList);
    }

    @Override
    public void iniView() {
        setContentView(R.layout.activity_list_default);

        loadableContainer = (LoadableContainer)findViewById(R.id.loadableContainer);
        titleView = (TextView)findViewById(R.id.title_title);
        listView = (XListView)findViewById(R.id.list);

        ((LinearLayout)findViewById(R.id.title_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void afterIniPage() {

    }

    @Override
    public void afterIniView() {

    }
}
