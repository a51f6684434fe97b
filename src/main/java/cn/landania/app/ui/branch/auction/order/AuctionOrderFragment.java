/*
 * Shows three order lists in a swipeable pager, with a row of custom tab views above it. The tab
 * row's children match the pages by index. Each list comes from a URL template whose token and
 * page slots are filled in elsewhere. Page changes are posted through a Handler to selectTab,
 * which may prompt login, reload an empty list and restyle the tabs. currentTab records which tab
 * is styled as selected, and the host activity may call setInitialTab to start elsewhere.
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

public class AuctionOrderFragment extends BaseAppFragment {

    @BindView(R.id.auction_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tab_wrap)
    ViewGroup mtabWrap;

    private Context activity;
    private View rootView;

    //tabs
    private List<BaseListFragment> tabFragments = new ArrayList<>();

    private BaseListFragment paimaiFragment; //拍卖商品
    private BaseListFragment waitOrderFragment;
    private BaseListFragment buyListFragment;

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
     * Order in this list fixes tab order, so indexes 0 to 2 must match the tab row's children.
     * Clearing first keeps a repeated call from adding duplicates.
     */
    private void initFragments() {
        paimaiFragment = BaseListFragment.createFragment("https://api.shop.example/app/order.php?action=paimaiList&contype=7&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy, false, 0, true, AuctionOrderAllFragment.class);
        waitOrderFragment = BaseListFragment.createFragment("https://api.shop.example/app/conlist.php?action=partakeAuctionList&time_status=waitOrder&contype=7&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy, false, 0, true, AuctionOrderListFragment.class);
        buyListFragment = BaseListFragment.createFragment("https://api.shop.example/app/order.php?action=buylist&contype=7&order_status=0&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy, false, 0, true, OrderListFragment.class);
        tabFragments.clear();
        tabFragments.add(paimaiFragment);
        tabFragments.add(waitOrderFragment);
        tabFragments.add(buyListFragment);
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

        // A tap moves the pager only if that tab is not current; the page change then reaches
        // selectTab through the handler.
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

    public AuctionOrderFragment() {
    }

    public static AuctionOrderFragment newInstance() {
        return new AuctionOrderFragment();
    }

    /**
     * The tab row is looked up again from rootView if the bound field is null. The old tab's
     * divider is hidden and its text greyed and unbolded, while the target's is shown, darkened
     * and bolded. Exceptions are swallowed, so currentTab updates only when styling finishes or
     * the row is still null.
     */
    private void updateTabStyle(int target) {
        try {
            //重新获取实例
            if (mtabWrap == null) {
                mtabWrap = rootView.findViewById(R.id.tab_wrap);
            }
            if (mtabWrap != null) {
                mtabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
                mtabWrap.getChildAt(target).findViewWithTag("divider").setVisibility(View.VISIBLE);
                ((TextView) mtabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(activity.getResources().getColor(R.color.color_999999));
                ((TextView) mtabWrap.getChildAt(target).findViewWithTag("txt")).setTextColor(activity.getResources().getColor(R.color.color_1a1a1a));
                ((TextView) mtabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((TextView) mtabWrap.getChildAt(target).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            currentTab = target;
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing if target is already current. For a tab that needs login, a signed-out user
     * sees the login dialog, and an empty tab reloads either way. Restyling comes last because
     * updateTabStyle reads the old currentTab. A bad index throws and is swallowed.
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
     * Runs the switch 150 ms later on the calling thread's looper. setCurrentItem posts a message,
     * but updateTabStyle sets currentTab to tab first. So when selectTab finally runs it finds the
     * tab already current and only the adapter refresh follows.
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
     * Binding must precede init, which reads the bound pager and tab row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_auction_order, container, false);
        activity = getActivity();
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }
}
