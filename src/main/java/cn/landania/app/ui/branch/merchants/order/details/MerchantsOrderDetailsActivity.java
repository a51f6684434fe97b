/*
 * Shows one merchant order as a single list, with a header, the goods rows and a footer holding
 * amounts and times, plus up to three action buttons below it. iniView builds the views and a
 * presenter, and loadDetails(orderId) is called on every resume and on pull-to-refresh. The
 * presenter answers through the OrderDetailsView callbacks. onSuccessDetails fills the list,
 * header and footer and then sets the buttons from the order status, while noNetwork and
 * requestException stop the spinner and report the problem. onClick later picks its action from
 * the label that updateButtons wrote, so both must use the same strings.
 */
package cn.landania.app.ui.branch.merchants.order.details;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.bean.CateListBean;
import cn.landania.app.bean.DataBean;
import cn.landania.app.list.BaseListActivity2;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Order;
import cn.landania.app.ui.branch.merchants.logistics.LogisticsActivity;
import cn.landania.app.ui.utils.OrderButtonBinder;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MerchantsOrderDetailsActivity extends BaseListActivity2 implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, OrderDetailsView {

    @BindView(R.id.loadableContainer)
    LoadableContainer loadableContainer;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.contact_buyer_but)
    TextView contactBuyerBut;
    @BindView(R.id.disagree_but)
    TextView disagreeBut;
    @BindView(R.id.delivery_but)
    TextView deliveryBut;
    @BindView(R.id.title_title)
    TextView titleTv;

    private Unbinder unbinder;
    private OrderDetailsAdapter goodsAdapter;
    private OrderDetailsPresenterImpl presenter;
    private LoadingDialog dialog;
    /**
     * Order id from the "id" intent extra; it is 0 when the extra is missing and is still passed
     * to loadDetails.
     */
    private int orderId;
    /**
     * Backing list handed to the adapter in iniView; onSuccessDetails refills this same object so
     * the adapter sees the change.
     */
    private List<Goods> goodsList = new ArrayList<>();
    private OrderDetailsHeader header;
    private OrderDetailsFooter footer;
    /**
     * Last loaded order, read by the button handlers; it starts as an empty Order so the handlers
     * get a non-null order before the first load.
     */
    private Order order = new Order();

    @Override
    public void afterIniView() {

    }

    @Override
    public void iniAdapter() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void afterIniPage() {

    }

    @Override
    public void ParseJsonData(String json) {
        // Null or empty json sends no message. A successful parse sends message 3 to the
        // base-class handler, and any exception sends message 2.
        if (!TextUtils.isEmpty(json)) {
            try {
                TypeReference<DataBean<CateListBean>> typeReference = new TypeReference<DataBean<CateListBean>>() {
                };
                DataBean<CateListBean> bean = JSON.parseObject(json, typeReference);
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
            } catch (Exception e){
                if(handler != null){
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    public void addToList(Object obj) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume shows the spinner and refetches, so returning from a screen started here,
        // such as LogisticsActivity, reloads the order. Both fields are null-checked because only
        // iniView sets them.
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(true);
        }
        if(presenter != null){
            presenter.loadDetails(orderId);
        }
    }

    @Override
    public void iniView() {
        // The layout must be set before ButterKnife.bind, which looks up every @BindView field in
        // it.
        setContentView(R.layout.activity_merchants_order_details);
        unbinder = ButterKnife.bind(this);
        orderId = getIntent().getIntExtra("id", 0);
        dialog = new LoadingDialog(this);
        presenter = new OrderDetailsPresenterImpl(this, this);
        header = new OrderDetailsHeader(activity);
        footer = new OrderDetailsFooter(activity);

        titleTv.setText(getString(R.string.order_detail_title));
        // The base class keeps its own container field; pointing it at this screen's container
        // lets the callbacks below drive it through super.
        super.loadableContainer = loadableContainer;
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        goodsAdapter = new OrderDetailsAdapter(this, goodsList);
        mRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Header and footer are added as adapter header and footer views, so they scroll with the
        // goods rows inside the same RecyclerView.
        goodsAdapter.addHeaderView(header.getView());
        goodsAdapter.addFooterView(footer.getView());
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void noNetwork(String message) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (super.loadableContainer != null) {
            // hasData() from the base class tells the container whether content is already on
            // screen.
            super.loadableContainer.showNoWifiOrTip(hasData());
        }
    }

    @Override
    public void onSuccessDetails(Order order) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (super.loadableContainer != null) {
            super.loadableContainer.showContent();
        }
        this.order = order;
        // The list is cleared first so a reload replaces rows instead of appending; a null goods
        // list leaves it empty.
        goodsList.clear();
        if (order.getGoodsList() != null) {
            goodsList.addAll(order.getGoodsList());
        }
        goodsAdapter.notifyDataSetChanged();
        if (null != header) {
            header.setOrder(order);
        }
        if (null != footer) {
            footer.bindOrder(order);
        }
        updateButtons(order, order.getOrder_status());
    }

    @Override
    public void requestException(String message) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Only a tip is shown and the container is left as it is, so data already on screen stays
        // visible.
        if (dialog != null) {
            dialog.showTip(R.drawable.ic_alert_white, message, true);
        }
    }

    @OnClick({R.id.contact_buyer_but, R.id.disagree_but, R.id.delivery_but, R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_buyer_but:   //联系买家
                OrderButtonBinder.contactOtherParty(activity, order);
                break;
            case R.id.disagree_but:   //取消或删除订单
                // The action follows the label updateButtons last set: "取消订单" opens the cancel
                // dialog, and any other text opens the delete dialog.
                if (disagreeBut.getText().toString().equals("取消订单")) {
                    OrderButtonBinder.showCancelOrderDialog(activity, order);
                } else {
                    OrderButtonBinder.showDeleteOrderDialog(activity, order);
                }
                break;
            case R.id.delivery_but:   //发货、查看物流或进度
                // "立即发货" starts LogisticsActivity with the order id, "查看物流" shows logistics and
                // "查看进度" shows progress; any other label does nothing.
                if (deliveryBut.getText().toString().equals("立即发货")) {
                    Intent intent = new Intent(activity, LogisticsActivity.class);
                    intent.putExtra("id", order.getId());
                    activity.startActivity(intent);
                } else if (deliveryBut.getText().toString().equals("查看物流")) {
                    OrderButtonBinder.showLogistics(activity, order);
                } else if (deliveryBut.getText().toString().equals("查看进度")) {
                    OrderButtonBinder.viewProgress(activity, order);
                }
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * Sets the visibility and labels of the three buttons from the order status. Only statuses 0,
     * 2, 3, 4, 5, 6 and 7 are handled; any other value leaves the buttons as they were. For
     * example, status 2 with pay_status 0 shows only "删除订单", while a nonzero pay_status also shows
     * "查看进度". Labels set here must match the strings compared in onClick.
     */
    private void updateButtons(Order order, int status) {
        switch (status) {
            case 0:
                contactBuyerBut.setVisibility(View.VISIBLE);
                disagreeBut.setVisibility(View.VISIBLE);
                disagreeBut.setText("取消订单");
                deliveryBut.setVisibility(View.GONE);
                break;
            case 2:
                if (order.getPay_status() == 0) {
                    contactBuyerBut.setVisibility(View.GONE);
                    deliveryBut.setVisibility(View.GONE);
                    disagreeBut.setVisibility(View.VISIBLE);
                    disagreeBut.setText("删除订单");
                } else {
                    contactBuyerBut.setVisibility(View.GONE);
                    deliveryBut.setVisibility(View.VISIBLE);
                    disagreeBut.setVisibility(View.VISIBLE);
                    deliveryBut.setText("查看进度");
                    disagreeBut.setText("删除订单");
                }
                break;
            case 3:
            case 4:
                contactBuyerBut.setVisibility(View.GONE);
                disagreeBut.setVisibility(View.GONE);
                deliveryBut.setVisibility(View.VISIBLE);
                deliveryBut.setText("查看进度");
                break;
            case 5:
                contactBuyerBut.setVisibility(View.VISIBLE);
                disagreeBut.setVisibility(View.GONE);
                deliveryBut.setVisibility(View.VISIBLE);
                deliveryBut.setText("立即发货");
                break;
            case 6:
                contactBuyerBut.setVisibility(View.VISIBLE);
                disagreeBut.setVisibility(View.GONE);
                deliveryBut.setVisibility(View.VISIBLE);
                deliveryBut.setText("查看物流");
                break;
            case 7:
                contactBuyerBut.setVisibility(View.GONE);
                deliveryBut.setVisibility(View.GONE);
                disagreeBut.setVisibility(View.VISIBLE);
                disagreeBut.setText("删除订单");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because iniView may not have run; unbinding clears the bound view fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.loadDetails(orderId);
        }
    }
}
