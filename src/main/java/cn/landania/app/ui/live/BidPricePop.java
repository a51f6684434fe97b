/*
 * A full-screen popup for bidding on an auction: it shows the latest or starting price, lets the
 * user step a bid up or down in an input field, and submits it. showWithAuction resets the step
 * count, binds the auction through bindAuction and shows the popup at the bottom; the click
 * handler then reads the shared auction and bidStep fields. Submitting first reloads the auction
 * detail and checks auth, and each of those callbacks goes on to submitPrice, which checks the
 * amount against a minimum before calling AuctionUtils.bid. The context must be an Activity, and
 * submitPrice also casts it to AppCompatActivity.
 */
package cn.landania.app.ui.live;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.NextPriceBean;
import cn.landania.app.model.Auction;

import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.CommonUtils;
import com.google.gson.Gson;
import app.common.ToastUtils;
import com.hjq.xtoast.XToast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as its own dismiss listener so closing can hide the soft keyboard.
 */
public class BidPricePop extends PopupWindow implements PopupWindow.OnDismissListener {
    private static final String TAG = "BidPricePop";

    Context context;
    @BindView(R.id.input_comment)
    TextView comment;
    @BindView(R.id.input_price_new_wrap)
    LinearLayout newPriceWrap;
    @BindView(R.id.input_price_new_hint)
    TextView newPriceHint;
    @BindView(R.id.input_price_new_txt)
    TextView newPrice;
    @BindView(R.id.input_add_price)
    EditText price;
    @BindView(R.id.input_decrease_price_btn)
    View decrease;
    @BindView(R.id.input_decrease_price_img)
    ImageView decreaseImg;
    @BindView(R.id.input_add_price_btn)
    View add;
    @BindView(R.id.input_add_price_submit)
    View btn;
    @BindView(R.id.input_add_price_submit2)
    View btn2;
    @BindView(R.id.btn_auto_bid)
    View btn_auto_bid;

    private View popView;
    Auction auction;
    /**
     * Steps added in the current session; showWithAuction resets it to 0, the add button raises it
     * and the decrease button lowers it, never below 0.
     */
    private int bidStep;
    /**
     * Set by bindAuction; when false, showWithAuction opens the keyboard and onDismiss hides it
     * after closing.
     */
    private boolean freshSession;
    private Activity activity;

    public BidPricePop(Context context) {
        this.context = context;
        // Throws ClassCastException if the context is not an Activity, so the popup cannot be
        // built from an application context.
        this.activity = (Activity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        popView = inflater.inflate(R.layout.view_pop_auction_bid_price, null);
        // Fills the @BindView fields and wires the @OnClick handler from popView; every view field
        // is null until this runs.
        ButterKnife.bind(this, popView);
        setOutsideTouchable(true);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_show_animation);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(popView);
        // Makes onDismiss run on every close, whether from a close button, a submit path or an
        // outside touch.
        setOnDismissListener(this);
    }

