/*
 * Stand-in for CameraX (androidx.camera.core.ImageCaptureException), which no registry here
 * serves. Why a capture failed.
 */
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

}
