/*
 * Drives the fast-add lot screens end to end against a local TestServer that answers with canned
 * JSON. Each test registers its replies first, then builds the screen from the intent
 * Navigator.openFastAdd starts, because the screen sends its requests as soon as it is set up. In
 * the main flow the config reply leads to an agreement dialog, agreeing with its but view enables
 * release, and release sends saveAuction2. The category passed to openFastAdd picks the screen:
 * whisky goes to FastAddAuctionActivity and wine goes to FastAddWineActivity. Deposit and
 * real-name gates keep the release button disabled.
 */
package cn.landania.app.ui.branch.auction.fast.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.model.Order;
import cn.landania.app.ui.OrderPayActivity;
import cn.landania.app.ui.branch.auction.fast.wine.FastAddWineActivity;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;

/** Fast add (快拍): a quick lot opened through Navigator.openFastAdd, agreed and saved. */
@RunWith(RobolectricTestRunner.class)
public class FastAddAuctionActivityTest {
    /**
     * A fresh server per test, so requests recorded by one test never satisfy a find in another.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Logs in as user 7 with token tok-7, which the request checks in these tests expect to
        // see.
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        // Runs any queued main-looper work while the server is still open, so late callbacks reach
        // a live server rather than a closed one.
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }

    /**
     * Builds the getAddCfg reply: canAdd 0 makes the deposit gate appear with sendRule as its
     * text, and sendNeedDeposit 200 becomes the pay amount in that case. The single treaty, id 9,
     * is what the agreement hint and the treatiesIds field of the save request are checked
     * against.
     */
    private static String config(int authRealname, int canAdd, String sendRule) {
        return "{\"status\":\"success\",\"data\":{\"canAdd\":" + canAdd + ",\"sendNeedDeposit\":200,\"sendRule\":\"" + sendRule
                + "\",\"sendTips\":\"快拍须知\",\"myUserInfo\":{\"id\":7,\"auth_realname\":" + authRealname + "},"
                + "\"treatiesData\":{\"treatiesIds\":\"9\",\"list\":[{\"id\":9,\"title\":\"快拍协议\",\"content\":\"条款\"}]}}}";
    }

