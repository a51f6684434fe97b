/*
 * Shows four order lists in a swipeable pager, with a row of custom tab views above it. The tab
 * children line up with the pages by index. The lists use the same endpoints as the other auction
 * order page but with a different contype value, plus a fourth list filtered to order statuses 3
 * and 4. Page changes are posted through a Handler to selectTab, which may prompt login, reload an
 * empty list and restyle tabs. currentTab holds the styled tab, and setInitialTab lets the host
 * start elsewhere.
 */
package cn.landania.app.ui.branch.auction.order;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.AppUpdater;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.OrderListFragment;
import cn.landania.app.ui.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class AuctionSpeedOrderFragment extends BaseAppFragment {

    @BindView(R.id.speed_auction_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.speed_tab_wrap)
    ViewGroup mtabWrap;

    private Context activity;
    private View rootView;

    //tabs
    private List<BaseListFragment> tabFragments = new ArrayList<>();

    private BaseListFragment paimaiFragment; //拍卖商品
    private BaseListFragment waitOrderFragment;
    private BaseListFragment buyListFragment;
    private BaseListFragment completedFragment;

    private FragmentListPagerAdapter pagerAdapter;
    private int currentTab = 0;
    public static final int WHAT_SWITCH_TAB = 11;

    @SuppressLint("HandlerLeak")
    Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == WHAT_SWITCH_TAB) {
                selectTab((int) msg.obj);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Tab order follows this list, so indexes 0 to 3 must match the tab row's children. Clearing
     * first stops a repeated call from adding duplicates.
     */
    private void initFragments() {
        paimaiFragment = BaseListFragment.createFragment("https://api.shop.example/app/order.php?action=paimaiList&contype=17&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy, false, 0, true, AuctionOrderAllFragment.class);
        waitOrderFragment = BaseListFragment.createFragment("https://api.shop.example/app/conlist.php?action=partakeAuctionList&time_status=waitOrder&contype=17&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy, false, 0, true, AuctionOrderListFragment.class);
        buyListFragment = BaseListFragment.createFragment("https://api.shop.example/app/order.php?action=buylist&contype=17&order_status=0&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy, false, 0, true, OrderListFragment.class);
        completedFragment = BaseListFragment.createFragment("https://api.shop.example/app/order.php?action=buylist&contype=17&order_status=3,4&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy, false, 0, true, OrderListFragment.class);
        tabFragments.clear();
        tabFragments.add(paimaiFragment);
        tabFragments.add(waitOrderFragment);
        tabFragments.add(buyListFragment);
        tabFragments.add(completedFragment);
    }

    private void initPager() {
        initFragments();
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), (List) tabFragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                Message message = new Message();
                message.obj = pos;
                message.what = WHAT_SWITCH_TAB;
                tabHandler.sendMessage(message);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        mViewPager.setCurrentItem(currentTab, false);

        // A tab tap moves the pager only when that tab is not current. The resulting page change
        // reaches selectTab through the handler.
        for (int i = 0; i < mtabWrap.getChildCount(); i++) {
            final int position = i;
            mtabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != currentTab)
                        mViewPager.setCurrentItem(position);
                }
            });
        }
    }

    private void init() {
        initPager();
    }

    public AuctionSpeedOrderFragment() {
    }

    public static AuctionSpeedOrderFragment newInstance() {
        return new AuctionSpeedOrderFragment();
    }

    /**
     * Hides the old tab's divider, greys its text and sets it to normal weight. Then it shows the
     * target's divider, darkens its text and sets it to bold. Unlike the other order fragment, a
     * null tab row is not looked up again. Any exception, such as a missing child or tag, is
     * swallowed before currentTab changes, so currentTab keeps its old value.
     */
    private void updateTabStyle(int target) {
        try {
            mtabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            mtabWrap.getChildAt(target).findViewWithTag("divider").setVisibility(View.VISIBLE);
            ((TextView) mtabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(activity.getResources().getColor(R.color.color_999999));
            ((TextView) mtabWrap.getChildAt(target).findViewWithTag("txt")).setTextColor(activity.getResources().getColor(R.color.color_1a1a1a));
            ((TextView) mtabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) mtabWrap.getChildAt(target).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            currentTab = target;
        } catch (Exception e) {
        }
    }

    /**
     * Returns at once when target is already current. If the tab needs login, a signed-out user
     * sees the login dialog. Such a tab also reloads when it has no items, whatever the login
     * result. Styling is applied last because updateTabStyle still needs the previous currentTab.
     * An index outside the list throws and is swallowed.
     */
    public void selectTab(int target) {
        try {
            if (currentTab != target) {
                BaseListFragment fragment = tabFragments.get(target);
                if (fragment.isNeedLogin())
                    if (!app.isLogin()) {
                        AccountUtils.showLoginConfirmDialog(activity);
                    }

                if (fragment.isNeedLogin() && fragment.hasItems() == false) {
                    fragment.reload();
                }
                updateTabStyle(target);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delays the switch by 150 ms on the calling thread's looper. setCurrentItem posts a switch
     * message, but updateTabStyle sets currentTab to tab first. When selectTab later handles that
     * message it sees the tab as current and does nothing, and only the adapter refresh runs.
     * Example: tab 3 styles the completed list and leaves currentTab at 3.
     */
    public void setInitialTab(final int tab) {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                mViewPager.setCurrentItem(tab);
                updateTabStyle(tab);
                currentTab = tab;
            }
        }, 150);
    }


    /**
     * Views must be bound before init, which uses the pager and tab row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_auction_speed_order, container, false);
        activity = getActivity();
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }
}
