/*
 * Stand-in for PinterestLikeAdapterView (com.huewu.pla), not served by any registry here:
 * a vertically scrolling list of adapter views laid out in one or more columns (each new item goes
 * to the shortest column), with header and footer views, item clicks and scroll callbacks that
 * report the first visible item, the visible count and the total count.
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public abstract class PLA_AbsListView extends ScrollView {

    private final LinearLayout content;
    private final LinearLayout headers;
    private final LinearLayout columnsRow;
    private final LinearLayout footers;
    private final List<LinearLayout> columns = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private int columnCount = 1;
    private ListAdapter adapter;
    private OnScrollListener onScrollListener;
    private OnItemClickListener onItemClickListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
    };

    public PLA_AbsListView(Context context) {
        this(context, null);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        headers = new LinearLayout(context);
        headers.setOrientation(LinearLayout.VERTICAL);
        columnsRow = new LinearLayout(context);
        columnsRow.setOrientation(LinearLayout.HORIZONTAL);
        footers = new LinearLayout(context);
        footers.setOrientation(LinearLayout.VERTICAL);
        content.addView(headers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(columnsRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(footers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(content, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buildColumns();
    }

    protected void setColumnCount(int count) {
        columnCount = Math.max(1, count);
        buildColumns();
        populate();
    }

    public int getColumnCount() {
        return columnCount;
    }

    private void buildColumns() {
        columnsRow.removeAllViews();
        columns.clear();
        for (int i = 0; i < columnCount; i++) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            columnsRow.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            columns.add(column);
        }
    }

    public void addHeaderView(View v) {
        headers.addView(v);
    }

    public void removeHeaderView(View v) {
        headers.removeView(v);
    }

    public int getHeaderViewsCount() {
        return headers.getChildCount();
    }

    public void addFooterView(View v) {
        footers.addView(v);
    }

    public void removeFooterView(View v) {
        footers.removeView(v);
    }

    public int getFooterViewsCount() {
        return footers.getChildCount();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    /** Makes the item views again and puts each in the shortest column. */
    private void populate() {
        List<View> old = new ArrayList<>(itemViews);
        itemViews.clear();
        int[] heights = new int[columns.size()];
        for (LinearLayout column : columns) {
            column.removeAllViews();
        }
        if (adapter == null) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() / columns.size() : 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View convert = i < old.size() ? old.get(i) : null;
            if (convert != null && convert.getParent() != null) {
                ((ViewGroup) convert.getParent()).removeView(convert);
            }
            final View view = adapter.getView(i, convert, columns.get(0));
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(PLA_AbsListView.this, v, position + getHeaderViewsCount(), adapter.getItemId(position));
                    }
                }
            });
            int shortest = 0;
            for (int c = 1; c < heights.length; c++) {
                if (heights[c] < heights[shortest]) {
                    shortest = c;
                }
            }
            columns.get(shortest).addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (width > 0) {
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heights[shortest] += view.getMeasuredHeight();
            } else {
                heights[shortest]++;
            }
            itemViews.add(view);
        }
        post(new Runnable() {
            @Override
            public void run() {
                dispatchScroll();
            }
        });
    }

    public int getCount() {
        return getHeaderViewsCount() + (adapter == null ? 0 : adapter.getCount()) + getFooterViewsCount();
    }

    /** The first item (headers count as items) whose view shows in the viewport. */
    public int getFirstVisiblePosition() {
        int top = getScrollY();
        int position = 0;
        for (int i = 0; i < headers.getChildCount(); i++, position++) {
            View v = headers.getChildAt(i);
            if (headers.getTop() + v.getBottom() > top) {
                return position;
            }
        }
        int first = -1;
        for (int i = 0; i < itemViews.size(); i++) {
            View v = itemViews.get(i);
            if (columnsRow.getTop() + v.getBottom() > top) {
                first = i;
                break;
            }
        }
        return first < 0 ? Math.max(0, getCount() - 1) : getHeaderViewsCount() + first;
    }

    public int getLastVisiblePosition() {
        int bottom = getScrollY() + getHeight();
        int last = 0;
        for (int i = 0; i < itemViews.size(); i++) {
            View v = itemViews.get(i);
            if (columnsRow.getTop() + v.getTop() < bottom) {
                last = getHeaderViewsCount() + i;
            }
        }
        return last;
    }

    public void setSelection(int position) {
        int index = position - getHeaderViewsCount();
        if (index >= 0 && index < itemViews.size()) {
            scrollTo(0, columnsRow.getTop() + itemViews.get(index).getTop());
        } else if (position <= 0) {
            scrollTo(0, 0);
        }
    }

    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener = l;
        dispatchScroll();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        removeCallbacks(idleCheck);
        postDelayed(idleCheck, 100);
        dispatchScroll();
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    private void dispatchScroll() {
        if (onScrollListener != null) {
            int first = getFirstVisiblePosition();
            int last = getLastVisiblePosition();
            onScrollListener.onScroll(this, first, Math.max(0, last - first + 1), getCount());
        }
    }

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public interface OnItemClickListener {
        void onItemClick(PLA_AbsListView parent, View view, int position, long id);
    }
}
