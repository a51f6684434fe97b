package cn.landania.app.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talnovik.base.BaseLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import cn.landania.app.BaseApplication;
import cn.landania.app.model.LoginObject;

/** The log-in job (phone and SMS code) against a local test server standing for the app's. */
@RunWith(RobolectricTestRunner.class)
public class AccountUtilsLoginTest {
    private HttpServer server;
    private final AtomicReference<String> query = new AtomicReference<>();
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/sign.php", exchange -> {
            query.set(exchange.getRequestURI().getRawQuery());
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        BaseLib.serverOverride = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        BaseLib.serverOverride = null;
        server.stop(0);
    }

    @Test
    public void loginWithPhoneCodeStoresTheUserAndItsToken() {
        reply = "{\"status\":\"success\",\"token\":\"tok-1\",\"id\":7,\"nickname\":\"wine\"}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseApplication app = (BaseApplication) activity.getApplication();
        assertFalse(app.isLogin());

        String[] result = sign(activity, "13800000000", "1234");

        assertEquals("success", result[0]);
        assertTrue(query.get().contains("action=loginMobile"));
        assertTrue(query.get().contains("phone=13800000000"));
        assertTrue(query.get().contains("smscon=1234"));
        assertTrue(app.isLogin());
        assertEquals("tok-1", app.getAccessTokenManager().getToken());
        assertEquals(7, app.getUser_2().getId());
    }

    @Test
    public void aRefusedLoginReportsTheServersMessageAndStaysLoggedOut() {
        reply = "{\"status\":\"fail\",\"msg\":\"验证码错误\"}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        String[] result = sign(activity, "13800000000", "0000");

        assertEquals("验证码错误", result[1]);
        assertFalse(((BaseApplication) activity.getApplication()).isLogin());
    }

    /** Runs AccountUtils.sign and waits (bounded) for its callback on the main looper. */
    private static String[] sign(Activity activity, String phone, String code) {
        LoginObject login = new LoginObject();
        login.setMobile(phone);
        login.setCode(code);
        final String[] result = new String[2];
        AccountUtils.sign(activity, login, "loginMobile", new AccountUtils.LoginCallback() {
            @Override
            public void success() {
                result[0] = "success";
            }

            @Override
            public void error(String txt) {
                result[1] = txt;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return result;
    }
}
