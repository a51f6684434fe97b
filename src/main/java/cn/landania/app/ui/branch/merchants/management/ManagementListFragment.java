/*
 * One page of the merchant goods list: a swipe-refresh RecyclerView backed by orders through a
 * ManagementAdapter. Paged responses arrive in parseResponse, which reads "list" and "maxpage" and
 * reports the outcome to the base class's handler by message code. addItems turns the JSON into
 * beans, replacing the list on page 1 and appending on later pages. Pull-to-refresh and load-more
 * only send codes 22 and 21 to that handler and leave the actual request to the base class.
 */
package cn.landania.app.ui.branch.merchants.management;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.landania.app.R;
import cn.landania.app.bean.MerchantsOrderBean;
import cn.landania.app.list.BaseListFragment2;
import cn.landania.app.widget.LoadableContainer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagementListFragment extends BaseListFragment2 implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "ManagementListFragment";
    private List<MerchantsOrderBean> orders = new ArrayList<>();
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private ManagementAdapter adapter;

    /**
     * The spinner stops before the null-or-empty check, so an empty response only ends the
     * refresh.
     */
    @Override
    public void parseResponse(String response) {
        refreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject responseObj = new JSONObject(response);
                JSONArray data = responseObj.optJSONArray("list");
                // For example, page 3 with maxpage 3 clears hasMore and sends 23. A missing
                // maxpage reads as 0, so every page counts as the last.
                if (page >= responseObj.optInt("maxpage")) {
                    hasMore = false;
                    if (handler != null) {
                        handler.sendEmptyMessage(23);
                    }
                }
                // If "list" is absent, data is null and length() throws; the catch below then
                // sends code 2.
                if (data.length() > 0) {
                    addItems(data);
                    if (handler != null) {
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
            } catch (Exception e) {
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    public void addItems(JSONArray jsonArray) {
        try {
            // Captured before parsing so the clear and the loadMoreEnd flag both use the same page
            // value.
            boolean isFirstPage = page == 1;
            List<MerchantsOrderBean> data = JSON.parseObject(jsonArray.toString(), new TypeReference<List<MerchantsOrderBean>>() {
            });
            if (isFirstPage) {
                refreshLayout.setRefreshing(false);
                // On page 1 the old rows are dropped, so a refresh replaces the list instead of
                // appending duplicates.
                orders.clear();
            }
            orders.addAll(data);
            adapter.notifyDataSetChanged();
            /*是否显示"加载完毕"*/
            int count = 20;
            if (data.size() < count) {
                adapter.loadMoreEnd(isFirstPage);
            } else {
                adapter.loadMoreComplete();
            }
        } catch (Exception e) {
            // A fastjson parse failure also reports code 2, the same as a malformed response in
            // parseResponse.
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void addItem(Object item) {

    }


    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sw_list, container, false);
        loadContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        refreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        loadContainer.showContent();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter holds the same orders list that addItems fills, so notifyDataSetChanged is
        // enough to show new rows.
        adapter = new ManagementAdapter(activity, orders);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Attaches load-more to this RecyclerView, so scrolling to the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onListReady() {

    }

    @Override
    public void initList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void onLoadMoreRequested() {
        if (handler != null) {
            handler.sendEmptyMessage(21);
        }
    }

    @Override
    public void onRefresh() {
        if (handler != null) {
            handler.sendEmptyMessage(22);
        }
    }

}
