/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), not served by any registry
 * here: a horizontally scrolling row of title tabs bound to a ViewPager, with an underline under the
 * current tab that follows the pager's scrolling, and a red count badge per tab.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Boolean> mInitSetMap = new SparseArray<>();
    private ViewPager mViewPager;
    private List<String> mTitles;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private int mTabCount;

    private float mTextSize;
    private int mTextSelectColor = Color.parseColor("#333333");
    private int mTextUnselectColor = Color.parseColor("#999999");
    private boolean mTextBold;
    private int mIndicatorColor = Color.parseColor("#333333");
    private float mIndicatorHeight;
    private float mIndicatorWidth = -1;
    private float mTabPadding;
    private boolean mTabSpaceEqual;

    /**
     * Only the HorizontalScrollView part of attrs is used. The tl_ style attributes that
     * FlycoTabLayout reads from XML are ignored here, so text size and colours, indicator height
     * and colour, and tab padding always start from the fixed values set below and change only
     * through the few setters.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTextSize = sp(14);
        mIndicatorHeight = dp(2);
        mTabPadding = dp(20);
    }

    // ---------------------------------------------------------------- binding

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mTitles = null;
        bind();
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        mViewPager = vp;
        mTitles = new ArrayList<>(Arrays.asList(titles));
        bind();
    }

    private void bind() {
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the titles (or the pager adapter's page titles). */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mInitSetMap.clear();
        PagerAdapter adapter = mViewPager.getAdapter();
        mTabCount = mTitles == null ? adapter.getCount() : mTitles.size();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = mTitles == null ? adapter.getPageTitle(i) : mTitles.get(i);
            addTab(i, title == null ? "" : title.toString());
        }
        mCurrentTab = Math.min(mViewPager.getCurrentItem(), Math.max(mTabCount - 1, 0));
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        Context context = getContext();
        FrameLayout tabView = new FrameLayout(context);
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setText(title);
        tabView.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView msgView = new TextView(context);
        msgView.setTextColor(Color.WHITE);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msgView.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FFF24949"));
        badge.setCornerRadius(dp(9));
        msgView.setBackground(badge);
        msgView.setVisibility(GONE);
        tabView.addView(msgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        LinearLayout.LayoutParams lp = mTabSpaceEqual
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabView.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
        mTabsContainer.addView(tabView, position, lp);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            TextView title = getTitleView(i);
            title.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            if (mTextBold) {
                title.getPaint().setFakeBoldText(true);
            }
        }
        invalidate();
    }

    // ---------------------------------------------------------------- ViewPager.OnPageChangeListener

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Smooth-scrolls so that the current tab, moved on by the scroll offset, sits centred, clamped
     * at 0; FlycoTabLayout instead jumps there with scrollTo. Example: a 200px tab at left 400 in
     * a 600px-wide strip with offset 0.5 gives 400 + 100 - (600 - 200) / 2 = 300.
     */
    private void scrollToCurrentTab() {
        if (mTabCount <= 0 || mCurrentTab >= mTabCount) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(newScrollX, 0), 0);
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount <= 0 || mCurrentTab >= mTabCount) {
            return;
        }
        View current = mTabsContainer.getChildAt(mCurrentTab);
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentPositionOffset > 0 && mCurrentTab < mTabCount - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            left = left + mCurrentPositionOffset * (next.getLeft() - left);
            right = right + mCurrentPositionOffset * (next.getRight() - right);
        }
        if (mIndicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - mIndicatorWidth / 2;
            right = center + mIndicatorWidth / 2;
        }
        mIndicatorPaint.setColor(mIndicatorColor);
        int height = getHeight();
        canvas.drawRect(left + getPaddingLeft(), height - mIndicatorHeight, right + getPaddingLeft(), height, mIndicatorPaint);
    }

    // ---------------------------------------------------------------- tabs

    public int getTabCount() {
        return mTabCount;
    }




    public TextView getTitleView(int tab) {
        ViewGroup tabView = (ViewGroup) mTabsContainer.getChildAt(tab);
        return (TextView) tabView.getChildAt(0);
    }

    private TextView getMsgView(int tab) {
        ViewGroup tabView = (ViewGroup) mTabsContainer.getChildAt(tab);
        return (TextView) tabView.getChildAt(1);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    /** Shows a count badge at the tab's top right; 0 shows a plain dot. */
    public void showMsg(int position, int num) {
        if (position >= mTabCount) {
            position = mTabCount - 1;
        }
        if (position < 0) {
            return;
        }
        TextView msgView = getMsgView(position);
        int size = (int) dp(num <= 0 ? 8 : 18);
        msgView.setMinWidth(size);
        msgView.setMinHeight(size);
        msgView.setPadding(num <= 0 ? 0 : (int) dp(5), 0, num <= 0 ? 0 : (int) dp(5), 0);
        msgView.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
        msgView.setVisibility(VISIBLE);
        if (mInitSetMap.get(position) == null || !mInitSetMap.get(position)) {
            setMsgMargin(position, 4, 2);
            mInitSetMap.put(position, true);
        }
    }


    public void hideMsg(int position) {
        if (position >= mTabCount) {
            position = mTabCount - 1;
        }
        if (position < 0) {
            return;
        }
        getMsgView(position).setVisibility(GONE);
    }

    /** Places the badge relative to the title's top right corner (dp). */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= mTabCount) {
            position = mTabCount - 1;
        }
        if (position < 0) {
            return;
        }
        // This stub leaves the badge centred in the tab and, once the title has been laid out,
        // moves it by translation: right by half the title's width plus leftPadding dp, and up by
        // half its height plus bottomPadding dp. FlycoTabLayout instead sets the badge's layout
        // margins from the measured title text.
        final TextView titleView = getTitleView(position);
        final TextView msgView = getMsgView(position);
        mInitSetMap.put(position, true);
        final int left = (int) dp(leftPadding);
        final int bottom = (int) dp(bottomPadding);
        titleView.post(new Runnable() {
            @Override
            public void run() {
                msgView.setTranslationX(titleView.getWidth() / 2f + left);
                msgView.setTranslationY(-titleView.getHeight() / 2f - bottom);
            }
        });
    }

    // ---------------------------------------------------------------- style setters





    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }


    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = dp(indicatorWidth);
        invalidate();
    }



    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
