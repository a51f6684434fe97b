/*
 * Shows the membership-centre screen for a user without a paid card. On create it shows a loading
 * state and asks VipUtils for the card data. When the success callback delivers a VipCard, it
 * stores it in vipCard and fills the profile header, the spend or savings text, and three lists:
 * card types, rights and gifts. The error callback replaces the loading state with the failure
 * text. The save, share and rights taps all read vipCard, so they do nothing until the success
 * callback has run.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.GiftAdapter2;
import cn.landania.app.adapter.VipRightsAdapter;
import cn.landania.app.adapter.VipTypeAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Order;
import cn.landania.app.model.VipCard;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.LoadableContainer;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class VipCardNotPayActivity extends BaseActivity {
    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;
    @ViewInject(R.id.title_title)
    private TextView titleText;

    @ViewInject(R.id.avatar)
    private CircleImageView avatarView;
    @ViewInject(R.id.name)
    private TextView nameText;
    @ViewInject(R.id.desc)
    private TextView descText;
    @ViewInject(R.id.desc1)
    private TextView desc1Text;
    @ViewInject(R.id.money)
    private TextView moneyText;
    @ViewInject(R.id.desc2)
    private TextView desc2Text;
    @ViewInject(R.id.type_list)
    RecyclerView typeList;
    @ViewInject(R.id.rights_list)
    RecyclerView rightsList;
    @ViewInject(R.id.gifts_list)
    RecyclerView giftsList;


    private Context context = this;
    private Gson gson = new Gson();
    /**
     * Stays null until onVipInfo assigns it; iniView and every click handler depend on it.
     */
    private VipCard vipCard;

    /**
     * Called only from onVipInfo after vipCard is set, so it reads vipCard without null checks.
     * The avatar and nickname come from the app's current user, not from the card.
     */
    private void iniView(){
        Glide.with(context).load(mApp.getUser_2().getAvatar()).error(R.drawable.ic_user_avatar)
                .centerCrop().into(avatarView);
        nameText.setText(mApp.getUser_2().getNickname());
        // Shows the past year's spend, formatted by TextSpanHelper.formatPrice.
        descText.setText("近一年消费金额：￥"+ TextSpanHelper.formatPrice(vipCard.getBoughtMoney()));
        // Chooses the header text by spend. Below 10000 (e.g. 9999) it shows a promotion line
        // naming the rights count and clears the amount fields. At 10000 or more it shows the
        // yearly saving from getEconomical in moneyText.
        if(vipCard.getBoughtMoney()<10000){
            // With 8 rights the text ends in "8大特权". A null rights list throws here, and
            // onVipInfo's catch absorbs the exception before the lists below are built.
            desc1Text.setText("开通VIP 专享商城超惠 优享"+vipCard.getRightsList().size()+"大特权");
            moneyText.setText("");
            desc2Text.setText("");
            // The promotion line gets a click listener only in this branch; like the rightsWrap
            // button, it opens the rights list with the loaded card and index 0.
            desc1Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openVipList(context,vipCard,0);
                }
            });
        }else{
            desc1Text.setText("根据您近一年的消费总额，开通会员可省");
            moneyText.setText("￥"+ TextSpanHelper.formatPrice(vipCard.getEconomical()));
            desc2Text.setText("/年");
        }


        // Each list is set up in its own try block, so a failure in one still lets the other lists
        // be built.
        try{
            typeList.setHasFixedSize(true);
            typeList.setNestedScrollingEnabled(false);
            // Card types scroll in a single horizontal row.
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                    false);
            typeList.setLayoutManager(manager);

            VipTypeAdapter typeAdapter = new VipTypeAdapter(context,vipCard.getTypeList());
            typeList.setAdapter(typeAdapter);
        }catch (Exception e){
            CommonUtils.ignore(e.getMessage());
        }

        try{
            rightsList.setHasFixedSize(true);
            rightsList.setNestedScrollingEnabled(false);
            // Four columns, so 10 rights fill three rows of 4, 4 and 2.
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            rightsList.setLayoutManager(manager);

            // Unlike the status screen, this passes item_vip_rights2 as the row layout.
            VipRightsAdapter rightsAdapter = new VipRightsAdapter(context,vipCard,vipCard.getRightsList(),R.layout.item_vip_rights2);
            rightsList.setAdapter(rightsAdapter);
        }catch (Exception e){
            CommonUtils.ignore(e.getMessage());
        }

        try{
            giftsList.setHasFixedSize(true);
            giftsList.setNestedScrollingEnabled(false);
            // Three columns, so 7 gifts take three rows of 3, 3 and 1.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            giftsList.setLayoutManager(manager);

            GiftAdapter2 giftAdapter = new GiftAdapter2(context,vipCard.getGiftList());
            giftsList.setAdapter(giftAdapter);
        }catch (Exception e){
            CommonUtils.ignore(e.getMessage());
        }
    }

    /**
     * The container stays in its loading state until one of the callbacks switches it to content
     * or to the failure message.
     */
    public void init() {
        loadableContainer.showLoading();
        VipUtils.requestVipInfo((Activity) context, gson, new VipUtils.VipCallback() {
            @Override
            public void onVipInfo(VipCard item) {
                // Exceptions thrown while filling the views are caught here, so the callback
                // itself does not throw.
                try {
                    vipCard = item;
                    loadableContainer.showContent();
                    iniView();
                } catch (Exception e) {
                }
            }

            @Override
            public void error(String txt) {
                try {
                    loadableContainer.showFailedMessage(txt);
                } catch (Exception e) {
                }
            }

            // Order creation is not used on this screen.
            @Override
            public void onOrderCreated(Order order) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
        // setContentView must come before ViewUtils.inject, which binds the @ViewInject fields and
        // @OnClick handlers. Both must run before init touches loadableContainer.
        setContentView(R.layout.activity_vipcard_notpay);
        ViewUtils.inject(this);
        titleText.setText("会员中心");
        init();
    }


    @OnClick(R.id.title_close)
    public void onFinish(View view) {
        finish();
    }


    @OnClick(R.id.saveWrap)
    public void onSave(View view) {
       // Ignored until the card data has loaded.
       if(vipCard!=null) {
           ShareDialogs.showVipTypeDialog((Activity) context, vipCard);
       }
    }

    @OnClick(R.id.btn_share)
    public void onShare(View view) {
        if (vipCard == null) {
            return;
        }
        ShareDialogs.shareWithData((Activity) context, vipCard.getShareData());
    }

    @OnClick(R.id.rightsWrap)
    public void onRights(View view) {
        if(vipCard!=null) {
            Navigator.openVipList(context,vipCard,0);
        }
    }
}
