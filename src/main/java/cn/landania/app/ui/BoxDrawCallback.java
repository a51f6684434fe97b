/*
 * Handles the sign-in result for one tapped box. On success it records the sign time, closes the
 * loading tip, shows the box opened, hides its hint and opens the activity's reward panel. On
 * error it reuses the same dialog for the message.
 */
package cn.landania.app.ui;

import android.view.View;

import cn.landania.app.R;
import cn.landania.app.model.SignData;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.Date;

class BoxDrawCallback implements ApiRequests.SignCallback {
    final BoxClickListener boxClickListener;
    final LoadingDialog loadingDialog;

    BoxDrawCallback(final BoxClickListener boxClickListener,final LoadingDialog loadingDialog) {
        this.boxClickListener = boxClickListener;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(SignData data) {
        AppPrefs.SignPrefs.setLastSignTime(boxClickListener.signActivity.context, new Date().getTime());
        loadingDialog.dismiss();
        // A null result keeps the previously loaded data, which showSuccessTip then reads for the
        // reward amount.
        if(data!=null)boxClickListener.signActivity.signData=data;
        boxClickListener.boxImage.setBackground(boxClickListener.signActivity.context.getResources().getDrawable(R.drawable.ic_sign_box_open));
        boxClickListener.tipImage.setVisibility(View.GONE);
        boxClickListener.signActivity.showSuccessTip();
    }

    @Override
    public void error(String txt) {
        loadingDialog.showTip(R.drawable.ic_alert_white, txt, true);
    }
}
