/*
 * Drives the user's profile screen. onCreateView inflates the layout, binds the @ViewInject fields
 * through ViewUtils, builds the four-column help grid and registers two broadcast receivers that
 * both refresh the message-center badge. setupRecycler runs again on every onResume and either
 * shows the cached user at once and then asks WalletRequests for fresh stats, or resets all views
 * to logged-out defaults. bindUserInfo fills the header, order badges and asset counts, rebuilds
 * the help menu from the user's seller flag and then requests the message count. Click handlers
 * check login first and then open the matching screen, reading the shared user and sellerData
 * fields.
 */
package cn.landania.app.ui.branch.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.landania.app.R;
import cn.landania.app.bean.HintBean;
import cn.landania.app.bean.ImgBean;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.model.NumberBean;
import cn.landania.app.model.Order;
import cn.landania.app.model.Relation;
import cn.landania.app.model.User;
import cn.landania.app.service.MessageReceiver;
import cn.landania.app.ui.CardStatusListActivity;
import cn.landania.app.ui.ContactActivity;
import cn.landania.app.ui.MineEditInfoActivity;
import cn.landania.app.ui.SettingActivity;
import cn.landania.app.ui.branch.adapter.NumImageAdapter;
import cn.landania.app.ui.branch.auction.fragment.good.AuctionGoodListActivity;
import cn.landania.app.ui.branch.auction.info.add.AddAuctionActivity;
import cn.landania.app.ui.branch.commission.CommissionActivity;
import cn.landania.app.ui.branch.merchants.MerchantsHomeActivity;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.MessageUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.myview.imgview.NumImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseAppFragment's app field for login state and the cached user, and on its loaded
 * flag.
 */
public class MineNewFragment extends BaseAppFragment {

    private static final String TAG = "MineNewFragment";
    
    /**
     * Set from getActivity() in onCreateView. The receivers are registered and unregistered on it,
     * and it is cast to Activity for the share and cart calls, so it must stay the hosting
     * Activity.
     */
    private Context context;//上下文
    private View rootView;//根视图
    /**
     * Request code for the settings screen; onActivityResult compares the returned result code
     * against this same value.
     */
    public static final int REQUEST_CODE_SETTING = 1;
    /**
     * Kept as fields so the same instances registered in onCreateView can be unregistered in
     * onDestroy.
     */
    private MsgPushReceiver msgPushReceiver;
    private MsgCountReceiver msgCountReceiver;

    private HttpHandler httpHandler;//网络请求句柄

    /**
     * Logged-in user cached from app.getUser_2(). It is set by setupRecycler when logged in and by
     * each stats callback, and resetView does not clear it. Several onMenuClick cases dereference
     * it without a null check.
     */
    private User user;

    /**
     * Seller data from the last stats response. It stays null until loadStats returns a
     * NumberBean, and it is passed as the data extra when the merchant-center item is tapped.
     */
    private NumberBean.SellerData sellerData;

    /**
     * Recreated by every setupRecycler call, so each onResume swaps in a new adapter and click
     * listener.
     */
    private NumImageAdapter numImageAdapter;

    /**
     * Overlay panel for choosing how to list an auction item. upload_but shows it; cancel_but or a
     * finished choice hides it.
     */
    @ViewInject(R.id.auction_bg_but)
    private RelativeLayout auctionBgButton;

    @ViewInject(R.id.da_pai_view)
    private LinearLayout daPaiView;//大拍view

    @ViewInject(R.id.shopping_cart_img)
    private NumImageView shoppingCartImg;//购物车img

    @ViewInject(R.id.kuai_pai_view)
    private LinearLayout kuaiPaiView;//快拍view

    /**---------------------------------------个人信息相关-----------------------------------------------*/

    @ViewInject(R.id.head_image)
    private CircleImageView headImage;//个人信息 头像

    @ViewInject(R.id.vip1_img)
    private ImageView vip1Img;//个人信息 会员

    @ViewInject(R.id.vip2_img)
    private ImageView vip2Img;//个人信息 专家

    @ViewInject(R.id.mine_mane_tv)
    private TextView mineNameText;//个人信息 用户名

    @ViewInject(R.id.v_flag_wrap)
    private LinearLayout vFlagWrap;//个人信息 认证合集

    @ViewInject(R.id.mine_signature_tv)
    private TextView mineSignatureText;//个人信息 签名

