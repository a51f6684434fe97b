/*
 * Implements LogisticsPresenter, holding the context and the LogisticsView it reports to.
 */
package cn.landania.app.ui.branch.merchants.logistics;

import android.content.Context;

import cn.landania.app.BaseApplication;
import cn.landania.app.model.Express;
import cn.landania.app.model.User;

public class LogisticsPresenterImpl implements LogisticsPresenter{
    private static final String TAG = "LogisticsPresenterImpl";
    private Context context;
    private LogisticsView view;

    private User user;

    public LogisticsPresenterImpl(Context context, LogisticsView view) {
        this.context = context;
        this.view = view;

        // Reads the current user from the application singleton once, when the presenter is built.
        user = BaseApplication.getInstance().getUser_2();
    }
    @Override
    public void submitShipping(Express express, String courierNumber, int orderId) {

    }
}
