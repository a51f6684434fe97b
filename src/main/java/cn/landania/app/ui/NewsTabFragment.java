/*
 * Hosts four article-list fragments in a ViewPager under a row of tab views, keeping the
 * highlighted tab and the visible page in step. Tab taps and swipes both go through the pager: its
 * page-selected callback posts a MSG_PAGE_SELECTED message, and the handler calls selectTab, which
 * may ask the user to log in, may refresh the target list, then restyles the tabs. currentTab is
 * the one piece of shared state; only updateTabStyle changes it, and the click listeners and
 * reloadCurrentTab read it. Views must be injected and context set in onCreateView before
 * initViews runs.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.utils.AccountUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class NewsTabFragment extends BaseAppFragment {
	
	private View rootView;
	private Context context;
	public static final int MSG_PAGE_SELECTED = 11;
	@ViewInject(R.id.tab_wrap)
	private ViewGroup tabWrap;
	@ViewInject(R.id.news_viewpager)
	private ViewPager viewPager;

	private FragmentListPagerAdapter pagerAdapter;
	private BaseListFragment typeTopFragment, typeProductFragment, typeHotFragment, typeKnowledgeFragment;
    /**
     * Order here is tab order: the child at index i of tabWrap is bound to the fragment at index
     * i.
     */
    private List<BaseListFragment> fragments = new ArrayList<BaseListFragment>();   
    /**
     * Index of the highlighted tab; it changes only after a restyle finishes without an exception.
     */
    private int currentTab = 0;
    
    /**
     * Page selection is routed through this handler, so restyling runs on a later pass of the main
     * message loop rather than inside the pager callback.
     */
    Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_PAGE_SELECTED:
				// msg.obj holds the boxed page position set in onPageSelected.
				selectTab((Integer) msg.obj);
				pagerAdapter.notifyDataSetChanged();
				break;
			}
		};
	};

	/**
	 * Builds one ArticleListFragment3 per tab, each with its own string key. The list is cleared
	 * first so that calling this again does not leave eight entries.
	 */
	private void initFragments() {
		typeTopFragment = ArticleListFragment3.createFragment(ArticleListFragment3.class,
				"typeTop");
		typeProductFragment = ArticleListFragment3.createFragment(ArticleListFragment3.class,
				"typeProduct");
		typeHotFragment = ArticleListFragment3.createFragment(ArticleListFragment3.class,
				"typeHOT");
		typeKnowledgeFragment = ArticleListFragment3.createFragment(ArticleListFragment3.class,
				"typeKnowledge");

		fragments.clear();
		fragments.add(typeTopFragment);
		fragments.add(typeProductFragment);
		fragments.add(typeHotFragment);
		fragments.add(typeKnowledgeFragment);
	}

	private void initViews(View v) {
		
		initFragments();

		// The adapter receives the same list object, so the tab order set in initFragments is the
		// page order.
		pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), (List) fragments);
		viewPager.setAdapter(pagerAdapter);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int pos) {
					Message message = new Message();
					message.obj = pos;
					message.what = MSG_PAGE_SELECTED;
					handler.sendMessage(message);
			}
		});
		// Shows the remembered tab without a scroll animation.
		viewPager.setCurrentItem(currentTab, false);

		// Each tab child gets a listener that only moves the pager. The page-selected callback
		// then restyles the tab, so taps and swipes share one path.
		for (int i = 0; i < tabWrap.getChildCount(); i++) {
            final int index = i;
            tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab that is already current does nothing.
                    if (index != currentTab) viewPager.setCurrentItem(index);

                }
            });
        }
	}

	public static NewsTabFragment newInstance() {
		NewsTabFragment fragment = new NewsTabFragment();
		return fragment;
	}

	/**
	 * Every tab child must contain views tagged "divider" and "txt". The old tab is addressed
	 * through currentTab before it is overwritten, which is why the assignment comes last. For
	 * example, going from 0 to 2 hides tab 0's divider and sets its text grey and normal, then
	 * shows tab 2's divider with dark bold text, and sets currentTab to 2. If any lookup throws,
	 * the exception is swallowed and currentTab keeps its old value.
	 */
	private void updateTabStyle(int currentIndex) {
		try {
			tabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
			tabWrap.getChildAt(currentIndex).findViewWithTag("divider").setVisibility(View.VISIBLE);

            ((TextView)tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView)tabWrap.getChildAt(currentIndex).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            ((TextView)tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView)tabWrap.getChildAt(currentIndex).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

			currentTab = currentIndex;
		} catch (Exception e) {}
	}
	
	/**
	 * An index outside the fragment list throws inside the try and is ignored, so the tabs keep
	 * their current style.
	 */
	public void selectTab(int currentIndex) {
		try {
			if (currentTab != currentIndex) {
				BaseListFragment fragment = fragments.get(currentIndex);
				// The login prompt appears only when the target fragment needs login, but the tab
				// still switches.
				if (fragment.isNeedLogin() && app.isLogin() == false) {
					AccountUtils.showLoginConfirmDialog(context);
				}
				// A fragment that needs login is refreshed while it has no items.
				if (fragment.isNeedLogin() && fragment.hasItems() == false)
					fragment.refresh();
				updateTabStyle(currentIndex);
			}

		} catch (Exception e) {}
	}
	
	/**
	 * Refreshes whichever fragment currentTab points at.
	 */
	public void reloadCurrentTab(){
		try {
			fragments.get(currentTab).refresh();
		} catch (Exception e) {}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_news_tab, container, false);
		// Injection must come before initViews, which uses tabWrap and viewPager.
		ViewUtils.inject(this, rootView);

		// context is stored here for the later tab restyles and the login dialog.
		context = getActivity();
		initViews(rootView);
		return rootView;
	}
	
}
