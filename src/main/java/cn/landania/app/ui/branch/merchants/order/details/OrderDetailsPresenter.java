/*
 * Declares the one operation: loading an order's details by id.
 */
package cn.landania.app.ui.branch.merchants.order.details;

public interface OrderDetailsPresenter {

    void loadDetails(int id);
}
