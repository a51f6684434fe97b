/*
 * Stand-in for CameraX (androidx.camera.core.ImageCapture), which no registry here serves. Takes
 * still pictures. There is no camera here, so takePicture reports ERROR_CAMERA_CLOSED to the
 * callback's onError (on the given executor).
 */
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    /** The capture failed because the camera is closed or was never bound. */
    public static final int ERROR_CAMERA_CLOSED = 3;

    private int flashMode = FLASH_MODE_OFF;
    private final Size targetResolution;
    private final int targetAspectRatio;
    private final int targetRotation;

    private ImageCapture(Builder builder) {
        this.targetResolution = builder.targetResolution;
        this.targetAspectRatio = builder.targetAspectRatio;
        this.targetRotation = builder.targetRotation;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }


    public void takePicture(Executor executor, final OnImageCapturedCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(new ImageCaptureException(ERROR_CAMERA_CLOSED,
                        "Not bound to a valid Camera", null));
            }
        });
    }

    /** How takePicture hands over the picture in memory, or the failure. */
    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        private Size targetResolution;
        private int targetAspectRatio = -1;
        private int targetRotation;

        public Builder setTargetResolution(Size resolution) {
            this.targetResolution = resolution;
            return this;
        }

        /** 0 for 4:3, 1 for 16:9. */
        public Builder setTargetAspectRatio(int aspectRatio) {
            this.targetAspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        /**
         * Both a target resolution and an aspect ratio may be set here, but CameraX build() throws
         * IllegalArgumentException when both are set.
         */
        public ImageCapture build() {
            return new ImageCapture(this);
        }
    }
}
