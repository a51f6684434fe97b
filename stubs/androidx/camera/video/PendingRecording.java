/*
 * Stand-in for CameraX (androidx.camera.video.PendingRecording), which no registry here serves. A
 * recording made ready by Recorder.prepareRecording. There is no camera here: start() reports at
 * once, through the listener on the executor, a Finalize event with ERROR_SOURCE_INACTIVE, nothing
 * recorded and nothing saved.
 */
package androidx.camera.video;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class PendingRecording {
    private final Context context;
    private final MediaStoreOutputOptions options;
    private boolean audioEnabled;

    PendingRecording(Context context, MediaStoreOutputOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * There is no RECORD_AUDIO check here, while CameraX throws SecurityException when that
     * permission is not granted.
     */
    public PendingRecording withAudioEnabled() {
        audioEnabled = true;
        return this;
    }

    public Recording start(Executor executor, final Consumer<VideoRecordEvent> listener) {
        final Recording recording = new Recording();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                recording.stop();
                listener.accept(new VideoRecordEvent.Finalize(new RecordingStats(0, 0),
                        new OutputResults(Uri.EMPTY), VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE));
            }
        });
        return recording;
    }
}
