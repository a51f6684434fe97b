/*
 * Lays out every adapter item in one horizontal row, each centered vertically and shifted by a
 * stored offset. Scrolling changes that offset and clamps it between 0 and minus the width by
 * which the content overflows. It then removes all views and lays every item out again, so scroll
 * and layout share the offset as their only state.
 */
package cn.landania.app.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Always 0 or negative; -300 means the row is shifted 300 pixels left.
     */
    private int scrollOffset = 0;

    /**
     * Sums the measured width of every item and subtracts getWidth(). Items of 400 and 500 with getWidth() of
     * 600 give 300. The result is floored at 0, so content that fits yields no scroll range.
     */
    private int computeMaxScrollOffset(RecyclerView.Recycler recycler) {
        int itemCount = getItemCount();
        int totalWidth = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            totalWidth += getDecoratedMeasuredWidth(child);
        }
        return Math.max(totalWidth - getWidth(), 0);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scroll horizontally
        int previousOffset = scrollOffset;
        // A positive dx lowers the offset: from 0, dx 100 with a maximum of 300 gives -100, while
        // dx 500 is clamped to -300.
        scrollOffset -= dx;
        if (scrollOffset > 0) {
            scrollOffset = 0;
        } else if (scrollOffset < -computeMaxScrollOffset(recycler)) {
            scrollOffset = -computeMaxScrollOffset(recycler);
        }
        // Clears the views attached by the clamp's measuring pass and by the last layout, so each
        // item is attached once before the full re-layout.
        removeAllViews();
        onLayoutChildren(recycler, state);
        // Reports how far the row actually moved, 300 in the clamped example, so RecyclerView sees
        // the rest of dx as unconsumed.
        return previousOffset - scrollOffset;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        // Layout children horizontally
        int itemCount = getItemCount();
        int nextLeft = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);

            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);

            // Center child vertically and position horizontally with scroll offset
            int left = nextLeft + scrollOffset;
            // A child taller than the layout gets a negative top and overflows evenly above and
            // below.
            int top = (getHeight() - childHeight) / 2;
            int right = left + childWidth;
            // Accumulates the widths without the offset, so the offset is added only once to each
            // left edge.
            nextLeft += childWidth;
            int bottom = top + childHeight;

            layoutDecorated(child, left, top, right, bottom);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }
}
