/*
 * Playback control bar for the player library's IMediaController contract: a FrameLayout whose
 * inflated layout holds a play/pause button, a seek bar scaled to 0–1000, elapsed and total time
 * labels and a full-screen button. A Handler drives it with two messages. MSG_PROGRESS refreshes
 * the bar and labels and reschedules itself about once a second while the bar is shown and no drag
 * is active, and MSG_HIDE hides the bar when a show timeout runs out. Drags map bar progress to
 * milliseconds using the last duration read, seeking either after a 200 ms debounce during the
 * drag or once on release. show, key handling and the play button call the player directly, so
 * setMediaPlayer has to come before them.
 */
package cn.landania.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

public class MediaControllerEx extends FrameLayout implements IMediaController {
    public interface OnSpeedAdjustListener {
        void onSpeedAdjustStart();

        void onSpeedAdjustClick();

        void onSpeedAdjustEnd();
    }

    public interface OnFullScreenClickListener {
        void onFullScreenClick();
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    private static final String TAG = "PLMediaController";
    /**
     * Debounce between seekTo calls while the thumb is dragged with instant seeking on.
     */
    private static final int SEEK_DELAY_MS = 200;
    private static final int MSG_HIDE = 1;
    private static final int MSG_PROGRESS = 2;

    /**
     * Static and writable: setAnchorView(null) sets it to 0 for every instance, and show with 0
     * never schedules a hide.
     */
    private static int DEFAULT_TIMEOUT = 3000;

    private OnSpeedAdjustListener speedAdjustListener;
    private OnFullScreenClickListener fullScreenListener;
    private OnShownListener shownListener;
    private OnHiddenListener hiddenListener;
    /**
     * When true, seeks follow the drag; when false, a single seek happens on release.
     */
    private boolean instantSeeking = true;
    private boolean showing;
    /**
     * True between the start and end of a drag; the progress loop pauses and updateProgress
     * returns 0 without touching the views.
     */
    private boolean trackingTouch;
    /**
     * setIsFullScreen only stores the flag; the icon changes on the next updateFullScreenIcon.
     */
    boolean isFullScreenMode = false;
    /**
     * Last duration read by updateProgress; before the first read it is 0, so any drag maps to
     * position 0.
     */
    private long mediaDuration;
    private View anchorView;
    private MediaPlayerControl mediaPlayer;
    private Context context;
    private ImageButton playButton;
    private ProgressBar progressBar;
    private TextView endTimeView;
    private TextView startTimeView;
    private ImageButton fullScreenButton;
    /**
     * Latest debounced seek; each progress change cancels it and posts a new one.
     */
    private Runnable pendingSeek;
    private AudioManager audioManager;

    private boolean progressDisabled = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    MediaControllerEx.this.hide();
                    break;
                case MSG_PROGRESS:
                    // A position of -1 stops the loop without rescheduling.
                    long pos = updateProgress();
                    if (pos == -1) {
                        return;
                    }

