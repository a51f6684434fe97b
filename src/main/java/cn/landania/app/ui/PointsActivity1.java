/*
 * Builds the points-centre screen from one server request and refreshes it after a sign-in.
 * onCreate injects the views and calls init, which sets up the sign-in grid and requests the
 * points home JSON. The callback fills the shared user, rule, gift and sign-day fields, then calls
 * initView to fill the header, build the gift grid, wire the two tabs and request the claimable
 * coupon cards. A successful signIn calls init again, so the whole sequence reruns and the
 * adapters and listeners are rebuilt. One annotated onClick sends the title, sign-in and
 * navigation buttons to their actions.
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
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Card;
import cn.landania.app.model.Gift;
import cn.landania.app.model.PointRule;
import cn.landania.app.model.SignData;
import cn.landania.app.model.SignDay;
import cn.landania.app.model.User;
import cn.landania.app.ui.branch.integration.SignInAdapter;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.LoadingDialog;

import cn.landania.app.ui.branch.card.CardAdapter;
import cn.landania.app.adapter.GiftAdapter;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.WalletRequests;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class PointsActivity1 extends BaseActivity {
    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadContainer;
    @ViewInject(R.id.title_title)
    private TextView titleText;
    @ViewInject(R.id.title_edit)
    private TextView ruleText;
    @ViewInject(R.id.lv_icon)
    private ImageView levelIcon;
    @ViewInject(R.id.lv_points)
    private TextView growthPointsText;
    @ViewInject(R.id.lv_desc)
    private TextView levelDescText;
    @ViewInject(R.id.layout_recycler)
    private RecyclerView signInRecycler;
    /**
     * Recreated on every init call, so its span count of seven is reapplied after each sign-in
     * reload.
     */
    GridLayoutManager signInLayoutManager;
    private SignInAdapter signInAdapter;
    @ViewInject(R.id.integration_hint)
    private TextView integrationText;
    @ViewInject(R.id.sign_in_but)
    private TextView signInButton;
    @ViewInject(R.id.title1)
    private ViewGroup firstTab;
    @ViewInject(R.id.title2)
    private ViewGroup secondTab;
    @ViewInject(R.id.product_list)
    private RecyclerView productRecycler;
    private GridLayoutManager productLayoutManager;
    @ViewInject(R.id.card_list)
    private RecyclerView cardRecycler;
    CardAdapter cardAdapter;
    private Context context = this;
    private User user;
    /**
     * The rule, gift and sign-day lists are cleared and refilled in place and never reassigned, so
     * each stays the same object that was handed to its adapter's constructor.
     */
    private ArrayList<PointRule> pointRules = new ArrayList<>();
    private ArrayList<Gift> gifts = new ArrayList<>();

    private GiftAdapter giftAdapter;

    private ArrayList<SignDay> signDays = new ArrayList<>();
    /**
     * Read from "isSignin"; optInt gives 0 when the key is missing, which initView shows as not
     * yet signed.
     */
    private int signInState;
    /**
     * Read from "RuleUrl"; optString gives an empty string when the key is missing, and onClick
     * then ignores the rule button.
     */
    String ruleUrl;
    /**
     * Replaced wholesale by each coupon response rather than refilled.
     */
    ArrayList<Card> cards = new ArrayList<>();

    /**
     * The button stays disabled while the request is pending, which blocks a second submit. Both
     * callbacks re-enable it. On success the dialog is dismissed and init reloads the page. On
     * error the same dialog is kept and switched to show the message.
     */
    private void signIn() {
        signInButton.setEnabled(false);
        final LoadingDialog op = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在提交", false);

        ApiRequests.SignApi.signIn((Activity) context, 1, new ApiRequests.SignCallback() {
            @Override
            public void onSuccess(SignData user) {
                signInButton.setEnabled(true);
                // Stores the current time in epoch milliseconds as the last local sign-in.
                AppPrefs.SignPrefs.setLastSignTime(context, new Date().getTime());
                op.dismiss();
                // Reloading everything is what moves the button label to the signed state and
                // refreshes the points and the sign-in calendar.
                init();

            }

            @Override
            public void error(String msg) {
                signInButton.setEnabled(true);
                op.showTip(R.drawable.ic_alert_white, msg, true);
            }


        });
    }

    /**
     * Requests the cards of type "cangetCoupon". Each response gets a new vertical
     * LinearLayoutManager and a new CardAdapter, so repeated loads replace the old adapter. Error
     * responses are ignored.
     */
    private void loadCoupons() {


        ApiRequests.loadCardList(context, "cangetCoupon", new ApiRequests.CardListCallback() {
            @Override
            public void onCards(ArrayList<Card> cards) {
                try {
                    PointsActivity1.this.cards = cards;
                    cardRecycler.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    cardRecycler.setHasFixedSize(true);
                    cardRecycler.setNestedScrollingEnabled(false);
                    cardRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    cardAdapter = new CardAdapter(cards);
                    // After a card is claimed, the user info is refreshed, and onCardsReady runs
                    // only if that refresh succeeds. Failures at each step are swallowed.
                    cardAdapter.setOnReceiveListener(new CardAdapter.OnReceiveListener() {
                        @Override
                        public void success() {
                            try {
                                WalletRequests.refreshUserInfo((Activity) context, new WalletRequests.SimpleCallback() {
                                    @Override
                                    public void error(String msg) {

                                    }

                                    @Override
                                    public void success(String info) {
                                        try {
                                            onCardsReady();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }


                        }
                    });
                    cardRecycler.setAdapter(cardAdapter);
                    cardAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A failure while building the card list is only logged, and the list keeps
                    // whatever it showed before.
                    LogUtils.d(e.getMessage());
                }
            }

            @Override
            public void error(String msg) {
            }
        });
    }


    private void onCardsReady() {
    }

    /**
     * The gift adapter sits in a two-column grid over the shared gifts list. A click indexes gifts
     * by the adapter position, so the list order must match what the adapter shows.
     */
    private void setupProductList() {
        try {
            productRecycler.setHasFixedSize(true);
            productRecycler.setNestedScrollingEnabled(false);
            productLayoutManager = new GridLayoutManager(context, 2);
            productRecycler.setLayoutManager(productLayoutManager);
            giftAdapter = new GiftAdapter(context, gifts);
            giftAdapter.setOnItemClickListener(new GiftAdapter.GiftClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Gift m = gifts.get(position);
                    Navigator.openGiftDetail(context, m.getId());
                }
            });
            productRecycler.setAdapter(giftAdapter);
        } catch (Exception e) {
        }
    }

    /**
     * ViewUtils.inject must run before init, because init and its callbacks use the injected
     * views, which are null until injection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        ViewUtils.inject(this);

        init();
        initImmersionBar();
    }

    /**
     * Resets any bar settings for this activity before applying full-screen mode.
     */
    private void initImmersionBar() {
        ImmersionBar.with(this).reset();
        ImmersionBar.with(this)
                .fullScreen(true)
                .init();
    }

    /**
     * Each tab marks itself active by darkening its "txt" child and showing its "gap" child. The
     * first tab shows the gift grid and the second shows the card list. Both look their children
     * up by tag, so the layout must tag them "txt" and "gap". The gaps use INVISIBLE, which keeps
     * their space, while the inactive list uses GONE.
     */
    public void iniTab() {
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) firstTab.findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_333333));
                ((TextView) secondTab.findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_777777));
                firstTab.findViewWithTag("gap").setVisibility(View.VISIBLE);
                secondTab.findViewWithTag("gap").setVisibility(View.INVISIBLE);
                productRecycler.setVisibility(View.VISIBLE);
                cardRecycler.setVisibility(View.GONE);

            }
        });
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) firstTab.findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_777777));
                ((TextView) secondTab.findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_333333));
                firstTab.findViewWithTag("gap").setVisibility(View.INVISIBLE);
                secondTab.findViewWithTag("gap").setVisibility(View.VISIBLE);
                productRecycler.setVisibility(View.GONE);
                cardRecycler.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Each call builds a new SignInAdapter over signDays before the request, so the grid is
     * attached even if the request fails.
     */
    public void init() {
        // one row per week of sign-in days
        signInLayoutManager = new GridLayoutManager(context, 7);
        signInRecycler.setLayoutManager(signInLayoutManager);
        signInAdapter = new SignInAdapter(context, signDays);
        signInAdapter.openLoadAnimation(3);
        signInRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

        signInRecycler.setAdapter(signInAdapter);
        // onJson sees a missing or empty array as "no change" and keeps that list's previous
        // contents. Entries for which a parser returns null are skipped.
        ApiRequests.PointsApi.getPointsHome((Activity) context, new ApiRequests.PointsCallback() {
            @Override
            public void onJson(JSONObject obj) {
                try {
                    User user = User.parseJson(null, obj.optJSONObject("user"));
                    PointsActivity1.this.user = user;

                    JSONArray ar = obj.optJSONArray("integralStandard");
                    if (ar != null && ar.length() > 0) {
                        pointRules.clear();
                        for (int i = 0; i < ar.length(); i++) {
                            PointRule p = PointRule.getPointRuleFromJSONObject(ar.getJSONObject(i));
                            if (p != null) {
                                pointRules.add(p);
                            }
                        }
                    }

                    ar = obj.optJSONArray("giftList");
                    if (ar != null && ar.length() > 0) {
                        gifts.clear();
                        for (int i = 0; i < ar.length(); i++) {
                            Gift p = Gift.getGiftFromJSONObject(ar.getJSONObject(i));
                            if (p != null) {
                                gifts.add(p);
                            }
                        }
                    }
                    ar = obj.optJSONArray("signInList");
                    if (ar != null && ar.length() > 0) {
                        signDays.clear();
                        for (int i = 0; i < ar.length(); i++) {
                            SignDay p = SignDay.getSignDayFromJSONObject(ar.getJSONObject(i));
                            if (p != null) {
                                signDays.add(p);
                            }
                        }
                        // Only the sign-in adapter is notified here; the gift adapter is created
                        // afterwards in initView from the already-filled gifts list.
                        signInAdapter.notifyDataSetChanged();
                    }
                    ruleUrl = obj.optString("RuleUrl");
                    signInState = obj.optInt("isSignin");
                } catch (Exception e) {
                }
                // Runs after the catch, so a parse failure part-way still shows the content using
                // whatever fields were set before the exception.
                initView();
            }

            @Override
            public void onGift(Gift m) {

            }

            @Override
            public void success(String msg) {
            }

            @Override
            public void error(String msg) {
                // On error, initView is not called from here.
                loadContainer.showFailedMessage(msg);
            }
        });
    }

    /**
     * If user is null the whole header block is skipped, but the gift grid, the tabs and the
     * coupon request are still set up.
     */
    public void initView() {
        loadContainer.showContent();
        titleText.setText("积分中心");
        ruleText.setText("积分规则");

        if (user != null) {
            User.LevelData ld = user.getLevelData();
            if (ld != null && levelIcon != null) {
                try {
                    if (ld.getArming() != null) {
                        com.bumptech.glide.Glide.with(context).load(ld.getArming()).dontAnimate().centerCrop().into(levelIcon);
                    }
                } catch (Exception e) {
                }

                // The upgrade hint is shown only for levels below 30. For example, with max growth
                // 500, growth 320 and level 3, it reads "还差180分升级到V4…". For levels of 30 or more,
                // the description text keeps its earlier value.
                if (user.getVip_level() < 30) {
                    String desc = "还差" + (ld.getMaxGrowth() - user.getGrowth_value()) + "分"
                            + "升级到V" + (user.getVip_level() + 1)
                            + ",更多会员福利在等你哦~";
                    levelDescText.setText(desc);
                }
            }
            growthPointsText.setText("成长积分: " + user.getGrowth_value());
            // The points balance comes from mApp.getUser_2(), not from the user parsed in init.
            integrationText.setText("" + mApp.getUser_2().getIntegral());
            // Any positive isSignin value shows "已签到"; zero or a missing key shows "点击签到".
            signInButton.setText(signInState > 0 ? "已签到" : "点击签到");
        }
        // These three run on every initView call, so each reload creates new adapters and
        // reattaches the tab listeners.
        setupProductList();
        iniTab();
        loadCoupons();
    }

    /**
     * A single handler covers all six annotated ids. The rule page opens only once a points load
     * has supplied a non-empty ruleUrl.
     */
    @OnClick({R.id.task_but, R.id.exchange_but, R.id.title_left, R.id.integral_detail_but, R.id.sign_in_but, R.id.title_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_in_but:
                signIn();
                break;

            case R.id.title_left:
                onBackPressed();
                break;

            case R.id.integral_detail_but:
                Navigator.openActivity(context, cn.landania.app.ui.branch.integration.IntegralLogListActivity.class);
                break;

            case R.id.task_but:
                Navigator.openActivity(context, cn.landania.app.ui.task.TaskListActivity.class);
                break;

            case R.id.exchange_but:
                Navigator.openGiftOrders(context);
                break;
            case R.id.title_edit:
                if (!StringUtils.isEmpty(ruleUrl))
                    Navigator.openWebPage(context, ruleUrl, "积分规则");
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
