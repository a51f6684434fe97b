/*
 * Splits the quick-shot listings into sub-tabs. On first start it builds one
 * AuctionQuickShotFragment for each audit filter (all, current, fail, unsold, isover), each from a
 * conList request with contype 17 plus the common parameters. These pages are paired with titles
 * in a TabPagerAdapter, and the TabLayout then takes its tabs from the pager.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.list.TabPagerAdapter;

import butterknife.BindView;

import cn.landania.app.R;

import com.google.android.material.tabs.TabLayout;
import com.talnovik.base.base.BaseFragment;
import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.HttpHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class QuickShotTypeFragment extends BaseFragment {

    /**
     * Public and static, so every instance shares it; onFirstStart replaces it with five titles
     * that match the five pages by index.
     */
    public static String[] titles = new String[4];

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quick_shot_type;
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        titles = new String[]{"全部", "进行中", "未通过", "已流拍", "已结束"};

        fragments.add(BaseListFragment3.createWithUrl("https://sdata.auction-app.example/app/conlist.php?action=conList&contype=17&audit=all" + HttpHelper.buildCommonParamString(), AuctionQuickShotFragment.class));
        fragments.add(BaseListFragment3.createWithUrl("https://sdata.auction-app.example/app/conlist.php?action=conList&contype=17&audit=current" + HttpHelper.buildCommonParamString(), AuctionQuickShotFragment.class));
        fragments.add(BaseListFragment3.createWithUrl("https://sdata.auction-app.example/app/conlist.php?action=conList&contype=17&audit=fail" + HttpHelper.buildCommonParamString(), AuctionQuickShotFragment.class));
        fragments.add(BaseListFragment3.createWithUrl("https://sdata.auction-app.example/app/conlist.php?action=conList&contype=17&audit=unsold" + HttpHelper.buildCommonParamString(), AuctionQuickShotFragment.class));
        fragments.add(BaseListFragment3.createWithUrl("https://sdata.auction-app.example/app/conlist.php?action=conList&contype=17&audit=isover" + HttpHelper.buildCommonParamString(), AuctionQuickShotFragment.class));
        // The child fragment manager keeps the sub-pages inside this fragment, which is itself a
        // page of AuctionGoodListFragment.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, Arrays.asList(titles)));
        // Called after setAdapter so the tabs are created from the adapter's pages.
        tabs.setupWithViewPager(viewPager);
    }

}
