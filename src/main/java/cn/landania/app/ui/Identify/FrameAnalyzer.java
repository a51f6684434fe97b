package cn.landania.app.ui.Identify;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

/**
 * Analysis use case of the identify camera. The preview frames are not examined; each frame is
 * closed at once, so the camera keeps delivering new ones.
 */
public class FrameAnalyzer implements ImageAnalysis.Analyzer {

    @Override
    public void analyze(@NonNull ImageProxy image) {
        // Each frame must be closed, or the analyzer receives no further frames.
        image.close();
    }
}