    /**--------------------------------------订单相关-----------------------------------*/

    @ViewInject(R.id.release_hint)
    private TextView releaseHint;//订单 发布数量

    @ViewInject(R.id.collection_hint)
    private TextView collectionHint;//订单 收藏数量

    @ViewInject(R.id.sghtseeing_hint)
    private TextView sightseeingHint;//订单 观光数量

    @ViewInject(R.id.wine_cellar_hint)
    private TextView wineCellarHint;//订单 酒窖数量

    @ViewInject(R.id.order_img1)
    private NumImageView orderImg1;//订单 商品订单数量

    @ViewInject(R.id.order_img2)
    private NumImageView orderImg2;//订单 商品订单数量

    @ViewInject(R.id.order_img3)
    private NumImageView orderImg3;//订单 商品订单数量

    @ViewInject(R.id.order_img4)
    private NumImageView orderImg4;//订单 商品订单数量

    @ViewInject(R.id.auction_order_img1)
    private NumImageView auctionOrderImg1;//订单 拍卖订单数量

    @ViewInject(R.id.auction_order_img2)
    private NumImageView auctionOrderImg2;//订单 拍卖订单数量

    @ViewInject(R.id.auction_order_img3)
    private NumImageView auctionOrderImg3;//订单 拍卖订单数量

    @ViewInject(R.id.auction_order_img0)
    private NumImageView auctionOrderImg0;//订单 拍卖订单数量

    /** -----------------------------------------------资产相关-------------------------------------*/

    @ViewInject(R.id.mine_assets_hint1)
    private TextView assetsHint1;//资产 资金数量

    @ViewInject(R.id.mine_assets_hint2)
    private TextView assetsHint2;//资产 优惠券数量

    @ViewInject(R.id.mine_assets_hint3)
    private TextView assetsHint3;//资产 积分数量

    @ViewInject(R.id.mine_assets_hint4)
    private TextView assetsHint4;//资产 我参与的拍卖数量


    /** -----------------------------------------------我的帮助相关-------------------------------------*/

    @ViewInject(R.id.help_rv)
    private RecyclerView helpRecyclerView;//帮助列表

    /**
     * Help-menu items handed to NumImageAdapter. resetView and bindUserInfo clear and refill this
     * same list in place and then notify the adapter, rather than replacing the list.
     */
    private List<ImgBean> dataList  = new ArrayList<>();


    private Intent cardStatusIntent;

    public MineNewFragment() {
    }

    /**
     * 实例化fragment
     *
     * @return
     */
    public static MineNewFragment newInstance() {
        return new MineNewFragment();
    }

    /** ---------------------------------------------------UI相关---------------------------------------------------*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_mine_new3, container, false);
        context = getActivity();
        // Injection must run before setupRecycler, which uses helpRecyclerView and the header
        // views; those fields are null until then.
        ViewUtils.inject(this, rootView);
        loaded = true;

        setupRecycler();

        // 新消息推送
        msgPushReceiver = new MsgPushReceiver();
        // Both receivers call loadMessageCount. They are registered on the Activity context and
        // stay registered until onDestroy, not onDestroyView.
        context.registerReceiver(msgPushReceiver, new IntentFilter(MessageReceiver.msgNotifyAction));
        msgCountReceiver = new MsgCountReceiver();
        context.registerReceiver(msgCountReceiver, new IntentFilter("cn.landania.app.messageCountChange.broadcast"));

       return rootView;
    }

    private void loadStats() {
        // Requests the user's statistics. On success it re-reads the user from app, binds
        // everything and sets the all-auctions badge; an error leaves the views as they are.
        WalletRequests.loadUserInfo(getActivity(), new WalletRequests.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(NumberBean numberBean) {
                user = app.getUser_2();
                bindUserInfo(numberBean);
                // updateAuctionBadge does no null check, so both waiting-auction hints must be
                // present in the response.
                updateAuctionBadge(numberBean.getWaitAuction(), numberBean.getWaitAuction2());
            }

            @Override
            public void error(String txt) {
            }
        });
    }

    /** 重置view */
    private void resetView () {
        // Puts every view into its logged-out state: a menu built with seller flag 0, the default
        // avatar, the login prompt as the name, zeroed counters and hidden badges. Any exception
        // from a view call silently skips the rest of the reset.
        try {
            // header
            dataList.clear();
            dataList.addAll(NumImageAdapter.buildMenu(0));
            if (numImageAdapter != null) {
                numImageAdapter.notifyDataSetChanged();
            }

            Glide.with(context)
                    .load(R.drawable.ic_user_avatar)
                    .into(headImage);
            mineNameText.setText(getString(R.string.click_to_login));
            mineSignatureText.setText("");
            // INVISIBLE keeps the icons' layout space, unlike the GONE used for vFlagWrap below.
            vip1Img.setVisibility(View.INVISIBLE);
            vip2Img.setVisibility(View.INVISIBLE);
            vFlagWrap.setVisibility(View.GONE);
            // 订单
            releaseHint.setText("0");
            collectionHint.setText("0");
            sightseeingHint.setText("0");
            wineCellarHint.setText("0");

            orderImg1.hideNum();
            orderImg2.hideNum();
            orderImg3.hideNum();
            orderImg4.hideNum();

            auctionOrderImg1.hideNum();
            auctionOrderImg2.hideNum();
            auctionOrderImg3.hideNum();

            // 资产
            assetsHint1.setText("0");
            assetsHint2.setText("0");
            assetsHint3.setText("0");
            assetsHint4.setText("0");

            // header message
            setMessageBadge("消息中心", 0);

            shoppingCartImg.hideNum();
        } catch (Exception e) {
        }
    }

