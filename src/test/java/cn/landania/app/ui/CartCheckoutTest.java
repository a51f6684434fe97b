/*
 * Drives the cart and order-confirmation screens under Robolectric against a TestServer that
 * answers request paths with queued JSON and keeps the text of every request it got. Each test
 * queues its replies, opens the screen through the same Navigator call the app uses, waits until a
 * view shows the reply's effect, clicks, and then checks both the screen and the recorded request
 * text. The cart tests cover loading, the check-all total, deleting in edit mode and a refused
 * plus. The confirmation tests cover a missing address, the rules dialog, coupons, submitting to
 * payment, a refused plus and checking out one's own goods.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import cn.landania.app.R;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Order;
import cn.landania.app.TestServer;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.XlistView.XListView;

/** The cart and checkout job: the cart loads, the checked items go to order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {
    /**
     * One cart row: cid 11, price 100, buy_num 2, goods_num 5 and seller uid 9. The seller uid is
     * what checkout later passes on as the "id" extra, and cid 11 is what delete and plus requests
     * must name.
     */
    private static final String CART = "{\"status\":\"success\",\"maxpage\":1,\"list\":["
            + "{\"id\":1,\"cid\":11,\"title\":\"Lafite 2010\",\"price\":100,\"buy_num\":2,\"goods_num\":5,"
            + "\"shipping_fee\":5,\"seller\":{\"uid\":9,\"nickname\":\"cellar\"}}]}";
    /**
     * A single address; the confirmation tests wait for its consignee to appear and check that
     * province, city and street are joined into the location line.
     */
    private static final String ADDRESSES = "{\"status\":\"success\",\"list\":["
            + "{\"id\":3,\"consignee\":\"Li Lei\",\"tel\":\"13800000000\",\"province\":\"上海\","
            + "\"city\":\"上海市\",\"address\":\"南京路1号\",\"deafult\":true}]}";
    /**
     * A new server for every test, so replies queued by one test never answer another.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Every request the screens send should carry token=tok-7, which several finds below check
        // for.
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        // Closing after each test lets the next setUp start its own server.
        server.close();
    }

    /**
     * Opens the cart the way the app does, so the test goes through whatever extras Navigator puts
     * in the intent.
     */
    private CartActivity openCart() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openCart(from);
        // The intent Navigator started from the bare activity is used to build CartActivity,
        // rather than one made by hand.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CartActivity.class, intent).setup().get();
    }

    @Test
    public void cartListsItemsAndCheckoutOpensOrderConfirm() {
        // The fee reply's payMoney of 208 equals buy_num 2 × price 100 plus shipping_fee 8; the
        // total below must show it.
        server.reply("/app/shopcart.php?getCart", CART)
                .reply("/app/order.php?shippingFeeV3", "{\"status\":\"success\",\"shipping_fee\":8,\"payMoney\":208}");
        CartActivity cart = openCart();
        XListView list = cart.findViewById(R.id.list);
        TextView checkAll = cart.findViewById(R.id.bar_checkTxt_n);
        // The check-all label showing its normal text is taken as the sign that the cart reply has
        // been applied; the other cart tests wait the same way.
        assertTrue(TestServer.await(() -> checkAll.getText().toString().equals(cart.getString(R.string.checkall))));
        // The XListView adapter also counts header and footer views, so both are subtracted to
        // leave exactly the one cart row.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("Lafite 2010", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.title)).getText().toString());
        // find with several substrings matches a request holding all of them; here it proves page
        // 1 was asked for with the token.
        assertNotNull(server.find("/app/shopcart.php", "action=getCart", "token=tok-7", "page=1"));

        // Checking all items leads to a shippingFeeV3 request, and the total line then shows the
        // quoted 208.
        cart.findViewById(R.id.bar_checkall_n).performClick();
        TextView total = cart.findViewById(R.id.bar_price_count_n);
        assertTrue(TestServer.await(() -> total.getText().toString().equals("合计：￥208.0")));
        assertNotNull(server.find("/app/order.php", "action=shippingFeeV3", "token=tok-7"));

        // Submitting must start OrderConfirmActivity with seller uid 9 from the cart row as the
        // "id" extra.
        cart.findViewById(R.id.bar_submit_n).performClick();
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(9, confirm.getIntExtra("id", 0));
    }

    @Test
    public void editModeDeletesTheCheckedCartItems() {
        // Only getCart and delCart are answered here.
        server.reply("/app/shopcart.php?getCart", CART)
                .reply("/app/shopcart.php?delCart", "{\"status\":\"success\"}");
        CartActivity cart = openCart();
        TextView checkAll = cart.findViewById(R.id.bar_checkTxt_n);
        assertTrue(TestServer.await(() -> checkAll.getText().toString().equals(cart.getString(R.string.checkall))));

        // The await with an always-true condition is used only for the wait it does before the
        // visibility check.
        cart.findViewById(R.id.title_edit).performClick();
        TestServer.await(() -> true);
        assertFalse("edit mode hides the checkout bar", cart.findViewById(R.id.bar_submit_n).isShown());
        // In edit mode the bar uses the ids without the _n suffix, and the button label carries
        // the number of checked items, 1 here.
        cart.findViewById(R.id.bar_checkall).performClick();
        TextView delete = cart.findViewById(R.id.bar_submit);
        assertTrue(TestServer.await(() -> "删除(1)".equals(delete.getText().toString())));
        delete.performClick();
        // Wait until a delCart request exists, then check it names cid 11 and the token.
        assertTrue(TestServer.await(() -> server.find("action=delCart") != null));
        assertNotNull(server.find("/app/shopcart.php", "action=delCart", "token=tok-7", "cid=11"));
    }

    @Test
    public void aPlusTheServerRejectsPutsTheCountBack() {
        // The addCart reply is a failure with a message, so the row's count has to return to the
        // cart's 2.
        server.reply("/app/shopcart.php?getCart", CART)
                .reply("/app/shopcart.php?addCart", "{\"status\":\"fail\",\"msg\":\"库存不足\"}");
        CartActivity cart = openCart();
        XListView list = cart.findViewById(R.id.list);
        TextView checkAll = cart.findViewById(R.id.bar_checkTxt_n);
        assertTrue(TestServer.await(() -> checkAll.getText().toString().equals(cart.getString(R.string.checkall))));
        // Index of the only cart row, which comes after the header views.
        int row = list.getHeaderViewsCount();

        // getView builds a row view for that position; its plus sends addCart with num=1 for cid
        // 11.
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_add).performClick();
        assertTrue(TestServer.await(() -> server.find("action=addCart") != null));
        assertNotNull(server.find("/app/shopcart.php", "action=addCart", "cid=11", "num=1", "token=tok-7"));
        // After the refusal both the item's buy_num and a freshly built row view show 2 again.
        assertTrue(TestServer.await(() -> ((CartItem) list.getAdapter().getItem(row)).getBuy_num() == 2));
        assertEquals("2", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.btn_txt)).getText().toString());
    }

    @Test
    public void withoutAnAddressTheOrderIsNotSubmitted() {
        // No addOrderV3 reply is queued, and the test checks that the request is never sent.
        server.reply("/app/address.php?getlist", "{\"status\":\"success\",\"list\":[]}")
                .reply("/app/order.php?shippingFeeV3", "{\"status\":\"success\",\"shipping_fee\":8,\"payMoney\":208}");
        OrderConfirmActivity confirm = openConfirm();
        assertTrue(TestServer.await(() -> server.find("action=getlist") != null));
        TestServer.await(() -> true);
        // With an empty address list the empty-address view is visible.
        assertEquals(android.view.View.VISIBLE, confirm.findViewById(R.id.empty_address).getVisibility());
        // Save then shows a dialog asking about the missing address instead of sending the order,
        // and the screen stays open.
        confirm.findViewById(R.id.save).performClick();
        TestServer.await(() -> true);
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("还没有收获地址?", ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
        assertEquals(null, server.find("action=addOrderV3"));
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void rulesMustBeAgreedBeforeTheOrderIsSubmitted() {
        // The fee reply carries treatiesData with rule id 5. The first save only shows the rules
        // dialog with that rule's title; addOrderV3 is sent with treatiesIds=5 only after the
        // dialog's button has been clicked and save is clicked again.
        server.reply("/app/address.php?getlist", ADDRESSES)
                .reply("/app/order.php?shippingFeeV3", "{\"status\":\"success\",\"shipping_fee\":8,\"payMoney\":208,"
                        + "\"treatiesData\":{\"treatiesIds\":\"5\",\"list\":[{\"id\":5,\"title\":\"买家须知\",\"content\":\"rules\"}]}}")
                .reply("/app/order.php?addOrderV3", "{\"status\":\"success\",\"list\":[{\"id\":55,\"order_status\":0}]}");
        OrderConfirmActivity confirm = openConfirm();
        TextView name = confirm.findViewById(R.id.name);
        assertTrue(TestServer.await(() -> "Li Lei".equals(name.getText().toString())));
        TextView due = confirm.findViewById(R.id.bar_txt_hint);
        assertTrue(TestServer.await(() -> due.getText().toString().equals("实付款：￥208.0")));

        confirm.findViewById(R.id.save).performClick();
        android.app.Dialog rules = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof cn.landania.app.widget.dialog.AuctionRulesDialog && rules.isShowing());
        assertEquals("买家须知", ((TextView) rules.findViewById(R.id.title)).getText().toString());
        assertEquals(null, server.find("action=addOrderV3"));

        rules.findViewById(R.id.but).performClick();
        confirm.findViewById(R.id.save).performClick();
        assertTrue(TestServer.await(() -> server.find("action=addOrderV3") != null));
        assertNotNull(server.find("action=addOrderV3", "treatiesIds=5"));
    }

    @Test
    public void orderConfirmLoadsAddressAndFeeThenSubmitOpensPay() {
        // The order reply returns order id 55, which the payment screen must receive.
        server.reply("/app/address.php?getlist", ADDRESSES)
                .reply("/app/order.php?shippingFeeV3", "{\"status\":\"success\",\"shipping_fee\":8,\"payMoney\":208}")
                .reply("/app/order.php?addOrderV3", "{\"status\":\"success\",\"list\":[{\"id\":55,\"order_status\":0,\"order_amount\":208}]}");
        OrderConfirmActivity confirm = openConfirm();

        TextView name = confirm.findViewById(R.id.name);
        assertTrue(TestServer.await(() -> "Li Lei".equals(name.getText().toString())));
        // The location line is province, city and street joined with no separator.
        assertEquals("上海上海市南京路1号", ((TextView) confirm.findViewById(R.id.location)).getText().toString());
        TextView due = confirm.findViewById(R.id.bar_txt_hint);
        assertTrue(TestServer.await(() -> due.getText().toString().equals("实付款：￥208.0")));
        // The goods go in the fee request as JSON text, so "goods_id":11 ties the quote to the
        // item's cid.
        assertNotNull(server.find("/app/order.php", "action=shippingFeeV3", "\"goods_id\":11"));

        ((android.widget.EditText) confirm.findViewById(R.id.message)).setText("gift box");
        // The typed message must reach the order request as postscript, next to the address's
        // consignee and tel.
        confirm.findViewById(R.id.save).performClick();
        // The screen finishes once the order reply arrives.
        assertTrue(TestServer.await(() -> confirm.isFinishing()));
        assertNotNull(server.find("/app/order.php", "action=addOrderV3", "consignee=Li Lei", "tel=13800000000", "postscript=gift box", "token=tok-7"));
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the orders from the reply as an ArrayList of Order under
        // "order", and the first one has id 55.
        assertEquals(55, ((ArrayList<Order>) pay.getSerializableExtra("order")).get(0).getId());
    }

    @Test
    public void theOrderCarriesTheCheckedCouponsDiscountKey() {
        // Two coupons, and only the second has checked 1. The order must carry couponGotId 22
        // together with its key k22, and not those of coupon 21.
        server.reply("/app/address.php?getlist", ADDRESSES)
                .reply("/app/order.php?shippingFeeV3", "{\"status\":\"success\",\"shipping_fee\":8,\"payMoney\":188,\"discountList\":["
                        + "{\"couponGotId\":21,\"discountKey\":\"k21\",\"title\":\"减10\",\"dType\":\"满减\",\"checked\":0},"
                        + "{\"couponGotId\":22,\"discountKey\":\"k22\",\"title\":\"减20\",\"dType\":\"满减\",\"checked\":1}]}")
                .reply("/app/order.php?addOrderV3", "{\"status\":\"success\",\"list\":[{\"id\":55,\"order_status\":0}]}");
        OrderConfirmActivity confirm = openConfirm();
        TextView name = confirm.findViewById(R.id.name);
        TextView due = confirm.findViewById(R.id.bar_txt_hint);
        assertTrue(TestServer.await(() -> "Li Lei".equals(name.getText().toString()) && due.getText().toString().equals("实付款：￥188.0")));

        confirm.findViewById(R.id.save).performClick();
        assertTrue(TestServer.await(() -> server.find("action=addOrderV3") != null));
        assertNotNull("the key of the checked coupon goes with its id", server.find("action=addOrderV3", "couponGotId=22", "discountKey=k22"));
    }

    @Test
    public void aPlusTheServerRejectsOnConfirmationPutsTheCountBack() {
        server.reply("/app/address.php?getlist", ADDRESSES)
                .reply("/app/order.php?shippingFeeV3", "{\"status\":\"success\",\"shipping_fee\":8,\"payMoney\":208}")
                .reply("/app/shopcart.php?addCart", "{\"status\":\"fail\",\"msg\":\"库存不足\"}");
        // goodsNum 5 puts five of the goods in stock, more than the 2 bought.
        OrderConfirmActivity confirm = openConfirm(5);
        TextView due = confirm.findViewById(R.id.bar_txt_hint);
        assertTrue(TestServer.await(() -> due.getText().toString().equals("实付款：￥208.0")));
        androidx.recyclerview.widget.RecyclerView list = confirm.findViewById(R.id.cartItemList);

        // Clicking plus on the first row must send addCart with cid 11 and num=1. After the
        // refusal the row shows 2 again, and a fee quote sent afterwards asks for goods_number 2.
        TradeHomeTest.row(list, 0).findViewById(R.id.btn_add).performClick();
        assertTrue(TestServer.await(() -> server.find("action=addCart", "cid=11", "num=1") != null));
        assertTrue("the count shows 2 again", TestServer.await(() -> "2".contentEquals(firstCount(list))));
        assertTrue("a new quote asks for the count the cart kept", TestServer.await(() -> quoteAfterAddCart().contains("\"goods_number\":2")));
    }

    @Test
    public void aBuyerCannotCheckOutTheirOwnGoods() {
        // The buyer logs in as uid 9, the same id passed below as the seller, so Navigator must
        // start no screen at all.
        TestServer.login(9, "tok-9");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openOrderConfirm(from, new ArrayList<>(), 9, "cellar", "");
        assertEquals(null, shadowOf(from).getNextStartedActivity());
    }

    /** Opens order confirmation the way the cart's checkout does. */
    private OrderConfirmActivity openConfirm() {
        // goodsNum 0 leaves the goods out of stock.
        return openConfirm(0);
    }

    /** The same, with goodsNum of the goods in stock. */
    private OrderConfirmActivity openConfirm(int goodsNum) {
        // The item matches the cart reply: cid 11, 2 bought at 100. It is opened for seller 9,
        // "cellar", with an empty last argument.
        CartItem item = new CartItem();
        item.setCid(11);
        item.setBuy_num(2);
        item.setGoods_num(goodsNum);
        item.setPrice(100);
        item.setTitle("Lafite 2010");
        ArrayList<CartItem> items = new ArrayList<>();
        items.add(item);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openOrderConfirm(from, items, 9, "cellar", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
    }

    /** The count the first row shows once the list is laid out again. */
    private static CharSequence firstCount(androidx.recyclerview.widget.RecyclerView list) {
        // Measuring and laying out at a fixed 1080×1920 makes the RecyclerView bind its rows;
        // findViewHolderForAdapterPosition gives null for a position that has no bound holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_txt)).getText();
    }

    /** The fee quotes the screen asked for after its add-to-cart request. */
    private String quoteAfterAddCart() {
        // Walks the requests in order. Once an addCart has been seen, added stays true through |=
        // and every later shippingFeeV3 request is collected. Quotes sent before the add are
        // skipped, and with none after it the result is empty, so a contains check on it fails.
        StringBuilder quotes = new StringBuilder();
        boolean added = false;
        for (String request : server.requests) {
            added |= request.contains("action=addCart");
            if (added && request.contains("action=shippingFeeV3")) {
                quotes.append(request).append('\n');
            }
        }
        return quotes.toString();
    }
}
