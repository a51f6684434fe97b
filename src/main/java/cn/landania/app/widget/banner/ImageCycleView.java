/*
 * A banner carousel: a ViewPager of images with a row of dot indicators that advances on a timer.
 * setImages builds one dot per banner, installs a BannerPagerAdapter that asks the caller's
 * ImageCycleListener to load each picture, and starts the timer. The Handler task moves one page
 * forward but does not re-post itself; startAutoScroll re-arms it when a page scroll settles, on
 * touch up, in resume and in setImages. Any other touch action and pause remove it. Only the
 * AttributeSet constructor inflates the layout and finds the pager and indicator row, so the view
 * works only when it is built that way.
 */
package cn.landania.app.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.model.Square;

import java.util.ArrayList;

/**
 * 图片循环播放自定义控件
 * 
 */
public class ImageCycleView extends LinearLayout {
	private Context context;

	private ViewPager viewPager = null;
	private ImageView indicatorImage = null;
	private ImageView[] indicators = null;
	private BannerPagerAdapter adapter;
	/**
	 * Index of the page shown; onPageSelected keeps it in step with manual swipes, and the timer
	 * task advances it.
	 */
	private int currentIndex = 0;
	private float density;
	private Handler handler = new Handler();
	private ViewGroup indicatorContainer;
	// 滚动图片
	private Runnable autoScrollTask = new Runnable() {
		public void run() {
			// Does nothing until setImages has created the indicators.
			if (indicators != null) {
				// Wraps to the start: with 3 banners the index goes 0, 1, 2, 0.
				currentIndex++;
				if (currentIndex == indicators.length) {
					currentIndex = 0;
				}
				// When this move settles, onPageScrollStateChanged sees IDLE and calls
				// startAutoScroll, which is what keeps the rotation going.
				viewPager.setCurrentItem(currentIndex);
			}
		}
	};
	// 开始自动滚动
	private void startAutoScroll() {
		// Removing first leaves at most one pending post, so starts from both touch up and idle do
		// not stack timers.
		stopAutoScroll();
		// Waits 9000 ms between automatic advances.
		handler.postDelayed(autoScrollTask, 9000);
	}

	// 停止自动滚动
	private void stopAutoScroll() {
		handler.removeCallbacks(autoScrollTask);
	}
	
	/**
	 * 暂停轮播
	 */
	public void pause(){
		stopAutoScroll();
	}
	
	/**
	 * 开始播放
	 * @param imageUrlList 图片地址列表
	 * @param imageCycleViewListener 事件监听接口
	 */
	public void setImages(ArrayList<Square.Banner> imageUrlList, ImageCycleListener imageCycleViewListener) {
		
		// Clears the dots from an earlier call, so calling again replaces them instead of
		// appending; imageUrlList must not be null.
		this.indicatorContainer.removeAllViews();
		
		int count = imageUrlList.size();
		this.indicators = new ImageView[count];
		
		for(int i = 0; i < count; i++) {
			indicatorImage = new ImageView(context);
			// Converts dp to px with rounding: at density 2.0, 8 dp gives 16.5, which truncates to
			// 16 px, and 3 dp gives 6 px.
			int indicatorSize = (int) (8 * density + 0.5f);// XP与DP转换，适应不同分辨率
			int indicatorImagePadding = (int) (3 * density + 0.5f);// XP与DP转换，适应不同分辨率
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
			params.leftMargin = indicatorImagePadding;
			params.rightMargin = indicatorImagePadding;
			
			indicatorImage.setLayoutParams(params);
			this.indicators[i] = indicatorImage ;
			// Only the first dot starts focused, matching page 0 of the new adapter.
			if (i == 0) {
				this.indicators[i].setBackgroundResource(
					R.drawable.banner_dian_focus);
			} else {
				this.indicators[i].setBackgroundResource(
					R.drawable.banner_dian_blur);
			}
			
			this.indicatorContainer.addView(this.indicators[i]);
		}
		
		adapter = new BannerPagerAdapter(context, imageUrlList, imageCycleViewListener);
		viewPager.setAdapter(adapter);
		startAutoScroll();
	}
	
	/**
	 * 启动轮播
	 */
	public void resume() {
		startAutoScroll();
	}

	/**
	 * Leaves context, density, viewPager and indicatorContainer unset, so setImages would throw on
	 * a view built this way.
	 */
	public ImageCycleView(Context context) {
		super(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);

		viewPager = (ViewPager) findViewById(R.id.adv_pager);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down, move and cancel all stop the timer and only ACTION_UP restarts it;
				// returning false lets the pager still handle the swipe.
				if (event.getAction() != MotionEvent.ACTION_UP) {
					stopAutoScroll();
				} else{
					startAutoScroll();
				}
				return false;
			}
		});

		indicatorContainer = (ViewGroup) findViewById(R.id.viewGroup);
	}

	/**
	 * 自定义广告适配器
	 */
	private class BannerPagerAdapter extends PagerAdapter {
		/**
		 * Views removed by destroyItem are kept here and reused by instantiateItem, so a new
		 * ImageView is made only when the pool is empty.
		 */
		private ArrayList<ImageView> recycledViews;
		private ImageCycleListener listener;
		private ArrayList<Square.Banner> banners = new ArrayList<>();
		private Context context;

		public BannerPagerAdapter(Context context, ArrayList<Square.Banner> adList, ImageCycleListener imageCycleViewListener) {
			this.context = context;
			this.banners = adList;
			this.listener = imageCycleViewListener;
			this.recycledViews = new ArrayList<>();
		}
		

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView view = (ImageView) object;
			container.removeView(view);
			// The pooled view keeps its last image; instantiateItem calls loadImage again when it
			// reuses the view.
			recycledViews.add(view);
		}

		@Override
		public int getCount() {
			return banners.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			 Square.Banner banner = banners.get(position);

			ImageView imageView;
			if (recycledViews.isEmpty()) {
				imageView = new ImageView(context);
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				imageView.setLayoutParams(lp);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}else{
				imageView = recycledViews.remove(0);
			}

			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(position, v);
				}
			});
			container.addView(imageView);

			// 显示图片
			listener.loadImage(banner.getPicurl(), imageView);

			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Each page is identified by its ImageView, the object instantiateItem returns.
			return view == obj;
		}
	}
	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {
			// Re-arms the timer each time a manual or automatic page move comes to rest.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				startAutoScroll();
			}
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int index) {
			// Keeps the timer in step with manual swipes: after a swipe to page 2 of 4, the next
			// tick shows page 3.
			currentIndex = index;
			indicators[index].setBackgroundResource(
				R.drawable.banner_dian_focus);
			for (int i = 0; i < indicators.length; i++) {
				if (index != i) {
					indicators[i].setBackgroundResource(
						R.drawable.banner_dian_blur);
				}
			}
		}

	}

	/**
	 * 轮播控件的监听事件
	 *
	 */
	public static interface ImageCycleListener {
		
		/**
		 * Called with the banner's picture URL each time a page is created or a pooled view is
		 * reused.
		 */
		void loadImage(String fid, ImageView imageView);

		/** 单击图片事件
		 */
		public void onImageClick(int position, View imageView);
	}
}
