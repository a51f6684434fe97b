/*
 * Callbacks through which the quick-shot operation presenter reports each outcome. noNetwork and
 * requestException come from NetworkErrorListener, since the presenter calls them on this type.
 */
package cn.landania.app.ui.branch.auction.fragment.good.operation;

import cn.landania.app.base.NetworkErrorListener;
import cn.landania.app.model.Auction;

public interface OperationView extends NetworkErrorListener {

    void noOperation();

    void onSuccessDel(String msg);

    void onSuccessOnlineAgain(String msg);

    void onSaveAuctionRequested(int id, String aType);

    void onShippingOrderRequested(Auction auction);

}
