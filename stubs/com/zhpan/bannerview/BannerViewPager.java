/*
 * Stand-in for zhpan BannerViewPager 2.x (com.zhpan.bannerview), not served by any registry here:
 * a ViewPager of pages made by a ViewHolder from a list of items, optionally endless and
 * auto-playing, with a row of dots for the current page, rounded corners and a page click listener.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends ViewHolder> extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /** Gravity of the indicator: 0 center, 2 start, 4 end. */
    public static final int CENTER = 0;
    public static final int START = 2;
    public static final int END = 4;

    private static final int MAX_VALUE = 500;

    private final ViewPager mViewPager;
    private final Indicator mIndicator;
    private final List<T> mList = new ArrayList<>();
    private HolderCreator<VH> mHolderCreator;
    private OnPageClickListener mOnPageClickListener;
    private boolean isCanLoop = true;
    private boolean isAutoPlay;
    private int interval = 3000;
    private int indicatorGravity = CENTER;
    private int indicatorVisibility = VISIBLE;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mList.size() > 1 && isAutoPlay) {
                int next = mViewPager.getCurrentItem() + 1;
                if (!isCanLoop && next >= mList.size()) {
                    next = 0;
                }
                mViewPager.setCurrentItem(next, next != 0 || isCanLoop);
                postDelayed(this, interval);
            }
        }
    };

    /**
     * The attrs are passed only to RelativeLayout, so options set in layout XML (interval,
     * looping, auto-play, round corner, indicator colours) are ignored here, whereas the library
     * reads its own XML attributes.
     */
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new Indicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(16));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(10);
        addView(mIndicator, lp);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- configuration

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        mIndicator.setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorWidth(int indicatorWidth) {
        mIndicator.normalWidth = indicatorWidth;
        mIndicator.checkedWidth = indicatorWidth;
        return this;
    }


    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        mIndicator.normalColor = normalColor;
        mIndicator.checkedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.isCanLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setRoundCorner(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
        return this;
    }

    /** Sets how long (ms) the pager takes to scroll from one page to the next. */
    public BannerViewPager<T, VH> setScrollDuration(final int scrollDuration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            }) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, scrollDuration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, scrollDuration);
                }
            });
        } catch (ReflectiveOperationException | RuntimeException e) {
            // the pager keeps its own scroll duration
        }
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.mHolderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.mOnPageClickListener = onPageClickListener;
        return this;
    }

    public List<T> getList() {
        return mList;
    }

    /** Builds the pages for the list and starts playing. */
    public void create(List<T> list) {
        if (mHolderCreator == null) {
            throw new NullPointerException("You must set HolderCreator for BannerViewPager");
        }
        removeCallbacks(mRunnable);
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mIndicator.count = mList.size();
        mIndicator.current = 0;
        mIndicator.setVisibility(mList.size() > 1 ? indicatorVisibility : GONE);
        mIndicator.requestLayout();
        mIndicator.invalidate();
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(new BannerPagerAdapter());
        if (isCanLoop && mList.size() > 1) {
            int middle = MAX_VALUE / 2 - ((MAX_VALUE / 2) % mList.size());
            mViewPager.setCurrentItem(middle, false);
        }
        startLoop();
    }

    public void startLoop() {
        removeCallbacks(mRunnable);
        if (isAutoPlay && mList.size() > 1) {
            postDelayed(mRunnable, interval);
        }
    }

    private int getRealPosition(int position) {
        int size = mList.size();
        return size == 0 ? 0 : (position % size + size) % size;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startLoop();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mIndicator.current = getRealPosition(position);
        mIndicator.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isCanLoop && mList.size() > 1 ? MAX_VALUE : mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = getRealPosition(position);
            VH holder = mHolderCreator.createViewHolder();
            View view = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
            if (!mList.isEmpty()) {
                holder.onBind(view, mList.get(realPosition), realPosition, mList.size());
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onPageClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** The row of dots; the current page's dot in the checked colour. */
    private class Indicator extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int count;
        int current;
        int normalWidth = dp(8);
        int checkedWidth = dp(8);
        int gap = dp(8);
        int normalColor = Color.parseColor("#8C6C6D72");
        int checkedColor = Color.parseColor("#8C18171C");

        Indicator(Context context) {
            super(context);
        }

        /**
         * Only plain dots are drawn here, and they change only in onPageSelected because
         * onPageScrolled does nothing; the library also offers other indicator styles and custom
         * indicator views.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            if (count <= 1) {
                return;
            }
            float total = normalWidth * (count - 1) + checkedWidth + gap * (count - 1);
            float left;
            if (indicatorGravity == START) {
                left = dp(10);
            } else if (indicatorGravity == END) {
                left = getWidth() - total - dp(10);
            } else {
                left = (getWidth() - total) / 2f;
            }
            float cy = getHeight() / 2f;
            for (int i = 0; i < count; i++) {
                boolean checked = i == current;
                float w = checked ? checkedWidth : normalWidth;
                float radius = Math.min(w, normalWidth) / 2f;
                paint.setColor(checked ? checkedColor : normalColor);
                canvas.drawRoundRect(left, cy - radius, left + w, cy + radius, radius, radius, paint);
                left += w + gap;
            }
        }
    }
}
