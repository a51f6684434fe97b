/*
 * Handles the anonymous-bid button of the bid confirm dialog. It places an anonymous bid (flag 1)
 * at the price captured when the dialog opened, using the BidClickListener's item, context,
 * adapter and list, then closes the dialog.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.view.View;

import cn.landania.app.widget.dialog.AlertDialog;

class AnonymousBidListener implements View.OnClickListener {

    final BidClickListener clickListener;
    final float price;
    final AlertDialog dialog;

    AnonymousBidListener(final BidClickListener clickListener,
                         final float price, final AlertDialog dialog) {
        this.clickListener = clickListener;
        this.price = price;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AuctionAdapter.placeBid(clickListener.mContext,
                clickListener.gson, clickListener.mAdapter, clickListener.mList,
                clickListener.item, 1, price);
        dialog.dismiss();
    }
}
