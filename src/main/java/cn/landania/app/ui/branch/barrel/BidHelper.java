package cn.landania.app.ui.branch.barrel;

import android.content.Context;

import cn.landania.app.bean.BarrelBean;
import cn.landania.app.ui.utils.Navigator;

/**
 * Starts a bid on a barrel from the list: the offer is made on the barrel's detail screen, so this
 * opens it.
 */
public class BidHelper {

    public static void startBid(Context context, BarrelBean barrel) {
        Navigator.openTradeDetailById(context, barrel.getId());
    }
}
