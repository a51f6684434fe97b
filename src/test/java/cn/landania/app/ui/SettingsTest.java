/*
 * Exercises SettingActivity against TestServer in two areas. The push-message switch posts
 * setpushmsg and updates the user stored in BaseApplication. The version check either shows a
 * "latest version" toast or opens an update dialog, and accepting that dialog downloads the apk
 * and starts an install intent. The download test binds FileDownloader's separate-process service
 * into the Robolectric application by hand and points the public Download folder at external
 * storage, so the finished file can be read back through a content URI. windowShows and hasText
 * find toast text by searching the views in the activity's window manager.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.talnovik.base.BaseLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;

/** Settings: the push switch saved on the server, and the update check and download. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // No login happens here, so each test decides whether a user exists; the logged-out test
        // depends on that.
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void turningPushOnIsSavedOnTheServerAndForTheUser() {
        // The push request must carry this token, as token=tok-3.
        TestServer.login(3, "tok-3");
        server.reply("/app/sign.php?setpushmsg", "{\"status\":\"success\"}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox push = settings.findViewById(R.id.setting_switch_message);
        // The switch starts unchecked, so one click turns push on and the request carries value=1.
        assertFalse(push.isChecked());

        push.performClick();

        // Waiting on getCfgPushmsg of the user held by BaseApplication shows that the change
        // reached the stored user, not only the request.
        assertTrue(TestServer.await(() -> BaseApplication.getInstance().getUser_2().getCfgPushmsg() == 1));
        assertNotNull(server.find("/app/sign.php", "action=setpushmsg", "value=1", "token=tok-3"));
    }

    @Test
    public void pushSwitchSendsNothingWhenLoggedOut() {
        // Without a login, a click on the switch must not reach the server.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((CheckBox) settings.findViewById(R.id.setting_switch_message)).performClick();
        // Idling the main looper runs any posted work, so a request would already be recorded when
        // find is called.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.find("setpushmsg"));
    }

    @Test
    public void checkVersionWithANewerVersionDownloadsItAndHandsItToTheInstaller() throws Exception {
        // versionCode 99 is above the 1 that the same-version test treats as current, so an update
        // is offered. updateurl points back at TestServer through BaseLib.serverOverride, so the
        // "/app.apk" reply answers the download. isForece 0 keeps the dialog dismissable.
        server.reply("/update/update2.php", "{\"status\":\"success\",\"data\":{\"versionCode\":99,\"versionName\":\"9.9\","
                + "\"updatecontent\":\"新的拍卖功能\",\"updateurl\":\"" + BaseLib.serverOverride + "/app.apk\",\"isForece\":0}}")
                .reply("/app.apk", "apk-bytes");
        // As on a device, the public Download folder lies in external storage (the FileProvider's root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The host binds FileDownloader's service; here the test supplies it. On a device it runs in
        // its own process, so the context it holds is not the one the app set up at its start.
        BaseApplication app = BaseApplication.getInstance();
        // Setting up the service replaces the context that FileDownloadHelper holds. The context
        // captured here is restored right after, so the downloader keeps working with the
        // application's context.
        Context setUp = FileDownloadHelper.getAppContext();
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        FileDownloadHelper.holdContext(setUp);
        // Binds to this component now get the service's binder directly, so the download runs
        // inside the test process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(null));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.check_version).performClick();

        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertNotNull(server.find("/update/update2.php", "qudao=test"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新的拍卖功能", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        assertNotNull("not forced: it can be put off", dialog.getButton(DialogInterface.BUTTON_NEGATIVE));

        // Accepting the update replaces the dialog with a second one that holds a progress bar.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog download = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(download != dialog && download.isShowing());
        assertNotNull(download.findViewById(R.id.download_progress));

        // The download dialog closes once the file is fetched, and the install intent is then
        // started from the application context.
        assertTrue(TestServer.await(() -> !download.isShowing()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reading the content URI back through the resolver checks that the saved file holds
        // exactly the bytes the server sent.
        try (InputStream apk = app.getContentResolver().openInputStream(install.getData())) {
            assertEquals("apk-bytes", new String(apk.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void checkVersionWithTheSameVersionSaysItIsTheLatest() {
        // versionCode 1 is taken as the installed version, so the check must end in a toast and
        // not in a dialog.
        server.reply("/update/update2.php", "{\"status\":\"success\",\"data\":{\"versionCode\":1,\"versionName\":\"1.0\"}}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.check_version).performClick();

        String latest = settings.getString(R.string.already_latest_version);
        assertTrue(TestServer.await(() -> windowShows(settings, latest)));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** Whether a view added to the activity's window manager (the app's toasts) shows the text. */
    private static boolean windowShows(Activity activity, String text) {
        // Gets Robolectric's shadow of the activity's window manager to list each root view added
        // to it, and checks each one with hasText.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            if (hasText(view, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search of a view tree. contentEquals compares the text as a CharSequence, so a
     * styled text still matches a plain string.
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