    /**
     * Starts from a plain host activity and returns the intent Navigator actually fired, so the
     * tests check its routing instead of building the intent themselves.
     */
    private static Intent openFastAdd(int cid, String cate) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openFastAdd(from, cid, cate);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void editedWhiskyLotIsAgreedAndSaved() {
        // Both the conview and getAddCfg replies load lot 31, and the save reply lets the screen
        // finish. Base price 100 and markup 5 come from this reply, and the test then changes only
        // the markup.
        server.reply("/content.php?getAddCfg", config(1, 1, ""))
                .reply("/app/content.php?conview", "{\"status\":\"success\",\"data\":{\"id\":31,\"title\":\"格兰菲迪\","
                        + "\"title2\":\"12年\",\"brand\":\"格兰菲迪\",\"region_name\":\"苏格兰\",\"alcoholic\":\"40\","
                        + "\"weight\":\"1.2\",\"net_volume\":\"700\",\"surface\":\"全新\",\"wine_note\":\"原装\","
                        + "\"refund_note\":\"不退\",\"base_price\":100,\"auction_deposit\":10,\"markup\":5,\"durationHours\":24,"
                        + "\"shipping_note\":\"顺丰\",\"imglist\":[\"https://img.example/w.jpg\"]}}")
                .reply("/app/content.php?saveAuction2", "{\"status\":\"success\",\"msg\":\"ok\"}");
        Intent intent = openFastAdd(31, "威士忌");
        assertEquals(FastAddAuctionActivity.class.getName(), intent.getComponent().getClassName());
        FastAddAuctionActivity activity = Robolectric.buildActivity(FastAddAuctionActivity.class, intent).setup().get();

        // Both replies arrive asynchronously, so the test waits for the agreement dialog and the
        // filled-in title together before it touches anything.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AuctionAgreementDialog
                && "格兰菲迪".equals(((EditText) activity.findViewById(R.id.title1)).getText().toString())));
        assertNotNull(server.find("action=getAddCfg", "contype=17", "aType=威士忌"));
        assertNotNull(server.find("action=conview", "cid=31"));
        // The treaty title from config is shown wrapped in book-title marks.
        assertEquals("《快拍协议》", ((TextView) activity.findViewById(R.id.agreement_hint)).getText().toString());

        // Agrees through the dialog's but view, then idles so the agreement is applied before
        // release is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.money3)).setText("5.5");
        activity.findViewById(R.id.release_but).performClick();

        assertTrue(TestServer.await(() -> server.find("action=saveAuction2") != null));
        String save = server.find("action=saveAuction2");
        // The save must carry the loaded fields plus the edit: markup goes from the loaded 5 to
        // the typed 5.5, while the title, image and treaty id 9 pass through unchanged.
        assertTrue(save, save.contains("cid=31") && save.contains("aType=威士忌") && save.contains("title=格兰菲迪")
                && save.contains("treatiesIds=9") && save.contains("markup=5.5") && save.contains("https://img.example/w.jpg"));
        // A successful save finishes the screen.
        assertTrue(TestServer.await(activity::isFinishing));
    }

    @Test
    public void wineLotWithDecimalStartPriceIsSaved() {
        server.reply("/content.php?getAddCfg", config(1, 1, ""))
                .reply("/app/content.php?conview", "{\"status\":\"success\",\"data\":{\"id\":32,\"title\":\"拉菲\","
                        + "\"title2\":\"2010\",\"brand\":\"拉菲\",\"wine_type\":\"红葡萄酒\",\"chateau\":\"拉菲古堡\","
                        + "\"region_name\":\"波亚克\",\"net_volume\":\"750\",\"alcoholic\":\"13\",\"surface\":\"全新\","
                        + "\"wine_note\":\"原装\",\"source\":\"酒庄\",\"refund_note\":\"不退\",\"base_price\":100,"
                        + "\"auction_deposit\":10,\"markup\":5,\"durationHours\":24,\"shipping_note\":\"顺丰\","
                        + "\"imglist\":[\"https://img.example/l.jpg\"]}}")
                .reply("/app/content.php?saveAuction2", "{\"status\":\"success\",\"msg\":\"ok\"}");
        // The wine category builds FastAddWineActivity from the same Navigator intent.
        FastAddWineActivity activity = Robolectric.buildActivity(FastAddWineActivity.class, openFastAdd(32, "葡萄酒")).setup().get();
        assertTrue(TestServer.await(() -> "《快拍协议》".equals(((TextView) activity.findViewById(R.id.agreement_hint)).getText().toString())
                && "拉菲".equals(((EditText) activity.findViewById(R.id.title1)).getText().toString())));
        // Here the agreement dialog is opened by tapping the hint, and the check after idling
        // proves that the tap opened it.
        activity.findViewById(R.id.agreement_hint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuctionAgreementDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.but).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.money1)).setText("12.5");
        activity.findViewById(R.id.release_but).performClick();

        assertTrue(TestServer.await(() -> server.find("action=saveAuction2") != null));
        assertNotNull(server.find("action=saveAuction2", "cid=32", "base_price=12.5"));
    }

    @Test
    public void aStartPriceThatIsNoNumberGetsItsPromptAndNothingIsSent() {
        server.reply("/content.php?getAddCfg", config(1, 1, ""));
        // Uses cid 0 and registers no conview reply, so nothing here depends on loading an
        // existing lot.
        FastAddAuctionActivity activity = Robolectric.buildActivity(FastAddAuctionActivity.class, openFastAdd(0, "威士忌")).setup().get();
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AuctionAgreementDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.but).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.money1)).setText(".");
        activity.findViewById(R.id.release_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入起拍价", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tipdialog_txt)).getText().toString());
        assertEquals(null, server.find("action=saveAuction2"));
    }

    @Test
    public void releasingWithoutAgreeingSendsNothing() {
        server.reply("/content.php?getAddCfg", config(1, 1, ""));
        FastAddAuctionActivity activity = Robolectric.buildActivity(FastAddAuctionActivity.class, openFastAdd(0, "威士忌")).setup().get();
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AuctionAgreementDialog));
        // Closing the dialog instead of agreeing leaves the lot unagreed, and a later release must
        // send nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.release_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, server.find("action=saveAuction2"));
    }

    @Test
    public void wineSellerWithoutDepositIsSentToPayIt() {
        // canAdd 0 turns on the deposit gate, whose text is the sendRule passed here.
        server.reply("/content.php?getAddCfg", config(1, 0, "发布需缴纳保证金200元"));
        Intent intent = openFastAdd(0, "葡萄酒");
        assertEquals(FastAddWineActivity.class.getName(), intent.getComponent().getClassName());
        FastAddWineActivity activity = Robolectric.buildActivity(FastAddWineActivity.class, intent).setup().get();

        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text) != null));
        assertNotNull(server.find("action=getAddCfg", "contype=17", "aType=葡萄酒"));
        // The gate dialog has its own release_but, separate from the screen's release button,
        // which stays disabled.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("发布需缴纳保证金200元", ((TextView) gate.findViewById(R.id.text)).getText().toString());
        assertFalse(activity.findViewById(R.id.release_but).isEnabled());

        gate.findViewById(R.id.release_but).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets a list of orders under "order", and the first one's pay_money equals
        // the sendNeedDeposit of 200 from config.
        assertEquals(200f, ((java.util.ArrayList<Order>) pay.getSerializableExtra("order")).get(0).getPay_money(), 0.001);
    }

    @Test
    public void aWineSellerWithoutRealNameSeesTheNoticeWithoutTheLoadingSpinner() {
        // An error reply for the config request. The notice asserted below is a different, fixed
        // text, so the screen does not show the server's msg here.
        server.reply("/content.php?getAddCfg", "{\"status\":\"error\",\"msg\":\"请先完成实名认证\"}");
        FastAddWineActivity activity = Robolectric.buildActivity(FastAddWineActivity.class, openFastAdd(0, "葡萄酒")).setup().get();

        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text) != null));
        assertEquals("发布拍品需实名认证", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        assertFalse(activity.findViewById(R.id.release_but).isEnabled());
        // No dialog that is still showing may contain a tipdialog_box view. Dialogs already
        // dismissed are allowed to have one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && shown.findViewById(R.id.tipdialog_box) != null);
        }
    }
}
