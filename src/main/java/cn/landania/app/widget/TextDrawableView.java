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
        // Only ACTION_DOWN is handled; later events in the gesture go to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (rightListener != null) {
                Drawable rightDrawable = getCompoundDrawables()[RIGHT_INDEX];
                // getRawX is in screen coordinates but getRight and getLeft are relative to the
                // parent. The hit test only lines up when the parent starts at the screen's left
                // edge.
                if (rightDrawable != null && event.getRawX() >= (getRight() - rightDrawable.getBounds().width())) {
                    rightListener.onClick(this);
                    return true;
                }
            }

            if (leftListener != null) {
                Drawable leftDrawable = getCompoundDrawables()[LEFT_INDEX];
                if (leftDrawable != null && event.getRawX() <= (getLeft() + leftDrawable.getBounds().width())) {
                    leftListener.onClick(this);
                }
                // Once a left listener is set, every DOWN that misses the right drawable is
                // consumed, even when it misses the left drawable. This means normal click
                // handling never starts.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
