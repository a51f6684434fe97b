/*
 * Screen where the user picks a guarantee deposit amount and a payment method, then launches the
 * recharge flow. onCreate calls init, which fetches a GuaranteeCfg through PointsUtils. On
 * success, initView builds a three-column grid of amount buttons, a custom-amount input and the
 * payment-type views. The grid click handler, the input listeners and onSave all read and write
 * the shared mMoney and mPayType. A RESULT_OK from the recharge flow, under the expected request
 * code, closes this screen with RESULT_OK.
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

import cn.landania.app.R;
import cn.landania.app.adapter.MoneySelectItemAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.ButtonTag;
import cn.landania.app.model.GuaranteeCfg;
import cn.landania.app.model.PayType;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.PointsUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.TipDialog;

import com.keyboard.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class AddGuaranteeActivity extends BaseActivity {

	/**
	 * Holds this activity so helpers that need an Activity can get it by casting.
	 */
	private Context mContext = this;

	/**
	 * Backs the amount grid; iniListData appends to it, and setCur and clearCur flip the isCur
	 * flags in place.
	 */
	private List<ButtonTag> mList = new ArrayList<ButtonTag>();

	private MoneySelectItemAdapter mAdapter;

	/**
	 * Starts at 50 until the first listed option replaces it. A value of 0 means no valid amount,
	 * and onSave refuses it.
	 */
	private float mMoney = 50;


	@OnClick(R.id.title_back)
	public void onFinish(View v) {
		finish();
	}


	private GuaranteeCfg mData;

	@ViewInject(R.id.loadableContainer)
	private LoadableContainer mLoadableContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_guarantee);
		ViewUtils.inject(this);
		// The retry button reruns the whole config fetch and view setup.
		mLoadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
			@Override
			public void onClick() {
				init();
			}
		});
		init();
	}


	public static final int EXTAR_RECHARCH=201;

	@ViewInject(R.id.save)
	private Button mSave;

	@OnClick(R.id.save)
	public void onSave(View v) {
		// This covers the "0" button, an empty custom input and input that fails to parse, since
		// each leaves mMoney at 0.
		if(mMoney<=0){
			new TipDialog((Activity)mContext).show(R.drawable.ic_alert_white,"请选择保证金金额",true);
			return ;
		}
		// mPayType is only set once payment options load, and stays null when none are listed.
		if("weixinpay".equals(mPayType)){

			// Both branches pass "cash_deposit" and the current mMoney. A pay type other than
			// these two does nothing.
			IntentUtils.intentToRechargeFinally(mContext,"weixinpay","cash_deposit",mMoney);

		}else if("alipay".equals(mPayType)){

			IntentUtils.intentToRechargeFinally(mContext,"alipay","cash_deposit",mMoney);
		}
	}


	@ViewInject(R.id.title_title)
	private TextView mTitleTitle;

	@ViewInject(R.id.pay_show_wrap)
	private ViewGroup mShowWrap;

	@ViewInject(R.id.pay_hide_wrap)
	private ViewGroup mHideWrap;

	@ViewInject(R.id.btn_show_other)
	private View mOther;

	@ViewInject(R.id.other)
	private EditText mInputOther;

	private GridLayoutManager mLayout;
	@ViewInject(R.id.btn_wrap)
	private RecyclerView mListView;

	private View mWeixin;
	private CheckBox mWeixinCheck;
	private View mAlipay;
	private CheckBox mAlipayCheck;


	public void init() {
		// Save stays hidden until the config loads, so the default amount cannot be submitted
		// first.
		mSave.setVisibility(View.GONE);
		mLoadableContainer.showLoading();
		PointsUtils.OtherHelper.getGuaranteeCfg((Activity)mContext, new PointsUtils.GuaranteeCfgCallBack() {
			@Override
			public void success(GuaranteeCfg data) {
				mData = data;
				// A null config counts as a failure, even though the call reported success.
				if (mData != null) {
					initView();
				} else {
					mLoadableContainer.showFailed();
				}
			}

			@Override
			public void error(String errorMsg) {
				mLoadableContainer.showFailedMessage(errorMsg);
			}

		});
	}


	public void initView(){
		mSave.setVisibility(View.VISIBLE);
		mLoadableContainer.showContent();
		mTitleTitle.setText("选择保证金金额");
		// iniBtns runs first because the input click handler set up in iniInput calls mAdapter,
		// which iniBtns creates.
		iniBtns();
		iniInput();
		iniPayType();

	}

	private void iniListData() {
		if (mData.getMoneyOption() != null) {
			// The options are a comma-separated string; for example, "50,100,0" gives three
			// buttons, with the first selected and mMoney = 50. A non-numeric entry throws here,
			// and the catch in iniBtns swallows it.
			String[] ss = mData.getMoneyOption().split(",");
			for (int i = 0; i < ss.length; i++) {
				ButtonTag tag = new ButtonTag();
				tag.setName(ss[i]);
				if (i == 0) {
					tag.setIsCur(true);
					mMoney = Float.valueOf(tag.getName());
				} else {
					tag.setIsCur(false);
				}

				mList.add(tag);
			}
		}
	}



	private void clearCur() {
		if (mList != null) {
			for (ButtonTag tag : mList) {
				tag.setIsCur(false);
			}
		}
	}

	private void setCur(int idx) {
		clearCur();
		// An index past the end leaves every button cleared.
		if (mList != null && mList.size() > idx) {
			mList.get(idx).setIsCur(true);
		}
	}


	private void iniBtns() {
		try{
			iniListData();
			mListView.setHasFixedSize(true);
			mListView.setNestedScrollingEnabled(false);
			mLayout = new GridLayoutManager(mContext, 3);
			mListView.setLayoutManager(mLayout);
			mAdapter = new MoneySelectItemAdapter(mContext, mList);
			mAdapter.setOnItemClickLitener(new MoneySelectItemAdapter.OnItemClickLitener() {
				@Override
				public void onItemClick(View view, int position) {
					ButtonTag tag = mList.get(position);

					// A tap on the button that is already selected changes nothing except the
					// redraw at the end.
					if(!tag.getName().equals("0")&&!tag.getIsCur()) {
						try {
							mInputOther.setVisibility(View.GONE);
							mInputOther.clearFocus();
							// Clearing the text fires the TextWatcher, which sets mMoney to 0, so
							// the parse below has to come after this line.
							mInputOther.setText("");
							mInputOther.setBackground(getResources().getDrawable(R.drawable.background_btn_grey_border));
							Utils.closeSoftKeyboard(mContext);
							mMoney = Float.parseFloat(tag.getName());
							setCur(position);
							mSave.setBackground(getResources().getDrawable(R.drawable.common_btn));
						} catch (Exception e) {
							// A name that cannot be parsed leaves mMoney at 0, so Save will refuse
							// it.
							mMoney = 0;
						}

					}else {
						// The "0" button switches to a custom amount: it clears the grid
						// selection, zeroes the amount and opens the input with the keyboard.
						if(tag.getName().equals("0")){
							mMoney=0;
							clearCur();
							mInputOther.setVisibility(View.VISIBLE);
							mInputOther.setBackground(getResources().getDrawable(R.drawable.background_btn_green_border));
							Utils.openSoftKeyboard(mInputOther);
							mInputOther.setText("");
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			});
			mListView.setAdapter(mAdapter);
			// The grid is sized to show every row: ceil(size / 3) rows of 52dp each. For example,
			// 4 options give 2 rows, or 104dp, converted to pixels.
			mListView.getLayoutParams().height = cn.landania.app.ui.utils.CommonUtils.dpToPx((Activity)mContext,(int)Math.ceil(mList.size() / 3f) * 52);
		}catch (Exception e){

		}

	}

	private void iniInput() {
		//输入框
		mInputOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the input re-reads its text as the amount, falling back to 0, and
				// deselects the grid buttons.
				mMoney = 0;
				try {
					mMoney = Float.parseFloat(mInputOther.getEditableText().toString().trim());
				} catch (Exception e) {
				}
				clearCur();
				mAdapter.notifyDataSetChanged();
				mInputOther.setBackground(getResources().getDrawable(R.drawable.background_btn_green_border));

			}
		});
		TextWatcher watcher=new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Every edit re-parses the text. For example, "200" gives 200 and the active
					// Save background; "", "abc" or "0" give 0 and the grey one.
					mMoney = Float.parseFloat(mInputOther.getEditableText().toString().trim());
					if(mMoney>0){
						mSave.setBackground(getResources().getDrawable(R.drawable.common_btn));
					}else {
						mSave.setBackground(getResources().getDrawable(R.drawable.background_btn_grey));
					}
				} catch (Exception e) {
					mMoney = 0;
					mSave.setBackground(getResources().getDrawable(R.drawable.background_btn_grey));
				}
			}
		};
		mInputOther.addTextChangedListener(watcher);



	}

	private String mPayType;

	private void iniPayType() {
		// The first shown payment type becomes the default mPayType and its checkbox is ticked.
		if(mData.getShowPayment()!=null&&mData.getShowPayment().size()>0){
			mShowWrap.removeAllViews();
			for(int i=0;i<mData.getShowPayment().size();i++){
				String payType= mData.getShowPayment().get(i).getName();
				// iniPayTypeView returns null for an unknown name or for a type already inflated,
				// so each of the two types appears at most once across both wraps.
				ViewGroup v=iniPayTypeView(payType);
				if(v!=null){
					mShowWrap.addView(v);
				}
				if(i==0){
					iniPayCheckView(payType);
					mPayType=payType;
				}
			}
		}
		if(mData.getHidePayment()!=null&&mData.getHidePayment().size()>0){
			mHideWrap.removeAllViews();
			for (PayType pay:mData.getHidePayment()){
				String payType= pay.getName();
				ViewGroup v=iniPayTypeView(payType);
				if(v!=null){
					mHideWrap.addView(v);
				}
			}
		}else {
			// With no hidden payment types, the button that reveals them is hidden as well.
			mOther.setVisibility(View.GONE);
			mHideWrap.setVisibility(View.GONE);
		}
		mOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHideWrap.setVisibility(View.VISIBLE);
			}
		});
	}

	private void iniPayCheckView(String payType) {
		// The caller must pass a non-null type. Names other than these two leave both checkboxes
		// as they are.
		if(payType.equals("weixinpay")){
			if(mWeixinCheck!=null){
				mWeixinCheck.setChecked(true);
			}
			if(mAlipayCheck!=null){
				mAlipayCheck.setChecked(false);
			}
		}else if(payType.equals("alipay")){
			if(mWeixinCheck!=null){
				mWeixinCheck.setChecked(false);
			}
			if(mAlipayCheck!=null){
				mAlipayCheck.setChecked(true);
			}
		}
	}

	private ViewGroup iniPayTypeView(String payType) {
		ViewGroup v=null;
		// The null check on mWeixin means this view and its checkbox are inflated only once in the
		// activity's life.
		if(payType.equals("weixinpay")&&mWeixin==null){
			v= (ViewGroup) getLayoutInflater().inflate(R.layout.view_pay_type_weixin,null);
			mWeixin=v;
			mWeixinCheck=(CheckBox)mWeixin.findViewById(R.id.weixin_check);
			mWeixin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a type makes it the current one and updates both checkboxes to
					// match.
					mPayType="weixinpay";
					iniPayCheckView(mPayType);
				}
			});
		}else if(payType.equals("alipay")&&mAlipay==null){
			v= (ViewGroup) getLayoutInflater().inflate(R.layout.view_pay_type_alipay,null);
			mAlipay=v;
			mAlipayCheck=(CheckBox)mAlipay.findViewById(R.id.alipay_check);
			mAlipay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPayType="alipay";
					iniPayCheckView(mPayType);
				}
			});
		}

		return v;
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Only RESULT_OK for request code 20105 closes this screen, and it passes RESULT_OK
			// back to the caller.
			if(resultCode==RESULT_OK&&requestCode== 20105){
				setResult(RESULT_OK);
				finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
