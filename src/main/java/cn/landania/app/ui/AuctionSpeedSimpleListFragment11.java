/*
 * Shows a paged list of auctions whose query URL is picked by a three-button radio group. Picking
 * a button resets the page to 1 and reloads the list. Each JSON response is parsed into Auction
 * objects, which are appended to the inherited dataList unless their id is already there. The
 * result is then reported to the inherited handler as a numeric message code. The fragment
 * registers with the default EventBus while its view is built and unregisters in onDestroy, so an
 * AUCTION_REFRESH event in between refreshes the list.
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
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionSpeedSimpleListFragment11 extends BaseListFragment {


    public static final String TAG = "AuctionSimpleListFragment";

    @BindView(R.id.radioGroup_speed)
    RadioGroup radioGroup;


    private Gson parser = new Gson();
    private HintBean hintBean;
    private LoadingDialog dialog;
    /**
     * Entries 0, 1 and 2 match buttons but0_speed, but1_speed and but2_speed, and the URLs differ
     * only in time_status. Each has two %s placeholders, so whatever formats one must supply
     * exactly two arguments.
     */
    private String[] urls= {"https://api.auction.example/app/conlist.php?action=partakeAuctionList&time_status=notover&contype=17&token=%s&page=%s",
            "https://api.auction.example/app/conlist.php?action=partakeAuctionList&time_status=hammer&contype=17&token=%s&page=%s",
            "https://api.auction.example/app/conlist.php?action=partakeAuctionList&time_status=isover&contype=17&token=%s&page=%s"};


    @Override
    public void initContentView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

    }




    /**
     * EventBus delivers this on the main thread; null events and every type other than
     * AUCTION_REFRESH are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event){
        if (event == null)
            return ;
        if (event.getEvent() == EventsEnum.AUCTION_REFRESH){
            refresh();
        }
    }




    @Override
    public void initAdapter() {
        adapter = new com.tellevik.upbc.cashier.z3.a(context, (List) dataList);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // EventBus throws if an object registers twice, so this check keeps a repeated initView
        // from failing.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        // Binding must follow inflation and come before the listener setup below, since radioGroup
        // stays null until ButterKnife.bind runs.
        rootView = inflater.inflate(R.layout.fragment_list_default_shop1, container, false);
        ButterKnife.bind(this, rootView);
        this.loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer_speed);
        this.listView = (XListView) rootView.findViewById(R.id.list_speed);
        dialog = new LoadingDialog(context);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id outside the three cases leaves url unchanged, but the page is still reset
                // and the list reloaded.
                switch (i) {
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
                AuctionSpeedSimpleListFragment11.this.page = 1;
                reloadList();
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }



    @Override
    public void onResume() {
        super.onResume();

    }



    @Override
    public void parseResponse(String responseBody) {
        // A null or empty body returns without sending any handler message.
        if (TextUtils.isEmpty(responseBody)){
            return ;
        }


        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            TreatiesBean treatiesBean = null;


            jsonObject.has("treatiesData");
            jsonObject.optJSONObject("treatiesData");
            /**   卡券数据   */
            if( jsonObject.has("treatiesData2") ){
                JSONObject oj = jsonObject.optJSONObject("treatiesData2");
                treatiesBean = JSON.parseObject(oj.toString(),new TypeReference<TreatiesBean>(){});
                treatiesBean.toString();
                if( adapter != null )
                    ((com.tellevik.upbc.cashier.z3.a) adapter).n(treatiesBean);
            }







            // A missing maxpage reads as 0, so any page counts as the last one; for example, page
            // 3 with maxpage 3 sets hasMore to false and sends 23.
            if( page >= jsonObject.optInt("maxpage") ) {
                hasMore = false;
                handler.sendEmptyMessage( 23 );
            }

            // A missing list leaves jsonArray null and throws into the catch. Otherwise a
            // non-empty page sends 3 after adding its items, and an empty one sends 1.
            if (jsonArray.length() > 0){
                for (int i=0;i<jsonArray.length();i++) {
                    addAuction( jsonArray.getJSONObject(i) );
                }
                handler.sendEmptyMessage(3);
            }else {
                handler.sendEmptyMessage(1);
            }


            long serverTime = jsonObject.optLong("serverTime");
            if( adapter != null )
                ((com.tellevik.upbc.cashier.z3.a)adapter).l( serverTime ); //当前服务器时间传过去

        } catch (Exception e) {
            // Any parse or cast failure is reported as code 2; items already added before the
            // failure stay in dataList.
            handler.sendEmptyMessage(2);
        }




    }





    @Override
    public void addAuction( Object object ){
        // Deduplicates by id with a linear scan, so every element of dataList must be an Auction
        // or the cast throws. The first copy of an id is kept and later ones are dropped.
        BaseObject obj = Auction.getAuctionFromJSONObject(parser, (JSONObject)object);
        boolean exist = false;
        for (Object unionAuction : dataList){
            Auction existAuction = (Auction)unionAuction;
            if (obj.getId() == existAuction.getId()){
                exist = true;
                break ;
            }
        }

        if (!exist)
            dataList.add(obj);
    }



    @Override
    public void initListeners(){
        // Load-more and pull-to-refresh are not handled here; they are sent to the inherited
        // handler as codes 21 and 22.
        listener = new XListView.OnXListViewListener() {
            @Override
            public void onLoadMore() {

                AuctionSpeedSimpleListFragment11.this.handler.sendEmptyMessage(21);
            }

            @Override
            public void onRefresh() {
                AuctionSpeedSimpleListFragment11.this.handler.sendEmptyMessage(22);
            }
        };

        listView.setXListViewListener(listener);
    }

}
