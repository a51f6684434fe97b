/*
 * Shows an order confirmation screen for the cart items in the intent, asks the server for a
 * quote, and submits the order. initView reads the intent extras and calls initOrder, which builds
 * the cart list, fetches a default address when none is set, and posts CHECK_CHANGE to the
 * handler. The handler sends the current freight, coupon, minus and discount-key choices to
 * fetchShippingFee. The reply rebuilds the freight, card, minus and cart-minus lists, and their
 * click listeners post CHECK_CHANGE again, so each change of choice brings a fresh quote. The
 * confirm button needs an address, and an accepted agreement when treaties were returned, before
 * addOrder is sent with the same choices.
 */
package cn.landania.app.ui.order.confirm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.PayBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.model.Address;
import cn.landania.app.model.Card;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.CartMinusItem;
import cn.landania.app.model.FreightSelect;
import cn.landania.app.model.Goods;
import cn.landania.app.model.MinusItem;
import cn.landania.app.model.Order;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.AuctionRulesDialog;
import cn.landania.app.widget.dialog.TipDialog;

import cn.landania.app.adapter.CardSelectAdapter;
import cn.landania.app.adapter.CartMinusAdapter;
import cn.landania.app.adapter.FreightSelectAdapter;
import cn.landania.app.adapter.ListMinusSelectFixedAdapter;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.Navigator;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.talnovik.base.base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class OrderConfirmActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    /**
     * Holds this activity once initView runs. The callbacks cast it to Activity for dialogs and
     * server calls.
     */
    private Context context;

    @BindView(R.id.bar_txt_hint)
    TextView barTxtHint;

    @BindView(R.id.confirm)
    TextView btnConfrim;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;

    @BindView(R.id.wrap)
    ViewGroup addressWrap;
    @BindView(R.id.location)
    TextView addressLocation;
    @BindView(R.id.name)
    TextView addressName;
    @BindView(R.id.phone)
    TextView addressPhone;
    @BindView(R.id.empty_address)
    ViewGroup emptyAddress;

    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.message)
    TextView orderMessage;

    @Override
    protected void initView() {
        super.initView();

        context = this;
        // With no "cartItems" extra this is null, and the else branch below shows an error dialog
        // instead of building the order.
        mCartItems = (ArrayList<CartItem>) getIntent().getSerializableExtra("cartItems");
        if (mCartItems != null && !mCartItems.isEmpty()) {
            new StringBuilder().append("mCartItems --").append(mCartItems.get(0).getCid());
        }
        // A targetId of 0 or a missing nickname or avatar keeps the contact-seller click from
        // doing anything.
        targetId = getIntent().getIntExtra("id", 0);
        nickname = getIntent().getStringExtra("nickname");
        avatar = getIntent().getStringExtra("avatar");
        if (mCartItems != null) {
            initOrder();
        } else {
            // Ends the screen once the dialog hides, so it never stays open without cart items.
            new TipDialog(OrderConfirmActivity.this).show(R.drawable.ic_alert_white, "获取订单信息错误", true, new TipDialog.DialogHideCallback() {
                @Override
                public void onHide() {
                    finish();
                }
            });
        }

    }

    @BindView(R.id.title_title)
    TextView mTitleTitle;

    private AuctionRulesDialog auctionRulesDialog;


    /**
     * Runs again each time the address changes, from the default-address callback and from
     * onActivityResult. Every run rebuilds the cart list, sends a fresh quote request and sets the
     * agreement listener again. (Not named init(): that is the base class's set-up step.)
     */
    public void initOrder() {
        // Each run builds a new rules dialog. The agreement field is not reset, so an agreement
        // accepted earlier still counts after an address change.
        auctionRulesDialog = new AuctionRulesDialog(this);
        mTitleTitle.setText(getString(R.string.order_confirm_title));
        btn1.setVisibility(View.GONE);
        btn1.setText("联系卖家");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (targetId != 0 && nickname != null && avatar != null) {
                    // Opens the chat about the first goods item only.
                    Navigator.openChatWithGoods(context, Goods.valueOf(mCartItems).get(0), targetId, nickname, avatar);
                }
            }
        });
        btn2.setVisibility(View.GONE);

        barTxtHint.setVisibility(View.VISIBLE);
        btnConfrim.setText("去结算");

        setupCartItemList();

        if (mCartItems != null) {
            hint.setText("共" + mCartItems.size() + "件商品");
        }
        // The quote request takes no address, so it is sent before the address branch whether or
        // not an address is known yet.
        handler.sendEmptyMessage(CHECK_CHANGE);
        if (address != null) {
            addressWrap.setVisibility(View.VISIBLE);
            addressLocation.setText(address.getProvince() + address.getCity() + address.getAddress());
            addressName.setText(address.getConsignee());
            addressPhone.setText(address.getTel());
            emptyAddress.setVisibility(View.GONE);
        } else {
            addressWrap.setVisibility(View.GONE);
            emptyAddress.setVisibility(View.VISIBLE);
        }
        // Fetches the default address only while none is set. onAddress stores it and runs
        // initOrder again, which then takes the filled-address branch above.
        if (address == null) {
            ServerApi.AddressApi.fetchDefaultAddress(this, new ServerApi.AddressCallBack() {
                @Override
                public void onAddress(Address remoteAddress) {
                    address = remoteAddress;
                    initOrder();
                }

                @Override
                public void onAddressArray(JSONArray addressArray) {
                    // no-op
                }

                @Override
                public void error(String code) {
                    // no-op
                }

                @Override
                public void success(String json) {
                    // no-op
                }
            });
        }

        if (auctionRulesDialog != null) {
            // onConfirm only records the agreement id. The user has to tap confirm again for
            // onSaveClick to go on with the submit.
            auctionRulesDialog.setListener(new AuctionRulesDialog.AuctionRulesListener() {
                @Override
                public void onConfirm(String agreementId) {
                    agreement = agreementId;
                    new TipDialog((Activity) context).show(R.drawable.ic_alert_white, "已同意协议", true);
                }

                @Override
                public void onError(String code) {
                    new TipDialog((Activity) context).show(R.drawable.ic_alert_white, code, true);
                }
            });
        }
    }


    /**
     * Null until the default-address fetch or an address screen result supplies one. While it is
     * null, onSaveClick stops and asks for an address.
     */
    private Address address;
    TipDialog pendingDialog;

    public ArrayList<CartItem> mCartItems = new ArrayList<>();
    private TreatiesBean treaties;
    private PayBean payBean;

    /**
     * An empty or null value counts as not agreed in onSaveClick.
     */
    private String agreement = "";

    /**
     * Keeps its previous value when totalFee cannot be parsed, because Float.valueOf throws before
     * the assignment.
     */
    public float mPayMoney;
    // Re-quotes the order with the current selections whenever CHECK_CHANGE arrives.
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // CHECK_CHANGE is the only message handled here. Any other what value is ignored.
            if (msg.what == CHECK_CHANGE) {
                // The selection getters read the lists from the previous reply. The first request
                // therefore sends 0 for the freight, coupon and minus ids, and a null discount
                // key.
                ServerApi.OrderApi.fetchShippingFee(
                        (Activity) context,
                        orderModel,
                        Goods.valueOf(mCartItems),
                        getSelectedFreightFee(),
                        getSelectedCouponId(),
                        getSelectedMinusId(),
                        discountKey,
                        new ServerApi.CartCallBack() {
                            @Override
                            public void onConfirm(String totalFee, String totalWeight, ArrayList<Card> cardList,
                                                    ArrayList<FreightSelect> freightList, ArrayList<MinusItem> minusList,
                                                    ArrayList<CartMinusItem> cartMinusList, String freightCompany,
                                                    TreatiesBean treatiesBean) {
                                ((TextView) findViewById(R.id.freightnode)).setText("(" + freightCompany + ")");
                                try {
                                    // A totalFee that is not numeric throws here, so the
                                    // paid-amount hint and the goods total keep their old text.
                                    mPayMoney = Float.valueOf(totalFee);
                                    barTxtHint.setText("实付款：￥" + totalFee);
                                    ((TextView) findViewById(R.id.goods_money)).setText("￥" + calcGoodsMoney());
                                } catch (Exception ignored) {
                                }
                                try {
                                    // The lists are set up in order inside one try. A failure in
                                    // one skips the ones after it and leaves the confirm button
                                    // unchanged.
                                    freightSelects = freightList;
                                    setupFreightList();
                                    cards = cardList;
                                    setupCardList();
                                    minusItems = minusList;
                                    setupMinusList();
                                    cartMinusItems = cartMinusList;
                                    setupCartMinusList();
                                    treaties = treatiesBean;
                                    if (auctionRulesDialog != null) {
                                        auctionRulesDialog.showTreaties(treatiesBean);
                                    }
                                    // A good quote re-enables the button that the error path below
                                    // disables.
                                    btnConfrim.setEnabled(true);
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void error(String msg) {
                                try {
                                    new TipDialog((Activity) context).show(R.drawable.ic_alert_white, msg, true);
                                    btnConfrim.setEnabled(false);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                );
            }
        }
    };

    /**
     * Returns the coupon id of the first card whose checked value is above 0, or 0 when there is
     * none or the list is empty or null. For checked values [0, 1, 1] it returns the second card's
     * id.
     */
    private int getSelectedCouponId() {
        if (cards != null && cards.size() > 0) {
            for (Card c : cards) {
                if (c.getChecked() > 0) {
                    return c.getCouponGotId();
                }
            }
        }
        return 0;
    }

    private String getSelectedCardTitle() {
        if (cards != null && cards.size() > 0) {
            for (Card c : cards) {
                if (c.getChecked() > 0) {
                    return c.getTitle();
                }
            }
        }
        return "";
    }

    private String getSelectedCardType() {
        if (cards != null && cards.size() > 0) {
            for (Card c : cards) {
                if (c.getChecked() > 0) {
                    // An empty type shows the generic coupon label. Otherwise the type gets the
                    // coupon suffix, so type "X" shows as "X券".
                    return c.getdType().isEmpty() ? "优惠券" : (c.getdType() + "券");
                }
            }
        }
        return "";
    }

    /**
     * Returns the checked option's collected shipping fee, or 0. onSaveClick later sends the same
     * value as the freight choice.
     */
    private int getSelectedFreightFee() {
        if (freightSelects != null && freightSelects.size() > 0) {
            for (FreightSelect f : freightSelects) {
                if (f.getChecked() > 0) {
                    return f.getShippingFeeCollect();
                }
            }
        }
        return 0;
    }

    /**
     * Returns the minus id of the first checked item, or 0 when nothing is checked.
     */
    private int getSelectedMinusId() {
        if (minusItems != null && minusItems.size() > 0) {
            for (MinusItem m : minusItems) {
                if (m.getChecked() > 0) {
                    return m.getMinusId();
                }
            }
        }
        return 0;
    }

    private String getSelectedMinusTitle() {
        if (minusItems != null && minusItems.size() > 0) {
            for (MinusItem m : minusItems) {
                if (m.getChecked() > 0) {
                    return m.getTitle();
                }
            }
        }
        return "";
    }

    /**
     * Adds up price times quantity for each item, using the group price when a group bean exists
     * and the original price otherwise. For example, a group item at 10.0 with quantity 2 plus a
     * plain item at 5.5 with quantity 1 gives 25.5. An empty or null cart gives 0.
     */
    private float calcGoodsMoney() {
        float goodsMoney = 0;
        if (mCartItems == null || mCartItems.size() == 0) {
            return 0;
        }
        for (CartItem item : mCartItems) {
            float price;
            int quantity;
            if (item.getGroupBean() != null) {
                price = item.getGroupBean().getPrice();
                quantity = item.getBuy_num();
            } else {
                price = item.getOriginalPrice();
                quantity = item.getBuy_num();
            }
            goodsMoney += price * quantity;
        }
        return goodsMoney;
    }

    private ArrayList<Card> cards = new ArrayList<>();

    /**
     * Null until a card list arrives or a card is clicked. It is sent with the coupon id in both
     * the quote and the order.
     */
    private String discountKey;

    private void setupCardList() {
        if (cards != null && cards.size() > 0) {
            // The discount key follows the checked card, or the first card's key if none is
            // checked, so it matches the coupon id sent with it.
            discountKey = cards.get(0).getDiscountKey();
            // The first checked card wins. Later checked cards are ignored, which matches
            // getSelectedCouponId.
            for (Card c : cards) {
                if (c.getChecked() > 0) {
                    discountKey = c.getDiscountKey();
                    break;
                }
            }
            findViewById(R.id.card_wrap).setVisibility(View.VISIBLE);
            // The listeners are set again on every quote and replace the ones from the last reply.
            // Tapping the row opens the card panel, and the close view hides it.
            findViewById(R.id.card_wrap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.card_get_wrap).setVisibility(View.VISIBLE);
                }
            });
            findViewById(R.id.card_get_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.card_get_wrap).setVisibility(View.GONE);
                }
            });
            ((TextView) findViewById(R.id.text)).setText(getSelectedCardType());
            ((TextView) findViewById(R.id.card_first_txt)).setText(getSelectedCardTitle());

            // Rebuilt on every quote, so the list always shows the latest cards from the server.
            RecyclerView cardList = findViewById(R.id.card_list);
            try {
                cardList.setLayoutManager(new LinearLayoutManager(context));
                CardSelectAdapter cardListAdapter = new CardSelectAdapter(context, cards);
                cardListAdapter.setOnCardClickListener(new CardSelectAdapter.OnCardClickListener() {
                    @Override
                    public void onCardClick(Card selectedCard) {
                        // Sets the key from the clicked card before the new quote is asked for.
                        // Otherwise the key would change only when a new card list arrives.
                        discountKey = selectedCard.getDiscountKey();
                        findViewById(R.id.card_get_wrap).setVisibility(View.GONE);
                        handler.sendEmptyMessage(CHECK_CHANGE);
                    }
                });
                cardList.setAdapter(cardListAdapter);
            } catch (Exception ignored) {
            }
        } else {
            findViewById(R.id.card_wrap).setVisibility(View.GONE);
        }
    }

    private String nickname;
    private String avatar;


    /**
     * Display only: the list is shown when it has items and hidden when it is empty or null, and
     * it gets no click handling.
     */
    private void setupCartMinusList() {
        if (cartMinusItems != null && cartMinusItems.size() > 0) {
            findViewById(R.id.cartminuslist).setVisibility(View.VISIBLE);
            RecyclerView cartMinusList = findViewById(R.id.cartminuslist);
            try {
                cartMinusList.setLayoutManager(new LinearLayoutManager(context));
                CartMinusAdapter cartMinusListAdapter = new CartMinusAdapter(context, cartMinusItems);
                cartMinusList.setAdapter(cartMinusListAdapter);
            } catch (Exception ignored) {
            }
        } else {
            findViewById(R.id.cartminuslist).setVisibility(View.GONE);
        }
    }

    private void setupFreightList() {
        // Unlike the other lists, this one is set up even when freightSelects is empty or null. It
        // is laid out in two columns.
        RecyclerView freightList = findViewById(R.id.freightlist);
        freightList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        try {
            freightList.setLayoutManager(new GridLayoutManager(context, 2));
            FreightSelectAdapter freightListAdapter = new FreightSelectAdapter(context, freightSelects);
            freightListAdapter.setOnItemClickListener(new FreightSelectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, FreightSelect selected) {
                    // The click itself only asks for a new quote. The chosen fee is read from the
                    // checked flags in freightSelects through getSelectedFreightFee.
                    handler.sendEmptyMessage(CHECK_CHANGE);
                }
            });
            freightList.setAdapter(freightListAdapter);
        } catch (Exception ignored) {
        }
    }

    private ArrayList<MinusItem> minusItems = new ArrayList<>();

    /**
     * Works like setupCardList without a discount key. The row opens the minus panel, and picking
     * an item closes it and asks for a new quote.
     */
    private void setupMinusList() {
        if (minusItems != null && minusItems.size() > 0) {
            findViewById(R.id.minus_wrap).setVisibility(View.VISIBLE);
            findViewById(R.id.minus_wrap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.minus_get_wrap).setVisibility(View.VISIBLE);
                }
            });
            findViewById(R.id.minus_get_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.minus_get_wrap).setVisibility(View.GONE);
                }
            });
            ((TextView) findViewById(R.id.minus_first_txt)).setText(getSelectedMinusTitle());

            RecyclerView minusList = findViewById(R.id.minus_list);
            try {
                minusList.setLayoutManager(new LinearLayoutManager(context));
                ListMinusSelectFixedAdapter minusListAdapter = new ListMinusSelectFixedAdapter(context, minusItems);
                minusListAdapter.setOnItemClickLitener(new ListMinusSelectFixedAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(MinusItem selectedMinus) {
                        findViewById(R.id.minus_get_wrap).setVisibility(View.GONE);
                        handler.sendEmptyMessage(CHECK_CHANGE);
                    }
                });
                minusList.setAdapter(minusListAdapter);
            } catch (Exception ignored) {
            }
        } else {
            findViewById(R.id.minus_wrap).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every initOrder, so an address change also rebuilds this adapter.
     */
    private void setupCartItemList() {
        RecyclerView cartItemList = findViewById(R.id.cartItemList);
        try {
            cartItemList.setHasFixedSize(true);
            cartItemList.setNestedScrollingEnabled(false);
            cartItemList.setLayoutManager(new LinearLayoutManager(context));
            OrderConfirmAdapter cartItemListAdapter = new OrderConfirmAdapter(this, mCartItems);
            cartItemListAdapter.setQuantityListener(new OrderConfirmAdapter.OnQuantityChangeListener() {
                @Override
                public void onQuantityChanged(View amountView) {
                    // A quantity change asks for a new quote, so the totals follow the new
                    // amounts.
                    handler.sendEmptyMessage(CHECK_CHANGE);
                }
            });
            cartItemList.setAdapter(cartItemListAdapter);
        } catch (Exception ignored) {
        }
    }

    private int targetId;
    /**
     * This Gson instance is passed through to fetchShippingFee.
     */
    private Gson orderModel = new Gson();


    final String tag = "OrderConfirmActivity";

    public static final int CHECK_CHANGE = 10;

    private ArrayList<FreightSelect> freightSelects = new ArrayList<>();

    private ArrayList<CartMinusItem> cartMinusItems = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request codes 91 and 92 take the same path: read the
        // "address" extra and, when it is present, store it and run initOrder again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 91) {
                Address remoteAddress = (Address) data.getExtras().getSerializable("address");
                if (remoteAddress != null) {
                    address = remoteAddress;
                    initOrder();
                }
            }else if (requestCode == 92){
                Address remoteAddress = (Address) data.getExtras().getSerializable("address");
                if (remoteAddress != null) {
                    address = remoteAddress;
                    initOrder();
                }
            }
        }
    }

    @OnClick(R.id.wrap)
    public void onAddressClick(View view) {
        // Passes the current address so the next screen can start from it. This call does not
        // request a result.
        Navigator.openAddAddress(context, address);
    }

    @OnClick(R.id.empty_address)
    public void onAddressEmptyClick(View view) {
        // This path requests a result, which comes back through onActivityResult.
        Navigator.openAddAddressForResult(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.backLayout)
    public void onFinish(View v) {
        // Leaving asks for confirmation first. The negative button only dismisses the dialog, and
        // the positive one ends the screen.
        final AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.build();
        alertDialog.setMessage("确定放弃订单吗?");
        alertDialog.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.setPositiveButton(getString(R.string.confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        alertDialog.show();
    }

    @OnClick(R.id.confirm)
    public void onSaveClick(View v) {
        // The checks run in order: address first, then agreement, then submit. Each failed check
        // returns without contacting the server.
        if (address == null) {
            final AlertDialog alertDialog = new AlertDialog(this);
            alertDialog.build();
            alertDialog.setMessage("还没有收获地址?");
            alertDialog.setNegativeButton(getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
            alertDialog.setPositiveButton("马上去添加地址",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Navigator.openAddAddressForResult(context);
                        }
                    });
            alertDialog.show();
            return;
        }
        // When the last quote returned treaties and nothing is agreed yet, the rules dialog is
        // shown instead of submitting.
        if (treaties != null && auctionRulesDialog != null && (agreement == null || agreement.isEmpty())) {
            auctionRulesDialog.showTreaties(treaties);
            auctionRulesDialog.show();
            return;
        }
        // A loading dialog that cannot be cancelled. Both the success and error callbacks hide it.
        pendingDialog = new TipDialog((Activity) context).show(R.drawable.rotate_loading_white, "正在提交", false);
        // The choices are read from the lists of the latest quote at the moment of the tap.
        int chosenCouponId = getSelectedCouponId();
        int chosenFreightId = getSelectedFreightFee();
        int chosenMinusId = getSelectedMinusId();
        ServerApi.OrderApi.addOrder(
                (Activity) context,
                address,
                Goods.valueOf(mCartItems),
                orderMessage.getText().toString(),
                chosenCouponId,
                chosenFreightId,
                chosenMinusId,
                agreement,
                discountKey,
                new ServerApi.OrderPayCallBack() {
                    @Override
                    public void onOrderPay(Order order, PayBean payBean) {
                        // no-op
                    }

                    @Override
                    public void onOrdersPay(ArrayList<Order> orders, PayBean payBean) {
                        pendingDialog.hide();
                        // A single order with a non-zero status is treated as done: a success tip
                        // shows and the screen ends. Any other result opens payment, for example
                        // one order with status 0 or two orders of any status.
                        if (orders != null && orders.size() == 1 && orders.get(0).getOrder_status() != 0) {
                            new TipDialog((Activity) context).show(R.drawable.ic_success_white, "兑换成功，等待寄出", true, new TipDialog.DialogHideCallback() {
                                @Override
                                public void onHide() {
                                    finish();
                                }
                            });
                            return;
                        }
                        Navigator.openOrderPayIfNotOpen(context, orders, payBean);
                        finish();
                    }

                    @Override
                    public void onFadadaPay(Fadada fadada, PayBean payBean) {
                        // no-op
                    }

                    @Override
                    public void error(String errorMsg) {
                        pendingDialog.hide();
                        // On error the screen stays open with the same choices, so the user can
                        // tap confirm again.
                        new TipDialog((Activity) context).show(R.drawable.ic_alert_white, errorMsg, true);
                    }
                }
        );
    }
}
