/*
 * Shows a paged list of auction lots under two header views: a home header with banners, a phase
 * alert, hot auctions and special topics, and a category and sort header. Three filter fields
 * (category, sort and leach type) are changed by EventBus events, and most of those events start
 * an automatic refresh. The request URL is rebuilt from those fields each time it is asked for. A
 * pull-to-refresh reloads the header data and page 0, and load-more asks for page 1. The fragment
 * registers for events in onPageReady and unregisters in onDestroy.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.ImgList;
import cn.landania.app.bean.NavListBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Auction;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.model.FocusItem;
import cn.landania.app.model.JsonBean;
import cn.landania.app.model.Type;
import cn.landania.app.ui.branch.auction.adapter.AuctionCateAdapter;
import cn.landania.app.ui.branch.auction.adapter.InAuctionHeadView;
import cn.landania.app.ui.branch.auction.adapter.InDaAuctionCateHeadView;
import cn.landania.app.ui.utils.AuctionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestSuccess;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh and load-more listener; onInitData registers it on the refresh layout.
 */
public class AuctionListFragment2 extends BaseListFragment3 implements OnRefreshListener, OnLoadMoreListener {

    private static String TAG = "AuctionListFragment";
    public static final String TYPE_NORMAL = "TYPE_NORMAL";
    public static final String TYPE_NOTSTART = "TYPE_NOTSTART";
    public static final String TYPE_HISTORY = "TYPE_HISTORY";
    private InAuctionHeadView auctionHeadView;
    private InDaAuctionCateHeadView cateHeadView;

    /**
     * All three filters start empty; sort and category always go into the URL even when empty,
     * while the leach filter is added only when it is non-empty.
     */
    private String sort = "";
    private String cateId = "";
    private String leachType = "";

