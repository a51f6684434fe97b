/*
 * Exercises auction browsing against a local TestServer that returns canned JSON for each path and
 * action. Each test registers replies, builds real activities or fragments with Robolectric,
 * drives the UI by clicks, and then polls with TestServer.await until a request was recorded or a
 * text became visible. server.find checks which requests went out and with which query parts. The
 * static helpers walk fragment and view trees to find a nested fragment, a RecyclerView or visible
 * TextViews; AuctionDetailBidTest also calls some of them.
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
import android.view.ViewGroup;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.List;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.utils.Navigator;

/** Browse auctions: tab 1 of the main screen loads the da pai list and its home header. */
@RunWith(RobolectricTestRunner.class)
public class AuctionBrowseTest {
    /**
     * A new server for each test, created in setUp and closed in tearDown, so replies and recorded
     * requests never carry over.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The home header gets empty banner and hot lists, so only the list below it shows
        // content.
        server.reply("/app/auction.php?shouyeV2", "{\"status\":\"success\",\"huandengList\":[],\"hotAuction\":[]}");
        // One lot and maxpage 1, so the list has exactly one item and no second page.
        server.reply("/app/auction.php?daPaiList", "{\"status\":\"success\",\"maxpage\":1,\"serverTime\":1700000000,"
                + "\"list\":[{\"id\":501,\"title\":\"Lafite 1982\",\"price\":1200,\"base_price\":1000,\"contype\":7,\"status\":7,\"bid_num\":3}]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void auctionTabLoadsTheDaPaiListAndShowsItsLots() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.tabs_rg);
        ((RadioButton) tabs.getChildAt(1)).performClick();

        assertTrue("the da pai list is asked for", TestServer.await(() -> server.find("action=daPaiList") != null));
        // The list fragment is held in the tab fragment's child manager; get() throws if it is not
        // there.
        AuctionListFragment2 list = (AuctionListFragment2) fragment(main, AuctionTabFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuctionListFragment2).findFirst().get();
        assertTrue(TestServer.await(() -> list.dataList.size() == 1));
        // Scrolling to the last item gets it bound, and texts() only counts views that are shown.
        list.recyclerView.scrollToPosition(list.adapter.getItemCount() - 1);
        assertTrue("the lot is shown", TestServer.await(() -> !texts(main.getWindow().getDecorView(), "Lafite 1982").isEmpty()));
        // The row also shows the lot id with an "NO." prefix: id 501 gives "NO.501".
        assertFalse(texts(main.getWindow().getDecorView(), "NO.501").isEmpty());
        assertNotNull(server.find("action=shouyeV2"));
        // The first list request asks for page 1.
        assertNotNull(server.find("action=daPaiList", "page=1"));
    }

    @Test
    public void thePhaseTabListsThePhases() {
        server.reply("/app/auction.php?getPhaseList", "{\"status\":\"success\",\"maxpage\":1,\"list\":[{\"id\":9,\"name\":\"Bordeaux week\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(1)).performClick();
        AuctionTabFragment tab = fragment(main, AuctionTabFragment.class);

        ((ViewGroup) tab.getView().findViewById(R.id.tab_wrap)).getChildAt(2).performClick();

        assertTrue(TestServer.await(() -> !texts(main.getWindow().getDecorView(), "Bordeaux week").isEmpty()));
        assertNotNull(server.find("action=getPhaseList"));
    }

    @Test
    public void theParticipatedTabAsksALoggedOutUserToLogInAndLoadsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(1)).performClick();
        AuctionTabFragment tab = fragment(main, AuctionTabFragment.class);
        // Waits for the first list request so that the tab switch below does not overlap it.
        TestServer.await(() -> server.find("action=daPaiList") != null);

        ((ViewGroup) tab.getView().findViewById(R.id.tab_wrap)).getChildAt(1).performClick();

        assertTrue(TestServer.await(() -> AuctionDetailBidTest.dialogSays(main.getString(R.string.login_confirm_txt))));
        // The pager still moves to page 1, though the page loads nothing.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) tab.getView().findViewById(R.id.auction_viewpager)).getCurrentItem());
        // With nobody logged in, the participated list for running contype 7 lots is never
        // requested.
        assertEquals(null, server.find("action=partakeAuctionList", "time_status=notover", "contype=7"));
    }

    @Test
    public void phaseZoneFromABannerListsThePhaseLots() {
        server.reply("/app/conlist.php?conlist", "{\"status\":\"success\",\"maxpage\":1,\"serverTime\":1700000000,"
                + "\"list\":[{\"id\":601,\"title\":\"Petrus 1990\",\"price\":800,\"base_price\":500,\"contype\":7,\"userData\":{\"id\":3}}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The "auctionPhase" command with id "9" only records an intent; Robolectric does not
        // start it, so the test builds the target activity from that intent.
        Navigator.dispatchExec(main, "auctionPhase", "9", "", "", null);
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AuctionListActivity.class.getName(), intent.getComponent().getClassName());

        AuctionListActivity zone = Robolectric.buildActivity(AuctionListActivity.class, intent).setup().get();

        assertTrue(TestServer.await(() -> !texts(zone.getWindow().getDecorView(), "Petrus 1990").isEmpty()));
        // The zone list carries the phase id taken from the command as phaseId.
        assertNotNull(server.find("action=conlist", "contype=7", "phaseId=9"));
        // The zone shows a fixed title, not the phase name.
        assertEquals("拍卖专区", ((TextView) zone.findViewById(R.id.title_title)).getText().toString());
    }

    @Test
    public void aClosedPhaseZoneNoLongerAsksForItsPhase() {
        // With serverTime 1000 between starttime 100 and overtime 5000 the lot is still running.
        server.reply("/app/conlist.php?conlist", "{\"status\":\"success\",\"maxpage\":1,\"serverTime\":1000,\"list\":[{\"id\":601,"
                + "\"title\":\"Petrus 1990\",\"price\":800,\"base_price\":500,\"contype\":7,\"status\":7,\"starttime\":100,\"overtime\":5000,\"phase_id\":9,\"userData\":{\"id\":3}}]}");
        server.reply("/app/auction.php?getPhaseData", "{\"status\":\"success\",\"serverTime\":1000,\"data\":{\"timeStatus\":\"notover\"}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.dispatchExec(from, "auctionPhase", "9", "", "", null);
        org.robolectric.android.controller.ActivityController<AuctionListActivity> zone = Robolectric.buildActivity(AuctionListActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        assertTrue(TestServer.await(() -> !texts(zone.get().getWindow().getDecorView(), "Petrus 1990").isEmpty()));

        // The full pause, stop and destroy sequence runs onDestroy on the zone.
        zone.pause().stop().destroy();

        // await returns false here when no phase request is recorded while it polls after the zone
        // is gone.
        assertFalse("no phase request after the zone is closed", TestServer.await(() -> server.find("action=getPhaseData") != null));
    }

    @Test
    public void aSecondCategoryScreenLeavesTheFirstShowingItsOwnCategories() {
        server.reply("/app/auction.php?getCate", "{\"data\":[{\"id\":1,\"title\":\"Bordeaux\",\"index\":\"B\",\"list\":[]}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Both screens below are built from this same intent; only the server reply changes
        // between them.
        Navigator.openAuctionCategories(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ListView first = Robolectric.buildActivity(AuctionCateListActivity.class, intent).setup().get().getListView();
        // getCount() includes header and footer views, so subtracting them leaves the data rows: 1
        // category here, 2 below.
        assertTrue(TestServer.await(() -> first.getCount() - first.getHeaderViewsCount() - first.getFooterViewsCount() == 1));

        server.reply("/app/auction.php?getCate", "{\"data\":[{\"id\":2,\"title\":\"Champagne\",\"index\":\"C\",\"list\":[]},"
                + "{\"id\":3,\"title\":\"Rioja\",\"index\":\"R\",\"list\":[]}]}");
        ListView second = Robolectric.buildActivity(AuctionCateListActivity.class, intent).setup().get().getListView();
        assertTrue(TestServer.await(() -> second.getCount() - second.getHeaderViewsCount() - second.getFooterViewsCount() == 2));

        // The first data row sits at the position just after the headers; it must still show the
        // first screen's category after the second screen loaded its own.
        View row = first.getAdapter().getView(first.getHeaderViewsCount(), null, first);
        assertEquals("Bordeaux", ((TextView) row.findViewById(R.id.cateTitle)).getText().toString());
    }

    @Test
    public void anAuctionBannerToACommentOnAFastLotOpensTheLotAsAFastAuction() {
        cn.landania.app.model.FocusItem item = new cn.landania.app.model.FocusItem();
        // The "501-45" command is expected to open lot 501, the number before the dash.
        item.setExectype("commentid");
        item.setExeccmd("501-45");
        // The contype is given as text "17" and must arrive in the intent as the int 17.
        item.setContype("17");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // commitNow() attaches the fragment at once, so its view exists for the click below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FocusAuctionItemFragment.newInstance(item)).commitNow();

        host.findViewById(R.id.focus_item).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AuctionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(501, opened.getIntExtra("id", 0));
        assertEquals("the detail asks for the lot as contype 17", 17, opened.getIntExtra("CON_TYPE", 0));
    }

    @Test
    public void followingALotInTheAuctionHistoryShowsItFollowed() {
        // Logs in as user 7 with token tok-7; the follow request must carry that token.
        TestServer.login(7, "tok-7");
        server.reply("/app/conlist.php?seeHistory", "{\"status\":\"success\",\"maxpage\":1,\"serverTime\":1000,\"list\":[{\"id\":501,"
                + "\"title\":\"Lafite 1982\",\"price\":1200,\"base_price\":1000,\"contype\":7,\"status\":7,\"starttime\":100,\"overtime\":5000}]}");
        server.reply("/app/auction.php?setremind", "{\"status\":\"success\"}");
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // The history list is built straight from a URL instead of being opened through
        // navigation.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, com.talnovik.base.base.BaseListFragment3.createWithUrl(
                "https://sdata.example/app/conlist.php?action=seeHistory&uid=7&contype=7", cn.landania.app.ui.branch.browse.AuctionHistoryFragment.class)).commitNow();
        RecyclerView list = recycler(host.getWindow().getDecorView());
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1));
        TextView follow = TradeHomeTest.row(list, 0).findViewById(R.id.item_attention_but);
        // Before the click the button shows the unfollowed label.
        assertEquals("关注", follow.getText().toString());

        follow.performClick();

        assertTrue(TestServer.await(() -> server.find("action=setremind", "cid=501", "remind=add", "token=tok-7") != null));
        // The label is looked up again from row 0 on each poll, as the row may be rebound after
        // the server replies.
        assertTrue("the row says followed", TestServer.await(() -> "已关注".contentEquals(
                ((TextView) TradeHomeTest.row(list, 0).findViewById(R.id.item_attention_but)).getText())));
    }

    /**
     * Depth-first search that returns the first RecyclerView under root, or null when there is
     * none.
     */
    private static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        // The instanceof test in the loop condition makes leaf views end the loop without a cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aBrandPickedInTheFirstOfTwoBrandFiltersIsTheSelection() {
        // One brand group with two brands, so each popup's list shows one group row.
        server.reply("/app/auction.php?phaseCate", "{\"status\":\"success\",\"data\":[{\"id\":1,\"title\":\"品牌\",\"index\":\"B\","
                + "\"list\":[{\"id\":11,\"name\":\"Lafite\"},{\"id\":12,\"name\":\"Petrus\"}]}]}");
        // Two popups on separate activities, each with its own list fed by the same reply.
        ListView first = new cn.landania.app.ui.branch.auction.pop.BrandCatePop(Robolectric.buildActivity(cn.landania.app.list.BaseActivity.class).setup().get())
                .getContentView().findViewById(R.id.list1);
        assertTrue(TestServer.await(() -> first.getAdapter().getCount() - first.getHeaderViewsCount() - first.getFooterViewsCount() == 1));
        ListView second = new cn.landania.app.ui.branch.auction.pop.BrandCatePop(Robolectric.buildActivity(cn.landania.app.list.BaseActivity.class).setup().get())
                .getContentView().findViewById(R.id.list1);
        assertTrue(TestServer.await(() -> second.getAdapter().getCount() - second.getHeaderViewsCount() - second.getFooterViewsCount() == 1));

