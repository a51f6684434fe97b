/*
 * Shows a paged list of money detail records. Each JSON object handed to addToList becomes a
 * MoneyDetail in the shared dataList, which MoneyDetailAdapter renders into the XListView bound in
 * iniView. The back area of the title bar closes the screen.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.MoneyDetailAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.MoneyDetail;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoneyDetailListActivity extends BaseListActivity {

    @Override
    public void addToList(Object js) {
        // The cast assumes every item passed in is a JSONObject; any other type throws
        // ClassCastException here.
        MoneyDetail moneyDetail = MoneyDetail.getMoneyDetailFromJSONObject((JSONObject) js);

        dataList.add(moneyDetail);
    }

    @Override
    public void iniAdapter() {
        // The double cast through raw List gets past generics; it works only while dataList really
        // is an ArrayList holding MoneyDetail items.
        adapter = new MoneyDetailAdapter(activity, (ArrayList<MoneyDetail>) (List) dataList);
    }

    @Override
    public void afterIniPage() {

    }

    @Override
    public void iniView() {
        setContentView(R.layout.activity_list_default);

        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);
        listView = (XListView) findViewById(R.id.list);

        LinearLayout titleLeft = (LinearLayout) findViewById(R.id.title_left);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void afterIniView() {

    }
}
