package cn.landania.app.ui.video;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.TextureView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records video straight from the camera onto a texture view, for the quality that CameraX
 * cannot record. Shows the preview of the selected camera, records with a MediaRecorder while a
 * capture runs, and reports each kept clip (path and length in ms) to the saved listener; a
 * discarded clip is deleted.
 */
@SuppressWarnings("deprecation")
public class CameraController {

    public interface OnVideoSavedListener {
        void onVideoSaved(String path, long duration);
    }

    private final Context context;
    private final TextureView textureView;
    private Camera camera;
    private int cameraIndex;
    private MediaRecorder recorder;
    private File outputFile;
    private long startTime;
    private OnVideoSavedListener videoSavedListener;

    public CameraController(Context context, TextureView textureView) {
        this.context = context;
        this.textureView = textureView;
    }

    public static String generateFileName() {
        return "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
    }

    public void setVideoSavedListener(OnVideoSavedListener listener) {
        this.videoSavedListener = listener;
    }

    /** Opens the camera with the given index (0 back, 1 front) and shows its preview. */
    public void selectCamera(int index) {
        // Any camera already open, and any recording on it, is freed before the next one is
        // opened.
        releaseCamera();
        cameraIndex = index;
        try {
            camera = Camera.open(index);
            // The texture is null until the view's surface is ready; the preview is then started
            // without one.
            if (textureView.getSurfaceTexture() != null) {
                camera.setPreviewTexture(textureView.getSurfaceTexture());
            }
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // On a failed open the camera is released and left null, so startCapture tries the
            // open again.
            releaseCamera();
        }
    }

    public void enableTorch(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Starts recording into a new file in the app's movie folder. */
    public void startCapture() {
        // Reopens the last selected camera if it was released, for example after a failed open.
        if (camera == null) {
            selectCamera(cameraIndex);
        }
        if (camera == null) {
            return;
        }
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir returns null when external storage is not available; the clip then
        // goes to internal files.
        outputFile = new File(dir != null ? dir : context.getFilesDir(), generateFileName());
        try {
            // MediaRecorder can only use the camera once it is unlocked; releaseRecorder locks it
            // again. The setters below follow the order MediaRecorder requires: camera, sources,
            // profile, output, prepare, start.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(cameraIndex, CamcorderProfile.QUALITY_HIGH));
            recorder.setOutputFile(outputFile.getPath());
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds; setDiscard measures the clip's length from here.
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed setup frees the recorder and relocks the camera, so setDiscard then finds
            // no recording.
            releaseRecorder();
        }
    }

    /**
     * Stops the running capture. With discard the clip is deleted; otherwise it is handed to the
     * saved listener.
     */
    public void setDiscard(boolean discard) {
        if (recorder == null) {
            return;
        }
        // Taken before stop, so the time stop needs to finish the file is not counted.
        long duration = SystemClock.elapsedRealtime() - startTime;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            // stop throws when no valid data was recorded, for example when stopped right after
            // start; such a file is deleted below.
            ok = false;
        }
        releaseRecorder();
        if (discard || !ok) {
            if (outputFile != null) {
                outputFile.delete();
            }
        } else if (videoSavedListener != null) {
            videoSavedListener.onVideoSaved(outputFile.getPath(), duration);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                // Takes the camera back from the recorder after the unlock in startCapture; a
                // failure here is ignored.
                camera.lock();
            } catch (Exception ignored) {
            }
        }
    }

    private void releaseCamera() {
        // The recorder holds the unlocked camera, so it is released first.
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
