/*
 * Shows the user's auction listings as three pages in a ViewPager (AuctionOnlineFragment,
 * QuickShotTypeFragment and AuctionSettlementFragment) under a hand-built tab strip in mtabWrap.
 * onCreateView binds the views, then initViews builds the pages and links pager and tabs in both
 * directions: a tab tap moves the pager, and a page change posts MSG_PAGE_SELECTED to pageHandler,
 * which restyles the tabs and stores selectedTab. The right title button opens InventoryActivity
 * for a logged-in user, or shows the login prompt otherwise.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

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
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.ui.branch.auction.info.inventory.InventoryActivity;
import cn.landania.app.ui.utils.AccountUtils;

import com.talnovik.base.base.BaseFragment;
import com.talnovik.base.base.BaseLoadFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AuctionGoodListFragment extends BaseAppFragment {

    @BindView(R.id.tab_wrap)
    ViewGroup mtabWrap;
    @BindView(R.id.mine_post_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.title_edit)
    TextView rightBut;

    @BindView(R.id.title_title)
    TextView title;

    private BaseFragment firstFragment;

    private BaseFragment secondFragment;

    private BaseFragment thirdFragment;

    /**
     * Pages and mtabWrap children are addressed by the same index, so the order here must match
     * the order of the tab views in the layout.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    private View rootView;
    private Context context;

    /**
     * The only message code that pageHandler acts on; any other what value is ignored.
     */
    public static final int MSG_PAGE_SELECTED = 11;

    /**
     * Index of the highlighted tab; starts at 0 and is changed only at the end of updateTabs,
     * after all restyling succeeded.
     */
    private int selectedTab = 0;

    private void initFragments() {
        firstFragment = BaseLoadFragment.newInstance(AuctionOnlineFragment.class);
        secondFragment = BaseFragment.create(QuickShotTypeFragment.class);
        thirdFragment = BaseLoadFragment.newInstance(AuctionSettlementFragment.class);

        // Clearing first keeps the list at exactly three pages when the view is created again.
        fragments.clear();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
    }

    public static AuctionGoodListFragment newInstance(){
        return new AuctionGoodListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_auction_good_list, container, false);

        ButterKnife.bind(this, rootView);
        // Kept because updateTabs later reads colours through it.
        context = getActivity();
        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {
        title.setText("我的送拍");
        rightBut.setVisibility(View.VISIBLE);
        rightBut.setText("我的库存");

        initFragments();
        // The raw List cast lets the BaseFragment list pass to the adapter whatever element type
        // it declares.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), (List) fragments);

        mViewPager.setAdapter(pagerAdapter);
        // Page changes are forwarded to the handler, which updates the tab bar
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Message message = new Message();
                message.obj = position;
                message.what = MSG_PAGE_SELECTED;
                pageHandler.sendMessage(message);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps without animation; on a new fragment selectedTab is 0, the first page.
        mViewPager.setCurrentItem(selectedTab, false);
        // Each child of mtabWrap is one tab; its click only moves the pager, and the resulting
        // onPageSelected does the restyling, so taps and swipes share one path. Tapping the tab
        // that is already selected does nothing.
        for (int a = 0; a < mtabWrap.getChildCount(); a++) {
            final int finalA = a;
            mtabWrap.getChildAt(a).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalA != selectedTab) {
                        mViewPager.setCurrentItem(finalA);
                    }
                }
            });
        }
    }


    private FragmentListPagerAdapter pagerAdapter;
    /**
     * A Handler built with no arguments uses the looper of the constructing thread, which is the
     * thread that runs showListFragment in the activity; restyling therefore runs after the
     * page-change callback returns.
     */
    @SuppressLint("HandlerLeak") Handler pageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_PAGE_SELECTED:
                    selectTab((int)msg.obj);
                    pagerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Example: on page 0, swiping to page 2 calls selectTab(2), which passes index 2 to
     * updateTabs; an index equal to selectedTab changes nothing, and an index outside the page
     * list throws in fragments.get, which is caught.
     */
    public void selectTab(int index) {
        try {
            if (selectedTab != index) {
                BaseFragment fragment = fragments.get(index);
                updateTabs(index);
            }
        } catch (Exception e) {
        }
    }

    public void reloadCurrentTab() {
        try {
            BaseFragment fragment = fragments.get(selectedTab);
        } catch (Exception e) {
        }
    }

    /**
     * Every tab child must contain views tagged "divider" and "txt". The old tab gets a hidden
     * divider, color_999999 and normal weight; the new tab gets a visible divider, color_1a1a1a
     * and bold. If a lookup throws, the exception is caught and selectedTab keeps its old value.
     */
    private void updateTabs(int index) {
        try {
            mtabWrap.getChildAt(selectedTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            mtabWrap.getChildAt(index).findViewWithTag("divider").setVisibility(View.VISIBLE);
            ((TextView) mtabWrap.getChildAt(selectedTab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView) mtabWrap.getChildAt(index).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            ((TextView) mtabWrap.getChildAt(selectedTab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) mtabWrap.getChildAt(index).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            selectedTab = index;
        } catch (Exception e) {
        }
    }

    /**
     * Wired by AuctionGoodListFragment_ViewBinding; requireNonNull throws if the fragment is no
     * longer attached when title_left is tapped.
     */
    @OnClick({R.id.title_left, R.id.title_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.title_edit:
                // app comes from BaseAppFragment and decides between opening the inventory screen
                // and showing the login confirmation dialog.
                if (app.isLogin()) {
                    startActivity(new Intent(context, InventoryActivity.class));
                } else {
                    AccountUtils.showLoginConfirmDialog(context);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
