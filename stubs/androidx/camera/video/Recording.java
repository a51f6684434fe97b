/*
 * Stand-in for CameraX (androidx.camera.video.Recording), which no registry here serves. A
 * recording that was started; stop() ends it.
 */
package androidx.camera.video;

public final class Recording {
    private boolean stopped;

    Recording() {
    }

    public void stop() {
        stopped = true;
    }

}
