/*
 * Shows a list of gift orders in the default list layout, with the title bar's left area closing
 * the screen. Each raw JSON entry reaches addToList, which parses it into a GiftDetail and appends
 * it to dataList only if no entry already there has the same id. The adapter is built over that
 * same dataList.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListGiftOrderAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.GiftDetail;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class GiftOrderlListActivity extends BaseListActivity {
    /**
     * The layout must be set before the lookups below, which fill the base-class fields for the
     * loading container, title and list.
     */
    public void iniView() {
        setContentView(R.layout.activity_list_default);
        this.loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        this.titleView = (TextView) findViewById(R.id.title_title);
        this.listView = (XListView) findViewById(R.id.list);
        ((LinearLayout) findViewById(R.id.title_left)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GiftOrderlListActivity.this.finish();
            }
        });
    }

    public void iniAdapter() {
        this.adapter = new ListGiftOrderAdapter(this.activity, (List) this.dataList);
    }

    public void afterIniView() {
    }

    public void afterIniPage() {
    }

    public void addToList(Object obj) {
        GiftDetail giftDetail = GiftDetail.getGiftDetailFromJSONObject((JSONObject) obj);
        boolean found = false;
        // A linear scan over everything already loaded, so each added entry costs time in
        // proportion to the list size.
        Iterator iterator = this.dataList.iterator();
        while (true) {
            if (iterator.hasNext()) {
                if (giftDetail.getId() == ((GiftDetail) iterator.next()).getId()) {
                    found = true;
                    break;
                }
            } else {
                break;
            }
        }
        // When the id is already present, the new entry is dropped and the earlier one stays in
        // place.
        if (!found) {
            this.dataList.add(giftDetail);
        }
    }
}
