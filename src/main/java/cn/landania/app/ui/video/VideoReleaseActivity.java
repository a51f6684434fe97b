/*
 * Lets the user edit a video passed in through the intent, then either publish it or save it as a
 * local draft. The Video object is the shared state. Text watchers copy the title and content
 * fields into it, the topic and location pickers write their choices into it, and a cover frame is
 * extracted and saved to it when none exists. Publishing is a chain of callbacks: validateVideo,
 * then an optional video upload, then an optional cover upload, then submitVideo with both remote
 * URLs. The face button switches between an emoji bar and the soft keyboard for whichever text
 * field last gained focus.
 */
package cn.landania.app.ui.video;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Location;
import cn.landania.app.model.Topic;
import cn.landania.app.model.Video;
import cn.landania.app.ui.LocationNearActivity;
import cn.landania.app.widget.FixTouchConsumeTextView;
import cn.landania.app.widget.dialog.AlertWhiteDialog;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.EmoticonBuilderFactory;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import cn.landania.app.ui.utils.StorageUtils;
import com.keyboard.utils.Utils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.common.ToastUtils;
import com.keyboard.EmoticonsKeyBoardBar;
import com.keyboard.view.EmoticonsEditText;
import com.hjq.xtoast.XToast;
import com.talnovik.base.base.BaseActivity;

