/*
 * Shows three auction list pages in a ViewPager, with a row of tab views in tabWrap whose child
 * index is the page each tab selects. A page change, whether swiped or from a tab tap, passes
 * through onPageSelected, a Handler message and selectTab. selectTab may start login, refreshes an
 * empty login-only list and restyles the tabs. currentPosition is the shared state: updateTabStyle
 * moves it, and selectTab, the tab taps and refreshCurrentFragment read it. An AUCTION_SPEED_SUM
 * event sets or clears the number on historyHint.
 */
package cn.landania.app.ui.branch.fragment.auction;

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

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.AuctionListFragment;
import cn.landania.app.ui.AuctionSpeedSimpleListFragment;
import cn.landania.app.ui.auction.fast.AuctionFastListFragment;
import cn.landania.app.ui.utils.AccountUtils;

import com.example.myview.imgview.NumImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuctionTabFragment extends BaseAppFragment {
    private Context context;

    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;

    @ViewInject(R.id.tab_history_hint)
    private NumImageView historyHint;

    private View rootView;
    @ViewInject(R.id.auction_viewpager_speed)
    private ViewPager viewPager;

    private BaseListFragment goodsFragment;

    private BaseListFragment partakeFragment;

    private BaseListFragment historyFragment;

    /**
     * Pages in display order: goods, participated, history. This order must match tabWrap's
     * children, because a tab's child index is used directly as the page position.
     */
    private List<BaseListFragment> fragments = new ArrayList<>();

    private FragmentListPagerAdapter pagerAdapter;

    /**
     * Index of the highlighted tab and the current page. It starts at 0, so the first tab counts
     * as already selected and selectTab(0) does no work.
     */
    private int currentPosition = 0;

    /*
     * 初始化fragment列表
     *
     */
    private void initFragments(){
        // First page: the fast-auction goods list, created with the TYPE_NORMAL argument.
        goodsFragment = AuctionFastListFragment.newFragment(AuctionFastListFragment.class, "TYPE_NORMAL");

        //参与的拍卖（未结束）
        partakeFragment = BaseListFragment.createWithLogin("https://data.example/app/conlist.php?action=partakeAuctionList&time_status=notover&contype=17&token=%s&page=%s", false, true, AuctionSpeedSimpleListFragment.class);

        if(context != null){
            ((BaseApplication) context.getApplicationContext()).getUser_2().getId();
        }
        //历史记录
        historyFragment = BaseListFragment.createWithLogin("https://data.example/app/conlist.php?action=seeHistory&contype=17&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", false, true, AuctionListFragment.class);

        // These adds fix the page positions 0, 1 and 2 that the pager and the tab clicks use.
        fragments.add(goodsFragment);
        fragments.add(partakeFragment);
        fragments.add(historyFragment);
    }

    /**
     * Page selection is handled from a posted message rather than inside the ViewPager callback;
     * after selectTab, the adapter is told its data changed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SELECT_PAGE:
                    // The Integer cast matches the boxed position that onPageSelected stores in
                    // msg.obj.
                    selectTab((Integer) msg.obj);
                    pagerAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * msg.what value that marks a page-selection message for the handler.
     */
    public static final int MSG_SELECT_PAGE = 11;


    /*
     * 初始化viewpager
     *
     */
    private void initViewPager(View view){
        initFragments();

        // Built on the child fragment manager, so the pages live inside this fragment.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), (List) fragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Message message = new Message();
                message.obj = position;
                message.what = MSG_SELECT_PAGE;
                handler.sendMessage(message);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(currentPosition, false);
        for(int i = 0; i < tabWrap.getChildCount(); i ++){
            final int position = i;
            tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the selected tab is ignored. Any other tap only moves the pager,
                    // and the styling follows through onPageSelected.
                    if(position != currentPosition){
                        viewPager.setCurrentItem(position);
                    }
                }
            });
        }
    }

    public static AuctionTabFragment newInstance(){
        return new AuctionTabFragment();
    }

    /*
     * 更新tab样式
     *
     */
    private void updateTabStyle(int newTab){
        // Each tab child must contain views tagged divider and txt. The old tab is restyled before
        // currentPosition moves; for example, going from 0 to 2 hides tab 0's divider, greys and
        // unbolds its text, then shows tab 2's divider and bolds it. If any lookup throws,
        // currentPosition stays unchanged.
        try{
            tabWrap.getChildAt(currentPosition).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabWrap.getChildAt(newTab).findViewWithTag("divider").setVisibility(View.VISIBLE);
            ((TextView)tabWrap.getChildAt(currentPosition).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView)tabWrap.getChildAt(newTab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            ((TextView)tabWrap.getChildAt(currentPosition).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView)tabWrap.getChildAt(newTab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            currentPosition = newTab;
        }catch (Exception e){

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean){
        if(eventBean == null){
            return;
        }

        if(eventBean.getEvent() == EventsEnum.AUCTION_SPEED_SUM) {
            // The payload is unboxed to int, so it must be an Integer. For example, 3 shows "3" on
            // historyHint, while 0 or less hides the number.
            int num = (int)eventBean.getObject();
            if (num > 0) {
                historyHint.showNum(num + "");
            } else {
                historyHint.hideNum();
            }
        }
    }

    public void selectTab(int tabPos){
        try {
            // Reselecting the current tab does nothing. A login-only page starts the login flow
            // when the user is logged out and is refreshed when it has no items; then the tabs are
            // restyled, which moves currentPosition.
            if(currentPosition != tabPos) {
                BaseListFragment fragment = fragments.get(tabPos);
                if (fragment.isNeedLogin() && !BaseApplication.getInstance().isLogin()) {

                    AccountUtils.startLogin(context);
                }
                if (fragment.isNeedLogin() && !fragment.hasItems()) {
                    fragment.refresh();
                }
                updateTabStyle(tabPos);
            }
        }catch (Exception e){}
    }

    public void refreshCurrentFragment(){
        try{
            if(fragments != null){
                // Refreshes whichever page currentPosition points at; the home fragment's
                // refreshTab calls this.
                fragments.get(currentPosition).refresh();
            }
        }catch (Exception e){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_auction_tab_speed, parent, false);
        // Injection must come before initViewPager, which uses viewPager and tabWrap. context is
        // set before that call too, because initFragments and updateTabStyle read it.
        ViewUtils.inject(this, rootView);
        // Registered here and unregistered in onDestroy, so AUCTION_SPEED_SUM events reach the
        // badge while this fragment lives.
        EventBus.getDefault().register(this);
        context = getActivity();
        initViewPager(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
