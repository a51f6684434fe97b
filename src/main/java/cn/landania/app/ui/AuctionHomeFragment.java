package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.model.ShareData;
import cn.landania.app.ui.branch.auction.fragment.good.AuctionGoodListActivity;
import cn.landania.app.ui.branch.auction.info.add.AddAuctionActivity;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.MessageUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.util.guide.page.GuidePageBuilder;
import cn.landania.app.util.guide.page.OnGuideDismissListener;

import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the auction home tab. It nests an AuctionTabFragment and routes title bar and tab clicks,
 * and it guards most actions behind a login check that falls back to AccountUtils.goLogin.
 */
public class AuctionHomeFragment extends BaseAppFragment {

    private View rootView;
    private Context activity;
    AuctionTabFragment homeFragment;

    @ViewInject(R.id.titlebar_notice_count)
    private TextView noticeCountText;

    @ViewInject(R.id.auction_bg_but)
    private RelativeLayout auctionBgLayout;

    GuidePageBuilder guideBuilder;

    private ShareData shareData;
    @ViewInject(R.id.da_pai_view)
    private LinearLayout daPaiView;
    @ViewInject(R.id.kuai_pai_view)
    private LinearLayout kuaiPaiView;

    /**
     * Adds the child fragment once per instance, in the child fragment manager, so its view follows
     * this fragment's view and container. The null check stops a second add when the view is
     * recreated. Any exception is swallowed and leaves homeFragment unset.
     */
    private void addHomeFragment() {
        if (homeFragment == null) {
            try {
                FragmentManager fm = getChildFragmentManager();
                homeFragment = AuctionTabFragment.newInstance();
                fm.beginTransaction().replace(R.id.fragment_auction_home_container, homeFragment).commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    private void initHomeFragment() {
        addHomeFragment();
    }

    public static AuctionHomeFragment newInstance() {
        return new AuctionHomeFragment();
    }

    public void refreshHome() {
        try {
            if (homeFragment != null) {
                homeFragment.refresh();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread. It keeps only the latest SHARE_DATA payload, and onShareClick reads
     * it later; until one arrives, the default share is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {

        if (event == null) {
            return;
        }
        if (event.getEvent() == EventsEnum.SHARE_DATA) {
            shareData = (ShareData) event.getObject();
        }
    }

    /**
     * Only logged-in users see the background panel; everyone else is sent to login.
     */
    @OnClick(2131298033)
    public void onShowBgClick(View v) {
        if (app.isLogin()) {
            auctionBgLayout.setVisibility(View.VISIBLE);
        } else {
            AccountUtils.startLogin(activity);
        }
    }

    @OnClick(2131296468)
    public void onHideBgClick(View v) {
        auctionBgLayout.setVisibility(View.GONE);
    }

    @OnClick(2131298342)
    public void onChatClick(View v) {
        Navigator.openMessages(activity);
    }


    @OnClick(2131297667)
    public void onAuctionGoodsClick(View v) {

        if (app.isLogin()) {
            Intent intent = new Intent(activity, AuctionGoodListActivity.class);
            startActivity(intent);
        } else {
            AccountUtils.startLogin(activity);
        }
    }

    /**
     * One handler for four buttons. The login check comes before the switch, so a logged-out user
     * never changes any visibility. The two category buttons show the da pai view and hide both
     * the kuai pai view and the panel before they navigate.
     */
    @OnClick({2131296466,
            2131296467,
            2131298515,
            2131298522})
    public void onTabClick(View v) {
        if (!app.isLogin()) {
            AccountUtils.startLogin(activity);
            return;
        }
        switch (v.getId()) {
            case R.id.whisky_but:
                daPaiView.setVisibility(View.VISIBLE);
                kuaiPaiView.setVisibility(View.GONE);
                auctionBgLayout.setVisibility(View.GONE);
                Navigator.openFastAdd(activity, 0, "威士忌");
                break;
            case R.id.wine_but:
                daPaiView.setVisibility(View.VISIBLE);
                kuaiPaiView.setVisibility(View.GONE);
                auctionBgLayout.setVisibility(View.GONE);
                Navigator.openFastAdd(activity, 0, "葡萄酒");
                break;
            case R.id.auction_but1:
                auctionBgLayout.setVisibility(View.GONE);
                //发布闪拍
                Intent intent = new Intent(activity, AddAuctionActivity.class);
                startActivity(intent);
                break;
            case R.id.auction_but2:
                daPaiView.setVisibility(View.GONE);
                kuaiPaiView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(2131298322)
    public void onServiceClick(View v) {
        if (app.isLogin()) {
            // Opens a chat with the fixed peer id 999 under a fixed display name and avatar.
            Navigator.openChatWithUser(activity, 999, "拍卖客服", "https://sdata.auctionapp.example/images/avatar.png");
        } else {
            AccountUtils.startLogin(activity);
        }
    }

    @OnClick(2131298347)
    public void onMessageClick(View v) {
        if (app.isLogin()) {
            Navigator.openMessages(activity);
        } else {
            AccountUtils.startLogin(activity);
        }

    }

    @OnClick(2131298319)
    public void onPublishAuctionClick(View v) {
        if (app.isLogin()) {
            Intent intent = new Intent(activity, PublishAuctionVerifyActivity.class);
            startActivity(intent);
        } else {
            AccountUtils.startLogin(activity);
        }
    }

    @OnClick(2131298016)
    public void onOpenSearchClick(View v) {
        Navigator.openSearch(activity, 2);
    }

    /**
     * A null shareData means no SHARE_DATA event has been received yet. Both branches cast the
     * context to Activity.
     */
    @OnClick(2131298072)
    public void onShareClick(View v) {
        if (shareData == null) {
            ShareDialogs.shareApp((Activity) activity);
        } else {
            UMImage image = new UMImage(activity, shareData.getLitpic());
            ShareDialogs.shareWithMini((Activity) activity, shareData.getTitle(), shareData.getDescription(), shareData.getUrl(), image, ShareDialogs.createMiniProgram(activity, shareData));
        }
    }

    /**
     * Hides the badge when logged out, on error and at zero. Otherwise the badge shows the sum of
     * all seven unread kinds, capped at 99; for example, 60 chat plus 50 notice shows "99".
     */
    public void refreshNoticeCount() {
        try {
            if (!app.isLogin()) {
                noticeCountText.setVisibility(View.GONE);
            } else {
                MessageUtils.getSystemNewCount(activity, new MessageUtils.SystemCountCallBack() {
                    @Override
                    public void success(int at, int comment, int praise, int follow, int notice, int chat, int trade) {
                        int totalCount = at + comment + praise + follow + notice + chat + trade;
                        if (totalCount > 0) {
                            noticeCountText.setText(String.valueOf(totalCount > 99 ? 99 : totalCount));
                            noticeCountText.setVisibility(View.VISIBLE);
                        } else {
                            noticeCountText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void error(String txt) {
                        noticeCountText.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_auction_home, container, false);
        activity = getActivity();

        // Registration is guarded because a recreated view calls onCreateView again on the same
        // instance, and EventBus rejects a second register of the same subscriber. Unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Injection has to follow inflation, because the @ViewInject fields are looked up in
        // rootView.
        ViewUtils.inject(this, rootView);

        initHomeFragment();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // While KEY_GUIDE_SHOWN is 0, the guide overlay is shown with a translucent status
            // bar. Dismissing it stores 1, so it appears only until it is first dismissed, and it
            // restores the white bar. Every later resume takes the else branch.
            if (AppPrefs.getInt(activity, AppPrefs.KEY_GUIDE_SHOWN) == 0) {
                //沉浸式状态栏
                ImmersionBar.with(this.getActivity())
                        .keyboardEnable(true)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.transparentAA)
                        .init();
                guideBuilder = new GuidePageBuilder(this.getActivity());
                guideBuilder.setLayoutId(R.layout.view_home_guide_page)
                        .setDismissViewId(R.id.btn_home_act_enter_know)
                        .setTag(AuctionHomeFragment.class.getSimpleName())
                        .setOnDismissListener(new OnGuideDismissListener() {
                            @Override
                            public void onDismiss() {
                                AppPrefs.putInt(activity, AppPrefs.KEY_GUIDE_SHOWN, 1);
                                if (ImmersionBar.isSupportStatusBarDarkFont()) {
                                    ImmersionBar.with(getActivity())
                                            .keyboardEnable(true)
                                            .statusBarDarkFont(true)
                                            .fitsSystemWindows(true)
                                            .statusBarColor(R.color.white)
                                            .init();
                                }
                            }
                        })
                        .build()
                        .show();
            } else {
                //设置安卓端statusBar颜色
                if (ImmersionBar.isSupportStatusBarDarkFont()) {
                    ImmersionBar.with(this)
                            .keyboardEnable(true)
                            .statusBarColor(R.color.white)
                            .statusBarDarkFont(true)
                            .init();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Exists so that taps on this view are consumed and do not reach the views beneath it.
     */
    @OnClick(2131296465)
    public void onGuideClick(View view) {
        // Consumes the click without any action.
    }
}
