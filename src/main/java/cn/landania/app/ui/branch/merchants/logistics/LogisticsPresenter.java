/*
 * Contract for submitting a chosen courier and tracking number for an order.
 */
package cn.landania.app.ui.branch.merchants.logistics;

import cn.landania.app.model.Express;

public interface LogisticsPresenter {
    void submitShipping(Express express, String courierNumber, int orderId);
}
