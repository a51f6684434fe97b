/*
 * Lets the seller of an order pick a courier and enter a tracking number, then submits the
 * shipment. onCreate reads the order id and calls init, which fetches the order when none is held
 * and, once it arrives, calls itself again to fill the goods, address and party views. The chosen
 * courier reaches the express field through onActivityResult. onSave checks that field and the
 * tracking input before calling shipOrder, and closes the screen when the server reports success.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.PayBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Express;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.OrderButtonBinder;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class OrderSendActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.name)
    private TextView nameView;
    @ViewInject(R.id.phone)
    private TextView phoneView;
    @ViewInject(R.id.location)
    private TextView locationView;
    @ViewInject(R.id.pic)
    private ImageView goodsPicView;
    @ViewInject(R.id.title)
    private TextView goodsTitleView;
    @ViewInject(R.id.user)
    private TextView userView;
    @ViewInject(R.id.price)
    private TextView priceView;
    @ViewInject(R.id.price_count)
    private TextView priceCountView;
    @ViewInject(R.id.count_hint)
    private TextView countHintView;
    @ViewInject(R.id.freight)
    private TextView freightView;
    @ViewInject(R.id.order_number)
    private TextView orderNumberView;
    @ViewInject(R.id.order_time)
    private TextView orderTimeView;
    @ViewInject(R.id.btn1)
    private TextView leftButton;
    @ViewInject(R.id.btn2)
    private TextView rightButton;
    @ViewInject(R.id.confirm)
    private TextView confirmButton;
    @ViewInject(R.id.bar_txt_hint)
    private TextView barHintView;
    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;
    @ViewInject(R.id.express_wrap)
    private ViewGroup expressWrap;
    @ViewInject(R.id.express_pic)
    private ImageView expressPicView;
    @ViewInject(R.id.express_txt)
    private TextView expressTextView;
    @ViewInject(R.id.hint)
    private TextView hintView;
    @ViewInject(R.id.express_sn)
    private EditText expressSnInput;

    /**
     * Null until fetchOrder returns; init uses it to choose between fetching and binding.
     */
    private Order order;

    private Context context;
    /**
     * From the "id" extra; 0 means no order was given and the screen closes.
     */
    private int orderId;
    /**
     * Set only in onActivityResult; onSave refuses to ship while it is null.
     */
    private Express express;

    /**
     * Used when the current user is not the order's seller: shows the seller's nickname and the
     * buyer-side buttons, skipping the nickname when getSeller() is null.
     */
    private void bindOrderInfo()
    {
        bindGoodsInfo();
        if(order.getSeller()!=null)
            userView.setText("卖家: "+order.getSeller().getNickname());
        OrderButtonBinder.bindBuyerButtons(context,order,null,leftButton,rightButton,confirmButton);
    }

    /**
     * Reads only the first goods entry, so an empty goods list throws and init's catch leaves the
     * views unfilled. The quantity line is fixed at x1 whatever the order holds.
     */
    private void bindGoodsInfo()
    {
        Glide.with(context).load(order.getGoodsList().get(0).getGoods_litpic()).placeholder(R.drawable.ic_loading_default).dontAnimate().centerCrop().into(goodsPicView);
        goodsTitleView.setText(order.getGoodsList().get(0).getGoods_name());
        // A fee of 0 shows the free-shipping text; any other value, e.g. 12, shows "运费: ￥12".
        freightView.setText("运费: "+(order.getShipping_fee()==0?"卖家包邮":"￥"+order.getShipping_fee()));
        priceView.setText("￥"+order.getGoods_amount());
        priceCountView.setText("￥"+order.getOrder_amount());
        countHintView.setText("购买数量: x1");
        locationView.setText("收货地址: "+order.getProvince()+order.getCity()+order.getAddress());
        nameView.setText("收货人: "+order.getConsignee());
        phoneView.setText(order.getTel());
        orderNumberView.setText("订单号: " + order.getSn());
        orderTimeView.setText("交易时间: " + DateTimeUtils.formatDateTime(order.getAdd_time()));
    }

    /**
     * Used when the current user is the order's seller: shows the buyer's nickname and the
     * seller-side buttons.
     */
    private void bindBuyerInfo()
    {
        bindGoodsInfo();
        if(order.getBuyer()!=null)
            userView.setText("买家: "+order.getBuyer().getNickname());
        OrderButtonBinder.bindSellerButtons(context,order,leftButton,rightButton,confirmButton);
    }

    /**
     * Runs twice on a normal load: first with order null to fetch, then from onOrderPay with the
     * fetched order to bind. The retry listener reruns the fetch path after a failure.
     */
    public void init()
    {
        titleView.setText(getString(R.string.express_send));
        if(order == null)
        {
            loadableContainer.showLoading();
            loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
                @Override
                public void onClick() {
                    init();
                }
            });
            // Only onOrderPay and error act on the reply; the other two callbacks do nothing.
            ServerApi.OrderApi.fetchOrder((Activity) context, orderId, new ServerApi.OrderPayCallBack() {
                @Override
                public void onOrdersPay(ArrayList<Order> item, PayBean payBean) {

                }

                @Override
                public void onFadadaPay(Fadada fadada, PayBean payBean) {

                }

                @Override
                public void onOrderPay(Order item, PayBean payBean) {
                    order = item;
                    loadableContainer.showContent();
                    init();
                }

                @Override
                public void error(String txt) {
                    loadableContainer.showFailedMessage(txt);
                }
            });
        }
        else
        {
            try
            {
                // Chooses the layout by comparing the logged-in user's id with the order's seller
                // uid; any exception while binding is swallowed and the remaining views stay as
                // they were.
                if (mApp.getUser_2().getId() == order.getSeller_uid())
                    bindBuyerInfo();
                else
                    bindOrderInfo();
            }
            catch (Exception e){}
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // Only a successful result with request code 209 is handled; a null "express"
                // extra keeps any courier chosen earlier.
                case 209:
                    express = (Express) data.getSerializableExtra("express");
                    if(express!=null)
                    {
                        // Swaps the prompt for the chosen courier's logo and name.
                        hintView.setVisibility(View.GONE);
                        expressWrap.setVisibility(View.VISIBLE);
                        Glide.with(context).load(express.getShipping_logo()).dontAnimate().centerCrop().into(expressPicView);
                        expressTextView.setText(express.getShipping_name());
                    }
                    break;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_send);
        ViewUtils.inject(this);
        context = this;
        orderId = getIntent().getIntExtra("id", 0);
        // With no id the tip is shown and the activity finishes when it hides, so init never runs.
        if(orderId==0)
        {
            new LoadingDialog(this).showTipWithCallback(R.drawable.ic_alert_white, "获取订单信息错误", true, new LoadingDialog.OnHideListener() {
                @Override
                public void onHide() {
                    finish();
                }
            });
        }
        else
        {
            init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.toolbar_nav_icon)
    public void onFinish(View v)
    {
        finish();
    }

    @OnClick(R.id.express_layout)
    public void onExpressClick(View v)
    {
        // The courier is not stored here; express changes only when a result reaches
        // onActivityResult.
        Navigator.openExpressList(context);
    }

    @OnClick(R.id.save)
    public void onSave(View v)
    {
        // Checks run in order: courier first, then a tracking number that is not blank after
        // trimming; each failure shows a tip and sends nothing.
        if(express==null)
            new LoadingDialog((Activity)context).showTip(R.drawable.ic_alert_white, "请选择快递", true);
        else if(expressSnInput.getText()==null||TextUtils.isEmpty(expressSnInput.getText().toString().trim()))
            new LoadingDialog((Activity)context).showTip(R.drawable.ic_alert_white, "输入快递号", true);
        else {
            // The tracking number is sent as typed, without the trim used in the check, together
            // with the courier's id and name under the "shippingorder" action.
            ServerApi.OrderApi.shipOrder((Activity) context, "shippingorder", orderId, express.getId(), express.getShipping_name(), expressSnInput.getText().toString(), new ServerApi.OrderCallBack() {
                @Override
                public void onOrders(ArrayList<Order> item) {

                }

                @Override
                public void onOrder(Order item) {

                }

                @Override
                public void error(String txt) {
                    // An error only shows the server's text; the screen stays open so the seller
                    // can try again.
                    new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, txt, true);
                }

                @Override
                public void success(String txt) {
                    // On success the screen closes once the tip hides.
                    new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_success_white, txt, true, new LoadingDialog.OnHideListener() {
                        @Override
                        public void onHide() {
                            finish();
                        }
                    });
                }
            });
        }
    }
}
