package cn.landania.app.widget.XlistView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * ListView with pull-down refresh and pull-up load-more. The header is the first header view and
 * the footer is added with the first adapter. The owner gets onRefresh/onLoadMore through the
 * listener and ends each with stopRefresh/stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;
	private final static int SCROLL_DURATION = 400;
	// A pull-up beyond this many pixels starts loading on release.
	private final static int PULL_LOAD_MORE_DELTA = 50;
	// The finger moves this many times farther than the header or footer grows.
	private final static float OFFSET_RADIO = 1.8f;

	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	private OnScrollListener mScrollListener;
	private OnXListViewListener mListViewListener;

	private XListViewHeader mHeaderView;
	private XListViewFooter mFooterView;
	private boolean mIsFooterReady = false;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mNoMore;
	private int mTotalItemCount;

	/**
	 * Callbacks of the pull gestures.
	 */
	public interface OnXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// The public setOnScrollListener is overridden to store the caller's listener, so the list
		// registers itself through super. onScroll must run here to keep mTotalItemCount.
		super.setOnScrollListener(this);
		mHeaderView = new XListViewHeader(context);
		// Added first, so the header is always position 0; it can't be selected.
		addHeaderView(mHeaderView, null, false);
		mFooterView = new XListViewFooter(context);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer takes no room until load-more is enabled.
		mFooterView.hideContent();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the first adapter, so it stays the last row.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * Turns pull-down refresh on or off; while off the header never shows.
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mHeaderView.setVisibleHeight(0);
		}
	}

	/**
	 * Turns pull-up load-more on or off. While off the footer is collapsed; turning it on also
	 * leaves the no-more state.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hideContent();
		} else {
			mNoMore = false;
			mPullLoading = false;
			mFooterView.showContent();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void setXListViewListener(OnXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * Ends a refresh and slides the header back.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * Ends a load-more; the footer keeps its no-more state if that was shown.
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			if (!mNoMore) {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
	}

	/**
	 * Shows the no-more footer; pulling up then starts no load until load-more is enabled again.
	 */
	public void showNoMore() {
		mNoMore = true;
		mPullLoading = false;
		mFooterView.showContent();
		mFooterView.setState(XListViewFooter.STATE_NOMORE);
	}

	/**
	 * Starts loading the next page as if the list had been pulled up.
	 */
	public void startLoadMore() {
		// Stops a second onLoadMore while one is running and once no-more is shown.
		if (!mEnablePullLoad || mNoMore || mPullLoading) return;
		// The flag is set before the listener runs, so a stopLoadMore called from inside
		// onLoadMore takes effect.
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		// delta is already divided by OFFSET_RADIO: a 90px finger move grows the header 50px.
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			if (mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Keeps the list at its top while the header grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		// A header that isn't showing has nothing to animate.
		if (height == 0) return;
		// While refreshing, a header pulled only part way stays where it is.
		if (mPullRefreshing && height <= mHeaderView.getContentHeight()) {
			return;
		}
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderView.getContentHeight()) {
			finalHeight = mHeaderView.getContentHeight();
		}
		mScrollBack = SCROLLBACK_HEADER;
		// Animates from the current height to the final one; computeScroll applies each step.
		// While refreshing, a 300px header with 120px of content shrinks to 120, otherwise to 0.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading && !mNoMore) {
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		// Only a footer pulled up has a margin to animate away.
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 means no gesture is being tracked; the first event seen may not be a down if a child
		// took it.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The header takes precedence: when the top row is showing, the footer isn't
				// pulled.
				if (mEnablePullRefresh && getFirstVisiblePosition() == 0
						&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
					updateHeaderHeight(deltaY / OFFSET_RADIO);
				} else if (getLastVisiblePosition() == mTotalItemCount - 1
						&& (mFooterView.getBottomMargin() > 0 || deltaY < 0) && mEnablePullLoad) {
					updateFooterHeight(-deltaY / OFFSET_RADIO);
				}
				break;
			// Up, cancel and any other action end the pull and decide whether to refresh or load.
			default:
				mLastY = -1;
				if (getFirstVisiblePosition() == 0) {
					if (mEnablePullRefresh && !mPullRefreshing
							&& mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
						// The flag is set before onRefresh, so a stopRefresh called from inside it
						// resets the header.
						mPullRefreshing = true;
						mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
						if (mListViewListener != null) {
							mListViewListener.onRefresh();
						}
					}
					resetHeaderHeight();
				}
				if (getLastVisiblePosition() == mTotalItemCount - 1) {
					if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
						startLoadMore();
					}
					resetFooterHeight();
				}
				break;
		}
		// Every event still goes to ListView, so normal scrolling works alongside the pulls.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisibleHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			// Asks for another frame until the scroller finishes.
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The count includes the header and footer rows.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
