/*
 * Lets the user drag any child of this RelativeLayout with one finger while keeping it inside the
 * padded bounds. A ViewDragHelper built in init() receives the touch stream from
 * onInterceptTouchEvent and onTouchEvent. Its callback clamps each move and reports each changed
 * coordinate to the listener. On release it writes the final position into the child's margins, so
 * the next layout pass keeps the child there.
 */
package cn.landania.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * RelativeLayout whose children can be dragged with a finger inside its bounds. A dropped child
 * keeps its place (its top/left margins are set to where it was let go) and the listener hears
 * each new left and top.
 */
public class ViewDragLayout extends RelativeLayout {

    public interface OnItemMoveListener {
        void onTopChanged(View itemView, int top);

        void onLeftChanged(View itemView, int left);
    }

    /**
     * Created once by every constructor through init(); the touch overrides use it without a null
     * check.
     */
    private ViewDragHelper dragHelper;
    private OnItemMoveListener onItemMoveListener;

    public ViewDragLayout(Context context) {
        super(context);
        init();
    }

    public ViewDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewDragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child can be captured by any pointer.
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Largest left that keeps the child inside the right padding. For example, width
                // 500, padding 10 on each side and a child 100 wide give 390, so left is held in
                // 10..390. When the child is wider than the room, the inner max makes paddingLeft
                // both bounds and pins the child there.
                int max = getWidth() - getPaddingRight() - child.getWidth();
                return Math.max(getPaddingLeft(), Math.min(left, Math.max(getPaddingLeft(), max)));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Same rule as the horizontal clamp, using top and bottom padding and heights.
                int max = getHeight() - getPaddingBottom() - child.getHeight();
                return Math.max(getPaddingTop(), Math.min(top, Math.max(getPaddingTop(), max)));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // Zero or less when the child is as wide as the layout; the helper then treats
                // that child as having no horizontal drag.
                return getWidth() - child.getWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight() - child.getHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (onItemMoveListener != null) {
                    // Each axis is reported only when it moved in this step, so a purely vertical
                    // drag never calls onLeftChanged.
                    if (dx != 0) {
                        onItemMoveListener.onLeftChanged(changedView, left);
                    }
                    if (dy != 0) {
                        onItemMoveListener.onTopChanged(changedView, top);
                    }
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // The margins take over the dragged offset, so the next layout pass keeps the
                // child where it was dropped.
                ViewGroup.LayoutParams lp = releasedChild.getLayoutParams();
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    // Measured from the padding edge, which matches how RelativeLayout places a
                    // child that has no alignment rules.
                    mlp.leftMargin = releasedChild.getLeft() - getPaddingLeft();
                    mlp.topMargin = releasedChild.getTop() - getPaddingTop();
                    releasedChild.setLayoutParams(mlp);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null silences the callbacks.
     */
    public void setOnItemMoveLitener(OnItemMoveListener listener) {
        this.onItemMoveListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event, so the layout keeps receiving the moves and the up of a
        // gesture that started on it.
        return true;
    }
}
