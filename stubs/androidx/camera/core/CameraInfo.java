/*
 * Stand-in for CameraX (androidx.camera.core.CameraInfo), which no registry here serves. What is
 * known of a bound camera.
 */
package androidx.camera.core;

public interface CameraInfo {
}
