/*
 * Lets the user pick an amount and a payment channel, then starts either a top-up or a deposit
 * payment for it. onCreate reads the amount, type and CID extras and calls init. init requests the
 * deposit config; its success callback builds a GuaranteeCfg holding the channel lists and a
 * comma-separated amount list, and initView then builds the amount grid, the free-amount field and
 * the channel rows from it. The grid handlers, the text watcher and the field's click handler all
 * write the shared selectedMoney, the channel rows write selectedPayType, and onSave reads both.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ButtonTagAdapter2;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.ButtonTag;
import cn.landania.app.model.GuaranteeCfg;
import cn.landania.app.model.PayType;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 选择金额和支付方式进行充值或支付保证金
 **/
public class RechargeActivity extends BaseActivity {
	/**
	 * When this extra is above zero, the amount grid offers only that one amount.
	 */
	public static final String EXTRA_MONEY = "extraMoney";
	public static final int    EXTAR_RECHARCH = 201;
	/**
	 * TYPE_AUCTION shows the rule tip and requires the rule check box before paying, TYPE_BOND
	 * sends the pay type "cash_deposit", and any other value sends "deposit".
	 */
	public static final String EXTRA_TYPE = "extraType";
	public static final int    TYPE_AUCTION = 1;
	public static final int TYPE_BOND = 2;
	public static final int TYPE_NORMAL = 0;


	@ViewInject(R.id.title_title)
	private TextView                titleView;
	@ViewInject(R.id.btn_wrap)
	private RecyclerView            moneyRecycler;
	@ViewInject(R.id.other)
	private EditText                moneyEdit;
	@ViewInject(R.id.loadableContainer)
	private LoadableContainer       loadableContainer;
	@ViewInject(R.id.save)
	private Button            saveButton;

	/**
	 * Null until the config request succeeds, so initView and every helper it calls must only run
	 * from that success callback.
	 */
	private GuaranteeCfg guaranteeCfg;
	private ButtonTagAdapter2 moneyAdapter;
	private GridLayoutManager gridLayoutManager;

	/**
	 * After initPayTypes this holds the first shown channel's name, then whichever channel row was
	 * tapped last; it stays null when no shown channel was listed.
	 */
	private String selectedPayType;

	/**
	 * These check boxes and rows are created lazily by createPayTypeView and stay null for
	 * channels the config never lists, which is why checkPayType tests each one.
	 */
	private CheckBox weixinCheck;
	private CheckBox anweixinCheck;
	private CheckBox alipayCheck;
	private View weixinPayView;
	private View anweixinPayView;
	private View alipayPayView;

	@ViewInject(R.id.btn_show_other)
	private View showOtherButton;
	@ViewInject(R.id.pay_show_wrap)
	private ViewGroup showPayWrap;
	@ViewInject(R.id.pay_hide_wrap)
	private ViewGroup hidePayWrap;

	@ViewInject(R.id.auctionCheck)
	private CheckBox auctionCheck;


	int extraMoney = 0;
	int extraType = 0;

	/**
	 * Passed unchanged to Navigator.payByChannel.
	 */
	int 	 cid = 0;

	private Context context = this;
	/**
	 * Zero means no amount is chosen, and onSave then refuses to pay; loadMoneyOptions overwrites
	 * the default with the first listed option.
	 */
	private float selectedMoney = 50;


	/**
	 * One tag per configured amount; a tag named "0" stands for free entry in moneyEdit.
	 */
	private List<ButtonTag>        moneyTags = new ArrayList<>();

