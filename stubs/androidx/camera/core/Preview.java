/*
 * Stand-in for CameraX (androidx.camera.core.Preview), which no registry here serves. Shows the
 * camera picture on a surface provider's surface; there is no camera here, so nothing is shown.
 */
package androidx.camera.core;

public final class Preview extends UseCase {
    private final int targetAspectRatio;
    private SurfaceProvider surfaceProvider;

    private Preview(int targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** Where the preview is drawn (a PreviewView gives one). */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        private int targetAspectRatio = -1;

        /** 0 for 4:3, 1 for 16:9. */
        public Builder setTargetAspectRatio(int aspectRatio) {
            this.targetAspectRatio = aspectRatio;
            return this;
        }

        public Preview build() {
            return new Preview(targetAspectRatio);
        }
    }
}
