/*
 * Callbacks a view implements to receive operation outcomes, including a no-operation signal and
 * successes carrying a message.
 */
package cn.landania.app.ui.branch.auction.info.operation;

import cn.landania.app.base.BaseView;

public interface OperationView extends BaseView {
    void noOperation();
    void onSuccessDel(String msg);
    void onSuccessSendBack(String msg);
    void onSuccessTopShot(String msg);

    /**
     * These successes report an int id instead of a message.
     */
    void onSuccessLogistics(int id);
    void onSuccessSaveAuction(int id);
}
