/*
 * Receives the agreement dialog's outcome for the item of its BidClickListener. Agreement sends
 * the returned data with the item's id and contract type to agreeAuction, and an error shows its
 * text in a tip.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.app.Activity;

import cn.landania.app.R;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

class BidAgreementCallback implements AuctionAgreementDialog.AgreementCallback {

    final BidClickListener clickListener;

    BidAgreementCallback(final BidClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAgree(String data) {
        AuctionAdapter.agreeAuction(clickListener.mContext, data,
                clickListener.item.getId(), clickListener.item.getContype());
    }

    @Override
    public void onError(String txt) {
        new LoadingDialog((Activity) clickListener.mContext).showTip(
                R.drawable.ic_alert_white, txt, true);
    }
}
