package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.XlistView.XListView;

/** The cart and checkout job: the cart loads, the checked items go to order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {
    private static final String CART = "{\"status\":\"success\",\"maxpage\":1,\"list\":["
            + "{\"id\":1,\"cid\":11,\"title\":\"Lafite 2010\",\"price\":100,\"buy_num\":2,\"goods_num\":5,"
            + "\"shipping_fee\":5,\"seller\":{\"uid\":9,\"nickname\":\"cellar\"}}]}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private CartActivity openCart() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openCart(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CartActivity.class, intent).setup().get();
    }

    @Test
    public void cartListsItemsAndCheckoutOpensOrderConfirm() {
        server.reply("/app/shopcart.php?getCart", CART)
                .reply("/app/order.php?shippingFeeV3", "{\"status\":\"success\",\"shipping_fee\":8,\"payMoney\":208}");
        CartActivity cart = openCart();
        XListView list = cart.findViewById(R.id.list);
        TextView checkAll = cart.findViewById(R.id.bar_checkTxt_n);
        assertTrue(TestServer.await(() -> checkAll.getText().toString().equals(cart.getString(R.string.checkall))));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("Lafite 2010", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.title)).getText().toString());
        assertNotNull(server.find("/app/shopcart.php", "action=getCart", "token=tok-7", "page=1"));

        cart.findViewById(R.id.bar_checkall_n).performClick();
        TextView total = cart.findViewById(R.id.bar_price_count_n);
        assertTrue(TestServer.await(() -> total.getText().toString().equals("合计：￥208.0")));
        assertNotNull(server.find("/app/order.php", "action=shippingFeeV3", "token=tok-7"));

        cart.findViewById(R.id.bar_submit_n).performClick();
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(9, confirm.getIntExtra("id", 0));
    }
}
