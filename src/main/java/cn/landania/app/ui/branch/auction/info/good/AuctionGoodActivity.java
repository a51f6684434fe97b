/*
 * Shows the user's consigned auction lots as a paged list with pull-to-refresh and load-more, and
 * lets each row run one of its allowed next operations. page2 is the shared page cursor. Refresh,
 * restart and each list-changing operation reset it to 1, load-more increments it, and a failed
 * load-more steps it back. Page loads go through AuctionGoodPresenterImpl, which calls
 * onSuccessData or an error method. Row buttons go through OperationPresenterImpl, whose callbacks
 * either reload page 1 or open the next screen.
 */
package cn.landania.app.ui.branch.auction.info.good;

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
import cn.landania.app.ui.branch.auction.info.inventory.InventoryActivity;
import cn.landania.app.ui.branch.auction.info.progress.AuctionProgressActivity;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.DividerItemDecoration;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuctionGoodActivity extends BaseListActivity2 implements AuctionGoodView,
        BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OperationView {

    Button titleEditButton;

    /**
     * Holds the same rows as the adapter, so the positions given to click callbacks index into it.
     * A page-1 result clears it before the new rows are appended.
     */
    private List<AuctionBean> auctions = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1.
     */
    private int page2 = 1;
    private AuctionGoodPresenterImpl presenter;
    private DividerItemDecoration itemDecoration;

    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    private AuctionGoodAdapter adapter;

    private LoadingDialog loadingDialog;

    private OperationPresenterImpl actionPresenter;

    @Override
    protected boolean hasData() {
        if (auctions != null && auctions.size() > 0) return true;
        return false;
    }

    /**
     * ButterKnife.bind attaches the title-bar click handlers. The last three listener calls route
     * row buttons, pull-to-refresh and load-more to this activity's methods.
     */
    @Override
    public void iniView() {
        setContentView(R.layout.activity_list_sw);

        loadingDialog = new LoadingDialog(this);

        presenter = new AuctionGoodPresenterImpl(this, this);
        actionPresenter = new OperationPresenterImpl(this, this);

        ButterKnife.bind(this);
        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);
        titleView.setText("我的送拍");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        titleEditButton = (Button) findViewById(R.id.title_edit);
        titleEditButton.setVisibility(View.VISIBLE);
        titleEditButton.setText("我的库存");

        itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                R.drawable.item_decoration_10dp);

        adapter = new AuctionGoodAdapter(auctions);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }


    @Override
    public void iniAdapter() {

    }

    @Override
    protected void init() {
        loadableContainer.showLoadingOrTip(hasData());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadAuctions(0, page2);
            }
        }, 500);
    }

    @Override
    public void afterIniView() {

    }

    @Override
    public void afterIniPage() {

    }

    @OnClick({R.id.title_left, R.id.title_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.title_edit:
                if (mApp.isLogin()) {
                    Intent intent = new Intent(activity, InventoryActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    AccountUtils.showLoginConfirmDialog(activity);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.wrap:
                Intent intent = new Intent(this, AuctionProgressActivity.class);
                intent.putExtra("id", auctions.get(position).getId());
                startActivity(intent);
                break;
            case R.id.but1:
                if (loadingDialog != null) loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
                if (actionPresenter != null)
                    actionPresenter.doOperation(auctions.get(position).getId(), auctions.get(position).getNextDo().get(0));
                break;
            case R.id.but2:
                if (loadingDialog != null) loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
                if (actionPresenter != null)
                    actionPresenter.doOperation(auctions.get(position).getId(), auctions.get(position).getNextDo().get(1));
                break;
            case R.id.but3:
                if (loadingDialog != null) loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
                if (actionPresenter != null)
                    actionPresenter.doOperation(auctions.get(position).getId(), auctions.get(position).getNextDo().get(2));
                break;
            case R.id.but4:
                if (loadingDialog != null) loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
                if (actionPresenter != null)
                    actionPresenter.doOperation(auctions.get(position).getId(), auctions.get(position).getNextDo().get(3));
                break;
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request and stepped back if the load fails.
        page2++;
        loadData3();
    }

    @Override
    public void onRefresh() {
        page2 = 1;
        loadData3();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        page2 = 1;
        loadData3();
    }

    /**
     * For page 1 it shows the refresh spinner and turns off load-more, so a scroll cannot start a
     * second load during the refresh. onSuccessData or onLoadFailed later stops the spinner.
     */
    private void loadData3() {
        if (page2 == 1) {
            refreshLayout.setRefreshing(true);
            adapter.setEnableLoadMore(false);
        }
        presenter.loadAuctions(0, page2);
    }

    @Override
    public void addToList(Object o) {

    }

    @Override
    public void onSuccessData(List<AuctionBean> beans) {

        boolean refresh = (page2 == 1);
        if (refresh) {
            auctions.clear();
            refreshLayout.setRefreshing(false);
        }

        if (refresh && beans.size() == 0) {
            loadableContainer.showEmpty();
            return;
        }

        loadableContainer.showContent();

        // setNewData replaces the adapter's rows and addData appends to them. auctions.addAll then
        // keeps the local copy in step for click positions.
        if (refresh)
            adapter.setNewData(beans);
        else if (beans.size() > 0)
            adapter.addData(beans);

        auctions.addAll(beans);

        if (beans.size() < 20) {
            adapter.loadMoreEnd(refresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void requestException(String msg) {
        loadingDialog.showTip(R.drawable.ic_alert_white, msg, true);
        onLoadFailed();
    }

    @Override
    public void noNetwork(String msg) {
        loadingDialog.showTip(R.drawable.ic_alert_white, msg, true);
        onLoadFailed();
    }

    /**
     * A failed refresh stops the spinner and turns load-more back on after loadData3 turned it
     * off. A failed load-more undoes the increment so a retry asks for the same page. For example,
     * a scroll moves page2 from 2 to 3, the request fails, and page2 goes back to 2.
     */
    private void onLoadFailed() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        }
        if (adapter.isLoading()) {
            page2--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccessTopShot(String mgs) {
        loadingDialog.showTip(R.drawable.ic_success_white, mgs, true);
        page2 = 1;
        loadData3();
    }

    @Override
    public void onSuccessSendBack(String mgs) {
        loadingDialog.showTip(R.drawable.ic_success_white, mgs, true);
        page2 = 1;
        loadData3();
    }

    @Override
    public void onSuccessDel(String mgs) {
        loadingDialog.showTip(R.drawable.ic_success_white, mgs, true);
        page2 = 1;
        loadData3();
    }

    @Override
    public void onSuccessSaveAuction(int id) {
        loadingDialog.dismiss();
        Intent intent = new Intent(this, AddAuctionActivity.class);
        intent.putExtra("ID", id);
        startActivity(intent);
    }

    @Override
    public void onSuccessLogistics(int id) {
        loadingDialog.dismiss();
        Navigator.openSendOut(activity, id, null);
    }

    @Override
    public void noOperation() {
        loadingDialog.dismiss();
    }
}
