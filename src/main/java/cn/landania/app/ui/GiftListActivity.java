/*
 * Lists gifts in a flow-style list built on BaseFlowListActivity, which supplies items, adapter,
 * listView and the hooks overridden here. addToList turns each JSON object into a Gift and appends
 * it unless a gift with the same id is already in items, so an id that arrives twice is listed
 * once. iniView inflates the flow list layout, binds the fields the base class uses, and makes the
 * title's left area close the screen.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.PointsProductAdapter;
import cn.landania.app.list.BaseFlowListActivity;
import cn.landania.app.model.Gift;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XFlowListView;

import java.util.List;

import org.json.JSONObject;

public class GiftListActivity extends BaseFlowListActivity {
    @Override
    public void addToList(Object obj) {
        Gift gift = Gift.getGiftFromJSONObject((JSONObject)obj);
        // skip gifts that are already listed
        boolean exist = false;
        // Each existing item is cast to Gift and compared by id; the loop keeps scanning after a
        // match.
        for(Object existObj : items){
            if(gift.getId() == ((Gift) existObj).getId()){
                exist = true;
            }
        }
        if(!exist){
            items.add(gift);
        }
    }

    @Override
    public void iniAdapter() {
        // The adapter is built over items through a raw List cast.
        adapter = new PointsProductAdapter(activity, (List) items);
    }

    @Override
    public void iniView() {
        setContentView(R.layout.activity_flowlist_default);

        loadableContainer = (LoadableContainer)findViewById(R.id.loadableContainer);
        titleView = (TextView)findViewById(R.id.title_title);
        listView = (XFlowListView)findViewById(R.id.list);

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
