/*
 * Drives the phone-binding and account-security screens end to end under Robolectric, against a
 * local TestServer that replays canned JSON per endpoint. Each test first stores a logged-in user
 * through loginUser, and that user's phone and password flag decide which branch the screens take.
 * The test then builds each screen from the Intent the previous one started, fills its fields,
 * clicks, and waits with TestServer.await for the asynchronous request or finish. Assertions check
 * both the request parameters the server recorded and the user the application saved afterwards.
 * setUp makes a fresh server per test and tearDown closes it, so canned replies and recorded
 * requests don't carry over between tests.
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.model.User;
import cn.landania.app.ui.branch.login.OneLoginActivity;

/** Binding a phone (from account security) and the security screen's branches. */
@RunWith(RobolectricTestRunner.class)
public class BindAndSecurityTest {
    /**
     * Minimal success reply with an empty message, reused wherever a test only needs an endpoint
     * to succeed.
     */
    private static final String OK = "{\"status\":\"success\",\"msg\":\"\"}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        RegisterAndForgetTest.giveTheDeviceAnId();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Logs in as user 5 with token tok-5 and stores that user, so every request below is expected
     * to carry token=tok-5. A null phone with password 0 is the state with neither a phone nor a
     * password set. The password is an int flag, and 1 is what a completed bind leaves behind.
     */
    private static User loginUser(String phone, int password) {
        User user = TestServer.login(5, "tok-5");
        user.setSex("male");
        user.setPhone(phone);
        user.setPassword(password);
        // Every test calls this before building its first screen, so each screen starts with this
        // user already stored.
        BaseApplication.getInstance().getAccessTokenManager().saveUser(user, false);
        return user;
    }

