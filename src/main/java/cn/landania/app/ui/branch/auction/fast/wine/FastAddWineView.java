/*
 * Receives a loaded auction or publish success; error and no-network callbacks come from
 * NetworkErrorListener.
 */
package cn.landania.app.ui.branch.auction.fast.wine;

import cn.landania.app.base.NetworkErrorListener;
import cn.landania.app.model.Auction;

public interface FastAddWineView extends NetworkErrorListener {
    void onData(Auction auction);

    void onSuccessAddWine(String result);
}
