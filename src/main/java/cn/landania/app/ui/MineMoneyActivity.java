/*
 * Shows the wallet: the balance, the frozen amount, and a label that depends on the pay_pwd value.
 * Its buttons open the withdraw, recharge, detail, bank card, deposit and payment password screens
 * through Navigator. iniView fills the views from the cached user in mApp. It runs once in
 * onCreate and again after each successful refreshUserInfo started in onResume, so the figures
 * update each time the screen comes back to the front. The password and deposit actions send a
 * user who is not logged in to the login flow first.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.WalletRequests;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MineMoneyActivity extends BaseActivity {

    @ViewInject(R.id.title_title) private TextView titleView;
    @ViewInject(R.id.title_edit) private TextView editView;
    @ViewInject(R.id.money) private TextView moneyView;
    @ViewInject(R.id.paySecretTip) private TextView paySecretTipView;

    /**
     * Set in onCreate before init runs, because the click listeners and the Navigator calls use
     * it.
     */
    private Context context;

    private void refreshAccount() {
        WalletRequests.refreshUserInfo(this, new WalletRequests.SimpleCallback() {
            @Override
            public void success(String txt) {
                // Redraws from the refreshed cached user. The error callback does nothing, so the
                // values already on screen stay.
                iniView();
            }

            @Override
            public void error(String txt) {

            }
        });
    }

    private void iniView() {
        // The whole body is in one try block, so any exception, such as a missing cached user,
        // skips the remaining lines. The views not yet set keep what they showed before.
        try{
            titleView.setText(getString(R.string.mine_money));
            editView.setText("提现规则");
            editView.setTextColor(getResources().getColor(R.color.color_666666));
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openWebPage(context,"https://sdata.spirits-shop.example/app/user_withdraw.html","提现规则");
                }
            });

            moneyView.setText(String.valueOf(mApp.getUser_2().getMoney()));
            // A pay_pwd of 0 selects the set-password label and any other value the
            // change-password label; onPaySecretClick uses the same test to pick a screen.
            if (mApp.getUser_2().getPay_pwd() == 0) {
                paySecretTipView.setText("设置支付密码");
            } else {
                paySecretTipView.setText("修改支付密码");
            }

            // The frozen amount is shown only for a logged-in user, prefixed with the ￥ sign.
            if (mApp.isLogin()){
                TextView moneyNotView = findViewById(R.id.money_not_txt);
                moneyNotView.setText("￥"+mApp.getUser_2().getFrozen_money());
            }
        }catch (Exception e){

        }
    }

    public void init() {
        iniView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_money);
        ViewUtils.inject(this);
        context = this;
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 提现
     * @param view
     */
    @OnClick(2131298534)
    public void onWithdrawClick(View view) {
        Navigator.openWithdraw(context);
    }

    /**
     * 充值
     * @param view
     */
    @OnClick(2131297894)
    public void onRechargeClick(View view) {
        Navigator.openRecharge(context);
    }

    /**
     * 标题返回
     * @param view
     */
    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        finish();
    }

    @OnClick(R.id.title_save)
    public void onMoneyIssueClick(View view) {
        Navigator.openMoneyIssue(context);
    }

    /**
     * 钱包明细
     * @param view
     */
    @OnClick({R.id.mine_money_trade_dtl, R.id.mine_money_dtl})
    public void onMoneyDetailClick(View view) {
        Navigator.openMoneyDetail(context);
    }

    /**
     * 我的银行卡
     * @param view
     */
    @OnClick(2131296825)
    public void onCreditCardClick(View view) {
        Navigator.openMineCreditCards(context);
    }

    /**
     * 设置/修改支付密码
     * @param view
     */
    @OnClick(R.id.mine_paysecret_rl)
    public void onPaySecretClick(View view) {
        if (!mApp.isLogin()){
            // A user who is not logged in goes to login instead of a password screen.
            AccountUtils.startOneLogin(getApplicationContext());
            return;
        }

        if (mApp.getUser_2().getPay_pwd() == 0) {
            Navigator.openSetPayPassword(context);
        } else {
            Navigator.openEditPayPassword(context);
        }
    }

    /**
     * -保证金
     * @param view
     */
    @OnClick({R.id.security_deposit_but,R.id.auction_deposit_but})
    public void onDepositBut(View view) {
        if (!mApp.isLogin()){
            AccountUtils.startOneLogin(getApplicationContext());
            return;
        }

        // The two deposit buttons share this handler; the security deposit passes 0 to openDeposit
        // and the auction deposit passes 1.
        int id = view.getId();
        if (id==R.id.security_deposit_but){
            Navigator.openDeposit(context,0);
        }else if (id==R.id.auction_deposit_but){
            Navigator.openDeposit(context,1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the account on every resume, so changes made in the screens opened from here
        // show up on return.
        refreshAccount();
    }
}
