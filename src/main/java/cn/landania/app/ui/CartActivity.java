/*
 * Shows the shopping cart as a paged, pull-to-refresh list loaded from the server, with two bottom
 * bars: one for choosing items to buy and, in edit mode, one for choosing items to delete. Network
 * callbacks and list listeners post integer codes to handler, which advances paging, switches the
 * container state and refreshes the list. Every selection change posts CHECK_CHANGE to
 * priceHandler, which recounts both selections, sets the check-all labels and submit tags, shows
 * totals and then asks the server for a shipping fee. init resets paging and the list, must run
 * after view injection, and runs at creation, on retry and after a delete.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.CartAdapter4;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Card;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.CartMinusItem;
import cn.landania.app.model.FreightSelect;
import cn.landania.app.model.Goods;
import cn.landania.app.model.MinusItem;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.UrlUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends BaseActivity, whose inherited mApp supplies the logged-in user's token for list
 * requests.
 */
public class CartActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "extraTitle";
    public static final String EXTRA_EMPTY_PIC = "extraEmptyPic";
    public static final String EXTRA_EMPTY_TXT = "extraEmptyTxt";
    public static final String EXTRA_URL = "extraUrl";
    public static final String EXTRA_PROCEEDURL = "extraProceedUrl";

    public static final boolean CHECK_ALL = true;
    /**
     * Stored as the submit views' tag; the submit click methods act only when that tag unboxes to
     * true.
     */
    public static final boolean TAG_CAN_CLICK = true;
    /**
     * The only message code priceHandler acts on; every selection change ends in sending it.
     */
    public static final int CHECK_CHANGE = 10;
    private Activity activity;
    /**
     * Next page number to request; starts at 1 and is advanced only after a successful page while
     * more pages remain.
     */
    private int page = 1;

    @ViewInject(R.id.list)
    private XListView listView;
    private CartAdapter4 adapter;
    private XListView.OnXListViewListener refreshListener;
    private HttpHandler httpHandler;
    private String listUrl;
    private String deleteUrl;
    private String title;
    private Gson gson = new Gson();
    private int emptyPic;
    private int emptyTxt;
    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;

    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.bar_checkall)
    private View checkAllView;
    @ViewInject(R.id.bar_check)
    private CheckBox checkBox;
    @ViewInject(R.id.bar_checkTxt)
    private TextView checkTextView;
    @ViewInject(R.id.bar_submit)
    private TextView submitView;
    @ViewInject(R.id.title_edit)
    private Button editButton;

    @ViewInject(R.id.bar_checkall_n)
    private View checkAllNView;
    @ViewInject(R.id.bar_check_n)
    private CheckBox checkNBox;
    @ViewInject(R.id.bar_checkTxt_n)
    private TextView checkNTextView;
    @ViewInject(R.id.bar_submit_n)
    private TextView submitNView;
    @ViewInject(R.id.bar_price_count_n)
    private TextView priceView;
    @ViewInject(R.id.bar_freight_count_n)
    private TextView freightView;

    @ViewInject(R.id.bar_edit)
    private RelativeLayout editLayout;
    @ViewInject(R.id.bar_edit_n)
    private RelativeLayout editNLayout;

    /**
     * Single list behind the adapter and both handlers; it is cleared and refilled in place, never
     * reassigned.
     */
    private ArrayList<CartItem> cartItems = new ArrayList<>();

    private boolean hasItems() {
        return cartItems.size() > 0;
    }

    /**
     * Turns false once the requested page reaches the server's maxpage; refresh (22) and init set
     * it back to true.
     */
    private boolean hasMore = true;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:    // no network
                    stopPull();
                    loadableContainer.showNoWifiOrTip(hasItems());
                    break;
                case 1: // no data
                    stopPull();
                    loadableContainer.showEmptyIfNoData(hasItems());
                    break;
                case 2: // failed data
                    stopPull();
                    loadableContainer.showFailedOrTip(hasItems());
                    break;
                case 3: // success
                    // Example with maxpage 2: page 1 loads, hasMore is still true, page becomes 2;
                    // loading page 2 sets hasMore false before this runs, so page stays 2.
                    if(hasMore) {
                        page++;
                    }
                    if(hasItems()) {
                        editButton.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Stopping the pull indicators, showing content and recomputing the totals
                    // happen 300 ms after the list is redrawn.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopPull();
                            loadableContainer.showContent();
                            priceHandler.sendEmptyMessage(CHECK_CHANGE);
                        }
                    }, 300);
                    break;
                case 4: {
                    stopPull();
                    showNoMore();
                }
                break;
                // Load-more request: fetch the current page if any remain, otherwise show the
                // end-of-list footer via case 4.
                case 21:
                    if(hasMore) {
                        stopRefresh();
                        loadData();
                    }else {
                        handler.sendEmptyMessage(4);
                    }
                    break;
                // Pull-to-refresh: restart from page 1 with an empty list and re-enable loading
                // more.
                case 22:
                    page = 1;
                    hasMore = true;
                    listView.setPullLoadEnable(true);
                    cartItems.clear();
                    loadData();
                    break;
                // Sent when the last page arrives, so the footer can no longer trigger load-more.
                case 23:
                    listView.setPullLoadEnable(false);
                    break;
            }
        }
    };

    /**
     * Marks every item for deletion or clears the marks without redrawing; callers follow with
     * CHECK_CHANGE, whose handler ends with notifyDataSetChanged.
     */
    private void setAllDelChecked(boolean checked) {
        for (int i = 0; i < cartItems.size(); i++) {
            cartItems.get(i).setCheckDel(checked);
        }
    }

    private void setAllChecked(boolean checked) {
        for (int i = 0; i < cartItems.size(); i++) {
            cartItems.get(i).setCheck(checked);
        }
        adapter.notifyDataSetChanged();
    }

    private boolean editMode = false;
    /**
     * Flips between buy mode (bar_edit_n, check flags) and edit mode (bar_edit, checkDel flags).
     * Entering edit mode clears all delete marks so each edit session starts with none selected;
     * both paths redraw the list and recompute the bars.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        adapter.setEditMode(editMode);
        if(editMode) {
            setAllDelChecked(false);
            editLayout.setVisibility(View.VISIBLE);
            editNLayout.setVisibility(View.GONE);
            editButton.setText(R.string.finish);
        }else {
            editLayout.setVisibility(View.GONE);
            editButton.setText(R.string.edit);
            editNLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        priceHandler.sendEmptyMessage(CHECK_CHANGE);
    }
    @OnClick(R.id.title_edit)
    public void onEditClick(View v) {
        // Does nothing on an empty cart.
        if(hasItems()) {
            toggleEditMode();
        }
    }

    // Refreshes the check-all states, delete counter and price totals after a selection change
    @SuppressLint("HandlerLeak")
    Handler priceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHECK_CHANGE) {
                // First pass counts delete marks to drive the edit bar: the check-all toggle and
                // the delete button, whose tag enables it only when at least one item is marked.
                int count = 0;
                for (int i = 0; i < cartItems.size(); i++) {
                    if(cartItems.get(i).isCheckDel()) {
                        count++;
                    }
                }

                // With an empty cart 0 equals 0, so this branch shows the all-checked state.
                if(count == cartItems.size()) {
                    checkNTextView.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                    checkTextView.setText(R.string.uncheckall);
                    checkBox.setChecked(true);
                }else {
                    checkNTextView.setTextColor(getResources().getColor(R.color.color_999999));
                    checkTextView.setText(R.string.checkall);
                    checkBox.setChecked(false);
                }

                if(count >= 1) {
                    submitView.setTag(TAG_CAN_CLICK);
                    submitView.setText("删除(" + String.valueOf(count) + ")");
                }else {
                    submitView.setTag(!TAG_CAN_CLICK);
                    submitView.setText("删除(" + String.valueOf(count) + ")");
                }


                // Second pass sums the buy selection as price times buy_num plus each item's
                // shipping fee, and collects the chosen items for the server quote. Example: one
                // checked item at 12.5 with buy_num 2 and shipping 6 gives price 25 and freight 6,
                // shown as 合计：￥31.0 and 含运费: ￥6.0.
                float price = 0;
                float freight = 0;
                count = 0;
                ArrayList<CartItem> items = new ArrayList<>();
                for (int i = 0; i < cartItems.size(); i++) {
                    CartItem item = cartItems.get(i);
                    if(item.isCheck()) {
                        count++;
                        price += item.getPrice() * item.getBuy_num();
                        freight += item.getShipping_fee();
                        items.add(item);
                    }
                }

                if(count == cartItems.size()) {
                    checkNTextView.setText(R.string.uncheckall);
                    checkNTextView.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                    checkNBox.setChecked(true);
                }else {
                    checkNTextView.setTextColor(getResources().getColor(R.color.color_999999));
                    checkNTextView.setText(R.string.checkall);
                    checkNBox.setChecked(false);
                }

                if(count >= 1) {
                    submitNView.setTag(TAG_CAN_CLICK);
                }else {
                    submitNView.setTag(!TAG_CAN_CLICK);
                }

                priceView.setText("合计：￥"+(price + freight));
                freightView.setVisibility(freight > 0 ? View.VISIBLE : View.GONE);
                freightView.setText("含运费: ￥"+freight);

                // Captured as final so the callback can add the server's shipping fee to the
                // locally summed goods total.
                final float pp = price;
                // When the server answers, its fee replaces the locally summed freight; an
                // unparsable fee leaves fr at 0, so the total shows the goods price alone. On
                // error the local figures stay on screen.
                ServerApi.OrderApi.fetchShippingFee(activity, gson, Goods.valueOf(items), 0, 0, 0, "", new ServerApi.CartCallBack() {
                    @Override
                    public void onConfirm(String price, String shipping_fee, ArrayList<Card> cards, ArrayList<FreightSelect> freightSelects, ArrayList<MinusItem> minusItems, ArrayList<CartMinusItem> cartMinusItems, String voucherDeduction, TreatiesBean treatyInfo) {
                        float fr = 0;
                        try {
                            fr = Float.valueOf(shipping_fee);
                        }catch (Exception ignored) {}

                        try {
                            priceView.setText("合计：￥"+(pp + fr));
                            freightView.setVisibility(fr > 0 ? View.VISIBLE : View.GONE);
                            freightView.setText("含运费: ￥"+fr);
                        }catch (Exception ignored) {}
                    }

                    @Override
                    public void error(String msg) {

                    }
                });

                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Drops an item whose id matches one already listed, keeping the first copy, so a page fetched
     * again does not duplicate rows.
     */
    public void addToList(CartItem item) {
        boolean existed = false;
        for (CartItem cartItem : cartItems) {
            if (item.getId() == cartItem.getId()) {
                existed = true;
                break;
            }
        }

        if (!existed) {
            cartItems.add(item);
        }
    }

    /**
     * Builds a new refresh listener and adapter on every call, since init reruns it on retry and
     * after a delete; then shows the loading state and requests the current page.
     */
    public void iniPage() {
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);

        // Pull-down maps to code 22 (restart) and pull-up to code 21 (next page), both handled by
        // handler.
        refreshListener = new XListView.OnXListViewListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(22);
            }

            @Override
            public void onLoadMore() {
                handler.sendEmptyMessage(21);
            }
        };
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(refreshListener);

        try {
            adapter = new CartAdapter4(activity, cartItems);
            adapter.setEditMode(false);
            listView.setAdapter(adapter);
            // Every checkbox change in a row goes through the same CHECK_CHANGE recompute.
            adapter.setCheckListener(new CartAdapter4.OnItemCheckListener() {
                @Override
                public void onCheckChanged(View v) {
                    priceHandler.sendEmptyMessage(CHECK_CHANGE);
                }
            });
        }catch (Exception ignored) {}

        loadableContainer.showLoadingOrTip(hasItems());
        loadData();
    }

    /**
     * Requests the page held in page for the current user and reports the outcome to handler by
     * code; with no network it posts -1 and sends no request.
     */
    public void loadData() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(-1);
            return;
        }

        // The previous list request is cancelled before a new one starts.
        if (httpHandler != null) {
            httpHandler.cancel();
        }

        // Falls back to an empty token when no user is available.
        String token = "";
        try {
            token = mApp.getUser_2().getToken();
        }catch (Exception ignored) {}
        String url = UrlUtils.formatUrl(listUrl, new String[] { token, String.valueOf(page) });
        // These settings go to the shared HttpUtils instance: caching off, 12-second connect and
        // socket timeouts.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(12000);
        HttpUtils2.getHttpUtils().configSoTimeout(12000);
        httpHandler = HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONArray jsonArray = object.optJSONArray("list");
                        // maxpage is checked before items are added, so case 3 already sees
                        // hasMore false on the last page. A missing maxpage or list array throws
                        // inside this try and is reported as failure (2).
                        if (page >= object.getInt("maxpage")) {
                            hasMore = false;
                            handler.sendEmptyMessage(23);
                        }
                        // An empty page reports no data (1), on later pages as well as the first.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CartItem item = CartItem.getCartItemFromJSONObject(jsonArray.getJSONObject(i));
                                if (item != null) {
                                    addToList(item);
                                }
                            }
                            handler.sendEmptyMessage(3);
                        }else {
                            handler.sendEmptyMessage(1);
                        }
                    }catch (Exception e) {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    public void showNoMore() {
        listView.showNoMore();
    }

    public void stopPull() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void stopRefresh() {
        listView.stopRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_cart);
        activity = this;
        // Injection must precede init, which writes to the injected views.
        ViewUtils.inject(this);

        // The title is fixed; the empty-state picture and text come from intent extras, with
        // defaults when absent.
        title = "购物车";
        emptyPic = getIntent().getIntExtra(EXTRA_EMPTY_PIC, R.drawable.ic_none_default);
        emptyTxt = getIntent().getIntExtra(EXTRA_EMPTY_TXT, R.string.empty_cart);

        this.listUrl = "https://sdata.shop.example/app/shopcart.php?action=getCart&token=%s&page=%s";
        // The token is read once at creation.
        this.deleteUrl = UrlUtils.formatUrl("https://sdata.shop.example/app/shopcart.php?action=delCart&token=%s", new String[] { ((BaseApplication)activity.getApplicationContext()).getUser_2().getToken()});
        // After the token is filled in, one %s remains for the comma-separated cart ids that
        // proceedDelete supplies.
        this.deleteUrl = deleteUrl+"&cid=%s";
        init();

        // Retry from the empty or error state reruns the full init.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                init();
            }
        });
    }

    /**
     * Also used for retry and after a successful delete. It resets to page 1 and a non-edit state,
     * then reloads. hasMore is reset here too.
     */
    private void init() {
        editMode = false;
        editButton.setText("编辑");
        editLayout.setVisibility(View.GONE);
        editNLayout.setVisibility(View.VISIBLE);
        titleView.setText(title);
        loadableContainer.setEmptyPic(emptyPic);
        loadableContainer.setEmptyTxt(emptyTxt);

        page = 1;
        hasMore = true;
        cartItems.clear();
        iniPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the list request if it is still pending.
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }

    @OnClick(R.id.finish)
    public void onFinish(View v) {
        finish();
    }

    @OnClick(R.id.bar_checkall)
    public void onCheckAllClick(View v) {
        // The label decides the direction: while it reads check-all, every item is marked for
        // deletion, otherwise all marks are cleared; priceHandler then resets the label to match.
        setAllDelChecked(checkTextView.getText().equals(getString(R.string.checkall)));
        priceHandler.sendEmptyMessage(CHECK_CHANGE);
    }

    @OnClick(R.id.bar_checkall_n)
    public void onCheckAllNClick(View v) {
        // Same label-driven toggle for the buy selection, which also redraws the list at once.
        setAllChecked(checkNTextView.getText().equals(getString(R.string.checkall)));
        priceHandler.sendEmptyMessage(CHECK_CHANGE);
    }


    @OnClick(R.id.bar_submit)
    public void onListDeleteClick(View v) {
        // The tag is set to a Boolean by priceHandler; before the first recompute it is null and
        // the click is ignored.
        if(v.getTag() != null && (boolean)v.getTag()) {
            proceedDelete();

            // Setting editMode to true first makes toggleEditMode flip it to false, so the screen
            // leaves edit mode once a delete is started.
            editMode = true;
            adapter.setEditMode(false);
            toggleEditMode();
        }
    }

    @OnClick(R.id.bar_submit_n)
    public void onListDeleteNClick(View v) {
        // Only the buy selection goes to order confirmation; seller id, name and avatar come from
        // the first selected item, and the cart screen closes.
        if(v.getTag() != null && (boolean)v.getTag()) {
            ArrayList<CartItem> items = new ArrayList<>();
            for (CartItem cartItem : cartItems) {
                if (cartItem.isCheck()) {
                    items.add(cartItem);
                }
            }

            if(items.size() > 0) {
                Navigator.openOrderConfirm(activity, items, items.get(0).getSeller().getUid(), items.get(0).getSeller().getNickname(), items.get(0).getSeller().getAvatar());
                finish();
            }
        }
    }

    /**
     * Sends the cid of every delete-marked item in one request; cids 7 and 9 become 7,9 in the cid
     * parameter. On success a tip is shown and, when it hides, init reloads the cart from page 1;
     * on error the same loading dialog switches to an alert with the server message.
     */
    public void proceedDelete() {
        ArrayList<String> ids = new ArrayList<>();
        for (CartItem cartItem : cartItems) {
            if(cartItem.isCheckDel()) {
                ids.add(String.valueOf(cartItem.getCid()));
            }
        }
        String idStr = StringUtils.join(ids, ",");

        // A pending list request is cancelled before the delete is sent.
        if (httpHandler != null) {
            httpHandler.cancel();
        }

        String url = UrlUtils.formatUrl(deleteUrl, new String[] { idStr });
        final LoadingDialog dialog = new LoadingDialog(activity).showTip(R.drawable.rotate_loading_white, "正在删除", false);
        ServerApi.OrderApi.requestProceedUrl(activity, url, new ServerApi.OrderCallBack() {

            @Override
            public void success(String message) {
                try {
                    dialog.dismiss();
                    new LoadingDialog(activity).showTipWithCallback(R.drawable.ic_success_white, message,
                            true,
                            new LoadingDialog.OnHideListener() {
                                @Override
                                public void onHide() {
                                    init();
                                }
                            });
                }catch (Exception ignored) {}
            }

            @Override
            public void onOrders(ArrayList<Order> orders) {

            }

            @Override
            public void onOrder(Order order) {

            }

            @Override
            public void error(String msg) {
                try {
                    dialog.showTip(R.drawable.ic_alert_white, msg, true);
                }catch (Exception ignored) {}
            }
        });
    }
}
