/*
 * Stand-in for CameraX (androidx.camera.video.VideoCapture), which no registry here serves. The
 * use case that records video to its output (a Recorder).
 */
package androidx.camera.video;

import androidx.camera.core.UseCase;

public final class VideoCapture<T> extends UseCase {
    private final T output;

    private VideoCapture(T output) {
        this.output = output;
    }

    public static <T> VideoCapture<T> withOutput(T output) {
        return new VideoCapture<>(output);
    }

    public T getOutput() {
        return output;
    }
}
