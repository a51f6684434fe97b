/*
 * Runs when the user agrees to play on mobile data. It closes the dialog, stores the current time
 * in milliseconds as the consent time, then plays the video through the adapter with the views
 * held by the BannerPlayClickListener. Because the time is saved first, later taps on the same day
 * play without asking.
 */
package cn.landania.app.adapter;

import android.view.View;

import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.widget.dialog.AlertDialog;

import java.util.Date;

class ConfirmClickListener implements View.OnClickListener {

    final BannerPlayClickListener playListener;
    final AlertDialog dialog;

    ConfirmClickListener(BannerPlayClickListener playListener,AlertDialog dialog){
        this.playListener = playListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // BannerPlayClickListener checks this value with isToday on the next tap.
        AppPrefs.SettingPrefs.setMobilePlayTime(this.playListener.adapter.context,new Date().getTime());
        playListener.adapter.playVideo(this.playListener.banner.getVideourl()
                , this.playListener.videoInner, this.playListener.video
                , this.playListener.loading, this.playListener.imgCover
                , this.playListener.playBtn, this.playListener.fullBtn);
    }

}
