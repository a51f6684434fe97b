/*
 * Runs the CameraX back camera for the identify screen. Once the provider future completes,
 * preview, still capture and frame analysis are bound to the host activity's lifecycle. A shutter
 * tap plays a capture animation and takes a picture; two seconds after success the frame is saved
 * to a file, opened for identification and the activity is finished. The capturing flag is set in
 * startCapture and cleared on either outcome, so shots cannot overlap. flashOn mirrors the capture
 * flash mode, and cameraExecutor, used by the analyzer, is shut down in onDestroy.
 */
package cn.landania.app.ui.Identify;

import android.annotation.SuppressLint;
import android.graphics.drawable.Animatable;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;

import cn.landania.app.ui.Identify.FrameAnalyzer;
import androidx.annotation.NonNull;
import com.talnovik.base.base.BaseFragment;
import androidx.camera.core.CameraSelector;
import cn.landania.app.ui.utils.CommonUtils;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.core.content.ContextCompat;
import cn.landania.app.ui.Identify.ImageFileUtil;
import com.talnovik.base.base.BaseActivity;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.Navigator;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IdentifyCameraFragment extends BaseFragment {
    private static final String TAG = "IdentifyCameraFragment";
    @BindView(R.id.viewFinder)
    PreviewView viewFinder;
    @BindView(R.id.flash_but)
    ImageView flash_but;
    @BindView(R.id.animation_img)
    ImageView animation_img;

    private ExecutorService cameraExecutor;
    private ImageCapture imageCapture;
    private ImageAnalysis imageAnalysis;
    ProcessCameraProvider cameraProvider;
    private Preview preview;

    /**
     * True from a shutter tap until the capture callback finishes; onClick ignores the shutter
     * while it is set.
     */
    private boolean capturing;
    private boolean flashOn;

    /**
     * Does nothing until bindUseCases has built imageCapture. After that it flips flashOn and
     * keeps the icon and the capture flash mode in step with it.
     */
    private void toggleFlash() {
        if (imageCapture == null) {
            return;
        }
        if (flashOn) {
            flashOn = false;
            flash_but.setImageResource(R.drawable.ic_flash_off);
            imageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
        } else {
            flashOn = true;
            flash_but.setImageResource(R.drawable.ic_flash_on);
            imageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
        }

    }

    /**
     * Called on the main thread after the future has completed, so get() returns at once; any
     * exception during binding is swallowed.
     */
    private void bindUseCases(ListenableFuture cameraProviderFuture) {
        try {
            cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
            // Preview
            preview = new Preview.Builder().build();

            CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

            preview.setSurfaceProvider(viewFinder.getSurfaceProvider());

            // The 1080x1920 size is a target, and CameraX may choose the closest size the camera
            // supports.
            imageCapture = new ImageCapture.Builder()
                    .setTargetResolution(new Size(1080, 1920))
                    .build();
            imageAnalysis = new ImageAnalysis.Builder()
                    .build();
            // Frames are analysed on cameraExecutor, off the main thread; the executor is created
            // in onFirstStart.
            imageAnalysis.setAnalyzer(cameraExecutor, new FrameAnalyzer());
            // Unbind use cases before rebinding
            cameraProvider.unbindAll();

            // Binding to the activity rather than the fragment ties the camera to the activity's
            // lifecycle.
            cameraProvider.bindToLifecycle(activity, cameraSelector, preview, imageCapture, imageAnalysis);
        } catch (Exception exc) {
        }
    }

    private void startCamera() {
        ListenableFuture cameraProviderFuture = ProcessCameraProvider.getInstance(activity);
        // The listener is posted through the main-thread executor, so it runs after onFirstStart
        // has also created cameraExecutor.
        cameraProviderFuture.addListener(() -> bindUseCases(cameraProviderFuture), ContextCompat.getMainExecutor(activity));
    }

    private void takePicture() {
        // Both callbacks arrive on the main thread, the same thread that sets capturing in
        // startCapture.
        imageCapture.takePicture(ContextCompat.getMainExecutor(activity), new ImageCapture.OnImageCapturedCallback() {
            @Override
            @SuppressLint({"UnsafeOptInUsageError", "RestrictedApi"})
            public void onCaptureSuccess(@NonNull final ImageProxy image) {
                super.onCaptureSuccess(image);
                // Save the frame and open it once the capture animation has run
                animation_img.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        File file = ImageFileUtil.saveToFile(activity, image, 0);
                        Navigator.openImageIdentify(activity,file.getPath(),0,0);
                        activity.finish();
                        // Reset after the success path finishes; onError resets it on failure.
                        capturing = false;
                    }
                }, 2000);

            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                super.onError(exception);
                // Clearing the flag lets the user shoot again after a failed capture.
                capturing = false;
            }
        });
    }

    private void startCapture() {
        try {
            // The flag is raised before the animation starts, so another tap is refused from this
            // point on.
            capturing = true;
            animation_img.setVisibility(View.VISIBLE);
            ((Animatable) animation_img.getDrawable()).start();
            takePicture();
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.photograph_but, R.id.photo_but, R.id.close, R.id.flash_but})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photograph_but:
                // A shot starts only when none is in flight and CommonUtils.isFastClick(2500)
                // returns false.
                if (!capturing) {
                    if (!CommonUtils.isFastClick(2500)) {
                        this.startCapture();
                    }
                }
                break;
            case R.id.photo_but:
                // Opens the media picker on the host activity instead of using the camera.
                PublishHelper.pickMediaCompat((BaseActivity) activity, 1, false, null);

                break;
            case R.id.close:
                activity.finish();
                break;
            case R.id.flash_but:
                toggleFlash();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The try covers cameraExecutor still being null if onFirstStart never ran.
        try {
            cameraExecutor.shutdown();
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_identify_camera;
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        startCamera();
        cameraExecutor = Executors.newSingleThreadExecutor();
    }
}
