/*
 * Walks the user's own-wine list into one wine's detail screen against canned server replies.
 * Navigator.openWines starts WineListActivity for uid 7. The list's single row is clicked, and the
 * intent it starts opens WineDetailActivity. Both screens fill from network replies, so each
 * assertion waits through TestServer.await on a view that a reply fills, and the recorded requests
 * are then checked for their parameters. MY_WINE is one JSON record used both as the list item and
 * as the detail data, so both screens must show the same title.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import cn.landania.app.widget.XlistView.XListView;

/** My wine cellar: the user's own wines as the Mine tab opens them, and one wine's detail. */
@RunWith(RobolectricTestRunner.class)
public class WineCellarTest {
    /**
     * One wine of user 7. Its habitat is what the detail screen's area view must show, and its
     * empty litpic gives the row no picture address.
     */
    private static final String MY_WINE = "{\"id\":61,\"title\":\"Barolo 2015\",\"posttime\":\"1700000000\",\"litpic\":\"\","
            + "\"reptimes\":2,\"habitat\":\"Piedmont\",\"alcoholic\":\"14\",\"userData\":{\"uid\":7,\"nickname\":\"tester\"}}";
    /**
     * A fresh server is made before each test and closed after it.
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
    public void myCellarListsMyWinesAndOpensOne() {
        TestServer.login(7, "tok-7");
        // The comment list reply is empty, so the detail list holds only the wine's own header.
        server.reply("/app/conlist.php?conlist", "{\"maxpage\":1,\"list\":[" + MY_WINE + "]}");
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"data\":" + MY_WINE + "}");
        server.reply("/app/content.php?commentlist", "{\"maxpage\":1,\"list\":[]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openWines(from, 7, "tester");
        Activity cellar = start(WineListActivity.class, shadowOf(from).getNextStartedActivity());

        XListView list = cellar.findViewById(R.id.list);
        // rowCount and rowView come from WineSearchTest; once exactly one row is counted, the list
        // reply has been bound.
        assertTrue(TestServer.await(() -> WineSearchTest.rowCount(list) == 1));
        // contype=4, uid=7 and page=1 show that the list asks for the first page of this content
        // type for the given user, with the session token.
        assertNotNull(server.find("/app/conlist.php", "action=conlist", "contype=4", "uid=7", "token=tok-7", "page=1"));
        assertEquals(cellar.getString(R.string.mine_wine), ((TextView) cellar.findViewById(R.id.title_title)).getText().toString());
        View row = WineSearchTest.rowView(list, 0);
        assertEquals("Barolo 2015", ((TextView) row.findViewById(R.id.title)).getText().toString());

        row.performClick();
        Intent toDetail = shadowOf(cellar).getNextStartedActivity();
        assertEquals(WineDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        Activity detail = start(WineDetailActivity.class, toDetail);
        XListView comments = detail.findViewById(R.id.list);
        // The detail header sits inside the comments XListView, so the area view existing there
        // means the conview reply has been bound.
        assertTrue(TestServer.await(() -> comments.findViewById(R.id.area) != null));
        assertNotNull(server.find("/app/content.php", "action=conview", "cid=61", "token=tok-7"));
        assertEquals("Barolo 2015", ((TextView) comments.findViewById(R.id.title)).getText().toString());
        assertEquals("Piedmont", ((TextView) comments.findViewById(R.id.area)).getText().toString());
    }

    /**
     * Builds the activity and runs it through setup(), then calls await with an always-true
     * condition before returning, so await takes its usual pass before the caller asserts.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.await(() -> true);
        return activity;
    }
}
