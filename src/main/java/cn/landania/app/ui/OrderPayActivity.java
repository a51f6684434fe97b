/*
 * Shows a checkout screen for the orders passed in the launching Intent and lets the user pick a
 * payment channel. onCreate reads the orders, the optional payBean and the order type, then init
 * fills the price area and asks ApiRequests for the available pay types. setupPayTypes turns those
 * into rows built by createPayTypeView; tapping a row sets payChannel and calls selectPayType,
 * which ticks that row's box, clears the others and rewrites the total. Confirm runs submitOrder,
 * which goes through FadadaManager before submitPay sends the user to a wallet password screen or
 * to doPay's Navigator calls. onActivityResult continues the flow by request code, and onResume
 * refreshes user info and reruns init.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.PayBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.manager.FadadaManager;
import cn.landania.app.model.GuaranteeCfg;
import cn.landania.app.model.Order;
import cn.landania.app.model.PayType;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.AuctionRulesDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The screen's state lives in fields shared by all methods: payChannel holds the current choice,
 * walletMoney the balance, and the check box fields point at the rows most recently inflated.
 */
public class OrderPayActivity extends BaseActivity {

    /**
     * Read from the "order" extra in onCreate. The first element supplies the id, goods and pay
     * money for most displays and calls, while submitPay and doPay sum pay money over every
     * element.
     */
    private ArrayList<Order> orders;

    /**
     * Replaced in onCreate by the "payBean" extra, which may be null; when present, its totals
     * override the first order's pay money on screen and its order ids go to the config and order
     * requests.
     */
    private PayBean payBean = new PayBean();

    /**
     * Holds the rows for hidden pay types; it is revealed by showOtherButton, or hidden together
     * with that button when there are no hidden types.
     */
    @ViewInject(R.id.pay_hide_wrap)
    private ViewGroup payHideWrap;

    /**
     * Its visibility is the gate that submitPay checks: when it is visible, payment needs the
     * agreement box ticked.
     */
    @ViewInject(R.id.agreement_ll)
    private LinearLayout agreementLayout;
    @ViewInject(R.id.agreement_cb) private CheckBox agreementCheck;
    @ViewInject(R.id.agreement_hint) private TextView agreementHintView;
    @ViewInject(R.id.hint)
    private TextView hintView;
    /**
     * Created in onCreate before init runs, because init passes the treaties to it when the first
     * order has them.
     */
    private AuctionRulesDialog rulesDialog;
    private Context context;
    /**
     * Created by submitOrder and dismissed at the start of submitPay, so submitPay relies on
     * submitOrder having run first.
     */
    private LoadingDialog loadingDialog;
    public static final String TAG = "OrderPayActivity";
    private GuaranteeCfg guaranteeCfg;
    /**
     * Channel code, one of "money", "weixinpay", "alipay", "answeixinpay", "moneyWeixinpay" or
     * "moneyAlipay". It stays null until setupPayTypes picks a default or a row is tapped, and
     * doPay does nothing while it is null.
     */
    private String payChannel;
    /**
     * The check box fields are set only when createPayTypeView inflates the matching row, so they
     * are null before the first pay-type callback; this is why selectPayType tests them before
     * use.
     */
    private CheckBox weixinCheck;
    private CheckBox answeixinCheck;
    private CheckBox alipayCheck;
    private CheckBox moneyCheck;
    private CheckBox moneyWxCheck;
    private CheckBox moneyZfbCheck;
    /**
     * Wallet balance taken from the getDepositConfig callback. It is 0 until that callback runs,
     * so the first init shows the empty-money prompt whenever the pay money is positive.
     */
    float walletMoney;
    /**
     * Set at the start of onActivityResult, which runs before onResume. requestPayInfo reads it to
     * skip the refresh after the 10110/10111 results, because those results go straight on to
     * doPay.
     */
    int lastRequestCode;
    @ViewInject(R.id.title_title) private TextView pageTitleView;

    @ViewInject(R.id.btn_show_other)
    private View showOtherButton;

