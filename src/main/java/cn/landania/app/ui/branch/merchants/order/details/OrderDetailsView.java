/*
 * Callbacks for the details request; errors and offline reports come from NetworkErrorListener.
 */
package cn.landania.app.ui.branch.merchants.order.details;

import cn.landania.app.base.NetworkErrorListener;
import cn.landania.app.model.Order;

public interface OrderDetailsView extends NetworkErrorListener {

    void onSuccessDetails(Order order);
}
