/*
 * Shows the outcome of a remind toggle started by AuctionRemindClickListener. On success it shows
 * a tip saying whether the auction is now followed, then redraws the listener's icon and label
 * from the auction's updated remind flag. On failure it shows the error text in an alert tip.
 */
package cn.landania.app.ui.utils;

import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.widget.dialog.LoadingDialog;

class AuctionRemindCallback implements AuctionUtils.AuctionCallback {

	final AuctionRemindClickListener clickListener;
	final LoadingDialog dialog;
	AuctionRemindCallback(AuctionRemindClickListener clickListener, LoadingDialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}
	@Override
	public void onAuctionLoaded(Auction auction) {
		dialog.showTip(R.drawable.ic_success_white, auction.getIsRemind() == 1 ? "已关注" :"取消关注", true);
		boolean remindStatus = auction.getIsRemind() == 1;
		AuctionUtils.updateRemindView(remindStatus, clickListener.pic, clickListener.txt, clickListener.hide);
	}

	@Override
	public void error(String txt) {
		dialog.showTip(R.drawable.ic_alert_white, txt, true);
	}
}
