/*
 * Checks how MainActivity uses a NotifyMsg.Relate stored in the settings prefs, as a push click
 * leaves it. The relate is stored first and MainActivity is then built; the test looks through the
 * intents the main screen started for the screen the relate points to, and checks that the prefs
 * entry was cleared. The first test also passes a deleted and then a clicked notification through
 * MessageReceiver, to show that only a click stores a relate and that the next resume applies it
 * by selecting the community tab. The second test checks that a cid relate with contype 17 opens
 * AuctionDetailActivity with that contype.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.service.MessageReceiver;
import cn.landania.app.ui.utils.AppPrefs;

/** A relate stored by a push click (start relate) is replayed once by the main screen on resume. */
@RunWith(RobolectricTestRunner.class)
public class StartRelateTest {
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
    public void aStoredRelateOpensItsScreenOnceWhenMainResumes() {
        NotifyMsg.Relate relate = new NotifyMsg.Relate();
        relate.setExectype(NotifyMsg.TYPE_USER);
        // execcmd is a string, and the int extra 42 expected below shows it is turned into the
        // user id.
        relate.setExeccmd("42");
        BaseApplication app = BaseApplication.getInstance();
        AppPrefs.SettingPrefs.setStartRelate(app, relate);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        Intent opened = started(controller.get(), MemberHomeNewActivity.class);
        assertNotNull("the stored relate opens the user's page", opened);
        assertEquals(42, opened.getIntExtra("id", 0));
        // Once the relate has been used, reading it back gives null.
        assertNull("the relate is used up", AppPrefs.SettingPrefs.getStartRelate(app, new Gson()));

        // A pause and resume goes through the replay path again; with the relate used up, no user
        // page may open.
        controller.pause().resume();
        assertNull("not replayed on the next resume", started(controller.get(), MemberHomeNewActivity.class));

        String channel = "{\"exectype\":\"channel\",\"execcmd\":\"交流\"}";
        // A deleted notification carrying the same channel payload must leave the prefs empty.
        new MessageReceiver().onNotificationClickedResult(app, new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_DELETED_TYPE, channel));
        assertNull("a cleared notification stores no relate", AppPrefs.SettingPrefs.getStartRelate(app, new Gson()));
        new MessageReceiver().onNotificationClickedResult(app, new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE, channel));
        // The relate stored by the click is applied on this resume and switches the tab.
        controller.pause().resume();
        assertEquals("the community channel opens the community tab", R.id.index_tab_bbs,
                ((RadioGroup) controller.get().findViewById(R.id.tabs_rg)).getCheckedRadioButtonId());
    }

    @Test
    public void aStoredRelateToAFastAuctionLotOpensItAsAFastAuction() {
        NotifyMsg.Relate relate = new NotifyMsg.Relate();
        relate.setExectype("cid");
        relate.setExeccmd("501");
        // contype is stored as the string "17" and must come out as the int extra CON_TYPE 17.
        relate.setContype("17");
        BaseApplication app = BaseApplication.getInstance();
        AppPrefs.SettingPrefs.setStartRelate(app, relate);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        Intent opened = started(controller.get(), AuctionDetailActivity.class);
        assertNotNull("the stored relate opens the lot", opened);
        assertEquals(501, opened.getIntExtra("id", 0));
        assertEquals("the detail asks for the lot as contype 17", 17, opened.getIntExtra("CON_TYPE", 0));
    }

    /**
     * Goes through all queued started intents, because the main screen may start other screens
     * first. Each intent it reads is consumed, so a later call sees only screens started after
     * that point, and it returns null if none matches.
     */
    private static Intent started(MainActivity main, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
