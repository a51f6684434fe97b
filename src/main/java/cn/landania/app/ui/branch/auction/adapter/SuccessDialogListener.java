/*
 * Runs when the bid-success tip hides and reloads the auction through refreshAuction, so the row
 * shows the new price. Exceptions while starting the reload are dropped.
 */
package cn.landania.app.ui.branch.auction.adapter;

import cn.landania.app.widget.dialog.LoadingDialog;

class SuccessDialogListener implements LoadingDialog.OnHideListener {

    final BidResultCallback callback;

    SuccessDialogListener(final BidResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onHide() {
        try {
            AuctionAdapter.refreshAuction(callback.mContext, callback.gson,
                    callback.mAdapter, callback.mList, callback.mData);
        } catch (Exception e) {
        }
    }
}
