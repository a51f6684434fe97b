/*
 * Robolectric tests for registration and password reset, driven screen by screen from the intents
 * each screen starts, against a TestServer with canned replies. Registration asks for an SMS code
 * with action reg, checks the nickname with canreg while it is typed, and on submit sends the
 * phone, code, nickname and password, then logs the user in. The forgotten-password flow asks for
 * a code with action resetpwd, checks it with checksms, and then sends the new password with the
 * same phone and code. Sent parameters are read back through LoginScreensTest helpers. setUp gives
 * the emulated device an ANDROID_ID before each test because the SMS requests send the device id.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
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
import org.robolectric.shadows.ShadowToast;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.model.LoginObject;

/** Registering (phone + SMS code, then nickname and password) and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndForgetTest {
    /**
     * A success reply used for sendsms, checksms and resetpwd.
     */
    private static final String OK = "{\"status\":\"success\",\"msg\":\"ok\"}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Must run before any screen that sends an SMS request reads the device id.
        giveTheDeviceAnId();
    }

    /**
     * SMS requests send the device id (ANDROID_ID), which a device always has but Robolectric
     * leaves empty; AccountUtils caches it, so an empty one cached by an earlier test is dropped.
     */
    static void giveTheDeviceAnId() throws Exception {
        // Writes a fixed ANDROID_ID into the secure settings of the app's content resolver.
        Settings.Secure.putString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The cache is a static field of AccountUtils, reached through reflection and reset before
        // each test so it is read again.
        java.lang.reflect.Field cached = cn.landania.app.ui.utils.AccountUtils.class.getDeclaredField("cachedImei");
        cached.setAccessible(true);
        cached.set(null, "");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void registerSendsTheCodeThenTheAccountAndLogsIn() throws Exception {
        // canreg answers with nickname success for a free name, and reg returns the token and id
        // that log the new user in.
        server.reply("/app/sendsms.php", OK)
                .reply("/app/sign.php?canreg", "{\"status\":\"success\",\"nickname\":\"success\"}")
                .reply("/app/sign.php?reg", "{\"status\":\"success\",\"token\":\"tok-r\",\"id\":21,\"nickname\":\"newbie\"}");
        StartLoginActivity chooser = Robolectric.buildActivity(StartLoginActivity.class).setup().get();
        chooser.findViewById(R.id.register).performClick();
        Intent toStep1 = shadowOf(chooser).getNextStartedActivity();
        assertEquals(RegistStep1Activity.class.getName(), toStep1.getComponent().getClassName());

        RegistStep1Activity step1 = Robolectric.buildActivity(RegistStep1Activity.class, toStep1).setup().get();
        ((EditText) step1.findViewById(R.id.et_mobile)).setText("13800000000");
        step1.findViewById(R.id.get_indetify).performClick();
        // The code request carries the typed phone and action=reg.
        assertTrue(TestServer.await(() -> server.find("/app/sendsms.php", "phone=13800000000", "action=reg") != null));
        ((EditText) step1.findViewById(R.id.et_identify)).setText("123456");
        ((CheckBox) step1.findViewById(R.id.hint_agreement)).setChecked(true);
        step1.findViewById(R.id.finish).performClick();
        Intent toStep2 = shadowOf(step1).getNextStartedActivity();
        assertEquals(RegistStep2Activity.class.getName(), toStep2.getComponent().getClassName());

        RegistStep2Activity step2 = Robolectric.buildActivity(RegistStep2Activity.class, toStep2).setup().get();
        ((EditText) step2.findViewById(R.id.et_nickname)).setText("newbie");
        // Typing the nickname alone sends the canreg check, and the test waits for it before
        // filling in the passwords.
        assertTrue(TestServer.await(() -> server.find("action=canreg", "nickname=newbie") != null));
        ((EditText) step2.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) step2.findViewById(R.id.et_repassword)).setText("secret1");
        // Submit is enabled only after a free nickname and two matching passwords are entered.
        assertTrue(step2.findViewById(R.id.submit).isEnabled());
        step2.findViewById(R.id.submit).performClick();

        assertTrue(TestServer.await(step2::isFinishing));
        // LoginScreensTest.params reads the parameters of the reg request as JSON, so each field
        // can be compared on its own.
        JSONObject sent = LoginScreensTest.params(server, "reg");
        assertEquals("13800000000", sent.getString("phone"));
        assertEquals("123456", sent.getString("smscon"));
        assertEquals("newbie", sent.getString("nickname"));
        assertEquals("secret1", sent.getString("password"));
        assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
        // A successful registration leaves the new user logged in.
        assertTrue(BaseApplication.getInstance().isLogin());

        // When step two returns OK, step one finishes too, so back navigation skips the finished
        // registration.
        shadowOf(step1).receiveResult(toStep2, Activity.RESULT_OK, null);
        assertTrue(step1.isFinishing());
    }

    @Test
    public void registerRefusesMismatchedPasswordsAndATakenNickname() {
        // A nickname value of fail in the canreg reply marks the name as taken.
        server.reply("/app/sign.php?canreg", "{\"status\":\"success\",\"nickname\":\"fail\"}");
        // The LoginObject stands in for what step one passes on: the phone and the SMS code.
        Intent intent = new Intent().putExtra("LoginObject", new LoginObject("13800000000", "123456"));
        RegistStep2Activity step2 = Robolectric.buildActivity(RegistStep2Activity.class, intent).setup().get();
        ((EditText) step2.findViewById(R.id.et_nickname)).setText("taken");
        ((EditText) step2.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) step2.findViewById(R.id.et_repassword)).setText("secret2");
        assertFalse("mismatched passwords keep submit off", step2.findViewById(R.id.submit).isEnabled());
        // performClick calls the listener even on a disabled view, so the screen's own mismatch
        // check runs and shows its toast.
        step2.findViewById(R.id.submit).performClick();
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());

        // The can_reg view gets a background once the canreg reply has been handled; the
        // taken-name check below depends on it.
        assertTrue(TestServer.await(() -> step2.findViewById(R.id.can_reg).getBackground() != null));
        ((EditText) step2.findViewById(R.id.et_repassword)).setText("secret1");
        // Lets the text watcher re-evaluate the fields after the repeat password is corrected.
        shadowOf(Looper.getMainLooper()).idle();
        step2.findViewById(R.id.submit).performClick();
        // With matching passwords the click is still refused, this time for the taken nickname.
        assertEquals("用户名已被注册", ShadowToast.getTextOfLatestToast());
        // signRequest returns null here because no reg request was sent.
        assertNull(LoginScreensTest.signRequest(server, "reg"));
        assertFalse(step2.isFinishing());
    }

    @Test
    public void forgotPasswordChecksTheCodeThenResetsThePassword() throws Exception {
        server.reply("/app/sendsms.php", OK).reply("/app/sign.php?checksms", OK).reply("/app/sign.php?resetpwd", OK);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget).performClick();
        Intent toForget = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetActivity.class.getName(), toForget.getComponent().getClassName());

        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, toForget).setup().get();
        // The forget screen shows the forget-password title.
        assertEquals(forget.getString(R.string.forget_password_title), ((TextView) forget.findViewById(R.id.title_title)).getText().toString());
        ((EditText) forget.findViewById(R.id.et_mobile)).setText("13800000000");
        forget.findViewById(R.id.get_indetify).performClick();
        // For a reset, the code request carries action=resetpwd instead of reg.
        assertTrue(TestServer.await(() -> server.find("/app/sendsms.php", "phone=13800000000", "action=resetpwd") != null));
        ((EditText) forget.findViewById(R.id.et_identify)).setText("654321");
        forget.findViewById(R.id.next_step).performClick();
        // peek leaves the intent in the queue, so the getNextStartedActivity call below still
        // receives it.
        assertTrue(TestServer.await(() -> shadowOf(forget).peekNextStartedActivity() != null));
        assertNotNull(server.find("action=checksms", "phone=13800000000", "smscon=654321"));
        Intent toStep2 = shadowOf(forget).getNextStartedActivity();
        assertEquals(ForgetStep2Activity.class.getName(), toStep2.getComponent().getClassName());

        ForgetStep2Activity step2 = Robolectric.buildActivity(ForgetStep2Activity.class, toStep2).setup().get();
        ((EditText) step2.findViewById(R.id.et_password)).setText("newpass1");
        ((EditText) step2.findViewById(R.id.et_password2)).setText("newpass1");
        step2.findViewById(R.id.submit).performClick();

        assertTrue(TestServer.await(step2::isFinishing));
        // The reset request reuses the phone and code from the first step together with the new
        // password.
        JSONObject sent = LoginScreensTest.params(server, "resetpwd");
        assertEquals("13800000000", sent.getString("phone"));
        assertEquals("654321", sent.getString("smscon"));
        assertEquals("newpass1", sent.getString("password"));
        assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
    }

    @Test
    public void aWrongCodeIsRefusedAndStaysOnTheFirstStep() {
        // A failing checksms reply whose msg is shown as a toast.
        server.reply("/app/sign.php?checksms", "{\"status\":\"fail\",\"msg\":\"验证码错误\"}");
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) forget.findViewById(R.id.et_identify)).setText("000000");
        forget.findViewById(R.id.next_step).performClick();

        assertTrue(TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // After a refused code no next screen is started, so the user stays on the first step.
        assertNull(shadowOf(forget).getNextStartedActivity());
    }
}
