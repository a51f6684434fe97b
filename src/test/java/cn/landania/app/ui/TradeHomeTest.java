/*
 * Covers the mall home fragment and the goods detail screen against a local TestServer. The
 * fragment is hosted in a bare FragmentActivity and loads flashbuy shouye; its first goods card
 * sits at position 1 and opens TradeDetailActivity with the goods id. The detail loads conview and
 * switches the favourite label through addfav and delfav. Other tests check that a logged-out
 * favourite only asks to log in, that contacting the seller before the goods load starts nothing,
 * and that goods whose sale has not started hide the cart button. The GOODS record and the helpers
 * row and shows are package-visible.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.R;
import cn.landania.app.TestServer;

/** Browse the mall: tab 0 loads the goods, a goods card opens its detail, the detail adds and removes a favourite. */
@RunWith(RobolectricTestRunner.class)
public class TradeHomeTest {
    private TestServer server;

    /**
     * One goods record used both as a list item and as detail data. Its id 11 is what the id extra
     * and cid=11 are checked against, and a test derives a variant with a start time by replacing
     * text.
     */
    static final String GOODS = "{\"id\":11,\"title\":\"Chateau Test 2015\",\"price\":\"199.00\",\"market_price\":299,"
            + "\"goods_num\":5,\"userData\":{\"id\":3,\"nickname\":\"shop\"}}";

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void mallTabShowsGoodsAndACardOpensItsDetail() {
        // Only this test logs in; the other tests run logged out.
        TestServer.login(7, "tok-7");
        server.reply("/app/flashbuy.php?shouye", "{\"status\":\"success\",\"maxpage\":1,\"list\":[" + GOODS + "]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow, so the fragment's views exist before the test looks them up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TradeHomeFragment.newInstance()).commitNow();

        // At least two items, because the goods card follows one leading row and is read at
        // position 1.
        assertTrue(TestServer.await(() -> count(host.findViewById(R.id.mRecyclerView)) >= 2));
        RecyclerView list = host.findViewById(R.id.mRecyclerView);
        assertNotNull(server.find("/app/flashbuy.php", "action=shouye", "token=tok-7", "page=1"));
        View card = row(list, 1);
        assertEquals("Chateau Test 2015", ((TextView) card.findViewById(R.id.title2)).getText().toString());

        card.findViewById(R.id.wrap2).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(TradeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11, detail.getIntExtra("id", 0));

        // Both replies are set before the detail is built, since the detail requests conview while
        // it is set up.
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"serverTime\":1700000000,\"data\":" + GOODS + "}");
        server.reply("/app/content.php?addfav", "{\"status\":\"success\"}");
        TradeDetailActivity page = Robolectric.buildActivity(TradeDetailActivity.class, detail).setup().get();
        // The test waits for price_average to appear and takes that as the sign the detail layout
        // has been filled.
        assertTrue(TestServer.await(() -> page.findViewById(R.id.price_average) != null));
        assertNotNull(server.find("/app/content.php", "action=conview", "cid=11", "token=tok-7"));
        assertEquals("Chateau Test 2015", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertTrue("the goods' title is on the first screen", TestServer.await(() -> page.findViewById(R.id.title).isShown()));

        TextView fav = page.findViewById(R.id.collection_but);
        assertEquals("收藏", fav.getText().toString());
        fav.performClick();
        // The label changes only after the addfav reply comes back as success.
        assertTrue(TestServer.await(() -> "已收藏".contentEquals(fav.getText())));
        assertNotNull(server.find("/app/content.php", "action=addfav", "cid=11", "token=tok-7"));

        // The delfav reply must be in place before the second press, which removes the favourite
        // and restores the label.
        server.reply("/app/content.php?delfav", "{\"status\":\"success\"}");
        fav.performClick();
        assertTrue(TestServer.await(() -> "收藏".contentEquals(fav.getText())));
        assertNotNull(server.find("/app/content.php", "action=delfav", "cid=11", "token=tok-7"));
    }

    @Test
    public void aLoggedOutFavouriteAsksToLogInAndSendsNothing() {
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"serverTime\":1700000000,\"data\":" + GOODS + "}");
        Intent detail = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TradeDetailActivity.class).putExtra("id", 11);
        TradeDetailActivity page = Robolectric.buildActivity(TradeDetailActivity.class, detail).setup().get();
        assertTrue(TestServer.await(() -> page.findViewById(R.id.price_average) != null));

        page.findViewById(R.id.collection_but).performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        assertTrue(shows(ask.getWindow().getDecorView(), page.getString(R.string.login_confirm_txt)));
        // The condition becomes true only after a second has passed, and its result is ignored.
        // This gives any request started by the press time to be recorded before the check below.
        long later = System.currentTimeMillis() + 1000;
        TestServer.await(() -> System.currentTimeMillis() > later);
        assertEquals(null, server.find("action=addfav"));
        assertEquals("收藏", ((TextView) page.findViewById(R.id.collection_but)).getText().toString());
    }

    @Test
    public void contactingTheSellerBeforeTheGoodsHaveLoadedDoesNothing() {
        Intent detail = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TradeDetailActivity.class).putExtra("id", 11);
        TradeDetailActivity page = Robolectric.buildActivity(TradeDetailActivity.class, detail).setup().get();
        // No conview reply is set. The test waits only until the request has been sent, so the
        // page is still without goods when the button is pressed.
        assertTrue(TestServer.await(() -> server.find("action=conview") != null));

        page.findViewById(R.id.customer_service_but).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void goodsWhoseSaleHasNotStartedOfferNoCartButton() {
        // starttime is serverTime + 86400 (1700000000 + 86400 = 1700086400), so by the server's
        // clock the sale is a day away and the buy button shows a start label in place of a buy
        // action.
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"serverTime\":1700000000,\"data\":"
                + GOODS.replace("\"goods_num\":5", "\"goods_num\":5,\"starttime\":1700086400") + "}");
        Intent detail = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TradeDetailActivity.class).putExtra("id", 11);
        TradeDetailActivity page = Robolectric.buildActivity(TradeDetailActivity.class, detail).setup().get();
        TextView buy = page.findViewById(R.id.btn_submit);
        assertTrue(TestServer.await(() -> buy.getText().toString().endsWith("开始")));

        assertEquals(View.GONE, page.findViewById(R.id.btn_add_cart).getVisibility());
    }

    /**
     * Like a text search, but compares with contentEquals on the CharSequence, so a styled text
     * still matches on its characters.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns 0 while the list or its adapter does not exist yet, so it can be polled before the
     * fragment has inflated its views.
     */
    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at pos as the list shows it once scrolled there (laid out at phone size if the bare layout left it no room). */
    static View row(RecyclerView list, int pos) {
        // When the list has zero height it would never lay out a row. It is measured and laid out
        // at 1080 by 1920 right here, so the holder exists without waiting; otherwise the normal
        // layout pass is awaited.
        list.scrollToPosition(pos);
        if (list.getHeight() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(pos).itemView;
        }
        TestServer.await(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }
}
