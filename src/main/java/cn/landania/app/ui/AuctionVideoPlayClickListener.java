/*
 * Plays an auction's video on the detail screen, asking first whether to use mobile data. onClick
 * calls the owner's playVideo at once when the stored acceptance time falls today; otherwise it
 * shows a two-button dialog whose confirm button stores the current time and then plays. The views
 * given to the constructor are passed on unchanged to playVideo, and owner.auction.getVideo() must
 * be non-null.
 */
package cn.landania.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import cn.landania.app.R;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.widget.dialog.AlertDialog;

import java.util.Date;

/**
 * Click handler that warns about mobile data before playing. The warning appears at most once per
 * day after the user accepts.
 */
class AuctionVideoPlayClickListener implements View.OnClickListener {
    /**
     * Screen that supplies context, the auction and playVideo; the view fields are its player
     * widgets, handed on as they are.
     */
    final AuctionDetailActivity owner;
    final View videoInner;
    final VideoView videoView;
    final ProgressBar loadingBar;
    final ImageView coverView;
    final ViewGroup playBtn;
    final View fullBtn;

    AuctionVideoPlayClickListener(final AuctionDetailActivity owner, final View videoInner, final VideoView videoView, final ProgressBar loadingBar, final ImageView coverView, final ViewGroup playBtn, final View fullBtn) {
        this.owner = owner;
        this.videoInner = videoInner;
        this.videoView = videoView;
        this.loadingBar = loadingBar;
        this.coverView = coverView;
        this.playBtn = playBtn;
        this.fullBtn = fullBtn;
    }

    @Override
    public void onClick(View view) {
        // Accepting the warning today stores the time, so further plays today skip the prompt.
        // This check does not look at the actual network type.
        if (DateTimeUtils.isToday(AppPrefs.SettingPrefs.getMobilePlayTime(this.owner.context))) {
            this.owner.playVideo(this.owner.auction.getVideo().getFilepath(), this.videoInner, this.videoView, this.loadingBar, this.coverView, this.playBtn, this.fullBtn);
        } else {
            // Declared final so both button listeners can dismiss the same dialog.
            final AlertDialog dialog = new AlertDialog(this.owner.context);
            dialog.build();
            dialog.setMessage("你正在使用手机流量，是否继续观看");
            dialog.setNegativeButton(this.owner.context.getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Cancel stores nothing, so the next click asks again.
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(this.owner.context.getString(R.string.go_on_play), new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The time is stored before playback, so the day counts as accepted even if
                    // the video then fails to play.
                    AppPrefs.SettingPrefs.setMobilePlayTime(owner.context, new Date().getTime());
                    owner.playVideo(owner.auction.getVideo().getFilepath(), videoInner, videoView, loadingBar, coverView, playBtn, fullBtn);
                }
            });
            dialog.show();
        }
    }
}
