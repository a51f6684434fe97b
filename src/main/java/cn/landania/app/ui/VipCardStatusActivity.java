/*
 * Shows the details of a member who already holds a VIP card, following the same flow as the
 * unpaid screen. init shows loading and requests the card through VipUtils. The success callback
 * stores the VipCard and fills the card number, the type name, the expiry date with points, and a
 * four-column rights grid. The error callback shows the failure text. Save and share taps are
 * ignored until vipCard is set.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.VipRightsAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Order;
import cn.landania.app.model.VipCard;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.LoadableContainer;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class VipCardStatusActivity extends BaseActivity {
    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;
    @ViewInject(R.id.title_title)
    private TextView titleText;

    @ViewInject(R.id.title)
    private TextView cardTypeText;
    @ViewInject(R.id.avatar)
    private CircleImageView avatarView;
    @ViewInject(R.id.name)
    private TextView nameText;
    @ViewInject(R.id.desc)
    private TextView descText;
    @ViewInject(R.id.no)
    private TextView cardNoText;
    @ViewInject(R.id.rights_list)
    RecyclerView rightsList;

    private Context context = this;
    private Gson gson = new Gson();
    /**
     * Null until onVipInfo assigns it; the click handlers check it before use.
     */
    private VipCard vipCard;

    /**
     * Runs only after vipCard has been assigned. The avatar, nickname and points come from the
     * app's current user, while the number, type and expiry come from the card.
     */
    private void iniView(){
        cardNoText.setText("NO."+vipCard.getCardNum());
        cardTypeText.setText(vipCard.getTypeName());
        Glide.with(context).load(mApp.getUser_2().getAvatar()).error(R.drawable.ic_user_avatar)
                .centerCrop().into(avatarView);
        nameText.setText(mApp.getUser_2().getNickname());
        // getEndtime must hold a numeric string, or Long.valueOf throws NumberFormatException.
        // That happens before the rights grid is built and is caught in onVipInfo. The formatted
        // date is followed by the user's points.
        descText.setText(DateTimeUtils.formatTimestamp(Long.valueOf(vipCard.getEndtime()),"yyyy-MM-dd")+
                "到期 | 积分"+mApp.getUser_2().getIntegral());

        try{
            rightsList.setHasFixedSize(true);
            rightsList.setNestedScrollingEnabled(false);
            // Four columns, so 6 rights take two rows of 4 and 2.
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            rightsList.setLayoutManager(manager);
            // Uses the adapter's default row layout, unlike the unpaid screen.
            VipRightsAdapter rightsAdapter = new VipRightsAdapter(context,vipCard,vipCard.getRightsList());
            rightsList.setAdapter(rightsAdapter);
        }catch (Exception e){
            CommonUtils.ignore(e.getMessage());
        }
    }

    public void init() {
        loadableContainer.showLoading();
        VipUtils.requestVipInfo((Activity) context, gson, new VipUtils.VipCallback() {
            @Override
            public void onVipInfo(VipCard item) {
                try {
                    // The card is stored before iniView runs, because iniView reads it directly.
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
        // The layout must be set and injected before init uses loadableContainer.
        setContentView(R.layout.activity_vipcard_status);
        ViewUtils.inject(this);
        titleText.setText("我的VIP会员");
        init();
    }


    @OnClick(R.id.title_close)
    public void onFinish(View view) {
        finish();
    }


    @OnClick(R.id.saveWrap)
    public void onSave(View view) {
       if(vipCard!=null) {
           ShareDialogs.showVipTypeDialog((Activity) context, vipCard);
       }
    }

    @OnClick(R.id.btn_share)
    public void onShare(View view) {
        // Sharing needs the loaded card's share data, so the tap does nothing until then.
        if (vipCard == null) {
            return;
        }
        ShareDialogs.shareWithData((Activity) context, vipCard.getShareData());
    }

}
