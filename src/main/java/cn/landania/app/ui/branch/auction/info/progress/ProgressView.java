package cn.landania.app.ui.branch.auction.info.progress;

import cn.landania.app.base.NetworkErrorListener;
import cn.landania.app.bean.AuctionDetails;

/**
 * Success callback; noNetwork and requestException come from NetworkErrorListener.
 */
public interface ProgressView extends NetworkErrorListener {
    void onSuccessData(AuctionDetails auctionDetails);

}
