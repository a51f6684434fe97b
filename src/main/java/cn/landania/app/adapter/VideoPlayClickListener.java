/*
 * Handles a tap on a banner's play button while on a mobile network. If the time stored in
 * AppPrefs passes DateTimeUtils.isToday, it plays at once through the adapter's playVideo.
 * Otherwise it shows a dialog whose buttons are CancelPlayClickListener and
 * ContinuePlayClickListener, which read this object's fields to reach the same views.
 */
package cn.landania.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import cn.landania.app.R;
import cn.landania.app.model.Square;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.widget.dialog.AlertDialog;

class VideoPlayClickListener implements View.OnClickListener {

    final BannerPagerAdapter2 adapter;
    final Square.Banner item;
    final View videoInner;
    final VideoView video;
    final ProgressBar loading;
    final ImageView imgCover;
    final ViewGroup playBtn;
    final View fullBtn;
    VideoPlayClickListener(BannerPagerAdapter2 adapter, Square.Banner item, View videoInner, VideoView video, ProgressBar loading, ImageView imgCover, ViewGroup playBtn, View fullBtn) {
        this.adapter = adapter;
        this.item = item;
        this.videoInner = videoInner;
        this.video = video;
        this.loading = loading;
        this.imgCover = imgCover;
        this.playBtn = playBtn;
        this.fullBtn = fullBtn;
    }

    @Override
    public void onClick(View view) {
        // The stored value is the time the user last accepted playback on mobile data, written by
        // ContinuePlayClickListener.
        long lastTime = AppPrefs.SettingPrefs.getWifiVideo(adapter.context);
        if(DateTimeUtils.isToday(lastTime)) {
            adapter.playVideo(item.getVideourl(), videoInner, video, loading, imgCover, playBtn, fullBtn);
        } else {
            // The dialog asks whether to keep watching on mobile data; it is created, configured
            // and shown in that order, with build called before any setter.
            AlertDialog dialog = new AlertDialog(adapter.context);
            dialog.build();
            dialog.setMessage("你正在使用手机流量，是否继续观看");
            dialog.setNegativeButton(adapter.context.getString(R.string.cancel), new CancelPlayClickListener(this, dialog));
            dialog.setPositiveButton(adapter.context.getString(R.string.go_on_play), new ContinuePlayClickListener(this, dialog));
            dialog.show();
        }
    }
}
