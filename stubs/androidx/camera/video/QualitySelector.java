/*
 * Stand-in for CameraX (androidx.camera.video.QualitySelector), which no registry here serves.
 * Picks the recording quality. There is no camera here, so no camera supports any quality.
 */
package androidx.camera.video;

import androidx.camera.core.CameraInfo;

import java.util.Collections;
import java.util.List;

public final class QualitySelector {
    private final Quality quality;

    private QualitySelector(Quality quality) {
        this.quality = quality;
    }

    public static QualitySelector from(Quality quality) {
        return new QualitySelector(quality);
    }

    /** The qualities the camera can record, best first: none here. */
    public static List<Quality> getSupportedQualities(CameraInfo cameraInfo) {
        return Collections.emptyList();
    }

}
