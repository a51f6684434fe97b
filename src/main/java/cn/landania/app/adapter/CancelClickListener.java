/*
 * Closes the mobile-data dialog without saving consent or playing, so the next tap on the play
 * button asks again.
 */
package cn.landania.app.adapter;

import android.view.View;

import cn.landania.app.widget.dialog.AlertDialog;

class CancelClickListener implements View.OnClickListener {

    final BannerPlayClickListener playListener;
    final AlertDialog dialog;

    CancelClickListener(BannerPlayClickListener playListener,AlertDialog dialog){
        this.playListener = playListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
