/*
 * Contract for a view that receives a loaded list of auction items or network errors.
 */
package cn.landania.app.ui.branch.auction.info.good;

import cn.landania.app.base.NetworkErrorListener;
import cn.landania.app.bean.AuctionBean;

import java.util.List;

public interface AuctionGoodView extends NetworkErrorListener {

    void onSuccessData(List<AuctionBean> list);
}
