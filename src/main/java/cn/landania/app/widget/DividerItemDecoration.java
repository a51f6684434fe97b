/*
 * getItemOffsets reserves the divider's intrinsic size after each item, and onDraw paints the
 * drawable into that reserved space beneath the items' own views. Any orientation other than
 * VERTICAL takes the horizontal path.
 */
package cn.landania.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the rows of a RecyclerView, drawn with a drawable resource. VERTICAL (1) lists
 * get the drawable below each row, at its intrinsic height; HORIZONTAL (0) lists get it to the
 * right of each item, at its intrinsic width.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    /**
     * Reused for each child's bounds on every draw pass.
     */
    private final Rect bounds = new Rect();

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // A drawable with no intrinsic size reports -1, which becomes 0 here: no space is
            // reserved, and the drawn band is empty.
            outRect.set(0, 0, 0, Math.max(divider.getIntrinsicHeight(), 0));
        } else {
            outRect.set(0, 0, Math.max(divider.getIntrinsicWidth(), 0), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // drawHorizontal asks the layout manager for bounds, so nothing is drawn while there is
        // none.
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int left = parent.getPaddingLeft();
        // The divider spans the list's width between its paddings, not the row's width.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The decorated bottom already includes the offset from getItemOffsets, so the divider
            // fills that strip. Adding translationY keeps it with a row that is being animated.
            // Example: bottom 120 and a 2 pixel drawable give top 118.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            int top = bottom - Math.max(divider.getIntrinsicHeight(), 0);
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // Same as drawVertical turned sideways: the band ends at the item's decorated right
            // edge.
            int right = bounds.right + Math.round(child.getTranslationX());
            int left = right - Math.max(divider.getIntrinsicWidth(), 0);
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }
}