    @ViewInject(R.id.pay_show_wrap)
    private ViewGroup payShowWrap;
    /**
     * Read from EXTRA_TYPE; TYPE_VIP and TYPE_BOND get the simple price header and their own
     * routing, and every other value is handled as a normal goods order.
     */
    private int orderType = 0;
    public static final int TYPE_VIP=1;

    public static final int TYPE_BOND =4;
    public static final int TYPE_NORMAL =0;

    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * Fills the static parts first, then starts the async pay-type request, whose callback builds
     * the rows. Because onResume reruns it after each user refresh, every step here must be safe
     * to repeat.
     */
    public void init(){
        pageTitleView.setText(getString(R.string.order_pay_title));
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);

        barHintView.setVisibility(View.VISIBLE);
        // Shows the recharge prompt unless the balance is strictly larger than the first order's
        // pay money; for example, a balance of 0 against 100 shows it, and a balance of 100
        // against 100 also shows it.
        emptyMoneyWrap.setVisibility(walletMoney>orders.get(0).getPay_money()?View.GONE:View.VISIBLE);
        barHintView.setText("合计：￥"+orders.get(0).getPay_money());
        // A payBean total replaces the single-order total set just above.
        if (payBean!=null){
            barHintView.setText("合计：￥"+payBean.getPayMoney());
        }

        confirmButton.setText("确认支付");

