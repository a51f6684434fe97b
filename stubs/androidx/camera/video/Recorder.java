/*
 * Stand-in for CameraX (androidx.camera.video.Recorder), which no registry here serves. The video
 * output of a VideoCapture: records at its quality to the options given to prepareRecording.
 */
package androidx.camera.video;

import android.content.Context;

public final class Recorder {
    private final QualitySelector qualitySelector;

    private Recorder(QualitySelector qualitySelector) {
        this.qualitySelector = qualitySelector;
    }

    public PendingRecording prepareRecording(Context context, MediaStoreOutputOptions options) {
        return new PendingRecording(context, options);
    }


    public static final class Builder {
        private QualitySelector qualitySelector;

        public Builder setQualitySelector(QualitySelector qualitySelector) {
            this.qualitySelector = qualitySelector;
            return this;
        }

        public Recorder build() {
            return new Recorder(qualitySelector);
        }
    }
}
