/*
 * Shows the cash-coupon screen as three swipeable tabs: claimable, usable and expired coupons.
 * Each tab is a CardListFragment with its own list request; the requests differ only in the action
 * and the invalid flag, and each appends HttpHelper's common parameters. initView builds the pager
 * around the fragments list, fills that list and attaches the tab strip. It then keeps all pages
 * alive and bolds the title of whichever page gets selected.
 */
package cn.landania.app.ui.branch.card;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import cn.landania.app.list.TabPagerAdapter;
import cn.landania.app.ui.CardListFragment;
import cn.landania.app.list.BaseListFragment;
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.base.BaseActivity;
import com.talnovik.base.widget.CustomViewPager;

import java.util.ArrayList;

public class CardListActivity extends BaseActivity {

    private static String TAG ="CardListActivity";
    private Fragment claimableFragment;
    private Fragment usableFragment;
    private Fragment expiredFragment;


    TabPagerAdapter pagerAdapter;

    @BindView(R.id.title_title)
    TextView title;

    @BindView(R.id.list_viewpager)
    CustomViewPager viewPager;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;


    /**
     * Pages in tab order. The same list is handed to TabPagerAdapter in initView before
     * initFragments fills it.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Fragments are added in the same order as the tab titles in initView: index 0 is claimable, 1
     * is usable (invalid=0) and 2 is expired (invalid=1).
     */
    private void initFragments() {
        claimableFragment = BaseListFragment.createWithUrl(
                "https://api.shop.example/app/coupon.php?action=cangetCoupon" + HttpHelper.buildCommonParamString(),
                CardListFragment.class);
        usableFragment = BaseListFragment.createWithUrl(
                "https://api.shop.example/app/coupon.php?action=gotList&invalid=0" + HttpHelper.buildCommonParamString(),
                CardListFragment.class);
        expiredFragment = BaseListFragment.createWithUrl(
                "https://api.shop.example/app/coupon.php?action=gotList&invalid=1" + HttpHelper.buildCommonParamString(),
                CardListFragment.class);

        fragments.add(claimableFragment);
        fragments.add(usableFragment);
        fragments.add(expiredFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText(R.string.cash_coupon);

        ArrayList<String> mTitles = new ArrayList<>();
        mTitles.add("可领取");
        mTitles.add("可使用");
        mTitles.add("已过期");

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(pagerAdapter);

        // The pages are created only after the adapter is set. The pager is therefore notified to
        // pick up the three fragments before the tab strip is attached.
        initFragments();
        pagerAdapter.notifyDataSetChanged();

        tabLayout.setViewPager(viewPager);
        // A limit equal to the page count (3) keeps every tab's fragment and its loaded list alive
        // while swiping.
        viewPager.setOffscreenPageLimit(mTitles.size());

        viewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabTypeface(position);
            }
        });
    }

    /**
     * Only the selected tab's title is bold. With position 1, tab 1 gets DEFAULT_BOLD and tabs 0
     * and 2 get DEFAULT.
     */
    private void updateTabTypeface(int currentPosition) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (currentPosition == i) {
                tabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * The title bar's back button closes the screen.
     */
    @OnClick({R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }
}
