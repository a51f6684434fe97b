/*
 * Hosts the mall home: it uses the fragment_trade_home layout, puts a MallFragment into its
 * container and keeps a cart count badge current. init registers the activity with EventBus,
 * guarding against double registration, and onDestroy unregisters it. The badge is refreshed on
 * every onResume and whenever an UPDATE_HOPPING_CART_VIEW event arrives on the main thread.
 * onClick routes the title-bar buttons: cart and VIP open only for a logged-in user and send
 * others to login, while search, chat, the certificate page and image upload open directly.
 */
package cn.landania.app.ui.branch.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;

import cn.landania.app.ui.utils.ServerApi.OrderApi;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.PublishHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.talnovik.base.base.BaseFragment;
import com.talnovik.base.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

public class MallActivity extends BaseActivity {


    @BindView(R.id.cart_count)
    TextView cartCount;
    @BindView(R.id.title_right)
    View mtitleRight;


    /**
     * replace rather than add, so repeated calls keep a single MallFragment in the container; any
     * exception is swallowed and leaves the container as it was.
     */
    private void showHomeFragment() {
        try {
            mContext.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_trade_home_container, new MallFragment())
                    .commit();
        } catch (Exception ex) {

        }
    }


    /**
     * OrderApi fills the badge TextView itself; any exception is ignored, so the badge keeps its
     * last value.
     */
    private void refreshCartBadge() {
        try {
            OrderApi.showCartCount(cartCount);
        } catch (Exception ex) {

        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, where the badge view can be updated; null
     * events and other event kinds are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (eventBean != null) {
            if (eventBean.getEvent() == EventsEnum.UPDATE_HOPPING_CART_VIEW) {
                refreshCartBadge();
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade_home;
    }

    @Override
    protected void init() {
        super.init();

        // This check avoids registering twice, since init may run again on the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // title_right is made visible here, after the base init has run.
        mtitleRight.setVisibility(View.VISIBLE);
        showHomeFragment();
    }

    @OnClick({R.id.back,R.id.titlebar_cart, R.id.search_wrap, R.id.titlebar_tovip, R.id.upload_img, R.id.certificate, R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.titlebar_cart: {
                if (BaseApplication.getInstance().isLogin()) {
                    Navigator.openCart(mContext);
                } else {
                    LoginUtils.goToLogin(mContext);
                }

                break;
            }

            case R.id.search_wrap: {
                Navigator.openSearch(mContext, 0);
                break;
            }


            case R.id.title_left:
                // Opens a chat with fixed values: user id 888, a display name and an avatar URL.
                Navigator.openChatWithUser(mContext, 888, "佳酿商城", "https://data.shop.example//images/avatar.png");
                break;
            case R.id.titlebar_tovip: {
                if (BaseApplication.getInstance().isLogin()) {
                    Navigator.openVip(mContext);
                } else {
                    LoginUtils.goToLogin(mContext);
                }
                break;
            }
            case R.id.certificate: {
                Navigator.openWebPage(mContext, "https://data.shop.example/app/cert.html", "");
                break;
            }
            case R.id.upload_img: {
                // Asks for one image, with this activity as the host.
                PublishHelper.pickImagesCompat(this, 1, null);
                break;
            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCartBadge();
    }

}
