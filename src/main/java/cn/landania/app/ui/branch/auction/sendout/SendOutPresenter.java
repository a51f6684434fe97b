/*
 * Contract for submitting a shipment's courier company and tracking number.
 */
package cn.landania.app.ui.branch.auction.sendout;

import cn.landania.app.model.Express;

public interface SendOutPresenter {

    void sendShipping(int cid, Express express, String shippingSn);
}
