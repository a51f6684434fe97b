package cn.landania.app.widget.XlistView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.landania.app.R;

/**
 * Header of the pull-to-refresh list: a hint text with a progress view. Its visible height starts
 * at zero and grows while the list is pulled down; setState picks the hint for each stage.
 */
public class XListViewHeader extends LinearLayout {

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private LinearLayout container;
	private ProgressBar progressBar;
	private TextView hintView;
	private int state = STATE_NORMAL;
	private int contentHeight;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		// Pull distance that arms a refresh: 60dp in pixels, so 120 px at density 2.0.
		contentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		// The container holds the content at the bottom and is clipped to the visible height, so
		// the hint slides into view as the list is pulled.
		container = new LinearLayout(context);
		container.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The container starts at height 0, so the header takes no space until setVisibleHeight
		// grows it.
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		content.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		hintView = new TextView(context);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		// Gap between progress bar and hint is a sixth of the content height: 120 px gives 20 px.
		hintView.setPadding(contentHeight / 6, 0, 0, 0);
		hintView.setText(R.string.xlistview_header_hint_normal);
		content.addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Height the header must be pulled to before a release starts a refresh.
	 */
	public int getContentHeight() {
		return contentHeight;
	}

	public int getState() {
		return state;
	}

	public void setState(int newState) {
		// Repeated calls with the same state return early, so the hint and progress bar are not
		// reset on every pull step.
		if (newState == state) return;
		if (newState == STATE_REFRESHING) {
			progressBar.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_header_hint_loading);
		} else if (newState == STATE_READY) {
			progressBar.setVisibility(View.GONE);
			hintView.setText(R.string.xlistview_header_hint_ready);
		} else {
			progressBar.setVisibility(View.GONE);
			hintView.setText(R.string.xlistview_header_hint_normal);
		}
		state = newState;
	}

	public void setVisibleHeight(int height) {
		// Negative heights are clamped to 0, because LayoutParams reads -1 and -2 as MATCH_PARENT
		// and WRAP_CONTENT and would open the header fully.
		if (height < 0) height = 0;
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Returns the height last set, not the measured height.
		return container.getLayoutParams().height;
	}
}
