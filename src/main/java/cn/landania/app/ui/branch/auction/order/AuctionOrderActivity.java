/*
 * Hosts two order pages in a pager that cannot be swiped and is driven by a radio group. It also
 * shows a banner that opens the cart screen while waiting orders exist. onCreate binds views and
 * reads an int array extra naming the starting page and the tab within it. It then builds the
 * pages and only afterwards attaches the radio listener. onResume reloads the hint each time the
 * screen returns to the front. That hint is the state shared by the banner text and its click
 * handler.
 */
package cn.landania.app.ui.branch.auction.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.bean.HintBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.branch.auction.car.CarShoppingActivity;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.util.TextViewUtils;
import com.talnovik.base.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class AuctionOrderActivity extends BaseActivity {
	
	@BindView(R.id.auction_order_radio)
	RadioGroup radioGroup;

	@BindView(R.id.auction_order_pager)
	CustomViewPager mViewPager;

	@BindView(R.id.place_order_but_order)
	LinearLayout llBut;

	@BindView(R.id.place_order_hint_order)
	TextView placeOrderHint;

	private Context context;
	
	/**
	 * Key under which onCreate reads the int array extra, so callers must store the array under
	 * this same key.
	 */
	public static String TO_UI_TYPE;

	// [0]: pager page, [1]: tab inside that page
	private int[] typeExtra;

	private List<Fragment> fragments = new ArrayList<>();
	private FragmentListPagerAdapter pagerAdapter;
	private HintBean hintBean;

	private AuctionOrderFragment orderFragment;
	private AuctionSpeedOrderFragment speedOrderFragment;

	/**
	 * Only a logged-in user triggers a request; otherwise the banner keeps whatever visibility it
	 * had. A null hint or a count of zero hides the banner. A positive count shows it, with the
	 * count and submit messages formatted into the hint string. Errors are ignored and leave the
	 * banner unchanged.
	 */
	private void loadHint() {
		if (mApp.isLogin()) {
			AuctionUtils.loadWaitOrderInfo(this, new AuctionUtils.HintCallback() {
				@Override
				public void onHintLoaded(HintBean hint) {
					hintBean = hint;
					if (hintBean != null && hintBean.getNum() > 0) {
						llBut.setVisibility(View.VISIBLE);
						TextViewUtils.setHtmlFormattedArgs(context, placeOrderHint, R.string.auction_place_hint, hintBean.getNumMsg(), hintBean.getSubmitMsg());
					} else {
						llBut.setVisibility(View.GONE);
					}
				}

				@Override
				public void error(String txt) {
				}
			});
		}
	}

	private void initFragments() {
		orderFragment = AuctionOrderFragment.newInstance();
		speedOrderFragment = AuctionSpeedOrderFragment.newInstance();
		fragments.add(orderFragment);
		fragments.add(speedOrderFragment);
	}

	private void setupRadioListener() {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.auction_order_radio_but1:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.auction_order_radio_but2:
                        mViewPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
			}
		});
	}

	/**
	 * The button at index typeExtra[0] is checked before setupRadioListener runs, so the check
	 * itself moves no page; the pager jumps there directly. Example: {1, 2} checks the second
	 * button, shows the speed-order page and asks it to open its third tab.
	 */
	private void initView() {
		((RadioButton) radioGroup.getChildAt(typeExtra[0])).setChecked(true);
		initFragments();
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setPagingEnabled(false);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setCurrentItem(typeExtra[0]);
		if (typeExtra[0] == 0 && orderFragment != null) {
			orderFragment.setInitialTab(typeExtra[1]);
		}
		if (typeExtra[0] == 1 && speedOrderFragment != null) {
			speedOrderFragment.setInitialTab(typeExtra[1]);
		}
	}

	@OnClick(R.id.title_left)
	public void onClick(View view) {
		if(view.getId() == R.id.title_left){
			onBackPressed();
		}
	}

	/**
	 * Opens the cart only while the last loaded hint has a positive count, and passes that hint
	 * along as an extra.
	 */
	@OnClick(R.id.place_order_but_order)
	public void onClickHint(View view) {
		if (view.getId() == R.id.place_order_but_order) {
			if (hintBean != null && hintBean.getNum() > 0) {
				Intent intent = new Intent(context, CarShoppingActivity.class);
				intent.putExtra("HINT_BEAN", hintBean);
				context.startActivity(intent);
			}
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_auction_order);
        context = this;
        ButterKnife.bind(this);
		typeExtra = getIntent().getIntArrayExtra(TO_UI_TYPE);
        initView();
		setupRadioListener();
    }

	@Override
	protected void onResume() {
		super.onResume();
		loadHint();
	}

}
