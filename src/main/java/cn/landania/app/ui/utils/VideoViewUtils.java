/*
 * Builds inline video items and starts playback inside them. createVideoItem inflates the item
 * layout, sizes its wrapper from the screen width times scale and loads the cover with Glide. On a
 * mobile network it shows a play button whose PlayClickListener asks before using data. Otherwise
 * it either starts playback at once or shows a plain play button. playVideo finds the player views
 * inside the item, wires path, buffering indicator and controller, stops playback when the
 * activity finishes, then applies the options and starts. mContext must be a BaseActivity for
 * playVideo and an Activity when scale is non-zero.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Video;
import cn.landania.app.widget.MediaControllerEx;

import com.bumptech.glide.Glide;
import com.pili.pldroid.player.widget.PLVideoView;

public class VideoViewUtils {

    public static final void playVideo(	final Context mContext,
                                        final ViewGroup mWrap,
                                        final Video videoData,
                                        final boolean isLoop,
                                        final boolean isAutoPlay,
                                        final boolean isVolumeAble,
                                        final float scale,
                                        final boolean isFillToWrap,
                                        final MediaControllerEx.OnFullScreenClickListener mClickLitener
    ) {
        // The wrap must contain views with ids video, loading, video_btn and mediaController, as
        // the item_detail_video layout does.
        final PLVideoView videoView = (PLVideoView)mWrap.findViewById(R.id.video);
        final ProgressBar loadingProgress = (ProgressBar)mWrap.findViewById(R.id.loading);
        View videoBtn = mWrap.findViewById(R.id.video_btn);
        final MediaControllerEx mediaController = (MediaControllerEx)mWrap.findViewById(R.id.mediaController);

        // The play button is hidden as soon as playback starts, whichever path triggered it.
        videoBtn.setVisibility(View.GONE);

        videoView.setVideoPath(videoData.getFilepath());
        videoView.setBufferingIndicator(loadingProgress);
        videoView.setMediaController(mediaController);

        ((BaseActivity)mContext).addOnFinishLitener(new BaseActivity.OnFinishListener() {
            @Override
            public void onFinish() {
                try {
                    videoView.stopPlayback();
                }
                catch(Exception ex) {
                }
            }
        });

        // When volume is disabled, both channels are set to 0 before start, so playback begins
        // muted.
        if(!isVolumeAble) {
            videoView.setVolume(0f, 0f);
        }
        if(isFillToWrap)
            videoView.setDisplayAspectRatio(2);
        // Looping is set before start. The full-screen listener is attached to the controller only
        // after start returns.
        videoView.setLooping(isLoop);
        videoView.start();
        mediaController.setOnFullScreenClickLitener(mClickLitener);
    }

    public static final ViewGroup createVideoItem(final Context mContext,
                                                  final Video videoData,
                                                  final boolean isLoop,
                                                  final boolean isAutoPlay,
                                                  final boolean isVolumeAble,
                                                  final float scale,
                                                  final boolean isFillToWrap,
                                                  final MediaControllerEx.OnFullScreenClickListener mClickLitener
    ) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The layout is inflated with no parent, so the caller must attach the returned item to
        // its container.
        final ViewGroup item = (ViewGroup)inflater.inflate(R.layout.item_detail_video, null);
        ViewGroup videoWrap = (ViewGroup)item.findViewById(R.id.videoWrap);
        ImageView imgCover = (ImageView)item.findViewById(R.id.imgCover);
        View videoBtn = item.findViewById(R.id.video_btn);

        // A scale of 0 keeps the layout's own height. Otherwise height = (int)(screenWidth *
        // scale), so a width of 1080 and a scale of 0.5625 give 607.5, which is truncated to 607.
        if( scale != 0 ) {
            int screenWidth = CommonUtils.getScreenWidth((Activity)mContext);
            videoWrap.getLayoutParams().height = (int) (screenWidth * scale);
        }
        videoWrap.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(videoData.getLitpic()).centerCrop()
                .into(imgCover);
        // 移动网络下不自动播放，点击后先确认是否使用流量
        if(CommonUtils.isMobileNetwork(mContext)) {
            // PlayClickListener receives the whole item as its wrap, so playVideo later finds the
            // player views inside it.
            videoBtn.setVisibility(View.VISIBLE);
            videoBtn.setOnClickListener(new PlayClickListener(mContext, item, videoData, isLoop, isAutoPlay, isVolumeAble, scale, isFillToWrap, mClickLitener));
        }
        else {
            // Off mobile networks, isAutoPlay chooses between playing immediately and a play
            // button that plays without asking about data use.
            if(isAutoPlay) {
                playVideo(mContext, item, videoData, isLoop, isAutoPlay, isVolumeAble, scale, isFillToWrap, mClickLitener);
            }
            else {
                videoBtn.setVisibility(View.VISIBLE);
                videoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playVideo(mContext, item, videoData, isLoop, isAutoPlay, isVolumeAble, scale, isFillToWrap, mClickLitener);
                    }
                });
            }
        }
        return item;
    }

    public static final ViewGroup createVideoView(final Context mContext, final Video videoData, final boolean isLoop,
                                                  final boolean isAutoPlay, final boolean isVolumeAble, final float scale,
                                                  final boolean isFillToWrap, final MediaControllerEx.OnFullScreenClickListener mClickLitener) {
        // Same result as createVideoItem, with all arguments passed through unchanged.
        return createVideoItem(mContext, videoData, isLoop, isAutoPlay, isVolumeAble, scale, isFillToWrap, mClickLitener);
    }
}
