/*
 * Stand-in for CameraX (androidx.camera.core.CameraControl), which no registry here serves. The
 * controls of a bound camera.
 */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    /** Turns the torch on or off; the future ends when done. */
    ListenableFuture<Void> enableTorch(boolean torch);
}
