/*
 * Click handler for a video's play button on a mobile network. It plays at once if the user has
 * already accepted mobile-data playback today. Otherwise it shows a confirmation dialog. The
 * fields hold every argument VideoViewUtils.playVideo needs, so the dialog's ContinuePlayListener
 * can replay the same call later. Only that listener stores the acceptance time that the check
 * here reads.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.model.Video;
import cn.landania.app.widget.MediaControllerEx;
import cn.landania.app.widget.dialog.AlertDialog;

 class PlayClickListener implements View.OnClickListener {
    final Context mContext;
    final ViewGroup mWrap;
    final Video videoData;
    final boolean isLoop;
    final boolean isAutoPlay;
    final boolean isVolumeAble;
    final float scale;
    final boolean isFillToWrap;
    final MediaControllerEx.OnFullScreenClickListener mClickLitener;

    PlayClickListener(final Context mContext,
                      final ViewGroup mWrap,
                      final Video videoData,
                      final boolean isLoop,
                      final boolean isAutoPlay,
                      final boolean isVolumeAble,
                      final float scale,
                      final boolean isFillToWrap,
                      final MediaControllerEx.OnFullScreenClickListener mClickLitener) {
        this.mContext = mContext;
        this.mWrap = mWrap;
        this.videoData = videoData;
        this.isLoop = isLoop;
        this.isAutoPlay = isAutoPlay;
        this.isVolumeAble = isVolumeAble;
        this.scale = scale;
        this.isFillToWrap = isFillToWrap;
        this.mClickLitener = mClickLitener;

    }

    @Override
    public void onClick(View view) {
        // 今天已确认过使用流量播放则直接播放
        if(DateTimeUtils.isToday(
                AppPrefs.SettingPrefs.getWifiVideo(mContext)
        )) {
            VideoViewUtils.playVideo(mContext, mWrap, videoData, isLoop, isAutoPlay, isVolumeAble,
                    scale, isFillToWrap, mClickLitener);
        }
        else {
            // A new dialog is built on each tap that is not covered by today's acceptance. Its
            // positive button stores the acceptance and plays.
            final AlertDialog dialog = new AlertDialog(mContext);

            dialog.build();

            dialog.setMessage("你正在使用手机流量，是否继续观看");

            // Cancelling only dismisses the dialog. Nothing is stored, so the next tap asks again.
            dialog.setNegativeButton(mContext.getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setPositiveButton(mContext.getString(R.string.go_on_play),
                    new ContinuePlayListener(PlayClickListener.this, dialog));

            dialog.show();


        }
    }
}
