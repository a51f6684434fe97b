/*
 * Shows the merchant center: a header with avatar, badges and name, a line with today's receipts
 * and order count, and buttons for wallet, product management, order management and release.
 * onCreate runs initData first, which creates the presenter and at once requests the add config
 * with isClose true. The presenter answers through onSuccessMerchantsData, which fills the header.
 * The today line comes from a SellerData passed in the "data" intent extra. The release button
 * repeats the request with isClose false, and the presenter then either calls onSuccessRelease to
 * open the editor or reports a rule message through requestException.
 */
package cn.landania.app.ui.branch.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.MerchantsBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.NumberBean;
import cn.landania.app.model.Relation;
import cn.landania.app.model.User;
import cn.landania.app.ui.branch.merchants.management.ManagementActivity;
import cn.landania.app.ui.branch.merchants.order.MerchantsOrderActivity;
import cn.landania.app.ui.branch.merchants.release.ReleaseAddActivity;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;

/**
 * 商家中心
 *
 */
public class MerchantsHomeActivity extends BaseActivity implements MerchantsView{
    @BindView(R.id.title_title)
    TextView title_title;
    @BindView(R.id.vip1_img)
    ImageView vipImg1;
    @BindView(R.id.vip2_img)
    ImageView vipImg2;
    @BindView(R.id.head_image)
    CircleImageView mAvatar;
    @BindView(R.id.mine_mane_tv)
    TextView mName;
    @BindView(R.id.v_flag_wrap)
    LinearLayout vFlagWrap;
    @BindView(R.id.hint)
    TextView hint;

    /**
     * Shows error tips for noNetwork and requestException, so it has to exist before the first
     * request is sent.
     */
    private LoadingDialog dialog;
    private MerchantsPresenterImpl presenter;
    /**
     * Stays null when the launching intent has no "data" extra, and in that case the summary text
     * is never set.
     */
    private NumberBean.SellerData sellerData;
    private Unbinder unbinder;
    private User user = new User();


    /**
     * Needs hint to be bound, so it is only useful after ButterKnife.bind. For example, receipts
     * of 120.5 and 3 orders produce "今日收款：￥120.5", four tab characters, then "今日订单：3".
     */
    private void showTodaySummary() {
        if (sellerData != null) {
            String strBuffer = "今日收款："
                    + "￥" + sellerData.getTodayReceiptsMoney()+
                    "\t\t\t\t"+
                    "今日订单："
                    + sellerData.getTodayOrderNum();

            hint.setText(strBuffer);
        }
    }

    private void initData() {
        dialog = new LoadingDialog(this);
        presenter = new MerchantsPresenterImpl(this, this);
        // noNetwork can be called synchronously from inside this call, which is why dialog is
        // created on the line before. The successful reply arrives later through
        // onSuccessMerchantsData, once the views are bound.
        presenter.requestAddConfig(true, 2, "");
        // user starts as an empty User, so it is only replaced when mApp is set. mApp.getUser_2()
        // may still return null, which the wallet branch checks.
        if (mApp != null) {
            user = mApp.getUser_2();
        }

        // The cast holds only if the caller stored a NumberBean.SellerData under this key. A
        // missing extra yields null.
        sellerData = (NumberBean.SellerData) getIntent().getSerializableExtra("data");
    }


    private void initView() {
        title_title.setText("商家中心");

    }

    @Override
    public void noNetwork(String info) {
        dialog.showTip(R.drawable.ic_alert_white, info, true);
    }

    @OnClick({R.id.merchants_wallet_but, R.id.merchants_management_but, R.id.merchants_order_but, R.id.merchants_release_but, R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.merchants_wallet_but:
                // A null user from the application makes the wallet button do nothing.
                if (user != null)
                    Navigator.openMineMoney(MerchantsHomeActivity.this, user.getId(), user.getUsername());
                break;
            case R.id.merchants_management_but:
                // 商品管理
                startActivity(new Intent(MerchantsHomeActivity.this, ManagementActivity.class));
                break;
            case R.id.merchants_order_but:
                // 订单管理
                Intent intent = new Intent(MerchantsHomeActivity.this, MerchantsOrderActivity.class);
                intent.putExtra("state", -1);
                startActivity(intent);
                break;
            case R.id.merchants_release_but:
                // 发布中心
                presenter.requestAddConfig(false, 2, "");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the presenter and dialog exist before any view work.
        initData();
        ImmersionBar.with(this).keyboardEnable(true)
                .statusBarDarkFont(true)   //修改状态栏图标颜色
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_F5F5F5)
                .init();
        setContentView(R.layout.activity_merchants_home);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        unbinder = ButterKnife.bind(this);
        showTodaySummary();
        initView();
        showTodaySummary();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate did not reach the bind step.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onSuccessRelease(MerchantsBean merchantsBean) {
        // Opens the release editor for a new entry: id -1 and no EventsEnum value.
        Intent intent = new Intent(MerchantsHomeActivity.this, ReleaseAddActivity.class);
        intent.putExtra("id", -1);
        intent.putExtra("EventsEnum", (Serializable) null);
        startActivity(intent);
    }

    @Override
    public void onSuccessFaDaDA(Fadada fadada) {
        return;
    }

    @Override
    public void onSuccessMerchantsData(User user) {
        // On a null user the header keeps its layout defaults.
        if (user != null) {
            Glide.with(MerchantsHomeActivity.this).load(user.getAvatar()).centerCrop()
                    .error(R.drawable.ic_user_avatar).into(mAvatar);
            // INVISIBLE keeps each badge's space, so the row layout does not shift when a badge is
            // hidden.
            vipImg1.setVisibility(user.getSvip_level() > 0 ? View.VISIBLE : View.INVISIBLE);
            vipImg2.setVisibility(user.getAuth_expert() > 0 ? View.VISIBLE : View.INVISIBLE);
            mName.setText(user.getNickname());
            vFlagWrap.setVisibility(View.VISIBLE);
            // Fills vFlagWrap with icons chosen from the user's relation flags.
            VipUtils.showUserIcon(MerchantsHomeActivity.this, Relation.valueOf(user), vFlagWrap);
        }
    }

    @Override
    public void requestException(String info) {
        dialog.showTip(R.drawable.ic_alert_white, info, true);
    }
}
