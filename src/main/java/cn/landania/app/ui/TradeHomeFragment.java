/*
 * A trade home screen that embeds a mall goods fragment and shows a title bar with a cart badge
 * and shortcut buttons. onCreateView inflates and injects views, registers with EventBus and
 * embeds the mall fragment once in a child container. The cart badge is refreshed on every
 * onResume and whenever an UPDATE_HOPPING_CART event arrives on the main thread; onDestroy
 * unregisters from EventBus. The click handlers, bound by numeric view ids, open the cart, a chat,
 * search, a web page or the VIP page, and the cart and VIP actions first require a login.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.common.AppUpdater;
import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.model.Order;
import cn.landania.app.ui.branch.mall.MallGoodsFragment;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;

import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeHomeFragment extends BaseAppFragment {

    private Context context;
    private View rootView;
    MallGoodsFragment mallFragment = null;

    @ViewInject(R.id.cart_count)
    private TextView cartCount;

    @ViewInject(R.id.title_right)
    private View titleRight;

    /**
     * Builds the mall fragment once; later calls do nothing while it exists. This fragment's child
     * fragment manager is used, and any failure leaves mallFragment unset or uncommitted silently.
     */
    private void initMallFragment(){
        if (mallFragment == null) {
            try {
                FragmentManager fragmentManager = getChildFragmentManager();
                mallFragment = (MallGoodsFragment) MallGoodsFragment.newInstance("https://data.app.example/app/flashbuy.php?action=shouye&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s");
                fragmentManager.beginTransaction().replace(R.id.fragment_trade_home_container, mallFragment).commit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The isRegistered check keeps a repeated onCreateView from registering twice, which EventBus
     * rejects.
     */
    private void setupEventBus(){
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleRight.setVisibility(View.VISIBLE);
        initMallFragment();
    }

    public static TradeHomeFragment newInstance(){
        return new TradeHomeFragment();
    }

    /**
     * Also reapplies a white status bar with dark font when the device supports it. The whole call
     * is wrapped so a failure leaves the badge unchanged.
     */
    private void refreshCartCount(){
        try {
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this).keyboardEnable(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
            }
            ServerApi.OrderApi.fetchCartCount((Activity) context, new ServerApi.OrderCallBack() {
                @Override
                public void success(String count) {
                    // A count that does not parse stays 0, hiding the badge; "3" shows 3, while
                    // "0" or "-2" hide it.
                    int cnt = 0;
                    try {
                        cnt = Integer.valueOf(count);
                    } catch (Exception e) {
                    }
                    try {
                        if (cnt > 0) {
                            cartCount.setText("" + cnt);
                        }
                        cartCount.setVisibility(cnt <= 0 ? View.GONE : View.VISIBLE);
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
                public void error(String errMsg) {

                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * If the mall fragment was never created, the exception is swallowed and nothing reloads.
     */
    public void refreshMall(){
        try {
            mallFragment.reload();
        }catch (Exception e){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trade_home, container, false);
        context = getActivity();
        ViewUtils.inject(this,rootView);
        setupEventBus();

        return rootView;
    }
    /**
     * Null events and any other event type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getEvent() == EventsEnum.UPDATE_HOPPING_CART) {
            refreshCartCount();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setupEventBus so a destroyed fragment stops receiving
        // cart events.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Opens the cart for logged-in users; otherwise a login prompt is shown instead.
     */
    @OnClick(2131298344)
    public void onAccountClick(View v){
        if (app.isLogin()) {
            Navigator.openCart(context);
        } else {
            AccountUtils.showLoginConfirmDialog(context);
        }
    }
    @OnClick(2131298328)
    public void onShareClick(View v){
        Navigator.openChatWithUser(context,888,"示例商城","https://data.app.example//images/avatar.png");
    }
    @OnClick(2131298016)
    public void onFirstTabClick(View v){
        Navigator.openSearch(context,1);
    }

    @OnClick(2131296715)
    public void onCertClick(View v){
        Navigator.openWebPage(context,"https://data.app.example/app/cert.html","");
    }

    @OnClick(2131298351)
    public void onCreateClick(View v){
        if (app.isLogin()) {
            Navigator.openVipExclusive(context);
        } else {
            AccountUtils.showLoginConfirmDialog(context);
        }
    }

    /**
     * Refreshing here keeps the badge current after returning from the cart or other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCartCount();
    }
}
