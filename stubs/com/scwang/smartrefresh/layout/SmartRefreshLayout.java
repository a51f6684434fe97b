/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry here:
 * a ViewGroup around one scrolling content child. Pulling the content down past its top shows a
 * header and, when released far enough, calls the OnRefreshListener; pulling up past its end (or
 * scrolling to the end) calls the OnLoadMoreListener. finishRefresh() and
 * finishLoadMore() bring the layout back to rest.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private View mContent;
    private final Indicator mHeader;
    private final Indicator mFooter;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private float mTouchY;
    private float mDownY;
    private boolean mIsBeingDragged;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    /** Back at rest once the spinner has gone back to 0. */
    private final Runnable mToRest = new Runnable() {
        @Override
        public void run() {
            setState(RefreshState.None);
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mState == RefreshState.None && isLoadMoreAllowed()
                    && mContent != null && mContent.isShown()
                    && contentCanScroll(-1) && !contentCanScroll(1)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mState == RefreshState.None) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new Indicator(context, "下拉可以刷新", "释放立即刷新", "正在刷新...");
        mFooter = new Indicator(context, "上拉加载更多", "释放立即加载", "正在加载...");
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
        addView(mHeader);
        addView(mFooter);
    }

    private void findContent() {
        if (mContent != null && mContent.getParent() == this) {
            return;
        }
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter) {
                continue;
            }
            if (mContent == null || isScrollable(child)) {
                mContent = child;
                if (isScrollable(child)) {
                    break;
                }
            }
        }
    }

    private static boolean isScrollable(View view) {
        return view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof android.webkit.WebView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader.getParent() == null) {
            findContent();
            addView(mHeader);
            addView(mFooter);
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findContent();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeader || child == mFooter) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int horizontal = getPaddingLeft() + getPaddingRight();
            int vertical = getPaddingTop() + getPaddingBottom();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontal, lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, vertical, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + horizontal);
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + vertical);
        }
        setMeasuredDimension(resolveSize(Math.max(contentWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child == mHeader || child == mFooter) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        mHeader.layout(0, -mHeader.getMeasuredHeight(), mHeader.getMeasuredWidth(), 0);
        mFooter.layout(0, height, mFooter.getMeasuredWidth(), height + mFooter.getMeasuredHeight());
        applySpinner();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
        if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh) {
            setState(spinner >= mHeader.getMeasuredHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad) {
            setState(-spinner >= mFooter.getMeasuredHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void animSpinner(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mSpinner == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSpinner = (Integer) animation.getAnimatedValue();
                applySpinner();
            }
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        mState = state;
        switch (state) {
            case PullDownToRefresh:
                mHeader.show(Indicator.PULL);
                break;
            case ReleaseToRefresh:
                mHeader.show(Indicator.RELEASE);
                break;
            case Refreshing:
                mHeader.show(Indicator.WORKING);
                break;
            case PullUpToLoad:
                mFooter.show(mNoMoreData ? Indicator.NO_MORE : Indicator.PULL);
                break;
            case ReleaseToLoad:
                mFooter.show(Indicator.RELEASE);
                break;
            case Loading:
                mFooter.show(Indicator.WORKING);
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- touch

    private boolean isLoadMoreAllowed() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private boolean contentCanScroll(int direction) {
        View target = findScrollable(mContent);
        return target != null && target.canScrollVertically(direction);
    }

    /** The content itself, or the first shown scrolling view inside it (e.g. a list in a LinearLayout). */
    private static View findScrollable(View view) {
        if (view == null || isScrollable(view) || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            View found = findScrollable(child);
            if (found != null && isScrollable(found)) {
                return found;
            }
        }
        return view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState.isOpening() || mState.isFinishing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mTouchY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !contentCanScroll(-1)) {
                    mIsBeingDragged = true;
                    mTouchY = ev.getY();
                    setState(RefreshState.PullDownToRefresh);
                } else if (dy < -mTouchSlop && mEnableLoadMore && !contentCanScroll(1)) {
                    mIsBeingDragged = true;
                    mTouchY = ev.getY();
                    setState(RefreshState.PullUpToLoad);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsBeingDragged) {
            // touches the content did not take (e.g. an empty list) come here directly
            onInterceptTouchEvent(event);
            if (!mIsBeingDragged) {
                return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled();
            }
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int spinner = (int) ((event.getY() - mTouchY) * DRAG_RATE);
                int limit = getMeasuredHeight() / 2;
                if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh) {
                    moveSpinner(Math.max(0, Math.min(spinner, limit)));
                } else {
                    moveSpinner(Math.min(0, Math.max(spinner, -limit)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                onRelease();
                return true;
            default:
                return true;
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad && !mNoMoreData) {
            startLoadMore();
        } else {
            animSpinner(0, mToRest);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animSpinner(mHeader.getMeasuredHeight(), null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animSpinner(-mFooter.getMeasuredHeight(), null);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    // ---------------------------------------------------------------- RefreshLayout

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }



    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on unless setEnableLoadMore was called. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                setState(RefreshState.RefreshFinish);
                mHeader.show(success ? Indicator.DONE : Indicator.FAILED);
                animSpinner(0, mToRest);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    setNoMoreData(true);
                }
                if (mState != RefreshState.Loading) {
                    return;
                }
                setState(RefreshState.LoadFinish);
                mFooter.show(mNoMoreData ? Indicator.NO_MORE : success ? Indicator.DONE : Indicator.FAILED);
                animSpinner(0, mToRest);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData) {
            mFooter.show(Indicator.NO_MORE);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Opens the header and calls the refresh listener, as if the user had pulled down. */
    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None) {
                    startRefresh();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    // ---------------------------------------------------------------- header / footer

    /** The plain header and footer: a spinner and a line of text. */
    private static final class Indicator extends LinearLayout {
        static final int PULL = 0;
        static final int RELEASE = 1;
        static final int WORKING = 2;
        static final int DONE = 3;
        static final int FAILED = 4;
        static final int NO_MORE = 5;

        private final ProgressBar progress;
        private final TextView text;
        private final String pull;
        private final String release;
        private final String working;

        Indicator(Context context, String pull, String release, String working) {
            super(context);
            this.pull = pull;
            this.release = release;
            this.working = working;
            float density = context.getResources().getDisplayMetrics().density;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            setMinimumHeight((int) (60 * density));
            progress = new ProgressBar(context);
            int size = (int) (20 * density);
            addView(progress, new LinearLayout.LayoutParams(size, size));
            text = new TextView(context);
            text.setPadding((int) (10 * density), 0, 0, 0);
            addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            show(PULL);
        }

        void show(int what) {
            progress.setVisibility(what == WORKING ? VISIBLE : GONE);
            switch (what) {
                case RELEASE:
                    text.setText(release);
                    break;
                case WORKING:
                    text.setText(working);
                    break;
                case DONE:
                    text.setText("完成");
                    break;
                case FAILED:
                    text.setText("失败");
                    break;
                case NO_MORE:
                    text.setText("没有更多数据了");
                    break;
                default:
                    text.setText(pull);
                    break;
            }
        }
    }
}
