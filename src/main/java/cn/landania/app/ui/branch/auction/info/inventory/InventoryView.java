/*
 * Contract for the stock list view: a loaded page of items, or network errors.
 */
package cn.landania.app.ui.branch.auction.info.inventory;

import cn.landania.app.base.NetworkErrorListener;
import cn.landania.app.bean.AuctionBean;

import java.util.List;

public interface InventoryView extends NetworkErrorListener {

    void onSuccessData(List<AuctionBean> list);
}
