/*
 * Lists the user's wines by filling in the hooks of BaseThreeListActivity. iniView sets the
 * layout, assigns the inherited loadableContainer, titleView and listView fields, and wires the
 * title buttons. iniAdapter wraps the inherited items list in a ListMineWineAdapter. addToList
 * turns each JSON result into a MineWine and appends it unless an item with the same id is already
 * present, so results that repeat an entry do not add a duplicate row.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListMineWineAdapter;
import cn.landania.app.list.BaseThreeListActivity;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.MineWine;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XThreeListView;

import java.util.List;

import org.json.JSONObject;

public class WineListActivity extends BaseThreeListActivity {
    private com.google.gson.Gson gson = new com.google.gson.Gson();

    @Override
    public void addToList(Object result) {
        // The result must be a JSONObject, or the cast throws.
        BaseObject item = MineWine.getMineWineFromJSONObject(gson, (JSONObject) result);

        boolean isExist = false;
        // A linear scan over the current items for each addition; it casts every existing element
        // to MineWine.
        for(Object object : items) {
            MineWine wine = (MineWine) object;
            if (item.getId() == wine.getId()) {
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            items.add(item);
        }
    }

    @Override
    public void afterIniView() {}

    @Override
    public void iniAdapter() {
        // The raw List cast is how the generic items collection is handed to the adapter.
        adapter = new ListMineWineAdapter((List) items, activity);
    }

    @Override
    public void afterIniPage() {}

    @Override
    public void iniView() {
        setContentView(R.layout.activity_mine_wine);

        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);
        listView = (XThreeListView) findViewById(R.id.list);

        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title button closes the screen directly with finish.
                finish();
            }
        });

        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Navigator.openPublishVerify(activity, 4);
            }
        });
    }
}
