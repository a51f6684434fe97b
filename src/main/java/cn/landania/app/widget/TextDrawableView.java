/*
 * Turns a touch-down on the left or right compound drawable into a callback. onTouchEvent checks
 * the right drawable first, then the left, each against a strip as wide as the drawable's bounds
 * measured from that edge. A hit calls the matching listener and consumes the event.
 */
package cn.landania.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 用于textview左侧或者右侧图标被点击
 */

public class TextDrawableView extends AppCompatTextView {
    private OnDrawableLeftListener leftListener;

    public void setDrawableLeftListener(OnDrawableLeftListener listener) {
        this.leftListener = listener;
    }

    private OnDrawableRightListener rightListener;

    public void setDrawableRightListener(OnDrawableRightListener listener) {
        this.rightListener = listener;
    }

    public interface OnDrawableRightListener {
        public void onClick(View view);
    }

    public interface OnDrawableLeftListener {
        public void onClick(View view);
    }
    /**
     * Positions in the array from getCompoundDrawables: left, top, right, bottom.
     */
    final int LEFT_INDEX = 0,
            TOP_INDEX = 1,
            RIGHT_INDEX = 2,
            BOTTOM_INDEX = 3;


    public TextDrawableView(Context context) {
        super(context);
    }

    public TextDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextDrawableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested, so a listener fires on press, before any release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (rightListener != null) {
                Drawable rightDrawable = getCompoundDrawables()[RIGHT_INDEX];
                // getX and getWidth are both relative to this view, so the hit test lines up
                // wherever the view is placed.
                if (rightDrawable != null && event.getX() >= (getWidth() - rightDrawable.getBounds().width())) {
                    rightListener.onClick(this);
                    // Returning true consumes the down, so the superclass starts no click of its
                    // own for this press.
                    return true;
                }
            }

            if (leftListener != null) {
                Drawable leftDrawable = getCompoundDrawables()[LEFT_INDEX];
                if (leftDrawable != null && event.getX() <= leftDrawable.getBounds().width()) {
                    leftListener.onClick(this);
                    return true;
                }
                // A DOWN that misses both drawables falls through to the superclass, so normal
                // click handling still starts.
            }
        }
        return super.onTouchEvent(event);
    }
}