    @Test
    public void securityWithoutPhoneBindsAPhoneWithCodeAndPassword() {
        loginUser(null, 0);
        // Three replies cover the whole flow: sending the code, checking it, and the final bind.
        // Each key pairs a path with an action, matching the action=… parameters the requests
        // carry.
        server.reply("/app/sendsms.php", OK).reply("/app/sign.php?checksms", OK).reply("/app/sign.php?bindphone", OK);
        MineEditInfoActivity info = Robolectric.buildActivity(MineEditInfoActivity.class).setup().get();
        // Robolectric records started activities without launching them, so each next screen is
        // read from the shadow and built by hand from that Intent.
        info.findViewById(R.id.security).performClick();
        Intent toSecurity = shadowOf(info).getNextStartedActivity();
        assertEquals(SettingAccountSecurityActivity.class.getName(), toSecurity.getComponent().getClassName());

        SettingAccountSecurityActivity security = Robolectric.buildActivity(SettingAccountSecurityActivity.class, toSecurity).setup().get();
        // With no password set, the hint shows the not-yet-set text, and the modify row leads to
        // binding a phone rather than changing a password.
        assertEquals("尚未设置登录密码", ((TextView) security.findViewById(R.id.login_password_hint)).getText().toString());
        security.findViewById(R.id.login_password_modify).performClick();
        Intent toBind = shadowOf(security).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), toBind.getComponent().getClassName());
        // The default of 0 makes a missing type extra fail this check, so type must really be 1
        // here.
        assertEquals(1, toBind.getIntExtra("type", 0));

        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("13900000000");
        bind.findViewById(R.id.get_indetify).performClick();
        // The code request is asynchronous, so await polls until the server has recorded a sendsms
        // call containing all four fragments.
        assertTrue(TestServer.await(() -> server.find("/app/sendsms.php", "action=bindphone", "phone=13900000000", "token=tok-5") != null));
        ((EditText) bind.findViewById(R.id.et_identify)).setText("112233");
        bind.findViewById(R.id.next_step).performClick();
        // peekNextStartedActivity leaves the intent queued so getNextStartedActivity below can
        // still take it. The checksms request must already have gone out by the time step two is
        // started.
        assertTrue(TestServer.await(() -> shadowOf(bind).peekNextStartedActivity() != null));
        assertNotNull(server.find("action=checksms", "phone=13900000000", "smscon=112233"));
        Intent toStep2 = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindStep2Activity.class.getName(), toStep2.getComponent().getClassName());

        BindStep2Activity step2 = Robolectric.buildActivity(BindStep2Activity.class, toStep2).setup().get();
        ((EditText) step2.findViewById(R.id.et_password)).setText("secret1");
        step2.findViewById(R.id.submit).performClick();
        assertTrue(TestServer.await(step2::isFinishing));
        // The final bind carries the phone and code from the first step together with the new
        // password, so all three values must travel from BindMobile to BindStep2.
        assertNotNull(server.find("/app/sign.php", "action=bindphone", "phone=13900000000", "smscon=112233", "password=secret1", "token=tok-5"));
        assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
        User saved = BaseApplication.getInstance().getUser_2();
        assertEquals("13900000000", saved.getPhone());
        // The OK reply carries no user data, so the phone and password flag 1 on the saved user
        // are set locally after the success.
        assertEquals(1, saved.getPassword());

        // Delivering RESULT_OK back to BindMobile makes it finish too, so the whole bind chain
        // closes.
        shadowOf(bind).receiveResult(toStep2, Activity.RESULT_OK, null);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bindingAQqAccountMarksQqBoundButGivesTheAccountNoPassword() {
        loginUser("13900000000", 0);
        // Only the generic bind endpoint is stubbed. The logintype, openid and access_token extras
        // switch BindStep2 from phone binding to linking a QQ account.
        server.reply("/app/sign.php?bind", OK);
        Intent toStep2 = new Intent(BaseApplication.getInstance(), BindStep2Activity.class)
                .putExtra("logintype", "qq").putExtra("openid", "open-1").putExtra("access_token", "qq-token");
        BindStep2Activity step2 = Robolectric.buildActivity(BindStep2Activity.class, toStep2).setup().get();
        ((EditText) step2.findViewById(R.id.et_password)).setText("secret1");
        step2.findViewById(R.id.submit).performClick();

        assertTrue(TestServer.await(step2::isFinishing));
        assertNotNull(server.find("/app/sign.php", "action=bind", "logintype=qq", "openid=open-1"));
        User saved = BaseApplication.getInstance().getUser_2();
        assertEquals(1, saved.getBindQq());
        // A password was typed and submitted, yet the flag stays 0 after a QQ bind.
        assertEquals("no password was set", 0, saved.getPassword());
    }

    @Test
    public void aUserWithAPasswordBindsDirectlyWithoutStepTwo() {
        // Password flag 1 with no phone: BindMobile must skip the code check and step two, and
        // bind in a single request.
        loginUser(null, 1);
        server.reply("/app/sign.php?bindphone", OK);
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("13900000000");
        ((EditText) bind.findViewById(R.id.et_identify)).setText("112233");
        bind.findViewById(R.id.next_step).performClick();

        assertTrue(TestServer.await(bind::isFinishing));
        assertNotNull(server.find("action=bindphone", "phone=13900000000", "smscon=112233", "token=tok-5"));
        // assertNull shows that no checksms request was recorded at all, not merely that it came
        // later.
        assertNull(server.find("action=checksms"));
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertEquals("13900000000", BaseApplication.getInstance().getUser_2().getPhone());
    }

    @Test
    public void unbindingTheBoundPhoneFromTheBindScreen() throws Exception {
        loginUser("13900000000", 1);
        // getinfo is stubbed so the bind list can load the user. Its reply keeps the phone bound,
        // which puts the mobile row in its unbind state.
        server.reply("/app/member.php?getinfo", "{\"status\":\"success\",\"id\":5,\"nickname\":\"tester\",\"sex\":\"male\","
                + "\"phone\":\"13900000000\",\"password\":1,\"data\":{}}")
                .reply("/app/sign.php?unbindphone", OK);
        MineEditInfoActivity info = Robolectric.buildActivity(MineEditInfoActivity.class).setup().get();
        info.findViewById(R.id.setting_bind).performClick();
        Intent toBinds = shadowOf(info).getNextStartedActivity();
        assertEquals(SettingBindActivity.class.getName(), toBinds.getComponent().getClassName());

        SettingBindActivity binds = Robolectric.buildActivity(SettingBindActivity.class, toBinds).setup().get();
        TextView mobileButton = binds.findViewById(R.id.setting_btn_bind_mobile);
        // The label only changes after the asynchronous load, so the click waits for it.
        assertTrue(TestServer.await(() -> "解绑".contentEquals(mobileButton.getText())));
        mobileButton.performClick();
        Intent toUnbind = shadowOf(binds).getNextStartedActivity();
        assertEquals(UnBindMobileActivity.class.getName(), toUnbind.getComponent().getClassName());

        UnBindMobileActivity unbind = Robolectric.buildActivity(UnBindMobileActivity.class, toUnbind).setup().get();
        ((EditText) unbind.findViewById(R.id.et_mobile)).setText("13900000000");
        ((EditText) unbind.findViewById(R.id.et_identify)).setText("445566");
        unbind.findViewById(R.id.next_step).performClick();

        assertTrue(TestServer.await(unbind::isFinishing));
        // unbindphone sends its fields base64-encoded in bDstr, so they are decoded through
        // LoginScreensTest.params rather than matched with server.find.
        org.json.JSONObject sent = LoginScreensTest.params(server, "unbindphone");
        assertEquals("13900000000", sent.getString("phone"));
        assertEquals("445566", sent.getString("smscon"));
        assertEquals("tok-5", sent.getString("token"));
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).getResultCode());
        // Unbinding the phone leaves the session logged in.
        assertTrue("still logged in", BaseApplication.getInstance().isLogin());
    }

    @Test
    public void securityWithAPhoneOpensPasswordChangeAndLoggedOutGoesToLogin() {
        loginUser("13900000000", 1);
        SettingAccountSecurityActivity security = Robolectric.buildActivity(SettingAccountSecurityActivity.class).setup().get();
        // With a password set, the hint changes and the same row opens ForgetActivity titled with
        // modify_password.
        assertEquals("建议定期修改", ((TextView) security.findViewById(R.id.login_password_hint)).getText().toString());
        security.findViewById(R.id.login_password_modify).performClick();
        Intent next = shadowOf(security).getNextStartedActivity();
        assertEquals(ForgetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(security.getString(R.string.modify_password), next.getStringExtra("title"));

        // After the stored user is cleared, the same row on the still-open screen sends the user
        // to the one-tap login screen instead.
        BaseApplication.getInstance().getAccessTokenManager().clearUser();
        security.findViewById(R.id.login_password_modify).performClick();
        Intent login = shadowOf(security).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
