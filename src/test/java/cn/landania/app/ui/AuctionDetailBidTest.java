/*
 * Tests the auction detail screen and the bidding flows against a local TestServer, logged in as
 * user 7 with token tok-7. Most tests register a detail reply built from the shared LOT fields,
 * open the detail as a list item would, wait until the lot title is on screen, and then enter a
 * price and tap submit through bid(). Assertions look at the requests the server recorded and at
 * the texts in shown dialogs. Every opened detail is kept in details and destroyed in tearDown,
 * and the helpers dialogSays and has search view trees by exact text.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;

/** Auction detail and bidding: the lot as a list item opens it, the bid agreement, the price rule, refusals. */
@RunWith(RobolectricTestRunner.class)
public class AuctionDetailBidTest {
    /**
     * Bare JSON fields with no braces, so callers can append more fields and wrap them; price 1200
     * plus markup 100 makes 1300 the lowest bid the tests expect to be accepted.
     */
    private static final String LOT = "\"id\":501,\"title\":\"Lafite 1982\",\"buyerFee\":\"0\",\"contype\":7,\"status\":7,"
            + "\"price\":1200,\"base_price\":1000,\"markup\":100,\"starttime\":100,\"overtime\":5000,\"bid_num\":2,\"myCashDeposit\":1,\"userData\":{\"id\":3,\"nickname\":\"cellar\"}";
    /**
     * Starts with a comma so it can follow LOT directly; treatiesIds "3" has to come back in the
     * agreement request, and the two titles show on the dialog's second tab.
     */
    private static final String TREATIES = ",\"treatiesData\":{\"treatiesIds\":\"3\",\"list\":[{\"title\":\"竞买规则\",\"content\":\"rules\"},{\"title\":\"保证金须知\",\"content\":\"deposit\"}]}";
    private TestServer server;
    /** Details opened by a test: destroyed after it, as their 5 s refresh runs until onDestroy. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<AuctionDetailActivity>> details = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Every test starts logged in; the logged-out test clears the user itself.
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        // The full lifecycle has to run so that onDestroy stops the detail's periodic refresh.
        for (org.robolectric.android.controller.ActivityController<AuctionDetailActivity> detail : details) {
            detail.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void bidAfterAgreeingToTheTermsSendsThePrice() {
        // The first detail reply contains terms, so the first bid must open the agreement instead
        // of sending a bid.
        server.reply("/app/content.php?conview", detail(TREATIES));
        server.reply("/app/auction.php?agreeTreaties", "{\"status\":\"success\"}");
        server.reply("/app/auction.php?bidding", "{\"status\":\"success\"}");
        AuctionDetailActivity detail = open();
        assertTrue(TestServer.await(() -> has(detail.getWindow().getDecorView(), "Lafite 1982")));
        // The detail request carries the lot id as cid, its contype and the token.
        assertNotNull(server.find("action=conview", "cid=501", "contype=7", "token=tok-7"));

        bid(detail, "1300");
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue("the agreement comes before any bid", terms instanceof AuctionAgreementDialog && terms.isShowing());
        assertNull(server.find("action=bidding"));
        terms.findViewById(R.id.tab_2).performClick();
        assertEquals("竞买规则 | 保证金须知", ((TextView) terms.findViewById(R.id.text1)).getText() + " | " + ((TextView) terms.findViewById(R.id.text2)).getText());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame

        // The reply is swapped before agreeing, so the reload that follows the agreement returns a
        // lot without terms.
        server.reply("/app/content.php?conview", detail(""));
        // After agreeing there must be at least two more requests, the agreement and a reload,
        // with the reload last.
        int loads = server.requests.size();
        terms.findViewById(R.id.but).performClick();
        assertTrue(TestServer.await(() -> server.find("action=agreeTreaties", "cid=501", "treatiesIds=3", "token=tok-7") != null));
        assertTrue("the lot is reloaded", TestServer.await(() -> server.requests.size() > loads + 1
                && server.requests.get(server.requests.size() - 1).contains("action=conview")));
        assertTrue("the reloaded lot asks for no terms", TestServer.await(() -> !lotOf(detail).isAgreement()));

        // With no terms left this bid goes out, the price formatted as 1300.0 and anonymous=0.
        bid(detail, "1300");
        assertTrue(TestServer.await(() -> server.find("action=bidding") != null));
        assertNotNull(server.find("action=bidding", "cid=501", "contype=7", "price=1300.0", "anonymous=0", "token=tok-7"));
        assertTrue(TestServer.await(() -> dialogSays("出价成功")));
    }

    @Test
    public void aStepUpFromAPriceThatIsNoNumberStartsFromTheLatestPrice() {
        server.reply("/app/content.php?conview", detail(""));
        AuctionDetailActivity detail = open();
        assertTrue(TestServer.await(() -> has(detail.getWindow().getDecorView(), "Lafite 1982")));

        EditText price = detail.findViewById(R.id.input_add_price);
        // "." is not a number, so the step button starts from the latest price: 1200 + 100 gives
        // formatPrice(1300f).
        price.setText(".");
        detail.findViewById(R.id.input_add_price_btn).performClick();
        assertEquals(cn.landania.app.ui.utils.TextSpanHelper.formatPrice(1300f), price.getText().toString());
    }

    @Test
    public void tappingTheRegionOpensTheLotsOfThatWholeRegion() {
        // The region name contains "&" and an accented letter, so the cate query parameter must be
        // encoded for it to parse back unchanged.
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"serverTime\":1000,\"data\":{" + LOT + ",\"region_name\":\"Rhône & Loire\"}}");
        AuctionDetailActivity detail = open();
        assertTrue(TestServer.await(() -> has(detail.getWindow().getDecorView(), "Lafite 1982")));

        detail.findViewById(R.id.area).performClick();
        // The started activity's extraUrl is passed through formatUrl and parsed, and cate must
        // decode to the exact region name.
        String url = cn.landania.app.ui.utils.UrlUtils.formatUrl(shadowOf(detail).getNextStartedActivity().getStringExtra("extraUrl"), "", "1");
        assertEquals("Rhône & Loire", android.net.Uri.parse(url).getQueryParameter("cate"));
    }

    @Test
    public void quickBidInTheParticipatedListShowsTheServersMessageAndATermsErrorAsAnError() {
        // Two lots: 501 at contype 7, marked agreed with isAgree 1, and 502 at contype 17 with no
        // isAgree field; the terms come with the list, not with each lot.
        server.reply("/app/conlist.php?partakeAuctionList", "{\"status\":\"success\",\"maxpage\":1,\"serverTime\":1000" + TREATIES
                + ",\"list\":[{" + LOT + ",\"isAgree\":1},{" + LOT.replace("501", "502").replace("\"contype\":7", "\"contype\":17") + "}]}");
        server.reply("/app/auction.php?bidding", "{\"status\":\"success\",\"msg\":\"出价成功，您暂时领先\"}");
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, com.talnovik.base.base.BaseFragment.create(AuctionSimpleListFragment1.class)).commitNow();
        assertTrue(TestServer.await(() -> recycler(host.getWindow().getDecorView()) != null && recycler(host.getWindow().getDecorView()).getAdapter().getItemCount() == 2));
        androidx.recyclerview.widget.RecyclerView list = recycler(host.getWindow().getDecorView());

        TradeHomeTest.row(list, 0).findViewById(R.id.add_money).performClick();
        // Quick bid first asks for confirmation; btn_pos confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The quick bid sends the next step up: 1200 + 100 = 1300.0.
        assertTrue(TestServer.await(() -> server.find("action=bidding", "cid=501", "price=1300.0") != null));
        assertTrue(TestServer.await(() -> dialogSays("出价成功，您暂时领先")));

        // Lot 502 is not agreed, so its quick bid opens the agreement; no agreeTreaties reply is
        // registered in this test, and accepting must show an error dialog instead of opening a
        // page.
        TradeHomeTest.row(list, 1).findViewById(R.id.add_money).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof AuctionAgreementDialog);
        terms.findViewById(R.id.but).performClick();
        assertTrue("the terms error is shown", TestServer.await(() -> dialogSays("数据错误")));
        assertNull("and opens no page", shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aFastLotNotYetAgreedAsksForItsTermsBeforeABid() {
        // The list's terms come under the key treatiesData2, and the unagreed contype 17 row must
        // still show the agreement before any bid.
        server.reply("/app/conlist.php?partakeAuctionList", "{\"status\":\"success\",\"maxpage\":1,\"serverTime\":1000"
                + TREATIES.replace("treatiesData", "treatiesData2") + ",\"list\":[{" + LOT.replace("\"contype\":7", "\"contype\":17") + "}]}");
        cn.landania.app.list.BaseActivity host = Robolectric.buildActivity(cn.landania.app.list.BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cn.landania.app.list.BaseListFragment.createWithLogin(
                "https://data.example/app/conlist.php?action=partakeAuctionList&time_status=notover&contype=17&token=%s&page=%s",
                false, true, AuctionSpeedSimpleListFragment.class)).commitNow();
        android.widget.ListView list = host.findViewById(R.id.list_speed);
        assertTrue(TestServer.await(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));

        // The row is taken as the first data row after any header views.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.add_money).performClick();
        assertTrue("the terms come before any bid", ShadowDialog.getLatestDialog() instanceof AuctionAgreementDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first search that returns the first RecyclerView under root, or null when there is
     * none.
     */
    private static androidx.recyclerview.widget.RecyclerView recycler(View root) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aBidBelowTheCurrentPricePlusTheStepIsNotSent() {
        server.reply("/app/content.php?conview", detail(""));
        AuctionDetailActivity detail = open();
        assertTrue(TestServer.await(() -> has(detail.getWindow().getDecorView(), "Lafite 1982")));

        // 1250 is below the 1300 minimum (1200 + 100), so a refusal naming 1300 appears and
        // nothing is sent.
        bid(detail, "1250");

        assertTrue(dialogSays("请出价不低于1300元"));
        // This wait gives any bid request a chance to go out before the assertion that none did.
        TestServer.await(() -> server.find("action=bidding") != null);
        assertNull(server.find("action=bidding"));
    }

