/*
 * Shows a single media item as either a video or a zoomable image, picked by whether the Photo has
 * a video URL. The image path runs through a Handler: MSG_SHOW_LOADING shows the spinner and
 * starts a Glide load, and Glide's listener posts MSG_LOAD_SUCCESS or MSG_LOAD_ERROR, which switch
 * which of the image, loading and error views is visible. Retry posts MSG_SHOW_LOADING again. Taps
 * on the image go to the host activity when it implements PhotoClickListener. The video pauses and
 * resumes with the fragment's user-visible hint. The Photo comes from the arguments set by
 * newInstance and is read in onCreate.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.landania.app.R;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.model.Photo;
import cn.landania.app.model.Video;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.VideoViewUtils;
import cn.landania.app.widget.MediaControllerEx;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pili.pldroid.player.widget.PLVideoView;

public class PhotoFragment extends BaseAppFragment {

    /**
     * Message codes for the handler; each one selects which of the image, loading and error views
     * is visible.
     */
    public static final int MSG_SHOW_LOADING = 1;
    public static final int MSG_LOAD_SUCCESS = 2;
    public static final int MSG_LOAD_ERROR = 3;

    private Photo photo;

    private PhotoClickListener photoClickListener;
    private PhotoViewAttacher photoViewAttacher;

    @ViewInject(R.id.imgWrap)
    private ViewGroup imgWrapView;

    @ViewInject(R.id.videoWrap)
    private ViewGroup videoWrapView;

    @ViewInject(R.id.gallery_item)
    private ImageView itemImage;

    @ViewInject(R.id.gallery_error)
    private LinearLayout errorView;

    @ViewInject(R.id.gallery_loading)
    private LinearLayout loadingView;

    /**
     * Stores the Photo under the "photo" key, which onCreate reads back; Photo must therefore be
     * Serializable.
     */
    public static PhotoFragment newInstance(Photo photo) {
        Bundle args = new Bundle();

        args.putSerializable("photo", photo);
        PhotoFragment frag = new PhotoFragment();
        frag.setArguments(args);
        return frag;
    }

    @OnClick(2131297091)
    public void onRetryClick(View v) {
        // Retry goes through the same loading state as the first load, so it shows the spinner
        // again and starts a new Glide request.
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    @OnClick(2131297093)
    public void onImageClick(View v) {
        try {
            if (photoClickListener != null) {
                // The listener is null when the host activity does not implement
                // PhotoClickListener, and then the click does nothing.
                photoClickListener.onPhotoClick(photo);
            }
        } catch (Exception e) {
            CommonUtils.log(e.getMessage());
        }
    }

    public interface PhotoClickListener {
        public void onPhotoClick(Photo photo);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface makes the cast throw; the exception is
            // swallowed and the listener stays null.
            photoClickListener = (PhotoClickListener) activity;
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Same assignment as the Context overload, so the listener is set whichever overload
            // the platform calls.
            photoClickListener = (PhotoClickListener) activity;
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photo = (Photo) this.getArguments().getSerializable("photo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_photo, container,false);
            // Fields must be injected before loadMedia, because loadMedia and the handler use the
            // wrap, image, loading and error views; any failure is logged and a null view may be
            // returned.
            ViewUtils.inject(this, rootView);
            loadMedia();
        } catch (Exception e) {
            CommonUtils.log(e.getMessage());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            CommonUtils.log("onDestroy:" + this.photo.getUrl());
            itemImage.destroyDrawingCache();
            // Cancels any pending or finished Glide request for the image view so the loaded image
            // can be released.
            Glide.with(getContext()).clear(itemImage);
        } catch (Exception e) {
            CommonUtils.log(e.getMessage());
        }
    }

    /**
     *  app不在屏幕中显示后暂停视频播放
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        try {
            if (getUserVisibleHint()) { //可见
                // Video playback resumes only for video items and only after showVideo has created
                // videoView; a null photo is caught by the outer try.
                if (!StringUtils.isEmpty(this.photo.getVideoUrl()) && videoView!=null) {
                    try {
                        videoView.start();
                    } catch (Exception e) {
                        CommonUtils.log(e.getMessage());
                    }
                }
            } else { //不可见
                if (!StringUtils.isEmpty(this.photo.getVideoUrl()) && videoView!=null) {
                   videoView.pause();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set only by showVideo; stays null for image items.
     */
    PLVideoView videoView;

    /**
     * Hides the image area and adds a player item built from the video URL, then looks up the
     * player by id. The lookup must come after addView, or findViewById would find nothing.
     */
    private void showVideo() {
        videoWrapView.setVisibility(View.VISIBLE);
        imgWrapView.setVisibility(View.GONE);
        final Activity hostActivity = getActivity();
        Video video = new Video();
        video.setFilepath(photo.getVideoUrl());
        videoWrapView.addView(VideoViewUtils.createVideoItem(getActivity(),
                video,
                true,
                true,
                true,
                0,false,
                new MediaControllerEx.OnFullScreenClickListener() {

                    // The flag is read fresh from the controller on each click, so the toggle
                    // follows the controller's own state: not full screen leads to landscape plus
                    // full screen, otherwise portrait plus normal.
                    MediaControllerEx controller = null;
                    boolean isFullScreen = false;

                    @Override
                    public void onFullScreenClick() {
                        try {
                            controller = (MediaControllerEx) videoWrapView.findViewById(R.id.mediaController);
                            isFullScreen = controller.isFullScreen();
                            if (!isFullScreen) {
                                hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                controller.setIsFullScreen(true);
                                controller.updateFullScreenIcon();
                            } else {
                                hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                controller.setIsFullScreen(false);
                                controller.updateFullScreenIcon();
                            }
                        } catch (Exception e) {
                        }
                    }
                }));
        videoView = (PLVideoView)videoWrapView.findViewById(R.id.video);
    }

    /**
     * Moves Glide callbacks and retry clicks into view changes on the thread whose looper the
     * handler was built with; every branch catches and logs its own exceptions.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    try {
                        // INVISIBLE rather than GONE keeps the image view's layout space while
                        // loading; showGallery then starts the actual request.
                        itemImage.setVisibility(View.INVISIBLE);
                        loadingView.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                        showGallery();
                    } catch (Exception e) {
                        CommonUtils.log(e.getMessage());
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    try {
                        CommonUtils.log("LOAD_DATA_SUCCESS:" + photo.getUrl());
                        itemImage.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        CommonUtils.log(e.getMessage());
                    }

                    break;
                case MSG_LOAD_ERROR:
                    try {
                        // On error the image is removed from layout and only the error view, which
                        // holds the retry control, remains visible.
                        itemImage.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        CommonUtils.log(e.getMessage());
                    }
                    break;
            }
        }
    };

    private void loadMedia() {
        // An empty video URL means an image item, which goes through the handler's loading state
        // instead of being loaded directly.
        if (!StringUtils.isEmpty(this.photo.getVideoUrl())) {
            showVideo();
        } else {
            handler.sendEmptyMessage(MSG_SHOW_LOADING);
        }
    }

    boolean isLoaded = false;
    private void showGallery() {
        isLoaded = true;
        imgWrapView.setVisibility(View.VISIBLE);
        videoWrapView.setVisibility(View.GONE);
        final String url = photo.getUrl();
        try {
            // Every "/s_" in the URL becomes "/", so ".../s_a.jpg" is loaded as ".../a.jpg".
            String path = url.replace("/s_", "/");
            CommonUtils.log("getView() :" + getView());
            // Loading happens only while the fragment has a view. Success is posted once the image
            // arrives. A failed load or an exception thrown in this block posts MSG_LOAD_ERROR.
            if (getView() != null) {
                CommonUtils.log("load gallery img:" + path);
                // Both listener methods return false, so Glide still handles the result itself and
                // puts the image into itemImage.
                Glide.with(getActivity()).load(path).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        handler.sendEmptyMessage(MSG_LOAD_ERROR);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                        return false;
                    }
                }).into(itemImage);
                try {
                    // Adds pinch-zoom and pan to the image view; the tap handler checks getView()
                    // again because a tap can arrive after the view has been torn down.
                    photoViewAttacher = new PhotoViewAttacher(itemImage);
                    photoViewAttacher.setOnViewTapListener(new OnViewTapListener() {

                                                 @Override
                                                 public void onViewTap(View view, float x, float y) {
                                                     try {
                                                         if (getView() != null && photoClickListener != null) {
                                                             photoClickListener.onPhotoClick(photo);
                                                         }
                                                     } catch (Exception e) {
                                                         CommonUtils.log(e.getMessage());
                                                     }
                                                 }
                                             }
                    );

                } catch (Exception e) {
                    CommonUtils.log(e.getMessage());
                }

            }
        } catch (Exception e) {
            // Any exception outside the inner try, such as a null URL, shows the error view so the
            // user can retry.
            handler.sendEmptyMessage(MSG_LOAD_ERROR);
        }
    }
}
