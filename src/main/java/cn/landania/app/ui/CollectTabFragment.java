/*
 * Shows the user's favourites in four pages (flash sales, two article lists and liked wines) under
 * a row of tabs in a ViewPager. Swipes and tab clicks both reach onPageSelected, which posts a
 * message that the handler turns into selectTab. selectTab may prompt for login or reload an empty
 * list, then restyles the tabs. currentTab holds the highlighted tab and is changed only by
 * updateTabStyle. The title bar's back button closes the host activity.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Descript : 用于我的收藏的tab页面
 */

public class CollectTabFragment extends BaseAppFragment {

    /**
     * Message code for page changes; the handler ignores any other code.
     */
    public static final int PAGE_MSG = 11;
    private Context context;
    private View rootView;

    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;
    @ViewInject(R.id.collect_viewpager)
    private ViewPager viewpager;
    private BaseListFragment firstFragment, secondFragment, thirdFragment, fourthFragment;
    private List<BaseListFragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;
    private int currentTab = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PAGE_MSG) {
                selectTab((int) msg.obj);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Page order must match the order of the tab views in tabWrap, as both are indexed by
     * position. context must already be set, because the second list is created with it;
     * onCreateView sets it before calling initViews.
     */
    private void loadFragments() {
        firstFragment = FlashBuyListFragment.newInstance();
        secondFragment = ArticleListFragment2.createFragment(context, ArticleListFragment2.class, "typeCollect");
        thirdFragment = ArticleListFragment3.createFragment(ArticleListFragment3.class, "typeCollect");
        fourthFragment = FavoriteWineFragment.newFavoriteFragment();

        // Clearing keeps exactly four entries if the view is created again.
        fragments.clear();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);
    }

    private void initViews(View rootView) {
        loadFragments();

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), (List) fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                Message message = new Message();
                message.obj = pos;
                message.what = PAGE_MSG;
                handler.sendMessage(message);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Opens on currentTab without animation; on a new instance this is the first page.
        viewpager.setCurrentItem(currentTab, false);
        // Binds each tab child to the page at the same index; clicking the tab already shown does
        // nothing.
        for (int i = 0; i < tabWrap.getChildCount(); i++) {
            final int position = i;
            tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != currentTab) {
                        viewpager.setCurrentItem(position);
                    }
                }
            });
        }
    }

    public static CollectTabFragment newInstance() {
        return new CollectTabFragment();
    }


    /**
     * Needs views tagged "divider" and "txt" in every tab child. Hides the old divider, greys and
     * unbolds the old label, and highlights the new one. currentTab changes only if every step
     * succeeds, and exceptions are swallowed.
     */
    private void updateTabStyle(int tab) {
        try {
            tabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabWrap.getChildAt(tab).findViewWithTag("divider").setVisibility(View.VISIBLE);
            ((TextView) tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView) tabWrap.getChildAt(tab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            ((TextView) tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) tabWrap.getChildAt(tab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            currentTab = tab;
        } catch (Exception ex) {

        }
    }


    /**
     * Skips the tab that is already current. For a list that needs login, it prompts a logged-out
     * user and reloads the list if it has no items, then restyles the tabs. Errors, including an
     * out-of-range index, are swallowed.
     */
    public void selectTab(int tab) {
        try {
            if (currentTab != tab) {
                BaseListFragment listFragment = fragments.get(tab);
                if (listFragment.isNeedLogin() && !app.isLogin()) {
                    AccountUtils.showLoginConfirmDialog(context);
                }
                if (listFragment.isNeedLogin() && !listFragment.hasItems()) {
                    listFragment.reload();
                }
                updateTabStyle(tab);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Reloads just the list on the current tab; failures are swallowed.
     */
    public void refresh() {
        try {
            BaseListFragment listFragment = fragments.get(currentTab);
            listFragment.reload();
        } catch (Exception ex) {

        }
    }


    /**
     * Bound to the title-bar back image by xUtils injection in onCreateView; finishes the activity
     * holding this fragment.
     */
    @OnClick({R.id.base_title_back_img,
    })
    public void onBackClick(View view) {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collect, container, false);
        // Injection fills tabWrap and viewpager and binds the back click, so it must run before
        // initViews.
        ViewUtils.inject(this, rootView);
        context = getActivity();
        initViews(rootView);
        return rootView;
    }
}
