/*
 * Shows auction price entries in a list. addToList turns one JSON object into an AuctionPrice and
 * appends it to dataList, which iniAdapter hands to AuctionPriceAdapter. The title bar's left area
 * closes the screen.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.AuctionPriceAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.AuctionPrice;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.List;

import org.json.JSONObject;

public class AuctionPriceListActivity extends BaseListActivity {

    @Override
    public void iniAdapter() {
        adapter = new AuctionPriceAdapter(activity, (List) dataList);
    }


    @Override
    public void afterIniPage() {
    }

    @Override
    public void addToList(Object obj) {
        JSONObject object = (JSONObject) obj;
        AuctionPrice auctionPrice = AuctionPrice.getAuctionPriceFromJSONObject(object);
        boolean isExist = false;
        // Linear scan comparing ids with ==, so each insert costs O(n); an entry whose id is
        // already present, for example id 42 repeated across two pages, is dropped rather than
        // replacing the old one.
        for(Object o: dataList) {
            if(auctionPrice.getId()==((AuctionPrice)o).getId()) {
                isExist = true;
                break;
            }
        }
        if(!isExist) {
            dataList.add(auctionPrice);
        }
    }

    @Override
    public void iniView() {
        setContentView(R.layout.activity_list_default);
        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);
        listView = (XListView) findViewById(R.id.list);

        ((LinearLayout)findViewById(R.id.title_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void afterIniView() {

    }
}
