/*
 * Lets the user set, change or delete an automatic bid ceiling on one auction, identified by the
 * id and CON_TYPE extras. init loads the auction through AuctionUtils, then iniView fills in the
 * details and picks a mode. With no auto-bid set, the price field is editable and save runs
 * checkAndBid; otherwise the current ceiling is shown read-only with edit and delete buttons. A
 * successful save or delete shows a tip whose hide callback calls init again, so after a change
 * the screen redraws from freshly loaded data. When the balance cannot cover the deposit the user
 * is sent to recharge, and onActivityResult retries the save with the anonymous choice kept in
 * pendingAnonymous.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.WalletRequests;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AuctionAutoAddPriceActivity extends BaseActivity {
    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadContainer;
    @ViewInject(R.id.title_title)
    private TextView titleText;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.desc)
    private TextView desc;
    @ViewInject(R.id.date)
    private TextView dateView;
    @ViewInject(R.id.pic)
    private ImageView picView;
    @ViewInject(R.id.price_now)
    private TextView priceNowView;
    @ViewInject(R.id.price_start)
    private TextView priceStartView;
    @ViewInject(R.id.price_add)
    private TextView priceAddView;
    @ViewInject(R.id.txt_input)
    private EditText priceInput;
    @ViewInject(R.id.button_edit)
    private ImageButton editButton;
    @ViewInject(R.id.button_delete)
    private ImageButton deleteButton;
    @ViewInject(R.id.check_wrap)
    private View checkWrap;
    @ViewInject(R.id.check_ic)
    private ImageView checkIcon;
    @ViewInject(R.id.save_button)
    private Button saveButton;

    /**
     * Set only by init's success callback, so it is null until the first load succeeds. init's
     * error path checks it to choose between a failure message and keeping the old content.
     */
    private Auction auction;
    /**
     * Read from the launching intent in onCreate and passed to every load.
     */
    private int auctionId, conType;
    /**
     * The activity itself; it is cast to Activity wherever dialogs and AuctionUtils need one.
     */
    private Context context = this;
    private Gson gson = new Gson();
    /**
     * anonymous is the live checkbox state, 0 or 1, and resets to 0 each time edit mode opens.
     * pendingAnonymous holds that value while the recharge screen is open, because the save is
     * retried from onActivityResult when that screen returns.
     */
    int anonymous = 0, pendingAnonymous=0;


    /**
     * First checks that the price is at least minPrice. Then it requires a login and an auction
     * whose state is 0. If the deposit is already paid, it bids at once. If the balance covers the
     * deposit, it confirms the deposit first and then bids. Otherwise it offers a recharge. An
     * input that is not a number counts as 0, so it gets the same prompt as a too low price.
     */
    private void checkAndBid(TextView price, float minPrice,final  int anonymous) {
        float priceNum;
        try {
            priceNum = StringUtils.isEmpty(price.getText().toString()) ?
                    0 : Float.valueOf(price.getText().toString());
        } catch (NumberFormatException e) {
            priceNum = 0;
        }
        // minPrice is the current price plus the increment, captured in setEditMode. With a
        // current price of 100 and an increment of 10, 109.5 is refused and 110 passes.
        if (priceNum < minPrice) {
            LoadingDialog loadingDialog = new LoadingDialog((Activity) context);
            loadingDialog.showTip(R.drawable.ic_alert_white, "请设置不低于" + TextSpanHelper.formatPrice(minPrice) + "元", true);
        } else {
            if (mApp.isLogin()) {
                // Any auction state other than 0 ends here with no message and no request.
                if (auction.getState(context) == 0) {
                    // Once a deposit is on record, no further deposit check is made before
                    // bidding.
                    if(auction.getMyCashDeposit()>0){
                        submitAutoBid(anonymous);
                    }else if (mApp.getUser_2().getMoney() >= auction.getCashDeposit()) {
                        // Reached when the balance covers the deposit. A required deposit of 500
                        // with none paid and a balance of 800 shows the confirmation dialog. A
                        // required deposit of 0 bids at once.
                        if (auction.getMyCashDeposit() < auction.getCashDeposit()) {
                            if (auction.getCashDeposit() != 0) {
                                final AlertDialog dialog = new AlertDialog(context);
                                dialog.build();
                                dialog.setMessage("需缴纳" + TextSpanHelper.formatPrice(auction.getCashDeposit()) + "元的保证金方可参加！");
                                dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setPositiveButton(context.getString(R.string.confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        submitAutoBid(anonymous);
                                    }
                                });
                                dialog.show();
                            } else {
                                submitAutoBid(anonymous);
                            }
                        } else {
                            submitAutoBid(anonymous);
                        }
                    } else {
                        // The balance is below the deposit. Confirming opens recharge for exactly
                        // the deposit amount, passing type 1 and the auction id.
                        final AlertDialog dialog = new AlertDialog(context);
                        dialog.build();
                        dialog.setMessage("需缴纳" + TextSpanHelper.formatPrice(auction.getCashDeposit()) + "元的保证金方可参加！余额不足，马上去充值。");
                        dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPositiveButton(context.getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Saved before leaving, because onActivityResult resubmits with
                                // this value after the recharge.
                                pendingAnonymous=anonymous;
                                Navigator.openRechargeWithType(context, auction.getCashDeposit(), 1, auction.getId());

                            }
                        });
                        dialog.show();
                    }
                }
            } else {
                AccountUtils.startOneLogin(context);
            }
        }
    }

    private void showAuctionInfo() {
        title.setText(auction.getTitle());

        // The area and alcoholic parts are each added only when non-null. With no area the text
        // starts with the space before the alcoholic label, and with neither it stays empty.
        String descStr = "";
        if (auction.getArea() != null) {
            descStr = "产地:" + auction.getArea();
        }
        if (auction.getAlcoholic() != null) {
            descStr = descStr + " 酒精度:" + auction.getAlcoholic();
        }
        desc.setText(descStr);

        dateView.setText("结束时间:" + DateTimeUtils.formatDayAndHour(auction.getEndTime()));
        priceNowView.setText("￥" + TextSpanHelper.formatPrice(auction.getPriceNew()));
        priceStartView.setText("￥" + TextSpanHelper.formatPrice(auction.getPrice()));
        priceAddView.setText("￥" + TextSpanHelper.formatPrice(auction.getAddPrice()));

        Glide.with(context).load(auction.getLitpic()).centerCrop().into(picView);
    }

    /**
     * false shows an existing ceiling read-only and true opens the price for input. Each call
     * installs listeners for the controls that mode uses.
     */
    private void setEditMode(boolean input) {
        if (!input) {

            saveButton.setClickable(false);
            saveButton.setBackground(context.getResources().getDrawable(R.drawable.common_btn_disable));
            checkWrap.setVisibility(View.GONE);
            priceInput.setEnabled(false);
            // getAutoBidSet is non-null here, because iniView passes false only when it exists.
            priceInput.setText(TextSpanHelper.formatPrice(auction.getAutoBidSet().getMax_price()));
            editButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditMode(true);
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is sent as a ceiling of 0 with anonymous 0, through the same
                    // setAutoBid call used for saving.
                    AuctionUtils.setAutoBid((Activity) context, auction.getId(), auction.getContype(), 0, 0, new AuctionUtils.AuctionCallback() {
                        @Override
                        public void onAuctionLoaded(Auction item) {
                            // Any exception from building or showing the tip is ignored. init runs
                            // only after the success tip hides, so iniView picks the mode from the
                            // reloaded data.
                            try {
                                LoadingDialog loadingDialog = new LoadingDialog((Activity) context);
                                loadingDialog.showTipWithCallback(R.drawable.ic_success_white, "删除成功", true, new LoadingDialog.OnHideListener() {
                                    @Override
                                    public void onHide() {
                                        init();
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void error(String msg) {
                            try {
                                LoadingDialog loadingDialog = new LoadingDialog((Activity) context);
                                loadingDialog.showTip(R.drawable.ic_alert_white, msg, true);
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            });
        } else {
            saveButton.setClickable(true);
            saveButton.setBackground(context.getResources().getDrawable(R.drawable.common_btn));
            // The anonymous row is made visible only when the auction allows anonymous bids.
            if (auction.getEnable_anonymous() > 0) {
                checkWrap.setVisibility(View.VISIBLE);
            }
            // The choice resets to unchecked every time edit mode opens.
            anonymous=0;
            updateAnonymousCheck(anonymous);
            checkWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    anonymous=anonymous==0?1:0;
                    updateAnonymousCheck(anonymous);
                }
            });

            priceInput.setEnabled(true);
            // The field is cleared so the user types a new ceiling instead of editing the old one.
            priceInput.setText("");
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            // Computed once when edit mode opens, so later changes to auction apply only when
            // setEditMode runs again.
            final float minPrice = auction.getPriceNew() + auction.getAddPrice();
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // anonymous is read at click time, so the latest toggle is the one used.
                    checkAndBid(priceInput, minPrice, anonymous);
                }
            });
        }
    }

    /**
     * Reads the price from the input again instead of taking it as an argument, so after a
     * recharge it uses whatever the field holds then. A value of 0, a negative number or
     * non-numeric text gives the prompt to enter a price and sends nothing.
     */
    private void submitAutoBid(int annoymous) {
        float priceFloat = 0;
        try {
            priceFloat = Float.valueOf(priceInput.getText().toString());
        } catch (Exception e) {
            priceFloat = 0;
        }
        if (priceFloat > 0) {
            AuctionUtils.setAutoBid((Activity) context, auction.getId(), auction.getContype(), priceFloat, annoymous, new AuctionUtils.AuctionCallback() {
                @Override
                public void onAuctionLoaded(Auction item) {
                    try {
                        LoadingDialog loadingDialog = new LoadingDialog((Activity) context);
                        loadingDialog.showTipWithCallback(R.drawable.ic_success_white, "设置成功", true, new LoadingDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                // Reloading after the tip hides lets iniView choose the mode from
                                // the saved state.
                                init();
                            }
                        });
                    } catch (Exception e) {
                    }
                }

                @Override
                public void error(String msg) {
                    try {
                        LoadingDialog loadingDialog = new LoadingDialog((Activity) context);
                        loadingDialog.showTip(R.drawable.ic_alert_white, msg, true);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            LoadingDialog loadingDialog = new LoadingDialog((Activity) context);
            loadingDialog.showTip(R.drawable.ic_alert_white, "请输入代理价格", true);
        }
    }

    @OnClick(R.id.back_button)
    public void onFinish(View v) {
        finish();
    }

    public void iniView() {
        showAuctionInfo();
        // No auto-bid setting means edit mode; an existing one is shown read-only.
        setEditMode(auction.getAutoBidSet() == null);
    }

    public void init() {
        // Every load shows the loading view first, including reloads after a save or delete.
        loadContainer.showLoading();
        AuctionUtils.loadAuctionContent(this, gson, auctionId, conType, new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction item) {
                auction = item;
                loadContainer.showContent();
                iniView();
            }

            @Override
            public void error(String msg) {
                // A failed first load shows the error message, while a failed reload keeps the
                // auction already on screen.
                if (auction == null) {
                    loadContainer.showFailedMessage(msg);
                } else {
                    loadContainer.showContent();
                }
            }
        });
    }

    void updateAnonymousCheck(int anonymous){
        // 1 shows the checked drawable, and any other value shows the unchecked one.
        checkIcon.setBackground(context.getResources().getDrawable(anonymous == 1 ?
                R.drawable.auction_autoprice_check : R.drawable.auction_autoprice_unchek));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 201 is handled. User info is refreshed first so the
        // balance check reads the new money value. The bid is resubmitted only if the balance now
        // covers the deposit, and any failure, including a refresh error, stays silent.
        if (resultCode == RESULT_OK) {
            if (requestCode == 201) {
                WalletRequests.refreshUserInfo(this, new WalletRequests.SimpleCallback() {
                    @Override
                    public void success(String msg) {
                        try {
                            if (mApp.getUser_2().getMoney() >= auction.getCashDeposit()) {
                                submitAutoBid(pendingAnonymous);
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_auto_add_price);
        // A missing id gives 0 and a missing CON_TYPE gives 7; both go into every load request.
        auctionId = getIntent().getIntExtra("id", 0);
        conType = getIntent().getIntExtra("CON_TYPE", 7);
        // Injection must come before titleText is set and before init touches loadContainer.
        ViewUtils.inject(this);
        titleText.setText("代理出价");
        init();
    }
}
