/*
 * Shows one order's details. BaseLoadActivity's loading cycle calls createRequest to fetch the
 * order named by the "id" intent extra, and onRequestSuccess parses the reply into order and
 * payData before filling the header, the body and the action buttons from them. iniHeaderView
 * chooses whether the header shows a group-buying panel or a status block. A broadcast receiver,
 * registered in initView and released in onDestroy, watches for state changes of this order and
 * either closes the page or refreshes it. Every rendering method reads the shared order field, so
 * it must be set before any of them runs.
 */
package cn.landania.app.ui.order.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;
import cn.landania.app.bean.BarrelData;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.GroupBean;
import cn.landania.app.bean.PayBean;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Order;
import cn.landania.app.ui.order.ListCartGoodsAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.GroupShareUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.OrderButtonBinder;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.CommonUtils;
import org.jdeferred2.Deferred;
import app.common.ToastUtils;
import com.talnovik.base.http.HttpHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.base.BaseLoadActivity;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;

public class OrderDetailActivity extends BaseLoadActivity {

    private static final String TAG = "OrderDetailActivity";

    @BindView(R.id.title_title)
    TextView mTitleTitle;

    @BindView(R.id.name)
    TextView addressName;
    @BindView(R.id.phone)
    TextView addressPhone;
    @BindView(R.id.location)
    TextView addressLocation;

