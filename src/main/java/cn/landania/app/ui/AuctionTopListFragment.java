/*
 * Shows auction lists split into one tab per phase. loadHomeData requests shouyeV3, and the first
 * response builds one AuctionListFragment per entry in phaseList; setupViewPager then wires the
 * pager, tabs and tab views. Later responses, triggered every third resume from the third on, only
 * replace phaseList and rebind existing tab views without changing the fragments. Switching pages
 * posts the selected list's share data on the EventBus. fragments and phaseList are shared with
 * TabPagerAdapter, so they must be filled before setupViewPager runs.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.landania.app.R;
import cn.landania.app.bean.NavListBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Auction;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.model.FocusItem;
import cn.landania.app.model.JsonBean;
import cn.landania.app.model.ShareData;

import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.LogUtils;
import org.greenrobot.eventbus.EventBus;
import cn.landania.app.list.TabPagerAdapter;
import com.talnovik.base.base.BaseFragment;
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;
import com.google.android.material.tabs.TabLayout;
import com.talnovik.base.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 按场次分标签的竞拍列表
 */
public class AuctionTopListFragment extends BaseFragment {

    private static final String TAG = "AuctionTopListFragment";
    @BindView(R.id.tab_layout)
    TabLayout tablayout;
    @BindView(R.id.auction_viewpager)
    CustomViewPager viewpager;
    /**
     * Holds only AuctionListFragment instances, in phase order; the page listener's cast relies on
     * that.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    private List<AuctionAlertData> phaseList = new ArrayList<>();
    private static JsonBean cachedHomeData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction_tab_list;
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // The first load happens here; onResume handles later reloads.
        loadHomeData();
    }

    private void loadHomeData() {
        AuctionUtils.request(context, "action=shouyeV3", 0, new AuctionUtils.ApiCallback() {
            @Override
            public void onSuccess(JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>> baseBean) {
                try {
                    // 重新加载时只替换标签数据并重新绑定标签视图
                    if (resumeCount >= 2) {
                        phaseList.clear();
                        if (baseBean.getPhaseNav() != null) {
                            phaseList.addAll(baseBean.getPhaseNav());
                        }
                        // Only phase indices that have an existing tab are rebound.
                        for (int i = 0; i < phaseList.size() && i < tablayout.getTabCount(); i++) {
                            TabLayout.Tab tab = tablayout.getTabAt(i);
                            pagerAdapter.bindTabView(tab, i);
                        }
                    } else {
                        handleHomeData(baseBean);
                    }
                } catch (Exception e) {
                    // Failures in either path end up only in this debug log.
                    LogUtils.d("getDataHint", "baseBean = " + baseBean.getHotAuction());
                }
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    /**
     * Counts onResume calls; it chooses between the full build and the rebind path and paces
     * reloads.
     */
    private int resumeCount = 0;
    /**
     * Page to open after setup; handleHomeData sets it from the phase marked checked.
     */
    int selectedIndex = 0;

    /**
     * Builds the adapter over the shared fragments and phaseList, then replaces each tab's default
     * view with the adapter's custom one.
     */
    private void setupViewPager() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, context, phaseList);
        viewpager.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewpager);
        // 设置初始化tab标签
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }

        // 设置viewpager滚动的页数，默认为1，用于提前加载的页数
        viewpager.setOffscreenPageLimit(Math.min(phaseList.size(), 3)); // 最大缓存3页
        // The offscreen limit above is the phase count capped at 3, so 5 phases give 3 and 1 phase
        // gives 1. The listener is added after setCurrentItem, so the initial page posts no share
        // data.
        viewpager.setCurrentItem(selectedIndex);
        viewpager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //刷新分享数据
                ShareData shareData = ((AuctionListFragment) fragments.get(position)).shareData;
                if (shareData != null) {
                    EventBus.getDefault().post(new EventBean(EventsEnum.SHARE_DATA, shareData));
                }
            }
        });
    }

    /**
     * Full build: replaces phaseList and fragments from the response, then sets up the pager.
     */
    private void handleHomeData(JsonBean<Auction, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>> baseBean) {
        cachedHomeData = baseBean;
        phaseList.clear();
        if (baseBean.getPhaseNav() != null) {
            phaseList.addAll(baseBean.getPhaseNav());
        }
        fragments.clear();
        // With no phases, a blank AuctionAlertData is added so the adapter still has one entry,
        // the tabs are hidden, and a single list with phaseIndex 0 and no AuctionAlertData
        // argument is shown.
        if (phaseList == null || phaseList.isEmpty()) {
            AuctionAlertData auctionAlertData = new AuctionAlertData();
            phaseList.add(auctionAlertData);
            tablayout.setVisibility(View.GONE);
            AuctionListFragment auctionListFragment = new AuctionListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("phaseIndex", 0);
            auctionListFragment.setArguments(bundle);
            fragments.add(auctionListFragment);
            setupViewPager();
        } else {
            tablayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < phaseList.size(); i++) {
                AuctionListFragment auctionListFragment = new AuctionListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("phaseIndex", i);
                phaseList.get(i).toString();
                bundle.putSerializable("AuctionAlertData", phaseList.get(i));//传递预展预告
                auctionListFragment.setArguments(bundle);
                fragments.add(auctionListFragment); // 添加所有 Fragment
                // A later checked phase overwrites an earlier one, so flags 0,1,0,1 select index
                // 3; with none checked, selectedIndex keeps its prior value.
                if (phaseList.get(i).getChecked() == 1) {
                    selectedIndex = i;
                }
            }
            setupViewPager();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cachedHomeData is static, so it outlives this instance unless it is cleared here.
        cachedHomeData = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 前两次显示不处理，之后每三次重新加载一次数据
        if (resumeCount >= 2) {
            boolean shouldReload = resumeCount % 3 == 2;
            if (shouldReload) {
                loadHomeData();
            }
        }
        resumeCount++;
    }
}
