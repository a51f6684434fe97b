/*
 * Presents four MallGoodsFragment pages for one url in a ViewPager, one per type string, with four
 * tab texts above them. Swiping restyles the tab text at once and posts ON_CURRENT_CHANGE to
 * handler, which runs changeTab for the login check, reload and divider move, then refreshes the
 * pager adapter. Tapping a tab only moves the pager, so both paths meet in the same listener.
 * currentIndex is the shared record of the selected tab. A checkbox posts a SWITCHING_LIST event
 * on the EventBus carrying a list type.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment2;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.util.PreferenceUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TradeListWithFilterActivity extends BaseActivity {

	private Context context;
	String url,title;

	@ViewInject(R.id.trade_viewpager)
	private ViewPager viewPager;
	@ViewInject(R.id.title_title)
	private TextView titleView;
	@ViewInject(R.id.switching_view)
	private CheckBox switchingView;
	@ViewInject(R.id.tab_wrap)
	private ViewGroup tabWrap;
	@ViewInject(R.id.text1)
	private TextView text1View;
	@ViewInject(R.id.text2)
	private TextView text2View;
	@ViewInject(R.id.text3)
	private TextView text3View;
	@ViewInject(R.id.text4)
	private TextView text4View;

	/**
	 * The four pages; fragments holds them at the same index as the tabs in tabWrap and tabViews.
	 */
	private BaseListFragment2 newFragment, hotFragment, topFragment, topFragment2;
	private List<BaseListFragment2> fragments = new ArrayList<>();

	private FragmentListPagerAdapter pagerAdapter;
	private List<TextView> tabViews = new ArrayList<>();

	/**
	 * Index of the tab whose divider is shown; updateDivider changes it only after both divider
	 * views are found.
	 */
	private int currentIndex = 0;
	/**
	 * Message code the page-change listener posts to handler.
	 */
	public static final int ON_CURRENT_CHANGE = 11;
	public static final String EXTAR_URL = "EXTAR_URL";
	public static final String EXTAR_TITLE = "EXTAR_TITLE";
	/**
	 * Replaced in onCreate by the stored ITEM_TYPE preference, which defaults to 1.
	 */
	int itemType = 2;

	/**
	 * 改变菜单文字样式
	 * 
	 * @param flag
	 */
	private void updateTabStyle(int flag) {
		// Loops over tabWrap's children but indexes tabViews, so tabWrap must have no more
		// children than the four text views.
		for (int i = 0; i < tabWrap.getChildCount(); i++) {
			if (i == flag) {
				tabViews.get(i).setTextColor(context.getResources().getColor(R.color.black));
				tabViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			} else {
				tabViews.get(i).setTextColor(context.getResources().getColor(R.color.color_999999));
				tabViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
		}
	}

	private void initFragments() {
		// All four pages load from the same url and differ only in the type string; the order
		// added below fixes which tab each page belongs to.
		newFragment = MallGoodsFragment.createListFragment(url,"typeNew",MallGoodsFragment.class);
		hotFragment = MallGoodsFragment.createListFragment(url,"typeHOT",MallGoodsFragment.class);
		topFragment = MallGoodsFragment.createListFragment(url,"typeTop",MallGoodsFragment.class);
		topFragment2 = MallGoodsFragment.createListFragment(url,"typeLow",MallGoodsFragment.class);
		// Clearing first keeps a second call from leaving eight pages in the list.
		fragments.clear();
		fragments.add(newFragment);
		fragments.add(hotFragment);
		fragments.add(topFragment);
		fragments.add(topFragment2);
	}

	/**
	 * 改变菜单下的横线
	 * 
	 * @param position
	 */
	private void updateDivider(final int position) {
		try {
			// Every tab child must contain a view tagged "divider"; if one is missing the
			// exception is swallowed and currentIndex keeps its old value. Example: moving from
			// tab 0 to tab 2 hides tab 0's line, shows tab 2's and sets currentIndex to 2.
			View currentView = tabWrap.getChildAt(currentIndex);
			View oldDivider = currentView.findViewWithTag("divider");
			oldDivider.setVisibility(View.INVISIBLE);

			View view = tabWrap.getChildAt(position);
			View dividerView = view.findViewWithTag("divider");
			dividerView.setVisibility(View.VISIBLE);

			currentIndex = position;
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化内容
	 */
	private void initContent() {
		initFragments();
		pagerAdapter = new FragmentListPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), (List) fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Tab text style changes at once, while the login check and divider move are
				// deferred through handler to a later pass of the main message loop.
				updateTabStyle(index);
				Message msg = new Message();
				msg.obj = index;
				msg.what = ON_CURRENT_CHANGE;
				handler.sendMessage(msg);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Tab views are listed in the same order as the fragments, so index i refers to the same
		// page in both lists.
		tabViews = new ArrayList<>();
		tabViews.add(text1View);
		tabViews.add(text2View);
		tabViews.add(text3View);
		tabViews.add(text4View);

		viewPager.setCurrentItem(currentIndex, false);

		for (int i = 0; i < tabWrap.getChildCount(); i++) {
			final int position = i;
			tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Tapping another tab only moves the pager; the resulting page change reaches
					// changeTab through the listener and handler.
					if (position != currentIndex) {
						viewPager.setCurrentItem(position);
					}
					updateTabStyle(position);
				}
			});
		}
	}

	public void changeTab(int position) {

		try {
			// Runs only for an actual change of tab. A page marked as needing login prompts for
			// login when the user is signed out, and is reloaded when it holds no items, whether
			// or not the user is signed in.
			if (currentIndex != position) {
				BaseListFragment2 fragment = fragments.get(position);
				if (fragment.isNeedLogin() && !mApp.isLogin()) {
					AccountUtils.showLoginConfirmDialog(context);
				}
				if (fragment.isNeedLogin() && !fragment.hasItems())
					fragment.reloadData();
				updateDivider(position);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tradelist_withfilter);
		ViewUtils.inject(this);
		// Set before initContent, which uses context for the fragment manager and the tab colors.
		context = this;
		url = getIntent().getStringExtra(EXTAR_URL);
		title = getIntent().getStringExtra(EXTAR_TITLE);
		titleView.setText(title);

		initContent();

		// ITEM_TYPE defaults to 1, and the switch starts checked only when it is 1.
		itemType = PreferenceUtils.getIntWithDefault("ITEM_TYPE",1);
		// When the title is exactly "VIP专享" the switch is hidden and no listener is attached.
		if (title != null  && title.equals("VIP专享")) {
			switchingView.setVisibility(View.GONE);
		}else{
			switchingView.setVisibility(View.VISIBLE);
			switchingView.setChecked((itemType != 1 ? false : true));
			switchingView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checked posts 2 and unchecked posts 1 as the payload; the value is not saved
					// to preferences here.
					EventBus.getDefault().post(new EventBean(EventsEnum.SWITCHING_LIST,Integer.valueOf(isChecked ? 2 : 1)));
				}
			});
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == ON_CURRENT_CHANGE) {
				// msg.obj carries the boxed page index set in onPageSelected.
				int position = (Integer) msg.obj;

				changeTab(position);
				pagerAdapter.notifyDataSetChanged();
			}
		}
	};

	@OnClick(R.id.finish_btn)
	public void onFinish(View v) {
		finish();
	}

}
