/*
 * Handles the negative button of the mobile-data video dialog by dismissing it, so the play button
 * stays visible for another try.
 */
package cn.landania.app.adapter;

import android.view.View;

import cn.landania.app.widget.dialog.AlertDialog;

class CancelPlayClickListener implements View.OnClickListener {

    final VideoPlayClickListener listener;
    final AlertDialog dialog;
    CancelPlayClickListener(VideoPlayClickListener videoPlayClickListener, AlertDialog dialog) {
        this.listener = videoPlayClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Playback is not started and nothing is saved, so the next tap asks again.
        dialog.dismiss();
    }
}
