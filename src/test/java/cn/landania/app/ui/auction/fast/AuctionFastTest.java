/*
 * Robolectric test that opens MainActivity, switches to the third tab and walks the fragment tree
 * down to the fast auction list. From there it opens a lot's detail screen and places a bid.
 * TestServer serves canned replies for the home list, the lot detail and the bid, and records
 * every request so parameters can be checked. The user is logged in before each test, so requests
 * carry the token tok-7. The detail activity is kept as a controller and destroyed at the end,
 * because its periodic refresh would otherwise keep running.
 */
package cn.landania.app.ui.auction.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.AuctionDetailActivity;
import cn.landania.app.ui.MainActivity;

/** Fast auction (tab 2): the fast lots list, and bidding on a fast lot opened from it. */
@RunWith(RobolectricTestRunner.class)
public class AuctionFastTest {
    /**
     * Recreated for every test, so replies and recorded requests stay separate.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Logging in before each test means the bid request carries tok-7.
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void fastTabListsFastLotsAndABidOnOneIsSent() {
        // The fast list reply holds a single lot, id 701, inside kuaiPai.
        server.reply("/app/auction.php?shouyeV2", "{\"status\":\"success\",\"serverTime\":1000,\"kuaiPai\":{\"maxpage\":1,\"list\":["
                + "{\"id\":701,\"title\":\"Macallan 18\",\"price\":300,\"base_price\":200,\"contype\":17,\"status\":7,\"overtime\":5000,\"userData\":{\"id\":3}}]}}");
        // Detail reply for lot 701: price 300 with markup 20.
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"serverTime\":1000,\"data\":{\"id\":701,\"title\":\"Macallan 18\","
                + "\"buyerFee\":\"0\",\"aType\":\"威士忌\",\"contype\":17,\"status\":7,\"price\":300,\"base_price\":200,\"markup\":20,\"starttime\":100,\"overtime\":5000,"
                + "\"myCashDeposit\":1,\"userData\":{\"id\":3,\"nickname\":\"cellar\"}}}");
        server.reply("/app/auction.php?bidding", "{\"status\":\"success\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(2)).performClick();

        // Each findFirst().get() throws if that fragment level is missing, which fails the test at
        // the level that is absent.
        AuctionFastListFragment fast = (AuctionFastListFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof cn.landania.app.ui.branch.fragment.auction.AuctionHomeFragment).findFirst().get()
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof cn.landania.app.ui.branch.fragment.auction.AuctionTabFragment).findFirst().get()
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuctionFastListFragment).findFirst().get();
        ListView list = fast.getView().findViewById(R.id.list);
        // The wait lasts until the adapter exists and holds more than four entries, so the count
        // includes entries besides the single lot.
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4));
        assertNotNull(server.find("action=shouyeV2", "kuaiPaiSort=", "page=1"));
        // the lot row, as the list builds it below its two headers
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
        assertEquals("Macallan 18", ((TextView) row.findViewById(R.id.title)).getText().toString());

        row.findViewById(R.id.wrap).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AuctionDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so the activity can be destroyed explicitly at the end.
        org.robolectric.android.controller.ActivityController<AuctionDetailActivity> opened = Robolectric.buildActivity(AuctionDetailActivity.class, intent).setup();
        AuctionDetailActivity detail = opened.get();
        // The detail request must carry the lot's id 701 and contype 17, both taken from the
        // clicked row.
        assertTrue(TestServer.await(() -> server.find("action=conview", "cid=701", "contype=17") != null));
        assertTrue(TestServer.await(() -> "Macallan 18".contentEquals(((TextView) detail.findViewById(R.id.title)).getText())));

        ((EditText) detail.findViewById(R.id.input_add_price)).setText("320");
        detail.findViewById(R.id.input_add_price_submit).performClick();

        assertTrue(TestServer.await(() -> server.find("action=bidding") != null));
        // The price is sent as "320.0", so the typed amount reaches the request as a decimal
        // number.
        assertNotNull(server.find("action=bidding", "cid=701", "contype=17", "price=320.0", "token=tok-7"));
        // Its 5 s refresh runs until onDestroy.
        opened.pause().stop().destroy();
    }
}
