/*
 * Lays out RecyclerView items left to right in rows, wrapping to a new row when the next item no
 * longer fits inside the horizontal padding, and scrolls the result vertically. All positioning
 * happens in onMeasure. It attaches and measures a view for every adapter position, stores each
 * view and its frame in two SparseArrays keyed by position, and derives the content and viewport
 * heights. onLayoutChildren only places those stored views at their frames, shifted up by
 * scrollOffset, so a measure pass for the current item count has to run first. scrollVerticallyBy
 * moves the attached children and keeps scrollOffset inside the scrollable range.
 */
package cn.landania.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private final String className = this.getClass().getName();
    private int totalHeight;            // 内容高度
    private int availableWidth;         // 可用宽度
    private int viewportHeight;         // View高度
    /**
     * Distance in pixels that the content is scrolled up; scrolling keeps it between 0 and
     * totalHeight - viewportHeight.
     */
    private int scrollOffset;           // 滚动偏移量
    /**
     * Changes only what scrollVerticallyBy reports as consumed, not how far the children move.
     */
    private boolean isFullyLayout;      // 是否完全显示所有View

    /**
     * Both arrays are filled by onMeasure for each position; onLayoutChildren reads them for every
     * index below getItemCount.
     */
    private SparseArray<View> childViews = new SparseArray<>();
    private SparseArray<Rect> childRects = new SparseArray<>();

    public FlowLayoutManager(Context context,boolean isFullyLayout) {
        this.isFullyLayout = isFullyLayout;
    }

    // 默认的子View布局参数
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        // Reported even when the content fits; scrollVerticallyBy then moves nothing.
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    // 水平方向滚动
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Reports the whole dx as consumed without offsetting any child, so horizontal drags move
        // nothing.
        return dx;
    }

    // 竖直方向滚动
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: totalHeight 1000, viewportHeight 600, scrollOffset 350 and dy 100 give 450,
        // past the limit of 400, so travel becomes 50 and scrollOffset ends at 400.
        int travel = 0;

        // 内容高度超过View高度时才能滚动
        if (totalHeight - viewportHeight > 0) {
            travel = dy;

            // 如果滑动到最顶部
            if (scrollOffset + dy < 0) {
                travel = -scrollOffset;
            }
            // 滑动到最底部
            else if (scrollOffset + dy > totalHeight - viewportHeight) {
                travel = totalHeight - viewportHeight - scrollOffset;
            }

            // 将竖直方向的偏移量通过offsetChildrenVertical平移给所有子View
            offsetChildrenVertical(-travel);

            scrollOffset += travel;
        }

        // With isFullyLayout the full dy is reported as consumed even when clamped at an end;
        // otherwise only the distance actually moved is reported.
        return isFullyLayout ? dy : travel;
    }


    // onMeasure below sizes the list itself; with auto-measure RecyclerView would call it before
    // updating the item count, and a list that grew since the last layout would throw.
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    // Adapter更换时移除所有View
    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Drops the old adapter's views so that the next measure pass builds every view from the
        // new adapter.
        removeAllViews();
    }

    // 按测量时算好的位置布局子View
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Re-clamps after a measure pass may have changed the heights: with totalHeight 300 and
        // viewportHeight 600 the upper bound is -300, and Math.max brings the offset back to 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, totalHeight - viewportHeight));
        for (int i = 0; i < getItemCount(); i++) {
            // Each view was attached and measured in onMeasure; here it is only placed, with the
            // frame's top and bottom moved up by the current scroll.
            View child = childViews.get(i);
            Rect frame = childRects.get(i);
            // 将View进行布局
            layoutDecorated(child, frame.left, frame.top - scrollOffset, frame.right, frame.bottom - scrollOffset);
        }
    }

    // 测量
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // The size set by super.onMeasure is replaced by setMeasuredDimension at the end.
        super.onMeasure(recycler, state, widthSpec, heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        // 在布局之前，将所有的子View先Detach掉，放入到Scrap缓存中
        detachAndScrapAttachedViews(recycler);
        // 回收掉所有的View
        recycler.clear();

        // Views are fetched again from the recycler below; childRects entries are overwritten per
        // position.
        childViews.clear();

        // 记录累计的高度
        totalHeight = 0;

        // 可用宽度需要去掉padding
        availableWidth = widthSize - getPaddingRight() - getPaddingLeft();


        // Top-left corner of the next item's frame, starting inside the padding.
        int offsetX = getPaddingLeft();
        int offsetY = getPaddingTop();

        // 在确定每个Item的位置的时候，需要知道每个Item对应的View的大小，但此时View还只是一个数据的Model
        // 还没有被填充数据的实体View，要如何获取实体View呢？答案就是通过Recycler
        // 因为确定每个Item的位置是在onMeasure中进行的，所以这里只需要创建View不要进行绘制
        for (int i = 0; i < getItemCount(); i++) {
            // 这里从缓存中获取或者创建需要复用的View
            View view = recycler.getViewForPosition(i);
            // 将View加入到RecyclerView中，注意这里只是将View加进来，还没有进行布局，所以后续需要进行measure
            addView(view);
            // 通知测量view的margin
            measureChildWithMargins(view, 0, 0);
            childViews.put(i, view);
        }

        // 每一行可用的宽度跟RecyclerView的可用宽度一样，因为每一行是否还能放得下一个View是根据当前行已占用的
        // 宽度来判断的


        // 行高是通过填充到行内的View的高度来确定的，因为每个View的高度不一样，
        // 行高根据所有View中高度最高的来确定，所以这里需要定义个变量来保存一行中最高的View，累加行高时使用
        int lineHeight = offsetY;
        for (int i = 0; i < getItemCount(); i++) {
            View view = childViews.get(i);
            // 通知这个view测量自己（宽、高），考虑itemDecor
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);

            // 判断当前行是否已没有多余宽度留给Item填充，换行处理，叠加行高
            if (width > availableWidth + getPaddingLeft() - offsetX) {
                offsetX = getPaddingLeft();
                // lineHeight holds the lowest bottom of any frame placed so far, so the new row
                // starts below every earlier item.
                offsetY = lineHeight;
            }

            // 摆放这个View且仅仅是测量，目的是知道每个View的Rect，但是要注意这里并不去真正布局
            // 布局在onLayoutChildren()中进行
            Rect frame = new Rect(offsetX, offsetY, offsetX + width, offsetY + height);
            childRects.put(i, frame);

            // 更新当前行的最高View的高度
            lineHeight = Math.max(lineHeight, offsetY + height);

            offsetX += width;
        }

        // Example: paddingTop 8 and a lowest bottom of 208 give totalHeight 200; with no items it
        // is 0.
        totalHeight = lineHeight - getPaddingTop();

        // EXACTLY时保持给定高度，AT_MOST时取内容高度与给定高度中的较小值，
        // 其余情况取内容高度
        int minHeight = totalHeight + getPaddingTop() + getPaddingBottom();
        // Example: content plus padding of 500 gives 400 under AT_MOST 400 and 500 under AT_MOST
        // 600; EXACTLY keeps the given size, and any other mode takes 500.
        heightSize = heightMode == View.MeasureSpec.EXACTLY ? heightSize : heightMode != View.MeasureSpec.AT_MOST ? minHeight : minHeight > heightSize ? heightSize : minHeight;

        // Height that the content scrolls within; scrollVerticallyBy and onLayoutChildren clamp
        // against it.
        viewportHeight = heightSize - getPaddingTop() - getPaddingBottom();

        // 测量自己
        setMeasuredDimension(widthSize, heightSize);

    }


}
