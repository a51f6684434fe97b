/*
 * Builds a shop goods screen: parseResponse turns one JSON page into header data (banners, a timed
 * flash sale, image and coupon lists, auctions) and a run of article rows, and appends them to
 * items2, the list that backs both the adapter and the grid's span lookup. Page 1 clears the
 * header sources and the rows before refilling them, and later pages add rows. A checkbox and the
 * server's column settings switch article rows between one and two per row. createView must run
 * first, because the parsing path uses the views, adapter and list it sets up.
 */
package cn.landania.app.ui.branch.mall;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.ImgList;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseListFragment2;
import cn.landania.app.model.Article;
import cn.landania.app.model.Auction;
import cn.landania.app.model.HeadBean;
import cn.landania.app.model.MultipleItem;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.util.PreferenceUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallGoodsFragment extends BaseListFragment2 implements BaseQuickAdapter.OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MallView {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    /**
     * Receives items2 as its data, so every change to items2 is followed by notifyDataSetChanged.
     */
    private MallGoodsAdapter2 adapter;
    private MallPresenterImpl presenter;
    CheckBox switchView;
    private long flashStartTime;
    private long flashEndTime;
    private long serverTime;
    private int defaultColNum;
    private int rememberColNum;
    final String TAG = "MallFragment";
    private Gson gson = new Gson();
    /**
     * Rows shown by the adapter and read by position in getSpanSize and onItemChildClick; on page
     * 1 the header entry is added first, before the articles.
     */
    private List<MultipleItem> items2 = new ArrayList<>();
    /**
     * Span given to new article rows on a two-span grid: 1 puts two articles in a row and 2 fills
     * the row. It starts from the stored ITEM_TYPE preference.
     */
    private int itemType = 2;
    /**
     * Set only by onRefresh; while it is true, applyColumnSpan leaves the layout as it is.
     */
    private boolean refreshing = false;
    private List<NotifyMsg.Relate> mixList = new ArrayList<>();
    private List<NotifyMsg.Relate> banners = new ArrayList<>();
    private List<Article> flashBuys = new ArrayList<>();

    private List<ImgList> imgList = new ArrayList<>();
    private List<ImgList> imgListB = new ArrayList<>();
    private List<ImgList> couponList = new ArrayList<>();

    private List<Auction> auctionList = new ArrayList<>();

    /**
     * Adds one unit of the article when logged in and otherwise shows the login prompt. On success
     * it posts UPDATE_HOPPING_CART on EventBus and shows a tip; on error it shows the server's
     * message. Exceptions in either tip are dropped.
     */
    private void addToCart(final Article article) {

        Activity activity = this.activity;
        if(((BaseApplication) activity.getApplication()).isLogin()) {
            ServerApi.OrderApi.addToCart(activity, article.getId(), 1, new ServerApi.OrderCallBack() {
                @Override
                public void success(String msg) {
                    try {
                        EventBus.getDefault().post(new EventBean(EventsEnum.UPDATE_HOPPING_CART));
                        new LoadingDialog(activity).showTip(R.drawable.ic_success_white, "已加入购物车", true);
                    } catch (Exception e) {}
                }

                @Override
                public void error(String msg) {
                    try {
                        new LoadingDialog(activity).showTip(R.drawable.ic_alert_white, msg, true);
                    } catch (Exception e) {}
                }

                @Override
                public void onOrder(Order order) {

                }

                @Override
                public void onOrders(ArrayList<Order> list) {

                }
            });
        }else {
            AccountUtils.showLoginConfirmDialog(activity);
        }
    }

    /**
     * An empty list changes nothing, so on page 1 with no articles the old rows stay in place.
     */
    private void appendArticles(List<Article> articleList) {



        if (articleList.size() > 0 ) {
            // Collects the header fields parsed in parseResponse into one header entry, built only
            // when at least one article arrived.
            HeadBean headBean = new HeadBean();
            headBean.setmBanners(banners);
            headBean.setmFlashBuys(flashBuys);
            headBean.setFlashStartTime(flashStartTime);
            headBean.setFlashEndTime(flashEndTime);
            headBean.setServerTime(serverTime);
            headBean.setImgList(imgList);
            headBean.setCouponList(couponList);
            headBean.setCouponList(couponList);
            headBean.setAuction2List(auctionList);
            // Only page 1 resets the list and puts the header first, so later pages just append
            // articles below the existing rows.
            if (page == 1) {
                items2.clear();
                items2.add(new MultipleItem(1, 2, headBean, null));
            }
            for (int i = 0; i < articleList.size(); i++) {
                items2.add(new MultipleItem(2, itemType, null, articleList.get(i)));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns the server's column count into an article span. defaultColNum 1 gives span 2 (one per
     * row) and leaves the box unchecked; any other value, for example 2, gives span 1 and checks
     * it. If the box's state changes, its listener from createView also runs.
     */
    private void applyColumnSpan(int defaultColNum, int rememberColNum) {

        if(refreshing)
            return;

        int spanSize = defaultColNum == 1 ? 2 : 1;

        if(switchView != null) {
            switchView.setChecked(spanSize == 1);
        }

        for(MultipleItem item: items2) {
            if(item.getItemType() == 2)
                item.setSpanSize(spanSize);
        }

        adapter.notifyDataSetChanged();

        // The chosen span is saved as ITEM_TYPE only when rememberColNum is 1, so the next
        // createView starts from it.
        if(rememberColNum == 1) {
            PreferenceUtils.putInt2("ITEM_TYPE", spanSize);
        }
    }

    public static BaseListFragment2 newInstance(String url) {

        return createWithArgs(
                url,
                R.drawable.ic_none_default,
                R.string.empty_default,
                true,
                R.layout.view_empty,
                false,
                MallGoodsFragment.class
        );
    }

    @Override
    public void addItem(Object item) {

    }

    @Override
    public void onListReady() {

    }

    /**
     * Stops the refresh spinner first, then parses; an empty response does nothing more. Any
     * exception in parsing, including a missing "list" array, ends in the catch and sends message
     * 2 to the handler.
     */
    @Override
    public void parseResponse(String response) {
        swipeRefreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                serverTime = jsonObject.optLong("serverTime");
                JSONArray jsonArray = jsonObject.optJSONArray("huandengList");

                // Each header source is cleared on page 1. On any page a non-empty array replaces
                // the whole list, and an absent one keeps the earlier value.
                if (page == 1) {
                    banners.clear();
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    banners = NotifyMsg.Relate.getRelateInnerListFromJSONObject(gson, jsonArray);
                }
                jsonArray = jsonObject.optJSONArray("mixList");;
                if (page == 1) {
                    mixList.clear();
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    mixList = NotifyMsg.Relate.getRelateListFromJSONObject(gson, jsonArray);
                }
                JSONObject offersData = jsonObject.optJSONObject("offersData");

                if (page == 1) {
                    flashBuys.clear();
                }
                if (offersData != null) {
                    flashStartTime = offersData.optLong("starttime");
                    flashEndTime = offersData.optLong("overtime");
                    JSONArray flashList = offersData.optJSONArray("list");
                    if (flashList != null && flashList.length() > 0)
                        flashBuys = Article.getArticleSimpleListFromJSONArray
                                (flashList);
                }



                boolean hasImgList = jsonObject.has("imgList");

                if (page == 1) {
                    imgList.clear();
                }
                // imgList is appended to rather than replaced, so on pages after the first the
                // items add to those already held.
                if (hasImgList) {

                    List<ImgList> imgListArray = JSON.parseObject(jsonObject.optJSONArray("imgList").toString(), new TypeReference<List<ImgList>>(){});

                    if (imgList == null) {
                        imgList=new ArrayList<ImgList>();

                    }
                    imgList.addAll(imgListArray);

                }
                boolean hasImgListB = jsonObject.has("imgListA");
                if (page == 1) {
                    couponList.clear();
                }
                // "imgListA" and "couponList" both add to couponList, and it is cleared only on
                // page 1.
                if (hasImgListB) {

                    List<ImgList> imgListBArray = JSON.parseObject(jsonObject.optJSONArray("imgListA").toString(), new TypeReference<List<ImgList>>(){});

                    if (couponList == null) {
                        couponList=new ArrayList<ImgList>();

                    }
                    couponList.addAll(imgListBArray);

                }
                boolean hasCouponList = jsonObject.has("couponList");
                if (hasCouponList) {

                    List<ImgList> couponListArray = JSON.parseObject(jsonObject.optJSONArray("couponList").toString(), new TypeReference<List<ImgList>>(){});

                    if (couponList == null) {
                        couponList=new ArrayList<ImgList>();

                    }
                    couponList.addAll(couponListArray);

                }
                if (page == 1) {
                    auctionList.clear();
                }
                boolean hasJingpaiList = jsonObject.has("auction2List");
                // The auction list is cleared again here, so a present "auction2List" always
                // replaces it, on any page.
                if (hasJingpaiList) {
                    JSONArray auctionArray = jsonObject.optJSONArray("auction2List");
                    auctionList.clear();
                    auctionList.addAll(Auction.getAuctioniSimpleListFromJSONArray(auctionArray));
                }




                if (jsonArray != null && jsonArray.length() > 0) {
                    mixList = NotifyMsg.Relate.getRelateListFromJSONObject(gson, jsonArray);
                }

                jsonArray = jsonObject.optJSONArray("list");
                // Reaching the last page ends paging. For example, with page 3 and maxpage 3,
                // hasMore becomes false before the rows are added.
                if (page >= jsonObject.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                if (jsonArray.length() > 0) {
                    addItems(jsonArray);
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }

                serverTime = jsonObject.optLong("serverTime");

                // Read after the rows are added, so the span change reaches the new article rows
                // too.
                defaultColNum = jsonObject.optInt("defaultColNum");
                rememberColNum = jsonObject.optInt("rememberColNum");

                applyColumnSpan(defaultColNum, rememberColNum);
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Turns the array into articles and tells the adapter whether more may follow before appending
     * them. For example, 12 articles on page 1 call loadMoreEnd(true), and exactly 20 on page 3
     * call loadMoreComplete. Errors are dropped without a message.
     */
    @Override
    public void addItems(JSONArray array) {
        try {
            boolean isClean = (page == 1);
            List<Article> articles = Article.getArticleSimpleListFromJSONArray(array);
            if (articles.size() < 20) {
                adapter.loadMoreEnd(isClean);
            } else {
                adapter.loadMoreComplete();
            }
            appendArticles(articles);
        } catch (Exception e) {

        }
    }

    @Override
    public void initList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no stored preference the value is 1, which checks the switch and puts two articles
        // in each row.
        itemType = PreferenceUtils.getIntWithDefault("ITEM_TYPE", 1);

        presenter = new MallPresenterImpl(activity, this, url);
        rootView = inflater.inflate(R.layout.fragment_tradeindex_new, container, false);

        loadContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        loadContainer.showContent();

        // Two spans per row; each row's span, from getSpanSize, decides whether it is half or full
        // width.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new MallGoodsAdapter2(activity, items2, app);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemChildClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        // The request for the current page starts before the span lookup and the switch are wired.
        if (presenter != null) {
            presenter.loadPage(page);
        }

        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return items2.get(i).getSpanSize();
            }
        });

        switchView = (CheckBox) rootView.findViewById(R.id.switching_view);
        switchView.setChecked((itemType == 1 ? true : false));
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means span 1, two per row, and unchecked means one per row. The choice
                // is saved and applied to every article row that already exists.
                if (isChecked) {
                    itemType = 1;
                } else {
                    itemType = 2;
                }
                PreferenceUtils.putInt2("ITEM_TYPE", itemType);
                for (MultipleItem item: items2) {
                    if(item.getItemType() == 2)
                        item.setSpanSize(itemType);
                }
                adapter.notifyDataSetChanged();
            }
        });

        rootView.findViewById(R.id.back_to_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }


    /**
     * Passes to the base class reload and drops any exception it throws.
     */
    public void reload() {
        try {
            reloadData();
        } catch (Exception e) {

        }

    }



    @Override
    public void onSuccessInfo(List<Article> articles) {

    }

    @Override
    public void onFailsInfo(String mag) {

    }

    /**
     * Stops the spinner and lets the container choose its no-network or tip view from whether any
     * items are present.
     */
    @Override
    public void showEmpty() {
        swipeRefreshLayout.setRefreshing(false);
        loadContainer.showNoWifiOrTip(hasItems());
    }

    /**
     * pos is used directly as an index into items2; both pairs of view ids treat the row's data as
     * an Article.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        switch (view.getId()) {
            case R.id.wrap:
            case R.id.wrap2:
                Navigator.openTradeDetailById(activity, ((Article) items2.get(pos).getViewData()).getId());
                break;
            case R.id.add_to_cart_but:
            case R.id.add_to_cart_but2:
                addToCart((Article) items2.get(pos).getViewData());
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        handler.sendEmptyMessage(21);
    }
    @Override
    public void onRefresh() {
        // Sets the flag before sending message 22, so applyColumnSpan does nothing from this point
        // on.
        refreshing = true;
        handler.sendEmptyMessage(22);
    }
}
