/*
 * Robolectric tests for the auction orders screen. A bare Activity opens it through
 * Navigator.openAuctionOrders, and the test builds AuctionOrderActivity from the recorded intent.
 * One canned paimaiList reply feeds both the lots still waiting for an order (listWait) and the
 * placed orders (list). The first test finds the all-orders child fragment to check an order row
 * and the request parameters. The second checks that empty lists show the empty text.
 */
package cn.landania.app.ui.branch.auction.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

/** Auction orders (won lots): the order screen as Mine opens it, loading paimaiList. */
@RunWith(RobolectricTestRunner.class)
public class AuctionOrderTest {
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

    @Test
    public void ordersScreenListsLotsWaitingForAnOrderAndTheOrders() {
        // One lot waits for an order and one order exists with sn P2026001 and an empty goodsList.
        server.reply("/app/order.php?paimaiList", "{\"status\":\"success\",\"maxpage\":1,\"serverTime\":1000,"
                + "\"listWait\":[{\"id\":501,\"title\":\"Lafite 1982\",\"buyerFee\":\"0\",\"contype\":7,\"price\":1300,\"overtime\":900,\"myBidPrice\":1300}],"
                + "\"list\":[{\"id\":31,\"sn\":\"P2026001\",\"order_status\":0,\"buyerFee\":\"0\",\"goodsList\":[]}]}");
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openAuctionOrders(mine, new int[]{0, 0});
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(AuctionOrderActivity.class.getName(), intent.getComponent().getClassName());

        AuctionOrderActivity orders = Robolectric.buildActivity(AuctionOrderActivity.class, intent).setup().get();

        View root = orders.getWindow().getDecorView();
        // has needs the row to be shown as well as present, so the lot must be visible rather than
        // only bound.
        assertTrue("the lot waiting for an order is shown", TestServer.await(() -> has(root, "Lafite 1982")));
        // The all-orders fragment is a child of AuctionOrderFragment, not of the activity; get()
        // throws if either is missing, which fails the test.
        AuctionOrderAllFragment all = (AuctionOrderAllFragment) orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuctionOrderFragment).findFirst().get()
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuctionOrderAllFragment).findFirst().get();
        // getView is called on the adapter directly below, so the row is built even if it lies off
        // screen.
        ListView list = all.getView().findViewById(R.id.list);
        // the row below the lot, as the list builds it when scrolled to
        View orderRow = list.getAdapter().getView(list.getCount() - 2, null, list);
        // The row prints the sn after the "订单号" prefix.
        assertEquals("订单号P2026001", ((TextView) orderRow.findViewById(R.id.sn)).getText().toString());
        // The first page of won lots is requested with contype=7.
        assertNotNull(server.find("action=paimaiList", "contype=7", "page=1"));
    }

    @Test
    public void noWonLotsAndNoOrdersShowsTheEmptyText() {
        // Both listWait and list are empty, the case that must fall back to the empty text.
        server.reply("/app/order.php?paimaiList", "{\"status\":\"success\",\"maxpage\":1,\"listWait\":[],\"list\":[]}");
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openAuctionOrders(mine, new int[]{0, 0});
        AuctionOrderActivity orders = Robolectric.buildActivity(AuctionOrderActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();

        String empty = orders.getString(R.string.order_empty_buy);
        assertTrue(TestServer.await(() -> has(orders.getWindow().getDecorView(), empty)));
    }

    /**
     * Same depth-first exact match as a text search, but a view only counts if isShown is true, so
     * a hidden empty view or off-screen text does not pass.
     */
    static boolean has(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (has(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
