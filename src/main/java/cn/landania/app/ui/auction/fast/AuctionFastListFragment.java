/*
 * Shows fast auctions in a paged XListView, with a banner header and a category header above the
 * items. Pull-to-refresh and the sort, sift and type events that arrive through EventBus rebuild
 * the request URL in loadAuctionList with the first-page action shouyeV2; load-more uses
 * kuaiPaiList with the same filters. handleResponse accepts two response shapes: one where the
 * list sits inside a kuaiPai object with share and head data, and one with a top-level list. It
 * appends the parsed items, clears hasMore on the last page and gives the adapter the server time.
 * The filter fields and action persist between requests.
 */
package cn.landania.app.ui.auction.fast;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.AppUpdater;

import cn.landania.app.R;
import cn.landania.app.adapter.AuctionListAdapter;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.ImgList;
import cn.landania.app.bean.NavListBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Auction;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.model.FocusItem;
import cn.landania.app.model.JsonBean;
import cn.landania.app.ui.branch.auction.adapter.InAuctionCateHeadView;
import cn.landania.app.ui.branch.auction.adapter.InAuctionHeadView;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionFastListFragment extends BaseListFragment {
    private static String TAG = "AuctionFastListFragment";
    /**
     * Argument key under which newFragment stores the type; createContentView reads it back.
     */
    public static final String TYPE_KEY = "type";
    /**
     * Only this type selects the auction-specific empty text in newFragment.
     */
    public static final String TYPE_NORMAL = "TYPE_NORMAL";
    private InAuctionHeadView headHeaderView;
    private InAuctionCateHeadView cateHeaderView;//分类
    String type;
    /**
     * The three filter values stay set between requests, and an empty string sends no filter
     * value; an empty aTypeValue drops the aType parameter entirely.
     */
    private String sortValue = "";//排序
    private String siftValue = "";
    private String aTypeValue = "";
    /**
     * shouyeV2 requests a first page and kuaiPaiList requests further pages; refresh, load-more
     * and Event switch between them.
     */
    private String action = "shouyeV2";

    private void loadAuctionList(String action, String sortValue, String siftValue, String aTypeValue) {
        // Example: action kuaiPaiList, sort "1", sift "" and aType "" give
        // "...action=kuaiPaiList&kuaiPaiSort=1&sift=&token=%s&page=%s&ver=..." followed by the
        // client version, with token and page left as %s placeholders.
        setUrl("https://api.example/app/auction.php?action=" + action + "&kuaiPaiSort=" + sortValue + "&sift=" + siftValue + (!(aTypeValue.isEmpty()) ? "&aType=" + aTypeValue : "") + "&token=%s&page=%s&ver=" + AppUpdater.getClientVersion());
        // The handler message depends on the action passed in: 22 for shouyeV2 and 21 for any
        // other action.
        if (action.equals("shouyeV2")) {
            if (handler != null) {
                handler.sendEmptyMessage(22);
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(21);
            }
        }
    }

    public static BaseListFragment newFragment(Class aClass, String type) {
        // The initial URL carries the first-page action with empty daPaiSort and kuaiPaiSort, so
        // the first load is unfiltered.
        BaseListFragment fragment = BaseListFragment.createFragment("https://api.example/app/auction.php"
                        + "?action=shouyeV2"
                        + "&ver=" + AppUpdater.getClientVersion()
                        + "&daPaiSort=&kuaiPaiSort="
                        + "&token=%s&page=%s",
                R.drawable.ic_none_default, type.equals(TYPE_NORMAL) ? R.string.empty_auction_default : R.string.empty_default, true, R.layout.view_empty, false, aClass);
        // The arguments bundle comes from createFragment; the type is added to it after creation.
        fragment.getArguments().putString(TYPE_KEY, type);
        return fragment;
    }

    /**
     * Set when a response carries no items.
     */
    boolean noMoreData = false;
    /**
     * When true, an empty page sends message 1 after one second instead of message 3 at once.
     */
    boolean isLoadMore = false;
    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refresh and load-more keep the current sort, sift and type filters and change only the
        // action.
        listView.setXListViewListener(new XListView.OnXListViewListener() {

            @Override
            public void onRefresh() {
                action = "shouyeV2";
                loadAuctionList(action, sortValue, siftValue, aTypeValue);
            }

            @Override
            public void onLoadMore() {
                action = "kuaiPaiList";
                loadAuctionList(action, sortValue, siftValue, aTypeValue);
            }
        });
        rootView.findViewById(R.id.back_to_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listView != null) {
                    // Jumps to the first row, moves the selection below the headers, then
                    // smooth-scrolls to the top.
                    listView.setSelection(0);
                    listView.setSelectionAfterHeaderView();
                    listView.smoothScrollToPosition(0);

                }
            }
        });
    }

    /**
     * Left empty because handleResponse appends parsed auctions to items directly.
     */
    @Override
    public void addItem(Object obj) {
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void createAdapter() {
        // The adapter is given the items list that handleResponse appends to.
        adapter = new AuctionListAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_auction_list, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        type = getArguments().getString(TYPE_KEY);
        // The banner header is added first, so it appears above the category header and both
        // appear above the auction rows.
        headHeaderView = new InAuctionHeadView(getContext(), 1);
        // Built with the AUCTION_FAST_BRAND_SORT event kind, which Event answers by reloading with
        // the event's sort value.
        cateHeaderView = new InAuctionCateHeadView(getContext(), EventsEnum.AUCTION_FAST_BRAND_SORT);
        listView.addHeaderView(headHeaderView.getView());
        listView.addHeaderView(cateHeaderView.getView());
    }

    @Override
    public void handleResponse(String result) {
        // An empty or null result is ignored, so no handler message is sent for it.
        if (!TextUtils.isEmpty(result)) {
            try {
                final JSONObject resultObj = new JSONObject(result);
                // Without a top-level "list" key, the response is taken to be the first-page
                // shape, with the list inside the kuaiPai object.
                if (!resultObj.has("list")) {
                    // The full response is parsed once more into a typed bean for share data,
                    // maxpage, head data and server time.
                    JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>,List<NavListBean>> demo = JSON.parseObject(result, new TypeReference<JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>>>() {
                    });
                    JSONObject resultObjList = resultObj.optJSONObject("kuaiPai");
                    JSONArray jay = resultObjList.optJSONArray("list");
                    EventBus.getDefault().post(new EventBean(EventsEnum.SHARE_FAST_DATA, demo.getShareData()));
                    // On the last page further loading stops; for example, page 3 with maxpage 3
                    // clears hasMore and sends message 23.
                    if (page >= demo.getKuaiPai().getMaxpage()) {
                        hasMore = false;
                        handler.sendEmptyMessage(23);
                    }
                    if (resultObjList.length() > 0) {
                        // Parsed auctions are appended to the existing list, so successive pages
                        // accumulate; message 3 follows.
                        items.addAll(Auction.getAuctioniSimpleListFromJSONArray(jay));
                        handler.sendEmptyMessage(3);
                    } else {
                        noMoreData = true;
                        if(isLoadMore){
                            Handler handler1 = new Handler();
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(1);
                                }
                            }, 1000);
                        }else{
                            handler.sendEmptyMessage(3);
                        }

                    }
                    // Head data is shown only on page 1, so later pages leave the banners alone.
                    if (page == 1) {
                        showHeadData(demo.getKuaiPaiHuandengList(), (AuctionAlertData) demo.getPhaseData(), demo.getHotAuction(), demo.getKuaiPaiImgList());
                    }

                    // The adapter gets the server time together with the local time at which the
                    // response was handled.
                    if (adapter != null) {
                        ((AuctionListAdapter) adapter).setServerTime(demo.getServerTime());
                        ((AuctionListAdapter) adapter).setLocalTime(new Date().getTime());
                    }
                } else {
                    // With a top-level list, the response is the plain paged shape, parsed into
                    // DataBean only for maxpage and server time.
                    JSONArray array = resultObj.optJSONArray("list");
                    DataBean<Auction> demo = JSON.parseObject(result, new TypeReference<DataBean<Auction>>() {
                    });
                    if (page >= demo.getMaxpage()) {
                        hasMore = false;
                        handler.sendEmptyMessage(23);
                    }
                    // A missing array counts the same as an empty one and takes the no-more-data
                    // path.
                    if (array != null && array.length() > 0) {
                        items.addAll(Auction.getAuctioniSimpleListFromJSONArray(array));
                        handler.sendEmptyMessage(3);
                    } else {
                        noMoreData = true;
                        if(isLoadMore){
                            Handler handler1 = new Handler();
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(1);
                                }
                            }, 1000);
                        }else{
                            handler.sendEmptyMessage(3);
                        }
                    }

                    if (adapter != null) {
                        ((AuctionListAdapter) adapter).setServerTime(demo.getServerTime());
                        ((AuctionListAdapter) adapter).setLocalTime(new Date().getTime());
                    }
                }


            } catch (Exception e) {
                // Any parse failure, including a missing kuaiPai object or field, sends message 2.
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Of the four arguments, only the focus items and image list reach the banner header; nothing
     * happens until the header exists.
     */
    public void showHeadData(List<FocusItem> focusItems, AuctionAlertData auctionAlertData, List<Auction> hotItems, List<ImgList> imgList) {
        if (headHeaderView != null) {
            //设置banner
            headHeaderView.showBanners(focusItems);
            headHeaderView.showSpecialTopics(imgList);
        }

    }

    /**
     * Each filter event switches back to the first-page action and reloads. A brand sort keeps
     * sift and clears type, a brand sift keeps sort and clears type, a type change clears sort and
     * sift, and AUCTION_FAST_SORT clears all three. A category event only passes the current sift
     * to the header, without a reload. The event object is cast to String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {
        if (event == null) return;

        if (event.getEvent() == EventsEnum.AUCTION_FAST_BRAND_SORT) {
            action = "shouyeV2";
            aTypeValue = "";
            sortValue = (String) event.getObject();
            loadAuctionList(action, sortValue, siftValue, aTypeValue);
        } else if (event.getEvent() == EventsEnum.AUCTION_FAST_BRAND_SIFT) {
            action = "shouyeV2";
            aTypeValue = "";
            siftValue = (String) event.getObject();
            loadAuctionList(action, sortValue, siftValue, aTypeValue);
        } else if (event.getEvent() == EventsEnum.AUCTION_FAST_BRAND_A_TYPE) {
            action = "shouyeV2";
            siftValue = "";
            sortValue = "";
            aTypeValue = (String) event.getObject();
            loadAuctionList(action, sortValue, siftValue, aTypeValue);
        } else if (event.getEvent() == EventsEnum.AUCTION_FAST_SORT) {
            action = "shouyeV2";
            siftValue = "";
            sortValue = "";
            aTypeValue = "";
            loadAuctionList("shouyeV2", "", "", "");
        } else if (event.getEvent() == EventsEnum.AUCTION_FAST_BRAND_CATE) {
            if (cateHeaderView != null) {
                cateHeaderView.setSiftType(siftValue);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