    @Test
    public void aPriceThatIsNoNumberIsRefusedLikeATooLowOne() {
        server.reply("/app/content.php?conview", detail(""));
        AuctionDetailActivity detail = open();
        assertTrue(TestServer.await(() -> has(detail.getWindow().getDecorView(), "Lafite 1982")));

        // "." is refused with the same minimum-price message as a too-low number.
        bid(detail, ".");

        assertTrue(dialogSays("请出价不低于1300元"));
        assertNull(server.find("action=bidding"));
    }

    @Test
    public void aRefusedBidShowsTheServersMessage() {
        server.reply("/app/content.php?conview", detail(""));
        // The server refuses the bid, and its msg text must be shown as given.
        server.reply("/app/auction.php?bidding", "{\"status\":\"fail\",\"msg\":\"已有更高出价\"}");
        AuctionDetailActivity detail = open();
        assertTrue(TestServer.await(() -> has(detail.getWindow().getDecorView(), "Lafite 1982")));

        bid(detail, "1400");

        assertTrue(TestServer.await(() -> dialogSays("已有更高出价")));
        assertNotNull(server.find("action=bidding", "price=1400.0"));
    }

    @Test
    public void aLoggedOutBidderIsSentToLogInAndNoBidIsSent() {
        // The user is cleared, so the bid below must start the login screen and send nothing.
        BaseApplication.getInstance().getAccessTokenManager().clearUser();
        server.reply("/app/content.php?conview", detail(""));
        AuctionDetailActivity detail = open();
        assertTrue(TestServer.await(() -> has(detail.getWindow().getDecorView(), "Lafite 1982")));

        bid(detail, "1300");

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        TestServer.await(() -> server.find("action=bidding") != null);
        assertNull(server.find("action=bidding"));
    }