                    // The loop continues only while the bar is shown and not being dragged; hide
                    // and a drag start both remove pending MSG_PROGRESS messages.
                    if (!trackingTouch && showing) {
                        msg = obtainMessage(MSG_PROGRESS);
                        // Aligns the next tick to a whole second of playback: at position 12340
                        // the delay is 660 ms, so the elapsed label changes close to 13000.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePlayButton();
                    }
                    break;
            }
        }
    };
    private OnClickListener playButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The speed listener is told about every play button tap before the toggle.
            if (speedAdjustListener != null) {
                speedAdjustListener.onSpeedAdjustClick();
            }

            togglePlayPause();
            // Restarts the hide timer so the bar stays up after a tap.
            show(DEFAULT_TIMEOUT);
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }

            // Progress is in thousandths of the duration: duration 200000 ms and progress 250 give
            // 50000 ms.
            final long position = mediaDuration * progress / 1000L;
            final String text = formatTime(position);

            if (instantSeeking) {
                // Cancelling the previous runnable means a fast drag seeks only to the spot where
                // the thumb rests for 200 ms.
                handler.removeCallbacks(pendingSeek);
                pendingSeek = new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.seekTo(position);
                    }
                };
                handler.postDelayed(pendingSeek, SEEK_DELAY_MS);
            }

            if (startTimeView != null) {
                startTimeView.setText(text);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            trackingTouch = true;
            // A one-hour timeout keeps the bar up for the whole drag; release replaces it with
            // DEFAULT_TIMEOUT.
            show(3600000);
            // Stops the loop so that it does not move the thumb under the finger.
            handler.removeMessages(MSG_PROGRESS);
            if (instantSeeking) {
                // The music stream is muted during instant-seek drags; release unmutes it whether
                // or not it was muted.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (!instantSeeking) {
                // Single seek from the final thumb position, using the same thousandths mapping.
                mediaPlayer.seekTo(mediaDuration * bar.getProgress() / 1000);
            }

            show(DEFAULT_TIMEOUT);
            handler.removeMessages(MSG_PROGRESS);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            trackingTouch = false;
            // The loop restarts one second after release, giving a pending debounced seek time to
            // run.
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000L);
        }
    };


    private View selfView;

    public MediaControllerEx(Context context) {
        super(context);

        // bindViews searches selfView, so controls are found in this view's own children.
        selfView = this;
        initAudio(context);
    }

    /**
     * The flag is set after construction but before bindViews, so the first updateFullScreenIcon
     * picks it up.
     */
    public MediaControllerEx(Context context, boolean isFullScreenMode) {
        this(context);
        this.isFullScreenMode = isFullScreenMode;
    }

    // 从XML inflate 进来的时候用到
    public MediaControllerEx(Context context, AttributeSet attrs) {
        // Both constructors set selfView and context, which onFinishInflate, bindViews and
        // setAnchorView rely on.
        super(context, attrs);

        selfView = this;
        initAudio(context);
    }

    private static final int PAUSE_RES = R.drawable.player_pause;
    private static final int PLAY_RES = R.drawable.player_play;
    private static final int MIN_SCREEN_RES = R.drawable.player_min_screen;
    private static final int FULL_SCREEN_RES = R.drawable.player_full_screen;
    private static final int LAYOUT_RES = R.layout.view_media_control;
    private static final int SEEKBAR_ID = R.id.play_seekbar;
    private static final int PLAY_BUTTON_ID = R.id.play_play_btn;
    private static final int END_TIME_ID = R.id.play_end_time;
    private static final int START_TIME_ID = R.id.play_start_time;
    private static final int FULLSCREEN_BUTTON_ID = R.id.play_btn_fullscreen;

    /**
     * Returns the playback position, which the handler uses to time the next tick; it returns 0
     * without reading the player when none is set or a drag is active.
     */
    private long updateProgress() {
        if (mediaPlayer == null || trackingTouch) {
            return 0;
        }

        long position = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();
        if (progressBar != null) {
            // A duration of 0 or less leaves the bar where it is instead of dividing by zero.
            // Example: position 30000 and duration 120000 give progress 250.
            if (duration > 0) {
                progressBar.setProgress((int) (1000 * position / duration));
            }

            int percent = mediaPlayer.getBufferPercentage();
            // Buffer percent is scaled to the 0–1000 range: 45 percent becomes 450.
            progressBar.setSecondaryProgress(percent * 10);
        }

        mediaDuration = duration;

        if (endTimeView != null) {
            endTimeView.setText(formatTime(duration));
        }
        if (startTimeView != null) {
            startTimeView.setText(formatTime(position));
        }
        return position;
    }

    private void updatePlayButton() {
        if (selfView == null || playButton == null) {
            return;
        }
        // Shows the pause icon while playing and the play icon otherwise.
        if (mediaPlayer.isPlaying()) {
            playButton.setBackgroundResource(PAUSE_RES);
        } else {
            playButton.setBackgroundResource(PLAY_RES);
        }
    }

    /**
     * Only disables the button when the player cannot pause; it never re-enables it. An
     * IncompatibleClassChangeError from the call is swallowed, leaving the button unchanged.
     */
    private void updatePauseEnabled() {
        try {
            if (playButton != null && !mediaPlayer.canPause()) {
                playButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }
    }

    // 暂停 播放切换
    private void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }

        updatePlayButton();
    }

    /**
     * Drops milliseconds and shows hours only when non-zero: 3725000 ms gives 01:02:05, and 65000
     * ms gives 01:05.
     */
    private static String formatTime(long msec) {
        int seconds = (int) (msec / 1000);
        int minutes = seconds / 60 % 60;
        int hours = seconds / 3600;
        seconds = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }

    private boolean initAudio(Context context) {
        // The application context is kept and later used for the layout inflater and the audio
        // service.
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        return true;
    }

    /**
     * Controls missing from the searched tree stay null, and the features that use them are
     * skipped.
     */
    private void bindViews(View view) {
        playButton = (ImageButton) view.findViewById(PLAY_BUTTON_ID);
        if (playButton != null) {
            // Focus on the play button lets key events reach this view through dispatchKeyEvent.
            playButton.requestFocus();
            playButton.setOnClickListener(playButtonClickListener);
        }

        progressBar = (ProgressBar) view.findViewById(SEEKBAR_ID);
        if (progressBar != null) {
            // Only a SeekBar gets the drag listener; a plain ProgressBar only displays progress.
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekBarListener);
                seeker.setThumbOffset(1);
            }

            // A maximum of 1000 makes progress thousandths of the duration, matching
            // updateProgress and the drag mapping.
            progressBar.setMax(1000);
            progressBar.setEnabled(!progressDisabled);
        }

        endTimeView = (TextView) view.findViewById(END_TIME_ID);
        startTimeView = (TextView) view.findViewById(START_TIME_ID);
        fullScreenButton = (ImageButton) view.findViewById(FULLSCREEN_BUTTON_ID);
        if (fullScreenButton != null) {
            updateFullScreenIcon();
            fullScreenButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.ignore("mOnFullScreenClickLitener:" + fullScreenListener);
                    if (fullScreenListener != null) {
                        fullScreenListener.onFullScreenClick();
                    }
                }
            });
        }
    }

    /**
     * Needs a bound fullScreenButton; shows the minimize icon in full-screen mode and the expand
     * icon otherwise.
     */
    public void updateFullScreenIcon() {
        fullScreenButton.setImageResource(isFullScreenMode ? MIN_SCREEN_RES : FULL_SCREEN_RES);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first event of a press counts; the toggle happens on ACTION_DOWN, while both
        // down and up refresh the hide timer and are consumed.
        if (event.getRepeatCount() == 0
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                togglePlayPause();
            }
            show(DEFAULT_TIMEOUT);
            if (playButton != null) {
                playButton.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayButton();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
            return true;
        } else {
            // Any other key keeps the bar up and then goes through normal dispatch.
            show(DEFAULT_TIMEOUT);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void hide() {
        // Does nothing when already hidden; pending MSG_HIDE messages are not removed, but they do
        // nothing while hidden.
        if (showing) {
            try {
                handler.removeMessages(MSG_PROGRESS);
                setVisibility(GONE);
            } catch (IllegalArgumentException ex) {
            }

            showing = false;

            if (hiddenListener != null) {
                hiddenListener.onHidden();
            }
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    // inflate结束调用的最后一个函数
    @Override
    public void onFinishInflate() {
        // 任何从layout xml来的android组件在初始化的时候都会经历这个过程
        if (selfView != null) {
            bindViews(selfView); // 所以各个控件可以在这里绑定
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        CommonUtils.ignore("getVisibility() == View.GONE :" + (getVisibility() == View.GONE));
        // A tap toggles the bar on ACTION_UP; returning true for every event keeps the rest of the
        // gesture coming to this view.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (getVisibility() == View.GONE) {
                show(DEFAULT_TIMEOUT);
            } else {
                hide();
            }
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(DEFAULT_TIMEOUT);
        return false;
    }

    /**
     * Discards any existing children, inflates a fresh control layout and binds to it; controls
     * bound from XML are replaced.
     */
    @Override
    public void setAnchorView(View view) {
        anchorView = view;
        // A null anchor sets the shared timeout to 0, so from then on show() without an argument
        // never auto-hides on any instance.
        if (view == null) {
            DEFAULT_TIMEOUT = 0;
        }

        removeAllViews();
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LAYOUT_RES, null);
        addView(v);
        bindViews(selfView);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }

        // A disabled progress bar stays disabled whatever value is passed.
        if (progressBar != null && !progressDisabled) {
            progressBar.setEnabled(enabled);
        }

        updatePauseEnabled();
        super.setEnabled(enabled);
    }

    public void setInstantSeeking(boolean seekWhenDragging) {
        instantSeeking = seekWhenDragging;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        isFullScreenMode = isFullScreen;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        updatePlayButton();
    }

    public void setOnClickSpeedAdjustListener(OnSpeedAdjustListener listener) {
        speedAdjustListener = listener;
    }

    public void setOnFullScreenClickLitener(OnFullScreenClickListener mOnFullScreenClickLitener) {
        this.fullScreenListener = mOnFullScreenClickLitener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        hiddenListener = listener;
    }

    public void setOnShownListener(OnShownListener listener) {
        shownListener = listener;
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    public boolean isFullScreen() {
        return isFullScreenMode;
    }

    /**
     * Inflates the same control layout as setAnchorView but does not attach it.
     */
    protected View createControllerView() {
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LAYOUT_RES, null);
    }

    /**
     * Needs bound bar and start label; fills the bar and sets the elapsed label to the last
     * duration read.
     */
    public void setFinishedState() {
        progressBar.setProgress(1000);
        startTimeView.setText(formatTime(mediaDuration));
    }

    @Override
    public void show(int timeout) {
        if (!showing) {
            // On a hidden bar, an anchor that is attached to a window gets the visible system UI
            // flag, which is only set on ICE_CREAM_SANDWICH and later.
            if (anchorView != null && anchorView.getWindowToken() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    anchorView.setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
                }
            }

            if (playButton != null) {
                playButton.requestFocus();
            }

            updatePauseEnabled();
            setVisibility(VISIBLE);
            showing = true;

            if (shownListener != null) {
                shownListener.onShown();
            }
        }

        updatePlayButton();
        // Every call triggers an immediate progress refresh, even when the bar was already shown.
        handler.sendEmptyMessage(MSG_PROGRESS);

        // A timeout of 0 leaves any hide that is already scheduled in place; any other value
        // replaces it.
        if (timeout != 0) {
            handler.removeMessages(MSG_HIDE);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE), timeout);
        }
    }
}
