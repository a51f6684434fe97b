/*
 * Shows a points screen: a level header, a sign-in grid, a gift grid and a voucher list, all
 * filled from one points-home request. onCreate injects the views and calls init, which binds the
 * sign-in grid and fetches the data. The response fills the shared rule, gift and sign-day lists
 * and the user, then initView writes the header and builds the gift grid, the tab switching and
 * the voucher list. A successful sign-in calls init again, so the whole fetch-and-bind chain runs
 * once more and the adapters and listeners are recreated.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.GiftAdapter;
import cn.landania.app.adapter.VoucherAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Card;
import cn.landania.app.model.Gift;
import cn.landania.app.model.PointRule;
import cn.landania.app.model.SignData;
import cn.landania.app.model.SignDay;
import cn.landania.app.model.User;
import cn.landania.app.ui.branch.integration.SignInAdapter;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class PointsActivity extends BaseActivity {

    /**
     * Held as a Context but cast to Activity for the requests and the loading dialog, which works
     * because it is this Activity.
     */
    private Context context = this;
    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;
    @ViewInject(R.id.title_title)
    private TextView titleText;
    @ViewInject(R.id.title_edit)
    private TextView titleAction;
    @ViewInject(R.id.lv_icon)
    private ImageView levelIcon;
    @ViewInject(R.id.lv_points)
    private TextView growthPointsText;
    @ViewInject(R.id.lv_desc)
    private TextView levelDescText;
    @ViewInject(R.id.layout_recycler)
    private RecyclerView signInList;
    @ViewInject(R.id.integration_hint)
    private TextView integrationHintText;
    @ViewInject(R.id.sign_in_but)
    private TextView signInButton;
    @ViewInject(R.id.title1)
    private ViewGroup tabProducts;
    @ViewInject(R.id.title2)
    private ViewGroup tabCards;
    @ViewInject(R.id.product_list)
    private RecyclerView productList;
    private GiftAdapter giftAdapter;
    GridLayoutManager signInLayoutManager;

    /**
     * The three lists are shared by reference with their adapters, so they are cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<PointRule> pointRules=new ArrayList<PointRule>();
    private ArrayList<Gift> gifts= new ArrayList<Gift>();
    private ArrayList<SignDay> signDays=new ArrayList<SignDay>();
    private GridLayoutManager giftLayoutManager;
    String ruleUrl;

    private User user;
    /**
     * Taken from the response's sign-in flag; any value above zero makes the button show the
     * signed-in label.
     */
    private int signInStatus;

    private  SignInAdapter signInAdapter;

    /**
     * Submits a sign-in, then reloads the screen so the grid, the points and the button label
     * reflect it.
     */
    private void signIn(){
        // Disabled until a callback arrives so repeated taps cannot send a second request; both
        // callbacks enable it again.
        signInButton.setEnabled(false);
        final LoadingDialog dialog=new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white,"正在提交",false);
        ApiRequests.SignApi.signIn(((Activity)context),1,new ApiRequests.SignCallback() {
            @Override
            public void onSuccess(SignData item) {
                signInButton.setEnabled(true);
                // Stores the time of this successful sign-in in preferences, in milliseconds since
                // the epoch.
                AppPrefs.SignPrefs.setLastSignTime(context,(new Date()).getTime());
                dialog.dismiss();
                init();
            }

            @Override
            public void error(String msg) {
                signInButton.setEnabled(true);
                // On failure the same dialog shows the error message instead of being dismissed.
                dialog.showTip(R.drawable.ic_alert_white,msg,true);
            }
        });

    }

    @OnClick({R.id.integration_but,R.id.title_edit,R.id.sign_in_but,R.id.title_left,R.id.exchange_but})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exchange_but:
                Navigator.openGiftOrders(context);
                break;
            case R.id.title_edit:
            case R.id.integration_but:
                // ruleUrl comes from optString, which gives an empty string when the key is
                // absent, so the rules page opens only once the server has supplied a URL.
                if(!StringUtils.isEmpty(ruleUrl)){
                    Navigator.openWebPage(context,ruleUrl,"积分规则");
                }
                break;
            case R.id.sign_in_but:
                signIn();
                break;
            case R.id.title_left:
                onBackPressed();
                break;



        }
    }

    VoucherAdapter cardAdapter;
    ArrayList<Card> cards=new ArrayList<Card>();

    /**
     * Fetches the coupons for the "cangetCoupon" type and binds them to a vertical list; called
     * from initView, so it runs after every home-data load.
     */
    private void loadCards(){
        ApiRequests.loadCoupons(context, "cangetCoupon",new ApiRequests.CouponCallback2() {
            @Override
            public void success(ArrayList<Card> source) {
                try {
                    // The list from the response replaces the field, and the new adapter is built
                    // on it.
                    cards = source;
                    cardList.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    cardList.setHasFixedSize(true);
                    cardList.setNestedScrollingEnabled(false);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);

                    cardList.setLayoutManager(linearLayoutManager);
                    cardAdapter = new VoucherAdapter(context, cards);
                    // After a voucher is claimed, the user info is refreshed first and only then
                    // is reloadCards called.
                    cardAdapter.setCallback(new VoucherAdapter.VoucherClaimCallback() {
                        @Override
                        public void success() {
                            try {
                                WalletRequests.refreshUserInfo((Activity) context, new WalletRequests.SimpleCallback() {
                                    @Override
                                    public void success(String code) {
                                        try{
                                            reloadCards();
                                        }
                                        catch (Exception e){

                                        }
                                    }

                                    @Override
                                    public void error(String msg) {

                                    }
                                });
                            }
                            catch (Exception e){

                            }
                        }
                    });
                    cardList.setAdapter(cardAdapter);
                    cardAdapter.notifyDataSetChanged();

                }
                catch (Exception e){
                    CommonUtils.ignore(e.getMessage());
                }


            }

            @Override
            public void error(String msg) {

            }
        });
    }


    private void reloadCards(){

    }

    /**
     * Binds the gift grid, two columns wide, to the shared gifts list, which the home response has
     * already filled by the time initView calls this.
     */
    private void initGiftList(){
        try {
            productList.setHasFixedSize(true);
            productList.setNestedScrollingEnabled(false);
            giftLayoutManager = new GridLayoutManager(context, 2);
            productList.setLayoutManager(giftLayoutManager);
            giftAdapter = new GiftAdapter(context, gifts);
            giftAdapter.setOnItemClickListener(new GiftAdapter.GiftClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Reads the gift from the shared list at click time, so the position maps onto
                    // whatever the list holds then.
                    Gift gift = gifts.get(position);
                  Navigator.openGiftDetail(context, gift.getId());
                }
            });
            productList.setAdapter(giftAdapter);
        }
        catch (Exception e){
            return;
        }
    }


    @ViewInject(R.id.card_list)
    private RecyclerView cardList;
    /**
     * Resets any earlier status-bar setup before switching the screen to full-screen mode.
     */
    private void initStatusBar() {
        ImmersionBar.with(this).reset();
        ImmersionBar.with(this).fullScreen(true).init();
    }


    /**
     * Wires the two tabs so that exactly one of the product grid and the voucher list is visible,
     * with the chosen tab's text darkened and its underline view (tagged "gap") shown; the views
     * tagged "txt" and "gap" must exist inside each tab layout.
     */
    public void iniTab(){
        tabProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView)tabProducts.findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_333333));
                ((TextView)tabCards.findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_777777));
                tabProducts.findViewWithTag("gap").setVisibility(View.VISIBLE);
                tabCards.findViewWithTag("gap").setVisibility(View.INVISIBLE);
                productList.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the hidden list takes no space in the layout.
                cardList.setVisibility(View.GONE);
            }
        });
        tabCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView)tabProducts.findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_777777));
                ((TextView)tabCards.findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_333333));
                tabProducts.findViewWithTag("gap").setVisibility(View.INVISIBLE);
                tabCards.findViewWithTag("gap").setVisibility(View.VISIBLE);
                productList.setVisibility(View.GONE);
                cardList.setVisibility(View.VISIBLE);
            }
        });
    }

    public void  init(){
        // Seven cells per row; a new layout manager and adapter are made on every call, including
        // the call after a sign-in.
        signInLayoutManager=new GridLayoutManager(context,7);
        signInList.setLayoutManager(signInLayoutManager);
        // The adapter is bound to the shared signDays list before the request, so it shows the old
        // entries until the response arrives.
        signInAdapter=new SignInAdapter(context,signDays);
        signInAdapter.openLoadAnimation(3);
        signInList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        signInList.setAdapter(signInAdapter);

        ApiRequests.PointsApi.getPointsHome((Activity) context, new ApiRequests.PointsCallback() {
            @Override
            public void onJson(JSONObject data) {
                try{
                    user=User.parseJson(null,data.optJSONObject("user"));
                    JSONArray ruleArray=data.optJSONArray("integralStandard");
                    // A missing or empty array leaves the earlier entries in place rather than
                    // clearing them; entries the parser returns as null are skipped.
                    if(ruleArray!=null&&ruleArray.length()>0){
                        pointRules.clear();
                        for (int i=0;i<ruleArray.length();i++){
                            PointRule pointRule= PointRule.getPointRuleFromJSONObject(ruleArray.getJSONObject(i));
                            if(pointRule!=null){
                                pointRules.add(pointRule);
                            }
                        }
                    }
                    JSONArray giftArray=data.optJSONArray("giftList");
                    if(giftArray!=null&&giftArray.length()>0){
                        gifts.clear();
                        for (int i=0;i<giftArray.length();i++){
                            Gift gift= Gift.getGiftFromJSONObject(giftArray.getJSONObject(i));
                            if(gift!=null){
                                gifts.add(gift);
                            }
                        }
                    }
                    JSONArray signArray=data.optJSONArray("signInList");
                    if(signArray!=null&&signArray.length()>0){
                        signDays.clear();
                        for (int i=0;i<signArray.length();i++){
                            SignDay signDay= SignDay.getSignDayFromJSONObject(signArray.getJSONObject(i));
                            if(signDay!=null){
                                signDays.add(signDay);
                            }
                        }
                        // Only the sign-in adapter is notified here; the gift adapter is created
                        // later in initView with the already-filled list.
                        signInAdapter.notifyDataSetChanged();

                    }
                    ruleUrl=data.optString("RuleUrl");
                    signInStatus=data.optInt("isSignin");
                    

                }
                catch (Exception e){

                }

                // Runs even if parsing threw part-way, so the screen is shown with whatever was
                // parsed before the failure.
                initView();

            }

            @Override
            public void success(String msg) {

            }

            @Override
            public void onGift(Gift gift) {

            }

            @Override
            public void error(String msg) {
                // On request failure the container shows the message, and initView is not called.
                loadableContainer.showFailedMessage(msg);
            }
        });


    }


    /**
     * Writes the header from the parsed user and signInStatus, then builds the gift grid, the tabs
     * and the voucher list; with no user the header is left unchanged but the lists are still
     * built.
     */
    public void  initView(){
        loadableContainer.showContent();
        titleText.setText("积分中心");
        titleAction.setText("积分规则");
        if(user!=null) {
            User.LevelData levelData=user.getLevelData();
            if(levelData!=null&&levelIcon!=null){

                try {
                    if (levelData.getArming()!=null){
                        Glide.with(context).load(levelData.getArming()).dontAnimate().centerCrop().into(levelIcon);
                    }
                }
                catch (Exception e){

                }


               // Below level 30 the text gives the growth still needed and the next level; for
               // example max growth 500, growth 320 and level 3 give 180 points to V4. At level 30
               // or above the text is not set.
               if(user.getVip_level()<30){
                   levelDescText.setText("还差"+(levelData.getMaxGrowth()-user.getGrowth_value())+"分升级到V"+(user.getVip_level()+1)+",更多会员福利在等你哦~");
               }


            }
            growthPointsText.setText("成长积分: "+user.getGrowth_value());
            // The points balance comes from the application's user object (mApp.getUser_2), not
            // from the user parsed in this response.
            integrationHintText.setText(""+mApp.getUser_2().getIntegral());
            signInButton.setText(signInStatus>0?"已签到":"点击签到");

        }

        initGiftList();
        iniTab();
        loadCards();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before injection so the annotated views can be found, and
        // injection must precede init, which uses them.
        setContentView(R.layout.activity_points);
        ViewUtils.inject(this);
        init();
        initStatusBar();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
