/*
 * Shows a list of rates by filling in BaseListActivity's hooks: iniView sets the layout and looks
 * up the shared views, iniAdapter wraps dataList in a RateAdapter, and addToList parses each JSON
 * item into a Rate and appends it only if no item with the same id is already in the list.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.RateAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Rate;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RateListActivity extends BaseListActivity {

    /**
     * Scans the whole list for each new item; with ids 1 and 2 already present, an incoming id 2
     * is dropped and id 3 is appended at the end.
     */
    @Override
    public void addToList(Object obj) {
        JSONObject jsonObj = (JSONObject) obj;
        Rate rate = Rate.getRateFromJSONObject(jsonObj);
        boolean flag = false;
        Iterator iterator = dataList.iterator();
        do {
            if (!iterator.hasNext())
                break;
            Rate item = (Rate) iterator.next();
            if (rate.getId() == item.getId()) {
                flag = true;
                break;
            }
        } while (true);
        if (!flag)
            dataList.add(rate);
    }

    @Override
    public void afterIniPage() {
    }

    @Override
    public void afterIniView() {
    }

    @Override
    public void iniAdapter() {
        adapter = new RateAdapter(activity, (List) dataList);
    }

    @Override
    public void iniView() {
        setContentView(R.layout.activity_list_default);
        // These lookups fill fields that BaseListActivity declares, so they must match ids in the
        // layout set above.
        loadableContainer = (LoadableContainer) super.findViewById(R.id.loadableContainer);
        titleView = (TextView) super.findViewById(R.id.title_title);
        listView = (XListView) super.findViewById(R.id.list);
        ((LinearLayout) super.findViewById(R.id.title_left)).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }


        });
    }
}
