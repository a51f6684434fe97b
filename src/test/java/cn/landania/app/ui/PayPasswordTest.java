/*
 * Robolectric tests that drive the pay-password screens against a TestServer, which records every
 * request and answers with the JSON reply registered for a path and action. Each scenario opens a
 * screen through Navigator and, where the screen starts with a phone check, completes it with
 * verifyPhone. It then types six-digit entries into the grid view with enter, waits for the
 * activity to finish, and decrypts the recorded pay.php request with WalletTest's Crypto to check
 * the fields sent. The server, the crypto helper and the login as user 7 with token tok-7 are
 * rebuilt for every test, and the server is closed afterwards.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.utils.Navigator;

/** Setting, changing and resetting the pay password: each goes encrypted to /app/pay.php after the server time. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    /**
     * A new server for each test; tearDown closes it so replies and recorded requests do not carry
     * over into the next test.
     */
    private TestServer server;
    /**
     * Built on this test's server; decrypt turns a recorded request back into the JSON payload the
     * screen sent.
     */
    private WalletTest.Crypto crypto;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        crypto = new WalletTest.Crypto(server);
        // Logs in user 7 with token tok-7; the set-password test looks for this token in the
        // request it finds.
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void settingThePayPasswordVerifiesThePhoneThenSendsThePasswordTwiceEntered() throws Exception {
        // The reply must be registered before the screen sends anything, which happens only after
        // the second entry.
        server.reply("/app/pay.php?setpaypassword", "{\"status\":\"success\",\"msg\":\"ok\"}");
        // Opening this screen starts the phone check at once, and verifyPhone takes that started
        // intent next.
        SettingSetPayPasswordActivity set = WalletTest.open(SettingSetPayPasswordActivity.class, Navigator::openSetPayPassword);
        verifyPhone(set);

        enter(set, "112233");
        // After one full entry, the prompt switches to asking for the same password again.
        assertEquals("重复输入支付密码", ((TextView) set.findViewById(R.id.title)).getText().toString());
        enter(set, "112233");

        // The request runs asynchronously, so the test polls until the screen finishes instead of
        // asserting right away.
        assertTrue(TestServer.await(set::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // After a successful set, the stored user's pay_pwd flag reads 1.
        assertEquals(1, BaseApplication.getInstance().getUser_2().getPay_pwd());
        assertTrue("still logged in", BaseApplication.getInstance().isLogin());
        // The trailing & ties the match to the full action name, so a longer action that starts
        // with the same letters cannot match.
        String data = crypto.decrypt(server.find("/app/pay.php", "action=setpaypassword&", "token=tok-7"));
        // The phone and SMS code here are the ones entered in verifyPhone, so the set request
        // carries the verified phone along with the password.
        assertTrue(data, data.contains("\"password\":\"112233\"") && data.contains("\"phone\":\"13800000000\"")
                && data.contains("\"smscon\":\"4321\""));
    }

    @Test
    public void twoDifferentEntriesAreRefusedBeforeAnythingIsSent() throws Exception {
        SettingSetPayPasswordActivity set = WalletTest.open(SettingSetPayPasswordActivity.class, Navigator::openSetPayPassword);
        verifyPhone(set);

        enter(set, "112233");
        // The second entry differs from the first (112233 vs 332211), so the screen should refuse
        // before any network call.
        enter(set, "332211");

        assertEquals("重复密码不一致", WalletTest.latestTip());
        // After the refusal the prompt goes back to the first entry, so the user starts over.
        assertEquals("输入支付密码", ((TextView) set.findViewById(R.id.title)).getText().toString());
        // The sleep and the trivial await give any stray asynchronous request time to reach the
        // server before the two null checks, which would otherwise pass too early.
        Thread.sleep(300);
        TestServer.await(() -> true);
        assertNull(server.find("/app/servertime.php"));
        assertNull(server.find("/app/pay.php"));
    }

    @Test
    public void changingThePayPasswordChecksTheOldOneFirst() throws Exception {
        // The old password is checked with verifypassword and the new one is sent with
        // editpaypassword, so both replies are needed.
        server.reply("/app/pay.php?verifypassword", "{\"status\":\"success\"}");
        server.reply("/app/pay.php?editpaypassword", "{\"status\":\"success\"}");
        SettingEditPayPasswordActivity edit = WalletTest.open(SettingEditPayPasswordActivity.class, Navigator::openEditPayPassword);
        // Held in a local so the await lambda can poll its text.
        TextView prompt = edit.findViewById(R.id.title);

        // On this screen the first entry is the old password, and it is sent for checking before
        // any new password is asked for.
        enter(edit, "123456");
        assertTrue(TestServer.await(() -> "输入新支付密码".equals(prompt.getText().toString())));
        // At this point only the verify request has been sent, and it carries the old password.
        String verify = crypto.decrypt(server.find("/app/pay.php", "action=verifypassword&"));
        assertTrue(verify, verify.contains("\"password\":\"123456\""));
        // The new password is entered twice, as on the set screen.
        enter(edit, "654321");
        enter(edit, "654321");

        assertTrue(TestServer.await(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        String data = crypto.decrypt(server.find("/app/pay.php", "action=editpaypassword&"));
        // The edit request carries both the new password and the old one checked earlier.
        assertTrue(data, data.contains("\"password\":\"654321\"") && data.contains("\"oldpassword\":\"123456\""));
    }

    @Test
    public void aWrongOldPasswordShowsTheServersRefusalAndAsksAgain() {
        // A failing reply whose msg is shown to the user as a tip.
        server.reply("/app/pay.php?verifypassword", "{\"status\":\"fail\",\"msg\":\"支付密码错误\"}");
        SettingEditPayPasswordActivity edit = WalletTest.open(SettingEditPayPasswordActivity.class, Navigator::openEditPayPassword);

        enter(edit, "000000");
        assertTrue(TestServer.await(() -> "支付密码错误".equals(WalletTest.latestTip())));
        // If the screen had moved on, this entry would count as a new password; the second
        // verifypassword request shows it was checked as the old password again.
        enter(edit, "111111");
        assertTrue("asks for the old password again", TestServer.await(() -> server.requests.stream()
                .filter(r -> r.contains("action=verifypassword")).count() == 2));
        assertEquals("输入旧支付密码", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        // No edit request is sent while the old password is still unchecked.
        assertNull(server.find("action=editpaypassword"));
    }

    @Test
    public void resettingAForgottenPayPasswordSendsItWithTheVerifiedPhone() throws Exception {
        // Resetting uses the same setpaypassword action as setting a password for the first time.
        server.reply("/app/pay.php?setpaypassword", "{\"status\":\"success\"}");
        SettingEditPayPasswordActivity edit = WalletTest.open(SettingEditPayPasswordActivity.class, Navigator::openEditPayPassword);
        // The forget link on the edit screen leads to the find screen.
        edit.findViewById(R.id.forget).performClick();
        Intent toFind = shadowOf(edit).getNextStartedActivity();
        assertEquals(SettingFindPayPasswordActivity.class.getName(), toFind.getComponent().getClassName());
        // Built from the captured intent so that any extras the edit screen put on it reach the
        // find screen.
        SettingFindPayPasswordActivity find = Robolectric.buildActivity(SettingFindPayPasswordActivity.class, toFind).setup().get();
        // The find screen also starts with the phone check, and the SMS code from that check goes
        // into the reset request.
        verifyPhone(find);

        enter(find, "778899");
        enter(find, "778899");

        assertTrue(TestServer.await(find::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
        String data = crypto.decrypt(server.find("/app/pay.php", "action=setpaypassword&"));
        assertTrue(data, data.contains("\"password\":\"778899\"") && data.contains("\"smscon\":\"4321\""));
    }

    /** The screen first opens the phone check; it checks the SMS code and answers with the phone and the code. */
    private void verifyPhone(Activity screen) {
        // Registered here so that each caller gets a successful SMS check.
        server.reply("/app/sign.php?checksms", "{\"status\":\"success\",\"msg\":\"\"}");
        // Takes the next started intent, so this must run before the screen starts any other
        // activity.
        Intent toVerify = shadowOf(screen).getNextStartedActivity();
        assertEquals(VerifyMobileActivity.class.getName(), toVerify.getComponent().getClassName());
        // All three screens (set, find and the set flow reached from edit) ask the phone check for
        // the setpaypwd action.
        assertEquals("setpaypwd", toVerify.getStringExtra("extraAction"));
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, toVerify).setup().get();
        ((EditText) verify.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) verify.findViewById(R.id.et_identify)).setText("4321");
        verify.findViewById(R.id.next_step).performClick();
        assertTrue(TestServer.await(verify::isFinishing));
        // The check request carries the phone and the code typed above.
        assertNotNull(server.find("action=checksms", "phone=13800000000", "smscon=4321"));
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // Hands the verify result back to the waiting screen as its activity result; only then
        // does the screen accept password entries.
        shadowOf(screen).receiveResult(toVerify, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
    }

    /**
     * Sets the whole password on the grid view in one call, with no key events; the screens react
     * to a full six-digit entry set this way.
     */
    private static void enter(Activity screen, String password) {
        GridPasswordView view = screen.findViewById(R.id.password);
        assertNotNull(view);
        view.setPassword(password);
    }
}
