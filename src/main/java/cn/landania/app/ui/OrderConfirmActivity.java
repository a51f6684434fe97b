/*
 * Shows the items being bought, the delivery address and the coupon, freight and reduction
 * choices, and submits them as an order. onCreate reads the cart items and seller details from the
 * intent and calls init, which builds the lists and posts CHECK_CHANGE. The handler then asks the
 * server for the fee and the payable amount, and the reply replaces the card, freight, minus and
 * cart-minus lists and rebuilds each section. Every selection change posts CHECK_CHANGE again, so
 * the server recomputes the totals. The current choice lives in the items' checked flags and in
 * discountKey, and onSaveClick reads the same getters to send the order.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.CartAdapter3;
import cn.landania.app.adapter.CartMinusAdapter;
import cn.landania.app.adapter.CardSelectAdapter;
import cn.landania.app.adapter.FreightSelectAdapter;
import cn.landania.app.adapter.MinusAdapter;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.PayBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Address;
import cn.landania.app.model.Card;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.CartMinusItem;
import cn.landania.app.model.FreightSelect;
import cn.landania.app.model.Goods;
import cn.landania.app.model.MinusItem;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.AuctionRulesDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class OrderConfirmActivity extends BaseActivity {
    /**
     * Message code that asks the handler for a fresh server calculation; init and every list click
     * listener post it.
     */
    public final static int CHECK_CHANGE = 10;
    private final String tag = "OrderConfirmActivity";

    @ViewInject(R.id.title_title)
    private TextView titleText;
    @ViewInject(R.id.empty_address)
    private ViewGroup emptyAddressWrap;
    @ViewInject(R.id.wrap)
    private ViewGroup addressWrap;
    @ViewInject(R.id.name)
    private TextView nameText;
    @ViewInject(R.id.phone)
    private TextView phoneText;
    @ViewInject(R.id.location)
    private TextView locationText;
    @ViewInject(R.id.message)
    private TextView messageText;
    @ViewInject(R.id.btn1)
    private TextView contactSellerBtn;
    @ViewInject(R.id.btn2)
    private TextView secondaryBtn;
    @ViewInject(R.id.hint)
    private TextView hintText;
    @ViewInject(R.id.confirm)
    private TextView confirmBtn;
    @ViewInject(R.id.bar_txt_hint)
    private TextView barHintText;


    /**
     * Holds this activity, set in onCreate; the many (Activity) context casts rely on that.
     */
    private Context context;
    /**
     * The seller id, nickname and avatar come from the intent; chat opens only when id is non-zero
     * and both strings are non-null.
     */
    private int id;
    private String nickname;
    private String avatar;
    /**
     * Null until an address comes back from the address screens or the default-address fetch;
     * while it is null, onSaveClick offers to add one instead of submitting.
     */
    private Address address;
    /**
     * Sent with both the fee request and the order; written by setupCardSection and by a tap in
     * the card list.
     */
    private String discountKey;
    private PayBean payBean;

    /**
     * Holds the "submitting" dialog so that both order callbacks can dismiss it.
     */
    LoadingDialog loadingDialog;

    /**
     * Replaced in onCreate by the intent extra, which may be null; init runs only when it is not.
     */
    public ArrayList<CartItem> mCartItems = new ArrayList<>();

    /**
     * Treaties from the last server reply; when non-null, submission waits until the rules dialog
     * has been confirmed.
     */
    private TreatiesBean treaties;
    private AuctionRulesDialog auctionRulesDialog;
    /**
     * Stays empty until the rules dialog's onConfirm stores the agreed ids; onSaveClick treats
     * null or empty as not yet agreed.
     */
    private String treatiesIds = "";

    private Gson gson = new Gson();

    /**
     * Payable amount parsed from the last reply; it is left unchanged when the reply's text is not
     * a number.
     */
    public float mPayMoney;

    /**
     * The first card whose checked flag is above zero wins, so flags 0, 1, 1 give the second
     * card's id; the result is 0 when no card is checked or the list is null or empty.
     */
    private int getSelectedCouponId() {
        if (cards == null || cards.size() <= 0) {
            return 0;
        }

        for (Card card : cards) {
            if (card.getChecked() > 0) {
                return card.getCouponGotId();
            }
        }

        return 0;
    }

    /**
     * Uses the same first-checked rule as getSelectedCouponId, returning that card's title or an
     * empty string.
     */
    private String getSelectedCouponTitle() {
        if (cards == null || cards.size() <= 0) {
            return "";
        }
        for (Card card : cards) {
            if (card.getChecked() > 0) {
                return card.getTitle();
            }
        }

        return "";
    }

    /**
     * An empty dType falls back to the generic coupon label; otherwise the type is shown with the
     * coupon suffix appended.
     */
    private String getSelectedCouponLabel() {
        if (cards == null || cards.size() <= 0) {
            return "";
        }
        for (Card card : cards) {
            if (card.getChecked() > 0) {
                return card.getdType().isEmpty() ? "优惠券" : card.getdType() + "券";
            }
        }

        return "";
    }

    /**
     * Shipping fee of the first checked freight option, or 0; this value goes to the server as the
     * freight argument in both the fee request and the order.
     */
    private int getSelectedFreightFee() {
        if (freights == null || freights.size() <= 0) {
            return 0;
        }
        for (FreightSelect freight : freights) {
            if (freight.getChecked() > 0) {
                return freight.getShippingFeeCollect();
            }
        }

        return 0;
    }

    /**
     * Id of the first checked reduction item, or 0 when none is checked or the list is empty.
     */
    private int getSelectedMinusId() {
        if (minusItems == null || minusItems.size() <= 0) {
            return 0;
        }
        for (MinusItem minus : minusItems) {
            if (minus.getChecked() > 0) {
                return minus.getMinusId();
            }
        }

        return 0;
    }

    private String getSelectedMinusTitle() {
        if (minusItems == null || minusItems.size() <= 0) {
            return "";
        }
        for (MinusItem minus : minusItems) {
            if (minus.getChecked() > 0) {
                return minus.getTitle();
            }
        }

        return "";
    }

    /**
     * Sums the original price times the quantity over all cart lines, so lines of 12.5×2 and 3×1
     * give 28.0; the result is 0 for a null or empty cart.
     */
    private float getGoodsTotal() {
        float total = 0;
        if (mCartItems != null && mCartItems.size() > 0) {
            for (CartItem item : mCartItems) {
                total += item.getOriginalPrice() * item.getBuy_num();
            }
        }
        return total;
    }

    /**
     * discountKey is reset to the checked card's key, or the first card's key if none is checked,
     * each time this runs. Because every server reply calls this method, the key follows the
     * checked state the server returns.
     */
    private void setupCardSection() {
        if (cards != null && cards.size() > 0) {
            discountKey = cards.get(0).getDiscountKey();
            for (Card card : cards) {
                if (card.getChecked() > 0) {
                    discountKey = card.getDiscountKey();
                    break;
                }
            }

            // Listeners are set again on every reply, each replacing the last; tapping the row
            // opens the card_get_wrap overlay, and the close button hides it.
            findViewById(R.id.card_wrap).setVisibility(View.VISIBLE);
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
            ((TextView) findViewById(R.id.text)).setText(getSelectedCouponLabel());
            ((TextView) findViewById(R.id.card_first_txt)).setText(getSelectedCouponTitle());

            // A new adapter is built from each reply's cards, so the list shows the checked flags
            // the server returned.
            RecyclerView cardList = (RecyclerView) findViewById(R.id.card_list);
            // Any failure while building the list is swallowed, and the list keeps whatever
            // adapter it had.
            try {
                cardList.setLayoutManager(new LinearLayoutManager(context));
                CardSelectAdapter adapter = new CardSelectAdapter(context, cards);
                adapter.setOnCardClickListener(new CardSelectAdapter.OnCardClickListener() {
                    @Override
                    public void onCardClick(Card item) {
                        // The tapped card's key is stored before the request is posted, so the
                        // recalculation sends it; the reply then sets the key again from the
                        // returned checked state.
                        discountKey = item.getDiscountKey();
                        findViewById(R.id.card_get_wrap).setVisibility(View.GONE);
                        handler.sendEmptyMessage(CHECK_CHANGE);
                    }
                });
                cardList.setAdapter(adapter);
            } catch (Exception ignored) {
            }
        } else {
            findViewById(R.id.card_wrap).setVisibility(View.GONE);
        }
    }

    /**
     * A display-only list with no click listener; it is hidden when the reply carries no
     * cart-minus items.
     */
    private void setupCartMinusList() {
        if (cartMinusItems != null && cartMinusItems.size() > 0) {
            findViewById(R.id.cartminuslist).setVisibility(View.VISIBLE);
            RecyclerView cartList = (RecyclerView) findViewById(R.id.cartminuslist);
            try {
                cartList.setLayoutManager(new LinearLayoutManager(context));
                CartMinusAdapter adapter = new CartMinusAdapter(context, cartMinusItems);
                cartList.setAdapter(adapter);
            } catch (Exception ignored) {
            }
        } else {
            findViewById(R.id.cartminuslist).setVisibility(View.GONE);
        }
    }

    /**
     * These four lists start empty, so the getters return 0 or "" until the first reply, and each
     * reply replaces them whole.
     */
    private ArrayList<Card> cards = new ArrayList<>();
    private ArrayList<FreightSelect> freights = new ArrayList<>();
    private ArrayList<MinusItem> minusItems = new ArrayList<>();
    private ArrayList<CartMinusItem> cartMinusItems = new ArrayList<>();

    /**
     * Unlike the card and reduction sections, the horizontal freight list is rebuilt even when
     * empty; the click listener only posts CHECK_CHANGE, and the handler reads the choice back
     * through getSelectedFreightFee.
     */
    private void setupFreightList() {
        RecyclerView freightList = (RecyclerView) findViewById(R.id.freightlist);
        freightList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        try {
            freightList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            FreightSelectAdapter adapter = new FreightSelectAdapter(context, freights);
            adapter.setOnItemClickListener(new FreightSelectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int postion, FreightSelect item) {
                    handler.sendEmptyMessage(CHECK_CHANGE);
                }
            });
            freightList.setAdapter(adapter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Fixed size with nested scrolling turned off lets the list scroll with its parent; the
     * adapter also gets the goods_money view, and any check change posts a recalculation.
     */
    private void setupCartItemList() {
        RecyclerView cartList = (RecyclerView) findViewById(R.id.cartItemList);
        try {
            cartList.setHasFixedSize(true);
            cartList.setNestedScrollingEnabled(false);
            cartList.setLayoutManager(new LinearLayoutManager(context));
            CartAdapter3 adapter = new CartAdapter3(context, mCartItems, true, true, (TextView) findViewById(R.id.goods_money));
            adapter.setOnCheckChangeListener(new CartAdapter3.OnCheckChangeListener() {
                @Override
                public void onCheckChanged(View v) {
                    handler.sendEmptyMessage(CHECK_CHANGE);
                }
            });
            cartList.setAdapter(adapter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Mirrors the card section: the row opens the minus_get_wrap overlay, and picking an item
     * closes it and asks the server again.
     */
    private void setupMinusSection() {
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

            RecyclerView minusList = (RecyclerView) findViewById(R.id.minus_list);
            try {
                minusList.setLayoutManager(new LinearLayoutManager(context));
                MinusAdapter adapter = new MinusAdapter(context, minusItems);
                adapter.setOnItemClickListener(new MinusAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(MinusItem item) {
                        findViewById(R.id.minus_get_wrap).setVisibility(View.GONE);
                        handler.sendEmptyMessage(CHECK_CHANGE);
                    }
                });
                minusList.setAdapter(adapter);
            } catch (Exception ignored) {
            }
        } else {
            findViewById(R.id.minus_wrap).setVisibility(View.GONE);
        }
    }

    // Recalculates fees and discounts whenever a selection changes
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only CHECK_CHANGE is handled; any other message code is ignored.
            switch (msg.what) {
                case CHECK_CHANGE:
                    // Sends the current goods with the selected freight fee, coupon id, reduction
                    // id and discount key; the reply brings the payable amount, a freight note and
                    // fresh selection lists.
                    ServerApi.OrderApi.fetchShippingFee((Activity) context
                            , gson
                            , Goods.valueOf(mCartItems)
                            , getSelectedFreightFee()
                            , getSelectedCouponId()
                            , getSelectedMinusId()
                            , discountKey
                            , new ServerApi.CartCallBack() {
                                @Override
                                public void onConfirm(String payMoney, String shipping_fee, ArrayList<Card> cards, ArrayList<FreightSelect> mFreights, ArrayList<MinusItem> minusItems, ArrayList<CartMinusItem> cartMinusItems, String node, TreatiesBean treatiesBean) {

                                    ((TextView) findViewById(R.id.freightnode)).setText("(" + node + ")");
                                    // Parsing comes first: if payMoney is not a number, the
                                    // payable text and the goods total stay as they were, but the
                                    // separate block below still rebuilds the lists.
                                    try {
                                        float v = Float.valueOf(payMoney);
                                        mPayMoney = v;
                                        barHintText.setText("实付款：￥" + payMoney);
                                        ((TextView) findViewById(R.id.goods_money)).setText("￥" + getGoodsTotal());
                                    } catch (Exception ignored) {
                                    }
                                    // Each field is assigned before its setup method runs, because
                                    // every setup reads its field; setupCardSection also rederives
                                    // discountKey from the new cards.
                                    try {
                                        OrderConfirmActivity.this.freights = mFreights;
                                        setupFreightList();
                                        OrderConfirmActivity.this.cards = cards;
                                        setupCardSection();
                                        OrderConfirmActivity.this.minusItems = minusItems;
                                        setupMinusSection();
                                        OrderConfirmActivity.this.cartMinusItems = cartMinusItems;
                                        setupCartMinusList();
                                        treaties = treatiesBean;
                                        if (auctionRulesDialog != null) {
                                            // The open rules dialog is refreshed with the latest
                                            // treaties so that it matches what submission will
                                            // require.
                                            auctionRulesDialog.showTreaties(treatiesBean);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }

                                @Override
                                public void error(String txt) {
                                    // On error only a tip is shown; the totals and lists from the
                                    // previous reply stay in place.
                                    new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, txt, true);
                                }
                            });
                    break;
            }
        }
    };

    /**
     * Runs from onCreate, after the default address arrives and after an address screen returns;
     * each run builds a new rules dialog, rebuilds the cart list and posts another recalculation.
     */
    public void init() {
        auctionRulesDialog = new AuctionRulesDialog(this);

        titleText.setText(getString(R.string.order_confirm_title));

        contactSellerBtn.setVisibility(View.GONE);
        contactSellerBtn.setText("联系卖家");

        contactSellerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id == 0
                        || nickname == null
                        || avatar == null) {
                    return;
                }
                // The chat is opened about the first goods item in the cart.
                Navigator.openChatWithGoods(context, Goods.valueOf(mCartItems).get(0), id, nickname, avatar);
            }
        });

        secondaryBtn.setVisibility(View.GONE);

        barHintText.setVisibility(View.VISIBLE);
        confirmBtn.setText("去结算");

        setupCartItemList();

        // Counts cart lines, not units: two lines with quantity 3 each show 2.
        if (mCartItems != null) {
            hintText.setText("共" + mCartItems.size() + "件商品");
        }

        // The fee request is handled on a later pass of the main message loop, after init has
        // returned.
        handler.sendEmptyMessage(CHECK_CHANGE);

        if (address != null) {
            addressWrap.setVisibility(View.VISIBLE);
            locationText.setText(address.getProvince()
                    + address.getCity()
                    + address.getAddress());
            nameText.setText(address.getConsignee());
            phoneText.setText(address.getTel());

            emptyAddressWrap.setVisibility(View.GONE);
        } else {
            addressWrap.setVisibility(View.GONE);
            emptyAddressWrap.setVisibility(View.VISIBLE);
        }

        // The default address is fetched only when none is set; a result sets the field and reruns
        // init, which then skips this fetch. The other callbacks do nothing, so the empty-address
        // prompt stays.
        if (address == null) {
            ServerApi.AddressApi.fetchDefaultAddress(this, new ServerApi.AddressCallBack() {
                @Override
                public void onAddress(Address item) {
                    address = item;
                    init();
                }

                @Override
                public void onAddressArray(JSONArray jsonArray) {

                }

                @Override
                public void success(String txt) {

                }

                @Override
                public void error(String txt) {

                }
            });
        }

        // Confirming stores the agreed ids, so the next tap on save goes past the treaties check.
        if (auctionRulesDialog != null)
            auctionRulesDialog.setListener(new AuctionRulesDialog.AuctionRulesListener() {
                @Override
                public void onConfirm(String treatiesIds) {
                    OrderConfirmActivity.this.treatiesIds = treatiesIds;
                    new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "已同意协议", true);
                }

                @Override
                public void onError(String str) {
                    new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, str, true);
                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 91 and 92 are handled the same way: a non-null address from the extras
        // replaces the current one and init runs again to redraw the screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 91:
                    Address address = (Address) data
                            .getExtras()
                            .getSerializable("address");
                    if (address != null) {
                        this.address = address;
                        init();
                    }
                    break;
                case 92:
                    address = (Address) data
                            .getExtras()
                            .getSerializable("address");
                    if (address != null) {
                        this.address = address;
                        init();
                    }
                    break;
            }
        }
    }

    /**
     * With an address shown, a tap opens address selection; the empty placeholder below opens the
     * add-address screen.
     */
    @OnClick(R.id.wrap)
    public void onAddressClick(View v) {
        Navigator.selectAddress(context);
    }

    @OnClick(R.id.empty_address)
    public void onAddressEmptyClick(View v) {
        Navigator.openAddAddressForResult(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        ViewUtils.inject(this);

        context = this;

        mCartItems = (ArrayList<CartItem>) getIntent()
                .getSerializableExtra("cartItems");
        id = getIntent().getIntExtra("id", 0);
        nickname = getIntent().getStringExtra("nickname");
        avatar = getIntent().getStringExtra("avatar");

        if (mCartItems != null) {
            init();
        } else {
            new LoadingDialog(this).showTipWithCallback(R.drawable.ic_alert_white, "获取订单信息错误", true, new LoadingDialog.OnHideListener() {
                @Override
                public void onHide() {
                    finish();
                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the default EventBus after the base class has cleaned up.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Leaving asks for confirmation first; confirming finishes the activity without sending
     * anything.
     */
    @OnClick(R.id.cancel)
    public void onFinish(View v) {
        final AlertDialog dialog = new AlertDialog(this);
        dialog.build();
        dialog.setMessage("确定放弃订单吗?");
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.save)
    public void onSaveClick(final View v) {
        // Without an address the order is not sent; the dialog leads to the add-address screen,
        // whose result returns through onActivityResult.
        if (address == null) {
            final AlertDialog dialog = new AlertDialog(this);
            dialog.build();
            dialog.setMessage("还没有收获地址?");
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("马上去添加地址",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openAddAddressForResult(context);
                        }
                    });
            dialog.show();
        } else {
            // Treaties must be agreed to before the order can be submitted
            if (treaties != null && auctionRulesDialog != null) {
                if (treatiesIds == null || treatiesIds.isEmpty()) {
                    auctionRulesDialog.showTreaties(treaties);
                    auctionRulesDialog.show();
                    return;
                }
            }

            // showTip returns the dialog it shows, which is kept so that the callbacks can dismiss
            // it.
            loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在提交", false);

            // The choices are read at tap time through the same getters the fee request uses, so
            // the order carries the state of the last server reply.
            int cardId = getSelectedCouponId();
            int free = getSelectedFreightFee();
            int minID = getSelectedMinusId();
            // The message field's text is sent with the order along with the address, goods and
            // selections.
            ServerApi.OrderApi.addOrder((Activity) context
                    , address
                    , Goods.valueOf(mCartItems)
                    , messageText.getText()
                            .toString()
                    , cardId
                    , free
                    , minID
                    , treatiesIds
                    , discountKey
                    , new ServerApi.OrderPayCallBack() {
                        // This flow acts only on onOrdersPay and error; the other two callbacks
                        // have empty bodies.
                        @Override
                        public void onOrderPay(Order item, PayBean payBean) {

                        }

                        @Override
                        public void onOrdersPay(final ArrayList<Order> item, final PayBean payBean) {
                            loadingDialog.dismiss();
                            // A single order whose status is not ORDER_STATE_NOTPAY needs no
                            // payment, so a success tip appears and the screen closes when it
                            // hides. Every other case, including a null list, opens the payment
                            // screen.
                            if (item != null
                                    && item.size() == 1
                                    && item.get(0)
                                    .getOrder_status() != Order.ORDER_STATE_NOTPAY) {
                                new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_success_white, "兑换成功，等待寄出", true, new LoadingDialog.OnHideListener() {
                                    @Override
                                    public void onHide() {
                                        finish();
                                    }
                                });
                            } else {
                                Navigator.openOrderPayIfNotOpen(context, item, payBean);
                                finish();
                            }
                        }

                        @Override
                        public void onFadadaPay(Fadada fadada, PayBean payBean) {

                        }

                        @Override
                        public void error(String txt) {
                            // On failure the loader closes and the server's text is shown, leaving
                            // the screen open so the user can try again.
                            loadingDialog.dismiss();
                            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, txt, true);
                        }
                    });
        }
    }
}