	/**
	 * Inflates the row for a known channel name and makes a tap record that channel and check its
	 * box. Returns null for an unknown name, or for a channel whose row already exists, so a name
	 * that appears twice is added only once.
	 */
	private ViewGroup createPayTypeView(String string) {
		ViewGroup temp = null;
		if (string.equals("weixinpay") && weixinPayView == null) {
			temp = (ViewGroup) getLayoutInflater().inflate(R.layout.view_pay_type_weixin, null);
			weixinPayView = temp;
			weixinCheck = (CheckBox) temp.findViewById(R.id.weixin_check);
			weixinPayView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPayType = "weixinpay";
					checkPayType(selectedPayType);
				}
			});
		} else if (string.equals("alipay") && alipayPayView == null) {
			temp = (ViewGroup) getLayoutInflater().inflate(R.layout.view_pay_type_alipay, null);
			alipayPayView = temp;
			alipayCheck = (CheckBox) temp.findViewById(R.id.alipay_check);
			alipayPayView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPayType = "alipay";
					checkPayType(selectedPayType);
				}
			});
		} else if (string.equals("answeixinpay") && anweixinPayView == null) {
			temp = (ViewGroup) getLayoutInflater().inflate(R.layout.view_pay_type_anweixin, null);
			anweixinPayView = temp;
			anweixinCheck = (CheckBox) temp.findViewById(R.id.anweixin_check);
			anweixinPayView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPayType = "answeixinpay";
					checkPayType(selectedPayType);
				}
			});
		}

		return temp;
	}

	/**
	 * Clears every mark first, so an out-of-range index leaves no tag marked at all.
	 */
	private void selectMoneyTag(int cur) {
		clearMoneyTagSelection();
		if (moneyTags != null && moneyTags.size() > cur) {
			ButtonTag buttonTag = moneyTags.get(cur);
			buttonTag.setIsCur(true);
		}
	}

	private void clearMoneyTagSelection() {
		if (moneyTags != null) {
			for (ButtonTag tag : moneyTags) {
				tag.setIsCur(false);
			}
		}
	}

	/**
	 * Builds the tag list, then a three-column grid over it; any exception in here is swallowed,
	 * so the setup can stop part way.
	 */
	private void initMoneyGrid() {
		try {
			loadMoneyOptions();
			moneyRecycler.setHasFixedSize(true);
			moneyRecycler.setNestedScrollingEnabled(false);
			gridLayoutManager = new GridLayoutManager(context, 3);
			moneyRecycler.setLayoutManager(gridLayoutManager);
			moneyAdapter = new ButtonTagAdapter2(context, moneyTags);
			moneyAdapter.setOnItemClickListener(new ButtonTagAdapter2.ButtonClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					ButtonTag buttonTag = moneyTags.get(position);
					// Tapping the "0" tag switches to free entry and sets the amount to 0 until
					// the text watcher parses a value; tapping a tag that is already marked only
					// redraws.
					if (buttonTag.getName().equals("0") || buttonTag.getIsCur()) {
						if (buttonTag.getName().equals("0")) {
							selectedMoney = 0;
							clearMoneyTagSelection();
							moneyEdit.setVisibility(View.VISIBLE);
							moneyEdit.setBackground(getResources().getDrawable(R.drawable.background_btn_green_border));
							com.keyboard.utils.Utils.openSoftKeyboard(moneyEdit);
							moneyEdit.setText("");
						}
					} else {
						try {
							moneyEdit.setVisibility(View.GONE);
							moneyEdit.clearFocus();
							// The field is cleared before the amount is parsed because setText
							// fires the text watcher, which sets selectedMoney to 0 and greys the
							// save button; the parse and the background change that follow
							// override both.
							moneyEdit.setText("");
							moneyEdit.setBackground(getResources().getDrawable(R.drawable.background_btn_grey_border));
							com.keyboard.utils.Utils.closeSoftKeyboard(context);
							// A name that is not a number jumps to the catch, which leaves the
							// amount at 0 so onSave refuses to pay.
							selectedMoney = Float.parseFloat(buttonTag.getName());
							selectMoneyTag(position);
							saveButton.setBackground(getResources().getDrawable(R.drawable.common_btn));
						} catch (Exception e) {
							selectedMoney = 0;
						}
					}
					// Redraw after the setIsCur changes so the grid shows the new marks.
					moneyAdapter.notifyDataSetChanged();
				}
			});
			moneyRecycler.setAdapter(moneyAdapter);
			// The height follows the row count: the six default options give ceil(6/3) = 2 rows,
			// which is 104 dp converted to pixels; a single extraMoney option gives one row of 52
			// dp.
			ViewGroup.LayoutParams lay = moneyRecycler.getLayoutParams();
			lay.height = CommonUtils.dpToPx((Activity)context,
					(int) Math.ceil(moneyTags.size() / 3f) * 52);
		} catch (Exception e) {
		}
	}



	/**
	 * Tapping the field re-reads its text as the amount and unmarks every tag; the watcher
	 * re-parses after each edit. For example, "" fails to parse and gives 0 with a grey button,
	 * and "0.5" gives 0.5 with the active button.
	 */
	private void initMoneyEdit() {
		moneyEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedMoney = 0;
				try {
					selectedMoney = Float.parseFloat(moneyEdit.getEditableText().toString().trim());
				} catch (Exception e) {

				}
				clearMoneyTagSelection();
				moneyAdapter.notifyDataSetChanged();
				moneyEdit.setBackground(getResources().getDrawable(R.drawable.background_btn_green_border));
			}
		});
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					selectedMoney = Float.parseFloat(moneyEdit.getEditableText().toString().trim());
					if (selectedMoney > 0) {
						saveButton.setBackground(getResources().getDrawable(R.drawable.common_btn));
					} else {
						saveButton.setBackground(getResources().getDrawable(R.drawable.background_btn_grey));
					}
				} catch (Exception e) {
					selectedMoney = 0;
					saveButton.setBackground(getResources().getDrawable(R.drawable.background_btn_grey));
				}
			}
		};
		moneyEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * Splits the list on commas and marks the first entry as current. For example,
	 * "50,100,150,200,500,0" gives six tags with selectedMoney 50. A non-numeric first entry makes
	 * Float.valueOf throw, and initMoneyGrid's catch then skips the rest of the grid setup.
	 */
	private void loadMoneyOptions() {
		if (guaranteeCfg.getMoneyOption() != null) {
			String [] moneys = guaranteeCfg.getMoneyOption().split(",");
			for (int i = 0; i < moneys.length; i++) {
				ButtonTag buttonTag = new ButtonTag();
				buttonTag.setName(moneys[i]);
				if (i == 0) {
					buttonTag.setIsCur(true);
					selectedMoney = Float.valueOf(buttonTag.getName());
				} else {
					buttonTag.setIsCur(false);
				}
				moneyTags.add(buttonTag);
			}
		}
	}

	/**
	 * Checks one box and unchecks the other two; a name matching none of the three channels
	 * changes nothing.
	 */
	private void checkPayType(String payType) {
		if (payType.equals("weixinpay")) {
			if (weixinCheck != null) {
				weixinCheck.setChecked(true);
			}
			if (alipayCheck != null) {
				alipayCheck.setChecked(false);
			}
			if (anweixinCheck != null) {
				anweixinCheck.setChecked(false);
			}
		} else if (payType.equals("alipay")) {
			if (weixinCheck != null) {
				weixinCheck.setChecked(false);
			}
			if (alipayCheck != null) {
				alipayCheck.setChecked(true);
			}
			if (anweixinCheck != null) {
				anweixinCheck.setChecked(false);
			}
		} else if (payType.equals("answeixinpay")) {
			if (weixinCheck != null) {
				weixinCheck.setChecked(false);
			}
			if (alipayCheck != null) {
				alipayCheck.setChecked(false);
			}
			if (anweixinCheck != null) {
				anweixinCheck.setChecked(true);
			}
		}
	}

	/**
	 * Shown channels go into showPayWrap, with the first one preselected. Hidden channels go into
	 * hidePayWrap, which stays hidden until showOtherButton is tapped; with no hidden channels,
	 * the button and the wrap are both hidden.
	 */
	private void initPayTypes() {
		if (guaranteeCfg.getShowPayment() != null
				&& guaranteeCfg.getShowPayment().size() > 0) {
			showPayWrap.removeAllViews();
			for (int i = 0; i < guaranteeCfg.getShowPayment().size(); i++) {
				PayType payType = guaranteeCfg.getShowPayment().get(i);
				String string = payType.getName();
				ViewGroup temp = createPayTypeView(string);
				if (temp != null) {
					showPayWrap.addView(temp);
				}
				// The first entry is preselected even if its name produced no row, in which case
				// onSave later matches no channel.
				if (i == 0) {
					checkPayType(string);
					selectedPayType = string;
				}
			}
		}
		if (guaranteeCfg.getHidePayment() != null
				&& guaranteeCfg.getHidePayment().size() > 0) {
			hidePayWrap.removeAllViews();
			for (PayType payType : guaranteeCfg.getHidePayment()) {
				String string = payType.getName();
				ViewGroup temp = createPayTypeView(string);
				if (temp != null) {
					hidePayWrap.addView(temp);
				}
			}
		} else {
			showOtherButton.setVisibility(View.GONE);
			hidePayWrap.setVisibility(View.GONE);
		}
		showOtherButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePayWrap.setVisibility(View.VISIBLE);
			}
		});
	}


	/**
	 * Hides the save button behind the loading state until the config arrives; the container's
	 * retry listener calls this again.
	 */
	public void init() {
		saveButton.setVisibility(View.GONE);
		loadableContainer.showLoading();

		ApiRequests.CardLoader.getDepositConfig((Activity)context, 0, "", new ApiRequests.PayTypesCallback() {
			@Override
			public void onSuccess(ArrayList<PayType> showPays, ArrayList<PayType> hidePays, float walletMoney, float unFrozenMoney) {
				guaranteeCfg = new GuaranteeCfg();
				if (guaranteeCfg != null) {
					guaranteeCfg.setHidePayment(hidePays);
					guaranteeCfg.setShowPayment(showPays);

					// A positive extraMoney, such as 300, becomes the single option "300";
					// otherwise the default list applies, and its trailing "0" tag opens free
					// entry.
					if(extraMoney>0){
						guaranteeCfg.setMoneyOption(""+extraMoney);
					}else{
						guaranteeCfg.setMoneyOption("50,100,150,200,500,0");
					}

					initView();
				} else {
					loadableContainer.showFailed();
				}
			}

			@Override
			public void error(String e) {
				loadableContainer.showFailedMessage(e);
			}
		});
	}

	/**
	 * The money grid must be built before initMoneyEdit because the field's click handler calls
	 * moneyAdapter.notifyDataSetChanged.
	 */
	public void initView() {
		saveButton.setVisibility(View.VISIBLE);
		loadableContainer.showContent();
		titleView.setText("选择充值金额");

		initMoneyGrid();
		initMoneyEdit();
		initPayTypes();

		// The auction type replaces the title set above and shows the rule tip.
		if(extraType==TYPE_AUCTION){
			findViewById(R.id.auctionTip).setVisibility(View.VISIBLE);
			titleView.setText("支付保证金");
		}else {
			findViewById(R.id.auctionTip).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode== Activity.RESULT_OK){
			// Only a RESULT_OK for request code 20105 is passed on; this screen then returns
			// RESULT_OK to its caller and closes.
			if(requestCode==20105){
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_guarantee);
		extraMoney = getIntent().getIntExtra(EXTRA_MONEY,0);
		extraType = getIntent().getIntExtra(EXTRA_TYPE,0);
		cid = getIntent().getIntExtra("CID",0);

		// Injection fills the @ViewInject fields and binds the @OnClick methods, so it has to come
		// before init, which uses saveButton and loadableContainer.
		ViewUtils.inject(this);
		final BaseApplication application = (BaseApplication) getApplicationContext();
		loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
			@Override
			public void onClick() {
				init();
			}
		});
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@OnClick(R.id.btn_back)
	public void onFinish(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Checks run in order: the rule check box for the auction type, then a positive amount, then a
	 * matching channel.
	 */
	@OnClick(R.id.save)
	public void onSave(View v) {
		if(extraType==TYPE_AUCTION&&!auctionCheck.isChecked()){
			new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white,"请勾选我已阅读规则",true);
		}else{
			if (selectedMoney <= 0) {
				new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white,"请选择充值金额",true);
			} else {
				String pay_type = extraType==TYPE_BOND?"cash_deposit":"deposit";
				// selectedPayType is null if no channel was offered; then no channel matches.
				if ("weixinpay".equals(selectedPayType)) {
					Navigator.payByChannel(context, "weixinpay", cid, pay_type, selectedMoney, "", 0);
				} else if ("alipay".equals(selectedPayType)) {
					Navigator.payByChannel(context, "alipay", cid, pay_type, selectedMoney, "", 0);
				} else if ("answeixinpay".equals(selectedPayType)) {
					Navigator.payByChannel(context, "answeixinpay", cid, pay_type, selectedMoney, "", 0);
				}
			}
		}
	}

	@OnClick(R.id.toRule)
	public void toRule(View v) {
		Navigator.openWebPage(context,"https://static.auction.example/html/auction_rule.php","拍卖规则");
	}

	@OnClick(R.id.toRule2)
	public void toRule2(View v) {
		Navigator.openWebPage(context,"https://static.auction.example/html/auction_process.php","拍卖流程");
	}

}
