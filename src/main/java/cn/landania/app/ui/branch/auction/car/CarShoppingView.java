/*
 * Callback the presenter uses to deliver auction lists, on top of the inherited error callbacks.
 */
package cn.landania.app.ui.branch.auction.car;

import cn.landania.app.base.NetworkErrorListener;
import cn.landania.app.model.Auction;

import java.util.List;

public interface CarShoppingView extends NetworkErrorListener {

    void onData(List<Auction> data);
}
