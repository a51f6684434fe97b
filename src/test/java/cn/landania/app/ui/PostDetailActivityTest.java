/*
 * Drives the post detail screen in Robolectric against a TestServer that answers each app endpoint
 * with canned JSON, and checks both what the screen shows and which requests it sent. Every test
 * opens the screen the way the app does, through Navigator, by catching the intent it starts from
 * a throwaway host activity, then reaches the fragment inside by its container id. Loads finish
 * asynchronously, so each check polls with TestServer.await before asserting. server.find looks up
 * a recorded request by pieces it must contain and gives null when none was sent. A test that
 * skips TestServer.login runs as a guest.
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
import android.widget.Button;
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
import cn.landania.app.ui.utils.Navigator;

/** Community post detail: the post with its comments, then like, comment and follow its author. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {
    /**
     * Post 51 by user 9 with 2 likes, neither liked (isPraise 0) nor followed (isFocus 0) by the
     * viewer, so the like test can expect the count to reach 3 and the follow button to start
     * unfollowed.
     */
    private static final String POST = "{\"status\":\"success\",\"data\":{\"id\":51,\"title\":\"A fine Bordeaux\","
            + "\"content_body\":\"tasted today\",\"praisetimes\":2,\"reptimes\":1,\"isPraise\":0,\"isFocus\":0,"
            + "\"userData\":{\"uid\":9,\"nickname\":\"author9\",\"avatar\":\"\"}}}";
    /**
     * A single page (maxpage 1) holding one comment, so the adapter counts 1 before a comment is
     * posted and 2 after.
     */
    private static final String COMMENTS = "{\"status\":\"success\",\"maxpage\":1,\"list\":[{\"id\":301,"
            + "\"comment_body\":\"nice wine\",\"posttime\":\"1700000000\",\"userData\":{\"uid\":12,\"nickname\":\"critic12\"}}]}";

    /**
     * Created fresh for each test and closed in tearDown.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // The post and its first comment page are needed by every test; each test adds the replies
        // for the actions it triggers.
        server = new TestServer()
                .reply("/app/content.php?conview", POST)
                .reply("/app/content.php?commentlist", COMMENTS);
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so no server outlives its test.
        server.close();
    }

    /**
     * Uses the intent Navigator.openPostDetailById builds rather than a hand-made one, so the test
     * sees the same extras the app passes.
     */
    private PostDetailActivity open(int cid) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openPostDetailById(from, cid);
        // Robolectric only records the start request and does not launch the activity, so it is
        // built from this intent below.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, which attaches the fragment
        // and sends its first loads.
        return Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePostAndItsCommentsThenLikesCommentsAndFollows() {
        // Every request below must carry this token.
        TestServer.login(5, "tok-5");
        PostDetailActivity activity = open(51);
        View root = activity.getWindow().getDecorView();
        PostDetailFragment fragment = fragment(activity);
        // The header only shows the author's nickname once the post reply has been read, so this
        // waits for that load.
        assertTrue(TestServer.await(() -> fragment.headerView != null && hasText(fragment.headerView, "author9")));
        assertNotNull(server.find("action=conview", "cid=51", "token=tok-5"));
        // The first comment load asks for page 1.
        assertNotNull(server.find("action=commentlist", "cid=51", "token=tok-5", "page=1"));
        assertTrue(TestServer.await(() -> fragment.getAdapter().getCount() == 1));
        // Passing null as the convert view makes the adapter build a fresh row for position 0.
        assertTrue(hasText(fragment.getAdapter().getView(0, null, fragment.getListView()), "nice wine"));
        // A zero height would mean the list was laid out with no room for the post and its
        // comments.
        assertTrue("the post and its comments have room on the screen", fragment.getListView().getHeight() > 0);

        // Registered before the click, since the click sends the request straight away.
        server.reply("/app/content.php?praise", "{\"status\":\"success\"}");
        activity.findViewById(R.id.btn_zan).performClick();
        assertTrue(TestServer.await(() -> server.find("action=praise") != null));
        assertNotNull(server.find("action=praise", "cid=51", "token=tok-5"));
        // The success reply carries no count, so "3" is the 2 praisetimes from POST plus this
        // like.
        assertTrue(TestServer.await(() -> "3".equals(((TextView) activity.findViewById(R.id.txt_zan)).getText().toString())));

        server.reply("/app/content.php?commentsave", "{\"status\":\"success\",\"data\":{\"id\":302,\"comment_body\":\"agreed\","
                + "\"userData\":{\"uid\":5,\"nickname\":\"tester\"}}}");
        // The comment button opens a dialog holding the reply box; its text field and submit
        // button are found by tag, not id.
        activity.findViewById(R.id.btn_comment).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        View replyBox = box.getWindow().findViewById(R.id.reply_box_new);
        ((EditText) replyBox.findViewWithTag("reply_txt")).setText("agreed");
        ((Button) replyBox.findViewWithTag("reply_submit")).performClick();
        assertTrue(TestServer.await(() -> server.find("action=commentsave") != null));
        assertNotNull(server.find("action=commentsave", "cid=51", "content=agreed", "token=tok-5"));
        // The comment from the commentsave reply (id 302) is appended to the one already loaded,
        // taking the count from 1 to 2.
        assertTrue("the new comment joins the list", TestServer.await(() -> fragment.getAdapter().getCount() == 2));

        server.reply("/app/user_relation.php?addfollows", "{\"status\":\"success\"}");
        // The follow button is in the header, and its request names the author by the uid 9 from
        // POST's userData.
        fragment.headerView.findViewById(R.id.btn_follow).performClick();
        assertTrue(TestServer.await(() -> server.find("action=addfollows") != null));
        assertNotNull(server.find("action=addfollows", "adduid=9", "token=tok-5"));
        // Success switches the header text to the followed string.
        assertTrue(TestServer.await(() -> hasText(fragment.headerView, activity.getString(R.string.followed))));
    }

    @Test
    public void aRefusedCommentShowsTheServersMessageAndJoinsNothing() {
        TestServer.login(5, "tok-5");
        // Registered before the screen opens; a fail status carries the message the screen must
        // show.
        server.reply("/app/content.php?commentsave", "{\"status\":\"fail\",\"msg\":\"评论太频繁\"}");
        PostDetailActivity activity = open(51);
        PostDetailFragment fragment = fragment(activity);
        // The adapter is checked for null before counting so the poll does not throw while the
        // comments are still loading.
        assertTrue(TestServer.await(() -> fragment.getAdapter() != null && fragment.getAdapter().getCount() == 1));
        activity.findViewById(R.id.btn_comment).performClick();
        View replyBox = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.reply_box_new);
        ((EditText) replyBox.findViewWithTag("reply_txt")).setText("again");
        ((Button) replyBox.findViewWithTag("reply_submit")).performClick();
        // shown looks through every dialog still showing, not only the latest one.
        assertTrue(TestServer.await(() -> shown("评论太频繁")));
        // Still the single loaded comment: a refused comment is not added.
        assertEquals(1, fragment.getAdapter().getCount());
    }

    @Test
    public void reportingThePostFromItsMenuSendsTheChosenReason() {
        TestServer.login(5, "tok-5");
        server.reply("/app/content.php?inform", "{\"status\":\"success\"}");
        PostDetailActivity activity = open(51);
        PostDetailFragment fragment = fragment(activity);
        assertTrue(TestServer.await(() -> fragment.headerView != null && hasText(fragment.headerView, "author9")));
        // The title's right button opens a menu dialog; its report entry opens a second dialog,
        // the report form, which becomes the latest.
        activity.findViewById(R.id.title_right).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.more_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // The chosen reason's text is what is sent as the cause parameter asserted below.
        report.getWindow().findViewById(R.id.check_repeat_posting).performClick();
        report.getWindow().findViewById(R.id.submit).performClick();

        assertTrue(TestServer.await(() -> server.find("action=inform") != null));
        // cid 51 comes from open(51).
        assertNotNull(server.find("/app/content.php", "action=inform", "cid=51", "cause=重复发帖", "token=tok-5"));
    }

    @Test
    public void theArticleReportDialogSendsTheChosenReason() {
        TestServer.login(5, "tok-5");
        server.reply("/app/content.php?inform", "{\"status\":\"success\"}");
        PostDetailActivity activity = open(51);
        // Calls the report dialog directly with the same cid, so this path must send the same
        // inform request as the menu path above.
        cn.landania.app.ui.utils.DialogUtils.showReportDialog(activity, 51);
        Dialog report = ShadowDialog.getLatestDialog();
        report.getWindow().findViewById(R.id.check_repeat_posting).performClick();
        report.getWindow().findViewById(R.id.submit).performClick();

        assertTrue(TestServer.await(() -> server.find("action=inform") != null));
        assertNotNull(server.find("/app/content.php", "action=inform", "cid=51", "cause=重复发帖", "token=tok-5"));
    }

    /**
     * Scans every dialog shown so far but counts only those still showing, so a dismissed dialog
     * with the same text does not match.
     */
    private static boolean shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aGuestWhoLikesIsAskedToLogInAndNothingIsSent() {
        // No login here, so the viewer is a guest.
        PostDetailActivity activity = open(51);
        PostDetailFragment fragment = fragment(activity);
        assertTrue(TestServer.await(() -> fragment.headerView != null && hasText(fragment.headerView, "author9")));
        activity.findViewById(R.id.btn_zan).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(hasText(ask.getWindow().getDecorView(), activity.getString(R.string.login_confirm_txt)));
        // The guest's like is stopped at the login question, so no praise request was recorded.
        assertNull(server.find("action=praise"));
    }

    /**
     * Null when the container holds no fragment; the cast assumes it holds a PostDetailFragment.
     */
    private static PostDetailFragment fragment(PostDetailActivity activity) {
        return (PostDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_post_detail_container);
    }

    /**
     * Depth-first search for a visible TextView whose whole text equals the given one; a view that
     * is not VISIBLE returns false before its children are looked at, so text inside a hidden or
     * gone group never matches.
     */
    private static boolean hasText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // An exact match, not a substring one: looking for "author9" would not match "author99".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
