/*
 * Shows the refund records of one order as a paged list, with a header describing the current
 * refund state and a footer of action buttons. ParseJsonData reads each page, records the server
 * and deadline times, and merges records into dataList by id. It then rebuilds the header and
 * footer from the effective refund, which is the last record whose action status is not
 * STATUS_AGENCY. The order comes from the "order" intent extra and goes to RefundActions with the
 * buttons. A receiver registered in iniView reloads the list, or closes the screen once the refund
 * is finished, when a state change for this order is broadcast; it is unregistered through the
 * finish listener.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.RefundAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Order;
import cn.landania.app.model.Refund;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.RefundActions;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 退款记录列表
 */
public class RefundListActivity extends BaseListActivity {
    private ImageView orderStatePic;
    private TextView orderStateText;
    private TextView overtimeTip; //超时提示

    private Order order;

    private TextView firstButton;
    private TextView secondButton;
    private TextView confirmButton;

    OrderReceiver orderReceiver; //订单信息广播接收器
    /**
     * Server clock and refund deadline taken from the last parsed page; the header's countdown
     * uses them.
     */
    private long serverTime=0, overTime=0;

    @Override
    public void ParseJsonData(String data) {
        if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObj;
            JSONArray array;
            try {
                jsonObj = new JSONObject(data);
                array = jsonObj.optJSONArray("list");
                // optString returns an empty string rather than null for a missing key, so a
                // missing value reaches Long.valueOf, which throws, and the catch keeps the
                // earlier values.
                String serverTimeText = jsonObj.optString("serverTime");
                String overTimeText = jsonObj.optString("over_time");
                if(serverTimeText!=null&&overTimeText!=null){
                    try {
                        serverTime= Long.valueOf(serverTimeText);
                        overTime = Long.valueOf(overTimeText);
                    }catch (Exception e){

                    }
                }

                // A missing maxpage reads as 0, so the first page already ends paging; with page 2
                // of maxpage 3, paging continues.
                if (page >= jsonObj.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }

                // A missing "list" key leaves array null, and the resulting exception lands in the
                // outer catch.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        addToList(array.getJSONObject(i));
                    }
                    // the header below asks for a layout, which must not find the list's rows unannounced
                    adapter.notifyDataSetChanged();
                    iniHeaderView();
                    iniFooterView();
                    handler.sendEmptyMessage(3);
                    scrollListToEnd();
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void addToList(Object tmpObj) {
        // Scans the whole list for the same id, so a record that arrives again on a reload is
        // dropped and the first copy is kept.
        Refund refund = Refund.getRefundgFromJSONObject((JSONObject) tmpObj);
        boolean isExist = false;
        for (Object obj : dataList) {
            if (refund.getId() == ((Refund) obj).getId()) {
                isExist = true;
                break;
            }
        }
        if (isExist == false) {
            dataList.add(refund);
        }
    }

    /**
     * 有效的记录
     */
    public Refund getEffectiveRefund(ArrayList<Refund> refunds) {
        if (refunds != null && refunds.size() > 0) {
            for (int i = refunds.size() - 1; i >= 0; i--) {
                Refund refund = refunds.get(i);
                if (refund.getAction_status() != Refund.STATUS_AGENCY) {
                    return refund;
                }
            }
        }
        return null;
    }

    @Override
    public void iniAdapter() {
        adapter = new RefundAdapter(activity, (List) dataList);
    }

    /**
     * 加载底栏数据
     */
    public void iniFooterView() {
        // RefundActions gets the whole list as well as the effective refund.
        Refund refund = getEffectiveRefund((ArrayList) dataList);
        RefundActions.setupRefundButtons(activity, refund, order, (ArrayList) dataList,
                firstButton, secondButton, confirmButton);
    }

    /**
     * Close-by-agency, confirm and timeout count as finished and show the refunded amount.
     * Otherwise the waiting party is chosen by whether the acting uid equals the seller uid.
     */
    public void iniHeaderView() {
        Refund refund = getEffectiveRefund((ArrayList) dataList);
        orderStatePic.setImageResource(R.drawable.ic_order_service);
        overtimeTip.setVisibility(View.VISIBLE);
        if (refund.getAction_status() == Refund.STATUS_CLOSE_BY_AGENCY || refund.getAction_status() == Refund.STATUS_CONFIRM || refund.getAction_status() == Refund.STATUS_TIMEOUT) {//退款成功
            orderStateText.setText("订单关闭");
            overtimeTip.setText("处理结果：退款￥"+refund.getRefund_money()+"已打入买家账户");
        } else {
            if (refund.getAction_uid() == refund.getSeller_uid()) {
                orderStateText.setText("等待买家确认");
            } else {
                orderStateText.setText("等待卖家确认");
            }
            // The deadline is stored as the tag before formatCountdown receives this view together
            // with serverTime.
            overtimeTip.setTag(overTime);
            overtimeTip.setText(
                    String.format(getString(R.string.order_overtime_refund), DateTimeUtils.formatCountdown(overtimeTip, serverTime), DateTimeUtils.formatDateTime(overTime))
            );
        }
    }

    @Override
    public void iniView() {
        // The order extra is read here, before any page is parsed, because the footer passes it to
        // RefundActions.
        setContentView(R.layout.activity_list_refund);
        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);
        listView = (XListView) findViewById(R.id.list);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.title_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        order = (Order) getIntent().getSerializableExtra("order");
        firstButton = (TextView) findViewById(R.id.btn1);
        secondButton = (TextView) findViewById(R.id.btn2);
        confirmButton = (TextView) findViewById(R.id.confirm);
        orderStatePic = (ImageView) findViewById(R.id.order_state_pic);
        overtimeTip = (TextView) findViewById(R.id.order_state_tip);
        orderStateText = (TextView) findViewById(R.id.order_state);
        // Registered once per screen; the finish listener below unregisters it and ignores any
        // failure to do so.
        registerOrderReceiver(activity);
        ((BaseActivity) activity).addOnFinishLitener(new BaseActivity.OnFinishListener() {
            @Override
            public void onFinish() {
                try {
                    if (orderReceiver != null) {
                        activity.unregisterReceiver(orderReceiver);
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public void afterIniView() {

    }

    @Override
    public void afterIniPage() {

    }

    /**
     * 延时调整列表位置
     */
    private void scrollListToEnd() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    listView.setSelection(dataList.size() == 0 ? listView.getCount() - 1 : 2);
                } catch (Exception e) {
                }
            }

        }, 300);

    }


    /**
     * Acts only when the broadcast's orderExtraId is non-zero and matches the order of the
     * effective refund; a finished refund closes the screen, and any other state reloads through
     * init.
     */
    protected class OrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int orderId = intent.getExtras().getInt("orderExtraId");
            if (orderId != 0 && dataList != null && dataList.size() > 0) {
                Refund refund = getEffectiveRefund((ArrayList) dataList);
                if (refund != null && refund.getOrder_id() == orderId) {
                    if (refund.getAction_status() == Refund.STATUS_CLOSE_BY_AGENCY
                            || refund.getAction_status() == Refund.STATUS_CONFIRM
                            || refund.getAction_status() == Refund.STATUS_TIMEOUT) {
                        finish();
                    } else {
                        init();
                    }
                }
            }
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerOrderReceiver(Activity context) {
        // Kept in a field so the finish listener can unregister the same instance.
        orderReceiver = new OrderReceiver();
        //注册广播
        IntentFilter filter = new IntentFilter("cn.landania.app.topicStateChange.broadcast");
        context.registerReceiver(orderReceiver, filter);
    }
}
