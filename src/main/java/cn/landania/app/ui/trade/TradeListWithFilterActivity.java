/*
 * Shows a titled screen with four tabs, each a TradeListFragment loading the same list URL with a
 * different sort. initData reads the URL and title from intent extras, creates the pager adapter,
 * fills the fragments list, then attaches the tab strip and a page listener that bolds the
 * selected tab's title.
 */
package cn.landania.app.ui.trade;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import cn.landania.app.list.TabPagerAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.TradeListFragment;
import com.talnovik.base.http.HttpHelper;
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;
import com.talnovik.base.base.BaseActivity;
import com.talnovik.base.widget.CustomViewPager;

import java.util.ArrayList;

public class TradeListWithFilterActivity extends BaseActivity {
    private static String TAG = TradeListWithFilterActivity.class.getSimpleName();

    @BindView(R.id.title_title)
    TextView title;
    @BindView(R.id.list_viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    private Fragment newestFragment, hotFragment, priceDescFragment, priceAscFragment;
    ArrayList<Fragment> fragments = new ArrayList<>();
    TabPagerAdapter pagerAdapter;

    String url, title_name;

    @OnClick({R.id.title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // title_left is the only click source wired, and it closes the activity.
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra_url leaves url null, and the concatenation in initFragments then starts
        // every request URL with the text null.
        url = getIntent().getStringExtra("extra_url");
        title_name = getIntent().getStringExtra("extra_title");
        title.setText(title_name);

        ArrayList<String> titles = new ArrayList<>();
        titles.add("最新产品");
        titles.add("热门产品");
        titles.add("价格由高");
        titles.add("价格由低");
        // The adapter is given the fragments list while it is still empty; titles are in the same
        // order initFragments adds fragments, so title i pairs with fragment i.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        initFragments();
        // Runs after initFragments has filled the list, so the pager re-reads its page count.
        pagerAdapter.notifyDataSetChanged();

        // The tab strip takes its tabs from the pager, so it is attached only once the adapter has
        // its pages.
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabTypeface(position);
            }
        });
    }

    private void initFragments() {
        newestFragment = BaseListFragment.createWithUrl(url + HttpHelper.buildCommonParamString(), TradeListFragment.class);
        // The sort suffixes start with &, so url is expected to carry a query already: for
        // list?cat=3 this tab requests list?cat=3&sort=hits followed by the common parameters. The
        // newest tab adds no sort.
        hotFragment = BaseListFragment.createWithUrl(url + "&sort=hits" + HttpHelper.buildCommonParamString(), TradeListFragment.class);
        priceDescFragment = BaseListFragment.createWithUrl(url + "&sort=price_desc" + HttpHelper.buildCommonParamString(), TradeListFragment.class);
        priceAscFragment = BaseListFragment.createWithUrl(url + "&sort=price_asc" + HttpHelper.buildCommonParamString(), TradeListFragment.class);

        fragments.clear();
        fragments.add(newestFragment);
        fragments.add(hotFragment);
        fragments.add(priceDescFragment);
        fragments.add(priceAscFragment);
    }

    private void updateTabTypeface(int position) {
        // Called only from the page listener; it bolds the selected index and resets every other
        // tab to the default typeface.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (position == i) {
                tabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
