/*
 * Exercises LocationNearActivity, which lists places near the device's position, against a
 * TestServer that answers gps.php. Every test builds the activity through open(), using an
 * explicit intent on the application context. Three paths are covered. With permissions granted
 * and a position set on BaseApplication, the screen loads nearby places and returns the tapped one
 * as its result. Without permissions, it requests them and shows a dialog on refusal. With
 * permissions but no position, it shows a failure text and sends no request.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.model.Location;

/** Picking a place near the user for a post (gps.php gpsNearPois), with and without location permission. */
@RunWith(RobolectricTestRunner.class)
public class LocationNearActivityTest {
    /**
     * Coarse and fine location together, so the activity sees both granted or both denied.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static LocationNearActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(LocationNearActivity.class, new Intent(app, LocationNearActivity.class)).setup().get();
    }

    @Test
    public void listsNearbyPlacesForTheUsersPositionAndReturnsThePickedOne() {
        // Permissions are granted before the activity is built, so it has no reason to ask for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        server.reply("/app/gps.php?gpsNearPois", "{\"status\":\"success\",\"list\":[{\"name\":\"Old Cellar\","
                + "\"addr\":\"1 Vine St\",\"lat\":31.2,\"lng\":121.4,\"type\":\"bd09\"}]}");
        // The position is set on BaseApplication before the activity opens. These values come back
        // as lat=31.2 and lng=121.4 in the gpsNearPois request.
        BaseApplication.getInstance().setLatitude(31.2);
        BaseApplication.getInstance().setLongitude(121.4);
        LocationNearActivity activity = open();
        // The test calls initPage itself after setup, then waits for the list's adapter and its
        // first row.
        activity.initPage();

        RecyclerView list = activity.findViewById(R.id.list);
        // findViewHolderForAdapterPosition(0) is non-null only after the RecyclerView has laid out
        // row 0, so the wait covers both the reply and the layout pass.
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null));
        assertNotNull(server.find("/app/gps.php", "action=gpsNearPois", "lng=121.4", "lat=31.2", "type=bd09"));
        assertEquals("Old Cellar", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt)).getText().toString());

        // Tapping the row's wrap view finishes the activity with RESULT_OK and puts the picked
        // place in a serializable Location under the location extra.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wrap).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Old Cellar", ((Location) shadowOf(activity).getResultIntent().getSerializableExtra("location")).getName());
    }

    @Test
    public void withoutPermissionItAsksAndARefusalShowsTheSettingsDialog() {
        LocationNearActivity activity = open();
        // The title is checked as a literal string. Because no permission was granted, the shadow
        // then records at least one permission request.
        assertEquals("选择位置", ((TextView) activity.findViewById(R.id.title_title)).getText().toString());
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);

        // The refusal is fed straight into the callback with request code 1024 and both
        // permissions denied. This should leave a dialog showing and send no gpsNearPois request.
        activity.onRequestPermissionsResult(1024, LOCATION,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull("no nearby places are asked for", server.find("action=gpsNearPois"));
    }

    @Test
    public void whenNoPositionCanBeFoundTheScreenSaysSo() {
        // Permissions are granted, but this test sets no latitude or longitude. The screen should
        // end with the failure text in loadableFailedText.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        LocationNearActivity activity = open();
        TextView failed = activity.findViewById(R.id.loadableFailedText);
        assertTrue(TestServer.await(() -> "定位出错".equals(failed.getText().toString())));
        assertNull("no nearby places are asked for", server.find("action=gpsNearPois"));
    }
}
