/*
 * Stand-in for CameraX (androidx.camera.video.RecordingStats), which no registry here serves. How
 * much a recording holds.
 */
package androidx.camera.video;

public final class RecordingStats {
    private final long recordedDurationNanos;
    private final long numBytesRecorded;

    RecordingStats(long recordedDurationNanos, long numBytesRecorded) {
        this.recordedDurationNanos = recordedDurationNanos;
        this.numBytesRecorded = numBytesRecorded;
    }

    public long getRecordedDurationNanos() {
        return recordedDurationNanos;
    }

}
