/*
 * Asks the user to confirm settling an amount and sends the request through WalletRequests.settle.
 * showSettlement stores the amount, displays it and shows the dialog. The confirm button sends
 * that stored amount as a string, and the dialog is dismissed once settle has been called. The
 * callback shows a failure or success toast and, on success only, calls the optional
 * OnSettlementListener.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;

import cn.landania.app.ui.utils.WalletRequests;
import androidx.appcompat.app.AppCompatActivity;
import app.common.ToastUtils;

public class SettlementDialog extends Dialog {

    private View contentView;

    @BindView(R.id.settlementMoney)
    TextView settlementMoney;

    private Activity activity;
    /**
     * Written by showSettlement and read on confirm; if showSettlement was never called, the float
     * default 0 is sent as "0.0".
     */
    float money;

    public interface OnSettlementListener {
        void onSettled();
    }

    private OnSettlementListener listener;

    public SettlementDialog(Activity activity) {
        super(activity, R.style.dialogTransparent);
        this.activity = activity;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_settlement, null);
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        builder.create();
        this.setContentView(contentView);
    }

    public void showSettlement(float money) {
        this.money = money;
        // String.valueOf prints a float such as 12.5 as 12.5 and 10 as 10.0; the same string is
        // what gets sent on confirm.
        settlementMoney.setText(String.valueOf(money));
        show();
    }

    public void setOnSettlementListener(OnSettlementListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.close, R.id.settlementMoney_but})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settlementMoney_but:
                WalletRequests.settle(activity,  String.valueOf(money), new WalletRequests.Callback() {
                    @Override
                    public void error(String message) {
                        // The callbacks cast activity to AppCompatActivity, which throws
                        // ClassCastException for a plain Activity.
                        ToastUtils.showFailureAutoHide((AppCompatActivity) activity, message);
                    }

                    @Override
                    public void success(String message) {
                        // listener is read only when success runs, not when confirm is pressed.
                        if (listener != null) {
                            listener.onSettled();
                        }
                        ToastUtils.showSuccessAutoHide((AppCompatActivity) activity, message);
                    }
                });
                break;
        }
        // Both buttons dismiss; for confirm this runs after settle has been called.
        dismiss();
    }
}
