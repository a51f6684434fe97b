/*
 * Callbacks for logistics-info results, plus the network-error callbacks inherited from
 * NetworkErrorListener.
 */
package cn.landania.app.ui.branch.merchants.logistics;

import java.util.List;

import cn.landania.app.base.NetworkErrorListener;

public interface LogisticsView extends NetworkErrorListener {
    void onSuccessInfo(List<String> logistics);
    void onFailsInfo(String FailsInfo);
}
