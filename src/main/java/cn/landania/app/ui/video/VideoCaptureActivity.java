/*
 * Records short videos along one of two camera paths chosen by quality: when qualityIndex differs
 * from fallbackQualityIndex, CameraX Preview, ImageCapture and a Recorder-backed VideoCapture are
 * bound to the activity lifecycle and shown in previewView; when they are equal, CameraX is
 * unbound and a CameraController drives a texture view instead. bindCameraUseCases builds the
 * per-camera quality lists that cameraIndex and qualityIndex point into, and the same index test
 * routes flip, torch, start, stop and discard calls to the active path. A long press on the circle
 * button starts recording and its finish or too-short callbacks stop it; CameraX results arrive as
 * VideoRecordEvents and controller results through onVideoFinalized, both ending in showThumbnail.
 * The next-step button hands the saved file to the release screen, and EventBus events change
 * quality or close the activity.
 */
package cn.landania.app.ui.video;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Video;
import cn.landania.app.ui.video.camera.AutoFitTextureView;
import cn.landania.app.widget.CircleButtonView;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.AlertWhiteDialog;

import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.Navigator;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import com.google.common.util.concurrent.ListenableFuture;
import cn.landania.app.ui.video.CameraController;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import cn.landania.app.ui.utils.StorageUtils;
import androidx.core.util.Consumer;
import androidx.camera.video.MediaStoreOutputOptions;
import androidx.core.content.ContextCompat;
import cn.landania.app.util.PermissionUtils;
import app.common.ToastUtils;
import com.hjq.xtoast.XToast;
import com.noober.background.view.BLImageView;
import com.talnovik.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class VideoCaptureActivity extends BaseActivity {


    private static final int DEFAULT_INDEX = 0; // 默认索引

    /**
     * updateUiState handles IDLE, RECOVERY and FINALIZED; RECORDING has no branch there and
     * changes nothing.
     */
    private enum UiState {
        IDLE,       // 空闲状态
        RECORDING,  // 录制状态
        FINALIZED,  // 录制完成
        RECOVERY    // 丢弃录制，等待选择后用于恢复
    }
    @BindView(R.id.previewView)
    PreviewView previewView;
    @BindView(R.id.fit_texture_view) AutoFitTextureView fitTextureView;
    @BindView(R.id.fit_texture_view_rl) RelativeLayout fit_texture_rl;
    @BindView(R.id.video_flashlight_img)
    ImageView flashlightImg;
    @BindView(R.id.video_proportion_but)
    TextView proportionBut;
    @BindView(R.id.bottle_view)
    View bottleView1;
    @BindView(R.id.bottle_view2)
    View bottleView2;
    @BindView(R.id.circleButton) CircleButtonView circleButton;
    @BindView(R.id.video_img)
    BLImageView videoImg;
    @BindView(R.id.video_duration)
    TextView videoDurationTv;
    private static final String TAG = "VideoCaptureActivity1";
    private VideoProportionPop proportionPop;
    private ImageCapture imageCapture;

    private VideoCapture<Recorder> videoCapture;

    private Camera camera;
    private Executor executor;
    private CameraController cameraController;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    ProcessCameraProvider cameraProvider;

    /**
     * Set only by a kept CameraX Finalize event; the next-step button prefers it over video's file
     * path.
     */
    private Uri recordedUri = null;
    private Recording recording = null;

    /**
     * Holds one entry per camera in cameraSelectors that hasCamera accepted, so cameraIndex counts
     * supported cameras, not positions in cameraSelectors.
     */
    private List<CameraQualityOption> cameraOptions = new ArrayList<>();
    /**
     * Back camera first, so on a device with both cameras index 0 is the back camera.
     */
    List<CameraSelector> cameraSelectors = Arrays.asList(CameraSelector.DEFAULT_BACK_CAMERA,CameraSelector.DEFAULT_FRONT_CAMERA);

    /**
     * Set to the last index of the current camera's quality list built in bindCameraUseCases,
     * which is always the appended Quality.LOWEST entry.
     */
    private int fallbackQualityIndex = 0;
    private int cameraIndex = DEFAULT_INDEX;
    private int qualityIndex = DEFAULT_INDEX;
    private boolean recordEnabled = true;
    private boolean flashlightOn;

    private Video video = new Video();
    private XToast savingToast;
    /**
     * Set when the press ends before the minimum length, so the following Finalize event deletes
     * the file instead of keeping it.
     */
    private boolean tooShort = false;

    /**
     * Recording events are delivered on the main executor, so onCameraEvent may touch views
     * directly.
     */
    private final Consumer<VideoRecordEvent> recordEventListener = event -> onCameraEvent(event);
    protected boolean isImmersiveMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_capture;
    }

    @Override
    protected void initData() {
        super.initData();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The main-thread executor later receives CameraX recording events.
        executor = ContextCompat.getMainExecutor(mContext);


        cameraProviderFuture = ProcessCameraProvider.getInstance(mContext);
        cameraController = new CameraController(mContext,fitTextureView);

        // Binding is queued on the provider future here, so the camera lists are filled
        // asynchronously after initData returns.
        setupCamera();
        setupListeners();

        updateUiState(UiState.IDLE);
    }

    @Override
    protected String[] getRequestPermissions() {
        return new String[] { "android.permission.CAMERA", "android.permission.RECORD_AUDIO" };
    }

    @OnClick({R.id.photo_but, R.id.video_flip_but, R.id.video_proportion_but, R.id.next_step_but, R.id.video_flashlight_but,R.id.video_close,R.id.close_but})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_but:
                finish();
                break;
            case R.id.photo_but:
                Navigator.openActivity(mContext,VideoListActivity.class);
                finish();
                break;
            case R.id.video_flip_but:
                try {
                        // On the CameraX path, flipping advances to the next supported camera and
                        // rebinds; for example with two cameras index 1 wraps to 0.
                        if(qualityIndex!=fallbackQualityIndex) {
                            cameraIndex = (cameraIndex + 1) % cameraOptions.size();
                            rebindCamera();
                        }else{
                            // On the controller path, qualityIndex stays pinned to the new
                            // camera's last entry, so the controller path stays selected after the
                            // switch.
                            cameraIndex = (cameraIndex + 1) % cameraOptions.size();
                            fallbackQualityIndex = qualityIndex = cameraOptions.get(cameraIndex).qualities.size() - 1;
                            cameraController.selectCamera(cameraIndex);
                        }

                } catch (Exception ex) {

                }
                break;
            case R.id.video_proportion_but:
                try {
                    circleButton.btnModel = true;
                    // The popup is built once with the quality list of the camera active at its
                    // first opening and reused afterwards.
                    if (proportionPop==null) {
                        proportionPop=new VideoProportionPop(mContext,cameraOptions.get(cameraIndex).qualities);
                    }
                    proportionPop.showAt(v,qualityIndex);
                } catch (Exception ex) {

                }
                break;
            case R.id.video_flashlight_but:
                toggleFlashlight();
                break;
            case R.id.next_step_but:
                // The CameraX path leaves a content Uri that is resolved to a file path here; the
                // controller path has already stored a path in video, and with neither the button
                // does nothing.
                if (recordedUri!=null) {
                    video.setFilepath(StorageUtils.getFilePath(mContext, recordedUri));
                    Navigator.openVideoRelease(mContext, null, video);
                    finish();
                }else{
                    if (video.getFilepath()!=null&&!video.getFilepath().isEmpty()) {
                        Navigator.openVideoRelease(mContext, null, video);
                        finish();
                    }
                }
                break;
            case R.id.video_close:
                showDiscardDialog();
                break;
        }
    }

    private void showDiscardDialog(){
        new AlertWhiteDialog(mContext).build().setContent(mContext.getString(R.string.videos_del))
                .setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDiscardCancel(v);
                    }
                }).setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDiscardConfirm(v);
            }
        }).show();
    }
    public static class CameraQualityOption {
        final CameraSelector selector;
        final List<Quality> qualities;
        CameraQualityOption(CameraSelector selector, List<Quality> qualities) {
            this.selector = selector;
            this.qualities = qualities;
        }
    }

    /**
     * Wraps the index with a modulo, so an index past the end falls back to an earlier camera.
     */
    private CameraSelector getCameraSelector(int cameraIndex) {
        if (cameraOptions.isEmpty()) {
            // camera not ready
           finish();
        }
        return cameraOptions.get(cameraIndex % cameraOptions.size()).selector;
    }

    private void rebindCamera(){
        try {
            fitTextureView.setVisibility(View.GONE);
            fit_texture_rl.setVisibility(View.GONE);
            previewView.setVisibility(View.VISIBLE);
            // The listener runs bindCameraUseCases on the main thread once the provider future
            // completes, at once if it already has.
            cameraProviderFuture.addListener(() -> bindCameraUseCases(), ContextCompat.getMainExecutor(mContext));
        } catch (Exception ex) {
        }
    }

    private void onDiscardCancel(View view){

    }

    /**
     * Moves the UI back to its empty state and deletes the last CameraX recording; recordedUri is
     * cleared so next-step cannot hand over the deleted file.
     */
    private void onDiscardConfirm(View view){
        updateUiState(UiState.RECOVERY);
        StorageUtils.deleteFile(mContext,recordedUri);
        recordedUri = null;

    }

    private void onCircleButtonClick(View view){
        circleButton.handleShortClick();
    }

    private void onVideoFinalized(String path, long duration) {

        video.setFilepath(path);
        showThumbnail(path, duration);
    }

    /**
     * Switches to the controller path: any CameraX recording is stopped and every use case unbound
     * before the texture view is shown and the controller opens the current camera.
     */
    private void restartPreview() {
      stopRecording();
        cameraProvider.unbindAll();
        proportionBut.setCompoundDrawablesWithIntrinsicBounds(0,VideoProportionAdapter.getProportionIcon(cameraOptions.get(cameraIndex).qualities.get(qualityIndex)),0,0);
        previewView.setVisibility(View.GONE);
        fitTextureView.setVisibility(View.VISIBLE);
        fit_texture_rl.setVisibility(View.VISIBLE);
        cameraController.selectCamera(	cameraIndex);
    }

    private static VideoRecordEvent lastCameraEvent = null;
    /**
     * Every event except Status is kept in the static lastCameraEvent, which is shared by all
     * instances of this activity.
     */
    private void onCameraEvent( VideoRecordEvent event) {
        if (!(event instanceof VideoRecordEvent.Status)) {

            lastCameraEvent = event;

        }
        if (event instanceof VideoRecordEvent.Finalize) {
            VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) event;
            // toSeconds truncates; for example 4,700,000,000 ns gives a duration of 4.
            long duration = TimeUnit.NANOSECONDS.toSeconds(finalizeEvent.getRecordingStats().getRecordedDurationNanos());
            // The recording is deleted when the stats report under 3 ns or the press was flagged
            // too short; otherwise only the CameraX path keeps the Uri and shows it.
            if (finalizeEvent.getRecordingStats().getRecordedDurationNanos()<3||tooShort){
                StorageUtils.deleteFile(mContext, finalizeEvent.getOutputResults().getOutputUri());
            }else{
                if (qualityIndex!=fallbackQualityIndex) {
                    // Update the last saved uri
                    recordedUri = finalizeEvent.getOutputResults().getOutputUri();
                    showThumbnail(recordedUri, duration);
                }
            }
        }
    }

    private void setupCamera() {
        rebindCamera();
    }

    /**
     * Rebuilds cameraOptions from scratch on every bind. Each supported
     * camera's list holds at most one of UHD, FHD and HD, then SD if offered, and always ends
     * with LOWEST. A camera that throws while being probed is skipped.
     */
    private void bindCameraUseCases() {
        try {
            // get() does not block here because this runs from the future's completion listener.
            cameraProvider = cameraProviderFuture.get();
            cameraOptions.clear();
            for (CameraSelector cameraSelector: cameraSelectors) {
                try {
                    // Check if camera is supported
                    if (cameraProvider.hasCamera(cameraSelector)) {
                        // Each camera is bound with no use cases only to read its CameraInfo;
                        // unbindAll below clears these bindings before the real bind.
                        Camera camera = cameraProvider.bindToLifecycle(mContext, cameraSelector);

                        List<Quality> qualities = QualitySelector.getSupportedQualities(camera.getCameraInfo());

                        List<Quality> cq = new ArrayList<>();
                        for (Quality candidate : qualities){
                            // Only the first of UHD, FHD and HD met is kept: once cq holds one of
                            // them, the inner loop breaks on its first element.
                            if (Arrays.asList(Quality.UHD,Quality.FHD,Quality.HD).contains(candidate)){
                                if (cq.size()==0){
                                    cq.add(candidate);
                                }
                                for (Quality qint : cq){
                                    if (!Arrays.asList(Quality.UHD,Quality.FHD,Quality.HD).contains(qint)){
                                        cq.add(candidate);
                                        continue;
                                    }
                                    break;
                                }
                            }
                            if (Quality.SD.equals(candidate)) {
                                cq.add(candidate);
                            }
                        }
                        cq.add(Quality.LOWEST);
                        // Example: if a camera yields [UHD, SD] and LOWEST is appended, the list is [UHD,
                        // SD, LOWEST] and the fallback index is 2.
                        fallbackQualityIndex =cq.size() == 0 ? 0 : cq.size() - 1;
                        cameraOptions.add(new CameraQualityOption(cameraSelector,cq));

                    }
                } catch (Exception e) {
                }
            }
            CameraSelector cameraSelector = getCameraSelector(cameraIndex);
            // Makes the fallback index match the selected camera's list, which decides which
            // recording path the other handlers use.
            fallbackQualityIndex = cameraOptions.get(cameraIndex).qualities.size() - 1;
            // When qualityIndex is 2 the recorder is set up with the list's first entry, while the
            // icon and preview ratio below still use the entry at qualityIndex; for [FHD, SD,
            // LOWEST] the recorder gets FHD.
            Quality quality = cameraOptions.get(cameraIndex).qualities.get(qualityIndex==2?0:qualityIndex);

            proportionBut.setCompoundDrawablesWithIntrinsicBounds(0,VideoProportionAdapter.getProportionIcon(cameraOptions.get(cameraIndex).qualities.get(qualityIndex)),0,0);
            QualitySelector qualitySelector = QualitySelector.from(quality);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) previewView.getLayoutParams();
            int orientation = getResources().getConfiguration().orientation;
            // The preview's constraint ratio comes from the chosen entry and whether the screen is
            // in portrait.
            params.dimensionRatio = VideoProportionAdapter.getProportionLabel(cameraOptions.get(cameraIndex).qualities.get(qualityIndex),orientation==Configuration.ORIENTATION_PORTRAIT);
            previewView.setLayoutParams(params);
            Preview cameraPreview = new Preview.Builder().setTargetAspectRatio(VideoProportionAdapter.getProportionKind(quality)).build();
            cameraPreview.setSurfaceProvider(previewView.getSurfaceProvider());
            imageCapture =new ImageCapture.Builder().setTargetAspectRatio(VideoProportionAdapter.getProportionKind(quality)).setTargetRotation(orientation).build();
            videoCapture = VideoCapture.withOutput(new Recorder.Builder().setQualitySelector(qualitySelector).build());
            // Bind use cases to camera
            cameraProvider.unbindAll();
             camera = cameraProvider.bindToLifecycle(mContext,
                    cameraSelector,cameraPreview,imageCapture,
                     videoCapture);


        } catch (Exception exc) {
        }
    }

    private void onPermissionCancel(View view){
        finish();
    }

    private void onPermissionRetry(View view){
        // Asks again for the camera and audio permissions listed in getRequestPermissions.
        requestPermissions(mRequestPermissions, REQUEST_PERMISSION_CODE);
    }

    private void toggleFlashlight() {
        try {
            // Before the first successful bind there is no imageCapture, and the torch toggle is
            // ignored.
            if (imageCapture==null) {
                return;
            }
            if (flashlightOn) {
                flashlightOn = false;
                flashlightImg.setImageResource(R.drawable.ic_flash_off);
                // The torch goes to the CameraX camera on the CameraX path and to the controller
                // otherwise; the icon and flag flip either way.
                if (qualityIndex!=fallbackQualityIndex) {
                    camera.getCameraControl().enableTorch(false);
                }else{
                    cameraController.enableTorch(false);

                }
            } else {
                flashlightOn = true;
                flashlightImg.setImageResource(R.drawable.ic_flash_on);
                if (qualityIndex!=fallbackQualityIndex) {
                    camera.getCameraControl().enableTorch(true);
                }else{
                    cameraController.enableTorch(true);
                }
            }
        }catch (Exception ex){

        }
    }





    private void setupListeners() {
        circleButton.setOnClickListener(this::onCircleButtonClick);
        circleButton.setOnLongClickListener(new CircleButtonView.OnLongClickListener(){

            @Override
            public void onNoMinRecord(int recLen) {
                tooShort=true;
                recordedUri = null;
                if (qualityIndex != fallbackQualityIndex) {
                    LogUtils.d(TAG,"onNoMinRecord 111111");
                    stopRecording();
                }else{
                    cameraController.setDiscard(true);
                    LogUtils.d(TAG,"onNoMinRecord 222222222222");

                }

                ToastUtils.showTip(mContext, "录制时间太短,请重新录制");
            }

            @Override
            public void onRecordFinishedListener() {
                // The saving toast stays up until showThumbnail cancels it once the file is ready.
                savingToast = ToastUtils.showLoading(mContext, null, false, "视频保存中...");
                updateUiState(UiState.FINALIZED);
               if (qualityIndex != fallbackQualityIndex) {
                   LogUtils.d(TAG,"onRecordFinishedListener 111111111");
                   stopRecording();
               }else{
                   // On the controller path, clearing the discard flag keeps the capture, and the
                   // result arrives through onVideoFinalized.
                   cameraController.setDiscard(false);
                   LogUtils.d(TAG,"onRecordFinishedListener 222222222222");

               }
            }

            @Override
            public void onLongClick() {
                // Resets the too-short flag so a later normal recording is kept.
                tooShort =false;
                if (qualityIndex != fallbackQualityIndex) {
                    LogUtils.d(TAG,"onLongClick1111111111");
                    startRecording();
                }else{
                    LogUtils.d(TAG,"onLongClick 222222222222");
                    cameraController.startCapture();
                }
            }
        });
        // The controller reports its saved file and duration here, which fills video and shows the
        // thumbnail.
        cameraController.setVideoSavedListener(this::onVideoFinalized);
    }

    private void updateUiState(UiState state) {
         switch (state) {
            case IDLE:
            case RECOVERY:
                // IDLE and RECOVERY empty the video's cover, path and length, so next-step does
                // nothing until a new recording is saved.
                if (video!=null) {
                    video.setLitpic("");
                    video.setFilepath("");
                    video.setSec(0);
                }
                com.bumptech.glide.Glide.with(mContext).load(R.drawable.ic_loading_default_grey).into(videoImg);
                videoDurationTv.setText("");
                circleButton.btnModel = true;
                bottleView1.setVisibility(View.VISIBLE);
                bottleView2.setVisibility(View.GONE);
                break;
            case FINALIZED:
                // After a recording the circle button changes mode and the second bottom panel
                // replaces the first.
                circleButton.btnModel = false;
                bottleView1.setVisibility(View.GONE);
                bottleView2.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * The lint check is silenced; onCreate calls initData, and so reaches recording, only when the
     * camera and audio permissions are held.
     */
    @SuppressLint("MissingPermission")
    private void startRecording() {
        try {
            ContentValues contentValues = new ContentValues();
            // The file is written to shared video storage through MediaStore under a name from
            // CameraController, and its content Uri comes back in the Finalize event.
            contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, CameraController.generateFileName());
            MediaStoreOutputOptions options = new MediaStoreOutputOptions.Builder(
                    mContext.getContentResolver(),
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                    .setContentValues(contentValues)
                    .build();

            recording = videoCapture.getOutput().prepareRecording(mContext, options)
                    .withAudioEnabled()
                    .start(executor, recordEventListener);
        } catch (Exception e) {
        }
    }

    private void stopRecording() {
        if (recording != null) {
            // Stopping makes the recorder emit Finalize; clearing the field makes further calls do
            // nothing.
            recording.stop();
            recording = null;
        }
    }

    /**
     * Takes an Object so a content Uri from CameraX or a file path from the controller can both be
     * loaded; the duration shows as whole seconds, for example 4s.
     */
    private void showThumbnail(Object thumbnailSaved, long duration) {
        com.bumptech.glide.Glide.with(mContext).load(thumbnailSaved).placeholder(R.drawable.ic_loading_default_grey)
                .error(R.drawable.ic_loading_default_grey)
                .centerCrop()
                .dontAnimate()
                .into(videoImg);
        video.setSec(duration);
        videoDurationTv.setText(duration + "s");
        if(savingToast!=null){
            savingToast.cancel();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {
        if (event==null) {
            return;
        }
      if (event.getEvent()== EventsEnum.VIDEO_PLAY_QUALITY) {
          // The payload must be an Integer; it becomes the index into the current camera's quality
          // list.
          qualityIndex=(int)event.getObject();
          if(qualityIndex!=fallbackQualityIndex) {
              rebindCamera();
          }else{
              // Choosing the fallback entry switches to the controller path after a 100 ms delay
              // on a main-thread Handler.
              new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      restartPreview();

                  }
              }, 100);
          }
      }else if(event.getEvent()==EventsEnum.VIDEO_RELEASE_FINISH){
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that initData runs here only after the permission check.
        mAutoInit = false;
        super.onCreate(savedInstanceState);
        // Without permissions, a dialog offers to leave or to ask again; with them, the preview is
        // shown and setup starts.
        if (!PermissionUtils.hasPermissions(mContext, mRequestPermissions)) {

            new AlertDialog(mContext).build()
                    .setMessage(mContext.getString(R.string.camera_video_permissions_hint)).setNegativeButton(mContext.getString(R.string.cancel),
                    this::onPermissionCancel).setPositiveButton(mContext.getString(R.string.confirm),this::onPermissionRetry).show();
        } else{
            previewView.setVisibility(View.VISIBLE);
            initData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        EventBus.getDefault().unregister(this);

    }
}
