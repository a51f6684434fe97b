package cn.landania.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talnovik.base.BaseLib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cn.landania.app.model.User;

/**
 * A local server standing for the app's servers in tests: BaseLib.serverOverride points every
 * request path at it. Replies are set per path, or per path and action ("/app/order.php?getorder");
 * other requests get 404. Each request is kept as "path?query body", decoded.
 */
public class TestServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public TestServer() throws IOException {
        // Port 0 lets the system pick a free port, so tests never collide on a fixed one; the
        // bound port is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        // This must be set before the app sends anything; close() clears it so no later code
        // points at a stopped server.
        BaseLib.serverOverride = "http://127.0.0.1:" + server.getAddress().getPort();
        // Every test builds a TestServer, so the click flag is reset at the start of each test.
        enableButterKnifeClicks();
    }

    /**
     * ButterKnife ignores clicks after a click until its main-looper message turns them on again;
     * Robolectric drops that message when a test ends, and the static flag would stay off for
     * every later test in the same run.
     */
    private static void enableButterKnifeClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the reply for a path, or for "path?action". */
    public TestServer reply(String route, String body) {
        replies.put(route, body);
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            body = bytes.toString(StandardCharsets.UTF_8);
        }
        // The whole "path?query body" line is URL-decoded once, so '+' turns into a space and
        // percent-escapes into text; find() therefore matches plain values such as "consignee=Li
        // Lei".
        String request = decode(path + "?" + (query == null ? "" : query) + " " + body);
        requests.add(request);
        String reply = null;
        for (Map.Entry<String, String> route : replies.entrySet()) {
            int mark = route.getKey().indexOf('?');
            String routePath = mark < 0 ? route.getKey() : route.getKey().substring(0, mark);
            // endsWith lets a route such as "/app/address.php" match whatever base path the app
            // puts in front of it.
            if (!path.endsWith(routePath)) {
                continue;
            }
            if (mark < 0) {
                // A bare path route is only a fallback: it keeps the first one met, and any action
                // route that matches later still replaces it.
                reply = reply == null ? route.getValue() : reply;
            } else if (request.matches("(?s).*[?& \\n]action=" + route.getKey().substring(mark + 1) + "(&|\\s|$).*")) {
                reply = route.getValue();
                break;
            }
        }
        byte[] out = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
        // A length of 0 would mean a chunked reply, so an empty reply is sent with -1, meaning no
        // body; unmatched requests get 404 with no body.
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static String decode(String text) {
        try {
            // URLDecoder throws on a malformed '%' sequence, and the raw text is then kept as it
            // is.
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** The first request whose text contains all the parts, or null. */
    public String find(String... parts) {
        for (String request : requests) {
            boolean all = true;
            for (String part : parts) {
                all &= request.contains(part);
            }
            if (all) {
                return request;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round moves the Robolectric clock 50 ms so posted and delayed main-looper work
            // runs. The real sleep gives the server threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // The interrupt flag is restored and the wait gives up at once.
                return false;
            }
        }
        // One last check after the ten seconds, so a condition that just became true still counts.
        return condition.getAsBoolean();
    }

    /** Logs a user in the way a successful sign-in does: the user with its token is stored. */
    public static User login(int id, String token) {
        User user = new User();
        user.setId(id);
        user.setToken(token);
        user.setNickname("tester");
        BaseApplication.getInstance().getAccessTokenManager().saveUser(user, false);
        return user;
    }

    @Override
    public void close() {
        // The override is cleared before stopping, so nothing is sent to a closed port.
        BaseLib.serverOverride = null;
        server.stop(0);
    }
}
