/*
 * Shows the user's saved favorites as three swipeable tabs: products, posts and news. initView
 * builds the pager adapter from the shared fragments list and a parallel list of tab titles, then
 * fills the fragments list and tells the adapter its data changed. It then attaches the tab strip
 * to the pager. A page-change listener bolds the selected tab's title and sets every other tab
 * back to the default typeface.
 */
package cn.landania.app.ui.collect;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.ui.main.bbs.BBSListNewFlowFragment;

import com.flyco.tablayout.SlidingTabLayout;
import cn.landania.app.list.TabPagerAdapter;
import cn.landania.app.list.BaseListFragment;
import com.talnovik.base.base.BaseListFragment3;
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;
import cn.landania.app.ui.NewsListFragment;
import cn.landania.app.ui.TradeCollectionListFragment;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.base.BaseActivity;
import com.talnovik.base.widget.CustomViewPager;

import java.util.ArrayList;

public class CollectActivity extends BaseActivity {

    private final static String TAG = CollectActivity.class.getSimpleName();

    @BindView(R.id.title_title)
    TextView title;

    @BindView(R.id.list_viewpager)
    CustomViewPager viewPager;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    TabPagerAdapter pagerAdapter;

    ArrayList<Fragment> fragments = new ArrayList<>();

    private Fragment productFragment;
    private Fragment bbsFragment;
    private Fragment newsFragment;
    private Fragment extraFragment;

    /**
     * Each fragment loads the same favorites endpoint with a different contype query value, plus
     * the shared request parameters that HttpHelper appends. The order of the add calls has to
     * match the title order in initView: product, post, news. Position i in the pager uses
     * fragments.get(i) with the i-th title.
     */
    private void initFragments() {
        productFragment = BaseListFragment.createWithUrl("https://api.example/app/conlist.php" +
                "?action=favlist&contype=flashbuy" + HttpHelper.buildCommonParamString(), TradeCollectionListFragment.class);

        bbsFragment = BaseListFragment3.createWithUrl("https://api.example/app/conlist.php" +
                "?action=favlist&contype=1" + HttpHelper.buildCommonParamString(), BBSListNewFlowFragment.class);
        newsFragment = BaseListFragment.createWithUrl("https://api.example/app/conlist.php" +
                "?action=favlist&contype=5&conformat=2" + HttpHelper.buildCommonParamString(), NewsListFragment.class);

        fragments.add(productFragment);
        fragments.add(bbsFragment);
        fragments.add(newsFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText(R.string.mine_collect);
        // The titles are added in the same order that initFragments adds the fragments, so each
        // tab label sits over the matching page.
        ArrayList<String> list = new ArrayList<>();

        list.add("商品");
        list.add("帖子");
        list.add("资讯");
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, list);
        viewPager.setAdapter(pagerAdapter);
        // The adapter is created while the fragments list is still empty, and the list is filled
        // only after this call. The change notification that follows is what lets the pager pick
        // up the three pages.
        initFragments();

        pagerAdapter.notifyDataSetChanged();
        // The tab strip is attached after the pager has its pages, so the tabs are built from the
        // filled adapter.
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabStyle(position);
            }
        });

    }

    /**
     * Walks every tab index. The one equal to position gets the bold default typeface and all the
     * others get the regular one. For example, selecting position 2 of 3 bolds tab 2 and unbolds
     * tabs 0 and 1.
     */
    private void updateTabStyle(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (position == i) {
                tabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT);
            }
        }
    }

    @OnClick(R.id.title_left)
    public void onClick(View view) {
        // The view id is checked again so that only the title bar's back button closes the
        // activity.
        if (view.getId() == R.id.title_left) {
            finish();
        }
    }
}