    /**
     * Asks AuctionUtils to refresh the state of the loaded items, then redraws the whole adapter
     * on success; errors are ignored and the rows stay as they were.
     */
    private void reloadList() {
        AuctionUtils.refreshAuctionStates((List) dataList, activity, new AuctionUtils.AuctionListCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onAuctionListLoaded(List<Auction> auctionData) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(final String txt) {
            }
        });
    }

    /**
     * Keeps the category header showing the sort the next request will use; it does nothing until
     * onInitData has built the header.
     */
    private void applySort() {
        if (cateHeadView != null) {
            cateHeadView.setSort(sort);
        }
    }

    /**
     * Fetches the home page data; the share part is posted as a SHARE_DATA event and the rest
     * fills the home header. On error nothing changes, so the headers keep their previous content.
     */
    private void loadHeaderData() {
        AuctionUtils.loadHomePage(activity, new AuctionUtils.JsonBeanCallback() {
            @Override
            public void onHomeLoaded(JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>> jsonBean) {
                EventBus.getDefault().post(new EventBean(EventsEnum.SHARE_DATA, jsonBean.getShareData()));
                updateHeaders(jsonBean.getHuandengList(), jsonBean.getPhaseData(), jsonBean.getHotAuction(), jsonBean.getDaPaiImgList());
            }

            @Override
            public void error(final String txt) {

            }
        });
    }

    @Override
    protected void onPageReady(Bundle savedState) {
        super.onPageReady(savedState);

        // EventBus rejects a second registration of the same subscriber, so the check lets this
        // method run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //refresh banners, phases and hot auction
        loadHeaderData();
    }

    /**
     * Delivered on the main thread, so each branch may touch views and start a refresh directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {

        if (event == null) {
            return;
        }

        if (event.getEvent() == EventsEnum.AUCTION_BRAND_ID) {
            cateId = (String) event.getObject();
            cateHeadView.updateCategoryState(cateId);
            createRefreshLayout().autoRefresh();
        } else if (event.getEvent() == EventsEnum.AUCTION_BRAND_SORT) {
            // Both sort events have the same effect: they take the new sort and clear the leach
            // filter, so the next URL drops the leach parameter.
            sort = (String) event.getObject();
            leachType = "";
            createRefreshLayout().autoRefresh();
        } else if (event.getEvent() == EventsEnum.AUCTION_BRAND_SORT_NEW_ADD) {
            sort = (String) event.getObject();
            leachType = "";
            createRefreshLayout().autoRefresh();
        } else if (event.getEvent() == EventsEnum.AUCTION_DEFAULT_SORT) {
            if (cateHeadView != null) {
                cateHeadView.applySort(sort);
            }
        } else if (event.getEvent() == EventsEnum.AUCTION_BRAND_SORT_LEACH) {//结拍
            // Sets the empty-list message for the ending-soon filter by default; when the leach
            // value equals Type.iS_OVER, sort is set to that same value (only if the header
            // exists) and an alternate message is used.
            emptyText = "暂时没有15分钟内即将结拍的拍品\n去看看其他拍品吧~";
            leachType = (String) event.getObject();
            if (leachType.equals(Type.iS_OVER)) {
                if (cateHeadView != null) {
                    sort = leachType;
                    cateHeadView.applySort(sort);
                }
                emptyText = "暂时没有已结拍的拍品\n去看看其他拍品吧~";
            }

            createRefreshLayout().autoRefresh();
        } else if (event.getEvent() == EventsEnum.AUCTION_REFRESH_SERVICE_TIME) {
            // Gives the adapter the server time, the end time and the device's current time, then
            // refreshes item states without fetching the list again.
            AuctionAlertData alertData = (AuctionAlertData) event.getObject();
            if (adapter != null) {
                ((AuctionCateAdapter) adapter).setServerTime(alertData.getServerTime());
                ((AuctionCateAdapter) adapter).setEndTime(alertData.getOvertime());
                ((AuctionCateAdapter) adapter).setNowTime(new Date().getTime());
                reloadList();
            }
        } else if (event.getEvent() == EventsEnum.AUCTION_REFRESH_SERVICE) {
            createRefreshLayout().autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_load_list;
    }


    @Override
    protected BaseQuickAdapter createAdapter() {
        return new AuctionCateAdapter((List) dataList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected void onDataLoaded(int loadType, RequestSuccess response) {
        // The response is parsed here only to hand its server time to the adapter.
        DataBean<Auction> baseBean = JSON.parseObject(response.data.toString(), new TypeReference<DataBean<Auction>>() {
        });
        ((AuctionCateAdapter) adapter).setServerTime(baseBean.getServerTime());
    }

    @Override
    protected Class getRequestClass() {
        return Auction.class;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        applySort();
        getDefaultUrl();
        // Load-more passes 1 to loadPage, while refresh passes 0.
        loadPage(1);
    }

    @Override
    protected String getDefaultUrl() {
        // For example, cateId "5", leachType "" and sort "2" give "...&cate=5&daPaiSort=2"
        // followed by the common parameters.
        return "https://sdata.auctionapp.example/app/auction.php?action=daPaiList" +
                "&cate=" + cateId +
                ((leachType != null && !leachType.isEmpty()) ? ("&leach=" + leachType) : "") +
                "&daPaiSort=" + sort +
                HttpHelper.buildCommonParamString();
    }

    @Override
    protected void onInitData() {
        emptyIconRes = R.drawable.ic_list_empty;
        // Builds the home header first and the category header second, and adds them in that
        // order, so the list shows them in that order above the items.
        auctionHeadView = new InAuctionHeadView(getContext(), 0);
        cateHeadView = new InDaAuctionCateHeadView(getContext(), EventsEnum.AUCTION_BRAND_SORT);
        adapter.addHeaderView(auctionHeadView.getView());
        adapter.addHeaderView(cateHeadView.getView());
        createRefreshLayout().setOnRefreshListener(this);
        createRefreshLayout().setOnLoadMoreListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the headers, syncs the sort into the header, then loads the first page.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadHeaderData();
        applySort();
        loadPage(0);
    }

    /**
     * Returns early if onInitData has not yet created the home header, so home data that arrives
     * early is dropped.
     */
    public void updateHeaders(List<FocusItem> mItems, AuctionAlertData auctionAlertData, List<Auction> auctionList, List<ImgList> imgLists) {
        if (auctionHeadView == null) {
            return;
        }
        auctionHeadView.showBanners(mItems);//轮播图
        auctionHeadView.setAlertData(auctionAlertData);
        auctionHeadView.showAuctions(auctionList, 7);//热门拍卖
        auctionHeadView.showSpecialTopics(imgLists);
    }
}
