/*
 * Lists the refund records of one order and shows the state of the latest relevant refund in a
 * header, with action buttons in a footer. iniView sets the layout, finds the views, reads the
 * order from the "order" intent extra and registers a broadcast receiver that a finish listener
 * later unregisters. Each page response goes through ParseJsonData, which keeps serverTime and
 * overTime, adds refunds to dataList without duplicate ids, then refreshes the header and footer
 * and scrolls. The base list class supplies dataList, adapter, handler, page and hasMore, and the
 * code here drives it through numbered handler messages. When a broadcast for the same order
 * arrives, the screen reloads or closes.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Order;
import cn.landania.app.model.Refund;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import cn.landania.app.adapter.RefundAdapter;
import cn.landania.app.ui.utils.RefundActions;
import cn.landania.app.ui.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefundListActivity1 extends BaseListActivity {

    /**
     * btn1View, btn2View and confirmView are filled in by RefundActions.setupRefundButtons, which
     * receives them in iniFooterView.
     */
    private TextView btn1View;

    private TextView btn2View;

    private TextView confirmView;
    private Order order;
    private ImageView orderStatePicView;
    private TextView orderStateTipText;
    private TextView orderStateText;

    /**
     * Taken from the latest page response and used for the refund countdown. If parsing fails,
     * both keep their previous values.
     */
    private long serverTime = 0;
    private long overTime = 0;

    @Override
    public void iniAdapter() {
        // dataList is passed as a raw List, and it holds Refund objects added by addToList.
        adapter = new RefundAdapter(activity, (List) dataList);
    }

    @Override
    public void ParseJsonData(String responseStr) {
        // A null or empty response is ignored and sends no handler message.
        if (!TextUtils.isEmpty(responseStr)) {
            try {
                JSONObject responseObj = new JSONObject(responseStr);
                JSONArray tempArray = responseObj.optJSONArray("list");
                String serverTimeString = responseObj.optString("serverTime");
                String overTimeString = responseObj.optString("over_time");
                // A number-format failure is swallowed here, so a bad time value does not abort
                // parsing of the list.
                if (serverTimeString != null && overTimeString != null) {
                    try {
                        serverTime = Long.valueOf(serverTimeString);
                        overTime = Long.valueOf(overTimeString);
                    } catch (Exception ee) {
                    }
                }
                // Marks the last page, for example page 3 with maxpage 3. If maxpage is missing,
                // optInt gives 0, so any page counts as the last.
                if (page >= responseObj.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                // If "list" is absent, tempArray is null and the length call throws into the outer
                // catch, which sends message 2.
                if (tempArray.length() > 0) {
                    for (int i = 0; i < tempArray.length(); i++) {
                        JSONObject tempObj = tempArray.getJSONObject(i);
                        // Each element passes through addToList, which skips refunds whose id is
                        // already listed.
                        addToList(tempObj);
                    }
                    // The header and footer are rebuilt from the whole accumulated dataList, not
                    // just this page.
                    adapter.notifyDataSetChanged();

                    iniHeaderView();
                    iniFooterView();
                    handler.sendEmptyMessage(3);
                    scrollListToPosition();

                } else {
                    // A page with no items sends message 1 instead of refreshing the header and
                    // footer.
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Uses the latest non-agency refund. Closed, confirmed and timed-out refunds show a closed
     * state with the refunded amount. Any other status shows who must respond next and the
     * overtime countdown.
     */
    public void iniHeaderView() {
        Refund refund = getEffectiveRefund((ArrayList) dataList);
        orderStatePicView.setImageResource(R.drawable.ic_order_service);
        orderStateTipText.setVisibility(View.VISIBLE);

        if (refund.getAction_status() == Refund.STATUS_CLOSE_BY_AGENCY || refund.getAction_status() == Refund.STATUS_CONFIRM || refund.getAction_status() ==  Refund.STATUS_TIMEOUT) {
            orderStateText.setText("订单关闭");
            orderStateTipText.setText("处理结果：退款￥" + refund.getRefund_money() + "已打入买家账户");
        } else {
            // If the seller made the last action, the screen waits on the buyer, and otherwise on
            // the seller.
            if (refund.getAction_uid() == refund.getSeller_uid()) {
                orderStateText.setText("等待买家确认");
            } else {
                orderStateText.setText("等待卖家确认");
            }
            // overTime is stored on the view as its tag just before the same view and serverTime
            // are passed to the countdown formatter.
            orderStateTipText.setTag(overTime);
            orderStateTipText.setText(String.format(getString(R.string.order_overtime_refund), DateTimeUtils.formatCountdown(orderStateTipText, serverTime), DateTimeUtils.formatDateTime(overTime)));
        }

    }

    /**
     * Scans from the end and returns the newest refund whose status is not STATUS_AGENCY. For
     * statuses [CONFIRM, AGENCY] the scan skips index 1 and returns index 0. It returns null for a
     * null or empty list, or when every entry is an agency entry.
     */
    public Refund getEffectiveRefund(ArrayList<Refund> refunds) {
        if (refunds != null && refunds.size() > 0) {
            for (int i = refunds.size() - 1; i >= 0; i--) {
                Refund temp = refunds.get(i);
                if (temp.getAction_status() != Refund.STATUS_AGENCY) {
                    return temp;
                }
            }
        }
        return null;
    }

    @Override
    public void addToList(Object o) {
        // Deduplicates by id with a linear scan of dataList, so a refund repeated across pages is
        // kept only once.
        Refund item = Refund.getRefundgFromJSONObject((JSONObject) o);
        boolean isInList = false;
        for (Object obj : dataList) {
            Refund tempItem = (Refund) obj;
            if (item.getId() == tempItem.getId()) {
                isInList = true;
                break;
            }
        }
        if (!isInList) {
            dataList.add(item);
        }
    }

    @Override
    public void iniView() {
        setContentView(R.layout.activity_list_refund);
        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);
        listView = (XListView) findViewById(R.id.list);
        ((LinearLayout) findViewById(R.id.title_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The order is used only when the footer buttons are built.
        order = (Order) getIntent().getSerializableExtra("order");
        btn1View = (TextView) findViewById(R.id.btn1);
        btn2View = (TextView) findViewById(R.id.btn2);
        confirmView = (TextView) findViewById(R.id.confirm);
        orderStatePicView = (ImageView) findViewById(R.id.order_state_pic);
        orderStateTipText = (TextView) findViewById(R.id.order_state_tip);
        orderStateText = (TextView) findViewById(R.id.order_state);

        // The receiver is registered each time iniView runs. The finish listener below is where it
        // is unregistered.
        registerOrderReceiver(activity);
        ((BaseActivity) activity).addOnFinishLitener(new BaseActivity.OnFinishListener() {
            @Override
            public void onFinish() {
                // 取消监听主题状态变化广播
                try {
                    // Exceptions from unregistering, such as for a receiver that is not
                    // registered, are swallowed so that finishing continues.
                    if(orderReceiver != null) activity.unregisterReceiver(orderReceiver);
                }catch (Exception e){}

            }
        });
    }

    public void iniFooterView() {
        Refund effectiveRefund = getEffectiveRefund((ArrayList) dataList);
        // The footer passes the effective refund, the order and the full refund list to
        // RefundActions, which configures the three buttons.
        RefundActions.setupRefundButtons(activity, effectiveRefund, order, (ArrayList) dataList, btn1View, btn2View, confirmView);
    }

    private void registerOrderReceiver(final Activity context) {
        orderReceiver = new OrderReceiver();
        // Listens only for this action string.
        IntentFilter intentFilter = new IntentFilter("cn.landania.app.topicStateChange.broadcast");
        context.registerReceiver(orderReceiver, intentFilter);
    }

    OrderReceiver orderReceiver;

    protected class OrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Bundle bundle = intent.getExtras();
            // Bundle.getInt returns 0 for a missing key, so 0 means the broadcast names no order
            // and is ignored.
            int orderExtraId = bundle.getInt("orderExtraId");
            if (orderExtraId == 0) {
                return;
            }
            if (dataList != null && dataList.size() > 0) {
                Refund effectiveRefund = getEffectiveRefund((ArrayList) dataList);
                if (effectiveRefund != null) {
                    // Only a broadcast for the same order as the effective refund has any effect.
                    // A closed state finishes the screen, and any other state reloads it through
                    // init.
                    if (effectiveRefund.getOrder_id() == orderExtraId) {
                        if (effectiveRefund.getAction_status() == Refund.STATUS_CLOSE_BY_AGENCY || effectiveRefund.getAction_status() == Refund.STATUS_CONFIRM  || effectiveRefund.getAction_status() ==  Refund.STATUS_TIMEOUT) {
                            finish();
                        } else {
                            init();
                        }
                    }
                }
            }
        }
    }

    private void scrollListToPosition() {
        // 延迟300ms后再定位列表位置
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs 300 ms later on the thread that built the Handler. With an empty
                    // dataList it selects the last row (count 5 gives 4), and otherwise it selects
                    // position 2. Errors are swallowed.
                    listView.setSelection(dataList.size() == 0 ? (listView.getCount() - 1) : 2);
                } catch (Exception e) {
                }
            }
        }, 300);
    }

    /**
     * No extra work after view setup or page setup.
     */
    @Override
    public void afterIniView() {
    }

    @Override
    public void afterIniPage() {
    }
}
