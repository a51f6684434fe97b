/*
 * Opens the detail screen for one trade by reading an id and an optional numeric tag from the
 * launching intent and handing both to a TradeDetailFragment placed in the layout's detail
 * container. onCreate sets the content view before init runs, since the fragment replace targets a
 * view in that layout.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;

public class TradeDetailActivity extends BaseActivity {

	private Context context = this;
	TradeDetailFragment detailFragment;
	private int tradeId;
	private String tradeTag;

    /**
	 * 显示详细信息
	 */
	private void showDetailFragment() {
		// The null check builds and attaches the fragment at most once per activity instance; any
		// failure in the transaction is swallowed and the container stays empty.
		if (detailFragment == null) {
			try {
				FragmentManager manager = ((FragmentActivity) context)
						.getSupportFragmentManager();
				detailFragment = (TradeDetailFragment) TradeDetailFragment.newInstance(tradeId,tradeTag);
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.replace(R.id.viewade_detail_container, detailFragment);
				transaction.commitAllowingStateLoss();

			} catch (Exception e) {
			}
		}
	}

	private void init() {
		showDetailFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trade_detail);
		tradeId = getIntent().getIntExtra("id", 0);
		int tag = getIntent().getIntExtra("tag", 0);
		// A missing tag or a tag of 0 becomes null rather than "0"; a tag of 5 is passed on as
		// "5".
		tradeTag = (tag == 0 ? null : String.valueOf(tag));

		ViewUtils.inject(this);
		init();
	}

}
