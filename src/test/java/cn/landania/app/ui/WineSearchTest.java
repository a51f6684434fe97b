/*
 * Robolectric tests that drive the wine screens against a local TestServer serving canned JSON,
 * then check both the rendered views and the requests the app recorded. Each test first registers
 * replies by path and action. It then gets the launch intent through the app's own Navigator via
 * opened(), starts the activity with start(), and polls with TestServer.await until the
 * asynchronous loads have filled the lists. Lists are read back through rowCount and rowView,
 * which skip header views, so header fields are found by searching the whole list instead. A fresh
 * server is created before each test and closed after it.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.XlistView.XListView;

/** The wine library: search home, wine lists, wine detail with ratings and awards, publishing a rating. */
@RunWith(RobolectricTestRunner.class)
public class WineSearchTest {
    /**
     * Wine fixture: id 51 is the cid and wine_id the request checks expect, colligate_score 92 is
     * shown as "92分", and the single winningRecord entry becomes the one awards row.
     */
    static final String WINE = "{\"id\":51,\"title\":\"Lagavulin 16\",\"title2\":\"Islay single malt\","
            + "\"regionName\":\"Islay\",\"chateauNameCn\":\"Lagavulin\",\"colligate_score\":92,\"critics_num\":1,"
            + "\"winningRecord\":[{\"year\":\"2019\",\"prize\":\"Gold\",\"presenter\":\"IWSC\"}]}";
    /**
     * Rating fixture: id 41 is the cid the criticsView request must carry, and wine_id 51 ties it
     * to WINE. Its userData is stripped in the last test to simulate a rating with no author.
     */
    static final String RATE = "{\"id\":41,\"wine_id\":51,\"wineTitle\":\"Lagavulin 16\",\"content_body\":\"Peat and smoke\","
            + "\"colligate_score\":92,\"bouquet_score\":18,\"posttime\":1700000000,\"userData\":{\"uid\":4,\"nickname\":\"taster\"}}";
    /**
     * Recreated for every test, so replies and recorded requests never leak between tests.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void searchHomeShowsNewWinesAndRatingsAndLeadsThroughTheHotListToAWine() {
        // The home reply fills two views: wineList feeds the new-wines strip and list feeds the
        // rating rows.
        server.reply("/app/wines.php?shouye", "{\"maxpage\":1,\"wineList\":[" + WINE + "],\"huandengList\":[],\"list\":[" + RATE + "]}");
        server.reply("/app/conlist.php?conlist", "{\"maxpage\":1,\"list\":[" + WINE + "]}");
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"data\":" + WINE + "}");
        server.reply("/app/wines.php?criticsList", "{\"maxpage\":1,\"list\":[" + RATE + "]}");
        Activity home = start(SearchWineActivity.class, opened(ctx -> Navigator.openSearchWine(ctx)));

        XListView rates = home.findViewById(R.id.list);
        // The list fills asynchronously, so the test polls until exactly one data row exists
        // rather than asserting straight away.
        assertTrue(TestServer.await(() -> rowCount(rates) == 1));
        assertNotNull(server.find("/app/wines.php", "action=shouye", "page=1"));
        assertEquals("Lagavulin 16", text(rowView(rates, 0), R.id.wine_link));
        assertEquals("92分", text(rowView(rates, 0), R.id.score_total));
        // new_list is found by searching the XListView itself rather than a row, so it sits
        // outside the data rows that rowView returns.
        RecyclerView newWines = rates.findViewById(R.id.new_list);
        assertTrue(newWines.getAdapter().getItemCount() >= 1);

        // The hot button is likewise reached from the list, not from a row.
        rates.findViewById(R.id.hot).performClick();
        Activity hot = start(SearchWineListActivity.class, shadowOf(home).getNextStartedActivity());
        XListView wines = hot.findViewById(R.id.list);
        assertTrue(TestServer.await(() -> rowCount(wines) == 1));
        // The hot list must request the conlist action with these contype and sort parameters.
        assertNotNull(server.find("/app/conlist.php", "action=conlist", "contype=3", "sort=hits"));
        View wineRow = rowView(wines, 0);
        assertEquals("Lagavulin 16", text(wineRow, R.id.title));

        // Clicking the row's wrap must start the detail screen with the wine's id 51 as the "id"
        // extra.
        wineRow.findViewById(R.id.wrap).performClick();
        Intent toDetail = shadowOf(hot).getNextStartedActivity();
        assertEquals(51, toDetail.getIntExtra("id", 0));
        Activity detail = start(SearchWineDetailActivity.class, toDetail);
        XListView critics = detail.findViewById(R.id.list);
        assertTrue(TestServer.await(() -> rowCount(critics) == 1));
        assertNotNull(server.find("/app/content.php", "action=conview", "cid=51"));
        assertNotNull(server.find("/app/wines.php", "action=criticsList", "wine_id=51", "page=1"));
        // The title is read through the root view, so it is looked up across the whole activity
        // window.
        assertEquals("Lagavulin 16", text(detail.findViewById(R.id.title_detail).getRootView(), R.id.title_detail));
        // The region is searched in the whole list, so it comes from the detail header built from
        // the conview reply.
        assertEquals("Islay", text(critics, R.id.area));
        assertEquals("Peat and smoke", text(rowView(critics, 0), R.id.content));
    }

    @Test
    public void ratingAWineAsksGuestsToLogInThenRefusesAnEmptyRatingAndPublishesTheScores() {
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"data\":" + WINE + "}");
        server.reply("/app/wines.php?criticsList", "{\"maxpage\":1,\"list\":[]}");
        server.reply("/app/wines.php?saveCritics", "{\"status\":\"success\",\"msg\":\"\"}");
        Activity detail = start(SearchWineDetailActivity.class, opened(ctx -> Navigator.openSearchWineDetailById(ctx, 51)));
        View rateButton = detail.findViewById(R.id.rateBtn);
        // The test waits for the rate button to be shown before clicking it.
        assertTrue(TestServer.await(() -> rateButton.getVisibility() == View.VISIBLE));

        rateButton.performClick();
        // A condition that is already true is passed, so the wait does no real polling; the dialog
        // is checked only after it.
        TestServer.await(() -> true);
        assertTrue("guests are asked to log in", ShadowDialog.getLatestDialog().isShowing());
        // As a guest, the click shows the login dialog and starts no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // After login, the later save request must carry the token tok-7.
        TestServer.login(7, "tok-7");
        rateButton.performClick();
        Activity publish = start(PublishWineRateActivity.class, shadowOf(detail).getNextStartedActivity());
        // The smell score starts at 12 before the user changes anything.
        assertEquals("12分", tagged(publish.findViewById(R.id.score_smell), "score"));

        // title_edit acts as the submit button on the publish screen.
        publish.findViewById(R.id.title_edit).performClick();
        TestServer.await(() -> true);
        assertEquals("请输入点评内容", tipText());
        // An empty rating is refused before any saveCritics request is made.
        assertNull(server.find("saveCritics"));

        ((TextView) publish.findViewById(R.id.content)).setText("Peat and smoke");
        publish.findViewById(R.id.title_edit).performClick();
        assertTrue(TestServer.await(() -> server.find("action=saveCritics") != null));
        // Both scores are still the untouched defaults of 12; RATE's bouquet_score of 18 plays no
        // part here.
        assertNotNull(server.find("/app/wines.php", "action=saveCritics", "content=Peat and smoke", "wine_id=51",
                "bouquet_score=12", "feel_score=12", "token=tok-7"));
        // A success reply finishes the publish screen.
        assertTrue(TestServer.await(publish::isFinishing));
    }

    @Test
    public void aRefusedRatingShowsTheServersMessageAndStaysOpen() {
        TestServer.login(7, "tok-7");
        // A fail status whose msg the app is expected to show as a tip.
        server.reply("/app/wines.php?saveCritics", "{\"status\":\"fail\",\"msg\":\"今日点评次数已用完\"}");
        // A rating carrying only wine_id 51 is enough to open the publish screen.
        cn.landania.app.model.WineRate rate = new cn.landania.app.model.WineRate();
        rate.setWine_id(51);
        Activity publish = start(PublishWineRateActivity.class, opened(ctx -> Navigator.openPublishWineRate(ctx, rate)));

        ((TextView) publish.findViewById(R.id.content)).setText("Peat and smoke");
        publish.findViewById(R.id.title_edit).performClick();
        assertTrue(TestServer.await(() -> server.find("action=saveCritics") != null));
        assertTrue(TestServer.await(() -> "今日点评次数已用完".equals(tipText())));
        // The result is ignored: this wait only gives the activity time to finish, and the next
        // line asserts that it did not.
        TestServer.await(() -> publish.isFinishing());
        assertTrue("the rating stays open for another try", !publish.isFinishing());
    }

    @Test
    public void wineDetailOpensItsAwardsAndARatingDetail() {
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"data\":" + WINE + "}");
        server.reply("/app/wines.php?criticsList", "{\"maxpage\":1,\"list\":[" + RATE + "]}");
        server.reply("/app/wines.php?criticsView", "{\"status\":\"success\",\"data\":" + RATE + "}");
        server.reply("/app/content.php?commentlist", "{\"maxpage\":1,\"list\":[]}");
        Activity detail = start(SearchWineDetailActivity.class, opened(ctx -> Navigator.openSearchWineDetailById(ctx, 51)));
        XListView critics = detail.findViewById(R.id.list);
        assertTrue(TestServer.await(() -> rowCount(critics) == 1));

        critics.findViewById(R.id.btn_awards).performClick();
        Activity awards = start(WineAwardListActivity.class, shadowOf(detail).getNextStartedActivity());
        ViewGroup rows = awards.findViewById(R.id.wrap);
        // One row per winningRecord entry, and the tags txt, txt2 and txt3 hold year, prize and
        // presenter.
        assertEquals(1, rows.getChildCount());
        assertEquals("2019", tagged(rows, "txt"));
        assertEquals("Gold", tagged(rows, "txt2"));
        assertEquals("IWSC", tagged(rows, "txt3"));

        rowView(critics, 0).findViewById(R.id.wrap).performClick();
        Intent toRate = shadowOf(detail).getNextStartedActivity();
        assertEquals(WineRateDetailActivity.class.getName(), toRate.getComponent().getClassName());
        Activity rate = start(WineRateDetailActivity.class, toRate);
        XListView comments = rate.findViewById(R.id.list);
        // The wait lasts until the rating detail header, which holds score_total, has been built
        // inside the comments list.
        assertTrue(TestServer.await(() -> comments.findViewById(R.id.score_total) != null));
        // cid=41 comes from RATE's id, which the clicked row passed on.
        assertNotNull(server.find("/app/wines.php", "action=criticsView", "cid=41"));
        assertEquals("taster", text(comments, R.id.user_name));
        assertEquals("92分", text(comments, R.id.score_total));
        assertEquals("Lagavulin 16", text(comments, R.id.wine_link));
    }

    @Test
    public void ratingsAndContributorsWithoutUserDataShowWithNoName() {
        // Drops WINE's closing brace and appends two contributors, and only the first one has
        // userData.
        String wine = WINE.substring(0, WINE.length() - 1) + ",\"contributorList\":[{\"id\":61,\"uid\":4,"
                + "\"userData\":{\"uid\":4,\"nickname\":\"taster\"}},{\"id\":62,\"uid\":9}]}";
        // Removes the author so the rating row has no user data.
        String rate = RATE.replace(",\"userData\":{\"uid\":4,\"nickname\":\"taster\"}", "");
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"data\":" + wine + "}");
        server.reply("/app/wines.php?criticsList", "{\"maxpage\":1,\"list\":[" + rate + "]}");
        Activity detail = start(SearchWineDetailActivity.class, opened(ctx -> Navigator.openSearchWineDetailById(ctx, 51)));
        XListView critics = detail.findViewById(R.id.list);
        assertTrue(TestServer.await(() -> rowCount(critics) == 1));
        assertEquals("Peat and smoke", text(rowView(critics, 0), R.id.content));
        // With no userData the name is shown as empty text, not as null or a leftover value.
        assertEquals("", text(rowView(critics, 0), R.id.name));

        RecyclerView users = critics.findViewById(R.id.user_wrap);
        RecyclerView.Adapter adapter = users.getAdapter();
        // A single holder is created and then bound twice to imitate a recycled RecyclerView row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(users, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("taster", text(row.itemView, R.id.title));
        adapter.bindViewHolder(row, 1);
        // Binding position 1, which has no userData, must clear the name left over from position
        // 0.
        assertEquals("a recycled row keeps no other user's name", "", text(row.itemView, R.id.title));
    }

    /**
     * Lets each test pass a Navigator call as a lambda.
     */
    interface Opener {
        void open(Activity context);
    }

    /** The intent the app's own navigation builds. */
    static Intent opened(Opener opener) {
        // A throwaway activity serves as the context that Navigator launches from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        opener.open(from);
        // The intent is captured rather than launched, so the real target can be built with it.
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * setup() runs the activity through create, start and resume before the single await.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.await(() -> true);
        return activity;
    }

    static int rowCount(XListView list) {
        ListAdapter adapter = list.getAdapter();
        // Counts data rows only: for example, an adapter count of 3 with one header and one footer
        // gives 1. A list with no adapter yet counts as 0.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static View rowView(XListView list, int index) {
        // The index is shifted past the headers, and a null convertView makes the adapter inflate
        // a fresh row on every call.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    /** The text of the latest tip dialog (LoadingDialog), or null. */
    static String tipText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects the latest dialog to contain tipdialog_txt; returns null only when no dialog has
        // been shown.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tipdialog_txt)).getText().toString();
    }

    static String tagged(View root, String tag) {
        // findViewWithTag returns the first view with that tag, searching root and its
        // descendants.
        return ((TextView) root.findViewWithTag(tag)).getText().toString();
    }

    static String text(View root, int id) {
        View view = root.findViewById(id);
        // Returns null when the id is missing or the view is not a TextView.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
