/*
 * Stand-in for the Qiniu player SDK (com.pili.pldroid.player.widget.PLVideoView), which no registry
 * here serves: a video view that plays a file or URL with the platform's VideoView laid out inside
 * it, shows a buffering indicator until the video is ready, and drives an IMediaController.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pili.pldroid.player.IMediaController;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    /** Keeps the video's ratio inside the view. */
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    /** Fills the whole view. */
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final VideoView videoView;
    private MediaPlayer mediaPlayer;
    private View bufferingIndicator;
    private IMediaController mediaController;
    private boolean looping;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                mp.setLooping(looping);
                mp.setVolume(leftVolume, rightVolume);
                showBuffering(false);
                if (mediaController != null) {
                    mediaController.setEnabled(true);
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    showBuffering(true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                        || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    showBuffering(false);
                }
                return false;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showBuffering(false);
                return true;
            }
        });
    }

    public void setVideoPath(String path) {
        mediaPlayer = null;
        if (mediaController != null) {
            mediaController.setEnabled(false);
        }
        showBuffering(true);
        videoView.setVideoPath(path);
    }

    /** The view shown while the video loads or buffers. */
    public void setBufferingIndicator(View view) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(GONE);
        }
        bufferingIndicator = view;
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(mediaPlayer != null);
        }
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /** ASPECT_RATIO_FIT_PARENT or ASPECT_RATIO_PAVED_PARENT. */
    public void setDisplayAspectRatio(int ratio) {
        LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
        int size = ratio == ASPECT_RATIO_PAVED_PARENT ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        lp.width = size;
        lp.height = size;
        videoView.setLayoutParams(lp);
    }

    public void stopPlayback() {
        videoView.stopPlayback();
        mediaPlayer = null;
        showBuffering(false);
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    @Override
    public void start() {
        videoView.start();
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public long getDuration() {
        return videoView.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(long position) {
        videoView.seekTo((int) Math.min(Integer.MAX_VALUE, Math.max(0, position)));
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return videoView.canPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && mediaController != null && mediaPlayer != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return true;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
