/*
 * Shows three card lists in a swipeable pager with a row of tab headers: cards that can still be
 * received, received unused cards, and invalid cards. onCreate calls initContent, which builds the
 * fragments, adapter and listeners once. Page swipes are forwarded through handler as
 * ON_CURRENT_CHANGE messages to changeTab, which moves the divider and records currentTab. Header
 * taps move the pager and restyle the three titles. Receiving a card in the first list triggers a
 * reload of the unused list.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.branch.adapter.CardAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class CardStatusListActivity extends BaseActivity {
	private Context context;

	@OnClick(R.id.back)
	public void onFinish(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_status_list);
		ViewUtils.inject(this);
		context = this;

		initContent();
	}

	@ViewInject(R.id.tab_wrap)
	private ViewGroup tabWrap;
	@ViewInject(R.id.text1)
	private TextView tabTitle1;
	@ViewInject(R.id.text2)
	private TextView tabTitle2;
	@ViewInject(R.id.text3)
	private TextView tabTitle3;
	private BranchCardFragment availableFragment;
	private CardListFragment invalidFragment;
	private CardListFragment unusedFragment;
	private FragmentListPagerAdapter pagerAdapter;
	@ViewInject(R.id.card_viewpager)
	private ViewPager viewPager;
	private List<BaseListFragment> fragments = new ArrayList<>();

	/**
	 * Index of the tab whose divider is shown. Only switchTabView changes it, and the header click
	 * listeners read it to skip setting the page they are already on.
	 */
	private int currentTab = 0;

	/**
	 * Applies page-selection messages on the main thread; obj carries the boxed page index.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == ON_CURRENT_CHANGE) {
				changeTab((int) msg.obj);
				// The adapter is told its data changed after every page-change message.
				pagerAdapter.notifyDataSetChanged();
			}
		}
	};

	public static final int ON_CURRENT_CHANGE = 11;

	/**
	 * Builds the three list fragments in tab order: 0 available, 1 unused, 2 invalid. Each url is
	 * left with two unfilled %s slots for token and page, and the unused and invalid urls differ
	 * only by invalid=0 or invalid=1.
	 */
	private void loadFragments() {

		String url = "https://data.shop.example/app/coupon.php?action=cangetCoupon&ver=" + com.talnovik.base.utils.UpdateUtils.getAndroidVerName() +
				"&token=%s&page=%s";
		availableFragment = (BranchCardFragment) BaseListFragment.createFragment(url, R.drawable.ic_none_default,R.string.empty_default,
				false,0,true, BranchCardFragment.class);
		// url is reused, and the unused-list createFragment call below reads this value. The
		// callback is set in between.
		url = "https://data.shop.example/app/coupon.php?action=gotList&invalid=0&ver=" + com.talnovik.base.utils.UpdateUtils.getAndroidVerName() +
				"&token=%s&page=%s";

		// Reload the unused-card list once a card has been received
		availableFragment.setCallBack(new CardAdapter.SuccessCallback() {
            @Override
            public void success() {
                // unusedFragment is assigned only after this callback is set, so the null check
                // covers an early call. Any reload exception is ignored.
                try {
                    if (unusedFragment != null)
                        unusedFragment.reload();
                } catch (Exception e) {
                }
            }
        });

		unusedFragment = (CardListFragment) BaseListFragment.createFragment(url, R.drawable.ic_none_default, R.string.empty_default,
				false, 0, true, CardListFragment.class);
		url = "https://data.shop.example/app/coupon.php?action=gotList&invalid=1&ver=" + com.talnovik.base.utils.UpdateUtils.getAndroidVerName() +
				"&token=%s&page=%s";
		invalidFragment = (CardListFragment) BaseListFragment.createFragment(url, R.drawable.ic_none_default,
				R.string.empty_default, false, 0, true, CardListFragment.class);

		// Clearing first keeps the list at exactly three entries if this runs again.
		fragments.clear();
		fragments.add(availableFragment);
		fragments.add(unusedFragment);
		fragments.add(invalidFragment);
	}

	private void setupPager() {
		loadFragments();

		// The raw List cast lets the list of BaseListFragment be passed where the adapter expects
		// its own element type.
		pagerAdapter = new FragmentListPagerAdapter(((FragmentActivity)context).getSupportFragmentManager(), (List) fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				Message message = new Message();
				message.obj = position;
				message.what = ON_CURRENT_CHANGE;
				handler.sendMessage(message);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		final List<TextView> titles = new ArrayList<>();
		titles.add(tabTitle1);
		titles.add(tabTitle2);
		titles.add(tabTitle3);
		viewPager.setCurrentItem(0, false);
		// Adds one click listener per header child. The captured position is the child index,
		// which matches the fragment order.
		for (int i = 0; i < tabWrap.getChildCount(); i++) {
			final int position = i;
			tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the current tab does not move the pager but still restyles the
					// titles.
					if (position != currentTab)
						viewPager.setCurrentItem(position);

					// The selected title becomes black and bold, and the others grey and normal.
					// The loop indexes exactly three titles.
					for (int i = 0; i < 3; i++) {
						if (i == position) {
							titles.get(i).setTextColor(context.getResources().getColor(R.color.black));
							titles.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						} else {
							titles.get(i).setTextColor(context.getResources().getColor(R.color.color_999999));
							titles.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
						}
					}
				}
			});

		}
	}

	private void initContent() {

		setupPager();
	}

	/**
	 * Hides the divider on the old tab and shows it on the new one, finding the views by their
	 * "divider" and "txt" tags. Both labels get the same colour here. If any lookup throws, the
	 * exception is swallowed before currentTab is assigned, so the old index remains.
	 */
	private void switchTabView(int position) {
		try {
			tabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
			tabWrap.getChildAt(position).findViewWithTag("divider").setVisibility(View.VISIBLE);

			((TextView) tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_333333));
			((TextView) tabWrap.getChildAt(position).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_333333));

			currentTab = position;
		} catch (Exception e) {
		}
	}

	/**
	 * A position equal to currentTab is ignored, so repeated messages for the same page change
	 * nothing.
	 */
	public void changeTab(int position) {
		try {
			if (this.currentTab != position) {
				switchTabView(position);
			}
		} catch (Exception e) {
		}
	}
}
