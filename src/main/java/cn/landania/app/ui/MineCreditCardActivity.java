/*
 * Shows the user's withdrawal account as WalletRequests.loadBankAccounts returns it, or the add
 * button when the server has none. loadAccount moves the LoadableContainer from loading to content
 * or to a failure message, and stores the result in moneyAccount. onEditClick hands that field to
 * Navigator.openAddCreditCard. When that screen returns RESULT_OK for its request code, the
 * account is loaded again, so the shown card follows what was saved.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.MoneyAccount;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.LoadableContainer;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * The user's bank account for withdrawals: shows the account the server keeps, or the button to
 * add one. Tapping the account opens it for editing; a saved account is loaded again.
 */
public class MineCreditCardActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;

    @ViewInject(R.id.creditCard)
    private View creditCardView;

    @ViewInject(R.id.creditCard_img)
    private ImageView creditCardImage;

    @ViewInject(R.id.creditCard_bank)
    private TextView creditCardBankView;

    @ViewInject(R.id.creditCard_number)
    private TextView creditCardNumberView;

    @ViewInject(R.id.add_credit_card)
    private View addCreditCardView;

    /**
     * Set by each load: the loaded account, or null after onEmpty; a failed load leaves the
     * earlier value in place.
     */
    private MoneyAccount moneyAccount;

    private Context context = this;

    /**
     * Each callback chooses which of the two views to show; on error neither visibility changes
     * and only the failure message appears.
     */
    private void loadAccount() {
        loadableContainer.showLoading();
        WalletRequests.loadBankAccounts((Activity) context, new WalletRequests.BankAccountCallback() {
            @Override
            public void onAccountLoaded(MoneyAccount account) {
                moneyAccount = account;
                loadableContainer.showContent();
                creditCardView.setVisibility(View.VISIBLE);
                addCreditCardView.setVisibility(View.GONE);
                // Account number and holder name share one line, joined by a single space.
                creditCardNumberView.setText(account.getAccount_num() + " " + account.getTrue_name());
                creditCardBankView.setText(account.getPay_name());
                Glide.with(context).load(account.getPay_logo()).into(creditCardImage);
            }

            @Override
            public void onEmpty() {
                moneyAccount = null;
                loadableContainer.showContent();
                creditCardView.setVisibility(View.GONE);
                addCreditCardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void error(String error) {
                loadableContainer.showFailedMessage(error);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_credit_card);
        ViewUtils.inject(this);
        titleView.setText("我的银行卡");
        // Both views start hidden, so neither the card nor the add button shows before the first
        // result arrives.
        creditCardView.setVisibility(View.GONE);
        addCreditCardView.setVisibility(View.GONE);
        loadAccount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for that request code with RESULT_OK; a cancelled edit keeps the account
        // already shown.
        if (requestCode == AddCreditCardActivity.EXTAR_ADDCREDITCARD && resultCode == RESULT_OK) {
            loadAccount();
        }
    }

    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        finish();
    }

    @OnClick({R.id.creditCard, R.id.add_credit_card})
    public void onEditClick(View view) {
        // moneyAccount is null when no account exists, so both the card and the add button open
        // the same screen, either empty or filled for editing.
        Navigator.openAddCreditCard(context, moneyAccount);
    }
}