    @Test
    public void aFailedReloadAfterSavingAnAutoBidShowsTheLotAgain() {
        server.reply("/app/content.php?conview", detail(""));
        server.reply("/app/auction.php?setAutoBid", "{\"status\":\"success\"}");
        AuctionDetailActivity detail = open();
        assertTrue(TestServer.await(() -> has(detail.getWindow().getDecorView(), "Lafite 1982")));
        detail.findViewById(R.id.btn_auto_bid).performClick();
        AuctionAutoAddPriceActivity auto = Robolectric.buildActivity(AuctionAutoAddPriceActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The auto-bid screen's loading view has to be hidden once the lot is shown and again
        // after the failed reload.
        View loading = auto.findViewById(R.id.loadableLoading);
        assertTrue(TestServer.await(() -> has(auto.getWindow().getDecorView(), "Lafite 1982") && !loading.isShown()));

        // Saving the auto bid triggers a reload, and from now on that reload fails.
        server.reply("/app/content.php?conview", "{\"status\":\"fail\",\"msg\":\"网络错误\"}");
        int loads = server.requests.size();
        ((EditText) auto.findViewById(R.id.txt_input)).setText("1400");
        auto.findViewById(R.id.save_button).performClick();
        assertTrue(TestServer.await(() -> server.find("action=setAutoBid", "cid=501", "price=1400.0", "token=tok-7") != null));

        assertTrue("the lot is reloaded", TestServer.await(() -> server.requests.size() > loads + 1
                && server.requests.get(server.requests.size() - 1).contains("action=conview")));
        // After the failed reload the spinner must not stay in front of the lot already shown.
        assertTrue("the spinner gives way to the lot", TestServer.await(() -> !loading.isShown()));
    }

    @Test
    public void anAutoBidPriceThatIsNoNumberIsRefusedLikeATooLowOne() {
        server.reply("/app/content.php?conview", detail(""));
        AuctionDetailActivity detail = open();
        assertTrue(TestServer.await(() -> has(detail.getWindow().getDecorView(), "Lafite 1982")));
        detail.findViewById(R.id.btn_auto_bid).performClick();
        AuctionAutoAddPriceActivity auto = Robolectric.buildActivity(AuctionAutoAddPriceActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(TestServer.await(() -> has(auto.getWindow().getDecorView(), "Lafite 1982")));

        ((EditText) auto.findViewById(R.id.txt_input)).setText(".");
        auto.findViewById(R.id.save_button).performClick();

        // The auto-bid refusal names the same 1300 minimum as a manual bid.
        assertTrue(dialogSays("请设置不低于1300元"));
        assertNull(server.find("action=setAutoBid"));
    }

    @Test
    public void remindTogglesOnTheServerAndTheButtonSaysSo() {
        server.reply("/app/content.php?conview", detail(""));
        server.reply("/app/auction.php?setremind", "{\"status\":\"success\"}");
        AuctionDetailActivity detail = open();
        assertTrue(TestServer.await(() -> has(detail.getWindow().getDecorView(), "Lafite 1982")));
        // The label switches from the notice string to the noticed string once the server accepts
        // the reminder.
        TextView notice = detail.findViewById(R.id.notice_txt);
        assertEquals(detail.getString(R.string.notice), notice.getText().toString());

        detail.findViewById(R.id.notice).performClick();

        assertTrue(TestServer.await(() -> server.find("action=setremind") != null));
        assertNotNull(server.find("action=setremind", "cid=501", "contype=7", "remind=add", "token=tok-7"));
        assertTrue(TestServer.await(() -> detail.getString(R.string.noticed).contentEquals(notice.getText())));
    }

    @Test
    public void bidHistoryListsTheBids() {
        server.reply("/app/content.php?conview", detail(""));
        server.reply("/app/auction.php?biddingList", "{\"status\":\"success\",\"maxpage\":1,\"list\":["
                + "{\"id\":91,\"cid\":501,\"price\":1200,\"posttime\":900,\"userData\":{\"id\":8,\"nickname\":\"bidder8\"}}]}");
        AuctionDetailActivity detail = open();
        assertTrue(TestServer.await(() -> has(detail.getWindow().getDecorView(), "Lafite 1982")));

        // View all opens the bid history as its own activity, built here from the recorded intent.
        detail.findViewById(R.id.add_price_view_all).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        AuctionPriceListActivity history = Robolectric.buildActivity(AuctionPriceListActivity.class, intent).setup().get();

        assertTrue(TestServer.await(() -> has(history.getWindow().getDecorView(), "bidder8")));
        assertNotNull(server.find("action=biddingList", "cid=501", "token=tok-7", "page=1"));
    }

    /**
     * Wraps LOT and the given extra fields in a success response with serverTime 1000; an empty
     * string gives a lot without terms.
     */
    private static String detail(String treaties) {
        return "{\"status\":\"success\",\"serverTime\":1000,\"data\":{" + LOT + treaties + "}}";
    }

    /** Opens the detail as a list item does: Navigator.openAuctionDetailByType(context, id, contype). */
    private AuctionDetailActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openAuctionDetailByType(from, 501, 7);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The controller is kept in details so that tearDown can run the detail's full lifecycle.
        details.add(Robolectric.buildActivity(AuctionDetailActivity.class, intent).setup());
        return details.get(details.size() - 1).get();
    }

    /**
     * Reads the detail's private auction field by reflection and turns any reflective failure into
     * an IllegalStateException.
     */
    private static cn.landania.app.model.Auction lotOf(AuctionDetailActivity detail) {
        try {
            java.lang.reflect.Field lot = AuctionDetailActivity.class.getDeclaredField("auction");
            lot.setAccessible(true);
            return (cn.landania.app.model.Auction) lot.get(detail);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void bid(AuctionDetailActivity detail, String price) {
        ((EditText) detail.findViewById(R.id.input_add_price)).setText(price);
        detail.findViewById(R.id.input_add_price_submit).performClick();
        // TestServer.await is called with a condition that is already true.
        TestServer.await(() -> true);
    }

    /**
     * Checks every shown dialog, not only the latest one, and skips dialogs without a window;
     * AuctionBrowseTest uses it too.
     */
    static boolean dialogSays(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && has(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first and returns on the first exact match; unlike texts() in AuctionBrowseTest it
     * ignores whether the view is shown.
     */
    static boolean has(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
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
