/*
 * Contract for running one auction operation, chosen by a NextDo, on an auction id.
 */
package cn.landania.app.ui.auction.operation;

import cn.landania.app.bean.NextDo;

public interface OperationPresenter {
    void doOperation(int auctionId, NextDo nextDo);
}
