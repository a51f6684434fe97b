/*
 * Lists wines in a paged list activity: each raw JSON item becomes a Wine shown through
 * WineListAdapter, and the title bar's left button closes the screen.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.WineListAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Wine;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class SearchWineListActivity extends BaseListActivity {

    private Gson gson = new Gson();

    @Override
    public void addToList(Object i) {

        JSONObject obj = (JSONObject) i;
        BaseObject data = Wine.getWineFromJSONObject(gson, obj);

        // Scans the loaded wines by id so an item repeated across pages is added only once.
        boolean hasItem = false;
        for (Object oItem: dataList){
            Wine oData = (Wine) oItem;
            if (data.getId() == oData.getId()){
                hasItem = true;
            }
        }
        if (!hasItem){
            dataList.add(data);
        }
    }

    @Override
    public void iniAdapter() {
        adapter = new WineListAdapter(activity, (List) dataList);
    }

    @Override
    public void iniView() {
        // The content view must be set before the lookups below, which fill the inherited
        // container, title and list fields.
        setContentView(R.layout.activity_list_default);

        loadableContainer = (LoadableContainer)findViewById(R.id.loadableContainer);

        titleView = (TextView) findViewById(R.id.title_title);

        listView = (XListView) findViewById(R.id.list);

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
