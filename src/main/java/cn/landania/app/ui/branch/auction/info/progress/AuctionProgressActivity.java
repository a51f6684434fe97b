/*
 * Shows one auction item's progress: a header with its picture, title, price and time, a vertical
 * list of log entries, and a row of buttons for the actions now allowed. iniView builds the views
 * and both presenters, and init shows the loading state and asks ProgressPresenterImpl for details
 * after 500 ms. onSuccessData fills the header, the log list and the buttons. A button tap goes to
 * OperationPresenterImpl, whose success callbacks reload the details, close the screen or open
 * another one. Pull-to-refresh, onRestart and successful operations all reload the details through
 * the same loadDetails call.
 */
package cn.landania.app.ui.branch.auction.info.progress;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionDetails;
import cn.landania.app.bean.NextDo;
import cn.landania.app.list.BaseListActivity2;
import cn.landania.app.ui.branch.auction.info.add.AddAuctionActivity;
import cn.landania.app.ui.auction.operation.OperationPresenterImpl;
import cn.landania.app.ui.auction.operation.OperationView;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.TextSelector;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuctionProgressActivity extends BaseListActivity2 implements ProgressView, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, OperationView {

    @BindView(R.id.title_edit)
    Button rightBut;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private ProgressPresenterImpl presenter;
    private OperationPresenterImpl operationPresenter;
    private AuctionProgressHeader header;
    private int auctionId;
    private AuctionProgressAdapter progressAdapter;
    private ButAdapter buttonAdapter;

    @BindView(R.id.but_recycler_view)
    RecyclerView butRv;

    /**
     * The adapters were given these two list objects, so they are refilled in place with clear and
     * addAll and then notified; the field must not be reassigned.
     */
    private List<AuctionDetails.LogListBean> logList=new ArrayList<>();
    private List<NextDo> nextDoList=new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * details starts as an empty object, so the click handlers can call details.getId() before the
     * first load returns; onSuccessData replaces it.
     */
    private AuctionDetails details=new AuctionDetails();

    @Override
    protected boolean hasData() {
        // hasData decides whether LoadableContainer shows its loading or failure screen or keeps
        // the current list visible.
        return logList!=null&&logList.size()>0;
    }

    @Override
    public void iniView() {
        // The auction id comes from the "id" extra and is 0 when the extra is missing.
        auctionId = getIntent().getIntExtra("id",0);
        presenter = new ProgressPresenterImpl(this,this);

        setContentView(R.layout.activity_auction_progress);
        ButterKnife.bind(this);
        // loadableContainer and titleView are fields of BaseListActivity2, filled here from the
        // layout by hand.
        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        header = new AuctionProgressHeader(this);

        progressAdapter = new AuctionProgressAdapter(this, logList);
        recyclerView.setAdapter(progressAdapter);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header takes adapter position 0, so log rows start at position 1;
        // AuctionProgressAdapter depends on this.
        progressAdapter.addHeaderView(header.getView());
        titleView.setText("送拍进度");

        loadingDialog = new LoadingDialog(this);

        buttonAdapter = new ButAdapter(this,nextDoList);
        // butRv gets no layout manager here; onSuccessData sets one once it knows how many actions
        // there are.
        butRv.setAdapter(buttonAdapter);
        buttonAdapter.setOnItemChildClickListener(this);
        butRv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        operationPresenter = new OperationPresenterImpl(this,this);
    }


    @Override
    public void iniAdapter() {

    }

    @Override
    public void addToList(Object data) {

    }

    @Override
    protected void init() {
        loadableContainer.showLoadingOrTip(hasData());
        // The first request runs 500 ms after the loading state is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadDetails(auctionId);
            }
        }, 500);
    }

    @Override
    public void afterIniView() {

    }

    @Override
    public void afterIniPage() {

    }

    @Override
    public void noNetwork(String msg) {
        if (loadableContainer!=null){
            loadableContainer.showNoWifi();
        }
    }

    @Override
    public void noOperation() {
        loadingDialog.dismiss();
    }

    @Override
    public void onSuccessData(AuctionDetails data) {
        details = data;
        refreshLayout.setRefreshing(false);
        loadableContainer.showContent();
        if (header!=null){
            header.bindData(data);
        }
        logList.clear();
        // addAll needs a non-null log list.
        logList.addAll(data.getLogList());
        progressAdapter.notifyDataSetChanged();

        if (data.getNextDo()!=null){
            // The grid has one column per action, with at least one: 3 actions give 3 columns in a
            // single row, and an empty list gives 1 column.
            butRv.setLayoutManager(new GridLayoutManager(activity,Math.max(1,data.getNextDo().size())));
            nextDoList.clear();
            // Only the actions kept by filterShownActions become buttons, so nextDoList positions
            // match the button positions.
            nextDoList.addAll(TextSelector.getInstance().filterShownActions(data.getNextDo()));
            buttonAdapter.notifyDataSetChanged();
        }
        // 状态>=11时显示出价记录按钮
        if(data.getStatus()>=11){
            // The bid-record button is only ever made visible here; a later reload with a lower
            // status leaves it shown.
            rightBut.setVisibility(View.VISIBLE);
            rightBut.setText("出价记录");
        }
    }

    @Override
    public void requestException(String msg) {
        // A failed load shows the error text in the dialog and stops the refresh spinner. The
        // container keeps the list when rows exist and shows the failure screen otherwise.
        loadingDialog.showTip(R.drawable.ic_alert_white,msg,true);
        refreshLayout.setRefreshing(false);
        loadableContainer.showFailedOrTip(hasData());
    }

    @OnClick({R.id.title_left, R.id.title_edit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_left: onBackPressed();
                break;
            case R.id.title_edit: // 出价记录
                // details.getId() is the id of the loaded item; it can differ from the auctionId
                // extra that loadDetails uses.
                if(details != null)
                    Navigator.openAuctionPriceList(activity, details.getId());
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Load-more is turned off during a refresh, so the two loads cannot run at the same time.
        progressAdapter.setEnableLoadMore(false);
        presenter.loadDetails(auctionId);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.but: // 按钮操作
                // An empty tip with the spinning drawable stays open until a callback dismisses it
                // or replaces it with a result.
                if(loadingDialog != null)
                    loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
                if(operationPresenter != null)
                    operationPresenter.doOperation(details.getId(), nextDoList.get(position));
                break;
        }
    }

    private void showSuccessAndRefresh(String msg){
        // The reload waits until the success tip hides, so the user sees the message before the
        // list changes.
        loadingDialog.showTipWithCallback(R.drawable.ic_success_white, msg, true, new LoadingDialog.OnHideListener(){
            @Override
            public void onHide() {
                refreshLayout.setRefreshing(true);
                progressAdapter.setEnableLoadMore(false);
                presenter.loadDetails(auctionId);
            }
        });
    }

    // 顶拍
    @Override
    public void onSuccessTopShot(String msg) {
        showSuccessAndRefresh(msg);
    }

    // 销毁
    @Override
    public void onSuccessDel(String msg) {
        // After a deletion there is nothing left to show, so the screen closes once the tip hides.
        loadingDialog.showTipWithCallback(R.drawable.ic_success_white, msg, true, new LoadingDialog.OnHideListener(){
            @Override
            public void onHide() {
                finish();
            }
        });
    }

    // 退酒
    @Override
    public void onSuccessSendBack(String msg) {
        showSuccessAndRefresh(msg);
    }

    @Override
    public void onSuccessSaveAuction(int id) {
        // The loading tip is dismissed before the next screen opens, so it is not left on top when
        // the user comes back.
        loadingDialog.dismiss();
        Intent intent=new Intent(this,AddAuctionActivity.class);
        intent.putExtra("ID",id);
        startActivity(intent);
    }

    @Override
    public void onSuccessLogistics(int id) {
        loadingDialog.dismiss();
        Navigator.openSendOut(activity, id, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshLayout.setRefreshing(true);
        progressAdapter.setEnableLoadMore(false);
        presenter.loadDetails(auctionId);
    }
}
