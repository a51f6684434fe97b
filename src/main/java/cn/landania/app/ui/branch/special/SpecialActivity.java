/*
 * A list screen whose base class loads the pages. Each JSON entry becomes an Article through
 * Article.getArticleFromJsonObject with one shared Gson, and ListArticleNewAdapter shows it.
 * iniView inflates the default list layout, assigns the inherited container, title and list
 * fields, and makes the title bar's left control close the screen.
 */
package cn.landania.app.ui.branch.special;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListArticleNewAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Article;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * A special (专题): the contents of one special, listed from the "extraUrl" extra under the
 * "extraTitle" extra.
 */
public class SpecialActivity extends BaseListActivity {

    private Gson gson = new Gson();

    @Override
    public void addToList(Object obj) {
        // Every entry is appended as it arrives, with no duplicate check, so repeated entries
        // appear twice.
        dataList.add(Article.getArticleFromJsonObject(gson, (JSONObject) obj));
    }

    @Override
    public void iniAdapter() {
        adapter = new ListArticleNewAdapter((List) dataList, activity);
    }

    @Override
    public void iniView() {
        setContentView(R.layout.activity_list_default);

        // The casts require the layout to hold these ids with these view types, or the screen
        // fails while it is built.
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

    @Override
    public void afterIniPage() {

    }

    @Override
    public void afterIniView() {

    }
}