    @OnClick({R.id.img_close, R.id.input_add_price_btn, R.id.input_add_price_submit, R.id.input_add_price_submit2, R.id.close, R.id.input_decrease_price_btn, R.id.btn_auto_bid})
    public void onClick(View view) {
        // Lower bound passed to submitPrice, from the auction as bound before any reload: latest
        // price 100 plus minimum increment 10 gives 110. It stays 0 with no auction.
        float min = 0;
        if (auction != null) {
            min = auction.getPriceNew() + auction.getAddPrice();
        }
        int id = view.getId();
        switch (id) {
            case R.id.btn_auto_bid:
                // Hands the auction to the auto-bid screen and closes this popup.
                Navigator.openAutoAddPrice(context, auction, auction.getId(), auction.getContype());
                dismiss();
                break;
            case R.id.close:
            case R.id.img_close:
                dismiss();
                break;
            case R.id.input_add_price_btn:
                if(auction == null) {
                    break;
                }
                // Raised before the price is computed, so the first press passes step 1.
                bidStep++;
                // The step is added to the latest price unless the field holds a number, in which
                // case the entered value is the base.
                float currentPrice = auction.getPriceNew();
                if(!StringUtils.isEmpty(price.getText().toString())) {
                    try {
                        currentPrice = Float.valueOf(price.getText().toString());
                    } catch (NumberFormatException e) {
                        // Text that is no number counts as empty: the step adds to the latest price.
                    }
                }
                // NextPriceBean.bidPrice builds the new text from the step count, the auction's
                // next-price rule, the base price and true for raising.
                price.setText(NextPriceBean.bidPrice(bidStep, auction.getNextPrice(), currentPrice, true));
                // Re-enables the minus icon, which a blocked decrease may have greyed.
                decreaseImg.setImageResource(R.drawable.ic_btn_minus);
                break;
            case R.id.input_add_price_submit:
                // Mode 0 comes from the main submit button.
                loadAuctionAndSubmit(price, min, 0);
                break;
            case R.id.input_add_price_submit2:
                // Mode 1 comes from the second button, which bindAuction shows only when
                // getEnable_anonymous is non-zero.
                loadAuctionAndSubmit(price, min, 1);
                break;
            case R.id.input_decrease_price_btn:
                if(auction == null) {
                    break;
                }
                if(!StringUtils.isEmpty(price.getText().toString())) {
                    final float enteredPrice;
                    try {
                        enteredPrice = Float.valueOf(price.getText().toString());
                    } catch (NumberFormatException e) {
                        // Text that is no number counts as empty: nothing to lower.
                        break;
                    }
                    // A price at or below the latest one cannot go lower: with latest 100 and
                    // entered 100 the toast shows, the minus icon greys and neither the text nor
                    // bidStep changes.
                    if (enteredPrice <= auction.getPriceNew()) {
                        CommonUtils.showToast("不能低于最新价");
                        decreaseImg.setImageResource(R.drawable.ic_btn_minus_disable);
                        return;
                    }
                    // Keeps bidStep from going negative when the user lowers a price typed by
                    // hand.
                    if(bidStep > 0) {
                        bidStep--;
                    }
                    // false tells bidPrice to lower the price rather than raise it.
                    price.setText(NextPriceBean.bidPrice(bidStep, auction.getNextPrice(), enteredPrice, false));
                }
                break;
        }
    }

    public void bindAuction(boolean freshSession, Auction auction) {
        this.auction = auction;
        this.freshSession = freshSession;
        btn_auto_bid.setVisibility(View.VISIBLE);
        newPriceWrap.setVisibility(View.VISIBLE);
        decrease.setVisibility(View.VISIBLE);
        //是否可编辑
        if (this.auction != null && this.auction.getNextPrice() != null && this.auction.getNextPrice().getAddMethod().equals(NextPriceBean.FIXED)) {
            // With the FIXED add method the field takes no typing, so only the plus and minus
            // buttons change the price.
            price.setFocusable(false);
            price.setFocusableInTouchMode(false);
        } else {
            price.setFocusable(true);
            price.setFocusableInTouchMode(true);
        }
        // A fresh session clears any amount left from an earlier opening.
        if (freshSession) {
            price.setText("");
            price.clearFocus();
        }

        // The second submit button appears only when enable_anonymous is non-zero.
        if (auction.getEnable_anonymous() == 0)
            btn2.setVisibility(View.GONE);
        else
            btn2.setVisibility(View.VISIBLE);
        comment.setVisibility(View.GONE);
        // With at least one bid the popup shows the latest price and hints the minimum increment;
        // with none it shows the starting price and hints that as the minimum.
        if (auction.getBiddingList() != null && auction.getBiddingList().size() > 0) {
            newPriceHint.setText(" 最新出价：");
            newPrice.setText("￥" + TextSpanHelper.formatPrice(auction.getPriceNew()));
            price.setHint("最低加价" + TextSpanHelper.formatPrice(auction.getAddPrice()) + "元");
        } else {
            newPriceHint.setText("起拍价：");
            newPrice.setText("￥" + TextSpanHelper.formatPrice(auction.getPrice()));
            price.setHint("最低价" + TextSpanHelper.formatPrice(auction.getPrice()) + "元");
        }
    }

