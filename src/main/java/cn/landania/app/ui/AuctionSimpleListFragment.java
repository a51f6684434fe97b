/*
 * Fragment listing auctions filtered by three tabs in a RadioGroup; each tab selects one request
 * template, resets the page to 1 and refreshes. handleResponse parses a page and passes the
 * optional treatiesData and treatiesData2 objects to AuctionAdapter as its special and general
 * treaties. It then adds each element of "list" through addItem, which skips ids already in items,
 * and finally sets the server time. Pull gestures and AUCTION_REFRESH events from EventBus also
 * trigger reloads; registration happens in createContentView and is undone in onDestroy.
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

public class AuctionSimpleListFragment extends BaseListFragment {
    public static final String TAG = "AuctionSimpleListFragment";
    /**
     * Filled by ButterKnife.bind in createContentView through
     * AuctionSimpleListFragment_ViewBinding, so it is null before that call.
     */
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    private Gson gson = new Gson();

    /**
     * Request templates that differ only in time_status (notover, hammer, isover), all with
     * contype 7; the two %s placeholders are, in order, the token and the page value.
     */
    private String []urls = new String[]{
            "https://data.shop.example/app/conlist.php?action=partakeAuctionList&time_status=notover&contype=7&token=%s&page=%s",
            "https://data.shop.example/app/conlist.php?action=partakeAuctionList&time_status=hammer&contype=7&token=%s&page=%s",
            "https://data.shop.example/app/conlist.php?action=partakeAuctionList&time_status=isover&contype=7&token=%s&page=%s",
    };
    private LoadingDialog    loadingDialog;
    private HintBean hint;



    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }
    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded so that building the content view again does not register the same instance
        // twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = inflater.inflate(R.layout.fragment_list_default_shop, container, false);
        ButterKnife.bind(this, rootView);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        loadingDialog = new LoadingDialog(activity);

        // An id outside the three buttons leaves url unchanged but still resets page to 1 and
        // refreshes.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id){
                    case R.id.but0:
                        url = urls[0];
                        break;
                    case R.id.but1:
                        url = urls[1];
                        break;
                    case R.id.but2:
                        url = urls[2];
                        break;
                }
                // Page must return to 1 before refresh so the newly chosen filter starts from its
                // first page instead of the previous tab's page number.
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
        // Forwards pull gestures to the handler: load-more as code 21, pull-to-refresh as code 22.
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
     * Main-thread subscriber; AUCTION_REFRESH rebuilds the list through setupList, and null beans
     * or other events are ignored.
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

                boolean isAgreement = obj.has("treatiesData");
                JSONObject treatiesData = obj.optJSONObject("treatiesData");

                boolean isAgreement2 = obj.has("treatiesData2");
                JSONObject treatiesData2 = obj.optJSONObject("treatiesData2");

                // Each treaty block is optional and independent: a response carrying only
                // treatiesData2 updates only the general treaty, and a key whose value is not an
                // object throws and ends in code 2.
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

                // A missing maxpage reads as 0, which ends paging on any non-negative page; for
                // page 3 of maxpage 3, hasMore turns false and code 23 goes out before this page's
                // items are added.
                if(page>= obj.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                // A missing "list" key makes array null and length() throws, ending in code 2
                // rather than the empty-page code 1.
                if(array.length() > 0) {
                    for(int i=0; i<array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        addItem(object);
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
    public void addItem(Object obj) {
        JSONObject object = (JSONObject) obj;
        BaseObject auction = Auction.getAuctionFromJSONObject(gson, object);
        boolean isExist = false;
        // Dedupe by id with ==, linear in the size of items; a repeat keeps the first copy.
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
