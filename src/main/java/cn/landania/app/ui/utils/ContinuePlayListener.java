/*
 * Positive-button handler of the mobile-data dialog that PlayClickListener builds.
 */
package cn.landania.app.ui.utils;

import android.view.View;

import cn.landania.app.widget.dialog.AlertDialog;

import java.util.Date;

class ContinuePlayListener implements View.OnClickListener {
    final PlayClickListener listener;
    final AlertDialog dialog;

    ContinuePlayListener(final PlayClickListener listener, final AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // PlayClickListener checks this timestamp with DateTimeUtils.isToday, so later taps on the
        // same day play without asking. Playback reuses every setting that listener captured.
        AppPrefs.SettingPrefs.setWifiVideo(listener.mContext,
                new Date().getTime());

        VideoViewUtils.playVideo(listener.mContext, listener.mWrap, listener.videoData, listener.isLoop, listener.isAutoPlay, listener.isVolumeAble,
                listener.scale, listener.isFillToWrap, listener.mClickLitener);
    }
}