        // The group row holds its brands in a nested RecyclerView; row 0 is the first brand in the
        // reply.
        RecyclerView brands = first.getAdapter().getView(first.getHeaderViewsCount(), null, first).findViewById(R.id.list);
        TradeHomeTest.row(brands, 0).findViewById(R.id.wrap).performClick();

        // The selection is read from a static on the adapter class, so it reflects a pick in the
        // first popup even though a second popup was built afterwards.
        assertEquals("Lafite", cn.landania.app.adapter.AuctionCateAdapter3.getSelectedCate());
    }

    @Test
    public void aTranslationThatSucceedsOnRetryTakesTheFailureViewAway() {
        server.reply("/app/outer.php?auctionView", "{\"status\":\"success\",\"data\":{\"id\":3,\"title\":\"Lafite\",\"status\":5,\"age\":\"12\"}}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cn.landania.app.ui.branch.auction.network.NetworkAuctionActivity.class).putExtra("id", 3);
        Activity auction = Robolectric.buildActivity(cn.landania.app.ui.branch.auction.network.NetworkAuctionActivity.class, intent).setup().get();
        assertTrue(TestServer.await(() -> "Lafite".contentEquals(((TextView) auction.findViewById(R.id.title)).getText())));
        ViewGroup loader = auction.findViewById(R.id.loadingLayout);
        // The last child of the loading layout is the state view shown on failure; it is captured
        // while hidden, before the failing reply.
        View state = loader.getChildAt(loader.getChildCount() - 1);
        // From now on the lot request fails, so the switch below should leave the failure view
        // showing.
        server.reply("/app/outer.php?auctionView", "{\"status\":\"fail\",\"msg\":\"busy\"}");
        auction.findViewById(R.id.speech_switch_but).performClick();
        assertTrue("the failed translation is shown", TestServer.await(() -> state.getVisibility() == View.VISIBLE));

        // The retry gets a reply with an extra brand field, so the new brand text shows that the
        // retried lot replaced the failure view.
        server.reply("/app/outer.php?auctionView", "{\"status\":\"success\",\"data\":{\"id\":3,\"title\":\"Lafite\",\"status\":5,\"age\":\"12\",\"brand\":\"拉菲\"}}");
        state.performClick();

        assertTrue(TestServer.await(() -> "拉菲".contentEquals(((TextView) auction.findViewById(R.id.brand)).getText())));
        assertEquals("the translated lot is on screen", View.GONE, state.getVisibility());
    }

    /** A fragment that one of the activity's tab pages holds in its child manager. */
    static <T> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment f : page.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Collects every TextView under root whose text equals the given text and that is shown, so
     * hidden or detached matches are left out.
     */
    static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }
}
