/*
 * Robolectric tests for the won-lot cart, driven by canned server replies. The first test clicks
 * the third tab of MainActivity until its order bar shows, then follows the bar into
 * CarShoppingActivity. It checks that the cart's total covers only the ticked lots and that
 * submitting starts OrderConfirmActivity. The second test checks which seller the confirm intent
 * names. The third checks that a failed list load puts the server's msg in a dialog. Each test
 * gets a new TestServer, logged in as user 7 with token tok-7, and closes it afterwards.
 */
package cn.landania.app.ui.branch.auction.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.MainActivity;
import cn.landania.app.ui.OrderConfirmActivity;

/** Won lots to pay: the fast tab's order bar opens CarShoppingActivity, which sums the ticked lots and orders them. */
@RunWith(RobolectricTestRunner.class)
public class CarShoppingTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so a reply or recorded request from one test never reaches the
        // next.
        server = new TestServer();
        // Later assertions expect token=tok-7 in the requests, so this login must happen before
        // any screen is built.
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void orderBarOpensTheWonLotsWhoseTickedTotalIsOrdered() {
        server.reply("/app/auction.php?waitOrderInfo", "{\"status\":\"success\",\"data\":{\"num\":2,\"numMsg\":\"2\",\"submitMsg\":\"去下单\",\"listTitle\":\"待下单的中拍\"}}");
        // Both lots come from seller uid 3 and are expected to start ticked: 100 + 250 gives the
        // 350.0元 awaited below.
        server.reply("/app/conlist.php?partakeAuctionList", "{\"status\":\"success\",\"list\":["
                + "{\"id\":801,\"title\":\"Lot A\",\"price\":100,\"contype\":17,\"userData\":{\"uid\":3,\"nickname\":\"cellar\"}},"
                + "{\"id\":802,\"title\":\"Lot B\",\"price\":250,\"contype\":17,\"userData\":{\"uid\":3,\"nickname\":\"cellar\"}}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(2)).performClick();
        View bar = main.findViewById(R.id.place_order_but_speed);
        assertTrue("the order bar shows for won lots", TestServer.await(() -> bar.getVisibility() == View.VISIBLE));

        bar.performClick();
        // Robolectric records the intent instead of starting the activity, so the cart is built by
        // hand from that intent to keep its extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CarShoppingActivity.class.getName(), intent.getComponent().getClassName());
        CarShoppingActivity cart = Robolectric.buildActivity(CarShoppingActivity.class, intent).setup().get();

        TextView total = cart.findViewById(R.id.bar_price_count_n);
        // contentEquals compares the CharSequence directly; the total is printed as a double with
        // the 元 suffix, so 350 appears as "350.0元".
        assertTrue(TestServer.await(() -> "350.0元".contentEquals(total.getText())));
        assertEquals("待下单的中拍", ((TextView) cart.findViewById(R.id.title_title)).getText().toString());
        // find returns null unless one recorded request contains every fragment, so this checks
        // the list was asked for with time_status=waitOrder.
        assertNotNull(server.find("action=partakeAuctionList", "time_status=waitOrder", "token=tok-7"));

        RecyclerView rows = cart.findViewById(R.id.mRecyclerView);
        // Rows bind after the asynchronous load, so the click must wait until at least one row
        // exists.
        assertTrue(TestServer.await(() -> rows.getChildCount() > 0));
        // Row 0 is Lot A at 100; unticking it leaves 250 from Lot B.
        rows.getChildAt(0).findViewById(R.id.check).performClick();
        // There is no await here, so the total must update on the click itself, before any further
        // loop work.
        assertEquals("an unticked lot leaves the total", "250.0元", total.getText().toString());

        cart.findViewById(R.id.bar_submit).performClick();
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
    }

    @Test
    public void theOrderGoesToTheSellerOfTheTickedLot() {
        // Unlike the first test, the two lots have different sellers: uid 3 and uid 9.
        server.reply("/app/conlist.php?partakeAuctionList", "{\"status\":\"success\",\"list\":["
                + "{\"id\":801,\"title\":\"Lot A\",\"price\":100,\"contype\":17,\"userData\":{\"uid\":3,\"nickname\":\"cellar\"}},"
                + "{\"id\":802,\"title\":\"Lot B\",\"price\":250,\"contype\":17,\"userData\":{\"uid\":9,\"nickname\":\"vault\"}}]}");
        CarShoppingActivity cart = Robolectric.buildActivity(CarShoppingActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.mRecyclerView);
        // Waiting for more than one row makes sure Lot B is bound before Lot A is unticked.
        assertTrue(TestServer.await(() -> rows.getChildCount() > 1));
        // Only Lot B stays ticked, so the order must go to its seller, uid 9 "vault".
        rows.getChildAt(0).findViewById(R.id.check).performClick();

        cart.findViewById(R.id.bar_submit).performClick();
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        // The default 0 makes a missing id extra fail rather than pass.
        assertEquals(9, confirm.getIntExtra("id", 0));
        assertEquals("vault", confirm.getStringExtra("nickname"));
    }

    @Test
    public void aRefusedLoadShowsTheServersMessage() {
        // A status of "fail" carries the message the dialog must show.
        server.reply("/app/conlist.php?partakeAuctionList", "{\"status\":\"fail\",\"msg\":\"请重新登录\"}");
        CarShoppingActivity cart = Robolectric.buildActivity(CarShoppingActivity.class).setup().get();

        assertTrue(TestServer.await(() -> dialogSays("请重新登录")));
    }

    /**
     * Checks every dialog Robolectric recorded as shown, skipping any without a window, and
     * returns true on the first one whose view tree holds the text.
     */
    private static boolean dialogSays(String text) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && says(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given text. A
     * partial match does not count.
     */
    private static boolean says(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (says(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
