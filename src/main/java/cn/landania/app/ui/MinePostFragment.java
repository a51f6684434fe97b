/*
 * Hosts two of the user's own post lists in a ViewPager with a matching tab row. Before creating
 * children, initFragments reuses any matching lists the child fragment manager already holds, so
 * the pager gets those instances instead of new ones. Page changes travel through pageHandler to
 * onTabSelected, which may reload a login-gated empty list and then moves the tab divider.
 * currentIndex holds the selected tab for tab clicks and refreshCurrentTab.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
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

public class MinePostFragment extends BaseAppFragment{

    /**
     * Set in onCreateView before initPager, because initFragments and the login dialog use it.
     */
    private Context context;

    private BaseListFragment postFragment;
    private BaseListFragment otherPostFragment;
    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;
    private FragmentListPagerAdapter pagerAdapter;
    @ViewInject(R.id.mine_post_viewpager)
    ViewPager viewPager;

    /**
     * Position 0 is the critic list and position 1 the topic list, in the same order as the tab
     * children.
     */
    private List<BaseListFragment> fragments = new ArrayList<BaseListFragment>();

    private int currentIndex = 0;
    public static final int MSG_PAGE_CHANGED = 11;

    private View rootView;

    public static MinePostFragment newInstance(){
        MinePostFragment mineFragment = new MinePostFragment();
        return mineFragment;
    }

    /**
     * Scans the child fragment manager for exact class matches. For example, if the manager
     * already holds a CriticListFragment, that instance becomes postFragment, and only a missing
     * class is created anew.
     */
    private void initFragments(){

        postFragment = null;
        otherPostFragment = null;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            // getClass equality means a subclass of either list class is not picked up.
            if (f != null && f.getClass() == CriticListFragment.class) {
                postFragment = (BaseListFragment) f;
            } else if (f != null && f.getClass() == TopicListFragment.class) {
                otherPostFragment = (BaseListFragment) f;
            }
        }
        if (postFragment == null) {
            postFragment = CriticListFragment.createCriticList(context, CriticListFragment.class, "typeMine");
        }
        if (otherPostFragment == null) {
            otherPostFragment = TopicListFragment.createFragment(context, TopicListFragment.class,
                    "TYPE_MINE",null);
        }

        // Rebuilt from scratch, so repeated calls keep exactly two entries.
        fragments.clear();
        fragments.add(postFragment);
        fragments.add(otherPostFragment);
    }

    private void initPager(View view) {

        initFragments();
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(),
                (List)fragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Posted so the tab update runs on a later pass of the handler's looper instead of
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
        // No animation; currentIndex is 0 unless an earlier selection changed it.
        viewPager.setCurrentItem(currentIndex, false);

        // A click only moves the pager; the page-change listener does the rest.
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
                // Refreshes the pager after each handled page change.
                pagerAdapter.notifyDataSetChanged();
            }
        };
    };

    /**
     * Moves only the divider marker (tag divider) from the old tab to the new one; the text is not
     * restyled. The index is updated after both lookups succeed.
     */
    private void selectTab(int index) {
        try {
            tabWrap.getChildAt(currentIndex).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabWrap.getChildAt(index).findViewWithTag("divider").setVisibility(View.VISIBLE);
            currentIndex = index;
        } catch (Exception ignored) {

        }
    }

    /**
     * Reselecting the current tab does nothing. A logged-out user sees the login dialog, but the
     * method still reloads an empty login-gated list and moves the tab.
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
     * Reloads the currently selected list, and any exception is swallowed.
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
     * Injection has to happen before initPager uses tabWrap and viewPager, and context has to be
     * set before initFragments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine_post, container, false);
        ViewUtils.inject(this,rootView);
        context = this.getActivity();
        initPager(rootView);
        return rootView;
    }
}
