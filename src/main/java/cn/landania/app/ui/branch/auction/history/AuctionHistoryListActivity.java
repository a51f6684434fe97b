/*
 * Shows the history of one auction set as three AuctionListFragment pages in a ViewPager: all,
 * sold and unsold, each loading the conlist endpoint for the setId from the intent. Selecting a
 * page posts an ON_CURRENT_CHANGE message to tabHandler. The handler restyles the tab headers
 * through changeTab and updateTabStyle. Tapping a header only moves the pager, and that change
 * comes back through the same message path. currentTab holds the highlighted header, and
 * updateTabStyle needs its old value to unstyle the previous tab.
 */
package cn.landania.app.ui.branch.auction.history;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.AppUpdater;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.AuctionListFragment;

import java.util.ArrayList;
import java.util.List;

public class AuctionHistoryListActivity extends BaseActivity {
    private static final String TAG = "AuctionHistoryListActivity";
    /**
     * Message code for a page change, and the only case tabHandler handles.
     */
    public static final int ON_CURRENT_CHANGE = 11;
    @BindView(R.id.title_title)
    TextView title;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_wrap)
    ViewGroup mtabWrap;
    private Fragment unsoldFragment;
    private Fragment soldFragment;
    private Fragment allFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Index of the highlighted tab; updateTabStyle reads it as the old tab before overwriting it.
     */
    private int currentTab = 0;

    @SuppressLint("HandlerLeak")
    Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_CURRENT_CHANGE:
                    // msg.obj carries the page index boxed as an Integer in onPageSelected.
                    changeTab((Integer) msg.obj);
                    pagerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void initFragments() {
        // setId must be read from the intent before this runs; the token and page %s placeholders
        // are left unformatted here.
        allFragment = BaseListFragment.createFragment("https://data.vendor.example/app/conlist.php?action=conlist&contype=7&phaseId=" + setId + "&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_null, false, 0, true, AuctionListFragment.class);
        soldFragment = BaseListFragment.createFragment("https://data.vendor.example/app/conlist.php?action=conlist&contype=7&phaseId=" + setId + "&leach=sold&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_null, false, 0, true, AuctionListFragment.class);
        unsoldFragment = BaseListFragment.createFragment("https://data.vendor.example/app/conlist.php?action=conlist&contype=7&phaseId=" + setId + "&leach=unsold&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_null, false, 0, true, AuctionListFragment.class);
        // Insertion order fixes the page indexes: 0 is all, 1 sold and 2 unsold, and header child
        // i is tied to page i by the click loop.
        fragments.add(allFragment);
        fragments.add(soldFragment);
        fragments.add(unsoldFragment);
    }

    private void updateTabStyle(int target) {
        try {
            // Falls back to a direct lookup if the field has not been bound.
            if (mtabWrap == null) {
                mtabWrap = (ViewGroup) findViewById(R.id.tab_wrap);
            }
            if (mtabWrap != null) {
                // Each header child must hold views tagged "divider" and "txt". Going from tab 0
                // to tab 2, tab 0 gets a hidden divider and grey normal text, while tab 2 gets a
                // visible divider and dark bold text.
                mtabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
                mtabWrap.getChildAt(target).findViewWithTag("divider").setVisibility(View.VISIBLE);
                ((TextView) mtabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(getResources().getColor(R.color.color_999999));
                ((TextView) mtabWrap.getChildAt(target).findViewWithTag("txt")).setTextColor(getResources().getColor(R.color.color_1a1a1a));

                ((TextView) mtabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((TextView) mtabWrap.getChildAt(target).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // If anything above throws, this assignment is skipped and currentTab keeps the old
            // index.
            currentTab = target;
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.title_left})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_tab);
        ButterKnife.bind(this);
        // setId defaults to 0 when the extra is absent, and it must be set before initContent
        // builds the URLs.
        setId = getIntent().getIntExtra("setId", 0);
        title.setText(getIntent().getStringExtra("extraTitle"));

        initContent();
    }

    int setId;

    private void initContent() {
        initFragments();
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                Message message = new Message();
                message.obj = pos;
                message.what = ON_CURRENT_CHANGE;
                tabHandler.sendMessage(message);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Opens on currentTab, 0 by default, without animation.
        mViewPager.setCurrentItem(currentTab, false);

        // Header child i selects page i, and tapping the tab that is already highlighted does
        // nothing.
        for (int i = 0; i < mtabWrap.getChildCount(); i++) {
            final int tabIndex = i;
            mtabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabIndex != currentTab) {
                        // The restyling happens later, through onPageSelected and tabHandler, not
                        // here.
                        mViewPager.setCurrentItem(tabIndex);
                    }
                }
            });
        }
    }

    public void changeTab(int target) {
        try {
            // Restyling is skipped when the target is already the highlighted tab.
            if (currentTab != target) {
                updateTabStyle(target);
            }
        } catch (Exception e) {
        }
    }

    public void initPage(final int position) {
        // Waits 150 ms on the calling thread's looper, then jumps to position and restyles from
        // the old currentTab before storing the new one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(position);
                updateTabStyle(position);
                currentTab = position;
            }
        }, 150);
    }
}