    private void bindUserInfo(NumberBean numberBean) {
        // Nothing is bound without a cached user. numberBean may be null, because setupRecycler
        // passes null to show cached data at once; then the counts that come from it show 0 and
        // the order badges keep their current state.
        if (user == null) return;
        try {
            Glide.with(context).load(user.getAvatar())
                    .centerCrop()
                    .error(R.drawable.ic_user_avatar)
                    .into(headImage);
            mineNameText.setText(user.getNickname());
            mineSignatureText.setText(user.getSignature());
            vFlagWrap.setVisibility(View.VISIBLE);
            VipUtils.showUserIcon(context, Relation.valueOf(user), vFlagWrap);


            // 订单
            releaseHint.setText(user.getStatusSend() + "");
            collectionHint.setText(user.getStatusCollect() + user.getStatusCollectFlashbuy() + user.getStatusCollectWines() + user.getStatusCollectNews() +  "");
            sightseeingHint.setText(numberBean == null ? "0" : numberBean.getStatusLastSee() + "");
            wineCellarHint.setText(numberBean == null ? "0" : numberBean.getStatusSendMywine() + "");

            // The membership icon shows for any svip level above 0, and the expert icon for any
            // auth_expert above 0.
            vip1Img.setVisibility(user.getSvip_level() > 0 ? View.VISIBLE : View.INVISIBLE);
            vip2Img.setVisibility(user.getAuth_expert() > 0 ? View.VISIBLE : View.INVISIBLE);

            //商品订单开始
            if (numberBean != null && numberBean.getCountOrder() != null){
                if (numberBean.getCountOrder().getGoods() != null){
                    // Each goods badge shows its count when positive and hides otherwise: status0
                    // goes to orderImg1, status5 to orderImg2 and status6 to orderImg3.
                    if ( numberBean.getCountOrder().getGoods().getStatus0() > 0) {
                        orderImg1.showNum( numberBean.getCountOrder().getGoods().getStatus0() + "");
                    } else {
                        orderImg1.hideNum();
                    }
                    if ( numberBean.getCountOrder().getGoods().getStatus5() > 0) {
                        orderImg2.showNum(numberBean.getCountOrder().getGoods().getStatus5() + "");
                    } else {
                        orderImg2.hideNum();
                    }
                    if (numberBean.getCountOrder().getGoods().getStatus6() > 0) {
                        orderImg3.showNum(numberBean.getCountOrder().getGoods().getStatus6() + "");
                    } else {
                        orderImg3.hideNum();
                    }

                    // orderImg4 shows status3 plus status4; for example 1 and 2 give "3". It hides
                    // only when the sum is 0 or less.
                    if ((numberBean.getCountOrder().getGoods().getStatus3() + numberBean.getCountOrder().getGoods().getStatus4()) > 0) {
                        orderImg4.showNum((numberBean.getCountOrder().getGoods().getStatus3() + numberBean.getCountOrder().getGoods().getStatus4()) + "");
                    } else {
                        orderImg4.hideNum();
                    }
                }
                //拍卖订单开始
                if (numberBean.getCountOrder().getAuction() != null){
                    // Only auctionOrderImg2 and auctionOrderImg3 are set here. auctionOrderImg1 is
                    // set from the stats callback through updateAuctionBadge.
                    if ( numberBean.getCountOrder().getAuction().getStatus0() > 0) {
                        auctionOrderImg2.showNum( numberBean.getCountOrder().getAuction().getStatus0() + "");
                    } else {
                        auctionOrderImg2.hideNum();
                    }

                    if ((numberBean.getCountOrder().getAuction().getStatus3() + numberBean.getCountOrder().getAuction().getStatus4()) > 0) {
                        auctionOrderImg3.showNum((numberBean.getCountOrder().getAuction().getStatus3() + numberBean.getCountOrder().getAuction().getStatus4()) + "");
                    } else {
                        auctionOrderImg3.hideNum();
                    }
                }
            }
            // 资产
            assetsHint1.setText(user.getMoney() + "");
            // The coupon and participated-auction counts come from numberBean, while money and
            // points come from user.
            assetsHint2.setText(numberBean == null ? "0" : numberBean.getCouponNum() + "");
            assetsHint3.setText(user.getIntegral() + "");
            assetsHint4.setText(numberBean == null ? "0" : numberBean.getAuctionPartakeNum() + "");
            // 我的帮助
            if (numberBean != null) {
                // The menu is rebuilt from the current seller flag each time, replacing any
                // items already in the list.
                dataList.clear();
                dataList.addAll(NumImageAdapter.buildMenu(user.getAuth_seller()));
                if (numImageAdapter != null) {
                    numImageAdapter.notifyDataSetChanged();
                }
                // Requested after the menu rebuild so the count lands on the new message-center
                // item rather than on the items just discarded.
                loadMessageCount();
            }

            //获取商家中心
            if (numberBean != null) {
                sellerData = numberBean.getSellerData();
            }

        } catch (Exception e) {
            // An exception stops binding partway: views already set keep their new values, and the
            // rest keep their old ones.
            e.toString();
        }
    }


