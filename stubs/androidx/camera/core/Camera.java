/*
 * Stand-in for CameraX (androidx.camera.core.Camera), which no registry here serves. A camera
 * bound to use cases (never made here, as there is no camera).
 */
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
