/*
 * Lists the user's gift orders in a standard list built on BaseListActivity. addToList parses each
 * JSON object into a GiftDetail and appends it to dataList only when no entry with the same id is
 * present, so a repeated id shows once. iniView inflates the default list layout, binds the
 * loadable container, the title and the list for the base class, and makes the title's left area
 * finish the screen.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.GiftDetailAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.GiftDetail;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.List;

import org.json.JSONObject;

public class GiftOrderListActivity extends BaseListActivity {
    @Override
    public void addToList(Object obj) {
        GiftDetail giftDetail = GiftDetail.getGiftDetailFromJSONObject((JSONObject) obj);
        // skip orders that are already listed
        boolean exist = false;
        // Every listed entry is cast to GiftDetail and compared by id; the scan does not stop at
        // the first match.
        for (Object existObj: dataList) {
            if(giftDetail.getId() == ((GiftDetail)existObj).getId()){
                exist = true;
            }
        }
        if(!exist){
            dataList.add(giftDetail);
        }
    }

    @Override
    public void iniAdapter() {
        // The adapter receives dataList through a raw List cast.
        adapter = new GiftDetailAdapter(activity, (List) dataList);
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