    @BindView(R.id.order_number)
    TextView orderSn;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.number_ll2)
    LinearLayout number_ll2;
    @BindView(R.id.order_number2)
    TextView orderSn2;
    @BindView(R.id.number_ll3)
    LinearLayout number_ll3;
    @BindView(R.id.order_number3)
    TextView orderSn3;


    @BindView(R.id.customer_service_but)
    TextView customerBut;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.confirm)
    TextView btnconfirm;

    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.order_state_tip)
    TextView orderStateTip;

    @BindView(R.id.timeCount)
    CountdownView timeCount;

    @BindView(R.id.timeCount_view)
    View timeCount_view;

    @BindView(R.id.time_hint)
    TextView timeHint;

    @BindView(R.id.goods_money)
    TextView goodsMoneyTv;

    @BindView(R.id.money)
    TextView moneyTv;

    @BindView(R.id.time_ll2)
    LinearLayout ll2;
    @BindView(R.id.order_hint2)
    TextView timeHint2;
    @BindView(R.id.order_time2)
    TextView orderTime2;

    @BindView(R.id.time_ll3)
    LinearLayout ll3;
    @BindView(R.id.order_hint3)
    TextView timeHint3;
    @BindView(R.id.order_time3)
    TextView orderTime3;

    @BindView(R.id.order_postscript_tv)
    TextView postscriptTv;

    @BindView(R.id.group_share_view)
    LinearLayout groupShareView;
    @BindView(R.id.wrap)
    RelativeLayout wrap;
    @BindView(R.id.avatar_rv)
    RecyclerView avatarRv;
    @BindView(R.id.group_share_hint)
    TextView groupShareHint;
    @BindView(R.id.group_share_text)
    TextView groupShareText;
    @BindView(R.id.shipping_cost)
    TextView shipping_cost;
    @BindView(R.id.commission_tv)
    TextView commission_tv;

    /**
     * Starts as an empty PayBean and is replaced on each successful load by the order's own pay
     * data, which is then passed to the button binder.
     */
    PayBean payData = new PayBean();
    /**
     * Last parsed order; it is null until the first load succeeds, which is why the receiver
     * checks it before comparing ids.
     */
    Order order;
    ListCartGoodsAdapter cartGoodsAdapter;
    /**
     * Order id from the "id" extra, 0 when the extra is absent; it is read here and read again in
     * createRequest.
     */
    int orderId;
    /**
     * Assigned only when iniHeaderView takes the group branch, then used by initGroupShare.
     */
    GroupBean groupData;

    OrderReceiver orderReceiver;

    /**
     * Caches the order id, then creates the receiver and registers it on mContext for the
     * state-change action; onDestroy checks orderReceiver for null to decide whether there is
     * anything to unregister.
     */
    void registerOrderReceiver() {
        orderId = getIntent().getIntExtra("id", 0);
        orderReceiver = new OrderReceiver();
        // The receiver is registered once when the view is set up and unregistered in onDestroy,
        // which releases this activity from the context it was registered on.
        IntentFilter orderFilter = new IntentFilter("cn.landania.app.topicStateChange.broadcast");
        mContext.registerReceiver(orderReceiver, orderFilter);
    }

    /**
     * Acts only on broadcasts whose "orderExtraId" extra matches the loaded order; an id of 0, or
     * a broadcast that arrives before any order has loaded, is ignored.
     */
    protected class OrderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // This local shadows the orderId field, so the check below compares the extra against
            // order.getId() and not against the id that opened the page.
            int orderId = bundle.getInt("orderExtraId");
            if (orderId != 0 && order != null) {
                if (orderId == order.getId()) {
                    // closed or finished orders leave the page, others reload
                    if (order.getOrder_status() == 2
                            || order.getOrder_status() == 7) {
                        finish();
                    } else {
                        // Any other state asks the refresh layout to refresh, so the page can show
                        // the new state without closing.
                        getRefreshLayout().autoRefresh();
                    }
                }
            }
        }
    }

    /**
     * Only the receiver is set up here; the views are filled later, once the request succeeds.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        registerOrderReceiver();
    }

    @Override
    protected void onDestroy() {
        // The null check stops a repeated onDestroy, or one that runs before initView, from
        // unregistering a receiver that is not registered; clearing the field afterwards keeps a
        // later call from trying again.
        if (orderReceiver != null) {
            mContext.unregisterReceiver(orderReceiver);
            orderReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * One handler serves the back arrow and the three copy buttons; the second copy button copies
     * the shipping number row, and the last one copies name, phone and address joined by tabs.
     */
    @OnClick({ R.id.title_left, R.id.replication_but, R.id.replication_but2 ,R.id.copy_but})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.replication_but:
                copyToClipboard(orderSn.getText().toString().trim());
                break;
            case R.id.replication_but2:
                copyToClipboard(orderSn2.getText().toString().trim());
                break;
            case R.id.copy_but:
                copyToClipboard(addressName.getText().toString().trim()+"\t"+addressPhone.getText().toString().trim()+"\t"+addressLocation.getText().toString().trim());
                break;
        }
    }

    /**
     * Parses the raw data as DataBean<Order> and keeps the inner order. The header is built before
     * the body and the buttons come last, because the binder receives both order and payData. Each
     * success rebuilds the whole page from the new order.
     */
    @Override
    protected void onRequestSuccess(int dataCode, RequestSuccess success) {
        order = JSON.parseObject(success.getData().toString(), new TypeReference<DataBean<Order>>(){}).getData();
        payData = order.getPayData();
        iniHeaderView();
        fillOrderInfo();
        OrderButtonBinder.bindBuyerButtonsWithService(mContext, order, payData, customerBut, btn1, btn2, btnconfirm);
    }

    /**
     * Every header part starts hidden so a reload does not keep views from the previous state; the
     * branch below then shows only what it needs.
     */
    void iniHeaderView() {
        groupShareView.setVisibility(View.GONE);
        timeCount_view.setVisibility(View.GONE);
        timeCount.setVisibility(View.GONE);
        timeHint.setVisibility(View.GONE);

        // The group panel appears only for group orders (groupId above 0) in status 5 or 6; for
        // example, groupId 12 with status 7 falls through to the status block.
        if (order.getGroupId() > 0) {
            if (order.getOrder_status() == 5 ||
                    order.getOrder_status() == 6) {
                groupData = order.getGroupData();
                initGroupShare();
                return;
            }
        }
        initOrderState();
    }

    /**
     * 初始化头部订单信息块-订单状态
     */
    private void initOrderState() {
        mTitleTitle.setText(R.string.order_detail_title);
        timeCount_view.setVisibility(View.VISIBLE);

        // Each listed status sets the main label from a string resource and, for some, a tip line;
        // a status not listed leaves both as they were.
        switch (order.getOrder_status()) {

            case 0:
                orderState.setText(getString(R.string.order_not_pay));
                try {
                    orderStateTip.setVisibility(View.VISIBLE);
                    // The over time is stored in the tip's tag before the tip is passed to
                    // formatCountdown together with the server time.
                    orderStateTip.setTag(order.getOver_time());
                    orderStateTip.setText(String.format(getString(R.string.order_overtime_not_pay),
                            DateTimeUtils.formatCountdown(orderStateTip, order.getServerTime())));
                } catch (Exception e) {
                }
                break;

            case 2:
                orderState.setText(getString(R.string.order_closed));
                orderStateTip.setVisibility(View.VISIBLE);
                // Pay status 0 selects the closed-by-buyer text, and any other pay status selects
                // the closed-with-refund text.
                if (order.getPay_status() == 0) {
                    orderStateTip.setText(getString(R.string.order_closed_by_buyer));
                } else {
                    orderStateTip.setText(getString(R.string.order_closed_with_refund));
                }
                break;

            case 5:
                orderState.setText(getString(R.string.order_not_send));
                orderStateTip.setVisibility(View.GONE);
                break;

            case 6:
                orderState.setText(getString(R.string.order_not_receive));
                try {
                    orderStateTip.setVisibility(View.VISIBLE);
                    orderStateTip.setTag(order.getOver_time());
                    // This format takes two values: the countdown text and the over time as a
                    // formatted date.
                    orderStateTip.setText(String.format(getString(R.string.order_overtime_not_receive),
                            DateTimeUtils.formatCountdown(orderStateTip, order.getServerTime()),
                            DateTimeUtils.formatDateTime(order.getOver_time())));
                } catch (Exception e) {

                }
                break;

            case 3:
            case 4:
                orderState.setText(getString(R.string.order_refund));
                orderStateTip.setVisibility(View.GONE);
                break;

            case 7:
                orderState.setText(getString(R.string.order_finish));
                orderStateTip.setText("您的订单已完成");
                break;

            default:
                break;
        }
    }

    /**
     * 初始化头部订单信息块-拼团状态
     */
    private void initGroupShare() {
        try {
            // groupData receives the order's server time before it is handed to the group helpers
            // below.
            groupData.setServerTime(order.getServerTime());
            //订单标题显示
            mTitleTitle.setText(R.string.waiting_group_str);
            groupShareView.setVisibility(View.VISIBLE);

            //拼团进度
            GroupShareUtils.showGroupSchedule(mContext, order.getGroupData(),
                    (LinearLayout) findViewById(R.id.group_buy_schedule_view),
                    (TextView) findViewById(R.id.group_buy_schedule_tv1),
                    (TextView) findViewById(R.id.group_buy_schedule_tv2),
                    (TextView) findViewById(R.id.group_buy_schedule_tv3));
            GroupShareUtils.initGroupView(mContext, groupData, wrap);

            GroupShareUtils.setupShareView(mContext, mContext, groupData, findViewById(R.id.group_share_view), null,
                    CartItem.valueOfOne(order.getGoodsList(), groupData));
        } catch (Exception e) {
            // On any failure the page falls back to the plain status block; initOrderState makes
            // timeCount_view visible again after this hides it.
            groupShareView.setVisibility(View.GONE);
            timeCount_view.setVisibility(View.GONE);
            initOrderState();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details__;
    }

    @Override
    protected Deferred createRequest(int requestCode) {
        // Re-read from the intent so that each request, including a refresh, asks for the same
        // order; the id is sent as a string, so 42 becomes "42".
        orderId = getIntent().getIntExtra("id", 0);
        // Common parameters come first, and the action and order id are added to the same map.
        ArrayMap params = HttpHelper.getCommonParams();
        params.put("action", "getorder");
        params.put("orderid", orderId + "");
        return HttpHelper.postObject("https://sdata.example/app/order.php", params,
                BarrelData.class);
    }

    @Override
    protected LoaderLayout getLoaderLayout() {
        return (LoaderLayout) findViewById(R.id.loadingLayout);
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    /**
     * Shows the success toast only when copyText returns true and the failure toast otherwise; if
     * either call throws, nothing is shown.
     */
    private void copyToClipboard(String content) {
        try {
            if (CommonUtils.copyText(mContext, content))
                ToastUtils.showSuccessAutoHide(mContext, getString(R.string.replicating_success_str));
            else
                ToastUtils.showFailureAutoHide(mContext, getString(R.string.copy_failed_str));
        } catch (Exception e) {
        }
    }

    private void fillOrderInfo() {
        // Province, city and address are joined with no separator.
        addressLocation.setText(order.getProvince() + order.getCity() + order.getAddress());
        addressName.setText("收货人: " + order.getConsignee() );
        addressPhone.setText(order.getTel());

        orderSn.setText("" + order.getSn());
        // add_time is converted to a Date and its milliseconds are formatted; pay and shipping
        // times below take the same path.
        orderTime.setText("" + DateTimeUtils.formatDateTime(DateTimeUtils.toDate(order.getAdd_time()).getTime()));
        postscriptTv.setText("" + order.getPostscript());

        // The points row appears only for status 7 with points above 0; for example, 0 points, or
        // status 6, hides it together with its divider.
        if(order.getReturnIntegral()>0 && order.getOrder_status()== 7){
            findViewById(R.id.view2).setVisibility(View.VISIBLE);
            findViewById(R.id.points_get_wrap).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.points_get)).setText(order.getReturnIntegral()+"积分");
        }else{
            findViewById(R.id.view2).setVisibility(View.GONE);
            findViewById(R.id.points_get_wrap).setVisibility(View.GONE);
        }

        // The coupon line shows the discount and its condition; money 10 with use_cond 100 gives
        // -￥10 followed by (满100减10券).
        if(order.getCouponData()!=null){
            findViewById(R.id.view1).setVisibility(View.VISIBLE);
            findViewById(R.id.card_wrap).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.card)).setText("-￥"+order.getCouponData().getMoney() + "(满"+order.getCouponData().getUse_cond()+"减"+order.getCouponData().getMoney()+"券)");
        }else{
            findViewById(R.id.view1).setVisibility(View.GONE);
            findViewById(R.id.card_wrap).setVisibility(View.GONE);
        }

        goodsMoneyTv.setText("￥" + TextSpanHelper.formatPrice(order.getGoods_amount()));
        shipping_cost.setText("￥" + TextSpanHelper.formatPrice(order.getShipping_fee()));
        // The buyer fee goes through formatPriceString, unlike the two amounts above, which use
        // formatPrice.
        commission_tv.setText("￥" + TextSpanHelper.formatPriceString(order.getBuyerFee()));
        initCartGoodsList();

        // The shipping number row is only made visible here and is not hidden when the number is
        // empty.
        if (order.getShipping_sn() != null && !order.getShipping_sn().isEmpty()) {
            number_ll2.setVisibility(View.VISIBLE);
            orderSn2.setText(order.getShipping_sn());
        }
        moneyTv.setText("￥" + order.getPay_money());

        // The pay time row appears only when the status is not 0 and the pay time is positive; for
        // example, status 5 with pay_time 0 hides it.
        if (order.getOrder_status() != 0 && order.getPay_time() > 0) {
            ll2.setVisibility(View.VISIBLE);
            timeHint2.setText("付款时间");
            orderTime2.setText("" + DateTimeUtils.formatDateTime(DateTimeUtils.toDate(order.getPay_time()).getTime()));
        } else {
            ll2.setVisibility(View.GONE);
        }

        // A shipping time of 0 or below hides the row; any positive value is formatted like the
        // other times.
        if (order.getShipping_time() <= 0) {
            ll3.setVisibility(View.GONE);
        } else {
            ll3.setVisibility(View.VISIBLE);
            orderTime3.setText("" + DateTimeUtils.formatDateTime(DateTimeUtils.toDate(order.getShipping_time()).getTime()));
        }

        if (order.getShipping_sn() != null && !order.getShipping_sn().isEmpty()) {
            number_ll2.setVisibility(View.VISIBLE);
            orderSn2.setText(order.getShipping_sn());
        }
        // Like the number row, the shipping name row is only made visible and is not hidden when
        // the name is empty.
        if (order.getShipping_name() != null && !order.getShipping_name().isEmpty()) {
            number_ll3.setVisibility(View.VISIBLE);
            orderSn3.setText(order.getShipping_name());
        }
    }

    private void initCartGoodsList() {
        RecyclerView cartGoodsList = (RecyclerView) findViewById(R.id.cartItemList);
        try {
            cartGoodsList.setLayoutManager(new LinearLayoutManager(mContext));

            // Adapter items come from CartItem.valueOf over the goods list and the group data, and
            // the express list is set before the adapter is attached.
            cartGoodsAdapter = new ListCartGoodsAdapter(CartItem.valueOf(order.getGoodsList(), order.getGroupData()));
            cartGoodsAdapter.setExpressList(order.getExpressList());
            cartGoodsList.setAdapter(cartGoodsAdapter);

            cartGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked position indexes order.getGoodsList() directly, so the adapter's
                    // items must keep the same order and count as the goods list.
                    Goods goods = order.getGoodsList().get(position);
                    // A null content type, or any value other than the four below, makes the click
                    // do nothing.
                    if (goods.getContype() != null) {
                        // open the goods page matching the content type
                        switch (goods.getContype()) {
                            case "2":
                                Navigator.openTradeDetailById(mContext, goods.getGoods_id());
                                break;
                            case "7":
                            case "16":
                            case "17":
                                // The content type is parsed to an int and turned back into a
                                // string, so "16" is passed on as "16"; only "7", "16" or "17"
                                // reach this line.
                                Navigator.openByContentType(mContext, goods.getGoods_id(), String.valueOf(Integer.parseInt(goods.getContype())), 0);
                                break;
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
