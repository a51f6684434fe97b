/*
 * Shows the user's profile page: avatar, name and signature, activity counters, order and auction
 * badges, asset figures, an optional group-buy card and a four-column menu grid, or a reset
 * login-prompt state when nobody is signed in. onFirstStart registers the fragment on EventBus and
 * two broadcast receivers, then calls initHelpList, which onResume also calls. initHelpList builds
 * a NumImageAdapter over the shared dataList and either shows the cached user at once and requests
 * a NumberBean through WalletRequests, or calls showLoggedOutState. The response flows into
 * bindUserInfo and updateAuctionBadge. The broadcasts and bindUserInfo both end in
 * refreshMessageCount, which writes a badge onto the grid's message item, and most clicks pass a
 * login check before routing through Navigator.
 */
package cn.landania.app.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.GroupBean;
import cn.landania.app.bean.HintBean;
import cn.landania.app.bean.ImgBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.InviteData;
import cn.landania.app.model.NumberBean;
import cn.landania.app.model.Relation;
import cn.landania.app.model.ShareData;
import cn.landania.app.model.User;
import cn.landania.app.service.MessageReceiver;
import cn.landania.app.ui.ContactActivity;
import cn.landania.app.ui.MineEditInfoActivity;
import cn.landania.app.ui.SettingActivity;
import cn.landania.app.ui.branch.adapter.NumImageAdapter;
import cn.landania.app.ui.branch.auction.fragment.good.AuctionGoodListActivity;
import cn.landania.app.ui.branch.auction.pop.SelectAuctionTypePop;
import cn.landania.app.ui.branch.card.CardListActivity;
import cn.landania.app.ui.branch.commission.CommissionActivity;
import cn.landania.app.ui.branch.merchants.MerchantsHomeActivity;
import cn.landania.app.widget.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.myview.imgview.NumImageView;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.ui.utils.GroupShareUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.ServerApi.OrderApi;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.ui.utils.MessageUtils;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.ShareDialogs;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.talnovik.base.base.BaseFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class MineNewFragment1 extends BaseFragment {
    private final static String TAG = "MineNewFragment";
    /**
     * Request code that the settings menu item passes to startActivityForResult.
     */
    public static final int REQUEST_SETTING = 1;

    /**
     * The fields below are injected by ButterKnife from the layout returned by getLayoutId(), so
     * they stay null until binding has run.
     */
    @BindView(R.id.head_image)
    CircleImageView mAvatar;
    @BindView(R.id.mine_mane_tv)
    TextView mName;
    @BindView(R.id.mine_signature_tv)
    TextView mSignature;
    @BindView(R.id.shopping_cart_img)
    NumImageView shoppingImg;
    @BindView(R.id.release_hint)
    TextView releaseHint;
    @BindView(R.id.collection_hint)
    TextView collectionHint;
    @BindView(R.id.sghtseeing_hint)
    TextView sghtseeingHint;
    @BindView(R.id.wine_cellar_hint)
    TextView wineCellarHint;
    /**
     * The four order badges show goods-order counts from the NumberBean: status0, status5,
     * status6, and status3 plus status4, in that order.
     */
    @BindView(R.id.order_img1)
    NumImageView orderImg1;
    @BindView(R.id.order_img2)
    NumImageView orderImg2;
    @BindView(R.id.order_img3)
    NumImageView orderImg3;
    @BindView(R.id.order_img4)
    NumImageView orderImg4;
    @BindView(R.id.auction_order_img0)
    NumImageView auctionOrderImg0;
    /**
     * auctionOrderImg1 is driven by updateAuctionBadge, while auctionOrderImg2 and
     * auctionOrderImg3 are driven by the auction order counts in bindUserInfo.
     */
    @BindView(R.id.auction_order_img1)
    NumImageView auctionOrderImg1;
    @BindView(R.id.auction_order_img2)
    NumImageView auctionOrderImg2;
    @BindView(R.id.auction_order_img3)
    NumImageView auctionOrderImg3;
    /**
     * Shown only for users whose getDoMoney() is 1, and hidden in every other case, including when
     * logged out.
     */
    @BindView(R.id.mine_assets1)
    LinearLayout mineAssets1;
    @BindView(R.id.mine_assets_hint1)
    TextView assetsHint1;
    @BindView(R.id.mine_assets_hint2)
    TextView assetsHint2;
    @BindView(R.id.mine_assets_hint3)
    TextView assetsHint3;
    @BindView(R.id.help_rv)
    RecyclerView helpRv;
    @BindView(R.id.mine_assets_hint4)
    TextView assetsHint4;
    /**
     * Container that VipUtils.showUserIcon fills with the user's icons; it is hidden when logged
     * out.
     */
    @BindView(R.id.v_flag_wrap)
    LinearLayout vFlagWrap;
    @BindView(R.id.vip1_img)
    ImageView vipImg1;
    @BindView(R.id.vip2_img)
    ImageView vipImg2;
    /**
     * Group-buy card, made visible only when the order counts carry group data.
     */
    @BindView(R.id.group_view)
    LinearLayout groupView;
    @BindView(R.id.group_img)
    ImageView groupImg;
    @BindView(R.id.group_hint)
    TextView groupHint;
    @BindView(R.id.group_but)
    TextView group_but;

    /**
     * Copy of the application's user, taken in initHelpList when still null and replaced on every
     * successful numbers response; it stays null until one of those has run.
     */
    private User currentUser;
    private Intent intent;
    /**
     * Invite data cached after the first successful fetch and cleared on logout, so the next user
     * fetches their own.
     */
    private InviteData inviteData;
    /**
     * Seller data from the last NumberBean, handed to the merchants screen; it is null until a
     * response with a bean has arrived.
     */
    private NumberBean.SellerData sellerData;

    private MsgPushReceiver msgPushReceiver;
    private MsgCountReceiver msgCountReceiver;
    /**
     * A new adapter is created on every initHelpList call. Methods that may run before the first
     * call, such as setMessageBadge and showLoggedOutState, check it for null.
     */
    private NumImageAdapter adapter;
    /**
     * The same list instance is handed to every adapter. It is cleared and refilled in place, so
     * the adapter sees the new items once notifyDataSetChanged is called.
     */
    private List<ImgBean> dataList = new ArrayList<>();

    /**
     * Receives new message pushes and refreshes the message badge; registered in onFirstStart() and
     * unregistered in onDestroy.
     */
    public class  MsgPushReceiver extends BroadcastReceiver{
        @Override
        public  void onReceive(Context context, Intent intent) {
            refreshMessageCount();
        }

    }

    /**
     * Registered in onFirstStart for a separate message-count action; it reacts the same way as
     * MsgPushReceiver by re-reading the count.
     */
    public class  MsgCountReceiver extends BroadcastReceiver{
        @Override
        public  void onReceive(Context context, Intent intent) {
            refreshMessageCount();
        }
    }


    /**
     * Requests the user's counters asynchronously. On success it re-reads the user from the
     * application first, so profile changes made elsewhere show up, then binds everything. An
     * error is ignored and the views keep their previous values.
     */
    private void loadUserNumbers() {
        WalletRequests.loadUserInfo(getActivity(), new WalletRequests.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(NumberBean bean) {
                currentUser = BaseApplication.getInstance().getUser_2();
                bindUserInfo(bean);
                // The two wait-auction hints are summed into one badge; a null hint throws inside
                // updateAuctionBadge and is caught there.
                updateAuctionBadge(bean.getWaitAuction(), bean.getWaitAuction2());
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Resets every profile view to its logged-out default. The menu is rebuilt with seller flag 0,
     * and any exception, for example from unbound views, is swallowed so the reset never crashes
     * the fragment.
     */
    private void showLoggedOutState() {
        try {
            dataList.clear();
            dataList.addAll(NumImageAdapter.buildMenu(0));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            com.bumptech.glide.Glide.with(activity).load(R.drawable.ic_user_avatar)
                    .into(mAvatar);
            mName.setText(getString(R.string.click_to_login));
            mSignature.setText("");
            vipImg1.setVisibility(View.INVISIBLE);
            vipImg2.setVisibility(View.INVISIBLE);
            vFlagWrap.setVisibility(View.GONE);
            releaseHint.setText("0");
            collectionHint.setText("0");
            sghtseeingHint.setText("0");
            wineCellarHint.setText("0");

            orderImg1.hideNum();
            orderImg2.hideNum();
            orderImg3.hideNum();
            orderImg4.hideNum();
            auctionOrderImg1.hideNum();
            auctionOrderImg2.hideNum();
            auctionOrderImg3.hideNum();

            mineAssets1.setVisibility(View.GONE);
            assetsHint1.setText("0");
            assetsHint2.setText("0");
            assetsHint3.setText("0");
            assetsHint4.setText("0");

            // Clearing the cached invite makes the next invite click fetch a fresh code instead of
            // sharing the previous user's.
            inviteData = null;

            // The message badge goes to zero; with a null adapter this does nothing.
            setMessageBadge("消息中心", 0);
            shoppingImg.hideNum();
            groupView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Called with a null bean from initHelpList to show the cached user immediately. In that case
     * the bean-based counters read "0", while order badges, the group card, the grid and the
     * message badge are left untouched until a real bean arrives.
     */
    private void bindUserInfo(NumberBean bean) {
        if (currentUser == null) {
            return;
        }

        try {
            com.bumptech.glide.Glide.with(activity).load(currentUser.getAvatar())
                    .centerCrop()
                    .error(R.drawable.ic_user_avatar)
                    .into(mAvatar);
            mName.setText(currentUser.getNickname());
            mSignature.setText(currentUser.getSignature());
            vFlagWrap.setVisibility(View.VISIBLE);
            VipUtils.showUserIcon(activity, Relation.valueOf(currentUser), vFlagWrap);
            releaseHint.setText("" + currentUser.getStatusSend());
            // The collection counter adds four separate counts, for example 2 + 1 + 0 + 3 shows
            // "6".
            collectionHint.setText("" + (currentUser.getStatusCollect() + currentUser.getStatusCollectFlashbuy() + currentUser.getStatusCollectWines() + currentUser.getStatusCollectNews()));
            sghtseeingHint.setText(bean == null ? "0" : bean.getStatusLastSee() + "");
            wineCellarHint.setText(bean == null ? "0" : bean.getStatusSendMywine() + "");
            // Each VIP icon uses INVISIBLE rather than GONE, so it keeps its space in the layout
            // whether shown or not.
            vipImg1.setVisibility(currentUser.getSvip_level() > 0 ? View.VISIBLE : View.INVISIBLE);
            vipImg2.setVisibility(currentUser.getAuth_expert() > 0 ? View.VISIBLE : View.INVISIBLE);

            if (bean != null) {
                if (bean.getCountOrder() != null) {
                    if (bean.getCountOrder().getGoods() != null) {
                        // Each badge shows the count when positive and hides otherwise; for
                        // example status0 = 3 shows "3", while 0 hides the number.
                        if (bean.getCountOrder().getGoods().getStatus0() > 0) {
                            orderImg1.showNum(bean.getCountOrder().getGoods().getStatus0() + "");
                        } else {
                            orderImg1.hideNum();
                        }
                        if (bean.getCountOrder().getGoods().getStatus5() > 0) {
                            orderImg2.showNum(bean.getCountOrder().getGoods().getStatus5() + "");
                        } else {
                            orderImg2.hideNum();
                        }
                        if (bean.getCountOrder().getGoods().getStatus6() > 0) {
                            orderImg3.showNum(bean.getCountOrder().getGoods().getStatus6() + "");
                        } else {
                            orderImg3.hideNum();
                        }
                        // Two statuses share one badge: status3 = 1 and status4 = 2 show "3".
                        if (bean.getCountOrder().getGoods().getStatus3() + bean.getCountOrder().getGoods().getStatus4() > 0) {
                            orderImg4.showNum(bean.getCountOrder().getGoods().getStatus3() + bean.getCountOrder().getGoods().getStatus4() + "");
                        } else {
                            orderImg4.hideNum();
                        }
                    }

                    if (bean.getCountOrder().getAuction() != null) {
                        if (bean.getCountOrder().getAuction().getStatus0() > 0) {
                            auctionOrderImg2.showNum(bean.getCountOrder().getAuction().getStatus0() + "");
                        } else {
                            auctionOrderImg2.hideNum();
                        }
                        // Same summed-badge rule for auction orders, so 0 + 0 hides the badge.
                        if (bean.getCountOrder().getAuction().getStatus3() + bean.getCountOrder().getAuction().getStatus4() > 0) {
                            auctionOrderImg3.showNum(bean.getCountOrder().getAuction().getStatus3() + bean.getCountOrder().getAuction().getStatus4() + "");
                        } else {
                            auctionOrderImg3.hideNum();
                        }
                    }

                    // Without group data the card is hidden, so a card from an earlier response
                    // does not linger.
                    if (bean.getCountOrder().getGroupData() != null) {
                        showGroupBuy(bean.getCountOrder().getGroupData(), bean.getServerTime());
                    } else {
                        groupView.setVisibility(View.GONE);
                    }
                }
            }

            // currentUser is already known to be non-null from the early return, so only the
            // doMoney flag decides whether the balance tile is shown.
            if (currentUser != null && currentUser.getDoMoney() == 1) {
                assetsHint1.setText("" + currentUser.getMoney());
                mineAssets1.setVisibility(View.VISIBLE);
            } else {
                mineAssets1.setVisibility(View.GONE);
            }
            // Coupon and auction-participation counts come from the bean, while points come from
            // the user object, so points show even when the bean is null.
            assetsHint2.setText(bean == null ? "0" : bean.getCouponNum() + "");
            assetsHint3.setText(currentUser.getIntegral() + "");
            assetsHint4.setText(bean == null ? "0" : bean.getAuctionPartakeNum() + "");

            if (bean != null) {
                // The grid items are rebuilt from the current user's seller flag on each answer,
                // so items from the logged-out menu or a previous user do not remain.
                dataList.clear();
                dataList.addAll(NumImageAdapter.buildMenu(currentUser.getAuth_seller()));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // The message count is requested after the grid is refilled, so the badge is
                // applied to the rebuilt items.
                refreshMessageCount();
            }

            if (bean != null) {
                sellerData = bean.getSellerData();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks OrderApi to write the cart count onto the cart icon. Failures are swallowed so a resume
     * never crashes on it.
     */
    private void refreshShoppingCart() {
        try {
            OrderApi.showCartCount(shoppingImg);
        } catch (Exception e) {
        }

    }

    /**
     * Sets up the grid and its click handling, then loads data for the current login state.
     * Because onFirstStart and every onResume call it, the click listener and the data load are
     * set up again each time.
     */
    private void initHelpList() {
        helpRv.setHasFixedSize(true);
        helpRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        helpRv.setLayoutManager(new GridLayoutManager(activity, 4));
        adapter = new NumImageAdapter(activity, dataList);
        //去掉recyclerview刷新的闪烁效果
        ((SimpleItemAnimator) helpRv.getItemAnimator()).setSupportsChangeAnimations(false);
        helpRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are recognised by their title text, so changing a title in
                // NumImageAdapter.buildMenu breaks the matching branch here. Sharing the app and
                // opening settings are allowed while logged out.
                if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("分享应用")) {
                    ShareDialogs.shareApp(activity);
                    return;
                }
                if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("设置")) {
                    // Started for a result so onActivityResult can react to what the settings
                    // screen returns.
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivityForResult(intent, REQUEST_SETTING);
                    return;
                }
                // Every item below needs a login; logged-out users get the confirmation dialog
                // instead.
                if (!BaseApplication.getInstance().isLogin()) {
                    AccountUtils.showLoginConfirmDialog(getActivity());
                    return;
                }

                if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("商家中心")) {
                    Intent intent = new Intent(activity, MerchantsHomeActivity.class);
                    // sellerData may still be null if no numbers response has arrived yet.
                    intent.putExtra("data", sellerData);
                    startActivity(intent);
                } else if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("佣金奖励")) {
                    Intent intent = new Intent(activity, CommissionActivity.class);
                    startActivity(intent);
                } else if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("我的好友")) {
                    Intent intent = new Intent(activity, ContactActivity.class);
                    startActivity(intent);
                } else if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("消息中心")) {
                    Navigator.openMessages(activity);
                } else if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("拍卖客服")) {
                    // The user id, title and avatar for this chat are fixed values passed straight
                    // to Navigator.
                    Navigator.openChatWithUser(activity, 999, "拍卖客服", "https://sdata.shop.example//images/avatar.png");
                } else if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("官方客服")) {
                    Navigator.openDefaultChat(activity);
                } else if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("我的奖品")) {
                    // The page address carries the current user's token. The user is read from the
                    // application, which the login check above relies on being present.
                    Navigator.openWebView(activity, "https://www.shop.example/lottery_mine.php?token=" + BaseApplication.getInstance().getUser_2().getToken(), "我的奖品", BaseApplication.getInstance().getUser_2().getLotteryShareData());
                } else if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("联系地址")) {
                    Navigator.openWebPage(activity, "https://sdata.shop.example/app/contact_us.html", "联系地址");
                } else if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("线下签约")) {
                    Navigator.openActivity(activity, cn.landania.app.ui.branch.signing.OfflineSigningActivity.class);
                } else if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("邀请好友")) {
                    // The invite code is fetched only once and cached for later clicks; a failed
                    // fetch does nothing, so the user can simply tap again.
                    if (inviteData == null) {
                        ApiRequests.InviteApi.getInviteCode(activity, new ApiRequests.InviteCallback() {
                            @Override
                            public void onSuccess(InviteData data) {
                                inviteData = data;
                                shareInvite();
                            }

                            @Override
                            public void error(String msg) {

                            }

                            @Override
                            public void success(String msg) {

                            }
                        });
                    } else {
                        shareInvite();
                    }
                } else if (MineNewFragment1.this.adapter.getData().get(position).getTitle().equals("拍卖规则")) {
                    Navigator.openWebPage(activity, "https://sdata.shop.example/html/auction_rule.php", "");
                }
            }
        });
        // When logged in, the cached user is shown at once with a null bean, then the full
        // counters are requested. When logged out, everything is reset.
        if (BaseApplication.getInstance().isLogin()) {
            if (currentUser == null) {
                currentUser = BaseApplication.getInstance().getUser_2();
                bindUserInfo(null);
            }
            loadUserNumbers();
        } else {
            showLoggedOutState();
        }

    }

    /**
     * Fills the group-buy card with the goods picture and hands the bean to GroupShareUtils to
     * populate the rest of the card.
     */
    private void showGroupBuy(GroupBean groupBean, long serverTime) {
        groupView.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(activity).load(groupBean.getGoods().getLitpic()).centerCrop().error(R.drawable.ic_loading_default_grey).into(groupImg);
        groupImg.setVisibility(View.VISIBLE);

        // The server time from the same response is put on the bean before GroupShareUtils.f uses it, so
        // anything time-based is measured against the server clock rather than the device clock.
        groupBean.setServerTime(serverTime);
        GroupShareUtils.initGroupView(activity, -1, groupBean, groupView, true);
    }


    /**
     * Builds share data from the cached invite and shares it as a mini-program card. The page path
     * ends with the current user's id, so each user's share points back to them; it returns early
     * when no invite has been fetched.
     */
    private void shareInvite() {
        if (null == inviteData) return;
        ShareData shareData = new ShareData();
        shareData.setTitle(inviteData.getInviteTitle());
        shareData.setDescription(inviteData.getInviteContent());
        shareData.setUrl(inviteData.getShareurl());

        shareData.setXcxPage("/pages/home/home?scene=exec%3DclientPage-shareApp-" + BaseApplication.getInstance().getUser_2().getId());
        ShareDialogs.shareMini(activity, SHARE_MEDIA.WEIXIN, ShareDialogs.createMiniProgram(activity, shareData));

    }

    /**
     * Shows the sum of both hint counts: 2 and 1 show "3", and 0 and 0 hide the badge. A null hint
     * is caught and leaves the badge as it was.
     */
    private void updateAuctionBadge(HintBean first, HintBean second) {
        try {
            if (first.getNum() + second.getNum() > 0) {
                auctionOrderImg1.showNum((first.getNum() + second.getNum()) + "");
            } else {
                auctionOrderImg1.hideNum();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Forwards to the adapter, which matches the item by title; before the first initHelpList
     * there is no adapter and the call does nothing.
     */
    private void setMessageBadge(String title, int num) {
        if (adapter != null) {
            adapter.updateBadge(title, num);
        }
    }

    /**
     * Runs on the main thread, so it may touch views directly; only the cart-update event is
     * handled, and any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {
        if (event == null) return;
        if (event.getEvent() == EventsEnum.UPDATE_HOPPING_CART_VIEW) {
            refreshShoppingCart();
        }
    }

    /**
     * Logged out, the badge is simply zeroed. Logged in, seven separate counts are fetched and
     * summed, for example 2 + 0 + 1 + 0 + 0 + 3 + 0 = 6 shows 6. A request error or any thrown
     * exception resets the badge to 0.
     */
    public void refreshMessageCount() {
        try {
            if (!BaseApplication.getInstance().isLogin()) {
                setMessageBadge("消息中心", 0);
            } else {

                MessageUtils.getSystemNewCount(activity, new MessageUtils.SystemCountCallBack() {
                    @Override
                    public void success(int countA, int countB, int countC, int countD, int countE, int countF, int countG) {
                        int total = countA + countB + countC + countD + countE + countF + countG;
                        if (total > 0) {
                            setMessageBadge("消息中心", total);
                        } else {
                            setMessageBadge("消息中心", 0);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        setMessageBadge("消息中心", 0);
                    }
                });

            }

        } catch (Exception e) {
            setMessageBadge("消息中心", 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUEST_SETTING) {
            if (data.getExtras().getBoolean("result_exit")) {
                getActivity().finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * Logged-out users are sent to the quick login flow rather than the confirmation dialog used
     * by the other clicks.
     */
    @OnClick({R.id.head_image, R.id.more})
    public void onAvatarClick(View view) {
        // Avatar and "more" clicks use AccountUtils.g for the login prompt, while the other clicks use AccountUtils.m.
        if (!BaseApplication.getInstance().isLogin()) {
            AccountUtils.startOneLogin(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.head_image:
                Intent intent = new Intent(getActivity(), MineEditInfoActivity.class);
                // The profile extras are attached only when a user is cached; otherwise the edit
                // screen starts without them.
                if (currentUser != null) {
                    intent.putExtra("id", currentUser.getId());
                    intent.putExtra("avatar", currentUser.getAvatar());
                    intent.putExtra("username", currentUser.getUsername());
                    intent.putExtra("sex", currentUser.getSex());
                    intent.putExtra("location", currentUser.getLocation());
                    intent.putExtra("signature", currentUser.getSignature());
                }
                startActivity(intent);
                break;

            case R.id.more:
                if (currentUser != null) {
                    // Opens the member home only when a user is cached; otherwise the click does
                    // nothing.
                    Navigator.openMemberHomeByNickname(activity, currentUser.getId(), currentUser.getNickname());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering from the bus and both receivers here matches the registration in onFirstStart(); each
        // unregister is guarded so a receiver that was never registered does not throw.
        EventBus.getDefault().unregister(this);
        if (msgPushReceiver != null) {
            try {
                activity.unregisterReceiver(msgPushReceiver);
            } catch (Exception e) {
            }
        }
        if (msgCountReceiver != null) {
            try {
                activity.unregisterReceiver(msgCountReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shared click handler for the profile, asset, order and auction buttons. Every click first
     * needs a login, and ids without a matching case below do nothing beyond that check.
     */
    @OnClick({R.id.send_photos_but, R.id.sign_in_but1, R.id.upload_but, R.id.release_but, R.id.collection_but, R.id.sghtseeing_but, R.id.shopping_cart_img,
            R.id.mine_assets1, R.id.mine_assets2, R.id.mine_assets3, R.id.mine_assets4, R.id.members_but,
            R.id.order_but1, R.id.order_but2, R.id.order_but3, R.id.order_but4, 2131364451, R.id.mine_order_off,
            R.id.auction_order_but0, R.id.auction_order_but1, R.id.auction_order_but2, R.id.auction_order_but3, R.id.mine_auction_order,
            R.id.lucky_draw_center_but})
    public void onFinish(View view) {
        if (!BaseApplication.getInstance().isLogin()) {
            AccountUtils.showLoginConfirmDialog(getActivity());
            return;
        }

        switch (view.getId()) {
            //提交藏酒
            case R.id.send_photos_but://拍卖物品列表
                Navigator.openActivity(activity, AuctionGoodListActivity.class);
                break;

            case R.id.upload_but://拍卖藏酒
                // Opens a centred popup instead of a new screen.
                new SelectAuctionTypePop(activity, 0).showAtCenter();
                break;
            case R.id.members_but://尊享会员
                Navigator.openVip(activity);
                break;
            case R.id.release_but:
                Navigator.openMyPosts(activity);
                break;
            case R.id.collection_but:
                Navigator.openCollect(activity);
                break;
            case R.id.sghtseeing_but:
                Navigator.openBrowseHistory(activity);
                break;
            case R.id.shopping_cart_img:
                Navigator.openCart(activity);
                break;
            case R.id.sign_in_but1:
                Navigator.openPoints(activity);
                break;
            case R.id.mine_assets1:
                Navigator.openMineMoney(activity);
                break;
            case R.id.mine_assets2:
                Navigator.openActivity(activity, CardListActivity.class);
                break;
            case R.id.mine_assets3:
                Navigator.openPoints(activity);
                break;
            case R.id.mine_assets4:
                Navigator.openParticipatedAuctions(activity);
                break;
            case R.id.order_but1:
                // Buyer-order screens open only when a user is cached; otherwise the click does
                // nothing.
                if (currentUser != null) {
                    Navigator.openBuyerOrdersUnpaid(activity);
                }
                break;
            case R.id.order_but2:
                if (currentUser != null) {
                    Navigator.openBuyerOrdersReceived(activity);
                }
                break;
            case R.id.order_but3:
                if (currentUser != null) {
                    Navigator.openBuyerOrdersShipped(activity);
                }
                break;
            case R.id.order_but4:
                if (currentUser != null) {
                    Navigator.openBuyerRefundList(activity);
                }
                break;

            /**拍卖订单**/
            case R.id.mine_auction_order://酒窖订单
            // The overall auction-order entry falls through to the same first tab pair as
            // auction_order_but0.
            case R.id.auction_order_but0:
                Navigator.openAuctionOrders(activity, new int[]{0, 0});
                break;
            case R.id.auction_order_but1:
                Navigator.openAuctionOrders(activity, new int[]{0, 1});
                break;
            case R.id.auction_order_but2:
                Navigator.openAuctionOrders(activity, new int[]{0, 2});
                break;
            case R.id.auction_order_but3:
                Navigator.openAuctionOrders(activity, new int[]{1, 3});
                break;

            case R.id.mine_order_off:
                if (currentUser != null) {
                    Navigator.openBuyerOrdersAll(activity);
                }
                break;
            case R.id.lucky_draw_center_but:
                // The lottery page address gets the common request parameters from HttpHelper
                // appended to it.
                Navigator.openWebView(activity, "https://www.shop.example/lottery.php" + com.talnovik.base.http.HttpHelper.buildCommonParamString(), "抽奖中心", BaseApplication.getInstance().getUser_2().getLotteryShareData());
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing the cart on each resume keeps the count current after returning from the cart
        // or a checkout screen.
        refreshShoppingCart();

        // initHelpList runs on every resume as well as from onFirstStart(), so each resume builds a new
        // adapter, re-attaches it and reloads the user's numbers; anything added to initHelpList
        // runs that often too.
        initHelpList();
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseFragment; every @BindView id above must exist in it.
        return R.layout.fragment_mine_new3;
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // The check keeps a second onFirstStart() call from registering this fragment twice on the bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The two receivers listen for different actions but both end in refreshMessageCount;
        // onDestroy unregisters them.
        msgPushReceiver = new MsgPushReceiver();
        activity.registerReceiver(msgPushReceiver, new IntentFilter(MessageReceiver.msgNotifyAction));
        msgCountReceiver = new MsgCountReceiver();
        activity.registerReceiver(msgCountReceiver, new IntentFilter("cn.landania.app.messageCountChange.broadcast"));


        // Builds the grid and performs the first data load; onResume calls it again later.
        initHelpList();
    }
}
