/*
 * Shows a list of auctions for one phase below two header views. One header is fed with banners,
 * hot auctions, an alert, topics and offers. The other is a category header whose filter choices
 * rebuild the list request. initView registers with EventBus and fetches home data, and that
 * result updates both headers and sets phaseId for later list requests. When the host's class name
 * contains MainActivity, it also starts a RefreshTimer. Timer and notice events arrive through
 * Event and change the shared dataList in place. A page 0 load refetches the home data, and
 * onDestroy unregisters and cancels the timer.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.ImgList;
import cn.landania.app.bean.NavListBean;
import cn.landania.app.bean.OffersData;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Auction;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.model.FocusItem;
import cn.landania.app.model.JsonBean;
import cn.landania.app.model.Type;
import cn.landania.app.ui.branch.auction.adapter.AuctionCateAdapter;
import cn.landania.app.ui.branch.auction.adapter.view.InAuctionHeadView;
import cn.landania.app.ui.branch.auction.adapter.view.InDaAuctionCateHeadView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.HttpHelper;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.LogUtils;
import com.talnovik.base.http.RequestSuccess;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AuctionHListFragment   extends BaseListFragment3 {

    /**
     * Phase id sent with every list request. It stays 0 until updateHeader copies it from non-null
     * alert data.
     */
    private int phaseId;
    private static String TAG = "AuctionHListFragment";
    /**
     * The filter values go straight into the list URL and are empty strings by default, so the
     * query carries empty cate, decade and daPaiSort values. Only leach is left out when null or
     * empty.
     */
    private String daPaiSort="";
    private String cate="";
    private String decade="";
    private String leach="";

    private AuctionAlertData alertData;

    /**
     * Created on the first startRefreshTimer call and restarted on later ones, so this fragment
     * holds at most one timer.
     */
    private RefreshTimer refreshTimer;

    private static final String homeQuery = "action=gePaiShouye";

    private InDaAuctionCateHeadView cateHeadView;
    private InAuctionHeadView headView;

    public static final String  typeNormal="TYPE_NORMAL";

    public static final String  typeNotStart="TYPE_NOTSTART";

    public static final String  typeHistory="TYPE_HISTORY";
    /**
     * Used when the arguments lack CON_TYPE, and passed to InAuctionHeadView.
     */
    private int conType = 16;
    private String homeAction="gePaiShouye";
    private String listAction = "gePaiList";


    /**
     * Passes dataList, startTime, a fixed 16 and phaseId to AuctionUtils.refreshAuctionList. The
     * callback ignores newList and only calls notifyDataSetChanged, so only changes made to the
     * list passed in show up. It returns early when the adapter does not exist yet.
     */
    private void loadAuctions(ArrayList<Auction> newProducts, String startTime) {
        if(adapter==null){
            return ;
        }
        AuctionUtils.refreshAuctionList(newProducts, startTime, 16, phaseId,activity,  new AuctionUtils.OnAuctionsCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onAuctionsUpdated(List<Auction> newList) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String mess) {

            }
        });


    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter is built on dataList itself, so base-class loads and the in-place updates in
        // Event and loadAuctions all show in one list.
        return new AuctionCateAdapter((List) dataList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return  new LinearLayoutManager(activity);
    }
    /**
     * Stores the filter, picks the empty-list message from the sort, and reloads from scratch. For
     * the iS_OVER sort, leach is overwritten with daPaiSort, so the request filters by that value
     * whatever leach was passed.
     */
    private void applyFilter(String daPaiSort, String leach, String cate, String decade) {
        this.daPaiSort = daPaiSort;
        this.leach = leach;
        this.cate = cate;
        this.decade = decade;
        if (Type.iS_OVER.equals(daPaiSort)){
            this.leach = daPaiSort;
        }
        if (Type.PRIORITY_OVER.equals(daPaiSort)){
            this.emptyText = "暂时没有15分钟内即将结拍的拍品\n去看看其他拍品吧~";
        }else if (Type.iS_OVER.equals(daPaiSort)){
            this.emptyText = "暂时没有已结拍的拍品\n去看看其他拍品吧~";
        }else {
            this.emptyText = "暂时没有拍品\n去看看其他拍品吧~";
        }

        // getDefaultUrl reads these fields, so a request built from it after this point carries
        // the new filter.
        loadPage(LOAD_REFRESH);
    }



    @Override
    protected void onDataLoaded(int page, RequestSuccess result) {
        try {
            // Parses result.data as DataBean<Auction> only to hand its server time to the adapter.
            // Any exception, such as a parse failure, is swallowed, and the home data fetch below
            // is then skipped as well.
            DataBean<Auction> dataBean = (DataBean) JSON.parseObject(result.data.toString(), (new TypeReference<DataBean<Auction>>() {
            }).getType());

            ((AuctionCateAdapter) adapter).setServerTime(dataBean.getServerTime());
            onDataLoaded();
            // Only a page 0 load refetches the home data, so the headers stay in step with a fresh
            // list while later pages leave them alone.
            if (page == 0) {
                fetchHomeData();
            }
        } catch (Exception e) {
        }
    }


    private void onDataLoaded() {

    }

    @Override
    protected void onInitData() {
        emptyText = "暂时没有拍品\n去看看其他拍品吧~";
        emptyIconRes = R.drawable.ic_list_empty;

        // CON_TYPE is optional, and without it conType stays 16.
        if (getArguments() != null && getArguments().containsKey("CON_TYPE")) {
            conType = getArguments().getInt("CON_TYPE");
        }
        headView = new InAuctionHeadView(getContext(),conType);
        cateHeadView = new InDaAuctionCateHeadView(getContext(), EventsEnum.AUCTION_BRAND_H_SORT);

        // The head view is added first, so the category header sits between it and the list.
        adapter.addHeaderView(headView.getView());
        adapter.addHeaderView(cateHeadView.getView());


        // Every filter change from the category header goes through applyFilter, which stores it
        // and reloads.
        cateHeadView.setOnClickCallback((daPaiSort, leach, cate, decade) -> {
            // 处理筛选逻辑
            applyFilter(daPaiSort, leach, cate, decade);
        });
    }

    @Override
    protected Class getRequestClass() {
        return Auction.class;
    }

    @Override
    protected String getDefaultUrl() {
        // Rebuilt from the current fields on each call. For example, phaseId 7, cate a, empty
        // leach, empty decade and daPaiSort b give
        // action=gePaiList&phaseId=7&cate=a&decade=&daPaiSort=b, followed by the common
        // parameters.
        return "https://sdata.auction-app.example/app/auction.php?action=" + this.listAction + "&phaseId="+phaseId+"&cate=" + this.cate + (leach != null && !leach.isEmpty() ? "&leach=" + leach : "") + "&decade=" + this.decade + "&daPaiSort=" + this.daPaiSort + HttpHelper.buildCommonParamString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_load_list;
    }

    @OnClick({R.id.back_to_top})
    public void onClick(View v) {
        // Only back_to_top is bound to this handler, and it jumps the list back to position 0.
        if(v.getId()==R.id.back_to_top){
            getRecyclerView().scrollToPosition(0);
        }
    }


    /**
     * The head view gets every part even when alertData is null. The stored alert, the timer,
     * phaseId and the category header are updated only when alertData is present.
     */
    public void updateHeader(List<FocusItem> focusItems,AuctionAlertData alertData,List<Auction> auctions, List<ImgList> gePaiImgList,  OffersData offersData){
        if(headView!=null){
            headView.setAuctionList(auctions, 16);
            headView.setBanner(focusItems);
            headView.setAlert(alertData);
            headView.setSpecialTopics(gePaiImgList);
            headView.setFlashData(offersData);
        }
        if(cateHeadView==null){
            return;
        }
        if(alertData==null){
            // 没有数据
            return ;
        }
        this.alertData = alertData;
        // The timer starts only when the host activity's class name contains MainActivity, and
        // other hosts get no periodic refresh.
        if(activity.getClass().getName().contains("MainActivity")) {
            LogUtils.e(TAG, "TimerUtil 需要开启");
            startRefreshTimer(alertData.getId(), alertData.getStatus());
        }else{
            LogUtils.e(TAG, "不需要开启");
        }

        this.phaseId = alertData.getId();
        // The auction count is shown only when positive, so zero leaves the header's previous
        // value in place.
        if(alertData.getAuction_num()>0){
            cateHeadView.setAuctionNum((alertData.getAuction_num()));
        }
        cateHeadView.setBidMode(alertData.getBidMode());
        cateHeadView.setPhaseId(alertData.getId());
    }

    private void startRefreshTimer(int id, long status) {
        // Reusing the timer through restart means repeated header updates never leave two timers
        // running.
        if(refreshTimer==null){
            refreshTimer = new RefreshTimer(EventsEnum.AUCTION_H_REFRESH_SERVICE_TIME, id, status);
        }else{
            refreshTimer.restart(EventsEnum.AUCTION_H_REFRESH_SERVICE_TIME, id, status);
        }
    }

    private void fetchHomeData() {
        // Requests home data with homeAction and 0. On success it posts the share data on the bus,
        // refreshes both headers and sets aType. Failures reach the empty error callback and
        // change nothing.
        AuctionUtils.loadHomeData(activity, "action="+homeAction, 0, new AuctionUtils.OnHomeDataCallback() {
            @Override
            public void onHomeDataLoaded(JsonBean<Auction,AuctionAlertData,List<Auction>,List<FocusItem>,List<NavListBean>> baseBean) {
                try {
                    EventBus.getDefault().post(new EventBean(EventsEnum.SHARE_DATA_H, baseBean.getShareData()));

                    updateHeader(baseBean.getHuandengList(),baseBean.getPhaseData(),
                            baseBean.getHotAuction(), baseBean.getGePaiImgList(),
                            baseBean.getOffersData());

                    // aType is set only when the phase data, its aType and the category header all
                    // exist.
                    if(baseBean.getPhaseData()!=null&&baseBean.getPhaseData().getaType()!=null&&cateHeadView!=null){
                        cateHeadView.setaType(baseBean.getPhaseData().getaType());
                    }
                } catch (Exception e) {
                    // If getHotAuction returned null, it is logged as "null".
                    LogUtils.e("getDataHint", "baseBean = " + baseBean.getHotAuction());

                }
            }

            @Override
            public void error(String mess) {
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (eventBean.getEvent() == EventsEnum.AUCTION_H_REFRESH_SERVICE_TIME) {

            // The event carries a start time string. A null or empty value is passed on as an
            // empty string, and the two cases differ only in the log line.
            String startTime = (String) eventBean.getObject();
            if(startTime==null||startTime.isEmpty()){
                LogUtils.e(TAG,"所有");
                loadAuctions((ArrayList<Auction>) (List) dataList,"");
            }else {
                loadAuctions((ArrayList<Auction>) (List) dataList, startTime);
            }
        } else if (eventBean.getEvent() == EventsEnum.AUCTION_NOTICE_CHANGE) {
       // Notice changes are applied by AuctionUtils to the auction in dataList and to the adapter.
       AuctionUtils.updateAuctionNotice((Auction)eventBean.getObject(),(List<Auction>)(List) dataList,adapter);
        }
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The check stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Header data is fetched here once, and again after each page 0 load.
        fetchHomeData();
        if(rootView!=null){
            // Looked up through rootView, so this runs only when the base class has set rootView.
            rootView.findViewById(R.id.back_to_top).setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further Event calls, and the timer is cancelled only if one was
        // started.
        EventBus.getDefault().unregister(this);
        if(refreshTimer!=null){
            refreshTimer.cancel();
        }


    }

}
