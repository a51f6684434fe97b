/*
 * Stand-in for WheelPicker (com.aigestudio.wheelpicker), not served by any registry here:
 * a vertical wheel of items (their toString()) that is dragged or flung and snaps to one item,
 * the selected one drawn in the middle in the selected colour; "curved" shrinks the rows away from
 * the middle like a drum.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the items of a list as a vertical wheel: onTouchEvent moves scrollOffsetY, clampOffset
 * keeps it within the list and tracks the middle item, and on release the Scroller flings or eases
 * to a whole row. After that, flingRunnable calls onScrollFinished, which folds the offset into
 * selectedItemPosition, resets it to zero and notifies the OnItemSelectedListener.
 */
public class WheelPicker extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Scroller scroller;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker tracker;

    private List data = new ArrayList();
    private int visibleItemCount = 7;
    private int itemTextColor = Color.parseColor("#888888");
    private int selectedItemTextColor = Color.BLACK;
    private float itemTextSize;
    private int itemSpace;
    private boolean curved;
    /**
     * Nothing in this stub sets this, so the wheel always stops at the ends of the list; the
     * library offers setCyclic so that it can wrap around.
     */
    private boolean cyclic;

    private int selectedItemPosition;
    private int currentItemPosition;
    private int scrollOffsetY;
    private int lastPointY;
    private int downPointY;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * This stub has no setter, so this stays null and onWheelSelected is never called; the library
     * offers setOnWheelChangeListener, and its listener also gets scroll and scroll-state
     * callbacks.
     */
    private OnWheelChangeListener onWheelChangeListener;

    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollOffsetY = scroller.getCurrY();
                clampOffset();
                invalidate();
                postOnAnimation(this);
            } else {
                onScrollFinished();
            }
        }
    };

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        minimumVelocity = conf.getScaledMinimumFlingVelocity();
        maximumVelocity = conf.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private int itemHeight() {
        paint.setTextSize(itemTextSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (fm.bottom - fm.top) + itemSpace;
    }

    // ---------------------------------------------------------------- data and selection

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (selectedItemPosition > this.data.size() - 1 || currentItemPosition > this.data.size() - 1) {
            selectedItemPosition = currentItemPosition = Math.max(0, this.data.size() - 1);
        } else {
            selectedItemPosition = currentItemPosition;
        }
        scrollOffsetY = 0;
        requestLayout();
        invalidate();
    }


    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            return;
        }
        position = Math.min(Math.max(position, 0), data.size() - 1);
        selectedItemPosition = position;
        currentItemPosition = position;
        scrollOffsetY = 0;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        invalidate();
    }

    /** The item position at the middle of the wheel now. */
    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(3, count | 1);
        requestLayout();
    }


    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }


    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }



    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }


    // ---------------------------------------------------------------- measure and draw

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(itemTextSize);
        float maxWidth = 0;
        for (Object o : data) {
            maxWidth = Math.max(maxWidth, paint.measureText(String.valueOf(o)));
        }
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight() + itemSpace * 2;
        int height = itemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        int itemHeight = itemHeight();
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2;
        int half = visibleItemCount / 2 + 1;
        int shift = scrollOffsetY / itemHeight;
        int remainder = scrollOffsetY % itemHeight;
        for (int i = -half; i <= half; i++) {
            int position = selectedItemPosition - shift + i;
            if (cyclic) {
                position = ((position % data.size()) + data.size()) % data.size();
            } else if (position < 0 || position >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + remainder;
            float distance = Math.abs(y - centerY) / (half * itemHeight);
            float scale = curved ? (float) Math.cos(Math.min(distance, 1f) * Math.PI / 2) * 0.4f + 0.6f : 1f;
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            paint.setColor(selected ? selectedItemTextColor : itemTextColor);
            paint.setAlpha(selected ? 255 : (int) (255 * Math.max(0.2f, 1f - distance)));
            paint.setTextSize(itemTextSize * scale);
            canvas.drawText(String.valueOf(data.get(position)), centerX, y + textOffset * scale, paint);
        }
        paint.setTextSize(itemTextSize);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastPointY = downPointY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int move = (int) event.getY() - lastPointY;
                lastPointY = (int) event.getY();
                scrollOffsetY += move;
                clampOffset();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                tracker.computeCurrentVelocity(1000, maximumVelocity);
                int velocity = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                int itemHeight = itemHeight();
                if (Math.abs(velocity) > minimumVelocity && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    scroller.fling(0, scrollOffsetY, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                    int finalY = scroller.getFinalY();
                    finalY = Math.round(finalY / (float) itemHeight) * itemHeight;
                    scroller.setFinalY(finalY);
                } else {
                    int target = Math.round(scrollOffsetY / (float) itemHeight) * itemHeight;
                    scroller.startScroll(0, scrollOffsetY, 0, target - scrollOffsetY, 200);
                }
                if (Math.abs(event.getY() - downPointY) < itemSpace && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                postOnAnimation(flingRunnable);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void clampOffset() {
        if (cyclic) {
            return;
        }
        int itemHeight = itemHeight();
        int max = selectedItemPosition * itemHeight;
        int min = -(data.size() - 1 - selectedItemPosition) * itemHeight;
        if (scrollOffsetY > max) {
            scrollOffsetY = max;
            scroller.forceFinished(true);
        } else if (scrollOffsetY < min) {
            scrollOffsetY = min;
            scroller.forceFinished(true);
        }
        int position = selectedItemPosition - Math.round(scrollOffsetY / (float) itemHeight);
        position = ((position % data.size()) + data.size()) % data.size();
        if (position != currentItemPosition) {
            currentItemPosition = position;
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelSelected(position);
            }
        }
    }

    private void onScrollFinished() {
        int itemHeight = itemHeight();
        int position = selectedItemPosition - Math.round(scrollOffsetY / (float) itemHeight);
        position = ((position % data.size()) + data.size()) % data.size();
        selectedItemPosition = position;
        currentItemPosition = position;
        scrollOffsetY = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(position), position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelSelected(int position);
    }
}
