/*
 * Non-cancelable dialog that shows a message and one action button whose label decides what a tap
 * does: open phone binding, open a payment for the stored deposit, or open the identity screen.
 * showMessage picks the label from keywords in the message. Every branch except payment finishes
 * the hosting activity, and setDeposit must be called before a payment for the amount to be set.
 */
package cn.landania.app.ui.branch.auction.identification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.Order;
import cn.landania.app.ui.BindMobileActivity;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.util.CommonUtils;

import java.util.ArrayList;

public class IdentificationDialog extends Dialog {
    private Context context;
    private Activity activity;
    private View contentView;
    private Dialog dialog;
    private float deposit;
    @BindView(R.id.text)
    TextView text;//确认文本
    @BindView(R.id.release_but)
    TextView releaseBut;//立即发布

    public IdentificationDialog(Context context) {
        super(context);
        this.context = context;
        // The context must be an Activity, otherwise this cast fails; both buttons may finish that
        // activity.
        this.activity = (Activity) context;
        this.dialog = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.SelectTipDialogStyle);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_identification, null);
        ButterKnife.bind(this, contentView);
        // Back presses and outside taps don't dismiss it, so the user must choose one of the two
        // buttons.
        setCancelable(false);
        dialog = builder.create();
        setContentView(contentView);
    }

    public float getDeposit() {
        return deposit;
    }

    /**
     * Only -3 and -4 change the label and show the dialog; any other status just makes the button
     * visible.
     */
    public void showAction(int status) {
        releaseBut.setVisibility(View.VISIBLE);
        switch (status) {
            case -3:
                releaseBut.setText("前往绑定手机");
                show();
                break;
            case -4:
                releaseBut.setText("前往支付");
                show();
                break;
        }
    }

    public void showMessage(String msg) {
        text.setText(msg);
        // A message about phone binding selects the bind action, otherwise one mentioning the
        // deposit selects payment; anything else shows with the label unchanged.
        if (CommonUtils.contains(msg, "绑定手机")) {
            showAction(-3);
        } else if (CommonUtils.contains(msg, "保证金")) {
            showAction(-4);
        } else {
            show();
        }
    }

    public void setDeposit(float sendNeedDeposit) {
        this.deposit = sendNeedDeposit;
    }

    @OnClick({R.id.close, R.id.release_but})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close://取消
                dismiss();
                activity.finish();
                break;
            case R.id.release_but://立即发布
                dismiss();
                // The branch is chosen from the label set by showAction, so those labels and these
                // checks must stay in step.
                if (CommonUtils.contains(releaseBut.getText().toString(), "前往绑定手机")) {
                    Intent intent = new Intent(context, BindMobileActivity.class);
                    context.startActivity(intent);
                    activity.finish();
                } else if (CommonUtils.contains(releaseBut.getText().toString(), "前往支付")) {
                    ArrayList<Order> orderList = new ArrayList<>();
                    Order order = new Order();
                    // A single order whose amount is the deposit from setDeposit, or 0 if it was
                    // never set.
                    order.setPay_money(getDeposit());
                    orderList.add(order);
                    Navigator.openOrderPay(context, orderList, 4);
                } else {
                    // Any label other than the OK text opens the identity screen before finishing.
                    if (!releaseBut.getText().toString().equals("确定")) {
                        Intent intent = new Intent(context, IdentificationActivity.class);
                        context.startActivity(intent);
                    }
                    activity.finish();
                }
                break;
        }
    }
}
