/*
 * Handles the confirm button of the receipt dialog. It closes the dialog and opens the
 * pay-password screen for the order's id, taking both from the callback that built it.
 */
package cn.landania.app.ui.utils;

import android.view.View;

import cn.landania.app.widget.dialog.AlertDialog;

class ReceiptConfirmClickListener implements View.OnClickListener {

    final ReceiptConfirmCallback callback;
    final AlertDialog dialog;

    ReceiptConfirmClickListener(final ReceiptConfirmCallback callback, final AlertDialog dialog) {
        super();
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Navigator.openPayPasswordSetting(callback.context, callback.order.getId());
    }
}