    /**
     * 获取购物车数量
     */
    private void loadCartCount() {
        // Fetches the cart count and shows it on the cart icon; it runs on every onResume. Only
        // success is handled: error and the order callbacks do nothing.
        try {
            ServerApi.OrderApi.fetchCartCount((Activity) context, new ServerApi.OrderCallBack() {
                @Override
                public void success(String txt) {
                    // A reply that does not parse as an integer leaves n at 0 and hides the badge;
                    // "3" shows "3", while "abc" hides it.
                    int n = 0;
                    try {
                        n = Integer.parseInt(txt);
                    } catch (Exception e) {
                    }

                    try {
                        if (n > 0) {
                            shoppingCartImg.showNum(n + "");
                        } else {
                            shoppingCartImg.hideNum();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onOrders(ArrayList<Order> orders) {
                }

                @Override
                public void onOrder(Order order) {
                }

                @Override
                public void error(String txt) {

                }
            });
        } catch (Exception e) {
        }
    }

    private void setupRecycler () {

        // Tells RecyclerView its own size does not depend on adapter content, so data changes need
        // not re-measure the grid.
        helpRecyclerView.setHasFixedSize(true);
        helpRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        helpRecyclerView.setLayoutManager(gridLayoutManager);

        // Each call builds a fresh adapter over the same dataList, because setupRecycler runs from
        // both onCreateView and onResume.
        numImageAdapter = new NumImageAdapter(context, dataList);
        ((SimpleItemAnimator) helpRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // 设置view
        helpRecyclerView.setAdapter(numImageAdapter);
        // 设置每个item的点击事件
        numImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Items are told apart by their title text. Share app and Settings are handled before
            // the login check, so they work while logged out; every other item first shows the
            // login dialog if nobody is logged in.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //点击分享应用
                if (numImageAdapter.getData().get(position).getTitle().equals("分享应用")) {
                    ShareDialogs.shareApp((Activity) context);
                    return;
                }
                //点击设置
                if (numImageAdapter.getData().get(position).getTitle().equals("设置")) {
                    // 跳转到设置界面
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    // Started for a result so onActivityResult can act on the settings screen's
                    // exit request.
                    startActivityForResult(intent, REQUEST_CODE_SETTING);
                    return;
                }
                //跳转登录
                if (!app.isLogin()) {
                    AccountUtils.showLoginConfirmDialog(getActivity());
                    return;
                }
                //点击商家中心
                if (numImageAdapter.getData().get(position).getTitle().equals("商家中心")) {
                    Intent intent = new Intent(context, MerchantsHomeActivity.class);
                    // sellerData can still be null here if the stats have not arrived yet.
                    intent.putExtra("data", sellerData);
                    startActivity(intent);
                } else if (numImageAdapter.getData().get(position).getTitle().equals("佣金奖励")) {
                    Intent intent = new Intent(context, CommissionActivity.class);
                    startActivity(intent);
                } else if (numImageAdapter.getData().get(position).getTitle().equals("我的好友")) {
                    Intent intent = new Intent(context, ContactActivity.class);
                    startActivity(intent);
                } else if (numImageAdapter.getData().get(position).getTitle().equals("消息中心")) {
                    Navigator.openMessages(context);
                } else if (numImageAdapter.getData().get(position).getTitle().equals("拍卖客服")) {
                    Navigator.openChatWithUser(context, 999, "拍卖客服", "https://sdata.drinkshop.example//images/avatar.png");
                } else if (numImageAdapter.getData().get(position).getTitle().equals("官方客服")) {
                    Navigator.openDefaultChat(context);
                } else if (numImageAdapter.getData().get(position).getTitle().equals("我的奖品")) {
                    // The prize page URL carries the current user's token as a query parameter,
                    // and the user's lottery share data is passed along.
                    Navigator.openWebView(context, "https://www.drinkshop.example/lottery_mine.php?token=" + app.getUser_2().getToken(), "我的奖品", app.getUser_2().getLotteryShareData());
                } else if (numImageAdapter.getData().get(position).getTitle().equals("联系地址")) {
                    Navigator.openWebPage(context, "https://sdata.drinkshop.example/app/contact_us.html", "联系地址");
                }
            }
        });

        // When logged in with no user cached yet, the cached user is shown at once with null
        // stats, and loadStats then refreshes everything. A user cached by an earlier pass skips
        // that instant bind. When logged out, all views are reset.
        if (app.isLogin()) {
            // 恢复数据
            if (user == null) {
                user = app.getUser_2();
                bindUserInfo(null);
            }
            loadStats();
        } else {
            resetView();
        }
    }

    /**
     * Shows the sum of both hint counts on auctionOrderImg1; for example 2 and 3 show "5". A sum
     * of 0 or less hides it. Both beans must be non-null.
     */
    private void updateAuctionBadge(final HintBean hintBean, HintBean hintBean2){//拍卖订单   全部
        if ((hintBean.getNum() + hintBean2.getNum()) > 0) {
            auctionOrderImg1.showNum((hintBean.getNum() + hintBean2.getNum()) + "");
        } else {
            auctionOrderImg1.hideNum();
        }
    }

    /**
     * 设置消息提示数量
     *
     * @param title
     * @param count
     */
    private void setMessageBadge(String title, int count) {
        // Before any adapter exists the update is dropped; otherwise the adapter updates the item
        // whose title matches.
        if (numImageAdapter != null) {
            numImageAdapter.updateBadge(title, count);
        }
    }

    /** -----------------------------------------------------本地事件-------------------------------------------------------------*/

    /**
     * 关闭选择界面
     */
    @OnClick(R.id.cancel_but)
    public void onHideAuctionPanelClick(View view) {
        auctionBgButton.setVisibility(View.GONE);
    }

    @OnClick({R.id.auction_but1, R.id.auction_but2, R.id.wine_but, R.id.whisky_but})
    public void onAuctionTabClick(View view) {
        // Every panel button requires login. When logged out, the confirm dialog shows and the
        // panel is left as it is.
        if (!app.isLogin()) {
            AccountUtils.showLoginConfirmDialog(context);
            return;
        }
        switch (view.getId()) {
            case R.id.auction_but1:
                // Closes the panel and opens the full auction form.
                auctionBgButton.setVisibility(View.GONE);
                startActivity(new Intent(context, AddAuctionActivity.class));
                break;
            case R.id.auction_but2:
                // Switches the panel from its first view to the quick-listing view and leaves the
                // panel open.
                daPaiView.setVisibility(View.GONE);
                kuaiPaiView.setVisibility(View.VISIBLE);
                break;
            case R.id.wine_but: {
                // The wine and whisky buttons restore the first view before closing the panel, so
                // the next open starts there. They then open quick listing with the category
                // label.
                daPaiView.setVisibility(View.VISIBLE);
                kuaiPaiView.setVisibility(View.GONE);
                auctionBgButton.setVisibility(View.GONE);
                Navigator.openFastAdd(context, 0, "葡萄酒");
                break;
            }
            case R.id.whisky_but: {
                daPaiView.setVisibility(View.VISIBLE);
                kuaiPaiView.setVisibility(View.GONE);
                auctionBgButton.setVisibility(View.GONE);
                Navigator.openFastAdd(context, 0, "威士忌");
                break;
            }
            default:
                break;
        }
    }


    @OnClick({R.id.head_image, R.id.more})
    public void onProfileClick(View view) {
        // When logged out, the profile buttons start the one-tap login directly instead of the
        // confirm dialog used elsewhere.
        if (!app.isLogin()) {
            AccountUtils.startOneLogin(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.head_image: {
                Intent intent = new Intent(getActivity(), MineEditInfoActivity.class);
                // Without a cached user, the editor opens with no extras.
                if (user != null) {
                    intent.putExtra("id", user.getId());
                    intent.putExtra("avatar", user.getAvatar());
                    intent.putExtra("username", user.getUsername());
                    intent.putExtra("sex", user.getSex());
                    intent.putExtra("location", user.getLocation());
                    intent.putExtra("signature", user.getSignature());
                }
                startActivity(intent);
                break;
            }
            case R.id.more: {
                // Nothing happens when no user is cached.
                if (user != null) {
                    Navigator.openMemberHomeByNickname(context, user.getId(), user.getNickname());
                }
                break;
            }
        }
    }

    @OnClick({R.id.members_but, R.id.release_but, R.id.collection_hint, R.id.sghtseeing_but, R.id.wine_cellar_but,
            R.id.sign_in_but1, R.id.mine_assets4, R.id.mine_assets1, R.id.mine_assets2, R.id.mine_assets3,
            R.id.mine_order_off, R.id.shopping_cart_img, R.id.upload_but, R.id.send_photos_but, R.id.lucky_draw_center_but,
            R.id.order_but1, R.id.order_but2, R.id.order_but3, R.id.order_but4, R.id.auction_bg_but,
            R.id.auction_order_but0, R.id.auction_order_but1, R.id.auction_order_but2, R.id.auction_order_but3, R.id.mine_auction_order})
    public void onMenuClick(View view) {
        if (!app.isLogin()) {
            AccountUtils.showLoginConfirmDialog(getActivity());
            return;
        }

        switch (view.getId()) {
            case R.id.members_but:
                Navigator.openVip(context);
                break;
            case R.id.mine_assets4:
                Navigator.openParticipatedAuctions(context);
                break;
            case R.id.mine_assets3:
                Navigator.openPoints(context);
                break;
            case R.id.lucky_draw_center_but:
                Navigator.openWebView(context, "https://www.drinkshop.example/lottery.php?token=" + app.getUser_2().getToken(), "抽奖中心", app.getUser_2().getLotteryShareData());
                break;
            case R.id.release_but:
                Navigator.openMyPosts(context);
                break;
            case R.id.collection_hint:
                Navigator.openCollect(context);
                break;
            case R.id.sghtseeing_but:
                Navigator.openBrowseHistory(context);
                break;
            case R.id.wine_cellar_but:
                // These cases read user directly. They rely on setupRecycler having cached the
                // user whenever app.isLogin() is true.
                Navigator.openWines(context, user.getId(), user.getUsername());
                break;
            case R.id.sign_in_but1:
                Navigator.openPoints(context);
                break;
            case R.id.mine_assets1:
                Navigator.openMineMoney(context, user.getId(), user.getUsername());
                break;
            case R.id.mine_assets2:
                cardStatusIntent = new Intent(context, CardStatusListActivity.class);
                startActivity(cardStatusIntent);
                break;
            // The whole-list entry and the first auction tab share one target. Each auction button
            // passes a fixed two-int array to openAuctionOrders.
            case R.id.mine_auction_order://全部 拍卖订单
            case R.id.auction_order_but0:
                Navigator.openAuctionOrders(context, new int[] {0, 0});
                break;
            case R.id.auction_order_but1:
                Navigator.openAuctionOrders(context, new int[] {0, 1});
                break;
            case R.id.auction_order_but2:
                Navigator.openAuctionOrders(context, new int[] {0, 2});
                break;
            case R.id.auction_order_but3:
                Navigator.openAuctionOrders(context, new int[] {1, 3});
                break;
            case R.id.mine_order_off:
                Navigator.openBuyerOrdersAll(context, user.getId(), user.getUsername());
                break;
            case R.id.order_but1:
                Navigator.openBuyerOrdersUnpaid(context, user.getId(), user.getUsername());
                break;
            case R.id.order_but2:
                Navigator.openBuyerOrdersReceived(context, user.getId(), user.getUsername());
                break;
            case R.id.order_but3:
                Navigator.openBuyerOrdersShipped(context, user.getId(), user.getUsername());
                break;
            case R.id.order_but4:
                Navigator.openBuyerRefundList(context, user.getId(), user.getUsername());
                break;
            case R.id.shopping_cart_img:
                Navigator.openCart(context);
                break;
            case R.id.upload_but:
                // Opens the overlay panel handled by onAuctionTabClick and
                // onHideAuctionPanelClick. auction_bg_but is also bound to this method but has no
                // case, so tapping it only runs the login check.
                auctionBgButton.setVisibility(View.VISIBLE);
                break;
            case R.id.send_photos_but:
                Navigator.openActivity(context, AuctionGoodListActivity.class);
                break;
        }
    }

    /** ----------------------------------------------------消息------------------------------------------------------ */

    public void loadMessageCount() {
        // Public so the receivers and bindUserInfo can refresh the message-center badge. When
        // logged out, the badge is cleared without a request.
        try {
            if (!app.isLogin()) {
                setMessageBadge("消息中心", 0);
                return;
            }
            // 消息中心
            MessageUtils.getSystemNewCount(
                    context,
                    new MessageUtils.SystemCountCallBack() {
                        @Override
                        public void success(
                                int topicEvent, int comment, int like, int fans,
                                int systemMsg, int chat, int biddingVideo) {
                            // Sums the seven per-category counts; for example 2 comments plus 1
                            // chat give 3. A total of 0 or less is shown as 0.
                            int allCount = topicEvent + comment + like + fans + systemMsg + chat + biddingVideo;
                            if (allCount > 0) {
                                setMessageBadge("消息中心", allCount);
                            } else {
                                setMessageBadge("消息中心", 0);
                            }
                        }

                        @Override
                        public void error(String msg) {
                            // Request errors and thrown exceptions both clear the badge instead of
                            // leaving a stale count.
                            setMessageBadge("消息中心", 0);
                        }
                    });

        } catch (Exception e) {
            setMessageBadge("消息中心", 0);
        }
    }

    /** -------------------------------------------------------各类重写方法---------------------------------------------------------*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The comparison uses resultCode. The exit therefore runs when the settings screen returns
        // result code 1 with result_exit set to true, and in that case data must carry extras.
        if (resultCode == REQUEST_CODE_SETTING) {
            Bundle extras = data.getExtras();
            boolean isExit = extras.getBoolean("result_exit");
            if (isExit) {
                getActivity().finish();
                // After the Activity finishes, the whole process is killed, which ends every
                // component running in it.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered from the Activity context. Each call is wrapped because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        super.onDestroy();

        if (msgPushReceiver != null) {
            try {
                context.unregisterReceiver(msgPushReceiver);
            } catch (Exception e) {
            }
        }

        if (msgCountReceiver != null) {
            try {
                context.unregisterReceiver(msgCountReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (httpHandler != null) {
            httpHandler.cancel();
            httpHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume refreshes the cart badge and reruns setupRecycler, which re-fetches stats
        // when logged in or resets the views when not.
        loadCartCount();
        setupRecycler();
        // Applies a dark status bar with light icons and keyboard-aware layout while this fragment
        // is shown.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarColor(R.color.color_1a1a1a) //设置状态栏颜色
                .statusBarDarkFont(false)   //设置状态栏深色图标 ；
                .init();
    }

    /** --------------------------------------------------广播接收器----------------------------------------------------*/

    // 消息推送
    public class MsgPushReceiver extends BroadcastReceiver {
        /**
         * Inner, non-static receivers, so they can call loadMessageCount on this fragment; both
         * react to their broadcast the same way.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMessageCount();
        }
    }

    /**
     * Receives the message-count-change action registered in onCreateView.
     */
    public class MsgCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMessageCount();
        }
    }

}
