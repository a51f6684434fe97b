/*
 * Shows a paged list of auctions. ParseJsonData reads each server page and hands its "list" array
 * to addListAll, which converts the whole batch into Auction objects appended to dataList. It then
 * signals the base class's handler with a numeric code, and passes the server time to
 * AuctionListAdapter last.
 */
package cn.landania.app.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.AuctionListAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionListActivity extends BaseListActivity {

    private Gson gson = new Gson();
    boolean isEmptyList = false;
    /**
     * Picks, for an empty page, between code 1 after a 1000 ms delay and code 3 at once; it starts
     * false and this class never sets it.
     */
    boolean shouldDelay = false;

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

    @Override
    public void iniAdapter() {
        adapter = new AuctionListAdapter(activity, (List) dataList);
    }


    @Override
    public void afterIniPage() {
    }

    @Override
    public void ParseJsonData(String response) {

        if(!TextUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.optJSONArray("list");

                // An absent maxpage reads as 0, so paging stops for any non-negative page; with
                // page 2 and maxpage 2, hasMore becomes false and code 23 goes out before the
                // items are added.
                if(page>= obj.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }


                // A response without "list" leaves array null, so length() throws and the catch
                // sends code 2.
                if(array.length() > 0) {

                    addListAll(array);
                    handler.sendEmptyMessage(3);
                } else {
                    isEmptyList = true;
                    if(shouldDelay) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(1);
                            }
                        }, 1000);
                    } else {
                        handler.sendEmptyMessage(3);

                    }
                }

                long serverTime = obj.optLong("serverTime");
                if(null!= adapter) {
                    ((AuctionListAdapter)adapter).setServerTime(serverTime);
                }

            } catch(Exception e) {
                handler.sendEmptyMessage(2);
            }


        }

    }

    @Override
    public void addListAll(JSONArray array) {
        try{
            // A conversion failure is swallowed before addAll, so no items are added, yet
            // ParseJsonData still sends code 3.
            List<Auction> auctions = Auction.getAuctioniSimpleListFromJSONArray(array);
            dataList.addAll(auctions);
        } catch (Exception e){

        }
    }

    /**
     * Does nothing; this screen fills dataList only through addListAll.
     */
    @Override
    public void addToList(Object obj) {
    }
}
