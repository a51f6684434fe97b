/*
 * Hosts the auction section as a three-page ViewPager, whose tab bar and pages are kept in step
 * through a Handler message. Below them is a "place order" bar driven by a hint that is loaded for
 * logged-in users. Page swipes and tab taps both end in switchTab, which restyles the tabs and,
 * for list pages that need a login, prompts and reloads. The hint load also posts an AUCTION_SUM
 * event that this fragment itself receives to update the history badge. The order of children in
 * the tab container must match the order of the fragments list, since both are indexed by the same
 * position.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.bean.HintBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.branch.auction.car.CarShoppingActivity;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.util.TextViewUtils;

import com.example.myview.imgview.NumImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talnovik.base.base.BaseFragment;
import com.talnovik.base.base.BaseListFragment3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuctionTabFragment extends BaseAppFragment {
    /**
     * The what code for messages that tabHandler turns into switchTab calls.
     */
    public static final int MSG_SWITCH_TAB = 11;    //切换页面消息
    //当前显示的tab页
    private int currentTab = 0;
    //碎片列表
    private List<Fragment> fragments = new ArrayList<>();
    //默认
    private Fragment firstTabFragment;
    //参拍
    private BaseListFragment partakeFragment;
    /**
     * The third page, the auction phase list.
     */
    private BaseListFragment phaseFragment;
    private View rootView;
    private Context context;
    @ViewInject(R.id.auction_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabContainer;

    @ViewInject(R.id.tab_history_hint1)
    private NumImageView historyBadge;

    @ViewInject(R.id.place_order_but)
    private LinearLayout placeOrderLayout;

    @ViewInject(R.id.place_order_hint)
    private TextView placeOrderHint;

    /**
     * The latest wait-order hint; onClick reads it to decide whether to open the order screen, and
     * it stays null until a hint has loaded.
     */
    private HintBean hint;
    private FragmentListPagerAdapter pagerAdapter;

    public static AuctionTabFragment newInstance() {
        return new AuctionTabFragment();
    }

    private void loadHint() {
        // Nothing loads for a guest, so the order bar and badge keep whatever state they had.
        if (app.isLogin()) {
            AuctionUtils.loadWaitOrderInfo(getActivity(), new AuctionUtils.HintCallback() {
                @Override
                public void error(String msg) {

                }

                @Override
                public void onHintLoaded(HintBean result) {
                    hint = result;
                    if (hint != null && hint.getWaitAuction() != null) {
                        // Posting the wait count as AUCTION_SUM goes through EventBus, and this
                        // fragment's own Event handler turns it into the badge number.
                        EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_SUM, hint.getWaitAuction().getNum()));
                    }

                    if (hint != null && hint.getNum() > 0) {
                        placeOrderLayout.setVisibility(View.VISIBLE);
                        // The bar appears only for a positive count, and its text is filled from
                        // the hint's two messages using the auction_place_hint format.
                        TextViewUtils.setHtmlFormattedArgs(context, placeOrderHint, R.string.auction_place_hint, hint.getNumMsg(), hint.getSubmitMsg());
                    } else {
                        placeOrderLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_auction_tab, container, false);
        // Injection must run before initViewPager, which uses the injected viewPager and
        // tabContainer fields.
        ViewUtils.inject(this, rootView);
        // The guard prevents a second registration when the view is created again for the same
        // instance; unregistration waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        context = getActivity();

        initViewPager(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initFragments() {
        // The order of the adds below sets the page index of each fragment: 0 default list, 1
        // partaken auctions, 2 phases.
        firstTabFragment = BaseFragment.create(AuctionListFragment2.class);
        // The request asks only for auctions that are not over; the %s placeholders are filled
        // with the token and the page number.
        partakeFragment = BaseListFragment.createWithLogin(
                "https://data.shop.example/app/conlist.php?action=partakeAuctionList&time_status=notover&contype=7" + "&token=%s&page=%s",
                false, true, AuctionSimpleListFragment.class);
        phaseFragment = AuctionPhaseListFragment.createEmpty(AuctionPhaseListFragment.class);

        /**
         * 添加进ViewPager管理
         */
        fragments.clear();
        fragments.add(firstTabFragment);
        fragments.add(partakeFragment);
        fragments.add(phaseFragment);
    }

    private void initViewPager(View view) {
        initFragments();
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps all three pages alive off screen, so switching tabs does not destroy and recreate
        // their lists.
        viewPager.setOffscreenPageLimit(pagerAdapter.getFragments().size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The switch goes through tabHandler as a message instead of being called
                // directly, so switchTab runs later from the message queue.
                Message msg = new Message();
                msg.obj = position;
                msg.what = MSG_SWITCH_TAB;
                tabHandler.sendMessage(msg);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        viewPager.setCurrentItem(currentTab, false);

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            final int tabIdx = i;
            tabContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabIdx != currentTab) {
                        // Taps only move the pager; the restyling happens in onPageSelected, which
                        // goes through the Handler to switchTab.
                        viewPager.setCurrentItem(tabIdx);
                    }
                }
            });
        }
        loadHint();
    }

    @SuppressLint("HandlerLeak")
    Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SWITCH_TAB) {
                switchTab((Integer) msg.obj);
            }
        }
    };

    private void updateTabStyle(int tabIdx) {
        try {
            // The old tab is cleared using currentTab before currentTab is overwritten at the end
            // of the block. If any lookup throws, the catch swallows it and currentTab keeps its
            // old value.
            tabContainer.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabContainer.getChildAt(tabIdx).findViewWithTag("divider").setVisibility(View.VISIBLE);

            ((TextView) tabContainer.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView) tabContainer.getChildAt(tabIdx).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));

            ((TextView) tabContainer.getChildAt(currentTab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) tabContainer.getChildAt(tabIdx).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            currentTab = tabIdx;
        } catch (Exception e) {
        }
    }

    /**
     * 切换tab
     *
     * @param idx
     */
    public void switchTab(int idx) {
        try {
            // Repeat selections of the shown tab are ignored, so no reload or login prompt runs
            // twice.
            if (currentTab == idx) {
                return;
            }

            if (idx == 0) {
                //默认
                updateTabStyle(idx);
            } else {
                // Pages 1 and 2 are created through BaseListFragment factories, so this cast holds
                // for every non-zero index of the list built in initFragments.
                BaseListFragment listFragment = (BaseListFragment) fragments.get(idx);

                // A guest only sees the login prompt here; the page below is still reloaded and
                // restyled.
                if (listFragment.isNeedLogin() && !app.isLogin()) {
                    AccountUtils.showLoginConfirmDialog(context);
                }

                if (listFragment.isNeedLogin()) {
                    listFragment.reload();
                }

                updateTabStyle(idx);
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.place_order_but})
    public void onClick(View v) {
        if (v.getId() == R.id.place_order_but) {
            // Opens the order screen only when the hint reports a positive count, passing the
            // whole hint along to it.
            if (hint != null && hint.getNum() > 0) {
                // CarShoppingActivity
                Intent intent = new Intent(context, CarShoppingActivity.class);
                intent.putExtra("HINT_BEAN", hint);
                context.startActivity(intent);
            }
        }
    }

    public void onDataChanged() {

    }

    /**
     * Reloads the page shown: the first tab scrolls to the top and refreshes, the list tabs reload.
     */
    public void refresh() {
        Fragment current = fragments.get(viewPager.getCurrentItem());
        if (current instanceof BaseListFragment3) {
            ((BaseListFragment3) current).scrollToTopAndRefresh();
        } else if (current instanceof BaseListFragment) {
            ((BaseListFragment) current).reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        if (eventBean.getEvent() == EventsEnum.AUCTION_SUM) {
            // The payload is unboxed as an int. Example: 3 shows "3" on the badge, while 0 or a
            // negative number hides it.
            int sum = (int) eventBean.getObject();
            if (sum > 0) {
                historyBadge.showNum(sum + "");
            } else {
                historyBadge.hideNum();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint is loaded again on each resume, so the order bar and badge reflect changes made
        // on other screens.
        loadHint();
    }

}
