/*
 * Shows auctions as a paged list that reloads itself when an AUCTION_REFRESH event arrives on the
 * EventBus. ParseJsonData reads each page in order: an optional treatiesData object goes to the
 * adapter as the special treaty, and each element of "list" passes through addToList, which skips
 * ids already in dataList. The server time is handed to AuctionAdapter last. The activity
 * registers with EventBus while building its views and unregisters in onDestroy, so events reach
 * it only between those two points.
 */
package cn.landania.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.model.BaseObject;
import cn.landania.app.ui.branch.auction.adapter.AuctionAdapter;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionSimpleListActivity extends BaseListActivity {

    private Gson gson = new Gson();

    @Override
    public void iniView() {
        // The isRegistered check keeps a second iniView call from registering twice, which
        // EventBus rejects by throwing.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void iniAdapter() {
        adapter = new AuctionAdapter(activity, (List) dataList);
    }


    @Override
    public void afterIniPage() {
    }

    /**
     * Delivered on the main thread; a null bean or any other event type is ignored, and
     * AUCTION_REFRESH reloads through iniPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean bean) {
        if(null == bean) {
            return;
        }
        if(bean.getEvent() == EventsEnum.AUCTION_REFRESH) {
            iniPage();
        }
    }

    @Override
    public void ParseJsonData(String response) {

        if(!TextUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.optJSONArray("list");

                // A treatiesData key whose value is not an object makes optJSONObject return null,
                // so toString below throws and the catch reports code 2.
                boolean isAgreement = obj.has("treatiesData");
                JSONObject treatiesData = obj.optJSONObject("treatiesData");
                if(isAgreement) {
                    TreatiesBean treatiesBean = JSON.parseObject(treatiesData.toString(), new TypeReference<TreatiesBean>() {});
                    if(null!=adapter) {
                        ((AuctionAdapter)adapter).setTreatiesSpecial(treatiesBean);
                    }
                }

                if(page>= obj.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                // A non-empty page sends code 3 after every element has gone through addToList; an
                // empty list sends code 1 instead.
                if(array.length() > 0) {
                    for(int i=0; i<array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        addToList(object);
                    }
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }

                long serverTime = obj.optLong("serverTime");
                if(null!= adapter) {
                    ((AuctionAdapter)adapter).setServerTime(serverTime);
                }

            } catch(Exception e) {
                handler.sendEmptyMessage(2);
            }


        }

    }

    @Override
    public void addToList(Object obj) {
        JSONObject object = (JSONObject) obj;
        BaseObject auction = Auction.getAuctionFromJSONObject(gson, object);
        boolean isExist = false;
        // Ids are compared with ==; duplicates are skipped, so an auction repeated on two pages
        // appears once, at its first position.
        for(Object o: dataList) {
            if(auction.getId()==((Auction)o).getId()) {
                isExist = true;
                break;
            }
        }
        if(!isExist) {
            dataList.add(auction);
        }
    }
}
