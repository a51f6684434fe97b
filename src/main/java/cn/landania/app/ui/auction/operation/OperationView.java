/*
 * Callbacks through which the operation presenter reports results: messages for request outcomes,
 * auction ids for local actions, and noOperation for unmatched actions.
 */
package cn.landania.app.ui.auction.operation;

import cn.landania.app.base.NetworkErrorListener;

public interface OperationView extends NetworkErrorListener {
    void onSuccessDel(String msg);

    void onSuccessTopShot(String msg);

    void onSuccessSendBack(String msg);

    void onSuccessLogistics(int auctionId);

    void onSuccessSaveAuction(int auctionId);

    void noOperation();
}
