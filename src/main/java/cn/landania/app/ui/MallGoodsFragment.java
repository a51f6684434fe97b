/*
 * Shows a paged, pull-to-refresh list of mall goods in a RecyclerView that switches between a
 * two-column grid and a single-column list. createListFragment appends sort, version and paging
 * parameters to the caller's URL and stores the type. createView wires the RecyclerView, adapter
 * and listeners, and registers with EventBus. Refresh and load-more gestures post message codes to
 * the inherited handler. The response text arrives in parseResponse, which passes the list to
 * addItems and reports back with further codes. A SWITCHING_LIST event flips the layout and saves
 * the mode under ITEM_TYPE so the next createView restores it. Item buttons open the goods detail
 * or add the item to the cart.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseListFragment2;
import cn.landania.app.model.Article;
import cn.landania.app.model.Order;
import cn.landania.app.ui.branch.mall.MallGoodsAdapter;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.util.CommonUtils;
import cn.landania.app.util.PreferenceUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.common.AppUpdater;

public class MallGoodsFragment extends BaseListFragment2 implements
        BaseQuickAdapter.OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TYPE_NEW = "typeNew";
    public static final String TYPE_HOT = "typeHOT";
    public static final String TYPE_TOP = "typeTop";
    public static final String TYPE_LOW = "typeLow";
    public static final String KEY_TYPE = "type";

    private Gson gson = new Gson();

    String listType;

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    CheckBox checkBox;
    private MallGoodsAdapter adapter;
    /**
     * Value 1 selects the two-column grid and any other value the linear list. The initial 2 is
     * replaced in createView by the saved preference, which defaults to 1.
     */
    private int layoutMode = 2;

    @Override
    public void addItem(Object i) {

    }

    @Override
    public void parseResponse(String response) {
        // The refresh spinner stops before parsing, whatever the outcome. A null or empty response
        // sends no handler message at all.
        refreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject data = new JSONObject(response);
                JSONArray list = data.optJSONArray("list");
                int maxPage = data.optInt("maxpage");
                // A missing maxpage reads as 0, so every page counts as the last one. For example,
                // page 3 with maxpage 3 also ends paging.
                if (page >= maxPage) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                // When the response has no "list" key, optJSONArray returns null. The failure then
                // lands in the catch, which posts code 2.
                if (list.length() > 0) {
                    addItems(list);
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }
                long serverTime = data.optLong("serverTime");
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }


    @Override
    public void addItems(JSONArray list) {
        try {
            // Page 1 replaces the shared items list, and later pages append to it.
            boolean isAddFirst = page == 1;
            List<Article> newList = Article.getArticleSimpleListFromJSONArray(list);
            if (isAddFirst) {
                items.clear();
            }
            items.addAll(newList);

            adapter.notifyDataSetChanged();
            // A page with fewer than 20 goods ends paging. For example, 12 goods on page 1 give
            // loadMoreEnd(true), and 20 goods on page 2 give loadMoreComplete. The loadMoreEnd
            // flag is true only for the first page.
            if (newList.size() < 20) {
                adapter.loadMoreEnd(isAddFirst);
            } else {
                adapter.loadMoreComplete();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread because it changes the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean bean) {

        if (bean == null) return;
        if (bean.getEvent() == EventsEnum.SWITCHING_LIST) {
            // The event object must be an Integer. The value 2 switches to grid (display mode 1),
            // and any other value switches to the linear list (display mode 2).
            if ((int) bean.getObject() == 2) {
                if (adapter != null) {
                    adapter.setDisplayMode(1);
                }
                if (recyclerView != null)
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            } else {
                if (adapter != null) {
                    adapter.setDisplayMode(2);
                }
                if (recyclerView != null)
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            }

            if (adapter != null) {
                String getType = "个getType =  "+adapter.getDisplayMode();
                // Saving the mode here lets createView restore the same layout the next time the
                // view is built.
                PreferenceUtils.putInt2("ITEM_TYPE", adapter.getDisplayMode());
                String getType2 = "个ITEM_TYPE =  "+PreferenceUtils.getInt2("ITEM_TYPE");
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @param mUrl   列表地址
     * @param type   列表类型: TYPE_NEW, TYPE_HOT, TYPE_TOP, TYPE_LOW
     * @param oClass 列表页面类
     * @return 列表页面ListFragment
     */
    public static BaseListFragment2 createListFragment(String mUrl, String type, Class oClass) {
        // mUrl must already carry a query string, because every suffix starts with "&". TYPE_NEW
        // adds no sort parameter, and an unknown type leaves realUrl empty.
        String realUrl = "";
        switch (type) {
            case TYPE_NEW:
                realUrl = mUrl + "&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";
                break;
            case TYPE_TOP:
                realUrl = mUrl + "&sort=price_desc&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";
                break;
            case TYPE_LOW:
                realUrl = mUrl + "&sort=price_asc&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";
                break;
            case TYPE_HOT:
                realUrl = mUrl + "&sort=hits&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";
                break;
        }

        BaseListFragment2 baseListFragment = BaseListFragment2.createWithArgs(
                realUrl,
                R.drawable.ic_none_default,
                R.string.empty_default,
                true, R.layout.view_empty, false, oClass);

        // The type is stored in the argument bundle, and createView reads it back into listType.
        Bundle args = baseListFragment.getArguments();
        args.putString(KEY_TYPE, type);
        return baseListFragment;
    }

    @Override
    public void initList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check avoids registering twice if the view is built again. onDestroy unregisters.
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        layoutMode = PreferenceUtils.getIntWithDefault("ITEM_TYPE", 1);

        rootView = inflater.inflate(R.layout.fragment_list_default1, container, false);
        loadContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listType = getArguments().getString(KEY_TYPE);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        loadContainer.showContent();

        // SVIP-only lists are always shown as a grid
        if (CommonUtils.contains(url, "onlySvip=yes")) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            // Forcing layoutMode to 1 keeps the adapter's display mode in line with the grid. The
            // saved preference itself is not changed.
            layoutMode = 1;
        } else {
            if (layoutMode == 1) {
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            }
        }

        // The adapter shares the inherited items list, so changes made in addItems appear after
        // notifyDataSetChanged.
        adapter = new MallGoodsAdapter(activity, (List) items);
        adapter.setDisplayMode(layoutMode);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is bound to this RecyclerView, so scrolling near the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes into the shared items list, whose entries are Article objects.
        List<Object> data = items;
        switch (view.getId()) {
            // Either wrapper id opens the detail page for the tapped goods.
            case R.id.wrap:
            case R.id.wrap2:
                Navigator.openTradeDetailById(activity, ((Article) data.get(position)).getId());
                break;
            case R.id.add_to_cart_but:
            case R.id.add_to_cart_but2:
                addToCart((Article) data.get(position));
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // Codes 21 here and 22 in onRefresh are handled by the inherited handler, which drives the
        // next request.
        handler.sendEmptyMessage(21);
    }

    @Override
    public void onRefresh() {

        handler.sendEmptyMessage(22);
    }

    @Override
    public void onListReady() {
    }

    /**
     * Only logged-in users send the request, which always adds a quantity of 1. The final local
     * copy of activity is what the callbacks capture.
     */
    private void addToCart(Article mGoods) {
        final Activity activity = this.activity;
        if (((BaseApplication) activity.getApplication()).isLogin()) {
            ServerApi.OrderApi.addToCart(activity, mGoods.getId(), 1, new ServerApi.OrderCallBack() {
                @Override
                public void error(String txt) {
                    try {
                        LoadingDialog dialog = new LoadingDialog(activity);
                        dialog.showTip(R.drawable.ic_alert_white, txt, true);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void success(String txt) {
                    try {
                        // The UPDATE_HOPPING_CART event lets other EventBus subscribers update
                        // their cart state before the tip shows.
                        EventBus.getDefault().post(new EventBean(EventsEnum.UPDATE_HOPPING_CART));
                        LoadingDialog dialog = new LoadingDialog(activity);
                        dialog.showTip(R.drawable.ic_success_white, "已加入购物车", true);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onOrders(ArrayList<Order> item) {

                }

                @Override
                public void onOrder(Order item) {

                }
            });
        } else {
            // A user who is not logged in sees the login prompt, and no request is sent.
            AccountUtils.showLoginConfirmDialog(activity);
        }
    }
}
