/*
 * Shows merchant goods in three pages: passed, waiting and failed audit. Each page is a
 * ManagementListFragment built from the same list endpoint with a different audit value. A
 * ViewPager holds the pages, and each tab view inside tabWrap switches pages on tap. Page changes
 * go through a handler that restyles the tabs, prompts for login or reloads an empty page when
 * needed, and refreshes the pager. currentIndex is shared state: it marks the highlighted tab, is
 * compared before any switch, and only selectTab changes it. EventBus modify events refresh the
 * waiting or failed page.
 */
package cn.landania.app.ui.branch.merchants.management;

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

import app.common.AppUpdater;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.list.BaseListFragment2;
import cn.landania.app.ui.utils.AccountUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManagementFragment extends BaseAppFragment {

    /**
     * Handler message code for a page change; msg.obj carries the new page index as an Integer.
     */
    public static final int MSG_PAGE_SELECTED = 11;

    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;

    @ViewInject(R.id.mine_post_viewpager)
    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;

    private List<ManagementListFragment> fragments = new ArrayList<>();
    private ManagementListFragment passFragment;//审核通过
    private ManagementListFragment waitFragment;//审核中
    private ManagementListFragment failFragment;//审核失败

    private Context context;
    private View rootView;
    private int currentIndex = 0;

    private void initFragments() {
        // The version name is fixed when the URL is built, and the template keeps two %s slots, in
        // token then page order.
        passFragment = (ManagementListFragment) BaseListFragment2.createWithArgs("https://sdata.shop.example/app/conlist.php?action=conList&contype=2&audit=pass&ver="
                + AppUpdater.getVersionName() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_merchandise, false,
                0, true, ManagementListFragment.class);

        waitFragment = (ManagementListFragment) BaseListFragment2.createWithArgs("https://sdata.shop.example/app/conlist.php?action=conList&contype=2&audit=wait&ver="
                + AppUpdater.getVersionName() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_merchandise, false,
                0, true, ManagementListFragment.class);

        failFragment = (ManagementListFragment) BaseListFragment2.createWithArgs("https://sdata.shop.example/app/conlist.php?action=conList&contype=2&audit=fail&ver="
                + AppUpdater.getVersionName() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_merchandise, false,
                0, true, ManagementListFragment.class);

        // Clearing first stops a repeated initFragments, for example on a recreated view, from
        // leaving six pages. The pass, wait, fail order must match the order of tabWrap's
        // children, because tab i selects fragments.get(i).
        fragments.clear();
        fragments.add(passFragment);
        fragments.add(waitFragment);
        fragments.add(failFragment);
    }

    @SuppressLint("HandlerLeak")

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PAGE_SELECTED) {
                onPageSelected((Integer) msg.obj);
                pagerAdapter.notifyDataSetChanged();
            }
        }

    };

    private void initViews(View v) {
        initFragments();
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), (List) fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Message msg = new Message();
                msg.obj = position;
                msg.what = MSG_PAGE_SELECTED;
                handler.sendMessage(msg);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager jumps without animation to currentIndex, which is 0 on a fresh instance.
        viewPager.setCurrentItem(currentIndex, false);

        for (int i = 0; i < tabWrap.getChildCount(); i++) {
        	final int index = i;
            tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the already highlighted tab does nothing; any other tap scrolls the
                    // pager, and the page listener then drives the tab restyle.
                    if (index != currentIndex) {
                    	viewPager.setCurrentItem(index);
                    }
                }

            });
        }
    }

    public static ManagementFragment newInstance() {
        return new ManagementFragment();
    }

    /**
     * The old tab at currentIndex gets its divider hidden and normal grey text; the target gets
     * its divider shown and bold dark text. For example, going from 0 to 2 dims tab 0, highlights
     * tab 2 and sets currentIndex to 2. Each tab child must contain views tagged "divider" and
     * "txt"; if one is missing, the exception is swallowed and currentIndex stays unchanged.
     */
    private void selectTab(final int target) {
        try {
            tabWrap.getChildAt(currentIndex).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabWrap.getChildAt(target).findViewWithTag("divider").setVisibility(View.VISIBLE);

            ((TextView) tabWrap.getChildAt(currentIndex).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView) tabWrap.getChildAt(target).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            ((TextView) tabWrap.getChildAt(currentIndex).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) tabWrap.getChildAt(target).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            currentIndex = target;
        } catch (Exception e) {

        }
    }

    /**
     * Delivery on the main thread lets onRefresh touch the list's views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (eventBean == null) return;
        if (eventBean.getEvent() == EventsEnum.EXAMINE_AND_MODIFY_GOODS) {
            /* 审核中商品修改后，刷新审核中页面 */
            if (waitFragment != null) {
                waitFragment.onRefresh();
            }
        } else if (eventBean.getEvent() == EventsEnum.FAILED_MODIFY_GOODS) {
            /* 审核失败商品修改后，刷新审核失败页面 */
            if (failFragment != null) {
                failFragment.onRefresh();
            }
        }
    }


    /**
     * Nothing happens unless the target differs from currentIndex. The login check and the reload
     * check are independent: a logged-out user opening an empty page that needs login gets both
     * the login dialog and a reload. Any exception, such as an index out of range, is swallowed
     * and leaves the tabs as they were.
     */
    public void onPageSelected(int target) {
        try {
            if (currentIndex != target) {
            	ManagementListFragment fragment = fragments.get(target); 
                if (fragment.isNeedLogin()
                        && !app.isLogin()) {
                    AccountUtils.showLoginConfirmDialog(context);
                }
                if (fragment.isNeedLogin()
                        && !fragment.hasItems()) {
                    fragment.reloadData();
                }
                selectTab(target);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reloads whichever page is highlighted; a failure is swallowed silently.
     */
    public void reloadCurrent() {
        try {
            BaseListFragment2 fragment = fragments.get(currentIndex);
            fragment.reloadData();
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.title_left)
    public void onBackClick(View v) {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_merchants_management, container, false);
        // onCreateView can run again for the same instance while the registration from the first
        // run still holds, and EventBus throws on a duplicate register, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册成为订阅者
        }
        ViewUtils.inject(this, rootView);
        // context must be set before any page change reaches selectTab, which reads colours
        // through it.
        context = getActivity();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; it is done in onDestroy, not per view, to
        // match that guarded register.
        EventBus.getDefault().unregister(this);
    }
}
