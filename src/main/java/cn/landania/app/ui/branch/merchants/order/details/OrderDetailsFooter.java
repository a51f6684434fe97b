/*
 * Builds the footer shown below the goods rows: amounts, coupon, order number, times, shipping
 * details and remarks, plus copy buttons for the order number and the shipping number. The class
 * is a View, but its content is a separately inflated layout returned by getView, and that layout
 * is what the activity adds to the list. bindOrder fills the fields from an Order, and onClick
 * copies the text bindOrder last wrote.
 */
package cn.landania.app.ui.branch.merchants.order.details;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

public class OrderDetailsFooter extends View {

    private static final String TAG = "OrderDetailsFooter";
    @BindView(R.id.goods_money)
    TextView goodsMoney;
    @BindView(R.id.shipping_fee)
    TextView shippingFee;
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.card)
    TextView card;
    @BindView(R.id.card_wrap_hint)
    TextView cardWrapHint;
    @BindView(R.id.card_wrap)
    LinearLayout cardWrap;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.replication_but)
    TextView replicationBut;
    @BindView(R.id.order_hint2)
    TextView orderHint2;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.time_ll2)
    LinearLayout timeLl2;
    @BindView(R.id.order_time2)
    TextView orderTime2;
    @BindView(R.id.time_ll3)
    LinearLayout timeLl3;
    @BindView(R.id.order_time3)
    TextView orderTime3;
    @BindView(R.id.time_ll4)
    LinearLayout timeLl4;
    @BindView(R.id.logistics_tv)
    TextView logisticsTv;
    @BindView(R.id.time_ll5)
    LinearLayout timeLl5;
    @BindView(R.id.logistics_sn_tv)
    TextView logisticsSnTv;
    @BindView(R.id.remarks_tv)
    TextView remarksTv;

    private View rootView;
    private Context context;
    /**
     * The constructor casts the context to Activity, so it must be given an Activity; the
     * LoadingDialog tips are built from it.
     */
    private Activity activity;

    public OrderDetailsFooter(Context context) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        // Inflated without a parent, because the adapter attaches it later as its footer. Binding
        // against rootView means every @BindView id must exist in this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_order_details_footer, null);
        ButterKnife.bind(this, rootView);
        init();
    }

    private void init() {

    }

    public void bindOrder(Order order) {
        // A null order changes nothing and leaves earlier values on screen.
        if (null != order) {
            goodsMoney.setText("￥" + order.getGoods_amount());
            // The shipping fee row appears only for a fee above zero, though its text is always
            // set.
            llFee.setVisibility(order.getShipping_fee() > 0 ? VISIBLE : GONE);
            shippingFee.setText("￥" + (order.getShipping_fee()));
            // With a coupon, its divider and row are shown; for example, money 10 and use_cond 100
            // give "-￥10(满100减10券)". The paid amount is shown in both branches.
            if(order.getCouponData() != null){
                view1.setVisibility(VISIBLE);
                cardWrap.setVisibility(VISIBLE);
                card.setText("-￥" + order.getCouponData().getMoney() + "(满" + order.getCouponData().getUse_cond() + "减" + order.getCouponData().getMoney() + "券)");
                money.setText("￥" + order.getPay_money());
            } else{
                view1.setVisibility(GONE);
                cardWrap.setVisibility(GONE);
                money.setText("￥" + order.getPay_money());
            }
            orderNumber.setText("" + order.getSn());
            orderTime.setText(""+DateTimeUtils.formatDateTime(order.getAdd_time()));
            // Each time row is hidden when its timestamp is 0, yet the text is still formatted and
            // set.
            timeLl2.setVisibility(order.getPay_time() == 0L ? GONE : VISIBLE);
            orderTime2.setText(""+DateTimeUtils.formatDateTime(order.getPay_time()));
            timeLl3.setVisibility(order.getShipping_time() == 0L ? GONE : VISIBLE);
            orderTime3.setText(""+DateTimeUtils.formatDateTime(order.getShipping_time()));
            // The shipping name and number rows show only for non-empty strings; a null value is
            // rendered as the text "null" inside the hidden row.
            timeLl4.setVisibility(null == order.getShipping_name() || order.getShipping_name().isEmpty() ? GONE : VISIBLE);
            logisticsTv.setText(""+order.getShipping_name());
            timeLl5.setVisibility(null == order.getShipping_sn() || order.getShipping_sn().isEmpty() ? GONE : VISIBLE);
            logisticsSnTv.setText(""+order.getShipping_sn());
            remarksTv.setText(""+order.getPostscript());
        }
    }

    public View getView() {
        return rootView;
    }

    @OnClick({R.id.replication_but, R.id.replication_but2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.replication_but: //复制订单号
                try {
                    // Copies the trimmed order number as displayed, so it reflects the last
                    // bindOrder call. A false result or any exception shows the failure tip, and
                    // each tip uses a new LoadingDialog.
                    boolean res = TextViewUtils.getInstance().copyToClipboard(orderNumber.getText().toString().trim(), context);
                    if (res) {
                        new LoadingDialog(activity).showTip(R.drawable.ic_success_white, "复制成功", true);
                    } else {
                        new LoadingDialog(activity).showTip(R.drawable.ic_alert_white, "复制失败", true);

                    }
                } catch (Exception e) {
                    new LoadingDialog(activity).showTip(R.drawable.ic_alert_white, "复制失败", true);

                }
                break;
            // replication_but2 has no field here; ButterKnife finds it in rootView only to attach
            // the click.
            case R.id.replication_but2: // 复制物流单号
                try {
                    // Same flow as above, applied to the displayed shipping number.
                    boolean res = TextViewUtils.getInstance().copyToClipboard(logisticsSnTv.getText().toString().trim(), context);
                    if (res) {
                        new LoadingDialog(activity).showTip(R.drawable.ic_success_white, "复制成功", true);
                    } else {
                        new LoadingDialog(activity).showTip(R.drawable.ic_alert_white, "复制失败", true);

                    }
                } catch (Exception e) {
                    new LoadingDialog(activity).showTip(R.drawable.ic_alert_white, "复制失败", true);

                }
                break;
        }
    }
}
