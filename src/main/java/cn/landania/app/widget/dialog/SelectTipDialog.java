/*
 * Shows a dialog holding a row of caller-supplied item views in a tip box with an arrow, placed
 * next to an anchor view. The constructor inflates the layout, sizes its outer container to the
 * screen and makes taps on that container hide the dialog. Callers add items with addItem,
 * position the box against an anchor with setLayout, then call show. setLayout should follow the
 * addItem calls, because it reads the box's current height and width, which depend on the added
 * items.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;

public class SelectTipDialog {

	private View mView;

	private Dialog dialog;

	private LinearLayout mParent;

	private LinearLayout mWrap;

	private LinearLayout mBox;

	private ImageView mArrow;

	private ImageView mArrowUp;

	private Activity context;

	/**
	 * Pixels per dp, used to turn the 10 dp width padding in setLayout into pixels.
	 */
	private double density;

	private boolean isAdded = false;

	public SelectTipDialog(final Activity context) {
		super();
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		mView = inflater.inflate(R.layout.view_selecttipdialog, null);
		DisplayMetrics metric = new DisplayMetrics();
		this.context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		this.density = metric.density;

		mParent = (LinearLayout)mView.findViewById(R.id.tipdialog_parent);
		mParent.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(context),CommonUtils.getScreenHeight(context)));
		mParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that reach the screen-sized container hide the dialog without cancelling
				// it, so show() can display it again.
				dialog.hide();
			}
		});
		mWrap = (LinearLayout)mView.findViewById(R.id.tipdialog_wrap);
		mBox = (LinearLayout)mView.findViewById(R.id.tipdialog_box);
		mArrow = (ImageView)mView.findViewById(R.id.tipdialog_arrow);
		mArrowUp = (ImageView)mView.findViewById(R.id.tipdialog_arrow_up);

		dialog = new Dialog(context, R.style.SelectTipDialogStyle);
		dialog.setContentView(mView);
	}

	public void addItem(View view){
		// Every item after the first is preceded by a 1-pixel-wide, full-height spacer, so three
		// items give five children: item, spacer, item, spacer, item.
		if(this.isAdded){
			View emptyView = new View(this.context);
			emptyView.setLayoutParams(new ViewGroup.LayoutParams(1,ViewGroup.LayoutParams.MATCH_PARENT));
			mBox.addView(emptyView);
		}
		this.mBox.addView(view);
		this.isAdded = true;
	}
	public void setLayout(View v){

		//计算高度
		int statusHeight = CommonUtils.getStatusBarHeight(this.context);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int uiOffset = 72/*距离banner高度*/;
		// Screen y minus the status bar height, so top is measured from just below the status bar.
		int top = location[1] - statusHeight;
		int left = location[0];
		int offsetLeft = 0;
		int offsetTop = 0;
		int offsetWidth = (int)(10 * this.density);
		int tipHeight = CommonUtils.getViewHeight(this.context,this.mWrap);
		int tipWidth = CommonUtils.getViewWidth(this.context,this.mWrap) + offsetWidth;
		int currentHeight = CommonUtils.getViewHeight(this.context,v) + v.getPaddingTop() + v.getPaddingBottom();
		int currentWidth = CommonUtils.getViewWidth(this.context,v) + v.getPaddingLeft() + v.getPaddingRight();
		// Example: anchor top 300, tipHeight 150, uiOffset 72. Since 300 >= 222, the tip goes at
		// 150, above the anchor. With top 100 the test fails, so the up-pointing arrow is shown
		// and the tip starts at 100 plus the anchor's height, below it.
		if(top >= tipHeight + uiOffset){
			top = top - tipHeight;
		}else{
			mArrow.setVisibility(View.GONE);
			mArrowUp.setVisibility(View.VISIBLE);
			top = top + currentHeight/*箭头的垂直偏移量（高度）*/;
		}
		// Centres the tip on the anchor. Example: left 200, currentWidth 100, tipWidth 160 gives
		// 200 + 50 - 80 = 170.
		left = left + currentWidth/2 - tipWidth/2 + offsetLeft;
		top = top + offsetTop;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins place the box inside the screen-sized parent; the right and bottom margins stay
		// 0.
		layoutParams.setMargins(left,top,0,0);
		this.mWrap.setLayoutParams(layoutParams);
	}
	public void hide(){
		// Any exception from cancel or show is swallowed, so hide and show never throw to the
		// caller.
		try{
			this.dialog.cancel();
		}catch (Exception e){}
	}
	public void show(){
		try{
			this.dialog.show();
		}catch (Exception e){}
	}
}
