/*
 * Drives a member's home screen and the follower list through the real navigation helpers, against
 * a TestServer that answers the profile, post, follower and follow requests. open goes through
 * Navigator from a bare host activity and builds the screen from the intent that was recorded, so
 * the extras are the ones the app itself sends. posts then finds the list fragment whose header
 * carries the profile and its buttons. Each test waits for the header or the adapter to fill
 * before asserting, and checks both what is drawn and the exact query the screen sent. hasText and
 * firstRow search view trees, so the assertions do not depend on the layout's structure.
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
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.utils.Navigator;

/** A user's home: profile and posts, follow, the followers list and the way to chat. */
@RunWith(RobolectricTestRunner.class)
public class MemberHomeNewActivityTest {
    // member.php getinfo: the screens check "data" and read the user's fields from the reply itself.
    private static final String MEMBER = "{\"status\":\"success\",\"data\":{\"id\":9},\"id\":9,\"username\":\"author9\","
            + "\"nickname\":\"author9\",\"signature\":\"wine lover\",\"isFocus\":0,\"statusFocus\":4,\"statusFans\":2}";
    /**
     * New for each test and closed after it; reply maps a path and action to a canned body, and
     * find looks up recorded requests by their parts, giving null when none matches.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // One canned reply per request the screens make; the follower reply holds one user,
        // critic12, whom the first test expects as the first row.
        server = new TestServer()
                .reply("/app/member.php?getinfo", MEMBER)
                .reply("/app/conlist.php?conlist", "{\"maxpage\":1,\"list\":[{\"id\":51,\"contype\":1,\"title\":\"A fine Bordeaux\","
                        + "\"userData\":{\"uid\":9,\"nickname\":\"author9\"}}]}")
                .reply("/app/user_relation.php?followme", "{\"maxpage\":1,\"list\":[{\"uid\":12,\"nickname\":\"critic12\",\"signature\":\"\"}]}")
                .reply("/app/user_relation.php?addfollows", "{\"status\":\"success\"}");
    }

    @After
    public void tearDown() {
        // Closed after every test so that no server outlives its test and answers the next one.
        server.close();
    }

    /**
     * Under Robolectric the Navigator call only records an intent on the host; the screen is then
     * built from that intent and run through setup, which creates, starts and resumes it.
     */
    private static MemberHomeNewActivity open(Activity from) {
        Navigator.openMemberHomeByNickname(from, 9, "author9");
        return Robolectric.buildActivity(MemberHomeNewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static BaseListFragment posts(MemberHomeNewActivity home) {
        // The post list sits in fragment_post_container; its headerView holds the profile along
        // with the follow, fans and chat buttons.
        return (BaseListFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_post_container);
    }

    @Test
    public void showsTheProfileAndPostsThenFollowsAndListsFollowers() {
        // Logged in as user 5 with token tok-5, which every request checked below must carry.
        TestServer.login(5, "tok-5");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MemberHomeNewActivity home = open(from);
        BaseListFragment posts = posts(home);
        // headerView is null until the fragment builds it, and the nickname only appears after the
        // getinfo reply, so both are part of the wait.
        assertTrue(TestServer.await(() -> posts.headerView != null && hasText(posts.headerView, "author9")));
        assertNotNull(server.find("/app/member.php", "action=getinfo", "uid=9", "token=tok-5", "nickname=author9"));
        assertTrue(hasText(posts.headerView, "wine lover"));
        // The conlist reply holds one post, so the adapter must reach exactly one row.
        assertTrue(TestServer.await(() -> posts.getAdapter().getCount() == 1));
        assertNotNull(server.find("/app/conlist.php", "action=conlist", "contype=1", "uid=9", "token=tok-5"));
        assertTrue(hasText(posts.getAdapter().getView(0, null, posts.getListView()), "A fine Bordeaux"));

        // The profile reply has isFocus 0, so this click follows; once addfollows succeeds the
        // header is expected to show the focus_added text.
        posts.headerView.findViewById(R.id.attention_but).performClick();
        assertTrue(TestServer.await(() -> server.find("action=addfollows") != null));
        assertNotNull(server.find("/app/user_relation.php", "action=addfollows", "adduid=9", "token=tok-5"));
        assertTrue(hasText(posts.headerView, home.getString(R.string.focus_added)));

        // The fans button must start UserListActivity; it is built from that intent to check that
        // it asks followme for uid 9 and shows critic12.
        posts.headerView.findViewById(R.id.fans_but).performClick();
        Intent toFans = shadowOf(home).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), toFans.getComponent().getClassName());
        UserListActivity fans = Robolectric.buildActivity(UserListActivity.class, toFans).setup().get();
        assertTrue(TestServer.await(() -> server.find("action=followme") != null
                && fans.findViewById(R.id.list) != null && ((android.widget.ListView) fans.findViewById(R.id.list)).getAdapter() != null
                && hasText(firstRow(fans), "critic12")));
        assertNotNull(server.find("/app/user_relation.php", "action=followme", "uid=9", "token=tok-5"));

        // The chat button must open the chat with the member's own id, 9, as toUserId.
        posts.headerView.findViewById(R.id.sending_information_but).performClick();
        Intent toChat = shadowOf(home).getNextStartedActivity();
        assertEquals(MessagePageNewActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals(9, toChat.getIntExtra("toUserId", 0));
    }

    @Test
    public void aGuestSeesNoChatBarAndIsAskedToLogInToFollow() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MemberHomeNewActivity home = open(from);
        BaseListFragment posts = posts(home);
        assertTrue(TestServer.await(() -> posts.headerView != null && hasText(posts.headerView, "author9")));
        // With nobody logged in the chat bar is GONE, and a follow click must show a dialog
        // instead of sending anything.
        assertEquals(View.GONE, posts.headerView.findViewById(R.id.chat_bar).getVisibility());
        posts.headerView.findViewById(R.id.attention_but).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // No addfollows request may have been recorded at all.
        assertNull(server.find("action=addfollows"));
    }

    @Test
    public void aFollowerWithANoteButNoSignatureIsListedWithTheOthers() {
        // Replaces the follower reply from setUp: the first follower has a linkman and no
        // signature field, the second an empty signature.
        server.reply("/app/user_relation.php?followme", "{\"maxpage\":1,\"list\":[{\"uid\":12,\"nickname\":\"critic12\",\"linkman\":\"Li\"},"
                + "{\"uid\":13,\"nickname\":\"taster13\",\"signature\":\"\"}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openFans(from, 9, "author9");
        UserListActivity fans = Robolectric.buildActivity(UserListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        android.widget.ListView list = fans.findViewById(R.id.list);
        assertTrue(TestServer.await(() -> list.getAdapter() != null && hasText(firstRow(fans), "critic12")));
        // The first row must show the linkman in square brackets.
        assertTrue(hasText(firstRow(fans), "[Li]"));
        // Header and footer views are subtracted, so two followers count as 2 whatever decorations
        // the list adds.
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2));
    }

    /**
     * Returns the view of the first adapter item that is a Relation, passing over header entries;
     * when there is none it returns an empty View, so hasText gives false instead of failing on
     * null.
     */
    private static View firstRow(UserListActivity fans) {
        android.widget.ListView list = fans.findViewById(R.id.list);
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof cn.landania.app.model.Relation) {
                return adapter.getView(i, null, list);
            }
        }
        return new View(fans);
    }

    /**
     * Depth-first search for a visible TextView whose whole text equals text.
     */
    private static boolean hasText(View view, String text) {
        // A hidden view hides its whole subtree, so a name inside a GONE bar does not count as
        // shown.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The match is exact: searching for "author" would not match a view showing "author9".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
