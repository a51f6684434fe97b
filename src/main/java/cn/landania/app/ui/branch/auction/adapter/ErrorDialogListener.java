/*
 * Runs when the bid-error tip hides and reloads the auction through refreshAuction, so the row
 * shows server state after a failed bid. Exceptions while starting the reload are dropped.
 */
package cn.landania.app.ui.branch.auction.adapter;

import cn.landania.app.widget.dialog.LoadingDialog;

class ErrorDialogListener implements LoadingDialog.OnHideListener {

    final BidResultCallback callback;

    ErrorDialogListener(final BidResultCallback callback) {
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
