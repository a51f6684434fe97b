/*
 * Lets the user add a new payment account or edit the one passed in under the "MoneyAccount"
 * extra, after a phone verification step. init picks the mode and opens the bind-bank flow through
 * Navigator; a result with request code 10105 hands back "mobile" and "code" strings, which
 * onMobileVerify keeps in fields. onSave checks both inputs and then calls
 * WalletRequests.editBankAccount or addBankAccount with those fields. On success the server's
 * account replaces moneyAccount and is returned to the caller. Failures lead to showRetryDialog,
 * which either cancels the screen or reopens the verification flow.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.MoneyAccount;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AddCreditCardActivity extends BaseActivity {

    public static final int EXTAR_ADDCREDITCARD = 501;

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.account)
    private EditText accountInput;

    @ViewInject(R.id.name)
    private EditText nameInput;

    /**
     * Filled only by onMobileVerify and passed to both the add and the edit request; they stay
     * null until a verification result arrives.
     */
    private String mobile;
    private String verifyCode;

    /**
     * Null means add mode, otherwise edit mode; it is read from the intent in onCreate and
     * replaced by the server's copy after a successful save.
     */
    private MoneyAccount moneyAccount;

    /**
     * Set when the object is constructed; it is cast to Activity wherever a LoadingDialog is
     * built.
     */
    private Context context = this;

    /**
     * Returns the saved account under the "MoneyAccount" extra with RESULT_OK, so callers see
     * success.
     */
    private void returnResult(){
        Intent intent = new Intent();
        intent.putExtra("MoneyAccount",moneyAccount);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Uses the injected views, so it must run after ViewUtils.inject.
     */
    public void init() {
        if (moneyAccount == null) {
            titleView.setText(getString(R.string.add_credit_card));
        } else {
            titleView.setText(getString(R.string.edit_credit_card));
            accountInput.setText(moneyAccount.getAccount_num());
            nameInput.setText(moneyAccount.getTrue_name());
        }
        // Runs in both add and edit mode, so every visit starts with the verification flow.
        Navigator.openBindBank(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10105 is handled here; any other result code than RESULT_OK closes the
        // screen.
        if(requestCode == 10105){
            if(resultCode == RESULT_OK){
                onMobileVerify(data);
            }else{
                finish();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init so that init can choose between add and edit mode.
        moneyAccount = (MoneyAccount) getIntent().getSerializableExtra("MoneyAccount");
        setContentView(R.layout.activity_add_credit_card);
        ViewUtils.inject(this);
        init();

        new Handler().post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes with RESULT_CANCELED, so the caller receives no account.
     */
    @OnClick(R.id.finish)
    public void onFinish(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * A missing intent and a missing extra both end in the same retry prompt; on success it only
     * stores the values, and nothing is sent until save.
     */
    public void onMobileVerify(Intent data){
        if(data == null){
            showRetryDialog("手机验证失败,重试?");
            return;
        }
        mobile = data.getStringExtra("mobile");
        verifyCode = data.getStringExtra("code");
        if(mobile == null || verifyCode == null){
            showRetryDialog("手机验证失败,重试?");
            return;
        }
    }

    @OnClick(R.id.save)
    public void onSave(View view) {
        // The account is checked before the name; each failed check shows a tip and stops the
        // save.
        if (StringUtils.isEmpty(accountInput.getText().toString())) {
            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "请输入帐号", true);
            return;
        }
        if (StringUtils.isEmpty(nameInput.getText().toString())) {
            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "请输入姓名", true);
            return;
        }
        // This progress tip is kept in a local variable so that every callback path can dismiss
        // it.
        final LoadingDialog loadingDialog = new LoadingDialog((Activity) context)
                .showTip(R.drawable.rotate_loading_white, "正在提交", false);

        // In edit mode the request keeps the existing id and payment_acronym and sends only the
        // new name and account text.
        if(moneyAccount != null){
            WalletRequests.editBankAccount((Activity)context,moneyAccount.getId(),moneyAccount.getPayment_acronym(),nameInput.getText().toString(),accountInput.getText().toString(),mobile,verifyCode,new WalletRequests.BankAccountCallback() {
                @Override
                public void onEmpty() {
                    // Dismisses the loader without a message, and the screen stays open.
                    loadingDialog.dismiss();
                }

                @Override
                public void onAccountLoaded(MoneyAccount account) {
                    loadingDialog.dismiss();
                    // Stored so that returnResult sends back what the server returned and not the
                    // old object.
                    moneyAccount = account;
                    new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_success_white,"保存成功",true,new LoadingDialog.OnHideListener() {
                        @Override
                        public void onHide() {
                            returnResult();
                        }
                    });
                }

                @Override
                public void error(String txt) {
                    loadingDialog.dismiss();
                    // Shows the server's text first; the retry prompt appears only once that tip
                    // hides.
                    new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_alert_white, txt, true,new LoadingDialog.OnHideListener() {
                        @Override
                        public void onHide() {
                            showRetryDialog("保存失败,重试?");
                        }
                    });
                }
            });
        }else{
            // New accounts are always created with the type string "alipay".
            WalletRequests.addBankAccount((Activity) context, "alipay", nameInput.getText().toString(),accountInput.getText().toString(),
                    mobile,verifyCode, new WalletRequests.BankAccountCallback() {
                        @Override
                        public void onEmpty() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onAccountLoaded(MoneyAccount account) {
                            loadingDialog.dismiss();
                            moneyAccount = account;
                            new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_success_white,"保存成功",true,new LoadingDialog.OnHideListener() {
                                @Override
                                public void onHide() {
                                    returnResult();
                                }
                            });
                        }

                        @Override
                        public void error(String txt) {
                            loadingDialog.dismiss();
                            new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_alert_white, txt, true,new LoadingDialog.OnHideListener() {
                                @Override
                                public void onHide() {

                                    showRetryDialog("保存失败,重试?");
                                }
                            });
                        }
                    });
        }



    }

    /**
     * Cancel ends the screen with RESULT_CANCELED. Confirm reopens the bind-bank flow, whose
     * result comes back through onActivityResult.
     */
    public void showRetryDialog(String message){
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.build();
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        alertDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Navigator.openBindBank(context);
            }
        });
        alertDialog.show();
    }
}
