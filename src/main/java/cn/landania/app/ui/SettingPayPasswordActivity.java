/*
 * Collects a payment password in a GridPasswordView and, when input finishes, performs the
 * operation chosen by the EXTRA_TYPE extra. These are paying an order, confirming receipt,
 * withdrawing, or moving money between wallet and deposit; for the two external payment types it
 * just hands the password back. onCreate reads the order id, amount, type and PayBean from the
 * intent and calls init only for accepted combinations. Because init is what attaches the input
 * listener through resetPasswordInput, rejected parameters leave the grid inert and end in a
 * failure tip. Server-backed types show a spinner, then a result tip whose hide callback either
 * finishes with RESULT_OK or clears the grid so the user can try again.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.bean.PayBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 输入支付密码的activity
 * 点击返回按钮或参数无效时，结果为RESULT_CANCELED
 * 操作成功时，结果为RESULT_OK
 */
public class SettingPayPasswordActivity extends BaseActivity {

    /**
     * The activity itself; the listener callbacks cast it to Activity for dialogs and request
     * helpers.
     */
    private Context context = this;
    private static final String TAG = "SettingPayPasswordActivity";

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.title)
    private TextView titleText;

    @ViewInject(R.id.password)
    private GridPasswordView passwordView;

    /**
     * EXTRA_TYPE is the intent key for one of the TYPE_ values below. PSW is the result-extra key
     * under which the external payment types return the entered password.
     */
    public static final String EXTRA_TYPE = "extraPayType";
    public static final String PSW = "psw";

    /**
     * A missing EXTRA_TYPE reads as 0, which matches none of these values.
     */
    public static final int TYPE_PAY = 1;
    public static final int TYPE_CONFIRM = 2;
    public static final int TYPE_WITHDRAW = 3;
    public static final int TYPE_PAY_BOND = 4;  // 钱包转入保证金
    public static final int TYPE_BOND_TO_WALLET = 5;  // 保证金转钱包
    public static final int TYPE_PAY_MONEY_WX = 6;  // 微信支付
    public static final int TYPE_PAY_MONEY_ZFB = 7;  // 支付宝支付

    /**
     * Set once in onCreate and read by onInputFinish to pick the branch.
     */
    private int payType = 0;

    /**
     * onCreate overwrites this with the "payBean" extra, which makes it null when the caller sends
     * none; only the order-payment branch passes it on.
     */
    private PayBean payBean = new PayBean();

    @Override
    @SuppressLint("LongLogTag")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pay_password);
        ViewUtils.inject(this);
        // Missing extras default to 0 for the id, the amount and the type.
        orderId = getIntent().getIntExtra("id", 0);
        money = getIntent().getFloatExtra("money", 0);
        payType = getIntent().getIntExtra(EXTRA_TYPE, 0);

        money = getIntent().getFloatExtra("money", 0);
        payBean = (PayBean) getIntent().getSerializableExtra("payBean");
        if (payBean != null) {
            String payBeanText = "payBean = " + payBean.toString();
        }

        // The four wallet and external types need no order id. Any other nonzero type needs a
        // nonzero order id. Example: type 4 with id 0 calls init, type 2 with id 15 calls init,
        // and type 2 with id 0 shows the failure tip.
        if (payType == TYPE_PAY_BOND || payType == TYPE_BOND_TO_WALLET
                || payType == TYPE_PAY_MONEY_WX || payType == TYPE_PAY_MONEY_ZFB) {
            init();
        } else if (payType != 0 && orderId != 0) {
            init();
        } else {
            // init is skipped, so no listener is attached; when the tip hides, the screen ends
            // with RESULT_CANCELED.
            LoadingDialog alertDIalog = new LoadingDialog((Activity) context);
            alertDIalog.showTipWithCallback(R.drawable.ic_alert_white, "\u652f\u4ed8\u5931\u8d25", true, new LoadingDialog.OnHideListener() {
                @Override
                public void onHide() {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any soft keyboard the grid opened before the window goes away.
        hideKeyboard();
    }

    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        // Leaving by the back button always reports RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * The "money" extra, passed unchanged to the pay, withdraw and transfer calls.
     */
    private float money;
    /**
     * The "id" extra, used by the pay, confirm and withdraw calls and by onCreate's validity
     * check.
     */
    private int orderId;

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while no decor view exists, and then there is no window token
        // to hide from.
        if (getWindow().peekDecorView() != null) {
            imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 处理支付密码的输入回调
     */
    private GridPasswordView.OnPasswordChangedListener passwordListener = new GridPasswordView.OnPasswordChangedListener() {
        // Nothing happens per keystroke; only completed input triggers a request.
        @Override
        public void onTextChanged(String pwdStr) {

        }

        // Exactly one branch runs per payType. A nonzero type outside 1 to 7 can pass onCreate's
        // order-id check but matches no branch here, so finishing the input does nothing.
        @Override
        public void onInputFinish(final String pwdStr) {

            if (payType == TYPE_PAY) {
                // The spinner is dismissed explicitly in both callbacks before the result tip is
                // created.
                final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "\u6b63\u5728\u4ed8\u6b3e", false);
                // On success, the tip's hide callback sets RESULT_OK and finishes. On error, the
                // server's text is shown and hiding clears the grid for another attempt. onOrders
                // and onOrder belong to the OrderCallBack interface and do nothing here.
                ServerApi.OrderApi.payOrder((Activity) context, orderId, payBean, money, pwdStr, new ServerApi.OrderCallBack() {
                    @Override
                    public void success(String content) {
                        loadingDialog.dismiss();

                        final LoadingDialog alertDialog = new LoadingDialog((Activity) context);
                        alertDialog.showTipWithCallback(R.drawable.ic_success_white, "\u4ed8\u6b3e\u6210\u529f", true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void error(String error) {
                        loadingDialog.dismiss();

                        final LoadingDialog alertDialog = new LoadingDialog((Activity) context);
                        alertDialog.showTipWithCallback(R.drawable.ic_alert_white, error, true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                resetPasswordInput();
                            }
                        });
                    }

                    @Override
                    public void onOrders(ArrayList<Order> orderArrayList) {

                    }

                    @Override
                    public void onOrder(Order order) {

                    }
                });
            } else if (payType == TYPE_CONFIRM) {
                final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "\u6b63\u5728\u786e\u8ba4\u6536\u8d27", false);
                // Confirming receipt sends only the order id and password, with no amount or
                // PayBean.
                ServerApi.OrderApi.confirmReceipt((Activity) context, orderId, pwdStr, new ServerApi.OrderCallBack() {
                    @Override
                    public void success(String content) {
                        loadingDialog.dismiss();

                        final LoadingDialog alertDialog = new LoadingDialog((Activity) context);
                        alertDialog.showTipWithCallback(R.drawable.ic_success_white, "\u786e\u8ba4\u6536\u8d27\u6210\u529f", true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void error(String error) {
                        loadingDialog.dismiss();

                        final LoadingDialog alertDialog = new LoadingDialog((Activity) context);
                        alertDialog.showTipWithCallback(R.drawable.ic_alert_white, error, true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                resetPasswordInput();
                            }
                        });
                    }

                    @Override
                    public void onOrders(ArrayList<Order> orderArrayList) {

                    }

                    @Override
                    public void onOrder(Order order) {

                    }
                });
            } else if (payType == TYPE_WITHDRAW) {
                final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "\u6b63\u5728\u4ed8\u6b3e", false);
                // Withdrawal passes the password, the amount and orderId; the success and error
                // handling matches the order-payment branch.
                WalletRequests.withdrawMoney((Activity) context, pwdStr, money, orderId, new WalletRequests.SimpleCallback() {
                    @Override
                    public void success(String content) {
                        loadingDialog.dismiss();

                        final LoadingDialog alertDialog = new LoadingDialog((Activity) context);
                        alertDialog.showTipWithCallback(R.drawable.ic_success_white, "\u60a8\u7684\u63d0\u73b0\u5df2\u63d0\u4ea4\u5ba1\u6838", true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void error(String error) {
                        loadingDialog.dismiss();

                        final LoadingDialog alertDialog = new LoadingDialog((Activity) context);
                        alertDialog.showTipWithCallback(R.drawable.ic_alert_white, error, true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                resetPasswordInput();
                            }
                        });
                    }
                });
            } else if (payType == TYPE_PAY_BOND) {  // 支付保证金
                final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "\u6b63\u5728\u4ed8\u6b3e", false);
                // The direction string tells transferMoney which way to move the amount:
                // "moneyToCashDeposit" here and "cashDepositToMoney" in the next branch, with
                // identical password and amount handling.
                WalletRequests.transferMoney((Activity) context, pwdStr, money, "moneyToCashDeposit", new WalletRequests.SimpleCallback() {
                    @Override
                    public void success(String content) {
                        loadingDialog.dismiss();

                        final LoadingDialog alertDialog = new LoadingDialog((Activity) context);
                        alertDialog.showTipWithCallback(R.drawable.ic_success_white, "\u4ed8\u6b3e\u6210\u529f", true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void error(String error) {
                        loadingDialog.dismiss();

                        final LoadingDialog alertDialog = new LoadingDialog((Activity) context);
                        alertDialog.showTipWithCallback(R.drawable.ic_alert_white, error, true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                resetPasswordInput();
                            }
                        });
                    }
                });
            } else if (payType == TYPE_BOND_TO_WALLET) {
                final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "\u6b63\u5728\u8f6c\u5230\u94b1\u5305", false);
                // Reverse transfer, from deposit back to wallet; only the direction string and the
                // tip texts differ from the branch above.
                WalletRequests.transferMoney((Activity) context, pwdStr, money, "cashDepositToMoney", new WalletRequests.SimpleCallback() {
                    @Override
                    public void success(String content) {
                        loadingDialog.dismiss();

                        final LoadingDialog alertDialog = new LoadingDialog((Activity) context);
                        alertDialog.showTipWithCallback(R.drawable.ic_success_white, "\u8f6c\u51fa\u6210\u529f", true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void error(String error) {
                        loadingDialog.dismiss();

                        final LoadingDialog alertDialog = new LoadingDialog((Activity) context);
                        alertDialog.showTipWithCallback(R.drawable.ic_alert_white, error, true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                resetPasswordInput();
                            }
                        });
                    }
                });
            } else if (payType == TYPE_PAY_MONEY_WX || payType == TYPE_PAY_MONEY_ZFB) {  // 将密码返回给调用方
                // No server call is made: the entered password goes back under PSW with RESULT_OK
                // for the caller to use.
                Intent intent = new Intent();
                intent.putExtra(PSW, pwdStr);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    };

    /**
     * Called from onCreate only for accepted parameters; sets the title and arms the grid.
     */
    public void init() {
        titleView.setText(getString(R.string.setting_input_pay_password_title));
        resetPasswordInput();
    }

    /**
     * Clears any entered digits and attaches the listener again. It runs at start and after every
     * error tip, so each retry begins with an empty grid.
     */
    private void resetPasswordInput() {
        titleText.setText("\u8f93\u5165\u652f\u4ed8\u5bc6\u7801");
        passwordView.clearPassword();
        passwordView.setOnPasswordChangedListener(passwordListener);
    }
}
