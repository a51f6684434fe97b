/*
 * Shows a small dialog with a progress indicator and a text message, which can hide itself after a
 * delay. Settings such as the picture drawable, the text, the auto-hide flag and the delay in
 * seconds are stored on the instance and applied when show runs. show makes the picture and text
 * visible according to the showPic and showTxt flags, then displays the dialog. If auto-hide is
 * on, it posts a delayed cancel to a Handler. The overloads set picture, text and auto-hide in one
 * call, and the callback variants also notify a DialogHideCallback after the automatic hide.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.landania.app.R;

public class TipDialog {

	private Dialog dialog;

	private LinearLayout mBox;

	private ProgressBar mPic;

	private TextView mTxt;

	private Display display;

	private Activity context;

	private double density;

	/**
	 * Delay in seconds before the automatic hide; show multiplies it by 1000, so the default 2
	 * becomes 2000 ms.
	 */
	private int hideTime = 2;

	private boolean autoHide = true;

	private boolean showTxt = true;

	private boolean showPic = true;

	public boolean isAutoHide() {
		return autoHide;
	}

	public void setAutoHide(boolean autoHide) {
		this.autoHide = autoHide;
	}

	public int getHideTime() {
		return hideTime;
	}

	public void setHideTime(int hideTime) {
		this.hideTime = hideTime;
	}

	@SuppressWarnings("deprecation")
	public TipDialog(Activity context) {
		super();
		this.context = context;
		DisplayMetrics metric = new DisplayMetrics();
		this.context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		this.density = metric.density;

		View view = null;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		view = inflater.inflate(R.layout.view_tipdialog, null);
		mBox = (LinearLayout) view.findViewById(R.id.tipdialog_box);
		mPic = (ProgressBar) view.findViewById(R.id.tipdialog_img);
		mTxt = (TextView) view.findViewById(R.id.tipdialog_txt);
		dialog = new Dialog(this.context, R.style.TipDialogStyle);
		dialog.setContentView(view);
	}

	public ProgressBar getPic() {
		return mPic;
	}

	/**
	 * Only the reference changes: setPicURL and setLayout then act on the given bar, while the
	 * dialog's content stays the inflated layout.
	 */
	public void setPic(ProgressBar pic) {
		mPic = pic;
		setShowPic(true);
	}

	public TextView getTxt() {
		return mTxt;
	}

	public void setTxt(TextView txt) {
		mTxt = txt;
		setShowTxt(true);
	}

	/**
	 * Writes into whichever TextView mTxt currently refers to, the inflated one unless
	 * setTxt(TextView) replaced it.
	 */
	public void setTxt(String txt) {
		this.getTxt().setText(txt);
		setShowTxt(true);
	}

	public boolean isShowTxt() {
		return showTxt;
	}

	public void setShowTxt(boolean showTxt) {
		this.showTxt = showTxt;
	}

	public boolean isShowPic() {
		return showPic;
	}

	public void setPicURL(int resId) {
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(resId);
		// Bounds are a 40 dp square; at density 2.0 that is 80 by 80 pixels.
		drawable.setBounds(0,0,(int)(40 * this.density),(int)(40 * this.density));
		this.getPic().setIndeterminateDrawable(drawable);
	}

	public void setTxtSource(int resId) {
		this.getTxt().setText(resId);
	}

	public void setShowPic(boolean showPic) {
		this.showPic = showPic;
	}
	/*********************************************************************************/
	/* 方法*/

	/**
	 * 动态设置布局
	 */
	private void setLayout() {		
		// Views are only ever made visible here, so clearing showPic or showTxt later does not
		// hide a view that is already shown.
		if(showPic){
			mPic.setVisibility(View.VISIBLE);
		}
		if(showTxt){
			mTxt.setVisibility(View.VISIBLE);
		}
	}

	public void hide(){
		try{
			this.dialog.cancel();
		}catch (Exception e){ }

	}
	/**
	 * Cancels another instance's dialog; its private field is reachable because the access happens
	 * inside the same class.
	 */
	public void hide(TipDialog tipDialog){
		try{
			tipDialog.dialog.cancel();
		}catch (Exception e){ }

	}
	public void show(){
		try{
			this.setLayout();
			if(dialog==null){
				return;
			}
			dialog.show();
			if(isAutoHide()){
				// new Handler() binds to the calling thread's Looper, so show must run on a thread
				// that has one. Otherwise the constructor throws after the dialog is already
				// shown, the catch swallows it, and no automatic hide happens.
				Handler mHander = new Handler();
				mHander.postDelayed(new Runnable() {
					public void run() {
						try{
							// Timers are never removed, so if show is called again before one
							// fires, the earlier timer still cancels the dialog, possibly sooner
							// than hideTime after the second show.
							hide();
						}catch (Exception e){}

					}
				}, this.hideTime*1000);
			}
		}catch (Exception e){}

	}
	public void show(int picURL, int txtSource, boolean autoHide){
		this.setPicURL(picURL);
		this.setTxtSource(txtSource);
		this.setAutoHide(autoHide);
		this.show();
	}
	/**
	 * Returns this so the caller can keep the instance, for example to hide it later.
	 */
	public TipDialog show(int picURL, String txt, boolean autoHide){
		this.setPicURL(picURL);
		this.setTxt(txt);
		this.setAutoHide(autoHide);
		this.show();
		return this;
	}
	public TipDialog show(int picURL, String txt, boolean autoHide, final DialogHideCallback mCallback){
		this.setPicURL(picURL);
		this.setTxt(txt);
		this.setAutoHide(autoHide);
		this.show(mCallback);
		return this;
	}
	public void show(int picURL, int txtSource, boolean autoHide, final DialogHideCallback mCallback){
		this.setPicURL(picURL);
		this.setTxtSource(txtSource);
		this.setAutoHide(autoHide);
		this.show(mCallback);
	}

	/**
	 * Unlike show(), setLayout runs outside the try block here, so an exception from it reaches
	 * the caller.
	 */
	public void show(final DialogHideCallback mCallback){
		this.setLayout();
		try{
			dialog.show();
			if(isAutoHide()){
				Handler mHander = new Handler();
				mHander.postDelayed(new Runnable() {
					public void run() {
						try{
							hide();
							// The callback runs only after the automatic hide; with autoHide
							// false, or when hide() is called directly, it is never invoked.
							if(mCallback!=null){
								mCallback.onHide();
							}
						}catch (Exception e){}

					}
				}, this.hideTime*1000);
			}
		}catch (Exception e){}

	}


	/**
	 * Notified once the delayed automatic hide has cancelled the dialog.
	 */
	public interface DialogHideCallback{
		void onHide();
	}
}
