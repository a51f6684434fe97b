/*
 * Starts the server or screen step chosen by an auction's next-action entry.
 */
package cn.landania.app.ui.branch.auction.fragment.good.operation;

import cn.landania.app.bean.NextDo;
import cn.landania.app.model.Auction;

public interface OperationPresenter {
    void performAction(Auction auction, NextDo nextDo);
}
