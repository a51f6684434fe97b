package cn.landania.app.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.o {
    /**
     * Never positive and never below the negative of computeMaxScrollOffset, so content can move
     * left only by the excess width.
     */
    private int scrollOffset = 0;

    /**
     * Sums the measured width of every item and subtracts z0(). Items of 400 and 500 with z0() of
     * 600 give 300. The result is floored at 0, so content that fits yields no scroll range.
     */
    private int computeMaxScrollOffset(RecyclerView.v recycler) {
        int itemCount = g0();
        int totalWidth = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.p(i);
            e(child);
            R0(child, 0, 0);
            totalWidth += a0(child);
        }
        return Math.max(totalWidth - z0(), 0);
    }

    @Override
    public RecyclerView.LayoutParams K() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public int Q1(int dx, RecyclerView.v recycler, RecyclerView.a0 state) {
        // Scroll horizontally
        scrollOffset += dx;
        if (scrollOffset > 0) {
            scrollOffset = 0;
        } else if (scrollOffset < -computeMaxScrollOffset(recycler)) {
            scrollOffset = -computeMaxScrollOffset(recycler);
        }
        C1();
        o1(recycler, state);
        return dx;
    }

    @Override
    public boolean n() {
        return true;
    }

    @Override
    public void o1(RecyclerView.v recycler, RecyclerView.a0 state) {
        super.o1(recycler, state);

        // Layout children horizontally
        int itemCount = g0();
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.p(i);
            e(child);
            R0(child, 0, 0);

            int childWidth = a0(child);
            int childHeight = Z(child);

            // Center child vertically and position horizontally with scroll offset
            int left = (z0() - childWidth) / 2 + scrollOffset;
            int top = (e0() - childHeight) / 2;
            int right = left + childWidth;
            int bottom = top + childHeight;

            O0(child, left, top, right, bottom);
        }
    }

    @Override
    public void v1(int state) {
        super.v1(state);
    }
}
