/*
 * Runs the personal auction screen: a three-page ViewPager linked to a SlidingTabLayout, a
 * pending-order banner, a count badge on a tab hint image, and buttons for category, search,
 * share, upload, consignment, own lots and customer chat. onFirstStart registers for EventBus and
 * builds the pager. Each onResume reloads the pending-order hint, and that callback posts a
 * GE_PAI_AUCTION_SUM event which this fragment's Event subscriber turns into the badge count.
 * Event also stores share data that the share button later uses, and buttons routed to
 * onClickLogin send guests to login first.
 */
package cn.landania.app.ui.main.personal;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.HintBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.ShareData;
import cn.landania.app.ui.AuctionHListFragment;
import cn.landania.app.ui.AuctionSimpleListFragment1;
import cn.landania.app.ui.branch.auction.AuctionSetFragment;
import cn.landania.app.ui.branch.auction.car.CarShoppingActivity;
import cn.landania.app.ui.branch.auction.fragment.good.AuctionGoodListActivity;
import cn.landania.app.ui.branch.auction.pop.SelectAuctionTypePop;

import com.example.myview.imgview.NumImageView;
import com.flyco.tablayout.SlidingTabLayout;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ShareDialogs;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.ui.main.personal.PersonalPresenter;
import cn.landania.app.list.TabPagerAdapter;
import com.talnovik.base.base.BaseFragment;
import com.talnovik.base.base.BaseFragment;
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;
import com.umeng.socialize.media.UMImage;
import com.talnovik.base.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/***************************************
 * Description: 个人中心 - 拍卖模块
 ***************************************/
public class PersonalFragment extends BaseFragment {

    private static final String TAG = "PersonalFragment";

    public static final int REQUEST_CODE = 11;

    @BindView(R.id.p_place_order_but)
    LinearLayout llBut;

    @BindView(R.id.p_place_order_hint)
    TextView placeOrderHint;
    @BindView(R.id.p_tab_history_hint1)
    NumImageView tabHistoryHint;
    @BindView(R.id.p_tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.titlebar_auction_cate)
    TextView titlebar_auction_cate;

    @BindView(R.id.p_auction_viewpager)
    CustomViewPager viewPager;

    /**
     * 分页标题
     */
    private List<String> titles = Arrays.asList("当前拍品", "我的竞拍", "历史拍品");
    /**
     * Pages in tab order. onFirstStart passes this list to the adapter, then initFragments clears
     * and refills it, and the adapter is notified afterwards.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    PersonalPresenter presenter;
    TabPagerAdapter pagerAdapter;

    private Fragment auctionHListFragment;
    private Fragment auctionSimpleListFragment;
    private Fragment auctionSetFragment;
    /**
     * Latest result from loadPlaceOrderHint. The order button opens the cart only when this is
     * non-null with a positive count.
     */
    private HintBean hintBean;

    /**
     * Badge count from the latest GE_PAI_AUCTION_SUM event. While it is above zero,
     * AUCTION_GE_PAI_PARTICIPATE events leave the badge alone.
     */
    int waitAuctionCount = 0; // 保存 历史竞拍 带的数字
    /**
     * Set by SHARE_DATA_H events. While it is null, the share button shares the app instead.
     */
    private ShareData shareData;
    private int tabIndex = 0;

    /**
     * Does nothing for guests. For a logged-in user, the callback stores the bean and rebroadcasts
     * its waitAuction3 number as a GE_PAI_AUCTION_SUM event, which this fragment's Event method
     * receives. It shows the banner only when num is above zero: num 2 shows it with the formatted
     * messages, while num 0 or a null bean hides it. The error callback leaves the banner as it
     * was.
     */
    private void loadPlaceOrderHint() {
        if (BaseApplication.getInstance().isLogin()) {
            AuctionUtils.loadWaitOrderInfo(getActivity(), new AuctionUtils.HintCallback() {
                @Override
                public void onHintLoaded(HintBean bean) {
                    hintBean = bean;
                    if (bean != null && bean.getWaitAuction3() != null) {
                        EventBus.getDefault().post(new EventBean(EventsEnum.GE_PAI_AUCTION_SUM, Integer.valueOf(bean.getWaitAuction3().getNum())));
                    }
                    if (bean != null && bean.getNum() > 0) {
                        llBut.setVisibility(View.VISIBLE);
                        TextViewUtils.setFormattedText(activity, placeOrderHint, R.string.auction_place_hint, bean.getNumMsg(), bean.getSubmitMsg());
                    } else {
                        llBut.setVisibility(View.GONE);
                    }
                }

                @Override
                public void error(String s) {

                }
            });
        }
    }

    /**
     * Creates the three pages in tab order. The second and third get CON_TYPE 16, the same value
     * onResume passes to AuctionUtils.refreshCount. Clearing first keeps exactly three entries if
     * this runs again.
     */
    private void initFragments() {
        // 我的拍卖
        auctionHListFragment = BaseFragment.create(AuctionHListFragment.class);

        // 我的竞拍
        auctionSimpleListFragment = BaseFragment.create(AuctionSimpleListFragment1.class);
        // A new Bundle is attached first so that the next line writes into this Bundle.
        auctionSimpleListFragment.setArguments(new Bundle());
        auctionSimpleListFragment.getArguments().putInt("CON_TYPE", 16);

        // 历史拍品
        auctionSetFragment = BaseFragment.create(AuctionSetFragment.class);
        auctionSetFragment.setArguments(new Bundle());
        auctionSetFragment.getArguments().putInt("CON_TYPE", 16);

        fragments.clear();
        fragments.add(auctionHListFragment);
        fragments.add(auctionSimpleListFragment);
        fragments.add(auctionSetFragment);
    }

