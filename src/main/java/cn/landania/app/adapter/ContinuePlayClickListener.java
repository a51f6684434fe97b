/*
 * Handles the positive button of the mobile-data video dialog by dismissing it, storing the
 * current time, and starting playback of the banner held by the originating
 * VideoPlayClickListener.
 */
package cn.landania.app.adapter;

import android.view.View;

import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.widget.dialog.AlertDialog;

import java.util.Date;

class ContinuePlayClickListener implements View.OnClickListener {

    final VideoPlayClickListener listener;
    final AlertDialog dialog;
    ContinuePlayClickListener(VideoPlayClickListener videoPlayClickListener, AlertDialog dialog) {
        this.listener = videoPlayClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The stored time is what VideoPlayClickListener checks with DateTimeUtils.isToday, so
        // later taps that pass that check play without showing the dialog again.
        AppPrefs.SettingPrefs.setWifiVideo(listener.adapter.context, new Date().getTime());
        listener.adapter.playVideo(listener.item.getVideourl(), listener.videoInner, listener.video, listener.loading,
                listener.imgCover, listener.playBtn, listener.fullBtn);
    }
}
