/*
 * Drives a seller's actions on a shop order through real activities under Robolectric, with
 * TestServer answering the app's HTTP calls and recording each request. Every test logs in as uid
 * 9, which matches seller_uid in ORDER, so the detail screen offers seller actions. ORDER is
 * formatted with an order_status, which decides what the detail's confirm button offers. Tests
 * open the detail through Navigator and follow the intent each click tries to start into the
 * edit-price or shipping screen. They then fill the form and check one of two outcomes: the screen
 * finished and a request with the expected parameters was recorded, or bad input kept the screen
 * open and sent nothing.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.model.Express;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.Navigator;

/** The seller's actions on a shop order, reached from the order detail: change the price, ship. */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderActionsTest {
    /**
     * Reply for getorder. The %d slot takes order_status: String.format(ORDER, 0) gives the order
     * the tests treat as unpaid, and String.format(ORDER, 5) the paid one. goods_amount 200 is
     * what the edit screen later shows as the old price.
     */
    private static final String ORDER = "{\"status\":\"success\",\"data\":{\"id\":55,\"uid\":7,\"seller_uid\":9,\"sn\":\"SN0055\","
            + "\"order_status\":%d,\"goods_amount\":200,\"shipping_fee\":8,\"order_amount\":208,\"pay_money\":208,\"buyerFee\":\"0\","
            + "\"consignee\":\"Li Lei\",\"tel\":\"13800000000\",\"province\":\"上海\",\"city\":\"上海市\",\"address\":\"南京路1号\","
            + "\"buyer\":{\"uid\":7,\"nickname\":\"buyer\"},\"goodsList\":[{\"goods_id\":11,\"goods_name\":\"Lafite 2010\",\"goods_number\":1}]}}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test keeps replies and recorded requests from one test out of
        // the next; tearDown closes it.
        server = new TestServer();
        // Logging in as uid 9 matches seller_uid in ORDER and supplies the token that the requests
        // below must carry as token=tok-9.
        TestServer.login(9, "tok-9");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void sellerChangesThePriceOfAnUnpaidOrder() {
        server.reply("/app/order.php?getorder", String.format(ORDER, 0))
                .reply("/app/order.php?editorder", "{\"status\":\"success\"}");
        OrderDetailActivity detail = openDetail();
        TextView change = detail.findViewById(R.id.confirm);
        // The label is set only once the getorder reply has been handled, so the test waits for it
        // instead of reading it at once.
        assertTrue(TestServer.await(() -> "修改价格".equals(change.getText().toString())));
        change.performClick();
        // Robolectric records the intent the click tried to start but does not launch it, so the
        // test builds the next activity from that intent itself.
        Intent toEdit = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderEditPriceActivity.class.getName(), toEdit.getComponent().getClassName());

        OrderEditPriceActivity edit = Robolectric.buildActivity(OrderEditPriceActivity.class, toEdit).setup().get();
        // goods_amount 200 arrives as a number and is printed as a float, which gives "原价格为200.0".
        assertEquals("原价格为200.0", ((TextView) edit.findViewById(R.id.old_price)).getText().toString());
        ((EditText) edit.findViewById(R.id.price)).setText("180");
        ((EditText) edit.findViewById(R.id.shipping_fee)).setText("10");
        // right_txt is the title bar action that submits the new price.
        edit.findViewById(R.id.right_txt).performClick();
        assertTrue(TestServer.await(edit::isFinishing));
        // The typed "180" and "10" are sent as 180.0 and 10.0, so the form parses them as numbers
        // before posting; find needs every listed fragment in one recorded request.
        assertNotNull(server.find("action=editorder", "orderid=55", "goods_amount=180.0", "shipping_fee=10.0", "token=tok-9"));
    }

    @Test
    public void sellerShipsAPaidOrderWithAnExpressAndNumber() {
        server.reply("/app/order.php?getorder", String.format(ORDER, 5))
                .reply("/app/order.php?shippingorder", "{\"status\":\"success\"}");
        OrderSendActivity send = openSendFromDetail();
        TextView name = send.findViewById(R.id.name);
        // The consignee line is filled from the getorder reply, so it shows that the send screen
        // has loaded the order.
        assertTrue(TestServer.await(() -> "收货人: Li Lei".equals(name.getText().toString())));

        chooseExpress(send);
        // The express name appears only after chooseExpress has delivered its result to the send
        // screen.
        assertEquals("顺丰速运", ((TextView) send.findViewById(R.id.express_txt)).getText().toString());
        ((EditText) send.findViewById(R.id.express_sn)).setText("SF123456");
        send.findViewById(R.id.save).performClick();
        assertTrue(TestServer.await(send::isFinishing));
        // shipping_id 3 and the name come from the Express built in chooseExpress, so these
        // parameters show the chosen result was carried into the request.
        assertNotNull(server.find("action=shippingorder", "orderid=55", "shipping_id=3", "shipping_name=顺丰速运",
                "shipping_sn=SF123456", "token=tok-9"));
    }

    @Test
    public void shippingNeedsAnExpressNumber() {
        server.reply("/app/order.php?getorder", String.format(ORDER, 5));
        OrderSendActivity send = openSendFromDetail();
        TextView name = send.findViewById(R.id.name);
        assertTrue(TestServer.await(() -> "收货人: Li Lei".equals(name.getText().toString())));
        chooseExpress(send);
        send.findViewById(R.id.save).performClick();
        // Awaiting a condition that is already true gives any queued work a turn, so a request
        // sent by mistake would be recorded before the checks below.
        TestServer.await(() -> true);
        assertFalse(send.isFinishing());
        assertNull(server.find("action=shippingorder"));
    }

    @Test
    public void aZeroPriceIsRefused() {
        // An Order with only its id opens the edit screen directly, without the detail screen or a
        // getorder reply.
        Order order = new Order();
        order.setId(55);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openEditPrice(from, order);
        OrderEditPriceActivity edit = Robolectric.buildActivity(OrderEditPriceActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.price)).setText("0");
        // A price of "0" must neither finish the screen nor post editorder; no reply is registered
        // for editorder in this test.
        edit.findViewById(R.id.right_txt).performClick();
        TestServer.await(() -> true);
        assertFalse(edit.isFinishing());
        assertNull(server.find("action=editorder"));
    }

    /**
     * Builds a plain host activity and lets Navigator start the detail for order 55 from it. It
     * then builds OrderDetailActivity from the captured intent, so the detail gets the same extras
     * the app's navigation puts in.
     */
    private OrderDetailActivity openDetail() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openOrderDetail(from, 55);
        return Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The seller presses "立即发货" on a paid order's detail. */
    private OrderSendActivity openSendFromDetail() {
        OrderDetailActivity detail = openDetail();
        TextView ship = detail.findViewById(R.id.confirm);
        // Waits for the button to show "立即发货", which ORDER formatted with status 5 produces,
        // before clicking it.
        assertTrue(TestServer.await(() -> "立即发货".equals(ship.getText().toString())));
        ship.performClick();
        Intent toSend = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderSendActivity.class.getName(), toSend.getComponent().getClassName());
        return Robolectric.buildActivity(OrderSendActivity.class, toSend).setup().get();
    }

    /** The express list (ExpressListActivity) answers with the chosen company. */
    private static void chooseExpress(OrderSendActivity send) {
        // Clicking the express row starts ExpressListActivity for a result. That list is never
        // run: the test answers with RESULT_OK and an Express under the "express" extra, the key
        // the send screen reads as the assertions show.
        send.findViewById(R.id.express_layout).performClick();
        Intent list = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(ExpressListActivity.class.getName(), list.getComponent().getClassName());
        Express express = new Express();
        express.setId(3);
        express.setShipping_name("顺丰速运");
        shadowOf(send).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("express", express));
    }
}
