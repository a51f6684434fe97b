/*
 * Stand-in for CameraX (androidx.camera.video.VideoRecordEvent), which no registry here serves. An
 * event of a running recording: Status while it runs, Finalize when it ends (with an error code
 * when it failed).
 */
package androidx.camera.video;

public abstract class VideoRecordEvent {
    private final RecordingStats recordingStats;

    VideoRecordEvent(RecordingStats recordingStats) {
        this.recordingStats = recordingStats;
    }

    public RecordingStats getRecordingStats() {
        return recordingStats;
    }

    /** Progress of a running recording. */
    public static final class Status extends VideoRecordEvent {
        Status(RecordingStats stats) {
            super(stats);
        }
    }

    /** The recording ended; getError() is ERROR_NONE when it was saved. */
    public static final class Finalize extends VideoRecordEvent {
        public static final int ERROR_NONE = 0;
        /** The recording failed because no camera gave it frames. */
        public static final int ERROR_SOURCE_INACTIVE = 4;

        private final OutputResults outputResults;
        private final int error;

        Finalize(RecordingStats stats, OutputResults outputResults, int error) {
            super(stats);
            this.outputResults = outputResults;
            this.error = error;
        }

        public OutputResults getOutputResults() {
            return outputResults;
        }


        public int getError() {
            return error;
        }
    }
}
