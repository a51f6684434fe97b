/*
 * Stand-in for CameraX (androidx.camera.video.OutputResults), which no registry here serves. Where
 * a finished recording was saved (Uri.EMPTY when nothing was).
 */
package androidx.camera.video;

import android.net.Uri;

public final class OutputResults {
    private final Uri outputUri;

    OutputResults(Uri outputUri) {
        this.outputUri = outputUri;
    }

    public Uri getOutputUri() {
        return outputUri;
    }
}
