/*
 * Tests the commission screen and its invited-user list against canned replies, on a 1200dp-tall
 * configuration so the list under the summary header has room for its rows. open() registers a
 * shouye reply with a per-test authAgent flag, starts CommissionActivity and waits until the
 * invited user's nickname shows anywhere in the window. Text that has no view id to look up is
 * checked through texts(), which flattens every TextView under a view into one string.
 */
package cn.landania.app.ui.branch.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.landania.app.R;
import cn.landania.app.TestServer;

/** Invite / commission (a tall screen, so the list below the summary header has room): the reward summary with invited users, the referral list, binding an invite code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CommissionActivityTest {
    /**
     * One invited-user row: user 9, invited by 7, with two auctions and a reward of 15.
     */
    private static final String INVITED = "{\"uid1\":7,\"uid2\":9,\"auctionNum\":2,\"auctionMoney\":300,\"rewardMoney\":15,"
            + "\"userData\":{\"id\":9,\"nickname\":\"酒友甲\"}}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }

    /**
     * authAgent 0 or 1 decides whether the invite-code bind button is shown.
     */
    private CommissionActivity open(int authAgent) {
        server.reply("/app/auctionReward.php?shouye", "{\"status\":\"success\",\"maxpage\":1,\"records\":1,"
                + "\"data\":{\"rewardMoney\":88.5,\"auctionNum\":4,\"auctionMoney\":1200,\"todayRewardMoney\":3,"
                + "\"invitecode\":\"ABC123\",\"authAgent\":" + authAgent + "},\"list\":[" + INVITED + "]}");
        CommissionActivity activity = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        // Waits on the whole decor view, since the nickname sits in a list row without a fixed id.
        assertTrue(TestServer.await(() -> texts(activity.getWindow().getDecorView()).contains("酒友甲")));
        return activity;
    }

    @Test
    public void summaryAndInvitedUsersAreShownAndAReferralIsMadeAnAgent() {
        CommissionActivity activity = open(0);
        assertNotNull(server.find("action=shouye", "page=1", "token=tok-7"));
        assertEquals("88.5", ((TextView) activity.findViewById(R.id.reward_money_tv)).getText().toString());
        assertEquals("我的邀请码：ABC123", ((TextView) activity.findViewById(R.id.invitation_code_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_view).getVisibility());
        // With authAgent 0, the bind button is gone.
        assertEquals("only agents bind codes", View.GONE, activity.findViewById(R.id.invitation_code_but).getVisibility());

        // Both replies are registered before navigating, since the offline screen loads its list
        // when it opens.
        server.reply("/app/auctionReward.php?invitedList", "{\"status\":\"success\",\"maxpage\":1,\"list\":[{\"id\":9,"
                + "\"nickname\":\"酒友乙\",\"authAgent\":0,\"rewardData\":{\"rewardMoney\":15}}]}")
                .reply("/app/user_relation.php?setAuthAgent", "{\"status\":\"success\",\"msg\":\"设置成功\"}");
        // The title's edit button opens OfflineActivity.
        activity.findViewById(R.id.title_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toOffline = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfflineActivity.class.getName(), toOffline.getComponent().getClassName());
        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class, toOffline).setup().get();
        assertTrue(TestServer.await(() -> texts(offline.getWindow().getDecorView()).contains("酒友乙")));
        assertNotNull(server.find("action=invitedList", "token=tok-7"));
        // A rewardMoney of 15 is shown as ￥15.0.
        assertTrue(texts(offline.getWindow().getDecorView()).contains("￥15.0"));

        ((CheckBox) offline.findViewById(R.id.check_box)).setChecked(true);
        // Ticking the row's box alone sends setAuthAgent for uid2 9 with setVal 1; no button press
        // follows.
        assertTrue(TestServer.await(() -> server.find("action=setAuthAgent", "uid2=9", "setVal=1") != null));
    }

    @Test
    public void anAgentBindsAnInviteCode() {
        server.reply("/app/user_relation.php?inviteUid2", "{\"status\":\"success\",\"msg\":\"绑定成功\"}");
        CommissionActivity activity = open(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.invitation_code_but).getVisibility());

        ((android.widget.EditText) activity.findViewById(R.id.invitation_code_et)).setText(" XYZ9 ");
        // The code was typed as " XYZ9 " with spaces around it.
        activity.findViewById(R.id.invitation_code_but).performClick();
        assertTrue(TestServer.await(() -> server.find("action=inviteUid2") != null));
        // The sent code must be trimmed. It is accepted either before an & or before whitespace or
        // the end of the recorded request, so parameter order does not matter.
        assertTrue(server.find("action=inviteUid2"), server.find("action=inviteUid2").contains("invitecode=XYZ9&")
                || server.find("action=inviteUid2").matches("(?s).*invitecode=XYZ9(\\s|$).*"));
    }

    /**
     * A TextView adds its text plus a | separator, and its children are not visited. A group
     * concatenates its children depth-first, and any other view adds nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
