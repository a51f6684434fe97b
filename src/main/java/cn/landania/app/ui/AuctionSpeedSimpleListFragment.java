/*
 * Follows the same flow as AuctionSimpleListFragment, but for contype 17. A three-button
 * RadioGroup picks a request template, resets paging and refreshes, and handleResponse feeds
 * treaty data, deduplicated auctions and the server time into AuctionAdapter. Views come from
 * fragment_list_default_shop1 and use the _speed ids. EventBus registration starts in
 * createContentView and ends in onDestroy, and AUCTION_REFRESH events or pull gestures trigger
 * reloads.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.landania.app.R;
import cn.landania.app.bean.HintBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Auction;
import cn.landania.app.model.BaseObject;
import cn.landania.app.ui.branch.auction.adapter.AuctionAdapter;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionSpeedSimpleListFragment extends BaseListFragment {
    public static final String TAG = "AuctionSimpleListFragment";
    /**
     * Injected by ButterKnife.bind in createContentView from R.id.radioGroup_speed; it is null
     * until then.
     */
    @BindView(R.id.radioGroup_speed)
    RadioGroup radioGroup;

    private Gson gson = new Gson();

    /**
     * Three templates for time_status notover, hammer and isover, all with contype 17; the %s
     * slots take a token and then a page number.
     */
    private String []urls = new String[]{

            "https://data.shop.example/app/conlist.php?action=partakeAuctionList&time_status=notover&contype=17&token=%s&page=%s",
            "https://data.shop.example/app/conlist.php?action=partakeAuctionList&time_status=hammer&contype=17&token=%s&page=%s",
            "https://data.shop.example/app/conlist.php?action=partakeAuctionList&time_status=isover&contype=17&token=%s&page=%s",
    };

    private LoadingDialog    loadingDialog;
    private HintBean hint;



    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }
    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded so a repeated createContentView does not make EventBus throw for a double
        // registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = inflater.inflate(R.layout.fragment_list_default_shop1, container, false);
        ButterKnife.bind(this, rootView);
        // The _speed ids must exist in fragment_list_default_shop1; if one is absent, findViewById
        // leaves the field null and its first use throws.
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer_speed);
        listView = (XListView) rootView.findViewById(R.id.list_speed);
        loadingDialog = new LoadingDialog(activity);

        // Any checked id selects the matching template; page then returns to 1 and refresh runs,
        // even for an unmatched id, which keeps the previous url.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id){

                    case R.id.but0_speed:
                        url = urls[0];
                        break;
                    case R.id.but1_speed:
                        url = urls[1];
                        break;
                    case R.id.but2_speed:
                        url = urls[2];
                        break;
                }
                page = 1;
                refresh();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void createAdapter() {
        adapter = new AuctionAdapter(activity, (List) items);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindListeners() {
        // Load-more and refresh gestures become handler codes 21 and 22.
        pullListener = new XListView.OnXListViewListener() {
            @Override
            public void onLoadMore() {
                handler.sendEmptyMessage(21);
            }
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(22);
            }
        };
        listView.setXListViewListener(pullListener);
    }


    /**
     * Runs on the main thread; only AUCTION_REFRESH acts, by calling setupList, and a null bean
     * returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean bean) {
        if(null == bean) {
            return;
        }
        if(bean.getEvent() == EventsEnum.AUCTION_REFRESH) {
            setupList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleResponse(String response) {

        if(!TextUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.optJSONArray("list");

                // has() and optJSONObject are read separately: a key present with a non-object
                // value passes the has() check, then toString on the null object throws and the
                // catch sends code 2.
                boolean isAgreement = obj.has("treatiesData");
                JSONObject treatiesData = obj.optJSONObject("treatiesData");

                boolean isAgreement2 = obj.has("treatiesData2");
                JSONObject treatiesData2 = obj.optJSONObject("treatiesData2");

                if(isAgreement) {
                    TreatiesBean treatiesSpecial = JSON.parseObject(treatiesData.toString(), new TypeReference<TreatiesBean>() {});
                    treatiesSpecial.toString();
                    if(null!=adapter) {
                        ((AuctionAdapter)adapter).setTreatiesSpecial(treatiesSpecial);
                    }
                }

                if(isAgreement2) {
                    TreatiesBean treatiesGeneral = JSON.parseObject(treatiesData2.toString(), new TypeReference<TreatiesBean>() {});
                    treatiesGeneral.toString();
                    if(null!=adapter) {
                        ((AuctionAdapter)adapter).setTreatiesGeneral(treatiesGeneral);
                    }
                }

                // With page 1 and maxpage 1, hasMore becomes false and code 23 is sent; an absent
                // maxpage counts as 0 and so stops paging at once.
                if(page>= obj.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                // Items go in one by one through addItem, followed by code 3; an empty array sends
                // code 1 and adds nothing.
                if(array.length() > 0) {
                    for(int i=0; i<array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        addItem(object);
                    }
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }

                // An absent serverTime is passed as 0; this step is skipped if anything above
                // threw.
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
    public void addItem(Object obj) {
        JSONObject object = (JSONObject) obj;
        BaseObject auction = Auction.getAuctionFromJSONObject(gson, object);
        boolean isExist = false;
        // Each new auction is compared by id with every held entry; on a match it is dropped, so
        // the earlier copy keeps its position.
        for(Object o: items) {
            if(auction.getId()==((Auction)o).getId()) {
                isExist = true;
                break;
            }
        }
        if(!isExist) {
            items.add(auction);
        }
    }
}
