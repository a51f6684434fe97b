/*
 * Robolectric tests for a seller's consigned auction lots. The main flow opens the list through
 * Navigator, then clicks the lot into AuctionProgressActivity and presses the ship button built
 * from the lot's nextDo entry. It then picks a courier in ExpressListActivity and confirms on
 * SendOutActivity, and checks that the sendShipping request carries the lot, courier and tracking
 * number. Other tests cover a lot with an empty nextDo, the quick-lot and settlement tabs, and the
 * e-contract authorisation dialog that SendOutActivity shows. Every screen is built by hand from
 * the intent that the previous screen recorded. The texts, findList and clickInRow helpers locate
 * content by its visible text.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.branch.auction.info.progress.AuctionProgressActivity;
import cn.landania.app.ui.branch.auction.sendout.SendOutActivity;
import cn.landania.app.ui.branch.merchants.logistics.express.ExpressListActivity;
import cn.landania.app.ui.utils.Navigator;

/** My consigned lots: the list, a lot's progress, and shipping the lot to the auction house. */
@RunWith(RobolectricTestRunner.class)
public class AuctionGoodListActivityTest {
    /**
     * One nextDo entry with action sendShipping. It goes into both the list and the view replies,
     * so the progress screen draws a "寄出拍品" button for it.
     */
    private static final String SHIP = "{\"action\":\"sendShipping\",\"title\":\"寄出拍品\",\"bgColor\":\"ff0000\",\"color\":\"ffffff\"}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        // Running queued main-thread work before closing the server lets any callbacks still in
        // flight finish while replies are still served.
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }

    @Test
    public void aConsignedLotIsOpenedAndShippedWithTheChosenCourier() {
        // reply returns the server, so the canned answers for every endpoint in the flow are
        // registered in one chain before any screen loads.
        server.reply("/app/auctMy.php?auctList", "{\"status\":\"success\",\"maxpage\":1,\"list\":[{\"id\":42,"
                        + "\"title\":\"麦卡伦18\",\"reserve_price\":\"800\",\"audit_msg\":\"待寄出\",\"nextDo\":[" + SHIP + "]}]}")
                .reply("/app/auctMy.php?auctView", "{\"status\":\"success\",\"data\":{\"id\":42,\"title\":\"麦卡伦18\","
                        + "\"reserve_price\":\"800\",\"status\":2,\"logList\":[{\"id\":1,\"status\":1,\"logNote\":\"审核通过\"}],"
                        + "\"nextDo\":[" + SHIP + "]}}")
                .reply("/app/shipping.php?getlist", "{\"status\":\"success\",\"list\":[{\"id\":3,\"shipping_name\":\"顺丰速运\"}]}")
                .reply("/app/auctMy.php?sendShipping", "{\"status\":\"success\",\"msg\":\"ok\"}");

        // A bare Activity stands in for the launching screen, so the intent that
        // Navigator.openActivity builds can be captured and reused.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openActivity(mine, AuctionGoodListActivity.class);
        AuctionGoodListActivity list = Robolectric.buildActivity(AuctionGoodListActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();

        assertTrue(TestServer.await(() -> texts(list.getWindow().getDecorView()).contains("麦卡伦18")));
        // The first tab's list is requested with sType=online; the token is matched as a bare
        // fragment.
        assertNotNull(server.find("action=auctList", "sType=online", "tok-7"));

        clickInRow(list, "麦卡伦18", R.id.wrap);
        Intent toProgress = shadowOf(list).getNextStartedActivity();
        assertEquals(AuctionProgressActivity.class.getName(), toProgress.getComponent().getClassName());

        AuctionProgressActivity progress = Robolectric.buildActivity(AuctionProgressActivity.class, toProgress).setup().get();
        assertTrue(TestServer.await(() -> texts(progress.getWindow().getDecorView()).contains("寄出拍品")));
        // The progress screen must ask for the lot it was opened for, so cid=42 ties the row click
        // to the request.
        assertNotNull(server.find("action=auctView", "cid=42"));
        RecyclerView buttons = progress.findViewById(R.id.but_recycler_view);
        // The first child of the button list is the button made from SHIP, the only nextDo entry.
        buttons.getChildAt(0).findViewById(R.id.but).performClick();
        Intent toSendOut = shadowOf(progress).getNextStartedActivity();
        assertEquals(SendOutActivity.class.getName(), toSendOut.getComponent().getClassName());

        SendOutActivity sendOut = Robolectric.buildActivity(SendOutActivity.class, toSendOut).setup().get();
        assertTrue(TestServer.await(() -> "麦卡伦18".equals(((TextView) sendOut.findViewById(R.id.title)).getText().toString())));
        sendOut.findViewById(R.id.company_but).performClick();
        // The click's work is posted, so the looper is idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toExpress = shadowOf(sendOut).getNextStartedActivity();
        assertEquals(ExpressListActivity.class.getName(), toExpress.getComponent().getClassName());
        ExpressListActivity express = Robolectric.buildActivity(ExpressListActivity.class, toExpress).setup().get();
        assertTrue(TestServer.await(() -> texts(express.getWindow().getDecorView()).contains("顺丰速运")));
        RecyclerView couriers = express.findViewById(R.id.mRecyclerView);
        // Picking the courier by clicking its name row is expected to close the express list.
        couriers.getChildAt(0).findViewById(R.id.hint_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(express.isFinishing());

        // The test never delivers a result to the form itself, yet the chosen courier must already
        // show there.
        assertEquals("顺丰速运", ((TextView) sendOut.findViewById(R.id.company_tv)).getText().toString());
        ((EditText) sendOut.findViewById(R.id.courier_number_tv)).setText("SF123");
        sendOut.findViewById(R.id.confirm_delivery_but).performClick();
        // Submission is asynchronous, so the test waits for the request to be recorded and only
        // then reads it.
        assertTrue(TestServer.await(() -> server.find("action=sendShipping") != null));
        String ship = server.find("action=sendShipping");
        // The request string is the assertion message, so a failure prints exactly what was sent.
        assertTrue(ship, ship.contains("cid=42") && ship.contains("shippingId=3") && ship.contains("shippingName=顺丰速运")
                && ship.contains("shippingSn=SF123"));
        // The form is expected to close itself once the server answers success.
        assertTrue(TestServer.await(sendOut::isFinishing));
    }

    @Test
    public void aLotWithNoNextStepShowsItsProgressWithoutAnError() {
        // nextDo is an empty array and fields such as reserve_price and status are absent, so the
        // screen must cope with a sparse lot.
        server.reply("/app/auctMy.php?auctView", "{\"status\":\"success\",\"data\":{\"id\":43,\"title\":\"山崎12\","
                + "\"logList\":[{\"id\":1,\"status\":1,\"logNote\":\"已上拍\"}],\"nextDo\":[]}}");
        // The screen is built directly with an id extra, without going through the list.
        AuctionProgressActivity progress = Robolectric.buildActivity(AuctionProgressActivity.class,
                new Intent().putExtra("id", 43)).setup().get();

        assertTrue(TestServer.await(() -> texts(progress.getWindow().getDecorView()).contains("已上拍")));
        assertNotNull(server.find("action=auctView", "cid=43"));
        // Idling first makes any error dialog posted after the load visible to the loop below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every dialog shown so far is checked, so even a dismissed error_unknown dialog fails
            // the test.
            assertFalse(texts(dialog.getWindow().getDecorView()).contains(progress.getString(R.string.error_unknown)));
        }
    }

    @Test
    @Config(qualifiers = "h1200dp") // room for the settlement rows below the summary header
    public void theQuickLotAndSettlementTabsLoadTheirLists() {
        // Three replies, one per tab: an empty lot list, one quick lot, and a settlement summary
        // with a single phase row.
        server.reply("/app/auctMy.php?auctList", "{\"status\":\"success\",\"maxpage\":1,\"list\":[]}")
                .reply("/app/conlist.php?conList", "{\"status\":\"success\",\"maxpage\":1,\"list\":[{\"id\":31,"
                        + "\"title\":\"格兰菲迪快拍\",\"audit_msg\":\"审核中\"}]}")
                .reply("/app/auctMy.php?sumList", "{\"status\":\"success\",\"maxpage\":1,\"data\":{\"auctionNum\":6,"
                        + "\"orderNum\":4,\"orderMoney\":5200,\"settleMoney\":4800},\"list\":[{\"phaseId\":3,"
                        + "\"phaseName\":\"第三期\",\"auctionNum\":6,\"orderNum\":4,\"orderMoney\":5200}]}");
        AuctionGoodListActivity list = Robolectric.buildActivity(AuctionGoodListActivity.class).setup().get();
        // Switching tabs before the first tab's request is sent could race its load, so the test
        // waits for it.
        assertTrue(TestServer.await(() -> server.find("action=auctList") != null));
        ViewGroup tabs = list.findViewById(R.id.tab_wrap);

        tabs.getChildAt(1).performClick();
        assertTrue(TestServer.await(() -> texts(list.getWindow().getDecorView()).contains("格兰菲迪快拍")));
        // The quick-lot tab asks with contype=17 and audit=all.
        assertNotNull(server.find("action=conList", "contype=17", "audit=all", "token=tok-7"));

        tabs.getChildAt(2).performClick();
        assertTrue(TestServer.await(() -> texts(list.getWindow().getDecorView()).contains("第三期")));
        assertNotNull(server.find("action=sumList", "token=tok-7"));
        // The summary header keeps the label and value in one TextView, split by a newline;
        // settleMoney 4800 shows as "4800.0".
        assertTrue(texts(list.getWindow().getDecorView()).contains("已结算(元)\n4800.0"));
    }

    @Test
    public void shippingALotWaitsForTheEContractAuthorisation() {
        // The lot view carries only a fadada block with an authUrl and mustAuth 0, and no nextDo.
        server.reply("/app/auctMy.php?auctView", "{\"status\":\"success\",\"data\":{\"id\":42,\"title\":\"麦卡伦18\","
                + "\"fadada\":{\"authUrl\":\"https://auth.example/a\",\"mustAuth\":0}}}");
        Activity progress = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openSendOut(progress, 42, null);
        SendOutActivity sendOut = Robolectric.buildActivity(SendOutActivity.class, shadowOf(progress).getNextStartedActivity()).setup().get();

        // The dialog is awaited until it both shows and has btn_neg, so a plain tip dialog shown
        // earlier is not taken for the authorisation one.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg) != null));
        Dialog auth = ShadowDialog.getLatestDialog();
        assertEquals(sendOut.getString(R.string.authentication), ((TextView) auth.findViewById(R.id.txt_msg)).getText().toString());
        // Pressing the negative button must close the whole shipping form.
        auth.findViewById(R.id.btn_neg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("declining closes the shipping form", sendOut.isFinishing());
    }

    /** Clicks the view with the id inside the list row that shows the text. */
    private static void clickInRow(Activity activity, String text, int id) {
        RecyclerView rv = findList(activity.getWindow().getDecorView(), text);
        // Only rows attached as RecyclerView children are searched, so the wanted row must already
        // be laid out on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).findViewById(id).performClick();
                // Idling lets the click's posted work start its activity before the caller reads
                // it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // If no attached row holds the text, the test fails here with the text in the message.
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search that tests a view before its children, so an outer RecyclerView whose
     * text matches wins over a list nested inside it.
     */
    private static RecyclerView findList(View v, String text) {
        if (v instanceof RecyclerView && texts(v).contains(text)) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the text of every TextView in the tree, depth-first, each followed by "|". For
     * example, a row with TextViews "A" and "B" gives "A|B|". Callers use contains, so a text also
     * matches inside a longer one, and EditText content is included.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
