/*
 * Drives the auction home screen: once its view is built, it binds views, loads a pending-order
 * hint for a logged-in user and embeds AuctionTabFragment as a child. The hint callback stores the
 * HintBean, posts its waitAuction2 count on EventBus for the tab badge, and shows or hides the
 * place-order bar. The same stored hint later decides whether that bar opens the cart screen.
 * Share data arrives by EventBus and is kept until the share button is tapped. Many click handlers
 * first check login and otherwise start the login flow, so their actions never run for a
 * logged-out user.
 */
package cn.landania.app.ui.branch.fragment.auction;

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

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.HintBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.model.ShareData;
import cn.landania.app.ui.PublishAuctionVerifyActivity;
import cn.landania.app.ui.branch.auction.car.CarShoppingActivity;
import cn.landania.app.ui.branch.auction.fragment.good.AuctionGoodListActivity;
import cn.landania.app.ui.branch.auction.info.add.AddAuctionActivity;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.util.TextViewUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuctionHomeFragment extends BaseAppFragment {

    private View rootView;

    /**
     * Host Activity captured in onCreateView and null before then; it is used to build intents,
     * start the login flow and show share dialogs.
     */
    private Context context;

    /**
     * Created once by initTabFragment and reused afterwards; refreshTab does nothing while it is
     * null.
     */
    AuctionTabFragment tabFragment;

    @ViewInject(R.id.titlebar_notice_count)
    private TextView noticeCountText;

    @ViewInject(R.id.auction_bg_but)
    private RelativeLayout auctionBgLayout;

    @ViewInject(R.id.place_order_but_speed)
    private LinearLayout placeOrderLayout;

    @ViewInject(R.id.place_order_hint_speed)
    private TextView placeOrderHintText;

    /**
     * Latest payload from a SHARE_FAST_DATA event. It stays null until one arrives, and while it
     * is null the share button falls back to sharing the app.
     */
    private ShareData shareData;

    /**
     * Last hint delivered to loadHint's callback, possibly null; the place-order click reads it
     * and needs a positive count before it opens the cart screen.
     */
    private HintBean hintBean;

    @ViewInject(R.id.da_pai_view)
    private LinearLayout daPaiLayout;

    @ViewInject(R.id.kuai_pai_view)
    private LinearLayout kuaiPaiLayout;

    /**
     * Only a logged-in user triggers the request; otherwise nothing is fetched, hintBean keeps its
     * old value and the place-order bar keeps its layout visibility.
     */
    private void loadHint(){
        if(BaseApplication.getInstance().isLogin()) {
            AuctionUtils.loadWaitOrderInfo(this.getActivity(), new AuctionUtils.HintCallback() {
                @Override
                public void onHintLoaded(HintBean hint) {
                    hintBean = hint;
                    if(hint != null && hint.getWaitAuction2() != null){  //更新tab标签上面的红色数字
                        EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_SPEED_SUM, hint.getWaitAuction2().getNum()));
                    }

                    // For example, a hint with num 2 shows the bar and fills the
                    // auction_place_hint string with its numMsg and submitMsg; num 0 or a null
                    // hint hides the bar.
                    if(hint != null && hint.getNum() > 0){
                        placeOrderLayout.setVisibility(View.VISIBLE);
                        TextViewUtils.setFormattedText(context, placeOrderHintText,
                                R.string.auction_place_hint, hint.getNumMsg(), hint.getSubmitMsg());
                    }else{
                        placeOrderLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void error(String error) {

                }
            });
        }
    }


    /**
     * The null check stops repeated view creation from stacking new tab fragments.
     * commitAllowingStateLoss lets the replace go through even after the host's state has been
     * saved.
     */
    private void initTabFragment(){
        if(tabFragment == null){
            try {
                FragmentManager fragmentManager = getChildFragmentManager();
                tabFragment = AuctionTabFragment.newInstance();
                // The tab fragment is placed in the child fragment manager, so its view follows
                // this fragment's view and container.
                fragmentManager.beginTransaction().replace(R.id.fragment_auction_home_container_speed, tabFragment).commitAllowingStateLoss();
            }catch (Exception e){
            }
        }
    }

    /**
     * Called on each view creation after injection, because the hint callback writes to the
     * injected place-order views.
     */
    private void initData(){
        loadHint();
        initTabFragment();
    }

    public static AuctionHomeFragment newInstance(){
        return new AuctionHomeFragment();
    }

    @OnClick(2131296465)
    public void onEachStart(View view){
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean){
        if(eventBean == null){
            return;
        }

        if(eventBean.getEvent() == EventsEnum.SHARE_FAST_DATA){   //获取分享所用数据（fast tab）
            shareData = (ShareData)eventBean.getObject();
        }
    }

    public void refreshTab(){  //刷新当前fragment
        try{
            // Delegates to the tab fragment, which refreshes whichever page is current; before
            // initTabFragment has run, this does nothing.
            if (tabFragment != null) {
                tabFragment.refreshCurrentFragment();
            }
        }catch (Exception e){

        }
    }

    @OnClick(2131298033)
    public void showAuctionBg(View view){  //显示所有出物页面
        // Opens the overlay. It closes through hideAuctionBg, which is bound to the overlay
        // itself, or through the auction_but1, whisky and wine choices.
        if(BaseApplication.getInstance().isLogin()) {
            auctionBgLayout.setVisibility(View.VISIBLE);
        }else {
            AccountUtils.startLogin(context);
        }
    }

    /**
     * Bound to the overlay's own id, so a tap on the overlay that its children do not consume
     * dismisses it.
     */
    @OnClick(R.id.auction_bg_but)
    public void hideAuctionBg(View view){  //隐藏所有出物页面
        auctionBgLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.titlebar_notice_msg_container_speed)
    public void openInfo(View view){
        Navigator.openMessages(context);
    }

    @OnClick(R.id.auction_fast_own_but)
    public void openAuctionGoodList(View view){  //拍品列表
        if(BaseApplication.getInstance().isLogin()) {
            Intent intent = new Intent(context, AuctionGoodListActivity.class);
            startActivity(intent);
        }else{
            AccountUtils.startLogin(context);
        }
    }

    @OnClick({R.id.auction_but1, R.id.whisky_but, R.id.wine_but, R.id.auction_but2})
    public void onTabButtonClick(View view){  //卖外面所有酒按钮
        if(BaseApplication.getInstance().isLogin()) {
            switch (view.getId()) {

                // The overlay is hidden before the add screen starts, so it is already closed when
                // the user comes back.
                case R.id.auction_but1:      //出物
                    auctionBgLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(context, AddAuctionActivity.class);
                    startActivity(intent);
                    break;

                // Only swaps the inner panel from daPaiLayout to kuaiPaiLayout; the overlay stays
                // open and no screen starts.
                case R.id.auction_but2:      //快拍
                    daPaiLayout.setVisibility(View.GONE);
                    kuaiPaiLayout.setVisibility(View.VISIBLE);
                    break;

                // Whisky and wine reset the panels to daPaiLayout and close the overlay before
                // opening the fast-add screen with their category label, so the next opening
                // starts from the first panel.
                case R.id.whisky_but:        //威士忌
                    daPaiLayout.setVisibility(View.VISIBLE);
                    kuaiPaiLayout.setVisibility(View.GONE);
                    auctionBgLayout.setVisibility(View.GONE);
                    Navigator.openFastAdd(context, 0, "威士忌");
                    break;

                case R.id.wine_but:     //葡萄酒
                    daPaiLayout.setVisibility(View.VISIBLE);
                    kuaiPaiLayout.setVisibility(View.GONE);
                    auctionBgLayout.setVisibility(View.GONE);
                    Navigator.openFastAdd(context, 0, "葡萄酒");
                    break;

                default:
                    break;
            }
        } else{
            AccountUtils.startLogin(context);
        }
    }




    @OnClick(R.id.auction_records)  //客服
    public void openAuctionRecords(View view){
        if(BaseApplication.getInstance().isLogin()) {
            Navigator.openChatWithUser(context, 999, "拍卖客服", "https://data.example/images/avatar.png");
        }else{
            AccountUtils.startLogin(context);
        }
    }

    @OnClick(R.id.publish_to_auction)
    public void openPublishAuction(View view){
        if(BaseApplication.getInstance().isLogin()) {
            Navigator.dispatchExec(context, "special", "", "", "", null);
        }else{
            AccountUtils.startLogin(context);
        }
    }
    @OnClick(R.id.auction_rules)
    public void openAuctionRule(View view){
        if(BaseApplication.getInstance().isLogin()) {
            Intent intent = new Intent(context, PublishAuctionVerifyActivity.class);
            startActivity(intent);
        }else{
            AccountUtils.startLogin(context);
        }
    }
    @OnClick(R.id.invite_friend_but)
    public void shareAuction(View view){
        Navigator.openInviteCode(context);
    }


    @OnClick(R.id.private_share_bg)
    public void onUnusedClick(View view){
        // With no share data yet, the generic app share is shown. Otherwise the title,
        // description, url and litpic image of shareData, plus a mini-program built from it, go to
        // the share dialog. Both branches cast context to Activity.
        if(shareData == null) {
            ShareDialogs.shareApp((Activity)context);
        }else{
            UMImage image = new UMImage(context, shareData.getLitpic());
            ShareDialogs.shareWithMini((Activity)context, shareData.getTitle(), shareData.getDescription(), shareData.getUrl(), image, ShareDialogs.createMiniProgram(context, shareData));
        }

    }


    @OnClick(R.id.place_order_but_speed)
    public void onClick(View v){
        if(v.getId() == R.id.place_order_but_speed){
            // Opens the cart only when the last hint reported a positive count, and passes the
            // whole hint as the HINT_BEAN extra; a tap before the hint loads does nothing.
            if(hintBean != null && hintBean.getNum() > 0){
                Intent intent = new Intent(context, CarShoppingActivity.class);
                intent.putExtra("HINT_BEAN", hintBean);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_auction_home_speed, parent, false);
        // The guard avoids a second registration when the view is recreated while this instance is
        // still registered, since unregistering happens only in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The context is set before initData runs, because loadHint uses it.
        context = getActivity();
        // Binds the @ViewInject fields and @OnClick handlers to rootView. It must come before
        // initData, because the hint callback writes to placeOrderLayout and placeOrderHintText.
        ViewUtils.inject(this, rootView);

        initData();

        return rootView;
    }

    //页面销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
