/*
 * Builds the header shown above the deposit list by inflating activity_deposit_header into a
 * detached rootView and binding its widgets with ButterKnife. bindData fills the amount, hint
 * texts and button visibility for the security deposit (type 0) or for any other type. The two
 * buttons open the recharge screen or the pay-password screen, the latter with request code 10109,
 * which DepositActivity checks in onActivityResult. Callers add getView() to a layout, not this
 * View itself.
 */
package cn.landania.app.ui.branch.wallet;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.Navigator;

public class DepositHeadView extends View {
    private static final String TAG = "InAuctionHeadView";

    @BindView(R.id.money)
    TextView moneyTv;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.hint2)
    TextView hint2;
    @BindView(R.id.hint3)
    TextView hint3;
    @BindView(R.id.pay_bond_but)
    Button pay_bond_but;
    @BindView(R.id.reflected_in_wallet_but)
    Button reflected_in_wallet_but;

    private Context context;
    private Activity activity;
    private View rootView;
    private int type;
    //user数据
    private User user;

    /**
     * Called with true when the loaded list is empty; GONE also removes the label's space from the
     * layout.
     */
    public void setBalanceLabelHidden(boolean hidden) {
        hint2.setVisibility(hidden ? GONE : VISIBLE);
    }

    public DepositHeadView(Context context) {
        super(context);
        this.context = context;
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
        // Inflating with a null parent leaves rootView detached, so its root layout parameters are
        // dropped until a caller adds it.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_deposit_header, null);
        ButterKnife.bind(this, rootView);
        initViews();
    }

    private void initViews() {
    }


    /**
     * 绑定数据
     */
    public void bindData(User user, int type) {
        this.type = type;
        // A null user leaves all texts and buttons unchanged but still updates type.
        if (null != user) {
            this.user = user;
            if(type == 0) {
                moneyTv.setText(String.valueOf(user.getCash_deposit()));
                hint.setText("*用户必须缴纳保证金，才能进行送拍。");
                hint2.setText("送拍保证金(元)");
                hint3.setText("送拍保证金明细");
                // Any positive deposit shows only the move-to-wallet button; zero or less shows
                // only the pay button.
                if (user.getCash_deposit() > 0) {
                    pay_bond_but.setVisibility(GONE);
                    reflected_in_wallet_but.setVisibility(VISIBLE);
                } else {
                    pay_bond_but.setVisibility(VISIBLE);
                    reflected_in_wallet_but.setVisibility(GONE);
                }
            }else{
                moneyTv.setText(String.valueOf(user.getFrozen_money()));
                hint.setText("*若卖家不履行拍卖承诺，优选网将扣除卖家*%的押金。");
                hint2.setText("我的拍卖保证金(元)");
                hint3.setText("拍卖保证金明细");
                pay_bond_but.setVisibility(GONE);
                reflected_in_wallet_but.setVisibility(GONE);
            }
        }
    }

    public View getView() {
        return rootView;
    }

    @OnClick({R.id.pay_bond_but,R.id.reflected_in_wallet_but})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_bond_but: //缴纳保证金
                Navigator.openRechargeWithType(context, 0.0F, 2,0);
                break;
            case R.id.reflected_in_wallet_but: //已反映至我的钱包
                // user stays null until bindData has run with a user, so the click does nothing
                // before then; the current cash deposit is passed as the amount.
                if (null != user) {
                    Navigator.openPayPassword(context,user.getCash_deposit(),5,10109);
                }
                break;
        }
    }
}
