/*
 * Hosts four history lists in a ViewPager that has a matching row of tab views. onCreateView
 * injects the views, keeps the activity as context, and calls initPager, which builds the child
 * lists and wires the pager and tabs. A page change is posted to pageHandler as MSG_PAGE_CHANGED,
 * which calls onTabSelected. That reloads a login-gated empty list and restyles the tabs.
 * currentIndex holds the styled tab and is read by tab clicks and refreshCurrentTab.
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

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.utils.AccountUtils;
import app.common.AppUpdater;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MineHistoryFragment extends BaseAppFragment{

    /**
     * Set in onCreateView before initPager, because initFragments reads it for the user id and the
     * tab styling reads its resources.
     */
    private Context context;

    private BaseListFragment historyFragment;
    private BaseListFragment bottleHistoryFragment;
    private BaseListFragment wineHistoryFragment;
    private BaseListFragment spiritHistoryFragment;
    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;
    private FragmentListPagerAdapter pagerAdapter;
    @ViewInject(R.id.mine_history_viewpager)
    private ViewPager viewPager;

    /**
     * Order matters: pager position i shows fragments.get(i) and corresponds to tabWrap child i.
     */
    private List<BaseListFragment> fragments = new ArrayList<BaseListFragment>();

    /**
     * Changed only by selectTab, after the old and new tabs have been restyled.
     */
    private int currentIndex = 0;
    public static final int MSG_PAGE_CHANGED = 11;

    private View rootView;

    public static MineHistoryFragment newInstance(){
        MineHistoryFragment mineFragment = new MineHistoryFragment();
        return mineFragment;
    }

    /**
     * Builds new child instances on each call. The user id is read once, when the URLs are built,
     * and stays 0 without a context. Each URL keeps two %s placeholders, one for the token and one
     * for the page.
     */
    private void initFragments(){

        historyFragment = TypeHistoryFragment.createFragment(context, TypeHistoryFragment.class, TypeHistoryFragment.TYPE_HISTORY_KEY);
        // The topic list also receives the history type key as its type.
        bottleHistoryFragment = TopicListFragment.createFragment(context, TopicListFragment.class,
                TypeHistoryFragment.TYPE_HISTORY_KEY,null);
        int uid = 0;
        if(context!=null){
            BaseApplication app  = (BaseApplication)context.getApplicationContext();
            uid = app.getUser_2().getId();
        }
        wineHistoryFragment = BaseListFragment.createWithUrl("https://shop.example/app/conlist.php?action=seeHistory&uid="+uid+
                "&contype=7&ver=" + AppUpdater.getClientVersion() +
                "&token=%s&page" + "=%s", AuctionListFragment.class);
        spiritHistoryFragment = BaseListFragment.createWithUrl("https://shop.example/app/conlist.php?action=seeHistory&uid="+uid+
                "&contype=17&ver=" + AppUpdater.getClientVersion() +
                "&token=%s&page" + "=%s", AuctionListFragment.class);

        // Clearing first keeps a second call from leaving eight entries behind four pages.
        fragments.clear();
        fragments.add(historyFragment);
        fragments.add(bottleHistoryFragment);
        fragments.add(wineHistoryFragment);
        fragments.add(spiritHistoryFragment);
    }

    private void initPager(View view) {

        initFragments();
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(),
                (List)fragments);

        // The adapter has to be set before setCurrentItem, and the listener before any page change
        // is to be reported.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The selection is posted rather than handled inline, so onTabSelected and
                // notifyDataSetChanged run on a later pass of the handler's looper instead of
                // inside the pager callback.
                Message msg = new Message();
                msg.obj = position;
                msg.what = MSG_PAGE_CHANGED;
                pageHandler.sendMessage(msg);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps without animation to the tab kept in currentIndex, which is 0 on first creation.
        viewPager.setCurrentItem(currentIndex, false);

        // A tab click only moves the pager; styling and reloading follow through the page-change
        // listener and pageHandler.
        for(int i=0;i<tabWrap.getChildCount(); i++) {
            final int index = i;
            tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(index != currentIndex) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
        }
    }

    Handler pageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PAGE_CHANGED) {
                onTabSelected((Integer)msg.obj);
                // Called after the tab change has been handled, so the adapter is refreshed on
                // each page switch.
                pagerAdapter.notifyDataSetChanged();
            }
        };
    };

    /**
     * Restyles the old tab (divider hidden, grey, normal weight) and the new one (divider shown,
     * dark, bold), found by the tags divider and txt. currentIndex is updated last because the
     * lines above need the old index. If any lookup throws, the index is not updated.
     */
    private void selectTab(int index) {
        try {
            tabWrap.getChildAt(currentIndex).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabWrap.getChildAt(index).findViewWithTag("divider").setVisibility(View.VISIBLE);
            ((TextView)tabWrap.getChildAt(currentIndex).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView)tabWrap.getChildAt(index).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));

            ((TextView)tabWrap.getChildAt(currentIndex).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView)tabWrap.getChildAt(index).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            currentIndex = index;
        } catch (Exception ignored) {

        }
    }

    /**
     * Ignores reselecting the current tab. The login dialog is only shown; the method carries on,
     * reloads a login-gated list that has no items yet, and then selects the tab.
     */
    public void onTabSelected(int index) {
         try {
            if(currentIndex != index) {
                BaseListFragment fragment = fragments.get(index);

                if(fragment.isNeedLogin() && !app.isLogin()){
                    AccountUtils.showLoginConfirmDialog(context);
                }

                if(fragment.isNeedLogin() && !fragment.hasItems()) {
                    fragment.reload();
                }
                selectTab(index);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Reloads the list at currentIndex; an index outside the list or a reload failure is
     * swallowed.
     */
    public void refreshCurrentTab() {
        try {
            BaseListFragment fragment = fragments.get(currentIndex);
            fragment.reload();
        } catch (Exception ignored) {

        }
    }

    @OnClick(R.id.btn_back)
    public void onBackClick(View view){
        getActivity().finish();
    }

    /**
     * View injection has to precede initPager, because tabWrap and viewPager are injected fields,
     * and context has to be set before initFragments reads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine_history, container, false);
        ViewUtils.inject(this,rootView);
        context = this.getActivity();
        initPager(rootView);
        return rootView;
    }
}
