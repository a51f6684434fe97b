package cn.landania.app.ui.video;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * File steps for a video picked from the phone before it is released.
 */
public class VideoFileUtils {

    /**
     * Makes the picked video file known to the media store, so its thumbnail and details can be
     * read when the release screen opens.
     */
    public static void prepareVideo(Context context, String path) {
        if (path == null) {
            return;
        }
        // The scan runs in the background with no callback, so it may still be running when the
        // next screen reads the file.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
