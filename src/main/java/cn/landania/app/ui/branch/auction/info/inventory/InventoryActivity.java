/*
 * Screen that lists the user's stock items page by page, with pull-to-refresh and load-more at the
 * bottom. The inventory presenter fetches pages and calls back onSuccessData, requestException or
 * noNetwork, while the operation presenter runs the per-item actions picked from the row buttons.
 * The page3 counter is shared state: refresh, restart and every successful operation reset it to 1
 * before loadData4, and load-more raises it first and lowers it again on failure. auctionList
 * mirrors the rows on screen so that click positions can be used to index it.
 */
package cn.landania.app.ui.branch.auction.info.inventory;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionBean;
import cn.landania.app.list.BaseListActivity2;
import cn.landania.app.ui.auction.operation.OperationPresenterImpl;
import cn.landania.app.ui.auction.operation.OperationView;
import cn.landania.app.ui.branch.auction.info.add.AddAuctionActivity;
import cn.landania.app.ui.branch.auction.info.progress.AuctionProgressActivity;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.DividerItemDecoration;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class InventoryActivity extends BaseListActivity2 implements InventoryView, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OperationView {

    Button button;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private LoadingDialog messageDialog;
    private InventoryAdapter adapter;
    private DividerItemDecoration itemDecoration;
    private InventoryPresenterImpl presenter;
    private OperationPresenterImpl auctionPresenter;

    /**
     * Starts as the adapter's data and is rebuilt on each successful load; row positions from
     * clicks are looked up here.
     */
    private List<AuctionBean> auctionList = new ArrayList();
    /**
     * Next page to request, counted from 1; page 1 means a fresh load that replaces the list.
     */
    private int page3 = 1;

    @Override
    protected boolean hasData() {
        return auctionList != null && auctionList.size() > 0;
    }
    @Override
    public void addToList(Object obj) {
    }

    @Override
    public void iniAdapter() {
    }

    @Override
    public void iniView() {
        setContentView(R.layout.activity_list_sw);

        messageDialog = new LoadingDialog(this);
        presenter = new InventoryPresenterImpl(this, this);
        auctionPresenter = new OperationPresenterImpl(this, this);

        // Binding happens after setContentView so the title-left view exists when the click
        // handler is attached.
        ButterKnife.bind(this);

        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);
        titleView.setText("我的库存");

        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        itemDecoration = new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.item_decoration_10dp);

        adapter = new InventoryAdapter(this, auctionList);

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Passing the RecyclerView lets the adapter request the next page when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void afterIniView() {

    }

    @Override
    protected void init() {
        // Shows the loading state when the list is empty, or the tip state when items are already
        // held.
        loadableContainer.showLoadingOrTip(hasData());

        // The first request is delayed by 500 ms and always asks for page 1, because page3 has not
        // changed yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadList(0, page3);
            }
        }, 500);
    }

    @Override
    public void afterIniPage() {

    }

    @OnClick(R.id.title_left)
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            onBackPressed();
        }
    }

    @Override
    public void requestException(String msg) {
        // A failed first page empties the list and stops the refresh spinner. A failed load-more
        // undoes the increment from onLoadMoreRequested, so the same page is asked for again.
        boolean ini = page3 == 1;
        if (ini) {
            auctionList.clear();
            refreshLayout.setRefreshing(false);
        } else if (adapter.isLoading()) {
            page3--;
            adapter.loadMoreFail();
        }

        loadableContainer.showFailedOrTip(hasData());
    }

    @Override
    public void onSuccessData(List<AuctionBean> list) {

        // Worked example with a page size of 20: a first page of 12 items replaces the rows and
        // ends load-more, while a later page of 20 adds its rows and keeps load-more open.
        boolean refresh = page3 == 1;
        if (refresh) {
            auctionList.clear();
            refreshLayout.setRefreshing(false);
        }


        // An empty first page shows the empty state and returns before the adapter is touched.
        if (refresh && list.size() == 0) {
            loadableContainer.showEmpty();
            return;
        }
        loadableContainer.showContent();

        if (refresh) {
            adapter.setNewData(list);
        } else {
            if (list.size() > 0) {
                adapter.addData(list);
            }
        }

        // Keeps auctionList in step with the rows on screen so that click positions still match
        // after an append.
        auctionList.addAll(list);

        // 判断是否有更多数据
        if (list.size() < 20) {
            adapter.loadMoreEnd(refresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onSuccessTopShot(String mag) {
        // Each successful operation that changes the stock shows a tip and reloads from page 1 so
        // the rows show the new state.
        messageDialog.showTip(R.drawable.ic_success_white, mag, true);
        page3 = 1;
        loadData4();
    }

    @Override
    public void noOperation() {
        messageDialog.dismiss();
    }

    @Override
    public void onSuccessSaveAuction(int auctionId) {
        messageDialog.dismiss();

        Intent intent = new Intent(this, AddAuctionActivity.class);
        intent.putExtra("ID", auctionId);
        startActivity(intent);
    }

    @Override
    public void onSuccessSendBack(String msg) {
        messageDialog.showTip(R.drawable.ic_success_white, msg, true);
        page3 = 1;
        loadData4();
    }

    @Override
    public void onSuccessLogistics(int auctionId) {
        messageDialog.dismiss();
        Navigator.openSendOut(activity, auctionId, null);
    }

    @Override
    public void onSuccessDel(String msg) {
        messageDialog.showTip(R.drawable.ic_success_white, msg, true);
        page3 = 1;
        loadData4();
    }

    @Override
    public void noNetwork(String msg) {
        messageDialog.showTip(R.drawable.ic_alert_white, msg, true);
        // The page is rolled back only for a load-more that is in progress. A first-page request
        // that finds no network only shows the tip.
        if (page3 > 1 && adapter.isLoading()) {
            page3--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            // Tapping the row body opens that item's progress screen, passing its id under the key
            // "id".
            case R.id.wrap:
                Intent intent = new Intent(this, AuctionProgressActivity.class);
                intent.putExtra("id", auctionList.get(position).getId());
                startActivity(intent);
                break;

            // Button N runs the Nth entry of the item's nextDo list. This matches the adapter,
            // which shows button N only when that entry exists. The loading tip stays open until
            // an operation callback closes it.
            case R.id.but1:
                if (messageDialog != null) {
                    messageDialog.showTip(R.drawable.rotate_loading_white, "", false);
                }
                if (auctionPresenter != null) {
                    auctionPresenter.doOperation(auctionList.get(position).getId(), auctionList.get(position).getNextDo().get(0));
                }
                break;

            case R.id.but2:
                if (messageDialog != null) {
                    messageDialog.showTip(R.drawable.rotate_loading_white, "", false);
                }
                if (auctionPresenter != null) {
                    auctionPresenter.doOperation(auctionList.get(position).getId(), auctionList.get(position).getNextDo().get(1));
                }
                break;

            case R.id.but3:
                if (messageDialog != null) {
                    messageDialog.showTip(R.drawable.rotate_loading_white, "", false);
                }
                if (auctionPresenter != null) {
                    auctionPresenter.doOperation(auctionList.get(position).getId(), auctionList.get(position).getNextDo().get(2));
                }
                break;

            case R.id.but4:
                if (messageDialog != null) {
                    messageDialog.showTip(R.drawable.rotate_loading_white, "", false);
                }
                if (auctionPresenter != null) {
                    auctionPresenter.doOperation(auctionList.get(position).getId(), auctionList.get(position).getNextDo().get(3));
                }
                break;

            default:

                break;
        }
    }

    @Override
    public void onRefresh() {
        page3 = 1;
        loadData4();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; a failed load-more rolls it back.
        page3++;
        loadData4();
    }

    private void loadData4() {
        // A page-1 load shows the refresh spinner and turns off load-more, so a scroll cannot
        // start a second request while the list is being replaced.
        if (page3 == 1) {
            refreshLayout.setRefreshing(true);
            adapter.setEnableLoadMore(false);
        }
        presenter.loadList(0,page3);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        page3 = 1;
        loadData4();
    }
}