public class VideoReleaseActivity extends BaseActivity {
    final static String TAG = "VideoReleaseActivity";

    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.video_img_card)
    RelativeLayout imgCard;
    @BindView(R.id.video_img)
    ImageView videoImg;//图片

    @BindView(R.id.title)
    EmoticonsEditText titleEt;

    @BindView(R.id.content)
    EmoticonsEditText contentEt;

    @BindView(R.id.select_topic)
    LinearLayout selectTopic;

    @BindView(R.id.select_topic_txt)
    TextView selectTopicTxt;

    @BindView(R.id.select_location)
    LinearLayout selectLocation;

    @BindView(R.id.select_location_txt)
    TextView selectLocationTxt;

    @BindView(R.id.reply_box_new)
    ViewGroup dialogWrap;

    @BindView(R.id.face_btn)
    ViewGroup faceWrap;

    @BindView(R.id.face_img)
    ImageView faceImg;
    /**
     * Not injected by the view binding. It is looked up lazily in showKeyboardFor, so it stays
     * null until a text field first gains focus.
     */
    EmoticonsKeyBoardBar keyboardBar;

    /**
     * Intent extra "cate", passed unchanged to PublishHelper.releaseVideo as the category.
     */
    private String category;

    private Video video;
    /**
     * Loading toast shared by the publish chain and cover extraction. Later success and failure
     * messages are shown through it, and dismissToast cancels it.
     */
    private XToast toast;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_release;
    }

    @Override
    protected void init() {
        super.init();

        category = getIntent().getStringExtra("cate");

        // The extra "VIDEO" must be present: the log call on the next line dereferences it, so a
        // missing extra throws here before setupViews's null check is reached.
        video = (Video) getIntent().getSerializableExtra("VIDEO");
        LogUtils.e(TAG, video.toString());

        this.bindFocusListeners();
        this.setupViews();
    }

    private void bindFocusListeners() {
        // Gaining focus in either field points the emoji bar and the face button at that field.
        this.titleEt.setOnFocusChangeListener((view, hasFocus) -> onTitleFocusChanged(view, hasFocus));
        this.contentEt.setOnFocusChangeListener((view, hasFocus) -> onContentFocusChanged(view, hasFocus));
    }

    /**
     * Checks the model rather than the views. The title is kept current by afterTextChangedTitle,
     * so an empty title field fails here. The first failing check shows a prompt toast and returns
     * false.
     */
    private boolean validateVideo() {
        if (video.getFilepath().isEmpty()) {
            ToastUtils.showToast(mContext, null, 0, false, true, "请添加视频");
            return false;
        }
        if (video.getTitle() == null || video.getTitle().isEmpty()) {
            ToastUtils.showToast(mContext, null, 0, false, true, "请输入标题");
            return false;
        }
        return true;
    }

    /**
     * Returning false lets the ScrollView still handle the touch, so scrolling keeps working while
     * the keyboards are closed.
     */
    private boolean onScrollTouch(View view, MotionEvent event) {
        this.hideFaceKeyboard();
        return false;
    }

    /**
     * The GONE branch shows the bar and leaves the soft keyboard alone; the other hides the bar,
     * opens the soft keyboard and swaps the icon back to the face image.
     */
    private void toggleFaceKeyboard(EmoticonsEditText text, View view) {
        if (keyboardBar.getVisibility() == View.GONE) {
            keyboardBar.show();
            faceImg.setImageResource(R.drawable.ic_keyboard);
        } else {
            CommonUtils.hideView(keyboardBar);
            Utils.openSoftKeyboard(text);
            faceImg.setImageResource(R.drawable.ic_face);
        }
    }

    private void onTitleFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showKeyboardFor(titleEt);
        }
    }

    private void onContentFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showKeyboardFor(contentEt);
        }
    }

    private void onTopicPicked(Topic topic) {
        // A null topic leaves the current tag and label unchanged.
        if (topic == null) {
            return;
        }
        video.setTagname(topic.getTagname());
        selectTopicTxt.setText(video.getTagname() + "");
    }

    private void onNotPublishClick(View view) {
        finish();
    }

    /**
     * Runs after the user confirms the save dialog. When the success toast goes away, the finish
     * event is posted and the draft is written with Video.updateVideo. Then litpic is cleared
     * before finish, which makes onDestroy's non-empty check fail, so the cover file just saved
     * with the draft is not deleted.
     */
    private void onSaveConfirmClick(View view) {
        ToastUtils.showSuccessAutoHide(mContext, "保存完成").setOnToastLifecycle(new XToast.OnLifecycle() {
            @Override
            public void onDismiss(XToast<?> xToast) {
                EventBus.getDefault().post(new EventBean(EventsEnum.VIDEO_RELEASE_FINISH));
                Video.updateVideo(mContext, video);
                video.setLitpic("");
                finish();
                XToast.OnLifecycle.super.onDismiss(xToast);
            }
        });
    }

    private void dismissToast() {
        // Does nothing when no loading toast has been created yet.
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * videoUrl and coverUrl are the remote URLs. A nonzero id means the draft was saved
     * locally before, so it is deleted only after a successful release.
     */
    private void submitVideo(String videoUrl, String coverUrl) {
        PublishHelper.releaseVideo(mContext, video, category, null, videoUrl, coverUrl, new PublishHelper.ReleaseCallback() {
            @Override
            public void onData(String id, String title, String content) {

            }

            @Override
            public void success(String s) {
                if (video.getId() != 0) {
                    Video.delVideo(mContext, video);
                }
                // The loading toast is passed in, so the success message replaces it. finish waits
                // until that toast is dismissed.
                ToastUtils.showSuccessAutoHide(mContext, toast, s).setOnToastLifecycle(new XToast.OnLifecycle() {
                    @Override
                    public void onDismiss(XToast<?> xToast) {
                        EventBus.getDefault().post(new EventBean(EventsEnum.VIDEO_RELEASE_FINISH));
                        XToast.OnLifecycle.super.onDismiss(xToast);
                        finish();
                    }
                });
            }

            @Override
            public void error(String s) {
                // On failure the activity stays open, so the user can press release again.
                ToastUtils.showFailureAutoHide(mContext, toast, s);
            }
        });
    }

    private void showSaveDialog() {
        // The dialog appears only for a video that has a file and a title. The negative button
        // closes without saving and the positive one saves.
        if (validateVideo()) {
            new AlertWhiteDialog(mContext).build().setContent(mContext.getString(R.string.videos_save)).setNegativeButton("不发布了", el -> onNotPublishClick(el)).setPositiveButton(getString(R.string.save), el -> onSaveConfirmClick(el)).show();
        }
    }

    private void dismissLoading() {
        try {
            // The cancel is run through runOnUiThread, and any exception thrown while posting it
            // is ignored.
            runOnUiThread(() -> dismissToast());
        } catch (Exception e) {
        }
    }

    private void publishVideo() {
        if (!validateVideo()) {
            return;
        }
        // Stored in the field so that every later callback in the chain can reuse and replace it.
        toast = ToastUtils.showLoading(mContext, null, false, "发布中");
        // A file path that already contains the media host is treated as uploaded and goes
        // straight to uploadCover. Any other path is uploaded first with type "video", and the
        // returned URL becomes videoUrl.
        if (!video.getFilepath().contains("img.media-cdn.example/")) {
            ServerApi.TagPicUploader.upload(mContext, video, "video", new ServerApi.TagPicUploader.UploadCallback() {
                @Override
                public void success(String s) {
                    uploadCover(s);
                }

                @Override
                public void error(String msg) {
                    ToastUtils.showFailureAutoHide(mContext, toast, msg);
                }
            });
        } else {
            uploadCover(video.getFilepath());
        }

    }

    /**
     * videoUrl is the uploaded video URL. In the already-uploaded branch, the video's own file
     * path is sent instead of videoUrl.
     */
    private void uploadCover(String videoUrl) {
        // Same check for the cover. A cover not yet on the host is uploaded with type "image", and
        // its returned URL becomes coverUrl.
        if (!video.getLitpic().contains("img.media-cdn.example/")) {
            ServerApi.TagPicUploader.upload(mContext, video, "image", new ServerApi.TagPicUploader.UploadCallback() {
                @Override
                public void success(String s) {
                    submitVideo(videoUrl, s);
                }

                @Override
                public void error(String msg) {
                    ToastUtils.showFailureAutoHide(mContext, toast, msg);
                }
            });
        } else {
            submitVideo(video.getFilepath(), video.getLitpic());
        }
    }

    /**
     * 初始化
     */
    private void setupViews() {
        // Without a Video nothing is filled in and the fields stay empty.
        if (video == null) {
            return;
        }

        // With no cover, a frame is decoded from the video file and saved as the cover. The
        // loading toast stays up until that load succeeds or fails.
        if (video.getLitpic() == null || video.getLitpic().isEmpty()) {
            toast = ToastUtils.showLoading(mContext);
            loadCoverImage();
        } else {
            // An existing cover is loaded centre-cropped, with the same default drawable shown
            // while loading and on error.
            com.bumptech.glide.Glide.with(mContext).load(video.getLitpic()).placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).centerCrop().into(videoImg);
        }

        if (video.getTitle() != null && !video.getTitle().isEmpty()) {
            // The stored text becomes a spannable sized to the field's text size. The movement
            // method lets its spans react to touches.
            titleEt.setText(TextSpanHelper.buildContentSpannable(mContext, video.getTitle(), false, titleEt.getTextSize()));
            titleEt.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        }

        if (video.getContent() != null && !video.getContent().isEmpty()) {
            contentEt.setText(TextSpanHelper.buildContentSpannable(mContext, video.getContent(), false, contentEt.getTextSize()));
            contentEt.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        }

        // A null tag name or address shows an empty label, because TextView treats null text as
        // empty.
        selectTopicTxt.setText(video.getTagname());
        selectLocationTxt.setText(video.getGpsAddr());
    }

    @SuppressLint("CheckResult")
    private void loadCoverImage() {
        // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the frame is decoded
        // at full resolution rather than scaled to the ImageView.
        RequestBuilder<Bitmap> options = com.bumptech.glide.Glide.with(mContext).asBitmap().load(video.getFilepath()).override(Integer.MIN_VALUE, Integer.MIN_VALUE);

        options.listener(new RequestListener<Bitmap>() {
            // Forces the ScrollView to measure and draw again after the card has changed size.
            void refreshScroll() {
                scroll.requestLayout();
                scroll.invalidate();
            }

            @Override
            public boolean onLoadFailed(@NonNull GlideException e, @NonNull Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
                dismissLoading();
                // Returning false lets Glide continue its normal failure handling on videoImg;
                // only the loading toast is dismissed here.
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Bitmap bitmap, @NonNull Object model, Target<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                int bw = bitmap.getWidth(), bh = bitmap.getHeight();
                float maxWidth = CommonUtils.getScreenWidth(mContext) / 2;
                FrameLayout.LayoutParams lp;
                // The card is capped at half the screen width, keeping the aspect ratio. Example:
                // on a 1080-wide screen maxWidth is 540. A 1920x1080 frame gives 540 by
                // 540*1080/1920 = 303.75, cast to 303. A 400x300 frame is narrower than 540 and
                // keeps 400x300.
                if (maxWidth < bw) {
                    lp = new FrameLayout.LayoutParams((int) maxWidth, (int) (maxWidth * bh / bw));
                } else {
                    lp = new FrameLayout.LayoutParams(bw, bh);
                }
                imgCard.setLayoutParams(lp);

                // The saved file path becomes litpic, so uploadCover will upload it and onDestroy
                // may later delete it.
                video.setLitpic(StorageUtils.saveBitmap(mContext, bitmap));

                // Posted so that the relayout runs after the new layout params have been applied.
                scroll.post(() -> refreshScroll());
                dismissLoading();
                // false lets Glide still put the bitmap into videoImg.
                return false;
            }
        }).into(videoImg);
    }

    /**
     * Runs on every edit, including the setText calls in setupViews, so the model always mirrors the
     * field. A Video is created if none was passed.
     */
    @OnTextChanged(R.id.content)
    void afterTextChangedContent(Editable s) {
        if (video == null) {
            video = new Video();
        }
        video.setContent(contentEt.getText().toString());
    }

    @OnTextChanged(R.id.title)
    void afterTextChangedTitle(Editable s) {
        // Keeps the model's title in step with the field, since validateVideo checks the model.
        if (video == null) {
            video = new Video();
        }
        video.setTitle(titleEt.getText().toString());
    }

    @OnClick({R.id.title_left, R.id.save_but, R.id.release_but, R.id.select_location, R.id.select_topic, R.id.video_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // The back arrow leaves without the save prompt.
                finish();
                break;
            case R.id.save_but://保存
                showSaveDialog();
                break;
            case R.id.release_but:
                publishVideo();
                break;
            case R.id.select_location:
                // 进入定位选择页面
                Navigator.pickNearbyLocation(mContext, new LocationNearActivity.LocationSelectListener() {
                    @Override
                    public void onLocationSelected(Location location) {
                        if (video == null) {
                            return;
                        }
                        video.setGpsAddr(location.getName());
                        // A coordinate of exactly 0 is stored as an empty string rather than
                        // "0.0".
                        video.setGpsLat(location.getLat() == 0 ? "" : String.valueOf(location.getLat()));
                        video.setGpsLng(location.getLng() == 0 ? "" : String.valueOf(location.getLng()));
                        video.setGpsType(location.getType());
                        selectLocationTxt.setText(video.getGpsAddr());
                    }

                    @Override
                    public void onCancel() {
                        if (video == null) {
                            return;
                        }
                        // Cancelling the picker also clears any location chosen earlier.
                        video.setGpsAddr("");
                        video.setGpsLat("");
                        video.setGpsLng("");
                        video.setGpsType("");
                        selectLocationTxt.setText(video.getGpsAddr());
                    }
                });
                break;
            case R.id.select_topic:
                Navigator.pickTopic(mContext, topic -> onTopicPicked(topic));
                break;
            case R.id.video_play://播放
                // The preview gets a one-item list built from the current model and starts at
                // index 0.
                Navigator.openVideoPreview(mContext, java.util.Collections.singletonList(Video.getVideoToPreview(video)), 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Only a non-empty litpic whose path contains "cover" is deleted. After a save the
            // field was cleared, so nothing is removed. Exceptions from the check or the deletion
            // are ignored.
            if (video != null && !video.getLitpic().isEmpty() && video.getLitpic().contains("cover")) {
                StorageUtils.deleteFile(video.getLitpic());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called each time a field gains focus. The bar is reset to GONE and bound to txt, so the
     * first face-button click shows it. The scroll and face-button listeners are replaced each
     * time, so they act on the field that is focused now.
     */
    void showKeyboardFor(EmoticonsEditText txt) {

        dialogWrap.setVisibility(View.VISIBLE);
        faceWrap.setVisibility(View.VISIBLE);
        faceImg.setImageResource(R.drawable.ic_face);

        if (keyboardBar == null) {
            keyboardBar = findViewById(R.id.face_wrap);
            keyboardBar.setBuilder(EmoticonBuilderFactory.buildEmojiKeyboard(this));
        }

        keyboardBar.setVisibility(View.GONE);
        keyboardBar.setEditText(txt);

        scroll.setOnTouchListener((view, event) -> onScrollTouch(view, event));
        faceWrap.setOnClickListener(view -> toggleFaceKeyboard(txt, view));
    }

    /**
     * Closes the emoji bar, the soft keyboard and the reply box. The icon is reset so the next
     * toggle starts from the face image.
     */
    private void hideFaceKeyboard() {
        CommonUtils.hideView(keyboardBar);
        faceImg.setImageResource(R.drawable.ic_face);
        dialogWrap.setVisibility(View.GONE);
        Utils.closeSoftKeyboard(mContext);
    }
}
