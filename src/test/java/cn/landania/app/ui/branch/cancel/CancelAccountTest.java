/*
 * Covers account cancellation from the security settings. The notice screen needs its agreement
 * box ticked before anything is sent. Its beforeLogOff pre-check decides whether step two opens,
 * and the password step then sends logOff. The logOff request carries its fields as Base64-encoded
 * JSON in a bDstr parameter, so the first test pulls that parameter out with a regex and decodes
 * it to read the password and token. A server refusal is looked for among views added to the
 * activity's window manager, through windowShows and hasText.
 */
package cn.landania.app.ui.branch.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.SettingAccountSecurityActivity;

/** Cancelling the account: agreement, server pre-check (beforeLogOff), then logOff with the password. */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Each test starts logged in as uid 12 with token tok-12.
        TestServer.login(12, "tok-12");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void cancelWithPasswordClosesTheAccountAndLogsOut() throws Exception {
        // A pass result with logOffMode password leads to the password step, whose logOff reply
        // succeeds.
        server.reply("/app/sign.php?beforeLogOff", "{\"status\":\"success\",\"result\":\"pass\",\"logOffMode\":\"password\"}")
                .reply("/app/sign.php?logOff", "{\"status\":\"success\",\"msg\":\"\"}");
        SettingAccountSecurityActivity security = Robolectric.buildActivity(SettingAccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.cancel_user).performClick();
        Intent toCancel = shadowOf(security).getNextStartedActivity();
        assertEquals(CancelUserActivity.class.getName(), toCancel.getComponent().getClassName());

        CancelUserActivity cancel = Robolectric.buildActivity(CancelUserActivity.class, toCancel).setup().get();
        ((CheckBox) cancel.findViewById(R.id.hint_agreement)).setChecked(true);
        // With the box ticked, the click sends beforeLogOff; the pass reply finishes the notice
        // screen and starts step two.
        cancel.findViewById(R.id.log_off_account_number_but).performClick();
        assertTrue(TestServer.await(cancel::isFinishing));
        assertNotNull(server.find("/app/sign.php", "action=beforeLogOff", "token=tok-12"));
        Intent toStep2 = shadowOf(cancel).getNextStartedActivity();
        assertEquals(CancelUser1Activity.class.getName(), toStep2.getComponent().getClassName());
        // The mode from the pre-check travels to step two in the LOG_OFF_MODE extra.
        assertEquals("password", toStep2.getStringExtra(CancelUser1Activity.LOG_OFF_MODE));

        CancelUser1Activity step2 = Robolectric.buildActivity(CancelUser1Activity.class, toStep2).setup().get();
        ((EditText) step2.findViewById(R.id.et_password)).setText("secret1");
        step2.findViewById(R.id.log_off_account_number_but).performClick();
        assertTrue(TestServer.await(step2::isFinishing));

        String request = server.find("/app/sign.php", "action=logOff");
        // [^& ]* stops at the next parameter or at a space, so the group holds only the encoded
        // value.
        Matcher m = Pattern.compile("bDstr=([^& ]*)").matcher(request);
        assertTrue(m.find());
        // Decodes with Base64.DEFAULT and reads the bytes as UTF-8 JSON.
        JSONObject sent = new JSONObject(new String(Base64.decode(m.group(1), Base64.DEFAULT), "UTF-8"));
        assertEquals("secret1", sent.getString("password"));
        assertEquals("tok-12", sent.getString("token"));
        // After logOff succeeds, the app no longer counts as logged in.
        assertFalse(BaseApplication.getInstance().isLogin());
    }

    @Test
    public void nothingIsSentUntilTheNoticeIsAgreedTo() {
        // The box is left unticked and no server replies are registered.
        CancelUserActivity cancel = Robolectric.buildActivity(CancelUserActivity.class).setup().get();
        cancel.findViewById(R.id.log_off_account_number_but).performClick();
        // Idling lets the posted toast be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请同意示例站注销账号须知", ShadowToast.getTextOfLatestToast());
        // No beforeLogOff request may have been sent.
        assertNull(server.find("beforeLogOff"));
        assertFalse(cancel.isFinishing());
    }

    @Test
    public void aRefusedPreCheckStaysOnTheNotice() {
        // A nopass result carries the message that must be shown to the user.
        server.reply("/app/sign.php?beforeLogOff", "{\"status\":\"success\",\"result\":\"nopass\",\"msg\":\"有未完成订单\"}");
        CancelUserActivity cancel = Robolectric.buildActivity(CancelUserActivity.class).setup().get();
        ((CheckBox) cancel.findViewById(R.id.hint_agreement)).setChecked(true);
        cancel.findViewById(R.id.log_off_account_number_but).performClick();

        assertTrue("the refusal is shown", TestServer.await(() -> windowShows(cancel, "有未完成订单")));
        // After a refusal, no screen is started and the user stays logged in.
        assertNull(shadowOf(cancel).getNextStartedActivity());
        assertFalse(cancel.isFinishing());
        assertTrue(BaseApplication.getInstance().isLogin());
    }

    /** Whether a view added to the activity's window manager (the app's toasts) shows the text. */
    private static boolean windowShows(Activity activity, String text) {
        // Shadow.extract exposes the window manager's shadow, which lists every view added to it.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            if (hasText(view, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches depth-first. contentEquals compares the String with any CharSequence, such as a
     * Spanned, by characters alone.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
