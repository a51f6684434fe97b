/*
 * Declares the single presenter call that requests the next operation for an id, given a NextDo.
 */
package cn.landania.app.ui.branch.auction.info.operation;

import cn.landania.app.bean.NextDo;

public interface OperationPresenter {
    void getOperationNextDo(int id,NextDo nd);
}
