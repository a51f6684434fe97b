/*
 * Checks that picking a photo from the album on the identify camera screen opens
 * IdentifyImageActivity with that photo's path and finishes the camera screen. Permissions are
 * granted up front, and the main looper is drained after each step so that work posted to it runs
 * before each check. tearDown drains it once more so nothing still queued runs into a later test.
 */
package cn.landania.app.ui.Identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import cn.landania.app.R;

/** Identify camera: the camera screen, and picking the photo to identify from the album instead. */
@RunWith(RobolectricTestRunner.class)
public class IdentifyCameraActivityTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPhotoPickedFromTheAlbumIsOpenedForIdentifying() {
        // Granted on the application before the screen is built, so the flow needs no permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        IdentifyCameraActivity camera = Robolectric.buildActivity(IdentifyCameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        camera.findViewById(R.id.photo_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The album picker is started for a result, and its intent is needed to deliver the fake
        // result back to the screen.
        ShadowActivity.IntentForResult picker = shadowOf(camera).getNextStartedActivityForResult();
        assertNotNull(picker);

        ArrayList<Photo> chosen = new ArrayList<>();
        chosen.add(new Photo("wine.jpg", null, "/sdcard/wine.jpg", 0, 10, 10, 3, 0, "image/jpeg"));
        // The chosen list goes under the keyOfEasyPhotosResult extra. The Photo's path, not its
        // name, is what arrives as upImgUrl.
        shadowOf(camera).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", chosen));
        shadowOf(Looper.getMainLooper()).idle();

        Intent identify = shadowOf(camera).getNextStartedActivity();
        assertEquals(IdentifyImageActivity.class.getName(), identify.getComponent().getClassName());
        assertEquals("/sdcard/wine.jpg", identify.getStringExtra("upImgUrl"));
        assertTrue(camera.isFinishing());
    }
}
