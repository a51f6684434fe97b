/*
 * Runs after the user-info refresh started by showConfirmReceiptDialog. When a pay password is set
 * (pay_pwd above 0), it asks the user to confirm receipt and hands the confirm tap to
 * ReceiptConfirmClickListener; otherwise it offers to set a password. Refresh errors do nothing.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.view.View;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Order;
import cn.landania.app.widget.dialog.AlertDialog;

class ReceiptConfirmCallback implements WalletRequests.SimpleCallback {

    /**
     * Read by ReceiptConfirmClickListener through this instance.
     */
    final Context context;
    final Order order;

    ReceiptConfirmCallback(final Context context, final Order order) {
        super();
        this.context = context;
        this.order = order;
    }

    @Override public void success(String txt) {
        // Any exception, such as a failed cast or a null user, is caught, and the callback then
        // ends without showing a dialog.
        try {
            BaseApplication app = (BaseApplication) context.getApplicationContext();
            int payPwd = app.getUser_2().getPay_pwd();
            if (payPwd > 0) {
                final AlertDialog dialog = new AlertDialog(context);
                dialog.build();
                dialog.setMessage("确定要确认收货吗?确认后钱款将进入卖家账户。");
                dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(context.getString(R.string.confirm), new ReceiptConfirmClickListener(this, dialog));
                dialog.show();
            } else {
                OrderButtonBinder.showSetPayPasswordDialog(context);
            }
        } catch (Exception e) {
        }
    }

    @Override public void error(String txt) {
    }
}
