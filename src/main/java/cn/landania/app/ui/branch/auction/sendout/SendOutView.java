/*
 * Adds a shipment-success callback to NetworkErrorListener's callbacks.
 */
package cn.landania.app.ui.branch.auction.sendout;

import cn.landania.app.base.NetworkErrorListener;

public interface SendOutView extends NetworkErrorListener {

    void onSuccessLogistics(String mag);
}
