/*
 * Lets a merchant enter shipping details for one order. onCreate reads the order id from the
 * intent extra "id" (0 when absent), creates the presenters, header, footer and goods list, binds
 * views, requests the order, then sets up the list. When onSuccessDetails delivers the order, its
 * goods refill the list shown by LogisticsAdapter, the header shows the order number and the
 * footer receives the order. A courier company chosen on another screen arrives as an EventBus
 * event and is passed to the footer.
 */
package cn.landania.app.ui.branch.merchants.logistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Express;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Order;
import cn.landania.app.model.User;
import cn.landania.app.ui.branch.merchants.order.details.OrderDetailsPresenterImpl;
import cn.landania.app.ui.branch.merchants.order.details.OrderDetailsView;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogisticsActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, LogisticsView, OrderDetailsView {
    private static final String TAG = "LogisticsActivity";
    @BindView(R.id.title_title)             TextView title_title;
    @BindView(R.id.mRecyclerView)           RecyclerView mRecyclerView;

    private LogisticsAdapter adapter;
    private LogisticsPresenterImpl logisticsPresenter;

    private LogisticsHeader header;
    private LogisticsFooter footer;

    private List<Goods> goodsList;
    private LoadingDialog dialog;

    /**
     * Starts as an empty User so the field is never null; loadOrderDetails replaces it with the
     * application's user when mApp is set.
     */
    private User user = new User();
    private Express express;
    private Order order;
    private int orderId;

    private OrderDetailsPresenterImpl orderDetailsPresenter;

    /**
     * The result comes back asynchronously through onSuccessDetails, which is where the screen
     * gets filled.
     */
    private void loadOrderDetails() {
        if (mApp != null) user = mApp.getUser_2();
        if (orderDetailsPresenter != null) orderDetailsPresenter.loadDetails(orderId);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView hands goodsList to the adapter and
        // adds the header and footer views created there.
        initData();
        setContentView(R.layout.activity_logistics);
        // Binding assigns title_title and mRecyclerView, which initView uses, so it has to come
        // before that call.
        ButterKnife.bind(this);

        loadOrderDetails();
        initView();
    }
    private void initData() {
        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy has
        // the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        orderId = getIntent().getIntExtra("id", 0);

        order = new Order();
        goodsList = new ArrayList<>();
        express = new Express();
        logisticsPresenter = new LogisticsPresenterImpl(this, this);
        orderDetailsPresenter = new OrderDetailsPresenterImpl(this, this);

        header = new LogisticsHeader(this);
        footer = new LogisticsFooter(this, logisticsPresenter);
        dialog = new LoadingDialog(this);
    }
    private void initView() {
        title_title.setText("填写发货信息");

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // The adapter keeps goodsList itself, so onSuccessDetails refills this same list in place
        // instead of assigning a new one.
        adapter = new LogisticsAdapter(this, goodsList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        adapter.addHeaderView(header.getView());
        adapter.addFooterView(footer.getView());
    }

    //注册Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        if (eventBean.getEvent() == EventsEnum.SELECT_LOGISTICS_CO) {
            express = (Express) eventBean.getObject();
            if (footer != null) footer.setExpress(express);
        }
    }

    @Override
    public void noNetwork(String err) {
        dialog.showTip(R.drawable.ic_alert_white, err, true);

    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @OnClick({R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void requestException(String string) {
        dialog.showTip(R.drawable.ic_alert_white, string, true);
    }
    @Override
    public void onSuccessInfo(List<String> logistics) {

    }
    @Override
    public void onFailsInfo(String FailsInfo) {
        dialog.showTip(R.drawable.ic_alert_white, FailsInfo, true);
    }
    @Override
    public void onSuccessDetails(Order item) {
        order = item;
        // Clearing first keeps a repeated load from duplicating rows; a null goods list simply
        // leaves the table empty.
        goodsList.clear();
        if (item.getGoodsList() != null) goodsList.addAll(item.getGoodsList());
        adapter.notifyDataSetChanged();
        if (header != null) header.showOrderNumber(item);
        // The footer needs this order's id and totals for its hint text and for the shipment
        // request.
        if (footer != null) footer.setOrder(order);
    }
}
