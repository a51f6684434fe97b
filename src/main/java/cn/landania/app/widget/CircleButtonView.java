/*
 * Draws a round button whose touch handling turns a hold into a timed recording and reports how it
 * ended. ACTION_DOWN schedules longPressRunnable, which starts recording after LONG_PRESS_MS if
 * the finger is still down. startRecord then posts progressRunnable every FRAME_MS to update
 * progress and redraw until stopRecord runs or maxTime is reached. Shorter touches go to the click
 * listener. All timing uses SystemClock.uptimeMillis so it can be compared with MotionEvent down
 * times, and everything runs on the main thread through one Handler.
 */
package cn.landania.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round record button of the video screen. Holding it (or a tap, through handleShortClick)
 * starts a recording; a ring fills up with the recorded time. Letting go (or a second tap) ends
 * it: a recording shorter than the minimum is reported by onNoMinRecord, a longer one, or one
 * that reaches the maximum, by onRecordFinishedListener. While btnModel is false the button does
 * not record.
 */
public class CircleButtonView extends View {

    /**
     * A separate interface from View.OnLongClickListener, set through the overload
     * setOnLongClickListener(OnLongClickListener).
     */
    public interface OnLongClickListener {
        /** A recording has started. */
        void onLongClick();

        /** The recording stopped before the minimum length; recLen is its length in seconds. */
        void onNoMinRecord(int recLen);

        /** The recording ended with at least the minimum length. */
        void onRecordFinishedListener();
    }

    /**
     * A press held this many milliseconds starts a recording; a shorter one counts as a click.
     */
    private static final long LONG_PRESS_MS = 300;
    /**
     * About 60 redraws per second while recording.
     */
    private static final long FRAME_MS = 16;

    /** True while the button may start a recording. */
    public boolean btnModel = true;

    /**
     * In seconds: a recording shorter than minTime is reported as too short, and at maxTime it
     * stops by itself.
     */
    private int minTime = 3;
    private int maxTime = 15;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Main-thread handler for the long-press and progress runnables, so they never run at the same
     * time as touch handling.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnLongClickListener onLongClickListener;
    private View.OnClickListener onClickListener;
    /**
     * recording marks a running recording and pressed a finger that is down. recordStart is the
     * uptime of the last start and is kept after it stops. progress is the 0 to 1 share of maxTime
     * shown by the ring.
     */
    private boolean recording;
    private boolean pressed;
    private long recordStart;
    private float progress;

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again at run time because the finger may have lifted, or btnModel turned
            // false, during the delay.
            if (pressed && btnModel && !recording) {
                startRecord();
            }
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - recordStart;
            // Example with maxTime 15: 7500 ms gives 0.5, a half ring.
            progress = Math.min(1f, elapsed / (maxTime * 1000f));
            invalidate();
            // At 15000 ms the recording stops here and, being past minTime, is reported as
            // finished.
            if (elapsed >= maxTime * 1000L) {
                stopRecord();
            } else {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public CircleButtonView(Context context) {
        super(context);
        init();
    }

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        outerPaint.setColor(Color.parseColor("#DDDDDD"));
        innerPaint.setColor(Color.WHITE);
        progressPaint.setColor(Color.parseColor("#FF4040"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        this.onLongClickListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.onClickListener = l;
    }

    /**
     * A tap: starts a recording, or ends the one a tap started.
     */
    public void handleShortClick() {
        // A second call stops a running recording whatever btnModel is; btnModel only blocks
        // starting one.
        if (recording) {
            stopRecord();
        } else if (btnModel) {
            startRecord();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // While a tap-started recording runs no long press is scheduled, so the release
                // goes to the click listener.
                if (!recording) {
                    handler.postDelayed(longPressRunnable, LONG_PRESS_MS);
                }
                return true;
            case MotionEvent.ACTION_UP:
                pressed = false;
                handler.removeCallbacks(longPressRunnable);
                // recordStart later than the down time means this hold started the recording. An
                // older recordStart, such as 0 before any recording or the time of a tap-started
                // one, makes this release a click.
                if (recordStart > event.getDownTime()) {
                    // Started by this hold: letting go ends it, unless the maximum already did.
                    stopRecord();
                } else if (onClickListener != null) {
                    onClickListener.onClick(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                handler.removeCallbacks(longPressRunnable);
                // A tap-started recording keeps running when the gesture is cancelled.
                if (recording && recordStart > event.getDownTime()) {
                    stopRecord();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecord() {
        recording = true;
        recordStart = SystemClock.uptimeMillis();
        progress = 0;
        if (onLongClickListener != null) {
            onLongClickListener.onLongClick();
        }
        // Posted rather than run at once, so the first frame comes after the listener call has
        // returned.
        handler.post(progressRunnable);
    }

    private void stopRecord() {
        // Guards against a second stop, e.g. a release after maxTime already stopped the
        // recording, so the listener hears once per recording.
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(progressRunnable);
        long elapsed = SystemClock.uptimeMillis() - recordStart;
        progress = 0;
        invalidate();
        if (onLongClickListener != null) {
            if (elapsed < minTime * 1000L) {
                // Whole seconds rounded down: 2999 ms reports 2.
                onLongClickListener.onNoMinRecord((int) (elapsed / 1000));
            } else {
                onLongClickListener.onRecordFinishedListener();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending long press or frame would otherwise still run after the view has left the
        // window.
        handler.removeCallbacks(longPressRunnable);
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the ring's stroke stays inside the view; a view too
        // small for it draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - progressPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        // While recording the outer ring grows and the inner disc shrinks.
        float outer = recording ? radius : radius * 0.8f;
        float inner = recording ? radius * 0.5f : radius * 0.6f;
        canvas.drawCircle(cx, cy, outer, outerPaint);
        canvas.drawCircle(cx, cy, inner, innerPaint);
        if (recording && progress > 0) {
            arcRect.set(cx - outer, cy - outer, cx + outer, cy + outer);
            // Starts at -90 degrees, the top, and sweeps clockwise by 360 times progress.
            canvas.drawArc(arcRect, -90, 360 * progress, false, progressPaint);
        }
    }
}
