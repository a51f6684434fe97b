/*
 * Shows a filtered, sortable list of trade goods with pull-to-refresh, load-more paging, and a
 * choice of grid or linear layout. newInstance turns a base URL and a sort type into the request
 * URL. parseResponse reads each page, and addItems fills items and tells the adapter whether more
 * pages remain. The layout choice is read from the SPUtils key ITEM_TYPE when the view is created,
 * and SWITCHING_LIST events change it and save it again. Refresh and load-more only post handler
 * codes 22 and 21. The EventBus registration made in createView is undone in onDestroy.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import cn.landania.app.ui.utils.ExecuteHelper;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.util.SPUtils;
import cn.landania.app.util.StringUtil;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.TipDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class TradeListWithFilterFragment extends BaseListFragment2 implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    public static final String EXTRA_TYPE = "type";

    public static final String TYPE_NEW = "typeNew";
    public static final String TYPE_HOT = "typeHOT";
    public static final String TYPE_TOP = "typeTop";
    public static final String TYPE_LOW = "typeLow";


    private Gson gson = new Gson();
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    private MallGoodsAdapter adapter;
    CheckBox checkBox;

    String mtype;
    /**
     * This is the display mode handed to the adapter: 1 goes with a two-column grid and 2 with a
     * single-column linear list, as createView and Event pair them.
     */
    private int typeView = 2;

    public TradeListWithFilterFragment() {
    }

    public static BaseListFragment2 newInstance(String url, String type, Class cls) {
        if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            url = "https://" + url.substring(7);
        }
        // Maps the type to a sort code: NEW 0, HOT 1, TOP 2, LOW 3. Any other type keeps -1, which
        // empties the URL below.
        int sort = -1;
        switch (type) {
            case TYPE_NEW:
                sort = 0;
                break;
            case TYPE_HOT:
                sort = 1;
                break;
            case TYPE_LOW:
                sort = 3;
                break;
            case TYPE_TOP:
                sort = 2;
                break;
        }
        // Code 0 adds no sort parameter, 1 sorts by hits, 2 by descending price and 3 by ascending
        // price. Every code appends the version and the two %s placeholders for token and page.
        switch (sort) {
            case 0:
                url = url + "&ver=" + UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                break;
            case 1:
                url = url + "&sort=hits&ver=" + UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                break;
            case 2:
                url = url + "&sort=price_desc&ver=" + UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                break;
            case 3:
                url = url + "&sort=price_asc&ver=" + UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                break;
            default:
                url = "";
                break;
        }
        BaseListFragment2 fragment = createWithArgs(url, R.drawable.ic_none_default, R.string.empty_default, true, R.layout.view_empty, false, cls);
        // The type is stored after creation so createView can read it back as mtype.
        fragment.getArguments().putString(EXTRA_TYPE, type);
        return fragment;
    }

    @Override
    public void parseResponse(String json) {

        // The refresh spinner stops first, even when the response is empty and nothing else
        // happens.
        mSwipeRefreshLayout.setRefreshing(false);

        if (!TextUtils.isEmpty(json)) {
            JSONArray array;
            try {
                JSONObject obj = new JSONObject(json);
                Log.e("TAG", json);
                array = obj.optJSONArray("list");

                // Once page reaches maxpage, paging stops and code 23 is posted before the items
                // are handled.
                if (page >= obj.optInt("maxpage")) {
                    this.hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                // A non-empty list appends the items and posts 3, and an empty list posts 1. Any
                // parsing exception posts 2.
                if (array.length() > 0) {
                    addItems(array);
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }
                obj.optLong("serverTime");
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void addItems(JSONArray array) {
        try {
            // Page 1 replaces the list, and every later page appends to it.
            boolean isFirst = page == 1;

            List<Article> list = Article.getArticleSimpleListFromJSONArray(array);

            if (isFirst) {
                items.clear();
            }
            items.addAll(list);
            adapter.notifyDataSetChanged();

            // For example, page 2 returning 12 rows calls loadMoreEnd(false), and page 1 returning
            // 12 rows calls loadMoreEnd(true). Exactly 20 rows keeps load-more open.
            if (list.size() < 20) {
                //第一页如果不够一页就不显示没有更多数据布局
                adapter.loadMoreEnd(isFirst);
            } else {
                adapter.loadMoreComplete();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void addItem(Object msg) {

    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy. Without it, Event never receives layout
        // switches.
        EventBus.getDefault().register(this);
        // When nothing has been saved yet, the grid mode 1 is used.
        typeView = SPUtils.getInt("ITEM_TYPE", 1);
        rootView = inflater.inflate(R.layout.fragment_list_default1, container, false);
        loadContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        mtype = getArguments().getString(EXTRA_TYPE);

        mSwipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);

        loadContainer.showContent();

        // A URL containing onlySvip=yes forces the grid and mode 1, whatever mode was saved.
        if (StringUtil.containsStr(url,"onlySvip=yes")){
            mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            typeView = 1;
        }else if (typeView == 1) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }

        // The adapter reports child clicks to onItemChildClick and load-more requests to
        // onLoadMoreRequested, and the swipe layout reports pulls to onRefresh.
        adapter = new MallGoodsAdapter(activity, (List) items);
        adapter.setDisplayMode(typeView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//渐显
        adapter.setOnItemChildClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        Log.e("TAG", "1111isFirst = true");

    }

    @Override
    public void initList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void onListReady() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        if (eventBean.getEvent() == EventsEnum.SWITCHING_LIST) {
            if ((int) eventBean.getObject() == 2) {
                if (null != adapter) {
                    adapter.setDisplayMode(1);
                }
                if (mRecyclerView != null) {
                    mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                }

            } else {
                if (null != adapter) {
                    adapter.setDisplayMode(2);
                }
                if (mRecyclerView != null) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                }
            }

            if (null != adapter) {
                Log.e("TAG", "个getType =  " + adapter.getDisplayMode());
                SPUtils.setInt("ITEM_TYPE", adapter.getDisplayMode());
                Log.e("TAG", "个ITEM_TYPE =  " + SPUtils.getInt("ITEM_TYPE"));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "个onResume");
    }

    @Override
    public void onRefresh() {
        // Code 22 is posted for a refresh and code 21 for load-more. The base handler acts on
        // these codes.
        handler.sendEmptyMessage(22);
    }

    @Override
    public void onLoadMoreRequested() {
        handler.sendEmptyMessage(21);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // position is used as a direct index into items.
        List<Object> lists = (List) items;

        switch (view.getId()) {
            case R.id.wrap:
            case R.id.wrap2:
                // Both item wrappers open the detail screen for the article's id.
                IntentUtils.intentToTradeDetail(activity, ((Article) lists.get(position)).getId());
                break;
            case R.id.add_to_cart_but:
            case R.id.add_to_cart_but2:
                addCart(((Article) lists.get(position)));
                break;
        }
    }

    /**
     * The activity is captured in a final local so that both callbacks use the activity current at
     * the time of the call. A signed-in user adds one unit to the cart, and anyone else gets the
     * login box.
     */
    private void addCart(Article item) {
        final Activity activity = this.activity;
        BaseApplication app = (BaseApplication) activity.getApplication();
        if (app.isLogin()) {
            ExecuteHelper.OrderHelper.addCart(activity, item.getId(), 1, new ExecuteHelper.OrderExecuteCallBack() {
                @Override
                public void success(String json) {
                    try {
                        // The cart update event is posted before the success tip is shown.
                        // Exceptions from either step are dropped.
                        EventBus.getDefault().post(new EventBean(EventsEnum.UPDATE_HOPPING_CART));
                        new TipDialog(activity).show(R.drawable.ic_success_white, "已加入购物车", true);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void success(Order order) {

                }

                @Override
                public void success(ArrayList<Order> orderItems) {

                }

                @Override
                public void error(String errorMessage) {
                    try {
                        // The error text from the callback is shown as it arrives, in an alert
                        // tip.
                        new TipDialog(activity).show(R.drawable.ic_alert_white, errorMessage, true);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            LoginUtils.showLoginBox(activity);
        }
    }
}
