/*
 * Exercises the messaging screens under Robolectric, with a TestServer replaying canned chat and
 * message replies. It covers the message centre list, opening a chat, loading unread messages and
 * sending text, the guards on starting a chat, the tab-bar unread badge, and a system notice whose
 * bar opens what its own command points at. Screens are reached through Navigator from a bare host
 * Activity and rebuilt from the Intent it started. hasText walks a row's view tree for a visible
 * TextView with exact text, so rows are checked through the adapters' getView without laying out
 * the lists.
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
import android.widget.EditText;
import android.widget.ListView;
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
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Chat;
import cn.landania.app.ui.utils.Navigator;

/** Messages: the message centre with its chats, a chat with a user (unread in, text out), the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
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
    public void theMessageCentreListsChatsAndAChatLoadsUnreadAndSendsText() {
        // Logs in as user 5 with token tok-5; every chat request below must carry that token.
        TestServer.login(5, "tok-5");
        // countNoreadNum lists one chat from user 21 with 2 unread messages. The other three
        // replies serve the chat screen: its unread list, ischatver, and the saved outgoing
        // message.
        server.reply("/app/chat.php?countNoreadNum", "{\"status\":\"success\",\"list\":[{\"senduid\":21,\"messagebody\":\"hello\","
                        + "\"sendtime\":1700000000,\"num\":2,\"sender\":{\"nickname\":\"Zed\",\"avatar\":\"\"}}]}")
                .reply("/app/chat.php?getNoreadList", "{\"status\":\"success\",\"list\":[{\"id\":\"m1\",\"senduid\":21,\"touid\":5,"
                        + "\"messagetype\":\"text\",\"messagebody\":\"hello\",\"sendtime\":1700000000}]}")
                .reply("/app/chat.php?ischatver", "{\"status\":\"success\"}")
                .reply("/app/chat.php?save", "{\"status\":\"success\",\"data\":{\"id\":\"m2\",\"senduid\":5,\"touid\":21,"
                        + "\"messagetype\":\"text\",\"messagebody\":\"hi back\",\"sendtime\":1700000100}}");
        // The bare Activity only launches through Navigator; the Intent it starts builds the real
        // screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openMessages(from);
        MessageActivityNew centre = Robolectric.buildActivity(MessageActivityNew.class, shadowOf(from).getNextStartedActivity()).setup().get();
        BaseListFragment list = (BaseListFragment) centre.getSupportFragmentManager().findFragmentById(R.id.fragment_message_list_container);
        // Six rows means five fixed system rows plus the single chat, which puts the chat at
        // position 5.
        assertTrue("five system rows and the chat", TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6));
        assertNotNull(server.find("/app/chat.php", "action=countNoreadNum", "token=tok-5"));
        View chatRow = list.getAdapter().getView(5, null, list.getListView());
        // The row must show the sender's nickname, the last text, and the unread count 2 from the
        // countNoreadNum reply.
        assertTrue(hasText(chatRow, "Zed") && hasText(chatRow, "hello") && hasText(chatRow, "2"));

        chatRow.findViewById(R.id.chat_wrap).performClick();
        Intent toChat = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessagePageNewActivity.class.getName(), toChat.getComponent().getClassName());
        // The chat is opened with the sender's uid taken from the list, 21.
        assertEquals(21, toChat.getIntExtra("toUserId", 0));

        org.robolectric.android.controller.ActivityController<MessagePageNewActivity> chatScreen =
                Robolectric.buildActivity(MessagePageNewActivity.class, toChat).setup();
        MessagePageNewActivity chat = chatScreen.get();
        ListView messages = chat.findViewById(R.id.list);
        // With one unread message, the adapter count reaches 2 and row 1 holds that message.
        assertTrue(TestServer.await(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 2));
        assertNotNull(server.find("/app/chat.php", "action=getNoreadList", "senduid=21", "token=tok-5"));
        assertTrue(hasText(messages.getAdapter().getView(1, null, messages), "hello"));

        ((EditText) chat.findViewById(R.id.message_footbar_input)).setText("hi back");
        chat.findViewById(R.id.btnSend).performClick();
        // Sending is asynchronous, so the test waits for the save request before checking its
        // fields and the list.
        assertTrue(TestServer.await(() -> server.find("action=save") != null));
        assertNotNull(server.find("/app/chat.php", "action=save", "touid=21", "content=hi back", "messagetype=text", "token=tok-5"));
        // The sent message adds one row, making 3, and the input field is cleared.
        assertEquals(3, messages.getAdapter().getCount());
        assertEquals("", ((EditText) chat.findViewById(R.id.message_footbar_input)).getText().toString());
        // Chat.findChatFromDb reads the stored chat between users 5 and 21, and its content must
        // become the text just sent.
        assertTrue("the chat is kept for the message centre",
                TestServer.await(() -> Chat.findChatFromDb(chat, 5, 21) != null && "hi back".equals(Chat.findChatFromDb(chat, 5, 21).getContent())));
        // Destroyed, not only finished: its 5 s poll runs until onDestroy and would reach later tests.
        chatScreen.pause().stop().destroy();
    }

    @Test
    public void chattingNeedsALoginAndIsRefusedWithOneself() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // While logged out, no chat starts and a dialog is shown instead.
        Navigator.openChatWithUser(from, 21, "Zed", null);
        assertNull(shadowOf(from).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        TestServer.login(5, "tok-5");
        // Logged in as user 5, opening a chat with uid 5 starts nothing.
        Navigator.openChatWithUser(from, 5, "tester", null);
        assertNull("no chat with oneself", shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void theTabBarBadgeShowsUnreadMessages() {
        TestServer.login(5, "tok-5");
        // A success reply with nonzero comment and chat counts must make the badge visible.
        server.reply("/app/message.php?countbadge", "{\"status\":\"success\",\"comment\":2,\"chat\":1}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        View badge = main.findViewById(R.id.system_noRead_all);
        assertTrue(TestServer.await(() -> server.find("action=countbadge") != null && badge.getVisibility() == View.VISIBLE));
        assertNotNull(server.find("/app/message.php", "action=countbadge", "token=tok-5"));

        server.reply("/app/message.php?countbadge", "{\"status\":\"fail\"}");
        // Clearing the recorded requests lets the next await see only the new countbadge call, not
        // the one made during setup.
        server.requests.clear();
        // Called directly to rerun the count without rebuilding Main.
        main.showBadgeMessage();
        assertTrue("a failed count hides the badge",
                TestServer.await(() -> server.find("action=countbadge") != null && badge.getVisibility() == View.GONE));
    }

    @Test
    public void tappingTheBarOfANoticeWithoutARelatedItemRunsTheNoticesOwnCommand() {
        TestServer.login(5, "tok-5");
        // The notice has uid 0 and exectype orderid with execcmd 77, so its own command points at
        // order 77.
        server.reply("/app/message.php?listsendme", "{\"status\":\"success\",\"maxpage\":1,\"list\":[{\"id\":1,\"uid\":0,"
                + "\"subject\":\"Shipped\",\"msgbody\":\"Your order is on its way\",\"sendtime\":\"1700000000\","
                + "\"exectype\":\"orderid\",\"execcmd\":\"77\"}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openSystemNotices(from);
        NotifyMsgListActivity notices = Robolectric.buildActivity(NotifyMsgListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ListView list = notices.findViewById(R.id.list);
        // Waits until the list request has gone out before reading the adapter.
        assertTrue(TestServer.await(() -> notices.findViewById(R.id.list) != null && server.find("action=listsendme") != null));
        android.widget.ListAdapter rows = list.getAdapter();
        // When the ListView has headers or footers, its adapter is a HeaderViewListAdapter. The
        // wrapped adapter holds only the notices, so position 0 is the first notice.
        if (rows instanceof android.widget.HeaderViewListAdapter) {
            rows = ((android.widget.HeaderViewListAdapter) rows).getWrappedAdapter();
        }
        android.widget.ListAdapter messages = rows;
        assertTrue(TestServer.await(() -> messages.getCount() == 1));
        View row = messages.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.bar).getVisibility());

        row.findViewById(R.id.bar).performClick();
        Intent opened = shadowOf(notices).getNextStartedActivity();
        assertNotNull("the bar opens what the notice points at", opened);
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The order id from execcmd arrives as an int extra.
        assertEquals(77, opened.getIntExtra("id", 0));
    }

    /**
     * Searches recursively, but an invisible or gone view hides its whole subtree. Matching uses
     * exact text equality, so 2 does not match 12.
     */
    private static boolean hasText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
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
