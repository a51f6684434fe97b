/*
 * View callbacks for the quick-add screen; its error reporting comes from NetworkErrorListener.
 */
package cn.landania.app.ui.branch.auction.fast.add;

import cn.landania.app.base.NetworkErrorListener;
import cn.landania.app.model.Auction;

public interface FastAddView extends NetworkErrorListener{
    void onSuccessAdd(String msg);
    void onData(Auction auction);
}
