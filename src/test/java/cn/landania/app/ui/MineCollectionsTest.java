/*
 * Opens three screens the mine tab leads to (collections, browsing history and my posts) the same
 * way the app's Navigator opens them. It then checks the requests each screen sends to TestServer
 * and the goods or posts it renders. open() runs a Navigator call against a bare Activity,
 * captures the intent that call starts and builds the class named in it. find() and first() locate
 * the first shown view of a given type in the window, and shows() searches rows for a text. setUp
 * logs in as uid 7 with token tok-7, and the logged-out test clears that user.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.branch.browse.BrowseTobActivity;
import cn.landania.app.ui.utils.Navigator;

/** Mine: my collections, my browsing history and my posts, each opened as the mine tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class MineCollectionsTest {
    private TestServer server;
    /**
     * A one-item success reply reused for favlist, seeHistory and conlist. The goods item comes
     * from TradeHomeTest.GOODS and renders the text Chateau Test 2015.
     */
    private static final String LIST = "{\"status\":\"success\",\"maxpage\":1,\"list\":[" + TradeHomeTest.GOODS + "]}";

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Login happens before any screen is built, so the requests below are expected to carry
        // token=tok-7 and, where asked for, uid=7.
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void collectionsShowTheFavouriteGoods() {
        server.reply("/app/conlist.php?favlist", LIST);
        Activity page = open(Navigator::openCollect);
        assertTrue(TestServer.await(() -> find(page, ListView.class) != null && rows(find(page, ListView.class)) >= 1));
        // Collections ask favlist for contype=flashbuy, page 1.
        assertNotNull(server.find("/app/conlist.php", "action=favlist", "contype=flashbuy", "token=tok-7", "page=1"));
        assertTrue(shows(find(page, ListView.class), "Chateau Test 2015"));
    }

    @Test
    public void loggedOutCollectionsShowTheLoginStateAndLoadNothing() {
        // Clearing the user after setUp's login leaves this screen logged out.
        cn.landania.app.BaseApplication.getInstance().getAccessTokenManager().clearUser();
        Activity page = open(Navigator::openCollect);
        assertTrue(TestServer.await(() -> page.findViewById(R.id.loadableNoLogin) != null && page.findViewById(R.id.loadableNoLogin).isShown()));
        // Waits about a second of wall-clock time before checking that favlist was never
        // requested, so a delayed load would still be caught.
        long later = System.currentTimeMillis() + 1000;
        TestServer.await(() -> System.currentTimeMillis() > later);
        assertEquals(null, server.find("action=favlist"));
    }

    @Test
    public void browsingHistoryShowsTheGoodsSeen() {
        server.reply("/app/conlist.php?seeHistory", LIST);
        Activity page = open(Navigator::openBrowseHistory);
        // openBrowseHistory lands on BrowseTobActivity, whose list is a RecyclerView. It asks
        // seeHistory for contype=2 with the user's uid and token.
        assertTrue(page instanceof BrowseTobActivity);
        assertTrue(TestServer.await(() -> find(page, RecyclerView.class) != null && find(page, RecyclerView.class).getAdapter().getItemCount() >= 1));
        assertNotNull(server.find("/app/conlist.php", "action=seeHistory", "uid=7", "contype=2", "token=tok-7", "page=1"));
        // TradeHomeTest.row supplies the view at adapter position 0 of the RecyclerView.
        View row = TradeHomeTest.row(find(page, RecyclerView.class), 0);
        assertTrue(shows(row, "Chateau Test 2015"));
    }

    @Test
    public void myPostsListTheUsersPosts() {
        // My posts opens on a ratings page fed by wines.php criticsList, whose rows come from
        // WineSearchTest.RATE. The conlist reply is for the second tab.
        server.reply("/app/wines.php?criticsList", "{\"status\":\"success\",\"maxpage\":1,\"list\":[" + WineSearchTest.RATE + "]}");
        server.reply("/app/conlist.php?conlist", LIST);
        Activity page = open(Navigator::openMyPosts);
        assertTrue(TestServer.await(() -> server.find("action=criticsList") != null));
        assertNotNull(server.find("/app/wines.php", "action=criticsList", "uid=7", "token=tok-7", "page=1"));
        assertTrue("the rating shows its text and wine", TestServer.await(() -> find(page, ListView.class) != null
                && shows(find(page, ListView.class), "Peat and smoke") && shows(find(page, ListView.class), "Lagavulin 16")));
        ((android.view.ViewGroup) page.findViewById(R.id.tab_wrap)).getChildAt(1).performClick();
        // Clicking child 1 of tab_wrap has already selected page 1 by the time the next line
        // checks it. That page then asks conlist for contype=1 with uid 7.
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.mine_post_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(TestServer.await(() -> server.find("action=conlist", "contype=1", "uid=7", "token=tok-7") != null));
        // The second page's view comes from the fragment the adapter returns for position 1, and
        // its list is found by id.
        View posts = ((cn.landania.app.adapter.FragmentListPagerAdapter) pager.getAdapter()).getItem(1).getView();
        ListView list = posts.findViewById(R.id.list);
        assertTrue(TestServer.await(() -> shows(list, "Chateau Test 2015")));
    }

    /** Starts the screen from the Intent the Navigator call builds. */
    private static Activity open(Consumer<Activity> navigate) {
        // The bare Activity serves only as the context whose started intent its shadow records.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        navigate.accept(mine);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        try {
            // The component name is turned into an Activity class. A missing class becomes an
            // AssertionError, so the test fails instead of throwing a checked exception.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends View> T find(Activity page, Class<T> type) {
        // Starts from the decor view, so the whole window is searched, including views that belong
        // to fragments.
        return first(page.getWindow().getDecorView(), type);
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Pre-order depth-first search: a matching view is returned before its children are
        // examined. isShown also requires every ancestor to be visible. Returns null if nothing
        // matches.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int rows(ListView list) {
        // A ListView with no adapter yet counts as zero rows, so await conditions can call this
        // before loading finishes.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static boolean shows(ListView list, String text) {
        // Every row is inflated afresh with a null convertView, so rows that are off screen are
        // checked too.
        for (int i = 0; i < rows(list); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the CharSequence directly. Unlike hasText in BbsFragment2Test,
        // this search ignores visibility.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
