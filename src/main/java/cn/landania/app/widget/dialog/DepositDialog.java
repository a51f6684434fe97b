/*
 * Popup about a guarantee amount, in one of two forms fixed at construction. When a recharge is
 * needed it shows the hint text, a warning background and a red button. Otherwise it shows a
 * confirmation background and a yellow acknowledge button. The constructor stores the flag and the
 * amount, binds the views, sets the content and then calls updateHint, which writes to the bound
 * views. The main button calls the optional OnRechargeListener in both forms and then dismisses;
 * close only dismisses.
 */
package cn.landania.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;

import cn.landania.app.util.TextViewUtils;

public class DepositDialog extends Dialog {
    private View contentView;
    private Context context;

    @BindView(R.id.guarantee_amount_tv)
    TextView guaranteeAmountTv;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.close)
    View closeView;
    @BindView(R.id.recharge_btn)
    TextView rechargeBtn;

    /**
     * Set once in the constructor and never changed; it decides which of the two forms updateHint
     * applies.
     */
    private boolean needRecharge;
    private String amount;

    public interface OnRechargeListener {
        void onRecharge();
    }

    private OnRechargeListener listener;

    /**
     * May be set any time before the button is pressed; with no listener the button only
     * dismisses.
     */
    public void setOnRechargeListener(OnRechargeListener listener) {
        this.listener = listener;
    }

    public DepositDialog(Context context, boolean need, String amount) {
        super(context, R.style.dialogTransparent);

        this.context = context;

        this.needRecharge = need;

        this.amount = amount;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_deposit, null);
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        builder.create();
        this.setContentView(contentView);
        // Runs after ButterKnife.bind, so bg, hint, guaranteeAmountTv and rechargeBtn are already
        // non-null.
        updateHint();
    }

    private void updateHint() {
        if (needRecharge) {
            bg.setImageResource(R.drawable.ic_bg_hint);
            hint.setVisibility(View.VISIBLE);
            // amount goes into the deposit_hit format string here and into deposit_hit1 in the
            // other branch.
            TextViewUtils.setFormattedText(context, guaranteeAmountTv, R.string.deposit_hit,
                    amount);
            rechargeBtn.setBackgroundResource(R.drawable.btn_red_gradual);
            rechargeBtn.setText("去充值");
        } else {
            bg.setImageResource(R.drawable.ic_bg_hint_ok);
            hint.setVisibility(View.GONE);
            TextViewUtils.setFormattedText(context, guaranteeAmountTv, R.string.deposit_hit1,
                    amount);
            rechargeBtn.setBackgroundResource(R.drawable.common_btn_yellow);
            rechargeBtn.setText("我知道了");
        }
    }

    @OnClick({R.id.close, R.id.recharge_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.recharge_btn:
                // The listener runs whatever needRecharge is, so a caller that only wants the
                // recharge case has to tell the two forms apart itself.
                if (listener != null) {
                    listener.onRecharge();
                }
                // Dismiss follows the callback whether or not a listener was set.
                dismiss();
                break;
        }
    }


}
