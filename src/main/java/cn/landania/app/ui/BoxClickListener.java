/*
 * Reacts to a tap on one sign-in box by showing a non-cancelable "submitting" tip and sending the
 * sign-in request for that box's position; the result goes to a BoxDrawCallback holding this
 * listener and the dialog.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.widget.dialog.LoadingDialog;
import cn.landania.app.ui.utils.ApiRequests;

class BoxClickListener implements View.OnClickListener {
    final SignActivity signActivity;
    /**
     * 1-based box index, from 1 to 3 as built by SignActivity.iniBoxView, sent as the chosen box.
     */
    final  int position ;
    final  ImageView boxImage ;
    final ImageView tipImage ;

    BoxClickListener(final SignActivity signActivity,final  int position,final  ImageView boxImage,final ImageView tipImage) {
        this.signActivity = signActivity;
        this.position = position;
        this.boxImage = boxImage;
        this.tipImage = tipImage;
    }

    @Override
    public void onClick(View v) {
        final LoadingDialog loadingDialog = new LoadingDialog((Activity) signActivity.context).showTip(R.drawable.rotate_loading_white, "正在提交", false);
        ApiRequests.SignApi.signIn((Activity) signActivity.context, position, new BoxDrawCallback(this,loadingDialog));
    }
}
