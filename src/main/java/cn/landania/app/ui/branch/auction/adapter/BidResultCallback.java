/*
 * Receives the server's answer to a bid. Success shows a success tip and failure shows the error
 * text, and in both cases the tip's hide listener reloads the bid-on auction into the adapter's
 * list. The fields carry everything refreshAuction needs.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.app.Activity;
import android.content.Context;

import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.google.gson.Gson;

import java.util.ArrayList;

class BidResultCallback implements AuctionUtils.AuctionCallback {
    final Context mContext;
    final Gson gson;
    final AuctionAdapter mAdapter;
    final ArrayList mList;
    final Auction mData;

    BidResultCallback(final Context context,
                      final Gson gson, final AuctionAdapter adapter,
                      final ArrayList list, final Auction data) {
        mContext = context;
        this.gson = gson;
        mAdapter = adapter;
        mList = list;
        mData = data;
    }

    @Override
    public void onAuctionLoaded(Auction auction) {
        // The row is not refreshed here but only once this tip hides.
        new LoadingDialog((Activity) mContext).showTipWithCallback(R.drawable.ic_success_white,
                "出价成功", true,
                new SuccessDialogListener(this));
    }

    @Override
    public void error(String error) {
        new LoadingDialog((Activity) mContext).showTipWithCallback(R.drawable.ic_alert_white,
                error, true,
                new ErrorDialogListener(this));
    }
}
