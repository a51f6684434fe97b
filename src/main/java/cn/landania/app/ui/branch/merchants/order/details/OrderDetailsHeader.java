/*
 * Shows the top of an order's details: the status title and tip, plus the consignee, phone and
 * address, with a button that copies those three to the clipboard. Although it extends View, its
 * content lives in a separately inflated rootView that callers must obtain through getView and add
 * to their own layout. The context passed in must be an Activity. setOrder fills the texts, and
 * onClick later copies whatever those texts show.
 */
package cn.landania.app.ui.branch.merchants.order.details;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

public class OrderDetailsHeader extends View {

    private static final String TAG = "OrderDetailsHeader";

    private Context context;
    private Activity activity;
    /**
     * Root of the inflated layout; every bound field is found under this tree rather than under
     * the View itself.
     */
    private View rootView;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.order_state_tip)
    TextView orderStateTip;
    @BindView(R.id.ic_location)
    ImageView icLocation;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.location)
    TextView location;

    public OrderDetailsHeader(Context context) {
        super(context);

        this.context = context;
        // Throws ClassCastException unless the context is an Activity; the activity is needed to
        // show the copy result dialog.
        this.activity = (Activity) context;
        // Inflated with no parent, so the result is not attached anywhere until a caller adds the
        // view from getView.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_order_details_header, null);
        // Binds using rootView as the search root, because the ids exist only in the inflated
        // layout.
        ButterKnife.bind(this, rootView);

        init();
    }

    /**
     * Sets the title and tip for status codes 0 and 2 through 7; any other code, such as 1, leaves
     * both texts as they were.
     */
    private void updateStatus(Order order, int status){
        switch (status){
            case 0:
                orderState.setText("等待买家付款");
                try {
                    // Only code 0 changes visibility; the other codes set the tip text but keep
                    // whatever visibility the view already had.
                    orderStateTip.setVisibility(View.VISIBLE);
                    // The deadline is stored as the view's tag before the same view is passed to
                    // formatCountdown together with the server time.
                    orderStateTip.setTag(order.getOver_time());
                    // Any failure while building the countdown is swallowed, so the title set
                    // above still shows.
                    orderStateTip.setText(String.format(context.getString(R.string.order_overtime_not_pay),
                            DateTimeUtils.formatCountdown(orderStateTip, order.getServerTime())));
                }catch (Exception e){
                    //不做任何处理
                }
                break;
            case 2:
                orderState.setText("交易关闭");
                orderStateTip.setText("买家/卖家取消订单");
                break;
            case 3:
                orderState.setText("退货/退款中");
                orderStateTip.setText("等待卖家审批");
                break;
            case 4:
                orderState.setText("拒绝退款");
                orderStateTip.setText("不同意买家退款申请");
                break;
            case 5:
                orderState.setText("待发货");
                orderStateTip.setText(context.getString(R.string.order_not_send));
                break;
            case 6:
                orderState.setText("待收货");
                orderStateTip.setText("等待买家签收");
                break;
            case 7:
                orderState.setText("交易成功");
                orderStateTip.setText("买家已确认收货");
        }
    }

    public void setOrder(Order order){
        // A null order changes nothing.
        if(order != null){
            updateStatus(order, order.getOrder_status());

            name.setText("收货人: " + order.getConsignee());
            phone.setText(order.getTel());
            // The three address parts are joined with no separator.
            location.setText(order.getProvince() + order.getCity() + order.getAddress());
        }
    }

    public View getView() {
        return rootView;
    }

    private void init(){

    }

    @OnClick(R.id.copy_but)
    public void onClick(View view){
        // The copy button is the only id handled here.
        switch (view.getId()){
            case R.id.copy_but:
                try {
                    // Builds the copied text from what is currently shown, trimmed and joined by
                    // tabs, so the name part still carries the prefix added in setOrder.
                    String loc = name.getText().toString().trim() + "\t"
                            + phone.getText().toString().trim() + "\t"
                            + location.getText().toString().trim();
                    // A fresh dialog is created for each tap and shows a success or failure tip
                    // depending on the boolean returned by copyToClipboard.
                    if(TextViewUtils.getInstance().copyToClipboard(loc, context)){
                        LoadingDialog loadingDialog = new LoadingDialog(activity);
                        loadingDialog.showTip(R.drawable.ic_success_white, "复制成功", true);
                    }else {
                        LoadingDialog loadingDialog = new LoadingDialog(activity);
                        loadingDialog.showTip(R.drawable.ic_alert_white, "复制失败", true);
                    }
                }catch (Exception e){
                    //不处理
                }
                break;
        }
    }
}
