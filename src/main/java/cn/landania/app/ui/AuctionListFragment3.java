/*
 * Shows the auction list as a refreshable, pageable list topped by a banner header and a
 * category/sort header, with the request URL rebuilt from the current brand, sort and filter on
 * every load. Header content comes from a separate home-page load that runs when the page becomes
 * ready and again on each refresh. EventBus events change the brand, sort or filter fields and
 * then start a refresh, or push new server and end times into the adapter. The fields brandId,
 * sort and leachSort are shared state between the event handler, the sort header and
 * getDefaultUrl.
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
import cn.landania.app.ui.branch.auction.adapter.AuctionCateAdapter;
import cn.landania.app.ui.branch.auction.adapter.InAuctionCateHeadView;
import cn.landania.app.ui.branch.auction.adapter.InAuctionHeadView;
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuctionListFragment3 extends BaseListFragment3 implements
        OnRefreshListener,
        OnLoadMoreListener {
    private static String LOG_TAG = "AuctionListFragment";
    public static final String NORMAL_TYPE = "TYPE_NORMAL";
    public static final String NOT_START_TYPE = "TYPE_NOTSTART";
    public static final String HISTORY_TYPE = "TYPE_HISTORY";

    /**
     * Starts empty, so the first request sends an empty daPaiSort value until an
     * AUCTION_BRAND_SORT event sets one.
     */
    private String sort = "";      //拍卖排序
    private String brandId = "";
    /**
     * A secondary filter; when non-empty it wins over sort in the header title and adds an extra
     * leach parameter to the URL.
     */
    private String leachSort = "";

    private InAuctionCateHeadView cateHeadView;
    private InAuctionHeadView bannerHeadView;

    @Override
    protected void onInitData() {
        emptyIconRes = R.drawable.ic_list_empty;
        // The banner header is added first and the category header second, so the banner sits
        // above the category bar in the list.
        bannerHeadView = new InAuctionHeadView(getContext(), 0);
        cateHeadView = new InAuctionCateHeadView(getContext(), EventsEnum.AUCTION_BRAND_SORT);
        adapter.addHeaderView(bannerHeadView.getView());
        adapter.addHeaderView(cateHeadView.getView());
        createRefreshLayout().setOnRefreshListener(this);
        createRefreshLayout().setOnLoadMoreListener(this);
    }

    @Override
    protected void onPageReady(Bundle savedInstanceState) {
        super.onPageReady(savedInstanceState);
        // The guard avoids a second registration if the page is made ready again while this
        // instance is still registered; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadAuctionData();
    }

    private void notifyDataChanged() {
        // Asks AuctionUtils to recompute the state of every loaded auction in dataList, and
        // redraws the whole list only when that succeeds; errors are ignored and leave the list as
        // it was.
        AuctionUtils.refreshAuctionStates((List) dataList, activity, new AuctionUtils.AuctionListCallback() {
            @Override
            public void error(String msg) {
            }

            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onAuctionListLoaded(List<Auction> list) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void syncSortView() {
        if (cateHeadView != null) {
            // Example: with sort "last_bid_time_desc" and leachSort "" the header shows
            // "last_bid_time_desc"; once leachSort is set, it shows leachSort instead.
            cateHeadView.setSort(leachSort.isEmpty() ? sort : leachSort);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        if (eventBean.getEvent() == EventsEnum.AUCTION_BRAND_ID) {
            brandId = (String) eventBean.getObject();
            cateHeadView.setSelectedCate(brandId);
            createRefreshLayout().autoRefresh();
        } else if (eventBean.getEvent() == EventsEnum.AUCTION_BRAND_SORT) {
            sort = (String) eventBean.getObject();
            // An empty sort or "last_bid_time_desc" also clears the filter; any other sort keeps
            // the filter already chosen.
            if (sort.isEmpty() || sort.equals("last_bid_time_desc")) {
                leachSort = "";
            }
            createRefreshLayout().autoRefresh();
        } else if (eventBean.getEvent() == EventsEnum.AUCTION_DEFAULT_SORT) {
            if (cateHeadView != null) {
                cateHeadView.setSortTitle(leachSort.isEmpty() ? sort : leachSort);
            }
        } else if (eventBean.getEvent() == EventsEnum.AUCTION_BRAND_SORT_LEACH) {
            leachSort = (String) eventBean.getObject();
            createRefreshLayout().autoRefresh();
        } else if (eventBean.getEvent() == EventsEnum.AUCTION_REFRESH_SERVICE_TIME) {
            // The adapter gets the server time, the end time and the local clock together, then
            // notifyDataChanged recomputes the auction states against them.
            AuctionAlertData alertData = (AuctionAlertData) eventBean.getObject();
            if (adapter != null) {
                ((AuctionCateAdapter) adapter).setServerTime(alertData.getServerTime());
                ((AuctionCateAdapter) adapter).setEndTime(alertData.getOvertime());
                ((AuctionCateAdapter) adapter).setNowTime(new Date().getTime());
                notifyDataChanged();
            }
        } else if (eventBean.getEvent() == EventsEnum.AUCTION_REFRESH_SERVICE) {
            createRefreshLayout().autoRefresh();
        } else if (eventBean.getEvent() == EventsEnum.POP_SHOW_SIFT_DAPAI) {
            if (cateHeadView != null) {
                cateHeadView.showHintPop();
            }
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
    protected void onDataLoaded(int loadType, RequestSuccess success) {
        // Only the server time is taken from the parsed response here, so the adapter can compare
        // auction times against the server clock.
        DataBean<Auction> dataBean = JSON.parseObject(success.data.toString(), new TypeReference<DataBean<Auction>>() {
        });
        ((AuctionCateAdapter) adapter).setServerTime(dataBean.getServerTime());
    }

    @Override
    protected Class getRequestClass() {
        return Auction.class;
    }

    @Override
    protected String getDefaultUrl() {
        // Built on every call from current state. Example: brandId "12", leachSort "" and sort ""
        // give cate=12, no leach parameter, an empty daPaiSort, then the common parameters.
        return "https://data.shop.example/app/auction.php?action=daPaiList&cate=" + brandId +
                ((leachSort != null && !leachSort.isEmpty()) ? "&leach=" + leachSort : "") +
                "&daPaiSort=" + sort +
                HttpHelper.buildCommonParamString();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        syncSortView();
        getDefaultUrl();
        // Requests the next page with 1, whereas onRefresh reloads from the start with 0.
        loadPage(1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reloads the header data as well as the first page, so the banners and hot
        // auctions stay in step with the list.
        loadAuctionData();
        syncSortView();
        loadPage(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadAuctionData() {
        // Home-page data feeds two consumers: the share data goes out as a SHARE_DATA event, and
        // the rest fills the banner header. Errors are ignored, so the headers keep their previous
        // content.
        AuctionUtils.loadHomePage(activity, new AuctionUtils.JsonBeanCallback() {
            @Override
            public void error(String msg) {
            }

            @Override
            public void onHomeLoaded(JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>> jsonBean) {
                EventBus.getDefault().post(new EventBean(EventsEnum.SHARE_DATA, jsonBean.getShareData()));
                showHeaderData(jsonBean.getHuandengList(), jsonBean.getPhaseData(), jsonBean.getHotAuction(), jsonBean.getDaPaiImgList());
            }
        });
    }

    /**
     * Does nothing if the banner header has not been built yet by onInitData. The hot auctions are
     * passed with the value 7 as given.
     */
    public void showHeaderData(List<FocusItem> mItems, AuctionAlertData auctionAlertData, List<Auction> auctionList, List<ImgList> imgLists) {
        if (bannerHeadView != null) {
            bannerHeadView.showBanners(mItems);
            bannerHeadView.setAlertData(auctionAlertData);
            bannerHeadView.showAuctions(auctionList, 7);
            bannerHeadView.showSpecialTopics(imgLists);
        }
    }

}
