/*
 * Checks that a list page needing a login requests nothing while logged out, then fetches its data
 * once a user is saved. A stub server answers the bar list path and records requests. The page
 * sits in a bare activity, and saving a user through the token manager triggers the request.
 */
package com.talnovik.base.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.landania.app.BaseApplication;
import cn.landania.app.TestServer;
import cn.landania.app.model.User;
import cn.landania.app.ui.bar.BarSortListFragment;

/** A list page (the bar list) that needs a login. */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {
    private TestServer server;

    /** The bar list as a page that asks for a login first. */
    public static class LoginOnlyBars extends BarSortListFragment {
        @Override
        protected boolean needLogin() {
            // Turns the login gate on for the bar list.
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aListThatNeedsALoginLoadsOnceTheUserLogsIn() {
        // One page with an empty list, so a load finishes without items.
        server.reply("/app/bar.php", "{\"status\":\"success\",\"maxpage\":1,\"list\":[]}");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        BaseFragment page = BaseFragment.create(LoginOnlyBars.class);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Runs queued main-thread work, so any load the page would start has been sent before the
        // check.
        ShadowLooper.idleMainLooper();
        assertNull("logged out: nothing is loaded", server.find("/app/bar.php"));

        User user = new User();
        user.setId(7);
        user.setToken("tok-7");
        BaseApplication.getInstance().getAccessTokenManager().saveUser(user);

        // No call to the page follows the save; this wait shows the save alone starts the load.
        assertTrue(TestServer.await(() -> server.find("/app/bar.php") != null));
        // The request must carry the barlist action, not just hit the path.
        assertNotNull(server.find("/app/bar.php", "action=barlist"));
        host.pause().stop().destroy();
    }
}
