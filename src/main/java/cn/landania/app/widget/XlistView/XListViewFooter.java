/*
 * A footer for a list that shows a hint text or a progress bar for a load-more state. initView
 * inflates the footer layout and keeps references to its content, progress and hint views. The
 * other methods then change the content's height, its bottom margin or which child is visible.
 * setState picks the hint text from the STATE_ constants.
 */
package cn.landania.app.widget.XlistView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;

public class XListViewFooter extends LinearLayout {
	private Context mContext;

	private View progressBar;
	private TextView hintView;
	private View contentView;
	
	/**
	 * Values for setState; any other value falls back to the normal hint.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2; 
	public final static int STATE_NOMORE = 3; 
	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	/**
	 * 初始化View
	 */
	private void initView(Context context) {
		mContext = context;
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	public void hideContent() {
		// The cast needs contentView to sit in a LinearLayout in the inflated layout, or it throws
		// ClassCastException.
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		// Height 0 collapses the content while the footer itself stays in the list; showContent
		// restores WRAP_CONTENT.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	public void showProgress(){
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	public void showHint(){

		hintView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void showContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);		
	}	
	
	/**
	 * 获取底部栏视图容器布局的底部外边距
	 */
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}	
	
	/**
	 * 设置底部栏视图容器布局的底部外边距
	 */
	public void setBottomMargin(int height) {
		// Negative values are ignored and the previous margin stays; 0 is accepted and removes the
		// gap.
		if (height < 0) return ;
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;	
		contentView.setLayoutParams(lp);	
	}
	
	/**
	 * 设置状态
	 */
	public void setState(int state) {
		// Both children are hidden first, so only the branch below decides what shows; the
		// progress bar stays invisible in every state, including LOADING, which changes only the
		// text.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_header_hint_loading);
		}else if (state == STATE_NOMORE) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_nomore);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
}
