/*
 * Handles clicks on an auction's remind (follow) control that AuctionUtils.bindRemindButton
 * attaches. For a logged-in user it calls AuctionUtils.toggleRemind with a new loading dialog and
 * an AuctionRemindCallback, which reads this listener's pic, txt and hide to redraw the control.
 * Otherwise it starts the one-tap login. The context is cast to Activity on each click, so the
 * listener must be built with one.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.BaseApplication;
import cn.landania.app.model.Auction;
import cn.landania.app.widget.dialog.LoadingDialog;

class AuctionRemindClickListener implements View.OnClickListener {
	final Context mContext;
	final Auction auction;
	final int conType;
	final ImageView pic;
	final TextView txt;
	final boolean hide;

	AuctionRemindClickListener(Context mContext, Auction auction, int conType, ImageView pic, TextView txt, boolean hide) {
		this.mContext = mContext;
		this.auction = auction;
		this.conType = conType;
		this.pic = pic;
		this.txt = txt;
		this.hide = hide;
	}

	@Override
	public void onClick(View v) {
		if (((BaseApplication)mContext.getApplicationContext()).isLogin()) {
			final LoadingDialog dialog = new LoadingDialog((Activity)mContext);
			AuctionUtils.toggleRemind((Activity)mContext, auction, conType, new AuctionRemindCallback(this, dialog));
		}else {
			AccountUtils.startOneLogin(mContext);
		}
	}
}
