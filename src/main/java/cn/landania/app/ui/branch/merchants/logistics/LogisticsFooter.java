/*
 * Builds the form under the goods list, where the merchant picks a courier company, types a
 * tracking number and confirms the shipment. It is a View only by type: the visible UI is a layout
 * inflated in the constructor and returned by getView, which the activity adds as the adapter
 * footer. The activity supplies the order through setOrder and the courier through setExpress. On
 * confirm, both values are checked and ServerApi.OrderApi.shipOrder is called, and the activity
 * finishes after the success tip closes.
 */
package cn.landania.app.ui.branch.merchants.logistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.landania.app.R;
import cn.landania.app.model.Express;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Order;
import cn.landania.app.ui.branch.merchants.logistics.express.ExpressListActivity;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class LogisticsFooter extends View {
    private static final String TAG="LogisticsFooter";
    /**
     * Mirrors the tracking-number field after each edit. It starts empty, so confirming before any
     * typing asks for a number.
     */
    public String courierNumber = "";
    @BindView(R.id.hint1)                   TextView hint1;
    @BindView(R.id.company_tv)              TextView companyTv;         //物流公司
    @BindView(R.id.company_but)             LinearLayout companyBut;
    @BindView(R.id.courier_number_tv)       EditText courierNumberTv;
    @BindView(R.id.confirm_delivery_but)    TextView confirmDeliveryBut;

    private View rootView;
    private Context context;
    private Activity activity;
    private LogisticsPresenterImpl presenter;

    private Express express;
    private Order order;

    /**
     * context must be an Activity or the cast throws ClassCastException; that activity is finished
     * after a successful shipment.
     */
    public LogisticsFooter(Context context, LogisticsPresenterImpl presenterd) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        presenter = presenterd;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_logistics_footer, null);
        // Binds this object's fields and handlers to views inside rootView, not to this View
        // itself.
        ButterKnife.bind(this, rootView);
        initData();
    }
    private void initData() {
        express = new Express();
        order = new Order();
    }
    @OnTextChanged(value = R.id.courier_number_tv, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedTitle(Editable editable) {
        // Enabled only when a company name is shown and the field has text. Spaces count as text
        // here, so "  " enables the button, and the click check then trims it and asks for a
        // number.
        confirmDeliveryBut.setEnabled(!companyTv.getText().toString().isEmpty() && !courierNumberTv.getText().toString().isEmpty());
        courierNumber = editable.toString();
    }
    public void setOrder(Order order) {
        this.order = order;
        int count = 0;
        // Sums units across all goods, e.g. quantities 2 and 3 give 5; a null goods list gives 0.
        if (order.getGoodsList() != null) {
            for(Goods goods:order.getGoodsList()) {
                count+=goods.getGoods_number();
            }
        }
        // Fills hint1 from the price_hint1 resource, using the unit count, shipping fee and paid
        // amount as its arguments.
        TextViewUtils.setHtmlFormattedArgs(context,hint1,R.string.price_hint1,count,order.getShipping_fee(),order.getPay_money());
    }
    public void setExpress(Express item) {
        companyTv.setText(item.getShipping_name());
        express = item;
        confirmDeliveryBut.setEnabled(!companyTv.getText().toString().isEmpty() && !courierNumberTv.getText().toString().isEmpty());

    }
    public View getView() {
        return rootView;
    }

    @OnClick({R.id.company_but, R.id.confirm_delivery_but})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.company_but:
                // The chosen company comes back to LogisticsActivity as a SELECT_LOGISTICS_CO
                // event, and the activity passes it to setExpress.
                Intent intent = new Intent(context, ExpressListActivity.class);
                context.startActivity(intent);
                break;
            case R.id.confirm_delivery_but:
                // Treats an express with id 0 the same as null: no courier chosen.
                if (express == null || express.getId() == 0) {
                    new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "请选择快递", true);
                }
                else if (courierNumber == null || TextUtils.isEmpty(courierNumber.trim())) {
                    new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "输入快递号", true);
                }
                else {
                    // Sends the order id, courier id and name and the untrimmed tracking number
                    // under the action "shippingorder"; each outcome shows its message in a new
                    // LoadingDialog.
                    ServerApi.OrderApi.shipOrder((Activity) context,"shippingorder", order.getId(), express.getId(), express.getShipping_name(),courierNumber,new ServerApi.OrderCallBack() {
                        @Override
                        public void error(String error) {
                            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, error, true);
                        }

                        @Override
                        public void success(String msg) {
                            // Finishing waits until the tip hides, so the merchant sees the
                            // success message first.
                            new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_success_white, msg, true, new LoadingDialog.OnHideListener() {
                                @Override
                                public void onHide() {
                                    activity.finish();
                                }
                            });
                        }

                        @Override
                        public void onOrders(ArrayList<Order> orders) {

                        }

                        @Override
                        public void onOrder(Order order) {
                        }
                    });

                }

                break;
        }
    }
}
