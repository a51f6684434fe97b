/*
 * Stand-in for CameraX (androidx.camera.view.PreviewView), which no registry here serves. The view
 * that shows a camera Preview. There is no camera here, so it stays an empty frame.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The surface provider to give to Preview.setSurfaceProvider. */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