    public void showWithAuction(View view, Auction auction) {
        // Reset before binding so plus and minus count from the latest price again.
        bidStep = 0;
        bindAuction(true, auction);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        if (!freshSession)
            showKeyboard(price);
    }

    // Reloads the auction before submitting; the bid is submitted even if the reload fails.
    private void loadAuctionAndSubmit(final TextView view, final float amount, final int mode) {
        // Passed to loadAuctionDetail for the request.
        Gson request = new Gson();
        AuctionUtils.loadAuctionDetail((Activity) context, request, auction.getId(), auction.getContype(), new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction obj) {
                // Replaces the bound auction so canBid and bid in submitPrice see the reloaded
                // data, while the minimum was already computed from the old one.
                auction = obj;

                WalletRequests.checkAuth((Activity) context, new WalletRequests.AuthCallback() {
                    @Override
                    public void error(String message) {
                        submitPrice(view, amount, mode);
                    }

                    @Override
                    public void success(String message) {
                        submitPrice(view, amount, mode);
                    }
                });
            }

            @Override
            public void error(String message) {
                submitPrice(view, amount, mode);
            }
        }, false);
    }

    final void submitPrice(TextView view, float amount, int mode) {
        // An empty field stops here with a prompt to enter an amount.
        if (view.getText().toString().isEmpty()) {
            ToastUtils.showFailureAutoHide((AppCompatActivity) context, "请输入金额");
            return;
        }
        float enteredAmount;
        try {
            // Text that is no number becomes 0, which falls below any positive minimum.
            enteredAmount = StringUtils.isEmpty(view.getText().toString()) ? 0: Float.valueOf(view.getText().toString());
        } catch (NumberFormatException e) {
            enteredAmount = 0;
        }
        // With minimum 110 and entered 105 the user is told to bid no less than 110 and nothing is
        // sent.
        if (enteredAmount < amount) {
            ToastUtils.showFailureAutoHide((AppCompatActivity) context, "请出价不低于" + TextSpanHelper.formatPrice(amount) + "元");
            return;
        }
        // canBid decides whether the user may bid; when it refuses, this method returns without a
        // toast of its own.
        if (!AuctionUtils.canBid(context, auction, false))
            return;

        // Blocks repeat taps on the main submit button while the request runs.
        btn.setClickable(false);
        AuctionUtils.bid((Activity) context, auction.getId(), auction.getContype(), Float.valueOf(view.getText().toString()), mode, new AuctionUtils.SubmitCallback() {
            @Override
            public void error(String message) {
                // On failure the button is re-enabled at once and again when the failure toast
                // closes.
                btn.setClickable(true);
                ToastUtils.showFailureAutoHide((AppCompatActivity) context, message).setOnToastLifecycle(new XToast.OnLifecycle() {
                    @Override
                    public void onDismiss(XToast<?> xToast) {
                        btn.setClickable(true);
                    }
                });
            }

            @Override
            public void success(String message) {
                if (message == null || message.isEmpty()) {
                    // An empty server message is replaced by a default success text.
                    message = "出价成功";
                }
                ToastUtils.showSuccessAutoHide((AppCompatActivity) context, message).setOnToastLifecycle(new XToast.OnLifecycle() {
                    @Override
                    public void onDismiss(XToast<?> xToast) {
                        // On success the button is re-enabled only when the toast closes, keeping
                        // it blocked while the toast is visible.
                        btn.setClickable(true);
                    }
                });
            }

        });
    }

    private void showKeyboard(EditText editText) {
        // Limits the field to digits before it takes focus.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The Timer runs the task on its own background thread after 800 ms, giving the popup time
        // to appear; toggleSoftInput flips the keyboard state rather than forcing it open.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 800);
    }

    @Override
    public void onDismiss() {
        // The keyboard is only hidden for a non-fresh session, the same case in which
        // showWithAuction opens it.
        if(!freshSession) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // peekDecorView returns null if the window has no decor view yet, so
                        // hiding is skipped then; the 300 ms delay lets the popup finish closing
                        // first.
                        View v = activity.getWindow().peekDecorView();
                        if( v != null) {
                            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        }
    }



}
