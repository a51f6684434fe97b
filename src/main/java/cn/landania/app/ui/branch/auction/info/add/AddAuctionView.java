/*
 * Receives the add-auction success message, plus the inherited network and request error reports.
 */
package cn.landania.app.ui.branch.auction.info.add;

import cn.landania.app.base.NetworkErrorListener;

public interface AddAuctionView extends NetworkErrorListener {

    void onSuccessAddAuction(String mgs);

}
