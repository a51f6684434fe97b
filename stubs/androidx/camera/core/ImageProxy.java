/*
 * Stand-in for CameraX (androidx.camera.core.ImageProxy), which no registry here serves. One
 * captured or analysed image; close it when done.
 */
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    /** The image data, one plane per colour channel (one plane for a JPEG). */
    PlaneProxy[] getPlanes();

    interface PlaneProxy {
        java.nio.ByteBuffer getBuffer();
    }
}
