/*
 * Handles a tap on a banner's play button while on a mobile network. If the stored time of the
 * last mobile-playback consent falls on today, it plays at once through the adapter's playVideo;
 * otherwise it shows a dialog whose buttons are CancelClickListener and ConfirmClickListener. It
 * holds every view playVideo needs so those listeners can start playback later.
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

class BannerPlayClickListener implements View.OnClickListener {

    /**
     * Package-visible so ConfirmClickListener can read these fields when the user agrees.
     */
    final BannerPagerAdapter adapter;
    final Square.Banner banner;
    final View videoInner;
    final VideoView video;
    final ProgressBar loading;
    final ImageView imgCover;
    final ViewGroup playBtn;
    final View fullBtn;
    BannerPlayClickListener(final BannerPagerAdapter adapter,final Square.Banner banner,View videoInner,
                          final VideoView video,final ProgressBar loading,final ImageView imgCover
            ,final ViewGroup playBtn,View fullBtn){
        this.adapter = adapter;
        this.banner = banner;
        this.videoInner = videoInner;
        this.video = video;
        this.loading = loading;
        this.imgCover = imgCover;
        this.playBtn = playBtn;
        this.fullBtn = fullBtn;
    }

    @Override
    public void onClick(View v) {

        // Consent lasts one day: a time saved on any earlier day sends the user to the dialog
        // again.
        if(DateTimeUtils.isToday(AppPrefs.SettingPrefs.getMobilePlayTime(adapter.context))) {
            adapter.playVideo(banner.getVideourl(), videoInner, video, loading, imgCover
                    , playBtn, fullBtn);
        } else {
            final AlertDialog alertDialog = new AlertDialog(adapter.context);
            // build runs before the message and buttons are set.
            alertDialog.build();
            alertDialog.setMessage("你正在使用手机流量，是否继续观看");
            alertDialog.setNegativeButton(adapter.context.getString(R.string.cancel),new CancelClickListener(this, alertDialog));
            alertDialog.setPositiveButton(adapter.context.getString(R.string.go_on_play),new ConfirmClickListener(this, alertDialog));
            alertDialog.show();
        }


    }
}