    /**
     * 设置TabLayout - 标题栏选中状态
     **/
    private void highlightTab(int selected) {

        // Bolds the title at index selected and sets every other title to the default typeface. An
        // index outside 0 to tabCount-1 leaves all titles plain.
        for (int tabPos = 0; tabPos < tabLayout.getTabCount(); ++tabPos) {
            if (selected == tabPos) {
                tabLayout.getTitleView(tabPos).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tabLayout.getTitleView(tabPos).setTypeface(Typeface.DEFAULT);
            }
        }
    }


    /**
     * Delivered on the main thread, so views can be updated directly. Null events are ignored. Any
     * exception, for example a ClassCastException or an unboxing failure from an unexpected
     * payload, is caught and dropped inside the subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean bus) {
        if (bus == null) {
            return;
        }
        try {
            if (bus.getEvent() == EventsEnum.GE_PAI_AUCTION_SUM) {
                // 历史竞拍 数量
                waitAuctionCount = (Integer) bus.getObject();
                // A count of zero or less leaves the badge as it was rather than hiding it.
                if (waitAuctionCount > 0) {
                    tabHistoryHint.showNum(waitAuctionCount + "");
                }
            } else if (bus.getEvent() == EventsEnum.AUCTION_GE_PAI_PARTICIPATE) {
                // 参与过的拍卖
                int num = (Integer) bus.getObject();
                // Applies only while no count is shown. With waitAuctionCount 0 and num 3, the
                // badge shows a blank label as a plain marker, and num 0 hides it. With
                // waitAuctionCount 5, the event changes nothing.
                if (waitAuctionCount <= 0) {
                    // 没有数量时，只显示或隐藏标记
                    if (num > 0) {
                        tabHistoryHint.showNum(" ");
                    } else {
                        tabHistoryHint.hideNum();
                    }
                }
            } else if (bus.getEvent() == EventsEnum.SHARE_DATA_H) {
                shareData = (ShareData) bus.getObject();
            }
        } catch (Exception e) {
        }

    }

    /**
     * The order button needs a cached hint with a positive count and passes it to the cart
     * activity as HINT_BEAN. Share uses the stored share data (image, title, description, URL and
     * a mini program object), or shares the app when none has arrived.
     */
    @OnClick({R.id.p_place_order_but, R.id.search_wrap, R.id.share_but, R.id.titlebar_auction_cate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.p_place_order_but:
                if (hintBean != null && hintBean.getNum() > 0) {
                    Intent intent = new Intent(activity, CarShoppingActivity.class);
                    intent.putExtra("HINT_BEAN", hintBean);
                    activity.startActivity(intent);
                }
                break;
            case R.id.titlebar_auction_cate:
                // 拍卖分类
                Navigator.openAuctionCategories(activity);
                break;
            case R.id.search_wrap:
                // 搜索
                Navigator.openSearch(activity, 2);
                break;
            case R.id.share_but:
                if (shareData == null) {
                    ShareDialogs.shareApp(activity);
                } else {
                    UMImage img = new UMImage(activity, shareData.getLitpic());
                    ShareDialogs.shareWithMini(activity, shareData.getTitle(), shareData.getDescription(),
                            shareData.getUrl(), img, ShareDialogs.createMiniProgram(activity, shareData));
                }
                break;
        }
    }

    /**
     * Every button here needs a logged-in user, and guests are only sent to login. Consignment
     * opens a type picker with 7, and the own-lots list is opened with A_TYPE 7.
     */
    @OnClick({R.id.upload_img, R.id.send_shot_but, R.id.my_send_shot_but, R.id.title_contact})
    public void onClickLogin(View view) {
        if (!BaseApplication.getInstance().isLogin()) {
            LoginUtils.goToLogin(activity);
            return;
        }
        switch (view.getId()) {
            case R.id.upload_img:
                PublishHelper.pickImages(activity, 1);
                break;
            case R.id.title_contact:
                Navigator.openChatWithUser(activity, 999, "拍卖客服", "https://static.app.example/images/avatar.png");
                break;
            case R.id.send_shot_but:
                // 委托拍卖
                SelectAuctionTypePop pop = new SelectAuctionTypePop(activity, 7);
                pop.showAtCenter();
                break;
            case R.id.my_send_shot_but:
                // 查看我的拍品
                Navigator.openActivityWithExtra(activity, AuctionGoodListActivity.class, "A_TYPE", 7);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onFirstStart, so EventBus stops holding and calling this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner and badge are reloaded whenever the screen returns.
        loadPlaceOrderHint();
        // Exceptions from refreshCount are swallowed so they cannot interrupt onResume.
        try {
            AuctionUtils.refreshCount(activity, 16);
        } catch (Exception e) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_tab;
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 隐藏拍卖分类
        titlebar_auction_cate.setVisibility(View.GONE);

        // The adapter receives the list while it is still empty. initFragments fills it on the
        // next line, and notifyDataSetChanged makes the pager pick up the three pages.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        initFragments(); // 初始化 多分页数据
        pagerAdapter.notifyDataSetChanged(); // 刷新下数据

        // Linked only after the adapter holds its pages.
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // After the first page change, the pager keeps two pages on each side alive, so
                // all three stay loaded. Before that, ViewPager's default limit of one applies.
                viewPager.setOffscreenPageLimit(2);
                highlightTab(position);
            }
        });

        // 设置初始状态Tab为高亮
        tabLayout.getTitleView(0).setTypeface(Typeface.DEFAULT_BOLD);

    }


}
