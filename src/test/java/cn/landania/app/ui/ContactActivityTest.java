/*
 * Tests the contacts screen against a TestServer logged in as user 5. The tests cover the followed
 * people sorted by nickname, the tip to follow more and how closing it is remembered, where an
 * empty nickname sorts, and the recommendations shown when nobody is followed. Each test queues
 * replies, builds ContactActivity from a plain intent, waits for the views, and then checks them
 * and the recorded requests.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.landania.app.R;
import cn.landania.app.TestServer;

/** The contacts screen (Mine → contacts): the people I follow, by initial; none yet shows recommendations. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        TestServer.login(5, "tok-5");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * A plain intent with no extras is enough to open the screen.
     */
    private static ContactActivity open() {
        return Robolectric.buildActivity(ContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class)).setup().get();
    }

    @Test
    public void listsFollowedPeopleSortedByInitialAndTipsToFollowMore() {
        // "Zed" comes before "amy" in the reply, but the list shows amy first. So the order
        // ignores case; a plain character compare would put 'Z' (90) before 'a' (97).
        server.reply("/app/user_relation.php?myfollowall", "{\"status\":\"success\",\"list\":["
                        + "{\"id\":21,\"nickname\":\"Zed\",\"avatar\":\"\"},{\"id\":22,\"nickname\":\"amy\",\"avatar\":\"\"}]}")
                .reply("/app/user_relation.php?myfollow", "{\"status\":\"success\",\"list\":[{\"uid\":21},{\"uid\":22}]}");
        ContactActivity activity = open();
        ListView list = activity.findViewById(R.id.list_view);
        View tip = activity.findViewById(R.id.layout_morefollows);
        // Waits until both rows are in and the tip to follow more is visible.
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 2 && tip.getVisibility() == View.VISIBLE));
        assertNotNull(server.find("/app/user_relation.php", "action=myfollowall", "token=tok-5"));
        assertEquals("amy", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Zed", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name)).getText().toString());

        // Closing the tip hides it and stores a value above 0 under tipShowMoreFollows in the
        // "setting" preferences.
        activity.findViewById(R.id.layout_closefollows).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(activity.getSharedPreferences("setting", 0).getLong("tipShowMoreFollows", 0) > 0);
    }

    @Test
    public void aFollowedPersonWithAnEmptyNicknameIsListedFirst() {
        // With an empty nickname next to "amy", the empty one takes index 0 and amy moves to index
        // 1.
        server.reply("/app/user_relation.php?myfollowall", "{\"status\":\"success\",\"list\":["
                + "{\"id\":22,\"nickname\":\"amy\",\"avatar\":\"\"},{\"id\":23,\"nickname\":\"\",\"avatar\":\"\"}]}");
        ContactActivity activity = open();
        ListView list = activity.findViewById(R.id.list_view);
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 2));
        assertEquals("amy", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void followingNobodyShowsRecommendedPeople() {
        // Nobody is followed and the recommendations reply is empty. The recommendations area must
        // still become visible, send commendfollows and put a fragment in fragment_container.
        server.reply("/app/user_relation.php?myfollowall", "{\"status\":\"success\",\"list\":[]}")
                .reply("/app/user_relation.php?commendfollows", "{\"maxpage\":1,\"list\":[]}");
        ContactActivity activity = open();
        assertTrue(TestServer.await(() -> activity.findViewById(R.id.list_recommend_content).getVisibility() == View.VISIBLE));
        assertTrue(TestServer.await(() -> server.find("action=commendfollows") != null));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }
}
