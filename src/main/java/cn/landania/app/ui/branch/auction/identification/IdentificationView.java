/*
 * Screen callbacks the presenter reports to, including submission success.
 */
package cn.landania.app.ui.branch.auction.identification;

import cn.landania.app.base.NetworkErrorListener;

public interface IdentificationView extends NetworkErrorListener {

    void onSuccessIdentification(String msg);

}