        refreshPriceView();
        // Payment options come in asynchronously; errors are ignored, so on failure no pay rows
        // are built and payChannel stays as it was.
        ApiRequests.CardLoader.getDepositConfig((Activity) context, orders.get(0).getId(), payBean!=null?payBean.getOrderIds():"", new ApiRequests.PayTypesCallback() {
            @Override
            public void onSuccess(ArrayList<PayType> show, ArrayList<PayType> hide, float walletMoney, float unFrozen) {
                // Stored before setupPayTypes runs, because the wallet row text and the default
                // choice both read walletMoney.
                OrderPayActivity.this.walletMoney = walletMoney;
                OrderPayActivity.this.guaranteeCfg = new GuaranteeCfg();
                if (OrderPayActivity.this.guaranteeCfg!=null){
                    OrderPayActivity.this.guaranteeCfg.setHidePayment(hide);
                    OrderPayActivity.this.guaranteeCfg.setShowPayment(show);
                    // payTypes is rebuilt with the hidden types first and the shown types second;
                    // findPayType returns the first match by name, so a hidden entry wins over a
                    // shown entry with the same name.
                    payTypes.clear();
                    if (hide!=null){
                        payTypes.addAll(hide);
                    }
                    if (show!=null){
                        payTypes.addAll(show);
                    }
                    setupPayTypes();
                }
            }

            @Override
            public void error(String error) {

            }
        });
        agreementLayout.setVisibility(View.GONE);
        // The agreement row appears only when the first order has a non-empty treaty list, and the
        // first treaty's title is put into the agreement text.
        if (orders!=null&&orders.size()>0&&orders.get(0).getTreatiesData()!=null&&orders.get(0).getTreatiesData().getList()!=null && orders.get(0).getTreatiesData().getList().size()>0){
            agreementLayout.setVisibility(View.VISIBLE);
            if (rulesDialog!=null){
                rulesDialog.showTreaties(orders.get(0).getTreatiesData());
            }
            agreementCheck.setText("我已认真阅读并同意");
            agreementHintView.setText(Html.fromHtml(String.format(getString(R.string.agreement), orders.get(0).getTreatiesData().getList().get(0).getTitle())));
        }
    }

    /**
     * Picks the header. VIP and bond orders show a one-line amount from the first order; other
     * orders show the first goods item of the first order. When a payBean is present, that goods
     * card is replaced by a summary of all orders.
     */
    private void refreshPriceView() {
        if (orderType==TYPE_VIP){
            normalOrderWrap.setVisibility(View.GONE);
            simpleOrderWrap.setVisibility(View.VISIBLE);
            simpleOrderTitle.setText("年费会员 需支付:￥"+orders.get(0).getPay_money());
        }else if (orderType==TYPE_BOND){
            normalOrderWrap.setVisibility(View.GONE);
            simpleOrderWrap.setVisibility(View.VISIBLE);
            simpleOrderTitle.setText("保证金 需支付:￥"+orders.get(0).getPay_money());
        }else{
            hintView.setVisibility(View.GONE);
            normalOrderWrap.setVisibility(View.VISIBLE);
            simpleOrderWrap.setVisibility(View.GONE);
            Glide.with(context).load(orders.get(0).getGoodsList().get(0).getGoods_litpic())
                    .placeholder(R.drawable.ic_loading_default)
                    .centerCrop()
                    .dontAnimate().into(this.picView);
            goodsTitleView.setText(orders.get(0).getGoodsList().get(0).getGoods_name());
            priceView.setText("￥"+orders.get(0).getPay_money());
            if (payBean!=null){
                normalOrderWrap.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
                // The "含" test records whether a bracket has already been opened. For example,
                // buyerFee 5 and shippingFee 10 give "(含佣金￥5.0 运费￥10.0)", shippingFee alone gives
                // "(含运费￥10.0)", and neither fee adds no bracket.
                StringBuilder builder = new StringBuilder();
                builder.append("共"+payBean.getOrderNumber()+"商品  需要支付：￥"+payBean.getPayMoney());
                if (payBean.getBuyerFee()>0){
                    builder.append("(含佣金￥"+payBean.getBuyerFee());
                }
                if (payBean.getShippingFee()>0){
                    if (builder.toString().contains("含")){
                        builder.append(" 运费￥"+payBean.getShippingFee());
                    }else{
                        builder.append("(含运费￥"+payBean.getShippingFee());
                    }
                }
                if (builder.toString().contains("含")){
                    builder.append(")");
                }
                hintView.setText(builder.toString());
            }
        }

    }

    /**
     * Filled only by the getDepositConfig callback and searched by findPayType to look up
     * per-channel notes and fixed amounts.
     */
    ArrayList<PayType> payTypes=new ArrayList<>();

    /**
     * Runs after FadadaManager has loaded the orders. Wallet-only payment checks the balance
     * against the sum over every order; the mixed wallet channels skip that check and go straight
     * to the password step; any other channel goes to doPay with an empty password and a zero
     * balance part.
     */
    private void submitPay() {
        loadingDialog.dismiss();
        // When the order carries terms, payment is blocked until the agreement box is ticked; the
        // rules dialog ticks it on confirm and also on error.
        if (agreementLayout.getVisibility() == View.VISIBLE && !agreementCheck.isChecked()){
            new LoadingDialog(this).showTip(R.drawable.ic_alert_white,"请您阅读并同意确认书",true);
            return;
        }

        if (payChannel=="money" || payChannel=="moneyWeixinpay" || payChannel=="moneyAlipay"){
            float needMoney=0;
            // For example, orders of 30 and 50 need 80, so a balance of 60 opens the recharge
            // dialog and a balance of 80 goes on to the password check.
            for (Order order:orders){
                needMoney+=order.getPay_money();
            }
            if (payChannel=="moneyWeixinpay" || payChannel=="moneyAlipay"){
                // A pay_pwd value of 0 is treated as no password set, so the user is offered the
                // set-password screen instead of the payment.
                if (mApp.getUser_2().getPay_pwd() == 0){
                    showSetPasswordDialog();
                }else{
                    payWithBalanceAndChannel();
                }
            }else{
                if (walletMoney<needMoney){
                    showRechargeDialog();
                }else{
                    if (mApp.getUser_2().getPay_pwd() ==0){
                        showSetPasswordDialog();
                    }else{
                        payByOrder();
                    }
                }
            }
        }else{
            doPay("",0);
        }
    }

    /**
     * The confirm button opens the recharge screen with the first order's pay money as the default
     * amount, not the sum over all orders.
     */
    private void showRechargeDialog() {
        AlertDialog dialog = new AlertDialog(this);
        dialog.build();
        dialog.setMessage("余额不足，马上充值？");
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Navigator.openRechargeWithDefault(context,orders.get(0).getPay_money());
            }
        });
        dialog.show();
    }

    /**
     * Offered whenever a wallet payment needs a password and the user's pay_pwd is 0.
     */
    private void showSetPasswordDialog() {
        AlertDialog dialog = new AlertDialog(this);
        dialog.build();
        dialog.setMessage("还没有设置支付密码,立即设置？");
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Navigator.openSetPayPassword(context);
            }
        });
        dialog.show();
    }

    /**
     * Starts an external channel payment. psw and balance are empty and 0 for a plain channel
     * payment; onActivityResult passes the wallet password and walletMoney for a mixed payment.
     */
    private void doPay(String psw,float balance){
        if (payChannel == null) return;
        PayType payType = findPayType(payChannel);
        // The sum over all orders is used unless the pay type carries a positive fixed amount. For
        // example, orders of 30 and 50 give 80, and a pay type with money 75 gives 75 instead.
        float payMoney=0;
        for (Order order:orders){
            payMoney+=order.getPay_money();
        }
        payMoney = payType!=null&&payType.getMoney()>0 ?payType.getMoney(): payMoney;
        // Bond payments go through payByChannel with id 0 and the "cash_deposit" tag. Other orders
        // use payOrder with the first order's id and the payBean. A channel outside the three
        // listed codes starts nothing.
        if (orderType==TYPE_BOND){
            if (payChannel.equals("weixinpay")) { //冲微信
                Navigator.payByChannel(context, "weixinpay",0,"cash_deposit",payMoney,psw,balance);
            } else if (payChannel.equals("alipay")) { //支付宝
                Navigator.payByChannel(context, "alipay",0,"cash_deposit",payMoney,psw,balance);
            } else if (payChannel.equals("answeixinpay")) { //冲微信
                Navigator.payByChannel(context, "answeixinpay",0,"cash_deposit",payMoney,psw,balance);
            }
        }else{
            if (payChannel.equals("weixinpay")) { //冲微信
                Navigator.payOrder(context, "weixinpay", this.orders.get(0).getId(),payBean,payMoney,psw,balance);
            } else if (payChannel.equals("alipay")) { //支付宝
                Navigator.payOrder(context, "alipay", this.orders.get(0).getId(),payBean,payMoney,psw,balance);
            } else if (payChannel.equals("answeixinpay")) { //冲微信
                Navigator.payOrder(context, "answeixinpay", this.orders.get(0).getId(),payBean,payMoney,psw,balance);
            }
        }
    }

    /**
     * Refreshes user info and then reruns init so that the balance and pay types are current.
     * After a 10110/10111 result it returns at once, and the callback is not invoked either.
     */
    private void requestPayInfo(WalletRequests.SimpleCallback callback) {
        LogUtils.d(TAG,"requestCode -- asyncRequestInfo");
        if (lastRequestCode==10110 || lastRequestCode==10111){
            return;
        }else{
            LogUtils.d(TAG,"requestCode -- 不用刷新");
        }

        WalletRequests.refreshUserInfo(this, new WalletRequests.SimpleCallback() {
            @Override
            public void success(String txt) {
                // The caller's callback runs before init, and exceptions from either are
                // swallowed, so a failure in navigation or in init leaves the screen as it was
                // without any message.
                try{
                    if (callback!=null){
                        callback.success(txt);
                    }
                   init();
                }catch (Exception e){}
            }

            @Override
            public void error(String txt) {

            }
        });
    }

    /**
     * Shows a spinner and asks FadadaManager to load the orders. Payment goes ahead only from
     * onOrdersLoaded, which uses the fields already held and not the lists passed in; the other
     * two outcomes only dismiss the spinner, and the Fadada case also shows its authorisation
     * dialog.
     */
    private void submitOrder(){
        loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white,"",false);
        FadadaManager.getInstance().loadOrders(this, orders.get(0).getId(), payBean!=null?payBean.getOrderIds():"",new FadadaManager.OrderCallback() {
            @Override
            public void onOrdersLoaded(ArrayList<Order> ordersData, PayBean payBeans) {
                submitPay();
            }

            @Override
            public void onFadadaRequired(Fadada fadada) {
                loadingDialog.dismiss();
                FadadaManager.getInstance().showAuthDialog(context,fadada,false);
            }

            @Override
            public void error(String error) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * moneyWeixinpay opens the password screen with 6 and request code 10110, and any other
     * channel with 7 and 10111. onActivityResult then maps 10110 to weixinpay and 10111 to alipay
     * for the external part of the payment.
     */
    private void payWithBalanceAndChannel() {
        Navigator.openPayPassword(context, orders.get(0).getPay_money(), payChannel == "moneyWeixinpay"?6:7, payChannel == "moneyWeixinpay"? 10110: 10111);
    }

    /**
     * Bond orders open the generic password screen with request code 10108, whose OK result only
     * closes this screen; other orders use the order-specific password screen with the first
     * order's id and the payBean.
     */
    private void payByOrder() {
        if (orderType==TYPE_BOND){
            Navigator.openPayPassword(context, orders.get(0).getPay_money(),4, 10108);
            return;
        }
        Navigator.openPayPasswordForOrder(context, orders.get(0).getId(), orders.get(0).getPay_money(),payBean);
    }

    /**
     * Ticks the box for the given channel, clears the others and then rewrites the bottom total. A
     * code outside the six known codes leaves the boxes unchanged but still reaches the total
     * branch at the end.
     */
    private void selectPayType(String type) {
        if (type.equals("money")){
            if (weixinCheck!=null){
                weixinCheck.setChecked(false);
            }
            if (alipayCheck!=null){
                alipayCheck.setChecked(false);
            }
            if (moneyCheck!=null){
                moneyCheck.setChecked(true);
            }
            if (answeixinCheck!=null){
                answeixinCheck.setChecked(false);
            }
            if (moneyWxCheck!=null){
                moneyWxCheck.setChecked(false);
            }
            if (moneyCheck!=null){
                moneyZfbCheck.setChecked(false);
            }
        }else if (type.equals("weixinpay")){
            if (weixinCheck!=null){
                weixinCheck.setChecked(true);
            }
            if (alipayCheck!=null){
                alipayCheck.setChecked(false);
            }
            if (moneyCheck!=null){
                moneyCheck.setChecked(false);
            }
            if (answeixinCheck!=null){
                answeixinCheck.setChecked(false);
            }
            if (moneyWxCheck!=null){
                moneyWxCheck.setChecked(false);
            }
            if (moneyCheck!=null){
                moneyZfbCheck.setChecked(false);
            }
        }else if (type.equals("alipay")){
            if (weixinCheck!=null){
                weixinCheck.setChecked(false);
            }
            if (alipayCheck!=null){
                alipayCheck.setChecked(true);
            }
            if (moneyCheck!=null){
                moneyCheck.setChecked(false);
            }
            if (answeixinCheck!=null){
                answeixinCheck.setChecked(false);
            }
            if (moneyWxCheck!=null){
                moneyWxCheck.setChecked(false);
            }
            if (moneyCheck!=null){
                moneyZfbCheck.setChecked(false);
            }
        }else if (type.equals("answeixinpay")){
            if (weixinCheck!=null){
                weixinCheck.setChecked(false);
            }
            if (alipayCheck!=null){
                alipayCheck.setChecked(false);
            }
            if (moneyCheck!=null){
                moneyCheck.setChecked(false);
            }
            if (answeixinCheck!=null){
                answeixinCheck.setChecked(true);
            }
            if (moneyWxCheck!=null){
                moneyWxCheck.setChecked(false);
            }
            if (moneyCheck!=null){
                moneyZfbCheck.setChecked(false);
            }
        }else if (type.equals("moneyWeixinpay")){
            if (weixinCheck!=null){
                weixinCheck.setChecked(false);
            }
            if (alipayCheck!=null){
                alipayCheck.setChecked(false);
            }
            if (moneyCheck!=null){
                moneyCheck.setChecked(false);
            }
            if (answeixinCheck!=null){
                answeixinCheck.setChecked(false);
            }
            if (moneyWxCheck!=null){
                moneyWxCheck.setChecked(true);
            }
            if (moneyCheck!=null){
                moneyZfbCheck.setChecked(false);
            }
        }else if (type.equals("moneyAlipay")){
            if (weixinCheck!=null){
                weixinCheck.setChecked(false);
            }
            if (alipayCheck!=null){
                alipayCheck.setChecked(false);
            }
            if (moneyCheck!=null){
                moneyCheck.setChecked(false);
            }
            if (answeixinCheck!=null){
                answeixinCheck.setChecked(false);
            }
            if (moneyWxCheck!=null){
                moneyWxCheck.setChecked(false);
            }
            if (moneyCheck!=null){
                moneyZfbCheck.setChecked(true);
            }
        }

        // Wallet-only payment shows the full amount; a payBean total replaces the first order's
        // amount.
        if (type.equals("money")){
            float payMoney=orders.get(0).getPay_money();
            barHintView.setText("合计：￥"+payMoney);
            if (payBean!=null){
                barHintView.setText("合计：￥"+payBean.getPayMoney());
            }
        }else if (type.equals("moneyWeixinpay")||type.equals("moneyAlipay")){
            float payMoney=orders.get(0).getPay_money();
            barHintView.setText("合计：￥"+(payMoney - walletMoney));
            if (payBean!=null){
                barHintView.setText("合计：￥"+(payBean.getPayMoney() - walletMoney));
            }
        }else{
            PayType payType = findPayType(type);
            float payMoney=orders.get(0).getPay_money();
            if (payBean!=null){
                payMoney=payBean.getPayMoney();
            }
            payMoney =payType!=null&&payType.getMoney()>0 ?payType.getMoney(): payMoney;
            barHintView.setText("合计：￥"+payMoney);
        }
    }

    /**
     * Linear search by name over payTypes. It returns null before the first config callback or
     * when no type has that name, and callers then fall back to the computed amount.
     */
    PayType findPayType(String code){
        for (PayType payType:payTypes){
            if (payType.getName().equals(code)){
                return payType;
            }
        }
        return null;
    }

    /**
     * Rebuilds the visible rows: the wallet row first, then one row per shown type. It picks a
     * default channel only when the shown list is non-empty, so with an empty list payChannel
     * keeps its earlier value.
     */
    private void setupPayTypes() {
        payShowWrap.removeAllViews();
        ViewGroup view = createPayTypeView("money");
        if (view!=null){
            payShowWrap.addView(view);
        }
        if (guaranteeCfg.getShowPayment()!=null && guaranteeCfg.getShowPayment().size()>0){
            for (int i = 0; i < guaranteeCfg.getShowPayment().size(); i++) {
                ViewGroup view1 = createPayTypeView(guaranteeCfg.getShowPayment().get(i).getName());
                if (view1!=null){
                    payShowWrap.addView(view1);
                }
            }
            // The default compares the balance with the first order's pay money only; for example,
            // a balance of 100 against 80 selects the wallet, and 50 against 80 selects the first
            // shown type.
            if (walletMoney>=orders.get(0).getPay_money()){
                selectPayType("money");
                payChannel="money";
            }else{
                selectPayType(guaranteeCfg.getShowPayment().get(0).getName());
                payChannel=guaranteeCfg.getShowPayment().get(0).getName();
            }
        }

        // Names that createPayTypeView does not know return null and add no row, so a list made
        // only of such names leaves payHideWrap empty while the button stays visible.
        if (guaranteeCfg.getHidePayment()!=null && guaranteeCfg.getHidePayment().size()>0){
            payHideWrap.removeAllViews();
            for (PayType payType:guaranteeCfg.getHidePayment()){
                ViewGroup view1 = createPayTypeView(payType.getName());
                if (view1!=null){
                    payHideWrap.addView(view1);
                }
            }
        }else{
            showOtherButton.setVisibility(View.GONE);
            payHideWrap.setVisibility(View.GONE);
        }
        showOtherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payHideWrap.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Inflates one row for a channel code and stores its check box in the matching field,
     * replacing any earlier reference, so selectPayType only affects the newest row of each kind.
     * It returns null for codes it does not know.
     */
    private ViewGroup createPayTypeView(String name) {
        if (name.equals("money")){
            //钱包支付
            ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.view_pay_type_money,null);
            moneyCheck = (CheckBox) viewGroup.findViewById(R.id.money_check);
            moneyWxCheck = (CheckBox) viewGroup.findViewById(R.id.money_wx_check);
            moneyZfbCheck = (CheckBox) viewGroup.findViewById(R.id.money_zfb_check);
            TextView moneyDetailView = viewGroup.findViewById(R.id.money_detail);
            moneyDetailView.setText("余额：￥"+walletMoney);
            float payMoney=orders.get(0).getPay_money();
            if (payBean!=null){
                payMoney=payBean.getPayMoney();
            }

            // Only the plain wallet box is shown; the mixed sub-rows are hidden, although their
            // check boxes are still stored. The click target is the pay_money child, not the whole
            // row.
            moneyCheck.setVisibility(View.VISIBLE);
            viewGroup.findViewById(R.id.money_wx_view).setVisibility(View.GONE);
            viewGroup.findViewById(R.id.money_zfb_view).setVisibility(View.GONE);
            viewGroup.findViewById(R.id.pay_money).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payChannel="money";
                    selectPayType(payChannel);
                }
            });
            return viewGroup;
        }else if (name.equals("weixinpay")){
            //微信支付
            ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.view_pay_type_weixin,null);
            weixinCheck=(CheckBox) view.findViewById(R.id.weixin_check);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payChannel="weixinpay";
                    selectPayType(payChannel);
                }
            });
            // A non-empty note2 is shown in red in place of note; without a matching pay type, the
            // layout's own text stays.
            PayType payType = findPayType(name);
            if (payType!=null){
                TextView viewWithTag = (TextView) view.findViewWithTag("txt");
                if (viewWithTag!=null){
                    if (StringUtils.isEmpty(payType.getNote2())){
                        viewWithTag.setText(payType.getNote());
                    }else{
                        viewWithTag.setText(payType.getNote2());
                        viewWithTag.setTextColor(Color.parseColor("#ff0000"));
                    }
                }
            }
            return view;
        }else if (name.equals("alipay")){
            //支付宝支付
            ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.view_pay_type_alipay,null);
            alipayCheck=(CheckBox) view.findViewById(R.id.alipay_check);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payChannel="alipay";
                    selectPayType(payChannel);
                }
            });
            PayType payType = findPayType(name);
            if (payType!=null){
                TextView viewWithTag = (TextView) view.findViewWithTag("txt");
                if (viewWithTag!=null){
                    if (StringUtils.isEmpty(payType.getNote2())){
                        viewWithTag.setText(payType.getNote());
                    }else{
                        viewWithTag.setText(payType.getNote2());
                        viewWithTag.setTextColor(Color.parseColor("#ff0000"));
                    }
                }
            }
            return view;
        }else if (name.equals("answeixinpay")){
            //微信支付
            ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.view_pay_type_anweixin,null);
            // This row sets no note text, unlike the weixinpay and alipay rows.
            answeixinCheck=(CheckBox) view.findViewById(R.id.anweixin_check);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payChannel="answeixinpay";
                    selectPayType(payChannel);
                }
            });
            return view;
        }
        return null;
    }

    /**
     * Continues the payment after the screens opened from here. lastRequestCode is recorded first
     * so that the requestPayInfo call from the following onResume can see it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lastRequestCode=requestCode;
        LogUtils.d(TAG,"requestCode = "+requestCode+" , resultCode = "+resultCode+" , data = "+data);
        // 10103 retries the password payment on OK and offers the set-password dialog again on any
        // other result.
        if (requestCode== 10103){
            if (resultCode==RESULT_OK){
                payByOrder();
            }else{
                showSetPasswordDialog();
            }
        }
        // After a 10102 OK, user info is refreshed before leaving, VIP orders go to the card
        // status screen and other orders go to the order detail.
        if (requestCode == 10102 && resultCode == RESULT_OK){
            requestPayInfo(new WalletRequests.SimpleCallback() {
                @Override
                public void success(String txt) {
                    if (orderType== TYPE_VIP){
                        Navigator.openVipCardStatus(context);
                    }else{
                        Navigator.openOrderDetail(context, orders.get(0).getId());
                    }
                    finish();
                }

                @Override
                public void error(String txt) {

                }
            });
        }

        if (resultCode == RESULT_OK ) {
            // 2019 marks the payment done for whoever started this screen, then refreshes and
            // routes by order type; bond orders just close.
            if (requestCode == 2019) {
                setResult(RESULT_OK);
                requestPayInfo(new WalletRequests.SimpleCallback() {
                    @Override
                    public void success(String txt) {
                        if (orderType== TYPE_VIP){
                            Navigator.openVipCardStatus(context);
                            finish();
                        }else if (orderType== TYPE_BOND){
                            finish();
                        }else{
                            Navigator.openOrderDetail(context, orders.get(0).getId());
                            finish();
                        }
                    }

                    @Override
                    public void error(String txt) {

                    }
                });
            } else if (requestCode == 10108) {
                finish();
            } else if (requestCode == 10110 || requestCode == 10111) {
                //钱包组合支付输入密码后，再走微信或支付宝支付
                String psw = data.getStringExtra("psw");
                payChannel = requestCode == 10110? "weixinpay": "alipay";
                doPay(psw,walletMoney);
            }
        }
    }

    /**
     * Every confirm starts from the FadadaManager order load, never directly from submitPay.
     */
    @OnClick({R.id.confirm})
    public void onConfirmClick(View view){
        submitOrder();
    }


    /**
     * Uses the first order's pay money as the default recharge amount, as the recharge dialog
     * does.
     */
    @OnClick(R.id.empty_money)
    public void onEmptyMoneyClick(View view){
        Navigator.openRechargeWithDefault(context,orders.get(0).getPay_money());
    }

    @ViewInject(R.id.empty_money) private ViewGroup emptyMoneyWrap;
    @ViewInject(R.id.normal_order_wrap) private ViewGroup normalOrderWrap;
    @ViewInject(R.id.simple_order_wrap) private ViewGroup simpleOrderWrap;
    @ViewInject(R.id.simple_order_title) private TextView simpleOrderTitle;
    @ViewInject(R.id.pic) private ImageView picView;
    @ViewInject(R.id.title) private TextView goodsTitleView;
    @ViewInject(R.id.price) private TextView priceView;
    @ViewInject(R.id.money_detail) private TextView moneyDetailView;
    @ViewInject(R.id.btn1) private TextView firstButton;
    @ViewInject(R.id.btn2) private TextView secondButton;
    @ViewInject(R.id.confirm) private TextView confirmButton;
    @ViewInject(R.id.bar_txt_hint) private TextView barHintView;

    /**
     * Asks before leaving; cancel only closes the dialog, and confirm finishes the screen.
     */
    @OnClick(R.id.finish)
    public void onFinish(View view){
        AlertDialog dialog = new AlertDialog(this);
        dialog.build();
        dialog.setMessage("确定放弃支付吗?");
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Runs on every return, including right after onCreate, so after a successful refresh init
     * runs a second time and pay types are fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestPayInfo(null);
    }

    /**
     * Injection must come first because init and the listeners below use the injected views.
     * context is assigned before init, because init and refreshPriceView use it for the request
     * and for Glide.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);

        ViewUtils.inject(this);
        rulesDialog = new AuctionRulesDialog(this);

        context = this;
        orders = (ArrayList<Order>) getIntent().getSerializableExtra("order");
        payBean= (PayBean) getIntent().getSerializableExtra("payBean");
        orderType = getIntent().getIntExtra(EXTRA_TYPE,0);
        // Without at least one order, a tip is shown and the screen finishes when it hides; init
        // is skipped.
        if (orders!=null&&orders.size()>0){
            init();
        }else{
            new LoadingDialog(this).showTipWithCallback(R.drawable.ic_alert_white,"获取支付信息错误",true, new LoadingDialog.OnHideListener() {
                @Override
                public void onHide() {
                    finish();
                }
            });
        }

        rulesDialog.setListener(new AuctionRulesDialog.AuctionRulesListener() {
            @Override
            public void onConfirm(String treaties_ids) {
                agreementCheck.setChecked(true);
            }
            @Override
            public void onError(String error) {
                agreementCheck.setChecked(true);
            }
        });

        agreementHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rulesDialog != null) {
                    rulesDialog.show();
                }
            }
        });
    }

    /**
     * Tells other screens to refresh after this one is gone, whether or not a payment happened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new EventBean(EventsEnum.REFRESH_FAST_ADD_AUCTION_ACTIVITY));
    }
}
