/*
 * Drives the in-app web screen under Robolectric. A plain activity opens a page through Navigator,
 * and the intent it starts is replayed into WebViewActivity. The test then calls the JsCallback
 * object the page registered as its JavaScript interface. Each JSON command handed to that bridge
 * is checked by the intent the screen starts next, so getNextStartedActivity is read straight
 * after each callback call. The second test makes no TestServer.login call, so its bridge meets a
 * guest.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.model.JsCallback;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.ui.branch.login.OneLoginActivity;
import cn.landania.app.ui.utils.Navigator;

/** In-app web pages: the page is loaded, and its JS bridge hands relates to the app's dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void webPageLoadsAndItsBridgeOpensContentAndOwnHostPagesWithTheToken() {
        TestServer.login(7, "tok-7");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openWebPage(from, "https://www.appsite.example/html/event.php", "Event");
        // The controller is kept, rather than calling setup(), so the loaded URL can be checked
        // after create() alone, before start and resume run.
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity());
        WebViewActivity web = screen.create().get();
        WebView page = web.findViewById(R.id.webview);
        assertEquals("https://www.appsite.example/html/event.php", shadowOf(page).getLastLoadedUrl());
        screen.start().resume().visible();
        assertEquals("Event", ((TextView) web.findViewById(R.id.title_title)).getText().toString());
        // The bridge is looked up by the name it is exposed to JavaScript under, and calling it
        // here plays the part of a script in the page.
        JsCallback bridge = (JsCallback) shadowOf(page).getJavascriptInterface("JsCallback");

        // An exectype of cid opens content: execcmd "12" arrives at the news-detail screen as the
        // int extra id 12.
        bridge.callback("{\"exectype\":\"cid\",\"execcmd\":\"12\",\"contype\":\"5\",\"title\":\"Harvest notes\"}");
        Intent news = shadowOf(web).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(12, news.getIntExtra("id", 0));

        // An html command whose address ends in an empty token parameter; with tok-7 logged in,
        // lottery.php?token= becomes lottery.php?&token=tok-7, so the token appears only once, and
        // close "1" makes this web screen finish after starting the new one.
        bridge.callback("{\"exectype\":\"html\",\"execcmd\":\"https://www.appsite.example/lottery.php?token=\",\"title\":\"Lottery\",\"close\":\"1\"}");
        Intent lottery = shadowOf(web).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), lottery.getComponent().getClassName());
        assertEquals("the token once", "https://www.appsite.example/lottery.php?&token=tok-7", lottery.getStringExtra("url"));
        assertTrue("close=1 closes the page", web.isFinishing());
    }

    @Test
    public void anOwnHostPageFromTheBridgeSendsAGuestToLogInFirst() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openWebPage(from, "https://www.appsite.example/html/event.php", "Event");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        JsCallback bridge = (JsCallback) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("JsCallback");

        // The same html command, without the close flag, sent while no one is logged in.
        bridge.callback("{\"exectype\":\"html\",\"execcmd\":\"https://www.appsite.example/lottery.php?token=\",\"title\":\"Lottery\"}");
        Intent login = shadowOf(web).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), login.getComponent().getClassName());
        // The command reaches the login screen as the serializable relate extra, with execcmd
        // unchanged and the empty token still in it.
        NotifyMsg.Relate relate = (NotifyMsg.Relate) login.getSerializableExtra("relate");
        assertEquals("https://www.appsite.example/lottery.php?token=", relate.getExeccmd());
        // A null second intent shows that the login screen was the only screen started.
        assertNull("no page opens before login", shadowOf(web).getNextStartedActivity());
    }
}
