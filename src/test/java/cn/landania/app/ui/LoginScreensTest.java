/*
 * Walks the log-in screens under Robolectric, with a TestServer standing in for the backend. The
 * logged-out Main screen starts the chooser, the chooser starts the one-tap screen, and the
 * one-tap screen falls back to password login here. Other tests check what follows a login: a
 * saved start page opening with the new token, and the fifth tab's menu gaining 商家中心 for a seller.
 * Further tests cover refusal when the agreement is unchecked, refusal of a wrong password, and
 * how the one-tap presenter reports to its view. The static helpers signRequest and params find a
 * recorded sign.php request by exact action and decode its base64 bDstr field, and other tests in
 * the package use them too.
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
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.ui.branch.adapter.NumImageAdapter;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.branch.login.OneLoginActivity;

/** Log-in screens: Main (logged out) → chooser → one-tap (unavailable) → password login. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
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
    public void loggedOutMainLeadsThroughOneTapFallbackToPasswordLogin() throws Exception {
        // SHOWLOGIN set to true makes Main start the login chooser during setup.
        Intent toMain = new Intent(BaseApplication.getInstance(), MainActivity.class).putExtra(MainActivity.SHOWLOGIN, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent toChooser = shadowOf(main).getNextStartedActivity();
        assertEquals(StartLoginActivity.class.getName(), toChooser.getComponent().getClassName());

        StartLoginActivity chooser = Robolectric.buildActivity(StartLoginActivity.class, toChooser).setup().get();
        chooser.findViewById(R.id.login).performClick();
        Intent toOneTap = shadowOf(chooser).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), toOneTap.getComponent().getClassName());
        // The chooser finishes as it hands over, so going back does not return to it.
        assertTrue(chooser.isFinishing());

        // The one-tap SDK is not available here: the screen hands over to the password login.
        OneLoginActivity oneTap = Robolectric.buildActivity(OneLoginActivity.class, toOneTap).setup().get();
        Intent toLogin = shadowOf(oneTap).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(oneTap.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The reply is registered after the screen is built but before the click, because the
        // login request only goes out on the click.
        server.reply("/app/sign.php?login", "{\"status\":\"success\",\"token\":\"tok-9\",\"id\":9,\"nickname\":\"wine\"}");
        ((EditText) login.findViewById(R.id.et_username)).setText("wineuser");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.hint_agreement)).setChecked(true);
        login.findViewById(R.id.login).performClick();

        assertTrue(TestServer.await(login::isFinishing));
        // Login parameters travel inside bDstr rather than as plain query fields, so they are
        // decoded with params.
        JSONObject sent = params(server, "login");
        assertEquals("wineuser", sent.getString("loginname"));
        assertEquals("secret1", sent.getString("password"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        BaseApplication app = BaseApplication.getInstance();
        assertTrue(app.isLogin());
        // The access-token manager now holds the token taken from the reply.
        assertEquals("tok-9", app.getAccessTokenManager().getToken());
    }

    @Test
    public void aPushedOwnPageAsksForLoginThenOpensWithTheToken() {
        NotifyMsg.Relate relate = new NotifyMsg.Relate();
        relate.setExectype(NotifyMsg.TYPE_HTML);
        // The saved URL ends in an empty token parameter. After login, the opened URL must still
        // start with the same path and end with &token=tok-9, carrying the real token.
        relate.setExeccmd("https://www.appsite.example/act.php?token=");
        relate.setTitle("活动");
        // Stored before Main is built, so Main acts on it during setup.
        AppPrefs.SettingPrefs.setStartRelate(BaseApplication.getInstance(), relate);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toOneTap = null;
        // Main may start several activities during setup. The loop drains all of them and keeps
        // the last intent aimed at OneLoginActivity.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            toOneTap = OneLoginActivity.class.getName().equals(next.getComponent().getClassName()) ? next : toOneTap;
        }
        assertNotNull("logged out: the page waits for login", toOneTap);

        OneLoginActivity oneTap = Robolectric.buildActivity(OneLoginActivity.class, toOneTap).setup().get();
        // One-tap again falls straight through to password login, so its next started intent
        // builds LoginActivity directly.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(oneTap).getNextStartedActivity()).setup().get();
        server.reply("/app/sign.php?login", "{\"status\":\"success\",\"token\":\"tok-9\",\"id\":9,\"nickname\":\"wine\"}");
        ((EditText) login.findViewById(R.id.et_username)).setText("wineuser");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.hint_agreement)).setChecked(true);
        login.findViewById(R.id.login).performClick();

        assertTrue(TestServer.await(login::isFinishing));
        // After a successful login, LoginActivity itself opens the page that was waiting for it.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("https://www.appsite.example/act.php?") && url.endsWith("&token=tok-9"));
        assertEquals("活动", page.getStringExtra("title"));
    }

    @Test
    public void aSellerLoggingInAfterOpeningTheMineTabGetsTheMerchantCentre() {
        // The controller is kept so Main can be paused and resumed after login, before the getinfo
        // request is awaited.
        org.robolectric.android.controller.ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = opened.get();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(4)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is taken from the page-4 fragment after the looper idles. The same RecyclerView
        // is checked again after login, so it must outlive the pause and resume.
        RecyclerView menu = ((FragmentListPagerAdapter) ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter())
                .getItem(4).getView().findViewById(R.id.help_rv);
        // While logged out, the menu has no 商家中心 entry.
        assertFalse(showsMerchantCentre(menu));

        server.reply("/app/sign.php?login", "{\"status\":\"success\",\"token\":\"tok-9\",\"id\":9,\"nickname\":\"wine\",\"auth_seller\":1}")
                .reply("/app/member.php?getinfo", "{\"status\":\"success\",\"data\":{\"waitAuction\":{},\"waitAuction2\":{}},\"id\":9,\"nickname\":\"wine\",\"auth_seller\":1}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("wineuser");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.hint_agreement)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        assertTrue(TestServer.await(login::isFinishing));
        opened.pause().resume();

        assertTrue(TestServer.await(() -> server.find("action=getinfo", "token=tok-9") != null));
        assertTrue("the seller's menu has 商家中心", TestServer.await(() -> showsMerchantCentre(menu)));
    }

    /**
     * Returns true if any item in the NumImageAdapter behind the menu is titled 商家中心. It reads the
     * adapter data, so it works without laying out the rows.
     */
    private static boolean showsMerchantCentre(RecyclerView menu) {
        return ((NumImageAdapter) menu.getAdapter()).getData().stream().anyMatch(item -> "商家中心".equals(item.getTitle()));
    }

    @Test
    public void passwordLoginIsRefusedUntilTheAgreementIsChecked() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("wineuser");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        // The agreement box is left unchecked, so the click must stop before any request is sent.
        login.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请同意示例网《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        // sign.php must have no recorded request at all, not just no login request.
        assertNull(server.find("/app/sign.php"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRefusedPasswordShowsTheServersMessage() {
        // A fail status with a message: the screen must toast that message, stay open, and leave
        // the user logged out.
        server.reply("/app/sign.php?login", "{\"status\":\"fail\",\"msg\":\"密码错误\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("wineuser");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        ((CheckBox) login.findViewById(R.id.hint_agreement)).setChecked(true);
        login.findViewById(R.id.login).performClick();

        assertTrue(TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(BaseApplication.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aOneTapLoginTellsTheViewWhetherItFailedOrSucceeded() {
        // A CopyOnWriteArrayList is used because the view callbacks may arrive off the test thread
        // while await polls the list's size.
        java.util.List<String> told = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Each callback records one tagged string, so a single list shows which callbacks ran and
        // in what order.
        cn.landania.app.ui.branch.login.LoginView view = new cn.landania.app.ui.branch.login.LoginView() {
            @Override public void showError(String hint) { told.add("error " + hint); }
            @Override public void loginSuccess() { told.add("success"); }
            @Override public void noNetwork(String message) { told.add("no network"); }
            @Override public void requestException(String message) { told.add("failed " + message); }
        };
        // A plain Activity is enough as the host; it supplies the context and the error_unknown
        // string.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        cn.landania.app.ui.branch.login.OneLoginPresenterImpl presenter = new cn.landania.app.ui.branch.login.OneLoginPresenterImpl(host, view);

        // An empty body must count as a failure: requestException is called with the unknown-error
        // text, and no login happens.
        server.reply("/app/sign.php?loginMyPhone", "");
        presenter.login("sim-token");
        assertTrue("an empty reply is a failure", TestServer.await(() -> told.size() == 1));
        assertEquals("failed " + host.getString(R.string.error_unknown), told.get(0));
        assertFalse(BaseApplication.getInstance().isLogin());

        server.reply("/app/sign.php?loginMyPhone", "{\"status\":\"success\",\"token\":\"tok-9\",\"id\":9,\"nickname\":\"wine\"}");
        // The same presenter is reused. A success reply adds a second entry, sends loginToken, and
        // stores the token.
        presenter.login("sim-token");
        assertTrue(TestServer.await(() -> told.size() == 2));
        assertEquals("success", told.get(1));
        assertNotNull(server.find("action=loginMyPhone", "loginToken=sim-token"));
        assertEquals("tok-9", BaseApplication.getInstance().getAccessTokenManager().getToken());
    }

    /** The sign.php request with exactly this action, or null. */
    static String signRequest(TestServer server, String action) {
        // Scans the recorded requests in arrival order and returns the first one that matches.
        for (String request : server.requests) {
            // The regex needs action=<action> right after ? or &, followed by & or whitespace, so
            // searching for login does not match loginMyPhone. For example, ?action=login&bDstr=…
            // matches login but not log. The action is inserted into the pattern as-is.
            if (request.contains("/app/sign.php") && request.matches("(?s).*[?&]action=" + action + "(&|\\s).*")) {
                return request;
            }
        }
        return null;
    }

    /** The parameters sign.php got for this action in its base64 "bDstr" field. */
    static JSONObject params(TestServer server, String action) throws Exception {
        String request = signRequest(server, action);
        // Fails the test with a message naming the action if it was never sent.
        assertNotNull(action + " sent", request);
        // The field value runs up to the next & or space. Base64.DEFAULT decoding, read as UTF-8,
        // then gives the JSON text.
        Matcher m = Pattern.compile("bDstr=([^& ]*)").matcher(request);
        assertTrue(m.find());
        return new JSONObject(new String(Base64.decode(m.group(1), Base64.DEFAULT), "UTF-8"));
    }
}
