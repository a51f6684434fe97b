/*
 * Runs the cash-withdrawal screen: it loads the withdrawal limits and fee settings, shows the
 * balance, previews the net amount as the user types, and hands a valid request on to pay-password
 * entry. onCreate injects views and calls init. When the config arrives, init stores the limits
 * and calls iniView, which either rejects a balance below the minimum or wires the amount watcher
 * and loads the bank account. moneyAccount comes from that load or from an activity result, and
 * onSave needs it before going on. onSave checks the amount range, the account and whether a pay
 * password exists, in that order.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.MoneyAccount;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class WithDrawActivity extends BaseActivity{
	
	public static final int EXTAR_WITHDRAW = 202;
	@ViewInject(R.id.title_title)
	private TextView titleView;
	
	@ViewInject(R.id.account_money)
	private TextView accountMoneyView;
	
	@ViewInject(R.id.value)
	private EditText amountEdit;
	
	@ViewInject(R.id.hint)
	private TextView hintView;
	
	@ViewInject(R.id.creditCard)
	private ViewGroup creditCardView;
	
	@ViewInject(R.id.creditCard_img)
	private ImageView creditCardImage;
	
	@ViewInject(R.id.creditCard_bank)
	private TextView creditCardBankView;
	
	@ViewInject(R.id.creditCard_number)
	private TextView creditCardNumberView;
	
	@ViewInject(R.id.add_credit_card)
	private View addCreditCardView;
	
	@ViewInject(R.id.loadableContainer)
	private LoadableContainer loadableContainer;
	
	@ViewInject(R.id.save)
	private Button saveButton;
	
	/**
	 * The withdrawal rate, minimum, maximum, fee cap and rule text stay at 0 or null until the
	 * config callback fills them.
	 */
	private float withdrawRate;
	private float withdrawMin;
	private float withdrawMax;
	private float withdrawFeeMax;
	private String withdrawRule;
	
	/**
	 * Null until an account is loaded or returned; onSave blocks the withdrawal while it is null.
	 */
	private MoneyAccount moneyAccount;
	
	/**
	 * Always this activity, so the (Activity) casts below hold.
	 */
	private Context context = this;
	
	private void iniView(){
		
		loadableContainer.showContent();
		accountMoneyView.setText("￥" + String.valueOf(mApp.getUser_2().getMoney()));
		// Shows the balance and the minimum. The rest of the screen is only wired up when the
		// balance reaches the minimum.
		amountEdit.setHint("请输入不低于" + withdrawMin + "元提现额度");
		
		if(mApp.getUser_2().getMoney() >= withdrawMin) {
			
			TextWatcher amountTextWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,int before, int count) {}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
				
				@Override
				public void afterTextChanged(Editable s) {
					// The preview is recomputed after every edit.
					updateWithdrawPreview();
				}
			};
			amountEdit.addTextChangedListener(amountTextWatcher);
			
			WalletRequests.loadBankAccounts((Activity) context,
					new WalletRequests.BankAccountCallback() {
				@Override
				public void onAccountLoaded(MoneyAccount moneyAccount) {
					WithDrawActivity.this.moneyAccount = moneyAccount;
					refreshAccount();
				}
				
				@Override
				public void onEmpty() {
					// With no bank account on file, the card view is swapped for the add-card
					// entry.
					creditCardView.setVisibility(View.GONE);
					addCreditCardView.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void error(String txt) {}
				
			});
			
		}else{
			
			// A balance below the minimum shows a blocking dialog, and its button closes the
			// screen with RESULT_CANCELED.
			final AlertDialog dialog = new AlertDialog(context);
			dialog.build();
			dialog.setMessage("未达到最低提现金额:￥" + withdrawMin);
			dialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					setResult(Activity.RESULT_CANCELED);
					finish();
				}
			});
			dialog.show();
		}
	}
	
	private void refreshAccount(){
		
		// The card view is made visible first; its text and logo are filled in only when an
		// account is present.
		creditCardView.setVisibility(View.VISIBLE);
		addCreditCardView.setVisibility(View.GONE);
		
		if(moneyAccount != null){
			creditCardNumberView.setText(moneyAccount.getAccount_num() + " " + moneyAccount.getTrue_name());
			creditCardBankView.setText(moneyAccount.getPay_name());
			Glide.with(context).load(moneyAccount.getPay_logo()).centerCrop().into(creditCardImage);
		}
	}
	
	private void updateWithdrawPreview(){
		try {
			// An empty or non-numeric entry throws here and clears the hint.
			float amount = Float.valueOf(amountEdit.getText().toString());
			// fee is the rate share of the amount, capped at withdrawFeeMax
			float feeTotal = withdrawRate * amount > withdrawFeeMax ? withdrawFeeMax : withdrawRate * amount;
			
			// An out-of-range amount only greys the button and leaves the last hint in place.
			// onSave checks the range again. For example, with rate 0.01 and fee cap 5, 1000 gives
			// fee 10, capped to 5, net 995; 200 gives fee 2, net 198.
			if(amount > withdrawMax || amount < withdrawMin){
				saveButton.setBackgroundResource(R.drawable.background_btn_grey);
			}else{
				saveButton.setBackgroundResource(R.drawable.common_btn);
				hintView.setText("提现￥" + amount
						+ ",可得￥" + (amount - feeTotal)
						+ "\n" + withdrawRule);
			}
			
		} catch (Exception e) {
			hintView.setText("");
		}
	}

	public void init() {
		titleView.setText(getString(R.string.withdraw_title));
		// The loading state stays until the config arrives; on error the container shows the
		// server's message instead.
		loadableContainer.showLoading();
		WalletRequests.loadWithdrawConfig((Activity) context, new WalletRequests.WithdrawConfigCallback() {
			@Override
			public void onConfigLoaded(float withdraw_Rates, float withdraw_min, float withdraw_max,
																 float withdraw_fee_max, String rule) {
				withdrawRate = withdraw_Rates;
				withdrawMin = withdraw_min;
				withdrawMax = withdraw_max;
				withdrawFeeMax = withdraw_fee_max;
				withdrawRule = rule;
				iniView();
			}
			
			@Override
			public void error(String txt) {
				loadableContainer.showFailedMessage(txt);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 501 with RESULT_OK and a MoneyAccount extra replaces the current account
		// and redraws the card.
		if(requestCode == 501 && resultCode == Activity.RESULT_OK && data != null){
			MoneyAccount moneyAccount = (MoneyAccount) data.getSerializableExtra("MoneyAccount");
			if(moneyAccount != null){
				this.moneyAccount = moneyAccount;
				refreshAccount();
			}
		}
		
		// Request code 10102 with RESULT_OK closes this screen.
		if(requestCode == 10102 && resultCode == Activity.RESULT_OK){
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_draw_cash);
		// Injection must come before init, which writes to titleView and loadableContainer.
		ViewUtils.inject(this);
						
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@OnClick(R.id.add_credit_card)
	public void onEmptyClick(View view){
		Navigator.openAddCreditCard(context, null);
	}
	
	@OnClick(R.id.title_left)
	public void onFinish(View view){
		finish();
	}
	
	@OnClick(R.id.save)
	public void onSave(View view){
		// A blank or unparsable entry leaves amount at 0, which the minimum check below usually
		// rejects.
		float amount = 0;
		try {
			amount = Float.valueOf(amountEdit.getText().toString());
		} catch (Exception e) {}
		
		// The checks run in order: below the minimum, above the maximum, no account, no pay
		// password. The first match shows its tip or dialog and stops. For example, with minimum
		// 100 and maximum 5000, 50 and 6000 both get a tip.
		if(amount < withdrawMin){
			
			new LoadingDialog((Activity) context).showTip(
					R.drawable.ic_alert_white, "请输入不低于￥" + withdrawMin + "金额", true);
		}else if(amount > withdrawMax){
			
			new LoadingDialog((Activity) context).showTip(
					R.drawable.ic_alert_white, "请输入不高于￥" + withdrawMax + "金额", true);
		}else if(moneyAccount == null){
			
			final AlertDialog dialog = new AlertDialog(context);
			dialog.build();
			dialog.setMessage("还没有提现帐号,立即添加?");
			dialog.setPositiveButton("立即添加", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Navigator.openAddCreditCard(context, null);
				}
			});
			dialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			
		}else if(mApp.getUser_2().getPay_pwd() == 0){
			
			final AlertDialog dialog = new AlertDialog(context);
			dialog.build();
			dialog.setMessage("还没有设置支付密码,立即添加?");
			dialog.setPositiveButton("立即添加", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Navigator.openSetPayPassword(context);
				}
			});
			dialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}else{
			
			// Every check has passed: the account id and amount go on to pay-password entry.
			Navigator.openPayPasswordForAccount(context, moneyAccount.getId(), amount);
		}
	}
}
