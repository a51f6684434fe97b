/*
 * Screen that creates a payment order, launches the matching payment channel and reports the
 * outcome. initView reads amounts and ids from the Intent and asks UnionPayHelper.createPayOrder
 * for a URL and trade id. It then routes by payType either to the payment plugin's sendPayRequest
 * or to a web page. Results can come back four ways: the plugin listener (onPayResult), query
 * parameters on the launching Intent's data Uri (handleIntentResult, called from onCreate),
 * onActivityResult extras, and a UNION_PAY_CARD_RETURN event that queries the status by tradeId.
 * The toast helpers post UNION_PAY_ZFB_OK or UNION_PAY_ZFB_FAIL and finish the activity once the
 * toast is dismissed.
 */
package cn.landania.app.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.PayBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;

import com.tellevik.upbc.cashier.TellevikPayChannel;
import com.tellevik.upbc.cashier.TellevikPayListener;
import com.tellevik.upbc.cashier.TellevikPayPlugin;
import com.tellevik.upbc.cashier.TellevikPayRequest;
import com.tellevik.upbc.cashier.TellevikPayResult;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.LogUtils;
import com.tellevik.upbc.cashier.c6.o2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.Nullable;
import app.common.ToastUtils;
import com.hjq.xtoast.XToast;
import com.talnovik.base.base.BaseActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class UnionPayActivity extends BaseActivity {

    @BindView(R.id.title_title)
    TextView titleTV;

    /**
     * Amount from the "Money" extra; it is 0 when the extra is absent.
     */
    float money;
    PayBean payBean;
    int bizId;
    private String payType;
    String rechargeType;
    String extraValue;
    float walletMoney;
    int rechargeId;
    private static final String TAG = "UnionPayActivity";
    //错误码对应的提示信息
    HashMap<String, String> messageMap = new HashMap<String, String>();

    // 交易流水号
    private String tradeId = "";

    // 订单状态
    final String successStatus = "SUCCESS";
    /**
     * Compared with the plugin result's status in onPayResult, together with successStatus; any
     * other status string is ignored.
     */
    final String failureStatus = "FAILURE";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_union_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        titleTV.setText(getString(R.string.paying));
        // The guard matters because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TellevikPayPlugin.uploadLog(mContext);
        // Missing float and int extras fall back to 0, and missing string extras come back as
        // null.
        money = getIntent().getFloatExtra("Money", 0f);
        payType = getIntent().getStringExtra("payType");
        rechargeId = getIntent().getIntExtra("", 0);
        rechargeType = getIntent().getStringExtra("extraRechargeType");
        payBean = (PayBean) getIntent().getSerializableExtra("payBean");
        extraValue = getIntent().getStringExtra("");
        walletMoney = getIntent().getFloatExtra("walletMoney", 0f);
        bizId = getIntent().getIntExtra("", 0);
        initMessageMap();
        // onOrderCreated stores the trade id before launching anything, because queryPayResult
        // needs it later. If a card-return event arrives before an order exists, queryPayResult
        // goes straight to the failure toast.
        UnionPayHelper.createPayOrder(mContext, money, rechargeId, bizId, payBean, walletMoney, extraValue, payType, rechargeType, new UnionPayHelper.PayOrderCallback() {
            @Override
            public void onOrderCreated(String url, String newTradeId) {
                tradeId = newTradeId;
                LogUtils.e(TAG, "mPayType = " + payType);
                LogUtils.e(TAG, url + ",tradeId = " + newTradeId);
                try {
                    // A null payType throws inside this try and ends in the failure toast. A value
                    // outside these four does nothing.
                    if (payType.equals("alipay2")) {
                        startPay(url, TellevikPayChannel.ALIPAY);
                    } else if (payType.equals("weixinpay2")) {
                        startPay(url, TellevikPayChannel.WXPAY);
                    } else if (payType.equals("cuppay2")) {
                        startPay(url, TellevikPayChannel.CUPPAY);
                    } else if (payType.equals("cardpay2")) {
                        // This path opens a web page and attaches no plugin listener, so
                        // onPayResult is never called for it.
                        Navigator.openWebPage(mContext, url, "");
                    }
                } catch (Exception e) {
                    // Any exception while dispatching leads to the failure toast, which in turn
                    // finishes the activity.
                    showFailToast("\u652f\u4ed8\u5f02\u5e38\uff0c\u8bf7\u5c1d\u8bd5\u5176\u4ed6\u65b9\u5f0f\u652f\u4ed8", null);
                }
            }

            @Override
            public void error(String msg) {
                showFailToast(msg, null);
            }
        });
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        // With no trade id there is nothing to query, so the failure path runs at once.
        if (tradeId == null || tradeId.isEmpty()) {
            showFailToast("", null);
            return;
        }
        // The loading toast is handed to the result helpers so they can replace it with the
        // outcome.
        XToast toast = ToastUtils.showLoading(mContext);
        UnionPayHelper.queryPayStatus(mContext, tradeId, new UnionPayHelper.QueryResultCallback() {
            @Override
            public void error(String msg) {
                toast.cancel();
                showFailToast(msg, toast);
            }

            @Override
            public void success(String isPayOk) {
                // Success needs a non-empty result other than "0". For example, "1" gives success,
                // while "0", an empty string or null gives failure.
                if ((isPayOk != null && !isPayOk.isEmpty()) && !isPayOk.equals("0")) {
                    showSuccessToast("", toast);
                } else {
                    showFailToast("", toast);
                }
            }
        });
    }

    /**
     * 进行银联支付
     */
    private void startPay(final String chnlUrl, final TellevikPayChannel payChannel) {
        try {
            // Forwards each plugin callback to onPayResult.
            TellevikPayListener tellevikPayListener = (tellevikPayChannel, tellevikPayResult, s) -> onPayResult(tellevikPayChannel, tellevikPayResult, s);

            TellevikPayRequest tellevikPayRequest = new TellevikPayRequest();
            // 支付地址
            tellevikPayRequest.chnlUrl = chnlUrl;

            // 设置支付渠道
            tellevikPayRequest.payChannel = payChannel;

            // 拉起支付
            TellevikPayPlugin.sendPayRequest(mContext, tellevikPayRequest, tellevikPayListener);
        } catch (Exception e) {
        }
    }

    private void onPayResult(TellevikPayChannel tellevikPayChannel, TellevikPayResult tellevikPayResult, String errMsg) {
        // Failure shows the plugin's message. Success on ALIPAY or WXPAY finishes at once with no
        // toast or event. Success on CUPPAY does nothing here.
        if (tellevikPayResult.getStatus().equals(failureStatus)) {
            showFailToast(errMsg, null);
        } else if (tellevikPayResult.getStatus().equals(successStatus)) {
            if (tellevikPayChannel.equals(TellevikPayChannel.ALIPAY)) {
                finish();
            }
            if (tellevikPayChannel.equals(TellevikPayChannel.WXPAY)) {
                finish();
            }
        }
    }

    /**
     * When o2.a returns true for this message, nothing follows: no toast, no event and no finish.
     * runOnUiThread lets the helper be called from any thread.
     */
    private void showFailToast(String msg, XToast toast) {
        if (o2.a(mContext, msg)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showFailureAutoHide(mContext, toast, msg).setOnToastLifecycle(new XToast.OnLifecycle() {
                    @Override
                    public void onDismiss(XToast<?> toast) {
                        XToast.OnLifecycle.super.onDismiss(toast);
                        EventBus.getDefault().post(new EventBean(EventsEnum.UNION_PAY_ZFB_FAIL));
                        finish();
                    }
                });
            }
        });
    }

    private void showSuccessToast(String msg, XToast toast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ToastUtils.showSuccessAutoHide(mContext, toast, msg).setOnToastLifecycle(new XToast.OnLifecycle() {
                    @Override
                    public void onDismiss(XToast<?> toast) {
                        XToast.OnLifecycle.super.onDismiss(toast);
                        EventBus.getDefault().post(new EventBean(EventsEnum.UNION_PAY_ZFB_OK));
                        finish();
                    }
                });
            }
        });

    }

    /**
     * 通过错误码找到对应的错误消息
     *
     * @param code 错误code
     */
    private String getMessageByCode(String code) {
        // Non-empty codes are trimmed, so " 1000 " looks up "1000". A null code stays null, and
        // HashMap.get(null) returns null, which gives the empty result below.
        code = !TextUtils.isEmpty(code) ? code.trim() : code;
        String message = messageMap.get(code);
        // An unknown code and a code mapped to an empty message both return an empty string.
        if (TextUtils.isEmpty(message)) {
            return "";
        } else {
            return message;
        }
    }

    private void initMessageMap() {
        messageMap.put("0000", "\u652f\u4ed8\u8bf7\u6c42\u53d1\u9001\u6210\u529f\u3002\u5546\u6237\u8ba2\u5355\u662f\u5426\u6210\u529f\u652f\u4ed8\u5e94\u8be5\u4ee5\u5546\u6237\u540e\u53f0\u6536\u5230\u652f\u4ed8\u7ed3\u679c\u3002");
        messageMap.put("1000", "\u7528\u6237\u53d6\u6d88\u652f\u4ed8");
        messageMap.put("1001", "");
        messageMap.put("1002", "");
        messageMap.put("1003", "");
        messageMap.put("2001", "\u8ba2\u5355\u5904\u7406\u4e2d\uff0c\u652f\u4ed8\u7ed3\u679c\u672a\u77e5(\u6709\u53ef\u80fd\u5df2\u7ecf\u652f\u4ed8\u6210\u529f)\uff0c\u8bf7\u901a\u8fc7\u540e\u53f0\u63a5\u53e3\u67e5\u8be2\u8ba2\u5355\u72b6\u6001");
        messageMap.put("2002", "");
        messageMap.put("2003", "");
        messageMap.put("9999", "\u5176\u4ed6\u652f\u4ed8\u9519\u8bef");
    }

    /**
     * 输出支付结果
     *
     * @param tellevikPayChannel 支付渠道
     * @param tellevikPayResult  支付结果
     * @param errMsg          附加信息
     */
    private void logPayResult(final TellevikPayChannel tellevikPayChannel, final TellevikPayResult tellevikPayResult, final String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.log("tellevikPayChannel =" + tellevikPayChannel + " tellevikPayResult =" + tellevikPayResult + "" + errMsg);
            }
        });
    }

    @OnClick({R.id.title_left})
    public void onClick(View view) {
        // Only the title_left view is handled; it closes the screen without reporting any result.
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getEvent() == EventsEnum.UNION_PAY_CARD_RETURN) {
            queryPayResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so this destroyed instance stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付页面返回处理
        if (data != null && data.getExtras() != null) {
            String msg = "";
            String pay_result = data.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(pay_result)) {
                msg = "";
                showSuccessToast("", null);
            } else if ("fail".equalsIgnoreCase(pay_result)) {
                msg = "";
                showFailToast("", null);
            } else if ("cancel".equalsIgnoreCase(pay_result)) {
                msg = "";
                showFailToast("", null);
            }
            msg.concat("");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs on every creation, including a normal launch. handleIntentResult is called after
        // super.onCreate so the activity is set up before any toast is shown.
        super.onCreate(savedInstanceState);
        // 处理支付应用回跳的 intent
        handleIntentResult();
    }

    /**
     * 处理intent回调
     */
    private void handleIntentResult() {
        if (getIntent() != null) {
            try {
                // An Intent with no data Uri, or a Uri without errCode, throws inside this try and
                // is ignored. An errCode of "0000" shows success with errStr, and any other code
                // shows failure.
                Uri uri = getIntent().getData();
                String errCode = uri.getQueryParameter("errCode");// 错误码
                String errStr = uri.getQueryParameter("errStr");// 错误原因

                if (errCode.equals("0000")) {
                    showSuccessToast(errStr, null);
                } else {
                    showFailToast(errStr, null);
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }
}
